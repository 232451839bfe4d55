/*
 * Shows selectable time slots. Each cell prints timeRange and day on two lines and styles its text
 * and background from the bean's isSelect flag.
 */
package app.adapter

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.PickUpDateRangeUseBean
import com.chad.library.adapter.base.BaseQuickAdapter
import app.util.Utils
import app.util.ViewHelper

class PickUpDateRangeAdapter : BaseQuickAdapter<PickUpDateRangeUseBean, BaseViewHolder>(R.layout.wy_adapter_asrmd) {
    override fun convert(helper: BaseViewHolder, item: PickUpDateRangeUseBean) {
        helper.setText(R.id.wy_adapter_asrmd_1,item.timeRange+"\n"+item.day)
        // Colour, font weight and background are all set in both branches, so recycled cells never
        // mix the selected and unselected looks. Items are non-null here, so there is no early
        // return.
        if (item.isSelect){
            helper.setTextColor(R.id.wy_adapter_asrmd_1, Utils.parseColor("#FF9127"))
            ViewHelper.boldFont(helper.getView<TextView>(R.id.wy_adapter_asrmd_1))
            helper.setBackgroundResource(R.id.wy_adapter_asrmd_2,R.drawable.wy_shape_bg_sr_cr_l_ff9127_l1)
        }else{
            helper.setTextColor(R.id.wy_adapter_asrmd_1, Utils.parseColor("#999999"))
            ViewHelper.defaultFont(helper.getView<TextView>(R.id.wy_adapter_asrmd_1))
            helper.setBackgroundResource(R.id.wy_adapter_asrmd_2,R.drawable.wy_shape_bg_f7f7f7_sr_cr_l)
        }
    }
}
