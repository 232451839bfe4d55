package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.db.SPSystemUtil
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.model.SignDayM
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import kotlin.jvm.internal.Ref

object DialogUtil {

    /** 初次设置默认首页 */
    fun showSetHomeSelect(
        dialog: Dialog?,
        context: Context?,
        showHint: Boolean,
        onMyListener: OnMyListener,
        mustShow: Boolean = false,
        showSelectType: String?
    ): Dialog? {
        // Null context, logged-out user, or an already-recorded default ("1") all return null,
        // even when a dialog is passed in. A caller that stores the result loses its reference.
        val mContext = context ?: return null
        // 未登录
        if (!SPUserUtil.isLogin()) return null
        // 不是第一次
        if (!mustShow && SPSystemUtil.isShowHomeDefault() == "1") return null

        // A passed-in dialog is only shown again. Its selection, hint visibility and listeners
        // stay as they were when it was first built, and later argument values are ignored.
        if (dialog == null) {
            val extDialog = initDialog(
                mContext,
                R.layout.wy_dialog_home_select,
                Gravity.BOTTOM,
                true,
                false,
                listener = onMyListener
            )

            // Shared with the click listeners, which update the current selection
            val selectType = Ref.ObjectRef<String?>()
            selectType.element = SPUserUtil.homeSelect
            // A non-empty showSelectType takes precedence over the stored home selection. The same
            // value is also handed to the confirm listener.
            if (!showSelectType.isNullOrEmpty()) selectType.element = showSelectType
            val ivHome = extDialog.findViewById<ImageView>(R.id.wy_dhs_select_home)
            val ivSeconds = extDialog.findViewById<ImageView>(R.id.wy_dhs_select_seconds)
            // "0" pre-checks the seconds option and "1" pre-checks the home option. Any other
            // value leaves both images as the layout defines them.
            if (selectType.element == "0") {
                ivSeconds.setImageResource(R.drawable.wy_checked)
            }
            // Both option listeners share selectType and receive the opposite image view, so a
            // click can update the shared selection and the other option's image.
            ivSeconds.setOnClickListener(
                SecondsClickListener(ivSeconds, selectType, ivHome)
            )
            if (selectType.element == "1") {
                ivHome.setImageResource(R.drawable.wy_checked)
            }
            ivHome.setOnClickListener(
                HomeClickListener(ivHome, selectType, ivSeconds)
            )

            // Exactly one of the two hint views is visible: the full hint when showHint is true,
            // otherwise the top variant.
            if (showHint) {
                extDialog.findViewById<View>(R.id.wy_dhs_hint).visibility = View.VISIBLE
                extDialog.findViewById<View>(R.id._wy_dhs_hint_top).visibility = View.GONE
            } else {
                extDialog.findViewById<View>(R.id.wy_dhs_hint).visibility = View.GONE
                extDialog.findViewById<View>(R.id._wy_dhs_hint_top).visibility = View.VISIBLE
            }

            extDialog.findViewById<View>(R.id.wy_dhs_cancel).setOnClickListener(
                SetHomeCancelClickListener(extDialog)
            )
            extDialog.findViewById<View>(R.id.wy_dhs_sure).setOnClickListener(
                SureClickListener(selectType, showSelectType, showHint, onMyListener)
            )
            extDialog.show()
            return extDialog
        }
        dialog.show()
        return dialog
    }

    /** 商户信息*/
    fun showShopEditIdCardInfo(
        dialog: Dialog?,
        context: Context,
        onMyListener: OnMyListener
    ): Dialog {
        // A passed-in dialog keeps whatever the fields held when it was last closed. Stored info
        // is read only when the dialog is built.
        if (dialog == null) {
            val extDialog = initDialog(
                context,
                R.layout.wy_dialog_shop_edit_idcard_info,
                Gravity.CENTER,
                true,
                fullWidth = true
            )

            // 商户信息
            val shopEditIdCardInfoM = SPSystemUtil.getShopEditIdCardInfoM()
            val edName = extDialog.findViewById<EditText>(R.id.wy_dialog_seii_5)
            // Assigning filters replaces any filters set in the layout. The filters are installed
            // before the stored text is written, so they also apply to that text: an overlong
            // stored name would be cut to the length limit.
            edName.filters = arrayOf(
                InputFilter.LengthFilter(Utils.getIntegerFromValues(R.integer.wy_max_identity_name_length)),
                ViewUtil.NotNewlineInputFilter()
            )
            ViewUtil.setEditText(edName, shopEditIdCardInfoM?.name)
            val edIdCard = extDialog.findViewById<EditText>(R.id.wy_dialog_seii_7)
            edIdCard.filters = arrayOf(
                InputFilter.LengthFilter(Utils.getIntegerFromValues(R.integer.wy_max_identity_card_length)),
                ViewUtil.NotNewlineInputFilter()
            )
            ViewUtil.setEditText(edIdCard, shopEditIdCardInfoM?.idCard)
            extDialog.findViewById<View>(R.id.wy_dialog_seii_9)
                .setOnClickListener(
                    ShopEditCancelClickListener(extDialog)
                )
            extDialog.findViewById<View>(R.id.wy_dialog_seii_10)
                .setOnClickListener(
                    ShopEditSaveClickListener(
                        extDialog,
                        edName,
                        edIdCard,
                        onMyListener
                    )
                )

            extDialog.show()
            return extDialog
        }
        dialog.show()
        return dialog
    }

    /* ###########################################签到########################################### */

    fun showSignDay(
        dialog: Dialog?,
        context: Context?,
        data: SignDayM?,
        onMyListener: OnMyListener
    ): Dialog? {
        // Null context or null data returns null without showing anything, including a dialog that
        // was passed in.
        val mContext = context ?: return null
        val mData = data ?: return null
        if (dialog == null) {
            val extDialog = initDialog(
                mContext,
                R.layout.wy_dialog_sign_day,
                Gravity.CENTER,
                false,
                listener = onMyListener
            )

            // Toggle state shared with the click listener
            val toggled = Ref.BooleanRef()
            // The toggle starts off on every new dialog. The listener reads and updates this
            // shared flag.
            toggled.element = false
            val tvToggle = extDialog.findViewById<View>(R.id.wy_dialog_sign_day_14)
            extDialog.findViewById<View>(R.id.wy_dialog_sign_day_13)
                .setOnClickListener(
                    SignDayToggleClickListener(
                        toggled,
                        tvToggle
                    )
                )

            val signinRecord = mData.signin_record
            val days = Utils.parseInt(signinRecord?.days)

            val signinList = mData.signin
            // 对应的兔头数
            var day1 = 0
            var day2 = 0
            var day3 = 0
            var day4 = 0
            var day5 = 0
            var day6 = 0
            var day7 = 0
            // Rabbit counts are read only when the list has at least seven entries, and only the
            // first seven are used. A shorter or null list shows "+0兔头" on every day.
            if (signinList != null && signinList.size >= 7) {
                val signInBean0 = signinList[0]
                day1 = Utils.parseInt(signInBean0?.rabbit)
                val signInBean1 = signinList[1]
                day2 = Utils.parseInt(signInBean1?.rabbit)
                val signInBean2 = signinList[2]
                day3 = Utils.parseInt(signInBean2?.rabbit)
                val signInBean3 = signinList[3]
                day4 = Utils.parseInt(signInBean3?.rabbit)
                val signInBean4 = signinList[4]
                day5 = Utils.parseInt(signInBean4?.rabbit)
                val signInBean5 = signinList[5]
                day6 = Utils.parseInt(signInBean5?.rabbit)
                val signInBean6 = signinList[6]
                day7 = Utils.parseInt(signInBean6?.rabbit)
            }

            val lists1 = mutableListOf<View>()
            val lists2 = mutableListOf<View>()
            val lists3 = mutableListOf<View>()

            extDialog.findViewById<TextView>(R.id.wy_dialog_sign_day_1)
                .text = mData.signin_record?.signin_desc

            // Every day cell includes the same layout and so repeats the same child ids. Each
            // lookup is therefore scoped to its own cell, and looking them up from extDialog would
            // return only the first match.
            val dialog2 = extDialog.findViewById<View>(R.id.wy_dialog_sign_day_2)
            val day1Title = dialog2.findViewById<TextView>(R.id.wy_include_dialog_sign_day_0)
            day1Title.text = "第1天"
            // lists1, lists2 and lists3 are parallel: index 0 to 6 is day 1 to 7, in the order the
            // cells are added here.
            lists1.add(day1Title)
            val day1Rabbit = dialog2.findViewById<View>(R.id.wy_include_dialog_sign_day_1)
            lists2.add(day1Rabbit)
            val day1Icon = dialog2.findViewById<View>(R.id.wy_include_dialog_sign_day_2)
            lists3.add(day1Icon)
            val day1RabbitCount = dialog2.findViewById<TextView>(R.id.wy_include_dialog_sign_day_3)
            day1RabbitCount.text = "+${day1}兔头"

            val dialog3 = extDialog.findViewById<View>(R.id.wy_dialog_sign_day_3)
            val day2Title = dialog3.findViewById<TextView>(R.id.wy_include_dialog_sign_day_0)
            day2Title.text = "第2天"
            lists1.add(day2Title)
            val day2Rabbit = dialog3.findViewById<View>(R.id.wy_include_dialog_sign_day_1)
            lists2.add(day2Rabbit)
            val day2Icon = dialog3.findViewById<View>(R.id.wy_include_dialog_sign_day_2)
            lists3.add(day2Icon)
            val day2RabbitCount = dialog3.findViewById<TextView>(R.id.wy_include_dialog_sign_day_3)
            day2RabbitCount.text = "+${day2}兔头"

            val dialog4 = extDialog.findViewById<View>(R.id.wy_dialog_sign_day_4)
            val day3Title = dialog4.findViewById<TextView>(R.id.wy_include_dialog_sign_day_0)
            day3Title.text = "第3天"
            lists1.add(day3Title)
            val day3Rabbit = dialog4.findViewById<View>(R.id.wy_include_dialog_sign_day_1)
            lists2.add(day3Rabbit)
            val day3Icon = dialog4.findViewById<View>(R.id.wy_include_dialog_sign_day_2)
            lists3.add(day3Icon)
            val day3RabbitCount = dialog4.findViewById<TextView>(R.id.wy_include_dialog_sign_day_3)
            day3RabbitCount.text = "+${day3}兔头"

            val dialog5 = extDialog.findViewById<View>(R.id.wy_dialog_sign_day_5)
            val day4Title = dialog5.findViewById<TextView>(R.id.wy_include_dialog_sign_day_0)
            day4Title.text = "第4天"
            lists1.add(day4Title)
            val day4Rabbit = dialog5.findViewById<View>(R.id.wy_include_dialog_sign_day_1)
            lists2.add(day4Rabbit)
            val day4Icon = dialog5.findViewById<View>(R.id.wy_include_dialog_sign_day_2)
            lists3.add(day4Icon)
            val day4RabbitCount = dialog5.findViewById<TextView>(R.id.wy_include_dialog_sign_day_3)
            day4RabbitCount.text = "+${day4}兔头"

            val dialog6 = extDialog.findViewById<View>(R.id.wy_dialog_sign_day_6)
            val day5Title = dialog6.findViewById<TextView>(R.id.wy_include_dialog_sign_day_0)
            day5Title.text = "第5天"
            lists1.add(day5Title)
            val day5Rabbit = dialog6.findViewById<View>(R.id.wy_include_dialog_sign_day_1)
            lists2.add(day5Rabbit)
            val day5Icon = dialog6.findViewById<View>(R.id.wy_include_dialog_sign_day_2)
            lists3.add(day5Icon)
            val day5RabbitCount = dialog6.findViewById<TextView>(R.id.wy_include_dialog_sign_day_3)
            day5RabbitCount.text = "+${day5}兔头"

            val dialog7 = extDialog.findViewById<View>(R.id.wy_dialog_sign_day_7)
            val day6Title = dialog7.findViewById<TextView>(R.id.wy_include_dialog_sign_day_0)
            day6Title.text = "第6天"
            lists1.add(day6Title)
            val day6Rabbit = dialog7.findViewById<View>(R.id.wy_include_dialog_sign_day_1)
            lists2.add(day6Rabbit)
            val day6Icon = dialog7.findViewById<View>(R.id.wy_include_dialog_sign_day_2)
            lists3.add(day6Icon)
            val day6RabbitCount = dialog7.findViewById<TextView>(R.id.wy_include_dialog_sign_day_3)
            day6RabbitCount.text = "+${day6}兔头"

            val dialog8 = extDialog.findViewById<View>(R.id.wy_dialog_sign_day_8)
            val day7Title = dialog8.findViewById<TextView>(R.id.wy_include_dialog_sign_day_0)
            day7Title.text = "第7天"
            lists1.add(day7Title)
            val day7Rabbit = dialog8.findViewById<View>(R.id.wy_include_dialog_sign_day_1)
            lists2.add(day7Rabbit)
            val day7Icon = dialog8.findViewById<View>(R.id.wy_include_dialog_sign_day_2)
            lists3.add(day7Icon)
            val day7RabbitCount = dialog8.findViewById<TextView>(R.id.wy_include_dialog_sign_day_3)
            day7RabbitCount.text = "+${day7}兔头"

            extDialog.findViewById<TextView>(R.id.wy_dialog_sign_day_9).text = "连续签到${days}天"

            extDialog.findViewById<View>(R.id.wy_dialog_sign_day_10)
                .setOnClickListener(
                    SignDayClickListener(
                        mData,
                        onMyListener
                    )
                )

            // 签到的天数处理 0-7
            if (days in 0..7) {
                for (index in 0 until days) {
                    // lists1 holds TextViews. The icon entries in lists3 must be ImageViews in the
                    // layout, or the cast below throws.
                    val signTextView = lists1[index] as TextView
                    val signView = lists2[index]
                    signView.background = Utils.getDrawableFromValues(R.drawable.wy_shape_bg_fdf3ef_sr_cblbr_c)
                    val signImageView = lists3[index] as ImageView
                    // The last signed day is labelled as today. For example, with days = 3, cells
                    // 0 and 1 get the past-day styling and cell 2 gets "今天" and the today icon.
                    if (index == days - 1) { // 今天
                        signTextView.text = "今天"
                        signTextView.background =
                            Utils.getDrawableFromValues(R.drawable.wy_shape_bg_d01315_sr_ctltr_c)
                        signImageView.setImageDrawable(
                            Utils.getDrawableFromValues(R.drawable.wy_sign_day_1)
                        )
                    } else {
                        signTextView.background =
                            Utils.getDrawableFromValues(R.drawable.wy_shape_bg_ffa825_sr_ctltr_c)
                        signImageView.setImageDrawable(
                            Utils.getDrawableFromValues(R.drawable.wy_sign_day_2)
                        )
                    }
                }
            }

            extDialog.show()
            return extDialog
        }
        dialog.show()
        return dialog
    }
}
