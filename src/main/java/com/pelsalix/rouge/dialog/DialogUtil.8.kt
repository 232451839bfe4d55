package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.db.SPSendAuctionDraftUtil
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.TemperatureView

/**
 * Each show method that takes a dialog builds it only when that dialog is null, and otherwise just
 * shows it again. Callers must keep the returned Dialog and pass it back, and state captured in
 * the listeners (isChange, grade, selections) carries over between showings.
 */
object DialogUtil {
    /**
     * 编辑适饮温度
     */
    fun showKnowWineEditTemperature(dialog: Dialog?, context: Context?, onMyListener: OnMyListener): Dialog? {
        // A null context returns null without showing anything, so callers must handle a null
        // result.
        if (context == null) {
            return null
        }
        if (dialog == null) {
            val layout = R.layout.wy_dialog_know_wine_edit_temperature
            val gravity = Gravity.BOTTOM
            val cancelable = true
            val mDialog = initDialog(context, layout, gravity, cancelable, listener = onMyListener)
            // 温度是否被修改过
            var isChange = false
            val temperatureView = mDialog.findViewById<TemperatureView>(R.id.wy_dialog_kwett_8)
            val sure = mDialog.findViewById<View>(R.id.wy_dialog_kwett_1).findViewById<TextView>(R.id.wy_include_bb)
            sure.text = "确定"
            sure.setOnClickListener {
                // The listener fires only if the temperature view reported a change; confirming an
                // untouched dialog just dismisses it.
                if (isChange) {
                    onMyListener.onListener(temperatureView)
                }
                mDialog.dismiss()
            }
            val temperatureText = mDialog.findViewById<TextView>(R.id.wy_dialog_kwett_5)
            temperatureView.setOnMyListener(object : OnMyListener {
                override fun onListener(vararg objects: Any?) {
                    isChange = true
                    // The first reported change enables the confirm button.
                    sure.isEnabled = true
                    // This displays the first callback argument as text, or clears the label when
                    // no argument is passed.
                    temperatureText.text = objects.firstOrNull()?.toString()
                }
            })
            mDialog.show()
            return mDialog
        }
        dialog.show()
        return dialog
    }

    /**
     * 评分
     */
    fun showKnowWineGrade(dialog: Dialog?, context: Context?, onMyListener: OnMyListener): Dialog? {
        if (context == null) {
            return null
        }
        if (dialog == null) {
            val layout = R.layout.wy_dialog_know_wine_edit_grade
            val gravity = Gravity.BOTTOM
            val cancelable = true
            val mDialog = initDialog(context, layout, gravity, cancelable, listener = onMyListener)
            var isChange = false
            var grade = 0
            val content = mDialog.findViewById<EditText>(R.id.wy_dialog_kwe_grade_2)
            val sure = mDialog.findViewById<View>(R.id.wy_dialog_kwe_grade_1).findViewById<TextView>(R.id.wy_include_bb)
            sure.text = "确定"
            sure.setOnClickListener {
                // The dialog is dismissed before the callback. If only the text was edited and no
                // star was tapped, grade is still 0.
                mDialog.dismiss()
                onMyListener.onListener(grade, content.text.toString())
            }
            // This assignment replaces any filters from the layout. Length is capped by the
            // resource value, and the second filter blocks newlines.
            content.filters = arrayOf(
                    InputFilter.LengthFilter(Utils.getIntegerFromValues(R.integer.wy_max_text_length)),
                    ViewUtil.NotNewlineInputFilter())
            content.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Any text change, including clearing the field, enables confirm.
                    sure.isEnabled = true
                }
            })
            val star1 = mDialog.findViewById<View>(R.id.wy_dialog_kwe_grade_7)
            val star2 = mDialog.findViewById<View>(R.id.wy_dialog_kwe_grade_8)
            val star3 = mDialog.findViewById<View>(R.id.wy_dialog_kwe_grade_9)
            val star4 = mDialog.findViewById<View>(R.id.wy_dialog_kwe_grade_10)
            val star5 = mDialog.findViewById<View>(R.id.wy_dialog_kwe_grade_11)
            val maxGrade = 5
            // 选中前 value 颗星
            fun selectGrade(value: Int) {
                grade = value
                val stars = arrayOf(star1, star2, star3, star4, star5)
                // Stars below value are selected and the rest cleared. For example, selectGrade(3)
                // selects star1..star3 and clears star4 and star5, so tapping a lower star shrinks
                // the selection.
                for (index in 0 until maxGrade) {
                    stars[index].isSelected = index < value
                }
                // The isChange flag makes the enable step run only on the first star tap.
                if (!isChange) {
                    isChange = true
                    sure.isEnabled = true
                }
            }
            star1.setOnClickListener { selectGrade(1) }
            star2.setOnClickListener { selectGrade(2) }
            star3.setOnClickListener { selectGrade(3) }
            star4.setOnClickListener { selectGrade(4) }
            star5.setOnClickListener { selectGrade(5) }
            mDialog.show()
            return mDialog
        }
        dialog.show()
        return dialog
    }

    /**
     * 新人弹框
     */
    fun showNewPerson(dialog: Dialog?, context: Context?, onMyListener: OnMyListener): Dialog? {
        if (context == null) {
            return null
        }
        if (dialog == null) {
            val layout = R.layout.wy_dialog_new_person
            val gravity = Gravity.CENTER
            val cancelable = true
            val useEventBus = false
            val dimAmount = 0.6f
            val mDialog = initDialog(context, layout, gravity, cancelable, useEventBus, dimAmount)
            mDialog.findViewById<View>(R.id.wy_dialog_np_cancel).setOnClickListener {
                mDialog.dismiss()
                onMyListener.onListener(0)
            }
            // The cover click reports 1 but leaves the dialog open, unlike cancel, which dismisses
            // and reports 0.
            mDialog.findViewById<View>(R.id.wy_dialog_np_cover).setOnClickListener {
                onMyListener.onListener(1)
            }
            val parent = mDialog.findViewById<View>(R.id.wy_dialog_np_parent)
            val layoutParams = parent.layoutParams
            // The parent is stretched to the full screen size from
            // Utils.getScreenWidth/Height(false).
            layoutParams.width = Utils.getScreenWidth(false)
            layoutParams.height = Utils.getScreenHeight(false)
            mDialog.show()
            return mDialog
        }
        dialog.show()
        return dialog
    }

    /**
     * 新人领取弹框
     */
    fun showNewPersonReceive(context: Context?, onMyListener: OnMyListener): Dialog? {
        if (context == null) {
            return null
        }
        // This method has no dialog parameter, so every call builds a new dialog. Callbacks
        // receive (code, context).
        val layout = R.layout.wy_dialog_new_person_receive
        val gravity = Gravity.CENTER
        val cancelable = true
        val useEventBus = false
        val dimAmount = 0.6f
        val dialog = initDialog(context, layout, gravity, cancelable, useEventBus, dimAmount)
        dialog.findViewById<View>(R.id.wy_dialog_npr_cancel).setOnClickListener {
            dialog.dismiss()
            onMyListener.onListener(0, context)
        }
        dialog.findViewById<View>(R.id.wy_dialog_npr_cover).setOnClickListener {
            onMyListener.onListener(1, context)
        }
        // This layout must also contain a view with the id wy_dialog_np_parent, or findViewById
        // returns null here.
        val parent = dialog.findViewById<View>(R.id.wy_dialog_np_parent)
        val layoutParams = parent.layoutParams
        layoutParams.width = Utils.getScreenWidth(false)
        layoutParams.height = Utils.getScreenHeight(false)
        dialog.show()
        return dialog
    }

    /**
     * 验证码未收到
     */
    fun showNotReceiveVerificationCode(dialog: Dialog?, context: Context?): Dialog? {
        if (context == null) {
            return null
        }
        if (dialog == null) {
            val layout = R.layout.wy_dialog_not_receive_verification_code
            val gravity = Gravity.CENTER
            val cancelable = true
            val mDialog = initDialog(context, layout, gravity, cancelable)
            mDialog.findViewById<View>(R.id.wy_dialog_nrvc_6).setOnClickListener { mDialog.dismiss() }
            mDialog.show()
            return mDialog
        }
        dialog.show()
        return dialog
    }

    /**
     * 加入心愿清单提示弹框
     */
    fun showOnceOrderAdd(context: Context?) {
        val string = "已加入“我的-心愿清单”，上架后会第一时间提醒您哦！"
        val spanner = SpannableString(string)
        // The highlighted phrase starts at index 3 because it follows the three characters 已加入.
        // The index must be updated if the text before it changes.
        ViewUtil.setColorSpan(spanner, string, arrayOf("“我的-心愿清单”"), arrayOf(3), "#E80404")
        showCommon(null, context, null, "我知道了", "查看清单", object : OnMyListener {
            override fun onListener(vararg objects: Any?) {
            }
        }, colorText = "#E80404", spanned = spanner)
    }

    /**
     * 预付定金提示弹框
     */
    fun showPrepaymentHint(context: Context?): Dialog? {
        if (context == null) {
            return null
        }
        val layout = R.layout.wy_dialog_prepayment_hint
        val gravity = Gravity.CENTER
        val cancelable = true
        val useEventBus = false
        val dialog = initDialog(context, layout, gravity, cancelable, useEventBus)
        // "额外优惠" begins at index 7, after 预付订金可享受, so the index must change if that prefix
        // changes.
        ViewUtil.setTextColorSpan(dialog.findViewById<TextView>(R.id.wy_dialog_ph_title), "预付订金可享受额外优惠，若未支付尾款，订金将在24小时内自动退回。",
                arrayOf("额外优惠"), arrayOf(7), "#E80404")
        dialog.findViewById<View>(R.id.wy_dialog_ph_sure).setOnClickListener { dialog.dismiss() }
        val bg = dialog.findViewById<View>(R.id.wy_dialog_ph_bg)
        val layoutParams = bg.layoutParams
        // For example, on a 1080px-wide screen where dp2px(104f) is 312, the width is 768 and the
        // height is (768 * 0.7).toInt() = 537. The fraction is truncated.
        val bgWidth = Utils.getScreenWidth(false) - Utils.dp2px(104f)
        layoutParams.width = bgWidth
        layoutParams.height = (bgWidth * 0.7).toInt()
        dialog.show()
        return dialog
    }

    fun showReleaseReception(dialog: Dialog?, context: Context?): Dialog? {
        if (context == null) {
            return null
        }
        if (dialog == null) {
            val layout = R.layout.wy_dialog_release_reception
            val gravity = Gravity.CENTER
            // With cancelable false, the _8 view is the only shown way to dismiss this dialog.
            val cancelable = false
            val useEventBus = false
            val mDialog = initDialog(context, layout, gravity, cancelable, useEventBus)
            val release = mDialog.findViewById<TextView>(R.id.wy_dialog_release_reception_1)
            mDialog.findViewById<View>(R.id.wy_dialog_release_reception_4).setOnClickListener {
            }
            mDialog.findViewById<View>(R.id.wy_dialog_release_reception_6).setOnClickListener {
                // This toggles the selected state of the _1 view, so its look can switch on each
                // tap.
                release.isSelected = !release.isSelected
            }
            mDialog.findViewById<View>(R.id.wy_dialog_release_reception_8).setOnClickListener { mDialog.dismiss() }
            mDialog.show()
            return mDialog
        }
        dialog.show()
        return dialog
    }

    /**
     * 搜索反馈展示弹框
     */
    fun showSearchFeedback(dialog: Dialog?, context: Context?, onMyListener: OnMyListener): Dialog? {
        if (context == null) {
            return null
        }
        if (dialog == null) {
            val layout = R.layout.wy_search_feedback
            val gravity = Gravity.BOTTOM
            val cancelable = true
            val useEventBus = false
            // dimAmount is 0.0f here, unlike the 0.6f used by the new-person dialogs.
            val dimAmount = 0.0f
            val mDialog = initDialog(context, layout, gravity, cancelable, useEventBus, dimAmount, listener = onMyListener)
            // All three buttons dismiss first and then report 0 for cancel, 1 for satisfied and 2
            // for dissatisfied.
            mDialog.findViewById<View>(R.id.wy_dialog_search_feedback_cancel).setOnClickListener {
                mDialog.dismiss()
                onMyListener.onListener(0)
            }
            mDialog.findViewById<View>(R.id.wy_dialog_search_feedback_satisfied).setOnClickListener {
                mDialog.dismiss()
                onMyListener.onListener(1)
            }
            mDialog.findViewById<View>(R.id.wy_dialog_search_feedback_dissatisfied).setOnClickListener {
                mDialog.dismiss()
                onMyListener.onListener(2)
            }
            mDialog.show()
            return mDialog
        }
        dialog.show()
        return dialog
    }

    /**
     * 发布拍卖，选择提交类型
     */
    fun showSendAuctionChooseType(context: Context?, onMyListener: OnMyListener?) {
        // The checks run in order: null context, then login, then auction identification. Only a
        // logged-in, identified user reaches the chooser; otherwise the login screen or the
        // real-name dialog opens instead.
        if (context == null) {
            return
        }
        if (!SPUserUtil.isLogin()) {
            LoginActivity.intentTo(context)
            return
        }
        if (!SPUserUtil.isAuctionIdentification()) {
            showSendAuctionRealName(context)
            return
        }
        val layout = R.layout.wy_dialog_send_auction_choose_type
        val gravity = Gravity.CENTER
        val cancelable = true
        // Every call builds a new dialog. Callbacks receive (context, code), the reverse of
        // showNewPersonReceive.
        val dialog = initDialog(context, layout, gravity, cancelable)
        val sact = dialog.findViewById<View>(R.id.wy_dialog_sact)
        val layoutParams = sact.layoutParams
        val screenWidth = Utils.getScreenWidth(false) - Utils.dp2px(100f)
        layoutParams.width = screenWidth
        // The height is 1.06 times the width. The width is the screen width minus 100dp.
        layoutParams.height = ((screenWidth * 1.06).toInt())
        // 草稿箱
        dialog.findViewById<View>(R.id.wy_dialog_sact_draft).setOnClickListener {
            dialog.dismiss()
            // The listener is nullable, so with null the buttons only dismiss the dialog.
            onMyListener?.onListener(context, 0)
        }
        val draftNumber = dialog.findViewById<TextView>(R.id.wy_dialog_sact_draft_count)
        val keys = SPSendAuctionDraftUtil.getKeys()
        // A null key list shows as a draft count of 0.
        draftNumber.text = (if (keys == null) 0 else keys.size).toString()
        dialog.findViewById<View>(R.id.wy_dialog_sact_left).setOnClickListener {
            dialog.dismiss()
            onMyListener?.onListener(context, 1)
        }
        dialog.findViewById<View>(R.id.wy_dialog_sact_right).setOnClickListener {
            dialog.dismiss()
            onMyListener?.onListener(context, 2)
        }
        // 关闭
        dialog.findViewById<View>(R.id.wy_dialog_sact_close).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * 发布拍卖，图片样例
     */
    fun showSendAuctionImgDemo(context: Context) {
        val layout = R.layout.wy_dialog_send_auction_img_demo
        val gravity = Gravity.BOTTOM
        val cancelable = true
        val dialog = initDialog(context, layout, gravity, cancelable)
        val sareda = dialog.findViewById<View>(R.id.wy_dialog_said)
        val layoutParams = sareda.layoutParams
        layoutParams.width = Utils.getScreenWidth(false)
        // The view spans the screen width, and WRAP_CONTENT lets its height follow the content.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // 关闭按钮
        dialog.findViewById<View>(R.id.wy_dialog_said_close).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * 发布拍卖，图片样例
     */
    fun showSendAuctionImgDemo1(context: Context) {
        val layout = R.layout.wy_dialog_send_auction_img_demo1
        val gravity = Gravity.BOTTOM
        val cancelable = true
        val dialog = initDialog(context, layout, gravity, cancelable)
        val sareda = dialog.findViewById<View>(R.id.wy_dialog_said)
        val layoutParams = sareda.layoutParams
        layoutParams.width = Utils.getScreenWidth(false)
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // 关闭按钮
        dialog.findViewById<View>(R.id.wy_dialog_said_close).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * 实名认证
     */
    fun showSendAuctionRealName(context: Context?) {
        if (context == null) {
            return
        }
        val layout = R.layout.wy_dialog_send_auction_rn
        val gravity = Gravity.CENTER
        val cancelable = true
        val dialog = initDialog(context, layout, gravity, cancelable)
        val rnParent = dialog.findViewById<View>(R.id.wy_dialog_send_auction_rn)
        val parent = rnParent.layoutParams
        val parentWidth = Utils.getScreenWidth(false) - Utils.dp2px(100f)
        parent.width = parentWidth
        // The height is 0.75 times the width, which is the screen width minus 100dp.
        parent.height = (parentWidth * 0.75).toInt()
        dialog.findViewById<View>(R.id.wy_dialog_send_auction_rn_left).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.wy_dialog_send_auction_rn_right).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * 实名认证提示
     */
    fun showSendAuctionRealNameHint(context: Context?) {
        if (context == null) {
            return
        }
        val layout = R.layout.wy_dialog_send_auction_rn_hint
        val gravity = Gravity.CENTER
        val cancelable = true
        val dialog = initDialog(context, layout, gravity, cancelable)
        val rnParent = dialog.findViewById<View>(R.id.wy_dialog_send_auction_rn)
        val parent = rnParent.layoutParams
        val parentWidth = Utils.getScreenWidth(false) - Utils.dp2px(100f)
        parent.width = parentWidth
        // Both this dialog and showSendAuctionRealName size the view with the id
        // wy_dialog_send_auction_rn, so each of their layouts must contain it.
        parent.height = (parentWidth * 0.75).toInt()
        dialog.findViewById<View>(R.id.wy_dialog_send_auction_rn_left).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.wy_dialog_send_auction_rn_right).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * 实名认证提示
     */
    fun showSendAuctionRealNameHint1(context: Context?) {
        if (context == null) {
            return
        }
        val layout = R.layout.wy_dialog_send_auction_rn_hint1
        val gravity = Gravity.CENTER
        val cancelable = true
        val dialog = initDialog(context, layout, gravity, cancelable)
        val rnParent = dialog.findViewById<View>(R.id.wy_dialog_sarnh1)
        val parent = rnParent.layoutParams
        val parentWidth = Utils.getScreenWidth(false) - Utils.dp2px(100f)
        parent.width = parentWidth
        // The height is 0.69 times the width, a flatter shape than the 0.75 used by the other
        // real-name dialogs.
        parent.height = (parentWidth * 0.69).toInt()
        dialog.findViewById<View>(R.id.wy_dialog_sarnh1_btn).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * 实名认证提示
     */
    fun showSendAuctionRealNameHint2(context: Context?) {
        if (context == null) {
            return
        }
        val layout = R.layout.wy_dialog_send_auction_rn_hint2
        val gravity = Gravity.CENTER
        val cancelable = true
        val dialog = initDialog(context, layout, gravity, cancelable)
        val rnParent = dialog.findViewById<View>(R.id.wy_dialog_sarnh2)
        val parent = rnParent.layoutParams
        val parentWidth = Utils.getScreenWidth(false) - Utils.dp2px(100f)
        parent.width = parentWidth
        parent.height = (parentWidth * 0.69).toInt()
        dialog.findViewById<View>(R.id.wy_dialog_sarnh2_btn).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
