/*
 * Binds coupon records into a paged list and skips null items. For each row it sets padding and
 * background from the new-coupon flag and chooses which of two image views to fill based on scope.
 * It then tags the name by cp_id and formats the face value, widening its panel for long numbers.
 * Last, it builds the discount text from cp_id, falling back to coupon_type, and shows a slanted
 * notice badge when there is one.
 */
package app.adapter

import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.CouponListBean
import com.pelsalix.rouge.view.SlantedTextView
import com.view.text.view.TagTextView
import app.util.dimen.dpToPx
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.Utils
import androidx.constraintlayout.widget.ConstraintSet
import com.chad.library.adapter.base.module.LoadMoreModule
import java.math.BigDecimal

/**
 * 普通优惠券列表
 */
class CouponListAdapter : BaseQuickAdapter<CouponListBean?, BaseViewHolder>(R.layout.wy_adapter_coupon_list_normal),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: CouponListBean?) {
        item ?: return

        // Only the first row gets no top padding, and only when it is not a new coupon. Every
        // other row gets 10dp.
        val topMargin = if (holder.layoutPosition == 0 && item.is_new_coupon != "1") {
            0
        } else 10f.dpToPx()
        // A new coupon gets 10dp of bottom padding when the row two places after it exists and the
        // next row is not new, which separates the new block from the older coupons. For example,
        // with itemCount 5 at position 2, 5 > 4 holds, so row 3 is checked. The last two positions
        // always get 0.
        val bottomMargin = if (item.is_new_coupon == "1" && itemCount > holder.layoutPosition + 2) //如是最后一个，不需要分割线
        {
           val  bean = data[holder.layoutPosition + 1] as CouponListBean?
            if (bean?.is_new_coupon != "1") //如果下一个item不是最新的，添加边距
            { 10f.dpToPx() } else 0
        } else {
            0
        }
        // Spacing is applied as padding, and the existing left and right padding are kept.
        holder.itemView.setPadding(holder.itemView.paddingLeft, topMargin, holder.itemView.paddingRight, bottomMargin)
        //新优惠券
        if (item.is_new_coupon == "1")
        { holder.itemView.setBackgroundColor(Utils.parseColorOr("#F6E3D0")) } else { holder.itemView.setBackgroundColor(Color.TRANSPARENT) }


        // Scope "1000" shows the second image view and hides the first. Any other scope does the
        // reverse, and the image always loads into whichever view is visible.
        holder.setGone(R.id.wy_adapter_fragment_iv1, item.coupon_scope == "1000")
        holder.setGone(R.id.wy_adapter_fragment_iv2, item.coupon_scope != "1000")
        if (item.coupon_scope == "1000") {
            ImageUtils
                .loadImage(context, holder.getView(R.id.wy_adapter_fragment_iv2), item.image_url, R.drawable.wy_default_grey_1)
        } else {
            ImageUtils
                .loadImage(context, holder.getView(R.id.wy_adapter_fragment_iv1), item.image_url, R.drawable.wy_default_grey_1)
        }
        val tagText = holder.getView<TagTextView>(R.id.wy_adapter_fragment_cl_7)
        tagText.text = item.coupon_name
        // The leading image tag follows cp_id. Ids "1", "2" and "6" each have their own drawable,
        // and every other id uses the fallback.
        tagText.addImageTag {
            when (item.cp_id) {
                "1" -> setImage(R.drawable.wy_coupon_item_tag_lijian)
                "2" -> setImage(R.drawable.wy_coupon_item_tag_manjian)
                "6" -> setImage(R.drawable.wy_coupon_item_tag_zhekou)
                else -> setImage(R.drawable.wy_coupon_item_tag_zhiding)
            }
            setRightMargin(Utils.dpToPx(5f))
        }
        holder.setText(R.id.wy_adapter_fragment_cl_11, item.coupon_type_describe?.desc)
        holder.setText(R.id.wy_adapter_fragment_cl_12, "有效期至${item.expire_time}")
        // A null face value becomes "0". stripTrailingZeros with toPlainString turns "100.00" into
        // "100" and "12.50" into "12.5".
        val priceValue = BigDecimal(item.coupon_face_value ?: "0").stripTrailingZeros().toPlainString()
        holder.setText(R.id.wy_adapter_fragment_cl_3, FormatUtils.formatDecimal(priceValue))
        val constraintLayout = holder.getView<ConstraintLayout>(R.id.constraint_layout)
        val constraint = ConstraintSet()
        // Cloning copies the layout's current constraints, so applying the set afterwards changes
        // only the cl_2 weight.
        constraint.clone(constraintLayout)

        // Digits are counted without the dot. "12.5" counts 3 and keeps weight 0.5, while "1000"
        // counts 4 and gets weight 1.
        if (priceValue.replace(".", "").length > 3) {  // 如果数字有4位及以上
            //数字超过3个  压缩分面比例
            constraint.setHorizontalWeight(R.id.wy_adapter_fragment_cl_2, 1f)//第二面板横向比例
        } else {
            constraint.setHorizontalWeight(R.id.wy_adapter_fragment_cl_2, 0.5f)//第二面板横向比例
        }
        constraint.applyTo(constraintLayout)
        // cp_id "3", "4" or "6" shows cl_14 and hides cl_13. Every other id does the reverse.
        if (item.cp_id == "3" || item.cp_id == "4" || item.cp_id == "6") {
            holder.setGone(R.id.wy_adapter_fragment_cl_13, true)
            holder.setGone(R.id.wy_adapter_fragment_cl_14, false)

        } else {
            holder.setGone(R.id.wy_adapter_fragment_cl_13, false)
            holder.setGone(R.id.wy_adapter_fragment_cl_14, true)
        }
        //优惠券优惠方式
        val discountMethod: String?
        when (item.cp_id) {
            "1" -> discountMethod = "立减"
            "2" -> discountMethod = "满" + FormatUtils.formatDecimal(item.threshold_price) + "元可用"
            "6" -> discountMethod = "折扣"
            else -> {
                // For any other cp_id the text comes from coupon_type. Threshold types produce
                // "满X元可用", and unknown types fall back to cp_name.
                discountMethod = when (item.coupon_type) {
                    "1008", "1010" -> "满" + FormatUtils.formatDecimal(item.threshold_price) + "元可用"
                    "1007", "1009", "2002" -> "立减"
                    "2004" -> "折扣"
                    else -> item.cp_name
                }
            }
        }
        holder.setText(R.id.wy_adapter_fragment_cl_4, discountMethod)
        val slantedTextView = holder.getView<SlantedTextView>(R.id.wy_adapter_fragment_cl_9)
        // The badge is hidden for a null or empty notice and shown with the notice text otherwise.
        if (item.notice.isNullOrEmpty())
        {
            slantedTextView.visibility = View.GONE
        } else {
            slantedTextView.setText(item.notice)
            slantedTextView.visibility = View.VISIBLE
        }
    }

}
