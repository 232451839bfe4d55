/*
 * Binds each NotIn coupon into a row of a selectable coupon list with load-more support. convert
 * reads only the item's fields. The scope picks which of two image views is shown, and cp_id and
 * coupon_type pick the tag icon and the usage label. The face value is normalised and also sets a
 * ConstraintSet weight, and isSelect switches the row between its selected and normal look.
 * Because holders are reused, visibilities and the weight are set for both outcomes on each bind.
 */
package app.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.NotIn
import com.pelsalix.rouge.view.SlantedTextView
import com.view.text.view.TagTextView
import com.chad.library.adapter.base.module.LoadMoreModule
import java.math.BigDecimal

// 优惠券选择列表
class CouponSelectAdapter : BaseQuickAdapter<NotIn, BaseViewHolder>(R.layout.wy_adapter_coupon_select_normal), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: NotIn) {
        if (item == null) {
            return
        }
        holder.setGone(R.id.wy_adapter_fragment_iv1, item.coupon_scope == "1000")
        holder.setGone(R.id.wy_adapter_fragment_iv2, item.coupon_scope != "1000")

        // Loads into whichever image view the two setGone calls above left visible, so scope
        // "1000" shows iv2.
        if (item.coupon_scope == "1000") {
            ImageUtils.loadImage(context, holder.getView<ImageView>(R.id.wy_adapter_fragment_iv2), item.image_url, R.drawable.wy_default_grey_1)
        } else {
            ImageUtils.loadImage(context, holder.getView<ImageView>(R.id.wy_adapter_fragment_iv1), item.image_url, R.drawable.wy_default_grey_1)
        }


        var tagTextView = holder.getView<TagTextView>(R.id.wy_adapter_fragment_cl_7)
        tagTextView.setText(item.coupon_name)

        // The icon follows cp_id, and any value other than "1", "2" or "6", including null, falls
        // to the zhiding drawable.
        tagTextView.addImageTag {
            var img = when (item.cp_id) {
                "1" -> {
                    R.drawable.wy_coupon_item_tag_lijian
                }
                "2" -> {
                    R.drawable.wy_coupon_item_tag_manjian
                }
                "6" -> {
                    R.drawable.wy_coupon_item_tag_zhekou
                }
                else -> {
                    R.drawable.wy_coupon_item_tag_zhiding
                }
            }
            setImage(img)
            setRightMargin(Utils.dpToPx(5f))
        }

        holder.setText(R.id.wy_adapter_fragment_cl_11, item.desc)
        holder.setText(R.id.wy_adapter_fragment_cl_12, "有效期至" + item.expire_time)

        // A null face value is treated as "0", and "10.50" becomes "10.5". toPlainString keeps
        // "100" from printing as 1E+2 after the zeros are stripped. Non-numeric text throws
        // NumberFormatException.
        var hasDot = BigDecimal(item.coupon_face_value ?: "0").stripTrailingZeros()
                .toPlainString()
        holder.setText(R.id.wy_adapter_fragment_cl_3, FormatUtils.formatDecimal(hasDot))


        var constraintLayout = holder.getView<ConstraintLayout>(R.id.constraint_layout)
        var cs = ConstraintSet()
        // The digit count ignores the point: "12.5" has 3 digits and gets weight 0.5, while
        // "100.5" has 4 and gets 1.0. Cloning the live layout keeps every other constraint when
        // applyTo runs.
        cs.clone(constraintLayout)
        //根据金额长度调整偏移
        if (hasDot.replace(".","").length > 3) {
            cs.setHorizontalWeight(R.id.wy_adapter_fragment_cl_2, 1.0f)
        } else {
            cs.setHorizontalWeight(R.id.wy_adapter_fragment_cl_2, 0.5f)
        }
        cs.applyTo(constraintLayout)

        // cp_id "3", "4" and "6" show cl_14 instead of cl_13.
        if (item?.cp_id == "3" || item?.cp_id == "4" || item?.cp_id == "6") {
            holder.setGone(R.id.wy_adapter_fragment_cl_13, true)
            holder.setGone(R.id.wy_adapter_fragment_cl_14, false)
        } else {
            holder.setGone(R.id.wy_adapter_fragment_cl_13, false)
            holder.setGone(R.id.wy_adapter_fragment_cl_14, true)
        }

        // The label falls back from cp_id to coupon_type and then to cp_name, so cp_id "5" with
        // coupon_type "1008" still gets the threshold text.
        holder.setText(
            R.id.wy_adapter_fragment_cl_4,
            when (item.cp_id) {
                "1" -> "立减"
                "2" -> "满${FormatUtils.formatDecimal(item.threshold_price)}元可用"
                "6" -> "折扣"
                else -> {
                    when (item.coupon_type) {
                        "1007","1009","2002" -> "立减"
                        "1008","1010" -> "满${FormatUtils.formatDecimal(item.threshold_price)}元可用"
                        "2004" -> "折扣"
                        else -> item.cp_name
                    }
                }
            }
        )


        var slantedTextView = holder.getView<SlantedTextView>(R.id.wy_adapter_fragment_cl_9)
        if (item.notice.isNullOrEmpty()) {
            slantedTextView.setVisibility(View.GONE)
        } else {
            slantedTextView.setSlantedText(item.notice)
            slantedTextView.setVisibility(View.VISIBLE)
        }

        // isSelect drives the mask and the button's background, colour and text together.
        holder.setGone(R.id.coupon_selected_mask_fl, item.isSelect.not())
        holder.setBackgroundResource(R.id.to_use, if (item.isSelect) R.drawable.wy_coupon_item_text_bg_selected else R.drawable.wy_coupon_item_text_bg_normal)
        holder.setTextColor(R.id.to_use, if (item.isSelect) Color.WHITE else Color.parseColor("#F44530"))
        holder.setText(R.id.to_use, if (item.isSelect) "使用中" else "去使用")

    }
}
