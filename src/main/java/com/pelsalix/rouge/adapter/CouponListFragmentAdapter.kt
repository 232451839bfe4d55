/*
 * Binds CouponListBean entries into coupon rows for a paged list, with LoadMoreModule adding the
 * library's load-more support. For each item, the row shows either an issue-type label or a
 * face-value block. The remaining days, name, category, description and expiry text follow.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.CouponListBean
import com.pelsalix.rouge.utils.FormatUtil

class CouponListFragmentAdapter : BaseQuickAdapter<CouponListBean?, BaseViewHolder>(R.layout.wy_adapter_fragment_cl), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: CouponListBean?) {
        if (item==null){
            return
        }

        // The remaining days come from use_day, so a value of 5 reads "剩5天".
        holder.setText(R.id.wy_adapter_fragment_cl_1, "剩" + item.use_day.toString() + '天')

        // A non-empty issue_coupon_type hides face-value block 2 and shows view 8 with that text;
        // a null or empty one shows block 2 instead.
        if (!item.issue_coupon_type.isNullOrEmpty()){//存在
            holder.setGone(R.id.wy_adapter_fragment_cl_2, true)

            holder.setGone(R.id.wy_adapter_fragment_cl_8, false)
            holder.setText(R.id.wy_adapter_fragment_cl_8, item.issue_coupon_type)

        }else{

            holder.setGone(R.id.wy_adapter_fragment_cl_2, false)

            holder.setGone(R.id.wy_adapter_fragment_cl_8, true)
            holder.setText(R.id.wy_adapter_fragment_cl_3, "${FormatUtil.formatMaxTwoDouble(item.coupon_face_value)}")
            // classify_id "3" or "4" shows view 14 and hides 13; any other value, null included,
            // does the reverse.
            if (item.classify_id=="3" || item.classify_id=="4"){
                holder.setGone(R.id.wy_adapter_fragment_cl_13,true)
                holder.setGone(R.id.wy_adapter_fragment_cl_14,false)
            }else{
                holder.setGone(R.id.wy_adapter_fragment_cl_13,false)
                holder.setGone(R.id.wy_adapter_fragment_cl_14,true)
            }
        }


        // These four texts are set on both paths, so they never depend on issue_coupon_type.
        holder.setText(R.id.wy_adapter_fragment_cl_4, item.coupon_type_describe?.classify_name)
        holder.setText(R.id.wy_adapter_fragment_cl_7, item.coupon_name)
        holder.setText(R.id.wy_adapter_fragment_cl_11, item.coupon_type_describe?.desc)
        holder.setText(R.id.wy_adapter_fragment_cl_12, item.expire_time+"到期")

    }

}
