/*
 * Binds NotIn coupon records like the selectable coupon list, but with no selection badge or
 * action text. Each row gets either the formatted face value or the issue_coupon_type label, then
 * category, title, expiry and description. The layout reuses the wy_adapter_use_coupon view ids,
 * so both layouts must keep those ids.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.NotIn
import com.pelsalix.rouge.utils.FormatUtil

class UseNotCouponAdapter() : BaseQuickAdapter<NotIn, BaseViewHolder>(R.layout.wy_adapter_use_not_coupon){

    override fun convert(holder: BaseViewHolder, item: NotIn?) {
        item?:return
        // A null or empty issue_coupon_type shows the amount; otherwise label 12 carries the type
        // text and the amount block is hidden.
        if (item.issue_coupon_type.isNullOrEmpty()){
            holder.setGone(R.id.wy_adapter_use_coupon_3,false)
            holder.setGone(R.id.wy_adapter_use_coupon_12,true)
            holder.setText(R.id.wy_adapter_use_coupon_2,FormatUtil.formatMaxTwoDouble(item.coupon_face_value))
            // Only classify_id "3" or "4" swaps view 1 for view 11. Every branch sets both views
            // so recycled rows don't keep stale visibility.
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
        // expire_time is shown before the "expires after" suffix, so a value of "3天" reads as
        // expiring after 3 days.
        holder.setText(R.id.wy_adapter_use_coupon_7,"${item.expire_time}后到期")
        holder.setText(R.id.wy_adapter_use_coupon_8,item.desc)

    }
}
