package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import app.cache.AppPrefs
import app.cache.UserPrefs
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.ChoosePictureBean
import g.b.a.g.b
import g.b.a.i.g_2
import g.b.a.k.c
import java.util.Calendar
import kotlin.jvm.internal.Ref

// Builds date pickers and several app dialogs.
object DialogFactory {

    fun createDatePicker(picker: c?, context: Context, listener: g_2,
    calendar: Calendar? = null, hasTimePart: Boolean = false,
    calculateRangeFromNow: Boolean = false,
    startCalendar: Calendar? = null, endCalendar: Calendar? = null): c {
        // A non-null picker is only shown again, so every other argument is ignored on that path.
        if (picker == null) {
            var startCalendar = startCalendar
            var endCalendar = endCalendar
            // A missing bound is placed 100 years away from the other one
            if (calculateRangeFromNow) {
                startCalendar = startCalendar ?: Calendar.getInstance()
                // A missing end defaults to 1 January, 100 years after the start year. A start in
                // year Y gives an end in Y+100.
                endCalendar = endCalendar ?: Calendar.getInstance().apply { set(startCalendar!!.get(Calendar.YEAR) + 100, Calendar.JANUARY, 1) }
            } else {
                endCalendar = endCalendar ?: Calendar.getInstance()
                // A missing start defaults to 1 January, 100 years before the end year.
                startCalendar = startCalendar ?: Calendar.getInstance().apply { set(endCalendar!!.get(Calendar.YEAR) - 100, Calendar.JANUARY, 1) }
            }
            // Only year, month and day are set here, so the default keeps the current time of day.
            val originCalendar = calendar ?: Calendar.getInstance().apply { set(get(Calendar.YEAR), Calendar.JANUARY, 1) }
            val pvTime = b(context, listener).apply {
                e(originCalendar)
                j(startCalendar!!, endCalendar)
                i(true)
                f(Utils.parseColorOr("#EEEEEE"))
                // The fourth and fifth flags follow hasTimePart, and the sixth is always false.
                m(booleanArrayOf(true, true, true, hasTimePart, hasTimePart, false))
                c(true)
                l(14)
                k(14)
                d(14)
                g(5)
                h(2.0f)
                b(true)
            }.a()

            pvTime.i(R.id.rv_topbar).background = Utils.getDrawable2(R.drawable.wy_shape_bg_ffffff_sr_ctltr_c)

            val dlg = pvTime.j()
            // The bottom-anchored full-width layout and window styling are applied only when a
            // dialog is returned. Otherwise the picker is shown as built.
            if (dlg != null) {
                dlg.setCancelable(true)
                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
                params.leftMargin = 0
                params.rightMargin = 0
                val dialogWindowLayout = pvTime.k()
                dialogWindowLayout.layoutParams = params
                setWindowStyle(dlg, Gravity.BOTTOM, true, 0.3f)
            }
            pvTime.w()
            return pvTime
        } else {
            picker.w()
            return picker
        }
    }

    fun showSendAuctionHint1(context: Context?) {
        val activity = context ?: return
        val dialog = createDialog(activity, R.layout.wy_dialog_send_auction_rn_hint1,
                Gravity.CENTER, true, true)
        val sarnh1 = dialog.findViewById<View>(R.id.wy_dialog_sarnh1)
        val lp = sarnh1.layoutParams
        // Width is the screen width minus 100dp, and height is 69% of that width. For example, a
        // 1080px screen at 3x density gives 1080 - 300 = 780px wide and 538px high.
        lp.width = (Utils.getScreenWidth(false) - Utils.dpToPx(100f)).toInt()
        lp.height = (lp.width * 0.69).toInt()
        dialog.findViewById<View>(R.id.wy_dialog_sarnh1_btn).setOnClickListener(DismissCloseListener(dialog))
        dialog.show()
    }

    fun showSendAuctionHint2(context: Context?) {
        val activity = context ?: return
        val dialog = createDialog(activity, R.layout.wy_dialog_send_auction_rn_hint2,
                Gravity.CENTER, true, true)
        val sarnh1 = dialog.findViewById<View>(R.id.wy_dialog_sarnh2)
        val lp = sarnh1.layoutParams
        lp.width = (Utils.getScreenWidth(false) - Utils.dpToPx(100f)).toInt()
        lp.height = (lp.width * 0.69).toInt()
        dialog.findViewById<View>(R.id.wy_dialog_sarnh2_btn).setOnClickListener(DismissOnlyClick(dialog))
        dialog.show()
    }

    fun showChoosePictureDialog(origin: Dialog?, activity: Activity, action: Int, bean: ChoosePictureBean? = null,
    maxCount: Int = 1, onMyListener: ResultCallback? = null): Dialog {
        val dialog: Dialog
        // Listeners capture these arguments only when the dialog is first built. Passing an
        // existing dialog reshows it with its original action, bean, maxCount and callback.
        if (origin == null) {
            dialog = createDialog(activity, R.layout.wy_dialog_chose_picture,
                    Gravity.BOTTOM, true, true, onMyListener = onMyListener)
            dialog.findViewById<View>(R.id.wy_dialog_cp_1).setOnClickListener(
                ChoosePictureTypeOneClickListener(dialog, activity, action, bean, maxCount, onMyListener))
            dialog.findViewById<View>(R.id.wy_dialog_cp_2).setOnClickListener(
                ChoosePictureTypeTwoClickListener(dialog, activity, action, bean, maxCount, onMyListener))
            dialog.findViewById<View>(R.id.wy_dialog_cp_0).setOnClickListener(
                DismissAndCancelClickListener(dialog, activity, action, bean, maxCount, onMyListener))

            dialog.show()
        } else {
            dialog = origin
            dialog.show()
        }
        return dialog
    }

    fun showHomeSelectDialog(origin: Dialog?, context: Context?, isSendNormal: Boolean, onMyListener: ResultCallback, isAction: Boolean = false, nowHomeSelect: String? = null): Dialog? {
        // Returns null, without showing anything, when there is no context or no logged-in user.
        val activity = context ?: return null

        if (!UserPrefs.isLogin) {
            return null
        }
        // Because of short-circuiting, consumeShowHomeDefault() is called only when isAction is
        // false. An explicit action therefore neither consumes that flag nor is blocked by it.
        if (!isAction && (AppPrefs.consumeShowHomeDefault() == "1")) {
            return null
        }

        var dialog: Dialog

        if (origin == null) {
            dialog = createDialog(activity, R.layout.wy_dialog_home_select,
                    Gravity.BOTTOM, true, false, onMyListener = onMyListener)

            // This is a shared holder, so both option listeners and the confirm listener read and
            // update the same selection.
            val s = Ref.ObjectRef<String>()
            s.element = UserPrefs.homeSelect
            // A non-empty nowHomeSelect overrides the stored selection, while null or empty falls
            // back to UserPrefs.homeSelect.
            if (!(nowHomeSelect == null || nowHomeSelect.isEmpty())) {
                s.element = nowHomeSelect
            }
            val select0 = dialog.findViewById<ImageView>(R.id.wy_dhs_select_home)
            val select1 = dialog.findViewById<ImageView>(R.id.wy_dhs_select_seconds)
            // Values other than "0" or "1" leave both images unchecked.
            if (s.element == "0") {
                select1.setImageResource(R.drawable.wy_checked)
            }
            select1.setOnClickListener(SelectOptionZeroClickListener(select1, s, select0))
            if (s.element == "1") {
                select0.setImageResource(R.drawable.wy_checked)
            }
            select0.setOnClickListener(SelectOptionOneClickListener(select0, s, select1))

            if (isSendNormal) {
                dialog.findViewById<View>(R.id.wy_dhs_hint).visibility = View.VISIBLE
                dialog.findViewById<View>(R.id._wy_dhs_hint_top).visibility = View.GONE
            } else {
                dialog.findViewById<View>(R.id.wy_dhs_hint).visibility = View.GONE
                dialog.findViewById<View>(R.id._wy_dhs_hint_top).visibility = View.VISIBLE
            }
            dialog.findViewById<View>(R.id.wy_dhs_cancel).setOnClickListener(DismissDialogOnlyClick(dialog))
            dialog.findViewById<View>(R.id.wy_dhs_sure).setOnClickListener(
                CallbackZeroClick(s, nowHomeSelect, isSendNormal, onMyListener))

            dialog.show()
        } else {
            dialog = origin
            dialog.show()
        }
        return dialog
    }

    fun showChoosePictureOrVideoDialog(origin: Dialog?, activity: Activity, type: Int, action: Int,
                                               bean: ChoosePictureBean?, maxPhoto: Int, maxVideo: Int): Dialog {

        val dialog: Dialog
        // Listeners capture the counts and limits at creation, so a reused dialog keeps the state
        // from when it was first built.
        if (origin == null) {
            dialog = createDialog(activity, R.layout.wy_dialog_chose_picture_or_video,
                    Gravity.BOTTOM, true)
            val choosePV = Ref.IntRef()
            // -1 means neither option is chosen. It stays -1 when neither row is made visible
            // below.
            choosePV.element = -1

            val cb_6 = dialog.findViewById<CheckBox>(R.id.wy_dialog_cporv_6)
            val cb_4 = dialog.findViewById<CheckBox>(R.id.wy_dialog_cporv_4)
            cb_4.isChecked = true
            cb_4.setOnClickListener(ChooseOptionOneClick(cb_4, choosePV, cb_6))
            dialog.findViewById<View>(R.id.wy_dialog_cporv_3).setOnClickListener(CheckBoxProxyClick(cb_4))


            cb_6.setOnClickListener(ChooseOptionTwoClick(cb_6, choosePV, cb_4))
            dialog.findViewById<View>(R.id.wy_dialog_cporv_5).setOnClickListener(CheckBoxProxyClickListener(cb_6))

            val ll4 = dialog.findViewById<View>(R.id.wy_dialog_cporv_3)
            val ll6 = dialog.findViewById<View>(R.id.wy_dialog_cporv_5)
            // Both rows start hidden. Each row is shown only if its limit is positive and not yet
            // reached by the existing items.
            ll4.visibility = View.GONE
            cb_4.visibility = View.GONE
            ll6.visibility = View.GONE
            cb_6.visibility = View.GONE

            val count4 = Ref.IntRef()
            count4.element = 0
            val count6 = Ref.IntRef()
            count6.element = 0

            // A null or empty image list leaves both counts at zero.
            val datas = bean?.images
            if (!(datas == null || datas.isEmpty())) {
                for (data in datas) {
                    if (data.isVideo) {
                        count6.element++
                    } else {
                        count4.element++
                    }
                }
            }

            if (maxPhoto > 0) {
                if (count4.element < maxPhoto) {
                    ll4.visibility = View.VISIBLE
                    cb_4.visibility = View.VISIBLE
                    // performClick runs the click listener synchronously, so its effect on
                    // choosePV is visible to the video check below.
                    cb_4.performClick()
                }
            }

            if (maxVideo > 0) {
                if (count6.element < maxVideo) {
                    ll6.visibility = View.VISIBLE
                    cb_6.visibility = View.VISIBLE
                    // Video is preselected only when no option has been chosen yet, so an
                    // available photo option takes precedence.
                    if (choosePV.element == -1) {
                        cb_6.performClick()
                    }
                }
            }

            dialog.findViewById<View>(R.id.wy_dialog_cporv_1).setOnClickListener(
                    ChoosePictureByStateClickListener(dialog, choosePV, bean, maxPhoto, maxVideo, activity, type, action))
            dialog.findViewById<View>(R.id.wy_dialog_cporv_2).setOnClickListener(
                ChoosePictureClickListener(dialog, choosePV, count6, count4, bean, maxPhoto, maxVideo, activity, type, action))
            dialog.findViewById<View>(R.id.wy_dialog_cporv_0).setOnClickListener(DismissOnClickListener(dialog))

            dialog.show()
        } else {
            dialog = origin
            dialog.show()
        }
        return dialog
    }

    fun showShopEditIdCardDialog(origin: Dialog?, context: Context, onMyListener: ResultCallback): Dialog {
        val dialog: Dialog

        if (origin == null) {
            dialog = createDialog(context, R.layout.wy_dialog_shop_edit_idcard_info,
                    Gravity.CENTER, true, true, fullWidth = true)

            val info = AppPrefs.shopEditIdCardInfo
            val u = Utils
            val v = ViewHelper
            val et2 = dialog.findViewById<EditText>(R.id.wy_dialog_seii_5)
            // Filters are set before the saved values are filled in. TextView applies input
            // filters to setText as well, so prefilled text is also held to these length limits.
            et2.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(u.getIntegerRes(R.integer.wy_max_identity_name_length)),
                    ViewHelper.NewlineInputFilter())
            v.setEditText(et2, info?.name)
            val et3 = dialog.findViewById<EditText>(R.id.wy_dialog_seii_7)
            et3.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(u.getIntegerRes(R.integer.wy_max_identity_card_length)),
                    ViewHelper.NewlineInputFilter())
            v.setEditText(et3, info?.idCard)
            dialog.findViewById<View>(R.id.wy_dialog_seii_9).setOnClickListener(CloseDialogClickListener(dialog))
            dialog.findViewById<View>(R.id.wy_dialog_seii_10).setOnClickListener(
                SubmitIdCardClickListener(dialog, et2, et3, onMyListener))

            dialog.show()
        } else {
            dialog = origin
            dialog.show()
        }
        return dialog
    }

    fun showChooseSendDialog(context: Context) {
        val dialog = createDialog(context, R.layout.wy_dialog_chose_send,
                Gravity.BOTTOM, true, true)

        val root = dialog.findViewById<View>(R.id.wy_dialog_choose_send)
        val lp = root.layoutParams
        // The sheet spans the full screen width and sizes its height to its content.
        lp.width = Utils.getScreenWidth(false)
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT

        dialog.findViewById<View>(R.id.wy_dialog_choose_send_4).setOnClickListener(SendPostClickListener(dialog, context))
        val view5 = dialog.findViewById<View>(R.id.wy_dialog_choose_send_5)
        // This entry and its red-dot tag are always hidden here.
        view5.visibility = View.GONE
        val redDot = dialog.findViewById<View>(R.id.wy_dialog_choose_send_5_tag)
        redDot.visibility = View.GONE
        dialog.findViewById<View>(R.id.wy_dialog_choose_send_6).setOnClickListener(DismissTrackClickListener(dialog, context))
        dialog.findViewById<View>(R.id.wy_dialog_choose_send_0).setOnClickListener(CancelDialogClickListener(dialog))

        dialog.show()
    }
}
