/*
 * Binds label chips whose first row shows wy_adapter_spel_2 in place of the name chip. Visibility
 * is decided by position before the null check, so a null item still gets the right layout. A
 * selected chip gets a red dashed border and red text, and the others get a grey dashed border
 * with dark text.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.PostEditLabelBean
import com.pelsalix.rouge.utils.Utils

class SendPostEditLabelAdapter :
    BaseQuickAdapter<PostEditLabelBean, BaseViewHolder>(R.layout.wy_adapter_send_post_edit_label) {
    override fun convert(holder: BaseViewHolder, item: PostEditLabelBean?) {
        // Row 0 hides the name chip and shows wy_adapter_spel_2, and every other row does the
        // reverse.
        if (holder.layoutPosition==0){
            holder.setGone(R.id.wy_adapter_spel_2,false)
            holder.setGone(R.id.wy_adapter_spel_1,true)
        }else{
            holder.setGone(R.id.wy_adapter_spel_2,true)
            holder.setGone(R.id.wy_adapter_spel_1,false)
        }
        item?.let { item ->
            holder.setText(R.id.wy_adapter_spel_1, item.name)
            if (item.wyIsSelect) {
                holder.setBackgroundResource(
                    R.id.wy_adapter_spel_1, R.drawable.wy_shape_bg_sr_cr_c_e80404_dash_l1
                )
                holder.setTextColor(R.id.wy_adapter_spel_1, Utils.parseColor("#e80404"))
            } else {
                holder.setBackgroundResource(
                    R.id.wy_adapter_spel_1, R.drawable.wy_shape_bg_sr_cr_c_666666_dash_l1
                )
                holder.setTextColor(R.id.wy_adapter_spel_1, Utils.parseColor("#333333"))
            }
        }
    }
}
