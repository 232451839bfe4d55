package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.view.MyWheelView

object DialogUtil {

    fun showCommon5(dialog: Dialog?, context: Context?, title: String, data: List<String>?, onMyListener: OnMyListener): Dialog? {
        // Null is returned without showing anything. The empty check is what makes data[0] below
        // always valid.
        if (context == null || data.isNullOrEmpty()) return null
        // A dialog passed back in is only shown again. Its wheels, title and listener keep what
        // the first call built, so a new title or list is ignored.
        return dialog?.apply { show() } ?: initDialog(context, R.layout.wy_dialog_common_5, Gravity.BOTTOM, true, onDismissListener = onMyListener).also {
            it.findViewById<TextView>(R.id.wy_dialog_common5_4).text = title

            var currentSgLeft = data[0]
            var currentSgCenter = 0
            var myWheelView: MyWheelView? = null
            // Exactly one of the two wheels is assigned below. The other stays null when both are
            // handed to the confirm listener.
            var wheelView: WheelView? = null

            // Items containing line breaks are shown in the multi-line wheel
            if (data[0].contains("\n")) {
                // Only the first item is tested for a line break. A list where only later items
                // contain one still uses the plain WheelView.
                myWheelView = it.findViewById<MyWheelView>(R.id.wy_dialog_common5_3).apply {
                    visibility = View.VISIBLE
                    setDividerType(MyWheelView.DividerType.FILL)
                    setDividerColor(Utils.parseColor("#EEEEEE"))
                    setDividerWidth(Utils.getDimensionPixelSize(R.dimen.wy_line_height_1))
                    setCyclic(false)
                    setItemsVisibleCount(5)
                    setLineSpacingMultiplier(2f)
                    setTypeface(Typeface.DEFAULT_BOLD)
                    setTextSize(18f)
                    setAdapter(ArrayWheelAdapter(data))
                }
            } else {
                wheelView = it.findViewById<WheelView>(R.id.wy_dialog_common5_5).apply {
                    visibility = View.VISIBLE
                    setDividerType(WheelView.DividerType.FILL)
                    setDividerColor(Utils.parseColor("#EEEEEE"))
                    setDividerWidth(Utils.getDimensionPixelSize(R.dimen.wy_line_height_1))
                    setCyclic(false)
                    setItemsVisibleCount(5)
                    setLineSpacingMultiplier(2f)
                    setTypeface(Typeface.DEFAULT_BOLD)
                    setTextSize(18f)
                    setAdapter(ArrayWheelAdapter(data))
                }
            }

            it.findViewById<View>(R.id.wy_dialog_common5_1).apply {
                findViewById<TextView>(R.id.wy_include_bb).apply {
                    background = Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                    text = "确认"
                    // The listener is built with the selection as it stands here, the first item
                    // and index 0, along with the live wheel views.
                    setOnClickListener(Common5ConfirmListener(it, myWheelView, currentSgCenter, currentSgLeft, wheelView, title, data, onMyListener))
                }
            }

            it.show()
        }
    }

    fun showCommon6(dialog: Dialog?, context: Context?, title: String, data1: List<String>, data2: List<String>, onMyListener: OnMyListener, centerString: String, checkUnit: String?): Dialog? {
        // Both lists must be non-empty so data1[0] and data2[0] below are valid.
        if (context == null || data1.isEmpty() || data2.isEmpty()) return null
        return dialog?.apply { show() } ?: initDialog(context, R.layout.wy_dialog_common_6, Gravity.BOTTOM, true, onDismissListener = onMyListener).also {
            it.findViewById<TextView>(R.id.wy_dialog_common5_4).text = title

            it.findViewById<TextView>(R.id.wy_dialog_common5_7).text = centerString

            var currentSgLeft = data1[0]
            val leftWheelView = it.findViewById<WheelView>(R.id.wy_dialog_common5_3).apply {
                visibility = View.VISIBLE
                setDividerType(WheelView.DividerType.FILL)
                setDividerColor(Utils.parseColor("#EEEEEE"))
                setDividerWidth(Utils.getDimensionPixelSize(R.dimen.wy_line_height_1))
                setCyclic(false)
                setItemsVisibleCount(5)
                setLineSpacingMultiplier(2f)
                setTypeface(Typeface.DEFAULT_BOLD)
                setTextSize(18f)
                setAdapter(ArrayWheelAdapter(data1))
            }

            var currentSgRight = data2[0]
            val rightWheelView = it.findViewById<WheelView>(R.id.wy_dialog_common5_5).apply {
                visibility = View.VISIBLE
                setDividerType(WheelView.DividerType.FILL)
                setDividerColor(Utils.parseColor("#EEEEEE"))
                setDividerWidth(Utils.getDimensionPixelSize(R.dimen.wy_line_height_1))
                setCyclic(false)
                setItemsVisibleCount(5)
                setLineSpacingMultiplier(2f)
                setTypeface(Typeface.DEFAULT_BOLD)
                setTextSize(18f)
                setAdapter(ArrayWheelAdapter(data2))
            }

            it.findViewById<View>(R.id.wy_dialog_common5_1).apply {
                findViewById<TextView>(R.id.wy_include_bb).apply {
                    background = Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                    text = "确认"
                    // The starting values passed here are the first item of each list. The wheels
                    // themselves are passed too, so later scrolling is visible through them.
                    setOnClickListener(Common6ConfirmListener(it, leftWheelView, currentSgLeft, rightWheelView, currentSgRight, title, centerString, data1, data2, checkUnit, onMyListener))
                }
            }

            it.show()
        }
    }

    fun showCommon7(dialog: Dialog?, context: Context?, title: String?, content: String?, leftString: String?, rightString: String?, onMyListener: OnMyListener?, isCancel: Boolean, rightTextBg: Int, rightTextColor: String, titleTextColor: String, useOneBtn: Boolean, titleSS: SpannableString?): Dialog? {
        if (context == null) return null
        // isCancel only takes effect when the dialog is first built. A reused dialog keeps its
        // earlier setting.
        return dialog?.apply { show() } ?: initDialog(context, R.layout.wy_dialog_common_7, Gravity.CENTER, true, isCancel, onDismissListener = onMyListener).also {
            it.findViewById<TextView>(R.id.wy_dialog_common7_title).apply {
                setTextColor(Utils.parseColor(titleTextColor))
                // A non-null titleSS always wins over the plain title.
                text = titleSS ?: title
            }

            it.findViewById<TextView>(R.id.wy_dialog_common7_hint).apply {
                // Null and empty content both hide the hint view.
                if (content.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = content
                }
            }

            // In one-button mode btn1 and btn2 get no text or listener here. Only btn3 is wired,
            // and it still receives the left and right strings and colours.
            if (useOneBtn) {
                it.findViewById<View>(R.id.wy_dialog_common7_btn2_ui).apply {
                    visibility = View.GONE
                }
                it.findViewById<View>(R.id.wy_dialog_common7_btn1_ui_line).apply {
                    visibility = View.VISIBLE
                }
                it.findViewById<View>(R.id.wy_dialog_common7_btn3).apply {
                    visibility = View.VISIBLE
                }

                it.findViewById<TextView>(R.id.wy_dialog_common7_btn3).setOnClickListener(Common7OneBtnListener(it, titleTextColor, titleSS, title, content, useOneBtn, onMyListener, leftString, rightTextBg, rightTextColor, rightString))
            } else {
                it.findViewById<TextView>(R.id.wy_dialog_common7_btn1).apply {
                    text = leftString
                }.setOnClickListener(Common7LeftListener(it, titleTextColor, titleSS, title, content, useOneBtn, onMyListener, leftString, rightTextBg, rightTextColor, rightString))

                it.findViewById<TextView>(R.id.wy_dialog_common7_btn2).apply {
                    // rightTextBg is a drawable resource id, while rightTextColor is a colour
                    // string that Utils.parseColor reads.
                    background = Utils.getDrawableFromValues(rightTextBg)
                    setTextColor(Utils.parseColor(rightTextColor))
                    text = rightString
                }.setOnClickListener(Common7RightListener(it, titleTextColor, titleSS, title, content, useOneBtn, onMyListener, leftString, rightTextBg, rightTextColor, rightString))
            }

            it.show()
        }
    }

    fun showCorporatePaymentQrCode(dialog: Dialog?, context: Context?, codeImg: String?, downloadCodeImg: String?, onMyListener: OnMyListener): Dialog? {
        if (context == null) return null
        // Unlike the other dialogs here, no dismiss listener is attached, and the background dim
        // is set to half.
        return dialog?.apply { show() } ?: initDialog(context, R.layout.wy_dialog_corporate_payment_qrcode, Gravity.CENTER, false, dimAmount = 0.5f).also {
            it.findViewById<ImageView>(R.id.wy_dialog_cpq_1).apply {
                PictureUtil.loadImage(context, this, codeImg, R.drawable.wy_default_grey_1, false)

                // Long press is the only interaction wired on the image. The handler gets both
                // codeImg and downloadCodeImg.
                setOnLongClickListener(CorporatePaymentQrLongClickListener(context, codeImg, onMyListener, downloadCodeImg))
            }

            it.show()
        }
    }

    /**
     * The context is non-null here, so a Dialog is always returned.
     */
    fun showCrossBorderShopNotice(dialog: Dialog?, context: Context): Dialog {
        return dialog?.apply { show() } ?: initDialog(context, R.layout.wy_dialog_cross_border_shop_notice, Gravity.CENTER, true).also {
            it.findViewById<View>(R.id.wy_dialog_cbsn_3).setOnClickListener(CrossBorderShopNoticeClickListener(it))

            it.show()
        }
    }

    fun showDistributionMode1(dialog: Dialog?, context: Context?, addressManage: AddressManageBean?, time: String?, onMyListener: OnMyListener): Dialog? {
        if (context == null) return null
        // This check runs before the reuse branch, so a missing address shows a toast and never
        // reopens an existing dialog either.
        if (addressManage == null) { // 先完善地址
            ToastUtil.getInstance().showToast("请先设置收货地址")
            return null
        }
        return dialog?.apply { show() } ?: initDialog(context, R.layout.wy_dialog_distribution_mode, Gravity.BOTTOM, true, onDismissListener = onMyListener).also { dl ->
            dl.findViewById<TextView>(R.id.wy_dialog_dm_7).text = time
            dl.findViewById<TextView>(R.id.wy_dialog_dm_9).text = addressManage.consignee
            dl.findViewById<TextView>(R.id.wy_dialog_dm_10).text = addressManage.consignee_phone

            val wyDialogDmIncBal = dl.findViewById<View>(R.id.wy_dialog_dm_12)
            val wyDialogDmIncBl = dl.findViewById<View>(R.id.wy_dialog_dm_13)
            val wyDialogDmIncLabel = dl.findViewById<TextView>(R.id.wy_dialog_dm_14)
            val wyDialogDmIncLal = dl.findViewById<View>(R.id.wy_dialog_dm_15)
            // is_default is compared with the string "1". Any other value, including null, hides
            // both default markers.
            if (addressManage.is_default == "1") {
                wyDialogDmIncBal?.visibility = View.VISIBLE
                wyDialogDmIncBl?.visibility = View.VISIBLE
            } else {
                wyDialogDmIncBal?.visibility = View.GONE
                wyDialogDmIncBl?.visibility = View.GONE
            }

            // Null and empty labels both hide the label and its companion view.
            if (!addressManage.label.isNullOrEmpty()) {
                wyDialogDmIncLabel?.text = addressManage.label
                wyDialogDmIncLabel?.visibility = View.VISIBLE
                wyDialogDmIncLal?.visibility = View.VISIBLE
            } else {
                wyDialogDmIncLabel?.visibility = View.GONE
                wyDialogDmIncLal?.visibility = View.GONE
            }

            val wyDialogDmIncAddress = dl.findViewById<TextView>(R.id.wy_dialog_dm_16)
            // For example, province "A", city "B" and town "C" give "A B C".
            wyDialogDmIncAddress?.text = addressManage.`province_name` + " " + addressManage.`city_name` + " " + addressManage.`town_name`

            val wyDialogDmIncAddress1 = dl.findViewById<TextView>(R.id.wy_dialog_dm_17)
            wyDialogDmIncAddress1?.text = addressManage.address

            dl.findViewById<View>(R.id.wy_dialog_dm_4).apply {
                findViewById<TextView>(R.id.wy_include_bb).apply {
                    text = "确认"
                    setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                    // The confirm listener gets the dialog along with the time and address shown.
                    setOnClickListener(DistributionMode1ConfirmListener(dl, time, addressManage, onMyListener))
                }
            }

            // The address row's listener gets the same time and address but is not given the
            // dialog.
            dl.findViewById<View>(R.id.wy_dialog_dm_3).setOnClickListener(DistributionMode1AddressListener(time, addressManage, onMyListener))

            dl.show()
        }
    }
}
