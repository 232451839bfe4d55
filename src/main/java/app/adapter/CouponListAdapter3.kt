/*
 * Binds a used-coupon row. A coupon with an issue_coupon_type shows that text in place of the
 * face-value block. Otherwise the formatted face value shows, and classify_id picks which of two
 * views beside it is visible. The category name, coupon name, description and expiry line are set
 * in both cases.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.CouponListBean
import app.util.FormatUtils

/**
 * Used coupons: same binding as CouponListAdapter4, on layout cl1 and without the remaining-days line.
 */
class CouponListAdapter3 : BaseQuickAdapter<CouponListBean?, BaseViewHolder>(R.layout.wy_adapter_fragment_cl1), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: CouponListBean?) {
        if (item==null){
            return
        }

        // A non-empty issue_coupon_type hides cl_2 and shows the type in cl_8. The face value and
        // the cl_13/cl_14 pair are left untouched on this path.
        if (!item.issue_coupon_type.isNullOrEmpty()){//存在
            holder.setGone(R.id.wy_adapter_fragment_cl_2, true)

            holder.setGone(R.id.wy_adapter_fragment_cl_8, false)
            holder.setText(R.id.wy_adapter_fragment_cl_8, item.issue_coupon_type)

        }else{

            // This branch sets cl_2 and cl_8 again so that a row recycled from a typed coupon
            // shows the face value block.
            holder.setGone(R.id.wy_adapter_fragment_cl_2, false)

            holder.setGone(R.id.wy_adapter_fragment_cl_8, true)
            holder.setText(R.id.wy_adapter_fragment_cl_3, "${FormatUtils.formatPrice(item.coupon_face_value)}")
            // classify_id "3" or "4" shows cl_14 and hides cl_13. Any other value, null included,
            // does the opposite.
            if (item.classify_id=="3" || item.classify_id=="4"){
                holder.setGone(R.id.wy_adapter_fragment_cl_13,true)
                holder.setGone(R.id.wy_adapter_fragment_cl_14,false)
            }else{
                holder.setGone(R.id.wy_adapter_fragment_cl_13,false)
                holder.setGone(R.id.wy_adapter_fragment_cl_14,true)
            }
        }


        holder.setText(R.id.wy_adapter_fragment_cl_4, item.coupon_type_describe?.classify_name)
        holder.setText(R.id.wy_adapter_fragment_cl_7, item.coupon_name)
        holder.setText(R.id.wy_adapter_fragment_cl_11, item.coupon_type_describe?.desc)
        // Kotlin's String?.plus turns a null expire_time into the text "null到期".
        holder.setText(R.id.wy_adapter_fragment_cl_12, item.expire_time+"到期")

    }

}
