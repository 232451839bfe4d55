/*
 * Binds coupons that cannot be used into a paged list during coupon selection and skips null
 * items. Each row fills one of two image views by scope and tags the name with a greyed "_unuse"
 * drawable chosen by cp_id. It formats the face value, widening its panel for long numbers, and
 * derives the discount text from cp_id or coupon_type. The subtitle comes from the item's desc.
 * Row padding, background and notice badge are never set here.
 */
package app.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.NotIn
import com.view.text.view.TagTextView
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.Utils
import androidx.constraintlayout.widget.ConstraintSet
import com.chad.library.adapter.base.module.LoadMoreModule
import java.math.BigDecimal

/**
 * 选择优惠券时不可用的优惠券列表
 */
class UnusableCouponAdapter : BaseQuickAdapter<NotIn?, BaseViewHolder>(R.layout.wy_adapter_coupon_select_unusable),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: NotIn?) {
        item ?: return

        // Scope "1000" fills and shows the second image view, and every other scope uses the
        // first.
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
        // Ids "1", "2" and "6" get their own unusable tag drawable, and every other cp_id gets the
        // fallback.
        tagText.addImageTag {
            when (item.cp_id) {
                "1" -> setImage(R.drawable.wy_coupon_item_tag_lijian_unuse)
                "2" -> setImage(R.drawable.wy_coupon_item_tag_manjian_unuse)
                "6" -> setImage(R.drawable.wy_coupon_item_tag_zhekou_unuse)
                else -> setImage(R.drawable.wy_coupon_item_tag_zhiding_unuse)
            }
            setRightMargin(Utils.dpToPx(5f))
        }
        holder.setText(R.id.wy_adapter_fragment_cl_11, item.desc)
        holder.setText(R.id.wy_adapter_fragment_cl_12, "有效期至${item.expire_time}")
        // A null face value becomes "0", and trailing zeros are dropped. "50.00" becomes "50",
        // which counts 2 digits below and keeps weight 0.5. "1200" counts 4 digits and takes
        // weight 1.
        val priceValue = BigDecimal(item.coupon_face_value ?: "0").stripTrailingZeros().toPlainString()
        holder.setText(R.id.wy_adapter_fragment_cl_3, FormatUtils.formatDecimal(priceValue))
        val constraintLayout = holder.getView<ConstraintLayout>(R.id.constraint_layout)
        val constraint = ConstraintSet()
        // Cloning copies the current constraints, so applying the set afterwards changes only the
        // cl_2 weight.
        constraint.clone(constraintLayout)

        if (priceValue.replace(".", "").length > 3) {
            //数字超过3个  压缩分面比例
            constraint.setHorizontalWeight(R.id.wy_adapter_fragment_cl_2, 1f)//第二面板横向比例
        } else {
            constraint.setHorizontalWeight(R.id.wy_adapter_fragment_cl_2, 0.5f)//第二面板横向比例
        }
        constraint.applyTo(constraintLayout)
        // cp_id "3", "4" or "6" shows cl_14 instead of cl_13, and other ids show cl_13.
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
                // For cp_id values other than "1", "2" and "6", coupon_type picks the threshold
                // text, "立减" or "折扣". Unknown types show cp_name.
                discountMethod = when (item.coupon_type) {
                    "1008", "1010" -> "满" + FormatUtils.formatDecimal(item.threshold_price) + "元可用"
                    "1007", "1009", "2002" -> "立减"
                    "2004" -> "折扣"
                    else -> item.cp_name
                }
            }
        }
        holder.setText(R.id.wy_adapter_fragment_cl_4, discountMethod)
    }


}
