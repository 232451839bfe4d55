/*
 * Renders selectable label chips. Row 0 shows spel_2 in place of the chip spel_1.
 */
package app.adapter

import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.PostEditLabelBean

class PostEditLabelAdapter :
    BaseQuickAdapter<PostEditLabelBean?, BaseViewHolder>(R.layout.wy_adapter_send_post_edit_label) {

    override fun convert(holder: BaseViewHolder, item: PostEditLabelBean?) {
        // Visibility is set before the null check, so position 0 shows spel_2 and the other
        // positions show spel_1 even when the item is null.
        if (holder.layoutPosition == 0) {
            holder.setGone(R.id.wy_adapter_spel_2, false)
            holder.setGone(R.id.wy_adapter_spel_1, true)
        } else {
            holder.setGone(R.id.wy_adapter_spel_2, true)
            holder.setGone(R.id.wy_adapter_spel_1, false)
        }
        if (item == null) {
            return
        }


        holder.setText(R.id.wy_adapter_spel_1, item.name)
        // wyIsSelect picks the #e80404 dashed background with #e80404 text. Unselected chips get
        // the #666666 dashed background with #333333 text.
        if (item.wyIsSelect) {
            holder.setBackgroundResource(R.id.wy_adapter_spel_1, R.drawable.wy_shape_bg_sr_cr_c_e80404_dash_l1)
            holder.setTextColor(R.id.wy_adapter_spel_1, Utils.parseColorOr("#e80404"))
        } else {
            holder.setBackgroundResource(R.id.wy_adapter_spel_1, R.drawable.wy_shape_bg_sr_cr_c_666666_dash_l1)
            holder.setTextColor(R.id.wy_adapter_spel_1, Utils.parseColorOr("#333333"))
        }
    }
}
