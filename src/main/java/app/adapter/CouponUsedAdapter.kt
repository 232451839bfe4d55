/*
 * Renders coupon rows in a load-more list, one row per non-null CouponListBean, using the _invalid
 * tag icons. Each bind picks which of two image views shows the coupon image and tags the name
 * with an icon chosen by cp_id. It also formats the face value and widens its column when the
 * value is long, and builds a usage label from cp_id with coupon_type as the fallback.
 */
package app.adapter

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.CouponListBean
import com.view.text.view.TagTextView
import com.chad.library.adapter.base.module.LoadMoreModule
import java.math.BigDecimal

class CouponUsedAdapter : BaseQuickAdapter<CouponListBean?, BaseViewHolder>(R.layout.wy_adapter_coupon_list_used), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: CouponListBean?) {
        // A null entry leaves the row untouched, keeping whatever a recycled holder showed before.
        item ?: return
        // Scope "1000" shows iv2 and hides iv1, and every other scope does the reverse; the image
        // always goes to the view left visible.
        helper.setGone(R.id.wy_adapter_fragment_iv1, item.coupon_scope == "1000")
        helper.setGone(R.id.wy_adapter_fragment_iv2, item.coupon_scope != "1000")
        if (item.coupon_scope == "1000") {
            ImageUtils.loadImage(
                context,
                helper.getView<ImageView>(R.id.wy_adapter_fragment_iv2),
                item.image_url,
                R.drawable.wy_default_grey_1
            )
        } else {
            ImageUtils.loadImage(
                context,
                helper.getView<ImageView>(R.id.wy_adapter_fragment_iv1),
                item.image_url,
                R.drawable.wy_default_grey_1
            )
        }
        val tagTextView = helper.getView<TagTextView>(R.id.wy_adapter_fragment_cl_7)
        tagTextView.text = item.coupon_name
        // The icon depends on cp_id alone; any id other than 1, 2 or 6, null included, gets the
        // zhiding icon.
        tagTextView.addImageTag {
            setImage(
                when (item.cp_id) {
                    "1" -> R.drawable.wy_coupon_item_tag_lijian_invalid
                    "2" -> R.drawable.wy_coupon_item_tag_manjian_invalid
                    "6" -> R.drawable.wy_coupon_item_tag_zhekou_invalid
                    else -> R.drawable.wy_coupon_item_tag_zhiding_invalid
                }

            )
            setRightMargin(Utils.dpToPx(5F))
        }
        helper.setText(R.id.wy_adapter_fragment_cl_11,item.coupon_type_describe?.desc)
        helper.setText(R.id.wy_adapter_fragment_cl_12,"有效期至${item.expire_time}")

        // A null face value becomes "0", and a non-numeric string makes the BigDecimal constructor
        // throw NumberFormatException. stripTrailingZeros plus toPlainString turns "100.00" into
        // "100", not "1E+2".
        val couponFaceValue =
            BigDecimal(item.coupon_face_value ?: "0").stripTrailingZeros().toPlainString()
        helper.setText(
            R.id.wy_adapter_fragment_cl_3,
            FormatUtils.formatDecimal(couponFaceValue)
        )

        val constraintLayout = helper.getView<ConstraintLayout>(R.id.constraint_layout)
        // Cloning copies the row's current constraints, so only the weight changes before applyTo
        // writes them back.
        val set = ConstraintSet()
        set.clone(constraintLayout)

        // long face values take the full bias, short ones stay centred
        if (couponFaceValue.replace(".", "").length > 3) {
            set.setHorizontalWeight(R.id.wy_adapter_fragment_cl_2, 1F)
        } else {
            set.setHorizontalWeight(R.id.wy_adapter_fragment_cl_2, 0.5F)
        }
        set.applyTo(constraintLayout)

        if (item.cp_id == "3" || item.cp_id == "4" || item.cp_id == "6") {
            helper.setGone(R.id.wy_adapter_fragment_cl_13, true)
            helper.setGone(R.id.wy_adapter_fragment_cl_14, false)
        } else {
            helper.setGone(R.id.wy_adapter_fragment_cl_13, false)
            helper.setGone(R.id.wy_adapter_fragment_cl_14, true)
        }

        // cp_id takes precedence, and coupon_type is consulted only when cp_id is not 1, 2 or 6;
        // unknown types show cp_name as sent. For cp_id "2" with threshold_price "99", the label
        // wraps the formatted 99.
        val discountLabel = when (item.cp_id) {
            "1" -> "立减"
            "2" -> "满${FormatUtils.formatDecimal(item.threshold_price)}元可用"
            "6" -> "折扣"
            else -> when (item.coupon_type) {
                "1007", "1009", "2002" -> "立减"
                "1008", "1010" -> "满${FormatUtils.formatDecimal(item.threshold_price)}元可用"
                "2004" -> "折扣"
                else -> item.cp_name
            }
        }
        helper.setText(R.id.wy_adapter_fragment_cl_4, discountLabel)
    }


}
