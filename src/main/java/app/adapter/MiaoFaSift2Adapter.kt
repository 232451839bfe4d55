/*
 * Binds one row of a selectable list of MiaoFaSift2Bean entries and restyles it from the shared
 * selectedPosition field. Each bind first resets colours and typeface, then shows or hides the
 * name, then applies the highlight to the selected row and special backgrounds to the rows just
 * above and below it. Because neighbouring rows depend on selectedPosition, a change to it only
 * shows once those rows are bound again.
 */
package app.adapter

import android.graphics.Typeface
import android.widget.TextView
import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.MiaoFaSift2Bean

class MiaoFaSift2Adapter : BaseQuickAdapter<MiaoFaSift2Bean, BaseViewHolder>(
    R.layout.wy_adapter_miao_fa_sift_activity_1
) {

    override fun convert(holder: BaseViewHolder, item: MiaoFaSift2Bean) {
        item?:return
        // Defaults are reapplied on every bind because holders are recycled and may still carry
        // styling from an earlier selection.
        holder.setBackgroundColor(R.id.wy_adapter_mfsa1_2, Utils.parseColorOr("#F7F7F7"))
        holder.setTextColor(R.id.wy_adapter_mfsa1_1, Utils.parseColorOr("#333333"))
        holder.getView<TextView>(R.id.wy_adapter_mfsa1_1).typeface= Typeface.defaultFromStyle(0)
        if (item.nullData){
            holder.setGone(R.id.wy_adapter_mfsa1_0,true)
            holder.setGone(R.id.wy_adapter_mfsa1_1,true)
        }else{
            holder.setGone(R.id.wy_adapter_mfsa1_1,false)
            holder.setText(R.id.wy_adapter_mfsa1_1,item.name)
            holder.setGone(R.id.wy_adapter_mfsa1_0,true)
        }
        holder.setBackgroundColor(R.id.wy_adapter_mfsa1_3,Utils.parseColorOr("#FFFFFF"))
        if (selectedPosition>=0){
            if (holder.layoutPosition==selectedPosition){
                // Only when the first row is selected does view 3 also get a different background;
                // any other selected row just sets view 2 to white.
                if (selectedPosition==0){
                    holder.setBackgroundColor(R.id.wy_adapter_mfsa1_3,Utils.parseColorOr("#F5F5F5"))
                    holder.setBackgroundColor(R.id.wy_adapter_mfsa1_2,Utils.parseColorOr("#ffffff"))
                }else{
                    holder.setBackgroundColor(R.id.wy_adapter_mfsa1_2, Utils.parseColorOr("#FFFFFF"))
                }
                holder.setGone(R.id.wy_adapter_mfsa1_0,false)
                holder.setTextColor(R.id.wy_adapter_mfsa1_1,Utils.parseColorOr("#E80404"))
                holder.getView<TextView>(R.id.wy_adapter_mfsa1_1).typeface= Typeface.defaultFromStyle(1)
            }
            // With selectedPosition 4, row 3 gets the first drawable and row 5 the second; with
            // selection 0, only row 1 changes, since no row -1 exists.
            if(holder.layoutPosition==selectedPosition-1){
                holder.setBackgroundResource(R.id.wy_adapter_mfsa1_2,R.drawable.wy_shape_bg_f5f5f5_sr_cbr_c)
            }
            if(holder.layoutPosition==selectedPosition+1){
                holder.setBackgroundResource(R.id.wy_adapter_mfsa1_2,R.drawable.wy_shape_bg_f5f5f5_sr_ctr_c)
            }
        }
    }

    /**
     * -1 means nothing is selected, so none of the highlight branch runs.
     */
    var selectedPosition=-1

}
