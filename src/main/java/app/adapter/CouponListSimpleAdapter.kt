/*
 * Binds an expired-coupon row with the formatted face value, one of two views chosen by
 * classify_id, and the category name, coupon name, description and expiry text. Unlike the
 * used-coupon adapter, no branch here looks at issue_coupon_type.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.CouponListBean
import app.util.FormatUtils

/**
 * Expired coupons: face value, type, name, description and expiry date only.
 */
class CouponListSimpleAdapter : BaseQuickAdapter<CouponListBean?, BaseViewHolder>(R.layout.wy_adapter_fragment_cl2), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: CouponListBean?) {
        if (item == null) return
        holder.setText(R.id.wy_adapter_fragment_cl_3, FormatUtils.formatPrice(item.coupon_face_value))

        // "3" or "4" shows cl_14 and every other classify_id shows cl_13. Both views are set on
        // each bind, so recycled rows stay correct.
        if (item.classify_id == "3" || item.classify_id == "4") {
            holder.setGone(R.id.wy_adapter_fragment_cl_13, true)
            holder.setGone(R.id.wy_adapter_fragment_cl_14, false)
        } else {
            holder.setGone(R.id.wy_adapter_fragment_cl_13, false)
            holder.setGone(R.id.wy_adapter_fragment_cl_14, true)
        }

        holder.setText(R.id.wy_adapter_fragment_cl_4, item.coupon_type_describe?.classify_name)
        holder.setText(R.id.wy_adapter_fragment_cl_7, item.coupon_name)
        holder.setText(R.id.wy_adapter_fragment_cl_11, item.coupon_type_describe?.desc)
        // The string template turns a null expire_time into "null到期".
        holder.setText(R.id.wy_adapter_fragment_cl_12, "${item.expire_time}到期")
    }
}
