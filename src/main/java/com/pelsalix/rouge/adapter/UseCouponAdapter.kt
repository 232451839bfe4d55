/*
 * Binds NotIn coupon records into list rows and shows which coupon is selected. Each convert call
 * first shows either the formatted face value or the issue_coupon_type text. It then fills
 * category, title, expiry and description, and last sets the selection badge from item.isSelect,
 * so flipping that flag and rebinding the row is what moves the badge.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.NotIn
import com.pelsalix.rouge.utils.FormatUtil

class UseCouponAdapter() : BaseQuickAdapter<NotIn, BaseViewHolder>(R.layout.wy_adapter_use_coupon){

    override fun convert(holder: BaseViewHolder, item: NotIn?) {
        item?:return
        // A null or blank issue_coupon_type shows the amount view 3 and hides label 12; any other
        // value does the reverse and prints its text instead.
        if (item.issue_coupon_type.isNullOrEmpty()){
            holder.setGone(R.id.wy_adapter_use_coupon_3,false)
            holder.setGone(R.id.wy_adapter_use_coupon_12,true)
            holder.setText(R.id.wy_adapter_use_coupon_2,FormatUtil.formatMaxTwoDouble(item.coupon_face_value))
            // classify_id "3" or "4" shows view 11 instead of view 1, and any other value, null
            // included, keeps view 1. Both branches set both views because recycled rows keep the
            // visibility of the previous item.
            when(item.classify_id){
                "3","4"->{
                    holder.setGone(R.id.wy_adapter_use_coupon_1,true)
                    holder.setGone(R.id.wy_adapter_use_coupon_11,false)
                }
                else->{
                    holder.setGone(R.id.wy_adapter_use_coupon_1,false)
                    holder.setGone(R.id.wy_adapter_use_coupon_11,true)
                }
            }
        }else{
            holder.setGone(R.id.wy_adapter_use_coupon_3,true)
            holder.setGone(R.id.wy_adapter_use_coupon_12,false)
            holder.setText(R.id.wy_adapter_use_coupon_12,item.issue_coupon_type)
        }
        holder.setText(R.id.wy_adapter_use_coupon_5,item.classify_name)
        holder.setText(R.id.wy_adapter_use_coupon_6,item.title)
        holder.setText(R.id.wy_adapter_use_coupon_7,"${item.expire_time}后到期")
        holder.setText(R.id.wy_adapter_use_coupon_8,item.desc)

        // The action text is written one character per line; it reads "in use" when isSelect is
        // true and "use now" otherwise, with view 10 shown only for the selected coupon.
        if (item.isSelect){
            holder.setGone(R.id.wy_adapter_use_coupon_10,false)
            holder.setText(R.id.wy_adapter_use_coupon_9,"使\n用\n中")
        }else{
            holder.setGone(R.id.wy_adapter_use_coupon_10,true)
            holder.setText(R.id.wy_adapter_use_coupon_9,"立\n即\n使\n用")

        }
    }
}
