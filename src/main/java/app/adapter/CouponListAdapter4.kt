/*
 * Fills paged coupon rows from CouponListBean, with two display modes chosen by issue_coupon_type.
 * With no value, the row shows the cl_2 block holding the formatted face value. With a value, it
 * hides that block and shows the type text in cl_8 instead. The remaining days, name, classify
 * name, description and expiry text are set in both modes.
 */
package app.adapter

import app.util.FormatUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.CouponListBean

class CouponListAdapter4 :
    BaseQuickAdapter<CouponListBean?, BaseViewHolder>(R.layout.wy_adapter_fragment_cl),
    LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: CouponListBean?) {
        if (item == null) {
            return
        }
        // Builds a remaining-days label: use_day 3 gives "剩3天".
        holder.setText(R.id.wy_adapter_fragment_cl_1, "剩" + item.use_day.toString() + "天")
        if (item.issue_coupon_type == null || item.issue_coupon_type.isEmpty()) {
            holder.setGone(R.id.wy_adapter_fragment_cl_2, false)
            holder.setGone(R.id.wy_adapter_fragment_cl_8, true)
            holder.setText(R.id.wy_adapter_fragment_cl_3, FormatUtils.formatPrice(item.coupon_face_value))
            // classify_id "3" or "4" swaps which of cl_13 and cl_14 is shown. Both are set on each
            // bind, so a recycled row carries no stale visibility.
            if (item.classify_id == "3" || item.classify_id == "4") {
                holder.setGone(R.id.wy_adapter_fragment_cl_13, true)
                holder.setGone(R.id.wy_adapter_fragment_cl_14, false)
            } else {
                holder.setGone(R.id.wy_adapter_fragment_cl_13, false)
                holder.setGone(R.id.wy_adapter_fragment_cl_14, true)
            }
        } else {
            holder.setGone(R.id.wy_adapter_fragment_cl_2, true)
            holder.setGone(R.id.wy_adapter_fragment_cl_8, false)
            holder.setText(R.id.wy_adapter_fragment_cl_8, item.issue_coupon_type.toString())
        }

        holder.setText(R.id.wy_adapter_fragment_cl_4, item.coupon_type_describe?.classify_name)

        holder.setText(R.id.wy_adapter_fragment_cl_7, item.coupon_name)
        holder.setText(R.id.wy_adapter_fragment_cl_11, item.coupon_type_describe?.desc)
        holder.setText(R.id.wy_adapter_fragment_cl_12, item.expire_time.toString() + "到期")


    }
}
