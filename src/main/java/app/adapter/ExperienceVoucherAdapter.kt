/*
 * Binds experience vouchers to list rows, with load-more support from the LoadMoreModule
 * interface. A status of "1" gets the available image, a darker bold title and two action buttons.
 * Any other status gets the invalid image, lighter text and one status badge whose background
 * depends on the status code. Null items are skipped.
 */
package app.adapter

import android.widget.ImageView
import android.widget.TextView
import app.util.ImageUtils
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.ExperienceVoucherBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.chad.library.adapter.base.module.LoadMoreModule

class ExperienceVoucherAdapter : BaseQuickAdapter<ExperienceVoucherBean?, BaseViewHolder>(
    R.layout.wy_adapter_experience_voucher_activity
), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, bean: ExperienceVoucherBean?) {
        if (bean == null) {
            return
        }

        holder.run {
            // All four optional views are hidden first, and only the ones the status needs are
            // shown again below, so a recycled holder never shows buttons or a badge left over
            // from another voucher.
            setGone(R.id.wy_adapter_eva_8, true)
            setGone(R.id.wy_adapter_eva_9, true)
            setGone(R.id.wy_adapter_eva_4, true)
            setGone(R.id.wy_adapter_eva_5, true)
            // Only the exact string "1" counts as available here; every other value falls into the
            // else branch.
            if (bean.status == "1") {
                ImageUtils.loadImage(
                    context, getView<ImageView>(R.id.wy_adapter_eva_0),
                    bean.available_img, R.drawable.wy_default_grey_050
                )
                ViewHelper.setBoldFont(getView<TextView>(R.id.wy_adapter_eva_6))
                setTextColor(
                    R.id.wy_adapter_eva_6,
                    Utils.parseColorOr("#333333")
                )
                setTextColor(
                    R.id.wy_adapter_eva_7,
                    Utils.parseColorOr("#666666")
                )
            } else {
                ImageUtils.loadImage(
                    context, getView<ImageView>(R.id.wy_adapter_eva_0),
                    bean.invalid_img, R.drawable.wy_default_grey_050
                )
                ViewHelper.setDefaultFont(
                    getView<TextView>(R.id.wy_adapter_eva_6)
                )
                setTextColor(
                    R.id.wy_adapter_eva_6,
                    Utils.parseColorOr("#666666")
                )
                setTextColor(
                    R.id.wy_adapter_eva_7,
                    Utils.parseColorOr("#999999")
                )
            }
            setText(R.id.wy_adapter_eva_6, bean.c_name)
            // The validity line places the raw addtime and endtime strings after the label, joined
            // by a hyphen, with no formatting applied.
            setText(R.id.wy_adapter_eva_7, "有效期：${bean.addtime}-${bean.endtime}")
            setText(R.id.wy_adapter_eva_3, bean.store_name)
            // The status is checked a second time to choose the extra views. "1" shows view 8 and
            // the two buttons "赠送好友" (gold outline) and "立即使用" (red outline). "3", "4" and every
            // other value show badge view 9 with wy_experience_voucher_bg_4, bg_1 and bg_2
            // respectively.
            when (bean.status) {
                "1" -> {
                    setGone(R.id.wy_adapter_eva_8, false)
                    setGone(R.id.wy_adapter_eva_4, false)
                    setBackgroundResource(
                        R.id.wy_adapter_eva_4, R.drawable.wy_shape_bg_ffffff_sr_cr_b_c69154_l1)
                    setText(R.id.wy_adapter_eva_4, "赠送好友")
                    setTextColor(
                        R.id.wy_adapter_eva_4,
                        Utils.parseColorOr("#C59053")
                    )
                    setGone(R.id.wy_adapter_eva_5, false)
                    setBackgroundResource(
                        R.id.wy_adapter_eva_5, R.drawable.wy_shape_bg_ffffff_sr_cr_b_e80404_l1)
                    setText(R.id.wy_adapter_eva_5, "立即使用")
                    setTextColor(
                        R.id.wy_adapter_eva_5,
                        Utils.parseColorOr("#E80404")
                    )
                }
                "3" -> {
                    setGone(R.id.wy_adapter_eva_9, false)
                    setBackgroundResource(R.id.wy_adapter_eva_9, R.drawable.wy_experience_voucher_bg_4)
                }
                "4" -> {
                    setGone(R.id.wy_adapter_eva_9, false)
                    setBackgroundResource(R.id.wy_adapter_eva_9, R.drawable.wy_experience_voucher_bg_1)
                }
                else -> {
                    setGone(R.id.wy_adapter_eva_9, false)
                    setBackgroundResource(R.id.wy_adapter_eva_9, R.drawable.wy_experience_voucher_bg_2)
                }
            }
        }
    }
}
