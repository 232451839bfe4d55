/*
 * Creates and shows the app's dialogs and wheel pickers from layout resources, almost all of them
 * through createDialog, which puts a layout into a themed Dialog, attaches a cancel listener for
 * cancelable dialogs and leaves window size, gravity, dim and animation to setWindowStyle. Most
 * show methods take an existing dialog: when it is non-null they show it again and return it, and
 * the builder arguments are not applied to it. When it is null they build the dialog, give each
 * button its own listener object and show it, so callers keep the returned instance and pass it
 * back. State that several listeners must see, such as a chosen index, a flag or a view found
 * later, is kept in kotlin.jvm.internal.Ref holders made per dialog and handed to each listener.
 * Checks on context, data or login often run before the reuse test, so they can return null even
 * when a dialog is passed in.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.InputFilter
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AppointmentTimeAdapter
import app.adapter.AppointmentTimeAdapter2
import app.adapter.CertifyInfoLevelAdapter
import app.adapter.CertifyInfoLevelListAdapter
import app.adapter.ChoosePayMethodAdapter
import app.adapter.ChoosePictureFolderAdapter
import app.adapter.CommonDialogAdapter
import app.adapter.CommonDialogAdapter2
import app.adapter.DistributionModeAdapter
import app.adapter.EmsWayAdapter
import app.adapter.GoodPackageAdapter
import app.adapter.ImageBannerAdapter
import app.adapter.InvoiceChooseAdapter
import app.adapter.InvoiceInfoAdapter
import app.adapter.KnowWineScoreAdapter
import app.adapter.PickUpDateRangeAdapter
import app.adapter.SmellSelectAdapter
import app.cache.AppPrefs
import app.cache.SendAuctionDraftCache
import app.cache.StartAdCache
import app.cache.UserPrefs
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.ResultCallback
import app.util.ServerConfig
import app.util.SmilePanel
import app.util.Toast2
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.contrarywind.view.WheelView
import com.google.android.flexbox.FlexboxLayoutManager
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.AppointmentTimeListM
import com.pelsalix.rouge.model.BusinesshoursM
import com.pelsalix.rouge.model.CalculateOrderMoneyExpressInfoM
import com.pelsalix.rouge.model.CertifyInfoLevelListBean
import com.pelsalix.rouge.model.CertifyInfoLevelListM
import com.pelsalix.rouge.model.ChoosePayMethodDialogM
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.model.ChoosePictureFolderM
import com.pelsalix.rouge.model.CityM
import com.pelsalix.rouge.model.CommonDialogBean
import com.pelsalix.rouge.model.CommonDialogM
import com.pelsalix.rouge.model.FreightEstimateCityM
import com.pelsalix.rouge.model.GoodPackageM
import com.pelsalix.rouge.model.InvoiceManageM
import com.pelsalix.rouge.model.KnowWineEditAscM
import com.pelsalix.rouge.model.KnowWineEditExpertM
import com.pelsalix.rouge.model.KnowWineEditSmellM
import com.pelsalix.rouge.model.KnowWineEditVisionBean
import com.pelsalix.rouge.model.MyBannerImageAdapterM
import com.pelsalix.rouge.model.NearestStoreM
import com.pelsalix.rouge.model.OrderInvoiceInfoM
import com.pelsalix.rouge.model.PickUpDateRangeUseBean
import com.pelsalix.rouge.model.SignDayM
import com.pelsalix.rouge.model.SignInBean
import com.pelsalix.rouge.model.VideoListBean
import com.pelsalix.rouge.view.MyWheelView
import com.pelsalix.rouge.view.TemperatureView
import com.youth.banner.Banner
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.constraintlayout.widget.ConstraintSet

// Builds date pickers and several app dialogs.
object DialogFactory {

    /**
     * Shows a date picker and builds one only when picker is null. A non-null picker is shown as
     * it is, so calendar, the range flags, the bounds and hasTimePart are not applied to it, and
     * the caller keeps the returned view to pass back next time. The wheels are year, month and
     * day, plus hour and minute when hasTimePart is true. Seconds are never shown.
     */
    fun createDatePicker(picker: TimePickerView?, context: Context, listener: OnTimeSelectListener,
    calendar: Calendar? = null, hasTimePart: Boolean = false,
    calculateRangeFromNow: Boolean = false,
    startCalendar: Calendar? = null, endCalendar: Calendar? = null): TimePickerView {
        if (picker == null) {
            // The parameters are shadowed by local vars so a missing bound can be filled in before
            // the builder reads both.
            var startCalendar = startCalendar
            var endCalendar = endCalendar
            // A missing bound is placed 100 years away from the other one
            if (calculateRangeFromNow) {
                startCalendar = startCalendar ?: Calendar.getInstance()
                // Calendar.set(year, month, day) leaves the hour and minute of getInstance() as
                // they are, so the filled end is January 1 at the current time of day. Example: a
                // start in year N gives an end of January 1 of year N+100.
                endCalendar = endCalendar ?: Calendar.getInstance().apply { set(startCalendar!!.get(Calendar.YEAR) + 100, Calendar.JANUARY, 1) }
            } else {
                endCalendar = endCalendar ?: Calendar.getInstance()
                // With neither bound given, the end is now and the start is January 1 of the year
                // 100 before the current one. A given end with no start puts the start at January
                // 1 of the end's year minus 100.
                startCalendar = startCalendar ?: Calendar.getInstance().apply { set(endCalendar!!.get(Calendar.YEAR) - 100, Calendar.JANUARY, 1) }
            }
            // With a range from now the default is the range start. Otherwise only year, month and
            // day are set, so the default keeps the current time of day.
            val originCalendar = calendar ?: if (calculateRangeFromNow) (startCalendar!!.clone() as Calendar)
                else Calendar.getInstance().apply { set(get(Calendar.YEAR), Calendar.JANUARY, 1) }
            // The builder keeps the listener and reports the chosen date through it.
            // isDialog(true) makes the picker live in its own Dialog, which the code below
            // restyles.
            val pvTime = TimePickerBuilder(context, listener).apply {
                setDate(originCalendar)
                // Both bounds are non-null here because one of the branches above filled whichever
                // was missing. The !! is needed only because the local vars are nullable.
                setRangDate(startCalendar!!, endCalendar)
                setOutSideCancelable(true)
                setDividerColor(Utils.parseColorOr("#EEEEEE"))
                setType(booleanArrayOf(true, true, true, hasTimePart, hasTimePart, false))
                isDialog(true)
                setTitleSize(14)
                setSubCalSize(14)
                setContentTextSize(14)
                setItemVisibleCount(5)
                setLineSpacingMultiplier(2.0f)
                isAlphaGradient(true)
            }.build()

            // The top bar of the library layout gets the same rounded-top white drawable that
            // createCityPicker applies.
            pvTime.findViewById(R.id.rv_topbar).background = Utils.getDrawable2(R.drawable.wy_shape_bg_ffffff_sr_ctltr_c)

            val dlg = pvTime.dialog
            // The picker's dialog can be null. The container and window styling only run when it
            // exists.
            if (dlg != null) {
                dlg.setCancelable(true)
                // The content container is pinned to the bottom at full width with no side
                // margins. setWindowStyle then gives the window bottom gravity, full width, a 0.3
                // dim and the bottom animation.
                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
                params.leftMargin = 0
                params.rightMargin = 0
                val dialogWindowLayout = pvTime.dialogContainerLayout
                dialogWindowLayout.layoutParams = params
                setWindowStyle(dlg, Gravity.BOTTOM, true, 0.3f)
            }
            // A new picker is shown before it is returned, so the first call both builds and opens
            // it.
            pvTime.show()
            return pvTime
        } else {
            // A kept picker keeps its earlier range, default date and wheel set.
            picker.show()
            return picker
        }
    }

    /**
     * Builds a new centered, full-width, cancelable hint dialog on every call and does nothing for
     * a null context. The card is sized to screen width minus 100 dp, with height 0.69 of that
     * width. Example: on a 1080 px screen where dpToPx(100f) gives 300, the card is 780 by 538 px.
     */
    fun showSendAuctionHint1(context: Context?) {
        val activity = context ?: return
        val dialog = createDialog(activity, R.layout.wy_dialog_send_auction_rn_hint1,
                Gravity.CENTER, true, true)
        val sarnh1 = dialog.findViewById<View>(R.id.wy_dialog_sarnh1)!!
        // The layout params object is changed in place before show(), so the first layout pass
        // already uses the new width and height.
        val lp = sarnh1.layoutParams
        lp.width = (Utils.getScreenWidth(false) - Utils.dpToPx(100f)).toInt()
        lp.height = (lp.width * 0.69).toInt()
        dialog.findViewById<View>(R.id.wy_dialog_sarnh1_btn)!!.setOnClickListener(DismissCloseListener(dialog))
        dialog.show()
    }

    /**
     * Uses the same sizing as showSendAuctionHint1 with the second hint layout. Its button gets
     * DismissOnlyClick rather than DismissCloseListener.
     */
    fun showSendAuctionHint2(context: Context?) {
        val activity = context ?: return
        val dialog = createDialog(activity, R.layout.wy_dialog_send_auction_rn_hint2,
                Gravity.CENTER, true, true)
        val sarnh1 = dialog.findViewById<View>(R.id.wy_dialog_sarnh2)!!
        val lp = sarnh1.layoutParams
        lp.width = (Utils.getScreenWidth(false) - Utils.dpToPx(100f)).toInt()
        lp.height = (lp.width * 0.69).toInt()
        dialog.findViewById<View>(R.id.wy_dialog_sarnh2_btn)!!.setOnClickListener(DismissOnlyClick(dialog))
        dialog.show()
    }

    /**
     * Builds a bottom sheet with two picture-source rows and a cancel row. Every listener gets the
     * same dialog, activity, action, bean, maxCount and callback. onMyListener is also the cancel
     * callback that createDialog attaches. A passed origin is shown again unchanged.
     */
    fun showChoosePictureDialog(origin: Dialog?, activity: Activity, action: Int, bean: ChoosePictureBean? = null,
    maxCount: Int = 1, onMyListener: ResultCallback? = null): Dialog {
        val dialog: Dialog
        if (origin == null) {
            dialog = createDialog(activity, R.layout.wy_dialog_chose_picture,
                    Gravity.BOTTOM, true, true, onMyListener = onMyListener)
            dialog.findViewById<View>(R.id.wy_dialog_cp_1)!!.setOnClickListener(
                ChoosePictureTypeOneClickListener(dialog, activity, action, bean, maxCount, onMyListener))
            dialog.findViewById<View>(R.id.wy_dialog_cp_2)!!.setOnClickListener(
                ChoosePictureTypeTwoClickListener(dialog, activity, action, bean, maxCount, onMyListener))
            dialog.findViewById<View>(R.id.wy_dialog_cp_0)!!.setOnClickListener(
                DismissAndCancelClickListener(dialog, activity, action, bean, maxCount, onMyListener))

            dialog.show()
        } else {
            dialog = origin
            dialog.show()
        }
        return dialog
    }

    /**
     * Returns null, showing nothing, when context is null, when no user is logged in, or when the
     * stored default is "1" on a non-action call. Otherwise it shows or builds the start-page
     * choice sheet. The sheet passes false as isCanceledOnTouchOutside, and createDialog uses that
     * flag for setCancelable too, so back does not close it either and no cancel listener is
     * attached.
     */
    fun showHomeSelectDialog(origin: Dialog?, context: Context?, isSendNormal: Boolean, onMyListener: ResultCallback, isAction: Boolean = false, nowHomeSelect: String? = null): Dialog? {
        val activity = context ?: return null

        if (!UserPrefs.isLogin) {
            return null
        }
        // The && short-circuits, so AppPrefs.consumeShowHomeDefault() runs only when isAction is
        // false. An explicit action always reaches the dialog.
        if (!isAction && (AppPrefs.consumeShowHomeDefault() == "1")) {
            return null
        }

        var dialog: Dialog

        if (origin == null) {
            dialog = createDialog(activity, R.layout.wy_dialog_home_select,
                    Gravity.BOTTOM, true, false, onMyListener = onMyListener)

            // s holds the current choice as "0" or "1" in a shared Ref, so both image listeners
            // and the confirm listener read and change one value. A non-empty nowHomeSelect
            // replaces the stored UserPrefs.homeSelect, so a caller can open the sheet on a given
            // choice.
            val s = Ref.ObjectRef<String>()
            s.element = UserPrefs.homeSelect
            if (!(nowHomeSelect == null || nowHomeSelect.isEmpty())) {
                s.element = nowHomeSelect
            }
            val select0 = dialog.findViewById<ImageView>(R.id.wy_dhs_select_home)!!
            val select1 = dialog.findViewById<ImageView>(R.id.wy_dhs_select_seconds)!!
            // Value "0" checks select1 (the wy_dhs_select_seconds view) and "1" checks select0
            // (wy_dhs_select_home). Any other value leaves both at their layout image.
            if (s.element == "0") {
                select1.setImageResource(R.drawable.wy_checked)
            }
            select1.setOnClickListener(SelectOptionZeroClickListener(select1, s, select0))
            if (s.element == "1") {
                select0.setImageResource(R.drawable.wy_checked)
            }
            select0.setOnClickListener(SelectOptionOneClickListener(select0, s, select1))

            // isSendNormal picks which hint is visible: wy_dhs_hint for true, the top hint for
            // false. The same flag is passed to the confirm listener.
            if (isSendNormal) {
                dialog.findViewById<View>(R.id.wy_dhs_hint)!!.visibility = View.VISIBLE
                dialog.findViewById<View>(R.id._wy_dhs_hint_top)!!.visibility = View.GONE
            } else {
                dialog.findViewById<View>(R.id.wy_dhs_hint)!!.visibility = View.GONE
                dialog.findViewById<View>(R.id._wy_dhs_hint_top)!!.visibility = View.VISIBLE
            }
            dialog.findViewById<View>(R.id.wy_dhs_cancel)!!.setOnClickListener(DismissDialogOnlyClick(dialog))
            dialog.findViewById<View>(R.id.wy_dhs_sure)!!.setOnClickListener(
                CallbackZeroClick(s, nowHomeSelect, isSendNormal, onMyListener))

            dialog.show()
        } else {
            dialog = origin
            dialog.show()
        }
        return dialog
    }

    /**
     * Builds a bottom sheet that offers photo or video, with each option shown only while the bean
     * holds fewer items of that kind than its max. choosePV is the shared choice and starts at -1
     * for none. The checkbox listeners and both action rows receive it. No callback is given, so a
     * cancel reports to no one.
     */
    fun showChoosePictureOrVideoDialog(origin: Dialog?, activity: Activity, type: Int, action: Int,
                                               bean: ChoosePictureBean?, maxPhoto: Int, maxVideo: Int): Dialog {

        val dialog: Dialog
        if (origin == null) {
            dialog = createDialog(activity, R.layout.wy_dialog_chose_picture_or_video,
                    Gravity.BOTTOM, true)
            val choosePV = Ref.IntRef()
            choosePV.element = -1

            // cb_6 is looked up before cb_4 gets its listener, because ChooseOptionOneClick needs
            // the other box as well.
            val cb_6 = dialog.findViewById<CheckBox>(R.id.wy_dialog_cporv_6)!!
            val cb_4 = dialog.findViewById<CheckBox>(R.id.wy_dialog_cporv_4)!!
            cb_4.isChecked = true
            cb_4.setOnClickListener(ChooseOptionOneClick(cb_4, choosePV, cb_6))
            // The row wy_dialog_cporv_3 forwards its taps to cb_4 through CheckBoxProxyClick, so
            // tapping the row also reaches the checkbox.
            dialog.findViewById<View>(R.id.wy_dialog_cporv_3)!!.setOnClickListener(CheckBoxProxyClick(cb_4))


            cb_6.setOnClickListener(ChooseOptionTwoClick(cb_6, choosePV, cb_4))
            dialog.findViewById<View>(R.id.wy_dialog_cporv_5)!!.setOnClickListener(CheckBoxProxyClickListener(cb_6))

            val ll4 = dialog.findViewById<View>(R.id.wy_dialog_cporv_3)!!
            val ll6 = dialog.findViewById<View>(R.id.wy_dialog_cporv_5)!!
            // Both options and their rows start hidden. The counts below decide which of them come
            // back.
            ll4.visibility = View.GONE
            cb_4.visibility = View.GONE
            ll6.visibility = View.GONE
            cb_6.visibility = View.GONE

            // count4 counts photos and count6 counts videos already in the bean. Both are Refs
            // because ChoosePictureClickListener receives them.
            val count4 = Ref.IntRef()
            count4.element = 0
            val count6 = Ref.IntRef()
            count6.element = 0

            // A null bean or an empty image list leaves both counts at 0, so every option with a
            // positive max is offered.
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

            // A max of 0 or less keeps the option hidden. performClick runs the listener attached
            // above, which is why the listeners are set before this point. Example: maxPhoto 9
            // with 9 photos already chosen keeps the photo option hidden.
            if (maxPhoto > 0) {
                if (count4.element < maxPhoto) {
                    ll4.visibility = View.VISIBLE
                    cb_4.visibility = View.VISIBLE
                    cb_4.performClick()
                }
            }

            if (maxVideo > 0) {
                if (count6.element < maxVideo) {
                    ll6.visibility = View.VISIBLE
                    cb_6.visibility = View.VISIBLE
                    // The video option is auto-clicked only if the photo step left choosePV at -1.
                    // Example: maxPhoto 9, maxVideo 1 and a bean with 2 photos and no video shows
                    // both options, and whether video is also clicked depends on what the photo
                    // click wrote.
                    if (choosePV.element == -1) {
                        cb_6.performClick()
                    }
                }
            }

            // Row 1 gets only the shared choice. Row 2 also gets count6 and count4. If neither
            // option was offered, both rows see choosePV at -1.
            dialog.findViewById<View>(R.id.wy_dialog_cporv_1)!!.setOnClickListener(
                    ChoosePictureByStateClickListener(dialog, choosePV, bean, maxPhoto, maxVideo, activity, type, action))
            dialog.findViewById<View>(R.id.wy_dialog_cporv_2)!!.setOnClickListener(
                ChoosePictureClickListener(dialog, choosePV, count6, count4, bean, maxPhoto, maxVideo, activity, type, action))
            dialog.findViewById<View>(R.id.wy_dialog_cporv_0)!!.setOnClickListener(DismissOnClickListener(dialog))

            dialog.show()
        } else {
            dialog = origin
            dialog.show()
        }
        return dialog
    }

    /**
     * Builds a centered, full-width ID form filled in from AppPrefs.shopEditIdCardInfo.
     * isFullScreen true reaches setWindowStyle as skipLayoutInScreen, so this centered window does
     * not get FLAG_LAYOUT_IN_SCREEN. onMyListener goes only to the submit listener, not to
     * createDialog, so a cancel reports to no one.
     */
    fun showIdCardDialog(origin: Dialog?, context: Context, onMyListener: ResultCallback): Dialog {
        val dialog: Dialog

        if (origin == null) {
            dialog = createDialog(context, R.layout.wy_dialog_shop_edit_idcard_info,
                    Gravity.CENTER, true, true, isFullScreen = true)

            val info = AppPrefs.shopEditIdCardInfo
            val u = Utils
            val v = ViewHelper
            val et2 = dialog.findViewById<EditText>(R.id.wy_dialog_seii_5)!!
            // Each field gets a length cap from an integer resource plus a filter against
            // newlines. Both are set before the stored value is filled in.
            et2.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(u.getIntegerRes(R.integer.wy_max_identity_name_length)),
                    ViewHelper.NewlineInputFilter())
            v.setEditText(et2, info?.name)
            val et3 = dialog.findViewById<EditText>(R.id.wy_dialog_seii_7)!!
            et3.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(u.getIntegerRes(R.integer.wy_max_identity_card_length)),
                    ViewHelper.NewlineInputFilter())
            v.setEditText(et3, info?.idCard)
            dialog.findViewById<View>(R.id.wy_dialog_seii_9)!!.setOnClickListener(CloseDialogClickListener(dialog))
            dialog.findViewById<View>(R.id.wy_dialog_seii_10)!!.setOnClickListener(
                SubmitIdCardClickListener(dialog, et2, et3, onMyListener))

            dialog.show()
        } else {
            dialog = origin
            dialog.show()
        }
        return dialog
    }

    /**
     * Builds a new full-screen-width bottom menu on every call. Row 4 and row 6 get the context
     * for whatever they open, and the cancel row only gets the dialog.
     */
    fun showFindMenu(context: Context) {
        val dialog = createDialog(context, R.layout.wy_dialog_chose_send,
                Gravity.BOTTOM, true, true)

        val root = dialog.findViewById<View>(R.id.wy_dialog_choose_send)!!
        val lp = root.layoutParams
        lp.width = Utils.getScreenWidth(false)
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT

        dialog.findViewById<View>(R.id.wy_dialog_choose_send_4)!!.setOnClickListener(SendPostClickListener(dialog, context))
        val publishLotEntry = dialog.findViewById<View>(R.id.wy_dialog_choose_send_5)!!
        // Entry 5 and its red-dot tag are always hidden here, whatever the layout says.
        publishLotEntry.visibility = View.GONE
        val redDot = dialog.findViewById<View>(R.id.wy_dialog_choose_send_5_tag)!!
        redDot.visibility = View.GONE
        dialog.findViewById<View>(R.id.wy_dialog_choose_send_6)!!.setOnClickListener(DismissTrackClickListener(dialog, context))
        dialog.findViewById<View>(R.id.wy_dialog_choose_send_0)!!.setOnClickListener(CancelDialogClickListener(dialog))

        dialog.show()
    }

    /**
     * Returns null when context or data is missing, even if existingDialog is given. The new
     * dialog is centered, wrap-width and cancelable, with onMyListener as its cancel callback. It
     * fills seven day cells with the rewards from signin and marks the days already signed from
     * signin_record.days.
     */
    fun showSignDayDialog(
        existingDialog: Dialog?,
        context: Context?,
        signDayVideoBean: SignDayM?,
        onMyListener: ResultCallback
    ): Dialog? {
        if (context == null) return null
        if (signDayVideoBean == null) return null
        if (existingDialog == null) {
            val dialog = createDialog(
                context,
                R.layout.wy_dialog_sign_day,
                Gravity.CENTER,
                false,
                listener = onMyListener
            )
            val rootView: View = dialog.findViewById(R.id.wy_dialog_sign_day_14)!!
            // booleanRef is a flag that starts false for each new dialog. It is shared by the
            // listener of wy_dialog_sign_day_13 together with rootView.
            val booleanRef = Ref.BooleanRef()
            booleanRef.element = false
            dialog.findViewById<View>(R.id.wy_dialog_sign_day_13)!!.setOnClickListener(
                ToggleFlagClickListener(booleanRef, rootView)
            )

            val utils: Utils = Utils
            // 拿到已经签到成功的天数
            val successSignInDays: Int = utils.parseIntOrDefault(signDayVideoBean.signin_record?.days)

            val signInDayVideoBeans: List<SignInBean?>? = signDayVideoBean.signin
            // 第1天 rabbit: Int
            val sign1DayRabbit: Int
            // 第2天 rabbit: Int
            val sign2DayRabbit: Int
            // 第3天 rabbit: Int
            val sign3DayRabbit: Int
            // 第4天 rabbit: Int
            val sign4DayRabbit: Int
            // 第5天 rabbit: Int
            val sign5DayRabbit: Int
            // 第6天 rabbit: Int
            val sign6DayRabbit: Int
            // 第7天 rabbit: Int
            val sign7DayRabbit: Int
            // The rewards are read only when the list has at least seven entries. A shorter or
            // null list shows the same zero reward on every day instead of reading part of the
            // list.
            if (signInDayVideoBeans != null && signInDayVideoBeans.size >= 7) {
                sign1DayRabbit = utils.parseIntOrDefault(signInDayVideoBeans[0]?.rabbit)
                sign2DayRabbit = utils.parseIntOrDefault(signInDayVideoBeans[1]?.rabbit)
                sign3DayRabbit = utils.parseIntOrDefault(signInDayVideoBeans[2]?.rabbit)
                sign4DayRabbit = utils.parseIntOrDefault(signInDayVideoBeans[3]?.rabbit)
                sign5DayRabbit = utils.parseIntOrDefault(signInDayVideoBeans[4]?.rabbit)
                sign6DayRabbit = utils.parseIntOrDefault(signInDayVideoBeans[5]?.rabbit)
                sign7DayRabbit = utils.parseIntOrDefault(signInDayVideoBeans[6]?.rabbit)
            } else {
                sign1DayRabbit = 0
                sign2DayRabbit = 0
                sign3DayRabbit = 0
                sign4DayRabbit = 0
                sign5DayRabbit = 0
                sign6DayRabbit = 0
                sign7DayRabbit = 0
            }

            // The three lists are filled in day order, so index i in each one belongs to day i+1.
            // The marking loop below depends on that order.
            val signDayList: MutableList<View> = ArrayList()
            val frameList: MutableList<View> = ArrayList()
            val imageList: MutableList<View> = ArrayList()
            val allTopTipText = dialog.findViewById<TextView>(R.id.wy_dialog_sign_day_1)!!
            allTopTipText.text = signDayVideoBean.signin_record?.signin_desc

            // Each day cell is an included layout with the same child ids: _0 is the day label, _1
            // the background frame, _2 the icon and _3 the reward text. The seven blocks below
            // differ only in the cell id, the label and the reward.
            val typeView01 = dialog.findViewById<View>(R.id.wy_dialog_sign_day_2)!!
            val textView01 = typeView01.findViewById<View>(R.id.wy_include_dialog_sign_day_0) as TextView
            textView01.text = "第1天"
            signDayList.add(textView01)
            frameList.add(typeView01.findViewById<View>(R.id.wy_include_dialog_sign_day_1)!!)
            imageList.add(typeView01.findViewById<View>(R.id.wy_include_dialog_sign_day_2)!!)
            (typeView01.findViewById<View>(R.id.wy_include_dialog_sign_day_3) as TextView).text =
                "+" + sign1DayRabbit + "兔头"

            val typeView02 = dialog.findViewById<View>(R.id.wy_dialog_sign_day_3)!!
            val textView02 = typeView02.findViewById<View>(R.id.wy_include_dialog_sign_day_0) as TextView
            textView02.text = "第2天"
            signDayList.add(textView02)
            frameList.add(typeView02.findViewById<View>(R.id.wy_include_dialog_sign_day_1)!!)
            imageList.add(typeView02.findViewById<View>(R.id.wy_include_dialog_sign_day_2)!!)
            (typeView02.findViewById<View>(R.id.wy_include_dialog_sign_day_3) as TextView).text =
                "+" + sign2DayRabbit + "兔头"

            val typeView03 = dialog.findViewById<View>(R.id.wy_dialog_sign_day_4)!!
            val textView03 = typeView03.findViewById<View>(R.id.wy_include_dialog_sign_day_0) as TextView
            textView03.text = "第3天"
            signDayList.add(textView03)
            frameList.add(typeView03.findViewById<View>(R.id.wy_include_dialog_sign_day_1)!!)
            imageList.add(typeView03.findViewById<View>(R.id.wy_include_dialog_sign_day_2)!!)
            (typeView03.findViewById<View>(R.id.wy_include_dialog_sign_day_3) as TextView).text =
                "+" + sign3DayRabbit + "兔头"

            val typeView04 = dialog.findViewById<View>(R.id.wy_dialog_sign_day_5)!!
            val textView04 = typeView04.findViewById<View>(R.id.wy_include_dialog_sign_day_0) as TextView
            textView04.text = "第4天"
            signDayList.add(textView04)
            frameList.add(typeView04.findViewById<View>(R.id.wy_include_dialog_sign_day_1)!!)
            imageList.add(typeView04.findViewById<View>(R.id.wy_include_dialog_sign_day_2)!!)
            (typeView04.findViewById<View>(R.id.wy_include_dialog_sign_day_3) as TextView).text =
                "+" + sign4DayRabbit + "兔头"

            val typeView05 = dialog.findViewById<View>(R.id.wy_dialog_sign_day_6)!!
            val textView05 = typeView05.findViewById<View>(R.id.wy_include_dialog_sign_day_0) as TextView
            textView05.text = "第5天"
            signDayList.add(textView05)
            frameList.add(typeView05.findViewById<View>(R.id.wy_include_dialog_sign_day_1)!!)
            imageList.add(typeView05.findViewById<View>(R.id.wy_include_dialog_sign_day_2)!!)
            (typeView05.findViewById<View>(R.id.wy_include_dialog_sign_day_3) as TextView).text =
                "+" + sign5DayRabbit + "兔头"

            val typeView06 = dialog.findViewById<View>(R.id.wy_dialog_sign_day_7)!!
            val textView06 = typeView06.findViewById<View>(R.id.wy_include_dialog_sign_day_0) as TextView
            textView06.text = "第6天"
            signDayList.add(textView06)
            frameList.add(typeView06.findViewById<View>(R.id.wy_include_dialog_sign_day_1)!!)
            imageList.add(typeView06.findViewById<View>(R.id.wy_include_dialog_sign_day_2)!!)
            (typeView06.findViewById<View>(R.id.wy_include_dialog_sign_day_3) as TextView).text =
                "+" + sign6DayRabbit + "兔头"

            val typeView07 = dialog.findViewById<View>(R.id.wy_dialog_sign_day_8)!!
            val textView07 = typeView07.findViewById<View>(R.id.wy_include_dialog_sign_day_0) as TextView
            textView07.text = "第7天"
            signDayList.add(textView07)
            frameList.add(typeView07.findViewById<View>(R.id.wy_include_dialog_sign_day_1)!!)
            imageList.add(typeView07.findViewById<View>(R.id.wy_include_dialog_sign_day_2)!!)
            (typeView07.findViewById<View>(R.id.wy_include_dialog_sign_day_3) as TextView).text =
                "+" + sign7DayRabbit + "兔头"

            val tipText = dialog.findViewById<TextView>(R.id.wy_dialog_sign_day_9)!!
            // The streak count is shown as parsed, even outside 0..7, while the marking below only
            // runs inside that range.
            tipText.text = "连续签到" + successSignInDays + "天"
            // wy_dialog_sign_day_10 reports through CallbackZeroClickListener with the whole bean.
            // This is separate from the cancel callback.
            dialog.findViewById<View>(R.id.wy_dialog_sign_day_10)!!.setOnClickListener(
                CallbackZeroClickListener(signDayVideoBean, onMyListener)
            )
            // 标记已签到的天数，最后一天显示为“今天”
            if (successSignInDays in 0..7) {
                // 0..<n leaves out n, so the first n cells are marked. Example: n = 3 gives cells
                // 0 and 1 the orange label and the wy_sign_day_2 icon, and cell 2 the current-day
                // label, the red background and wy_sign_day_1. n = 0 marks nothing.
                for (index in 0..<successSignInDays) {
                    val dayText = signDayList[index] as TextView
                    val bgView = frameList[index]
                    bgView.setBackground(Utils.getDrawable2(R.drawable.wy_shape_bg_fdf3ef_sr_cblbr_c))
                    val signIconImage = imageList[index] as ImageView
                    if (index == successSignInDays - 1) {
                        dayText.setText("今天")
                        dayText.setBackground(Utils.getDrawable2(R.drawable.wy_shape_bg_d01315_sr_ctltr_c))
                        signIconImage.setImageDrawable(Utils.getDrawable2(R.drawable.wy_sign_day_1))
                    } else {
                        dayText.setBackground(Utils.getDrawable2(R.drawable.wy_shape_bg_ffa825_sr_ctltr_c))
                        signIconImage.setImageDrawable(Utils.getDrawable2(R.drawable.wy_sign_day_2))
                    }
                }
            }
            dialog.show()
            return dialog
        } else {
            existingDialog.show()
            return existingDialog
        }
    }


    /**
     * A passed dialog is shown as it is, so sex only affects a newly built one. The new bottom
     * sheet is full width and cancelable, with onMyListener as its cancel callback. Each of the
     * three listeners gets the dialog, the current value and the callback.
     */
    fun showSexDialog(
        d: Dialog?,
        context: Context,
        sex: String?,
        onMyListener: ResultCallback
    ): Dialog {
        if (d != null) {
            d.show()
            return d
        } else {
            val dialog = createDialog(
                context,
                R.layout.wy_dialog_chose_sex,
                Gravity.BOTTOM,
                true,
                listener = onMyListener
            )
            val maleImage = dialog.findViewById<View>(R.id.wy_dialog_cs_1)!!
            // The value is compared with the exact strings. Any other value, null included, leaves
            // both images at their layout background.
            if (sex == "男") {
                maleImage.setBackground(Utils.getDrawable2(R.drawable.wy_dialog_chose_man_1))
            }
            maleImage.setOnClickListener(
                MaleSelectClickListener(
                    dialog,
                    sex,
                    onMyListener
                )
            )
            val femaleImage = dialog.findViewById<View>(R.id.wy_dialog_cs_2)!!
            if (sex == "女") {
                femaleImage.setBackground(Utils.getDrawable2(R.drawable.wy_dialog_chose_woman))
            }
            femaleImage.setOnClickListener(
                FemaleSelectClickListener(
                    dialog,
                    sex,
                    onMyListener
                )
            )
            dialog.findViewById<View>(R.id.wy_dialog_cs_0)!!.setOnClickListener(
                CancelCallbackClickListener(
                    dialog,
                    sex,
                    onMyListener
                )
            )
            dialog.show()
            return dialog
        }
    }

    /**
     * Returns null for a missing context or data. Builds a centered success dialog with the reward
     * for the day just reached: entry days-1 of signin when the list has seven or more entries and
     * days is 1..7, otherwise 0. Example: days 3 with rabbit values 5, 5, 10 at the start of the
     * list gives 10.
     */
    fun showSignOkDialog(
        existingDialog: Dialog?,
        context: Context?,
        signDayVideoBean: SignDayM?,
        onMyListener: ResultCallback?
    ): Dialog? {
        if (context == null) return null
        if (signDayVideoBean == null) return null
        if (existingDialog == null) {
            val dialog = createDialog(
                context,
                R.layout.wy_dialog_sign_ok,
                Gravity.CENTER,
                false,
                listener = onMyListener
            )
            val utils: Utils = Utils
            // 拿到已经签到成功的天数
            val successSignInDays: Int =
                utils.parseIntOrDefault(signDayVideoBean.signin_record?.days)

            val signInDayVideoBeans: List<SignInBean?>? = signDayVideoBean.signin
            val giftValue: Int
            // Each when branch gives giftValue exactly one value, so the val is always set before
            // it is read.
            if (signInDayVideoBeans != null && signInDayVideoBeans.size >= 7) {
                when (successSignInDays) {
                    1 -> giftValue = utils.parseIntOrDefault(signInDayVideoBeans[0]?.rabbit)
                    2 -> giftValue = utils.parseIntOrDefault(signInDayVideoBeans[1]?.rabbit)
                    3 -> giftValue = utils.parseIntOrDefault(signInDayVideoBeans[2]?.rabbit)
                    4 -> giftValue = utils.parseIntOrDefault(signInDayVideoBeans[3]?.rabbit)
                    5 -> giftValue = utils.parseIntOrDefault(signInDayVideoBeans[4]?.rabbit)
                    6 -> giftValue = utils.parseIntOrDefault(signInDayVideoBeans[5]?.rabbit)
                    7 -> giftValue = utils.parseIntOrDefault(signInDayVideoBeans[6]?.rabbit)
                    else -> giftValue = 0
                }
            } else {
                giftValue = 0
            }

            // Day 7 gets the full-streak title and the extra-reward wording. The 4 and 2 passed
            // for highlighting are the offsets of the plus sign in each built string, so the
            // highlight starts at the reward.
            if (successSignInDays == 7) {
                // 连续签到满7天
                dialog.findViewById<TextView>(R.id.wy_dialog_sign_ok_0)!!.setText("满签成功")
                val fillText = dialog.findViewById<TextView>(R.id.wy_dialog_sign_ok_2)
                ViewHelper.setHighlightText(
                    fillText,
                    "获得额外+" + giftValue + "兔头",
                    arrayOf("+" + giftValue),
                    arrayOf(4),
                    "#F8A233"
                )
            } else {
                dialog.findViewById<TextView>(R.id.wy_dialog_sign_ok_0)!!.setText("签到成功")
                val fillText = dialog.findViewById<TextView>(R.id.wy_dialog_sign_ok_2)
                ViewHelper.setHighlightText(
                    fillText,
                    "获得+" + giftValue + "兔头",
                    arrayOf("+" + giftValue),
                    arrayOf(2),
                    "#F8A233"
                )
            }
            // The reward is reported with code 0 while the dialog is built, before show() and
            // before any tap. A null callback skips this step.
            if (onMyListener != null) {
                onMyListener.onResult(0, giftValue.toString())
            }

            val dayText: TextView = dialog.findViewById<TextView>(R.id.wy_dialog_sign_ok_1)!!
            // 10 is the length of the fixed text before the day count, so the highlight starts at
            // the number.
            ViewHelper.setHighlightText(
                dayText,
                "恭喜您，您已连续签到" + successSignInDays + "天",
                arrayOf(successSignInDays.toString()),
                arrayOf(10),
                "#F8A233"
            )
            // The bottom button gets the dialog, the bean, the nullable callback and the context.
            dialog.findViewById<View>(R.id.wy_dialog_sign_ok_3)!!.setOnClickListener(
                TaskCenterClickListener(dialog, signDayVideoBean, onMyListener, context)
            )
            dialog.show()
            return dialog
        } else {
            existingDialog.show()
            return existingDialog
        }
    }

    /**
     * Uses the same picture-source layout as showChoosePictureDialog, but its listeners carry
     * requestCode and currentPosition instead of action, maxCount and a callback. No callback is
     * given to createDialog, so a cancel reports to no one.
     */
    fun showPictureDialog(
        dialog: Dialog?,
        activity: Activity,
        requestCode: Int,
        bean: ChoosePictureBean?,
        currentPosition: Int
    ): Dialog {
        if (dialog != null) {
            dialog.show()
            return dialog
        } else {
            val dialog = createDialog(
                activity,
                R.layout.wy_dialog_chose_picture,
                Gravity.BOTTOM,
                true
            )
            dialog.findViewById<View>(R.id.wy_dialog_cp_1)!!.setOnClickListener(
                ChoosePictureDialogListener(dialog, activity, requestCode, bean, currentPosition)
            )
            dialog.findViewById<View>(R.id.wy_dialog_cp_2)!!.setOnClickListener(
                ChoosePictureSecondClickListener(dialog, activity, requestCode, bean, currentPosition)
            )
            dialog.findViewById<View>(R.id.wy_dialog_cp_0)!!
                .setOnClickListener(CloseDialogClickListener4(dialog))
            dialog.show()
            return dialog
        }
    }

    /**
     * Builds a centered, full-width protocol dialog whose cancel callback is onMyListener wrapped
     * in ResultForwarder. videoBean is the protocol text, which Utils.formatText turns into the
     * body. The confirm listener, the scroll listener and the posted runnable share booleanRef,
     * which starts false. The runnable is posted to the scroll view's queue, so it runs on a later
     * main-thread pass rather than during the build.
     */
    fun showProtocolDialog(
        d: Dialog?,
        context: Context,
        videoBean: String?,
        titleStr: String,
        agreeStr: String,
        onMyListener: ResultCallback
    ): Dialog {
        if (d != null) {
            d.show()
            return d
        } else {
            val dialog = createDialog(
                context,
                R.layout.wy_dialog_zan_cun_protocol,
                Gravity.CENTER,
                true,
                listener = ResultForwarder(
                    onMyListener
                )
            )
            val titleText = dialog.findViewById<TextView>(R.id.wy_dialog_zcp_0)!!
            titleText.setText(titleStr)

            val contentText = dialog.findViewById<TextView>(R.id.wy_dialog_zcp_1)!!
            // The body text itself is clickable and gets the same title, text, callback and agree
            // text as the confirm listener.
            contentText.setOnClickListener(
                ContactClickListener(
                    titleStr,
                    context,
                    videoBean,
                    onMyListener,
                    agreeStr
                )
            )

            val filled = Utils.formatText(videoBean)
            contentText.setText(filled)

            val booleanRef = Ref.BooleanRef()
            booleanRef.element = false
            val confirmView = dialog.findViewById<TextView>(R.id.wy_dialog_zcp_7)!!
            confirmView.setOnClickListener(
                ConditionalConfirmClickListener(
                    dialog, booleanRef, titleStr, context, videoBean, onMyListener, agreeStr
                )
            )
            val scrollView = dialog.findViewById<NestedScrollView>(R.id.wy_dialog_zcp_9)!!
            // nestedView and view only alias scrollView and confirmView, so the scroll listener
            // and the runnable get the same objects as the confirm listener.
            val nestedView: NestedScrollView = scrollView
            val view: TextView = confirmView
            scrollView.setOnScrollChangeListener(
                ScrollToBottomListener(
                    nestedView, booleanRef, view, titleStr, context, videoBean, onMyListener, agreeStr
                )
            )
            nestedView.post(
                ScrollEnableSureRunnable(
                    nestedView, booleanRef, view, titleStr, context, videoBean, onMyListener, agreeStr
                )
            )
            dialog.show()
            return dialog
        }
    }

    /**
     * dialog样式工厂类
     */

    /**
     * 城市选择器，已创建过则直接显示
     */
    fun createCityPicker(
        pickerView: OptionsPickerView<Any>?,
        context: Context,
        cityM: CityM?,
        listener: OnOptionsSelectListener
    ): OptionsPickerView<Any>? {
        // A null cityM returns null before the reuse check, so even an existing picker is not
        // shown then.
        cityM ?: return null
        if (pickerView == null) {
            // Builds a three-level options picker styled like createDatePicker: five visible rows,
            // doubled line spacing and an alpha fade.
            val builder = OptionsPickerBuilder(context, listener)
            builder.setOutSideCancelable(true)
            builder.setDividerColor(Utils.parseColorOr("#EEEEEE"))
            builder.isDialog(true)
            builder.setItemVisibleCount(5)
            builder.setLineSpacingMultiplier(2.0f)
            builder.isAlphaGradient(true)
            val newPicker: OptionsPickerView<Any> = builder.build()
            val topBar: View = newPicker.findViewById(R.id.rv_topbar)
            topBar.background = Utils.getDrawable(R.drawable.wy_shape_bg_ffffff_sr_ctltr_c)
            val pickerDialog: Dialog? = newPicker.dialog
            if (pickerDialog != null) {
                pickerDialog.setCancelable(true)
                //底部铺满显示
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM
                )
                params.leftMargin = 0
                params.rightMargin = 0
                val group: ViewGroup = newPicker.dialogContainerLayout
                group.layoutParams = params
                // No dim amount is passed, so the default of 0.3 applies.
                DialogFactory.setWindowStyle(pickerDialog, Gravity.BOTTOM, true)
            }
            // item1, item2 and item3 supply the three wheels. The data is set on the built picker
            // before it is first shown.
            newPicker.setPicker(cityM.item1, cityM.item2, cityM.item3)
            newPicker.show()
            return newPicker
        }
        pickerView.show()
        return pickerView
    }

    /**
     * 带标题，无副标题的dialog
     *
     */
    fun showSpannableDialog(
        dialog: Dialog?,
        context: Context,
        title: String,
        content: String?,
        spannableString: SpannableString?,
        leftText: String,
        rightString: String,
        callback: ResultCallback?,
        isCancel: Boolean = true,
        subString: String? = null,
        isTop: Boolean = false
    ): Dialog {
        // 17 is Gravity.CENTER, and the window wraps its content. isCancel goes to createDialog's
        // isCanceledOnTouchOutside, so it controls back and outside taps together, and callback
        // becomes the cancel callback. Both button listeners get the full argument set.
        return if (dialog == null) {
            val newDialog: Dialog = createDialog(
                context,
                R.layout.wy_dialog_common_1,
                17,
                false,
                isCancel,
                callback = callback
            )
            val tv_title = newDialog.findViewById<TextView>(R.id.wy_dialog_common_1_0)!!
            tv_title.text = title
            //是否允许点击标题
            if (isTop) {
                // mTopClick counts title taps inside SettingsClickCounter and starts at 0 for each
                // new dialog. Without isTop the title gets no listener.
                val mTopClick = Ref.IntRef()
                mTopClick.element = 0
                tv_title.setOnClickListener(SettingsClickCounter(
                    mTopClick,
                    title,
                    isTop,
                    context,
                    content,
                    spannableString,
                    leftText,
                    callback,
                    rightString,
                    subString
                ))
            }

            //有些页面是要用text形式，有些页面是要用超链接形式
            if (content != null) {
                val tv_content = newDialog.findViewById<TextView>(R.id.wy_dialog_common_1_2)!!
                tv_content.text = content
            }
            // Both text branches write the same view. When both are given, the spannable is set
            // second and replaces the plain text. LinkMovementMethod lets the ClickableSpans in it
            // react to taps.
            if (spannableString != null) {
                newDialog.findViewById<TextView>(R.id.wy_dialog_common_1_2).also {
                    it!!.text = spannableString
                    it!!.movementMethod = LinkMovementMethod.getInstance()
                }
            }

            newDialog.findViewById<TextView>(R.id.wy_dialog_common_1_4).also {//左按钮
                it!!.text = leftText
                it!!.setOnClickListener(
                    DismissCallbackListener(
                        newDialog,
                        title,
                        isTop,
                        context,
                        content,
                        spannableString,
                        leftText,
                        callback,
                        rightString,
                        subString
                    )
                )
            }
            newDialog.findViewById<TextView>(R.id.wy_dialog_common_1_3).also {//右按钮
                it!!.text = rightString
                it!!.setOnClickListener(
                    DismissCallbackClick(
                        newDialog,
                        title,
                        isTop,
                        context,
                        content,
                        spannableString,
                        leftText,
                        callback,
                        rightString,
                        subString
                    )
                )
            }
            // The third text is shown only for a non-empty subString. Its listener gets no dialog
            // reference.
            if (subString != null && subString.isNotEmpty()) {
                newDialog.findViewById<TextView>(R.id.wy_dialog_common_1_5).also {
                    it!!.visibility = View.VISIBLE
                    it!!.text = subString
                    it!!.setOnClickListener(
                        CallbackTypeTwoClick(
                            title,
                            isTop,
                            context,
                            content,
                            spannableString,
                            leftText,
                            callback,
                            rightString,
                            subString
                        )
                    )
                }
            }
            newDialog.show()
            newDialog
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * Returns null without an activity or a bean. Builds a bottom share sheet with onMyListener as
     * its cancel callback. A passed dialog is shown and returned.
     */
    fun showVideoShareDialog(
        dialog: Dialog?,
        activity: Activity?,
        bean: VideoListBean?,
        onMyListener: ResultCallback
    ): Dialog?{
        activity ?: return null
        bean ?: return null
        if (dialog == null) {
            val dialog = createDialog(
                activity,
                R.layout.wy_dialog_video_list_share,
                80,
                true,
                callback = onMyListener
            )
            // The wy_dialog_vls_4 action is wired only when UserPrefs reports the bean's uid as
            // the current user, and it is hidden otherwise.
            val uid = UserPrefs.instance.isCurrentUser(bean.uid)
            if (uid) dialog.findViewById<View>(R.id.wy_dialog_vls_4)!!.setOnClickListener(
                    CallbackClickListener(bean, onMyListener, activity))
            else dialog.findViewById<View>(R.id.wy_dialog_vls_4)!!.visibility = View.GONE

            dialog.findViewById<View>(R.id.wy_dialog_vls_0)!!.setOnClickListener(ShareClickListener2(
                dialog,
                bean,
                onMyListener,
                activity
            ))
            dialog.findViewById<View>(R.id.wy_dialog_vls_1)!!.setOnClickListener(VideoShareClickListener(
                dialog,
                bean,
                onMyListener,
                activity
            ))
            // mNotifCompat starts as an empty holder for a Dialog, and only the download listener
            // receives it.
            val mNotifCompat = Ref.ObjectRef<Dialog?>()
            mNotifCompat.element = null
            dialog.findViewById<View>(R.id.wy_dialog_vls_2)!!.setOnClickListener(
                VideoDownloadClickListener(
                    mNotifCompat,
                    bean,
                    onMyListener,
                    activity
                )
            )
            dialog.findViewById<View>(R.id.wy_dialog_vls_3)!!.setOnClickListener(ShareUrlCopyClickListener(
                bean,
                onMyListener,
                activity
            ))
            dialog.findViewById<View>(R.id.wy_dialog_vls_6)!!.setOnClickListener(DismissDialogClickListener3(dialog))
            dialog.show()
            return dialog
        } else {
            dialog.show()
        }
        return dialog
    }


    /**
     * The null and empty checks on the data run first, so an empty list returns null even when
     * dialog is passed. A new dialog is a full-width bottom sheet with a title and a
     * CommonDialogAdapter list. Item taps go to CommonDialogItemClick, which gets the adapter and
     * the dialog.
     */
    fun showListDialog(dialog: Dialog?, context: Context?, title: String?, commonDialog: CommonDialogM?, onMyListener: ResultCallback)
    : Dialog?{
        context ?: return null
        commonDialog ?: return null
        val list = commonDialog.list
        list ?: return null
        if (list.isEmpty()) return null
        return if (dialog == null) {
            val new = createDialog(context, R.layout.wy_dialog_common_3, 80, true,
                    callback = onMyListener)
            val tvTitle = new.findViewById<TextView>(R.id.wy_dialog_cpt_1)!!
            tvTitle.text = title
            val rvList = new.findViewById<RecyclerView>(R.id.wy_dialog_cpt_0)!!
            rvList.layoutManager = LinearLayoutManager(context)
            val adapter = CommonDialogAdapter()
            adapter.setList(commonDialog.list)
            adapter.setOnItemClickListener(CommonDialogItemClick(
                adapter, new,
                title, context, commonDialog, onMyListener
            ))
            rvList.adapter = adapter
            new.show()
            new
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * Works like showListDialog but adds a confirm button. index holds the selected row and starts
     * at -1 for none, and both the item listener and the confirm listener receive it. data.list is
     * read without a null check, and an empty list returns null before the reuse test. No callback
     * reaches createDialog.
     */
    fun showCommentListDialog(dialog: Dialog?, context: Context?, title: String, data: CommonDialogM, onMyListener: ResultCallback,
    element: Int): Dialog? {
        context ?: return null
        if (data.list.isEmpty()) return null
        return if (dialog == null) {
            val newDialog =
                createDialog(context, R.layout.wy_dialog_common_3_1, 80, true)
            val view = newDialog.findViewById<View>(R.id.wy_dialog_comment_3_1)!!
            val vp = view.layoutParams
            // The root view is widened to the screen width that getScreenWidth returns, and its
            // height wraps the content.
            Utils.getScreenWidth(false).apply {
                vp.width = this
            }
            vp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            newDialog.findViewById<TextView>(R.id.wy_dialog_comment_3_1_title)!!.text = title
            val index: Ref.IntRef = Ref.IntRef()
            index.element = -1
            val btnClick =
                newDialog.findViewById<View>(R.id.wy_dialog_comment_3_1_btn)!!.findViewById<TextView>(R.id.wy_include_bb)
            btnClick!!.text = "确认"
            btnClick!!.setOnClickListener(
                IndexSelectClick(
                    newDialog, index, title, onMyListener, context,
                    data, element
                )
            )
            val rvList = newDialog.findViewById<RecyclerView>(R.id.wy_dialog_comment_3_1_rv)!!
            rvList.layoutManager = LinearLayoutManager(context)
            val adapter = CommonDialogAdapter()
            adapter.setList(data.list)
            adapter.setOnItemClickListener(
                    CommonDialogItemSelectClickListener(adapter,
                            index, btnClick, title, onMyListener, context, data, element))
            rvList.adapter = adapter
            //有默认选中项时，同步选中位置并点亮确认按钮
            if (element >= 0) {
                // The model's lastPosition and the index Ref are set to the same row, so the
                // adapter and the confirm button agree. Example: element 2 preselects row 2 and
                // gives confirm the e80404 background, while -1 leaves confirm at its layout
                // background.
                data.lastPosition = element
                index.element = element
                btnClick?.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            }
            newDialog.show()
            newDialog
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * Builds a three-item menu, or one item when type is "6", and hands it to
     * showBottomListDialog. On this branch the dialog passed along is null, so a new sheet is
     * built.
     */
    fun showRejectDialog(dialog: Dialog?, context: Context?, onMyListener: ResultCallback, type: String?): Dialog? {
        context ?: return null
        return if (dialog == null) {
            val list = ArrayList<CommonDialogBean>()
            list.add(CommonDialogBean("驳回原因"))
            if (type != "6") {
                list.add(CommonDialogBean("重新编辑"))
                list.add(CommonDialogBean("删除帖子"))
            }
            val commonDialogM = CommonDialogM(list)
            val newDialog = showBottomListDialog(dialog, context, commonDialogM, onMyListener)
            newDialog
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * Builds a centered, full-width two-button dialog, where 17 is Gravity.CENTER. isCancel sets
     * back and outside dismissal together, and onMyListener is the cancel callback. A spannable
     * body replaces content and gets link handling. dismissOnClick goes to both button listeners
     * along with every other argument.
     */
    fun showContentDialog(
        dialog: Dialog?,
        context: Context?,
        content: String?,
        leftString: String,
        rightString: String,
        onMyListener: ResultCallback?,
        leftTextColor: String?,
        rightTextColor: String?,
        isCancel: Boolean,
        dismissOnClick: Boolean,
        spannableString: SpannableString?
    ): Dialog? {
        context ?: return null
        return if (dialog == null) {
            val newDialog = createDialog(context, R.layout.wy_dialog_common, 17, true,
                    isCancel, callback = onMyListener)
            //有些页面是要用text形式，有些页面是要用超链接形式
            if (spannableString != null) {
                newDialog.findViewById<TextView>(R.id.wy_dialog_common_0).also {
                    it!!.text = spannableString
                    it!!.movementMethod = LinkMovementMethod.getInstance()
                }
            } else {
                newDialog.findViewById<TextView>(R.id.wy_dialog_common_0)!!.text = content
            }
            newDialog.findViewById<TextView>(R.id.wy_dialog_common_2).also {//左按钮
                // Empty button texts fall back to the default labels, and null colors fall back to
                // #999999 on the left and #E80404 on the right.
                it!!.text = leftString.ifEmpty { "取消" }
                it!!.setTextColor(Utils.parseColorOr(leftTextColor ?: "#999999"))
                it!!.setOnClickListener(
                    SpannableLinkClickListener(newDialog, spannableString, content, leftString,
                            leftTextColor, onMyListener, rightString, rightTextColor, dismissOnClick))
            }
            newDialog.findViewById<TextView>(R.id.wy_dialog_common_4).also {//右按钮
                it!!.text = rightString.ifEmpty { "确定" }
                it!!.setTextColor(Utils.parseColorOr(rightTextColor ?: "#E80404"))
                it!!.setOnClickListener(
                    ConditionalDismissClickListener(newDialog, spannableString, content, leftString,
                            leftTextColor, onMyListener, rightString, rightTextColor, dismissOnClick))
            }
            newDialog.show()
            newDialog
        } else {
            dialog.show()
            dialog
        }
    }


    /**
     * Builds a centered, full-width dialog with a title, a content text laid out with the given
     * gravity, and two buttons. Empty button texts use the default labels, the colors come from
     * the parameters' defaults, and isCancel controls back and outside dismissal.
     */
    fun showTitledDialog(dialog: Dialog?, context: Context?, content: String?, leftString: String, rightString: String,
    onMyListener: ResultCallback, leftTextColor: String = "#999999", rightTextColor: String = "#E80404", title: String = "",
    isCancel: Boolean = true, gravity: Int = Gravity.CENTER): Dialog? {
        context ?: return null
        return if (dialog == null) {
            val newDialog = createDialog(context, R.layout.wy_dialog_common_1_1, 17,
                    true, isCancel, callback = onMyListener)
            newDialog.findViewById<TextView>(R.id.wy_dialog_common2_3)!!.text = title
            newDialog.findViewById<TextView>(R.id.wy_dialog_common2_0).also {
                it!!.gravity = gravity
                it!!.text = content
            }
            newDialog.findViewById<TextView>(R.id.wy_dialog_common_1_1_left).also {
                it!!.text = leftString.ifEmpty { "取消" }
                it!!.setTextColor(Utils.parseColorOr(leftTextColor))
                it!!.setOnClickListener(
                    DismissThenSelectListener(newDialog, title, gravity, content, leftString,
                            leftTextColor, onMyListener, rightString, rightTextColor))
            }
            newDialog.findViewById<TextView>(R.id.wy_dialog_common_1_1_right).also {
                it!!.text = rightString.ifEmpty { "确定" }
                it!!.setTextColor(Utils.parseColorOr(rightTextColor))
                it!!.setOnClickListener(
                    DismissThenConfirmListener(newDialog, title, gravity, content, leftString,
                            leftTextColor, onMyListener, rightString, rightTextColor))
            }
            newDialog.show()
            newDialog
        } else {
            dialog.show()
            dialog
        }
    }


    /**
     * content goes to the small wy_dialog_common2_3 text, and title goes to the main text with the
     * given gravity. There is a single button, red unless rightTextColor is given, and cancelable
     * sets back and outside dismissal.
     */
    fun showRightButtonDialog(dialog: Dialog?, context: Context?, title: String?, rightString: String,
    onMyListener: ResultCallback? = null, rightTextColor: String? = null, content: String? = null, cancelable: Boolean = true,
    gravity: Int = Gravity.CENTER): Dialog? {
        context ?: return null
        return if (dialog == null) {
            val newDialog = createDialog(context, R.layout.wy_dialog_common_2, 17, true,
                    cancelable, callback = onMyListener)
            // A null or empty content collapses its view. Since GONE takes no space, the title
            // then stands alone.
            if (content == null || content.isEmpty()) {
                val tvContent = newDialog.findViewById<TextView>(R.id.wy_dialog_common2_3)!!
                tvContent.visibility = View.GONE
            } else {
                val tvContent = newDialog.findViewById<TextView>(R.id.wy_dialog_common2_3)!!
                tvContent.text = content
            }
            val tvTitle = newDialog.findViewById<TextView>(R.id.wy_dialog_common2_0)!!
            tvTitle.gravity = gravity
            tvTitle.text = title
            newDialog.findViewById<TextView>(R.id.wy_dialog_common2_2).let {
                it!!.text = rightString
                it!!.setTextColor(Utils.parseColorOr(rightTextColor ?: "#E80404"))
                it!!.setOnClickListener(
                        DismissCallbackClickListener2(newDialog, content,
                                gravity, title, rightString, rightTextColor, onMyListener))
            }

            newDialog.show()
            newDialog
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * Builds a two-item share and delete menu through showBottomListDialog. A kept dialog is shown
     * again instead.
     */
    fun showShareDeleteDialog(dialog: Dialog?, context: Context?, onMyListener: ResultCallback)
    : Dialog? {
        context ?: return null
        return if (dialog == null) {
            val list = ArrayList<CommonDialogBean>()
            list.add(CommonDialogBean("分享帖子"))
            list.add(CommonDialogBean("删除帖子"))
            val commonDialogM = CommonDialogM(list)
            val newDialog = showBottomListDialog(dialog, context, commonDialogM, onMyListener)
            newDialog
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * Builds a two-item menu through showBottomListDialog, with the reject-reason item before the
     * delete item.
     */
    fun showUserHomeVideoMenu(dialog: Dialog?, context: Context?, onMyListener: ResultCallback): Dialog? {
        context ?: return null
        return if (dialog == null) {
            val list = ArrayList<CommonDialogBean>()
            list.add(CommonDialogBean("未通过原因"))
            list.add(CommonDialogBean("删除视频"))
            showBottomListDialog(dialog, context, CommonDialogM(list), onMyListener)
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * Builds a centered, wrap-width dialog with a 0.5 dim that back and outside taps can close,
     * with no callback. The QR image is loaded from qrString with a grey placeholder.
     */
    fun showWinePartyQrDialog(dialog: Dialog?, context: Context?, title: String?, qrString: String?): Dialog? {
        context ?: return null
        return if (dialog == null) {
            val newDialog = createDialog(context, R.layout.wy_dialog_wine_party_qrcode, 17, false,
                    dimAmount = 0.5f)
            val qrView = newDialog.findViewById<ImageView>(R.id.wy_dialog_wp_qrcode_0)
            ImageUtils.loadImageRes(context, qrView, qrString, R.drawable.wy_default_grey_1)
            val tvTitle = newDialog.findViewById<TextView>(R.id.wy_dialog_wp_qrcode_1)!!
            tvTitle.text = title
            newDialog.show()
            newDialog
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * Checks the context and data first, so an empty list returns null even when dialog is passed.
     * The sheet uses CommonDialogAdapter2 and a cancel row that only gets the dialog. Item taps
     * get the dialog, the context, the model and the callback.
     */
    fun showBottomListDialog(dialog: Dialog?, context: Context?, commonDialog: CommonDialogM?, onMyListener: ResultCallback)
    : Dialog? {
        context ?: return null
        commonDialog ?: return null
        val list = commonDialog.list
        list ?: return null
        if (list.isEmpty()) return null
        return if (dialog == null) {
            val new = createDialog(context, R.layout.wy_dialog_common_4, 80, true,
                    callback = onMyListener)
            val rvList = new.findViewById<RecyclerView>(R.id.wy_dialog_common4_0)!!
            rvList.layoutManager = LinearLayoutManager(context)
            val adapter = CommonDialogAdapter2()
            adapter.setList(commonDialog.list)
            adapter.setOnItemClickListener(CommonDialogItemChooseClickListener(
                    new, context, commonDialog, onMyListener))
            rvList.adapter = adapter
            new.findViewById<View>(R.id.wy_dialog_common4_1)!!.setOnClickListener(
                    DismissOnlyClickListener(new))
            new.show()
            new
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     *
     * 简介: 显示一个传统滑轮选择 字符串 的弹窗
     * @param context
     * @param title 自定义标题内容
     * @param list 展示选择数据
     * @param onMyListener 自定义点击接口
     *
     */
    fun showWheelPickerDialog(
        dialog: Dialog?, context: Context?, title: String, list: List<String?>?, onMyListener: ResultCallback
    ): Dialog? {
        // Returns null for a missing context or an empty list. The new bottom sheet is full width,
        // cannot be closed by back or outside taps, and has no dim because the dim amount is 0f.
        var dialog = dialog
        if (context == null) return null
        if (list == null || list.isEmpty()) {
            return null
        }
        if (dialog == null) {
            dialog = createDialog(
                context, R.layout.wy_dialog_common_5, Gravity.BOTTOM, true, false, 0f, false, onMyListener
            )
            val container = dialog.findViewById<TextView>(R.id.wy_dialog_common5_4)!!
            container.text = title
            var selectContent = list[0]
            var index = 0
            // Only the first item decides the wheel: if it contains a newline the multi-line
            // MyWheelView is used, otherwise the plain WheelView. The unused wheel stays at its
            // layout visibility and its local stays null.
            val two = selectContent!!.contains("\n")
            var wheelView: WheelView? = null
            var myWheelView: MyWheelView? = null
            if (two) {
                myWheelView = dialog.findViewById<MyWheelView>(R.id.wy_dialog_common5_3)!!
                myWheelView.visibility = View.VISIBLE
                myWheelView.setDividerType(WheelView.DividerType.FILL)
                myWheelView.setDividerColor(Utils.parseColorOr("#EEEEEE"))
                myWheelView.setDividerWidth(Utils.getDimensionPixelSize2(R.dimen.wy_line_height_1))
                myWheelView.setCyclic(false) //是否可循环滑动
                myWheelView.setItemsVisibleCount(5)
                myWheelView.setLineSpacingMultiplier(2f) //间距
                myWheelView.setTypeface(Typeface.DEFAULT_BOLD) //字体类型
                myWheelView.setTextSize(18f) //字体大小
                myWheelView.setAdapter(ArrayWheelAdapter(list))
            } else {
                wheelView = dialog.findViewById<WheelView>(R.id.wy_dialog_common5_5)!!
                wheelView.visibility = View.VISIBLE
                wheelView.setDividerType(WheelView.DividerType.FILL)
                wheelView.setDividerColor(Utils.parseColorOr("#EEEEEE"))
                wheelView.setDividerWidth(Utils.getDimensionPixelSize2(R.dimen.wy_line_height_1))
                wheelView.setCyclic(false) //是否可循环滑动
                wheelView.setItemsVisibleCount(5)
                wheelView.setLineSpacingMultiplier(2f) //间距
                wheelView.setTypeface(Typeface.DEFAULT_BOLD) //字体类型
                wheelView.setTextSize(18f) //字体大小
                wheelView.setAdapter(ArrayWheelAdapter(list))
            }
            val btn2 = dialog.findViewById<View>(R.id.wy_dialog_common5_1)!!.findViewById<TextView>(R.id.wy_include_bb)!!
            btn2.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            btn2.text = "确认"
            // index (0) and selectContent (the first item) are passed as values, not as shared
            // Refs. The listener also gets both wheel variables, one of which is null.
            btn2.setOnClickListener(
                WheelPickerConfirmListener(
                    dialog, myWheelView, index, selectContent, wheelView, title, list, onMyListener
                )
            )
            dialog.show()
        } else {
            dialog.show()
        }
        return dialog
    }


    fun showDoubleWheelDialog(
        dialog: Dialog?,
        context: Context?,
        title: String,
        data1: List<String?>,
        data2: List<String?>,
        onMyListener: ResultCallback,
        centerString: String,
        defValue: String?
    ): Dialog? {
        // Both lists must be non-empty. The window settings match showWheelPickerDialog. defValue
        // only reaches the confirm listener.
        var dialog = dialog
        if (context == null) return null
        if (data1.isEmpty() || data2.isEmpty()) return null
        if (dialog == null) {
            dialog = createDialog(
                context, R.layout.wy_dialog_common_6, Gravity.BOTTOM, true, false, 0f, false, onMyListener
            )
            val container = dialog.findViewById<TextView>(R.id.wy_dialog_common5_4)!!
            container.text = title
            val center = dialog.findViewById<TextView>(R.id.wy_dialog_common5_7)!!
            center.text = centerString
            // Each wheel's selection holder starts at that wheel's first item and is passed to the
            // confirm listener together with its wheel.
            val selectContent1 = Ref.ObjectRef<String?>().apply { element = data1[0] }
            val wheelView1 = dialog.findViewById<WheelView>(R.id.wy_dialog_common5_3)!!
            wheelView1.visibility = View.VISIBLE
            wheelView1.setDividerType(WheelView.DividerType.FILL)
            wheelView1.setDividerColor(Utils.parseColorOr("#EEEEEE"))
            wheelView1.setDividerWidth(Utils.getDimensionPixelSize2(R.dimen.wy_line_height_1))
            wheelView1.setCyclic(false) //是否可循环滑动
            wheelView1.setItemsVisibleCount(5)
            wheelView1.setLineSpacingMultiplier(2f) //间距
            wheelView1.setTypeface(Typeface.DEFAULT_BOLD) //字体类型
            wheelView1.setTextSize(18f) //字体大小
            wheelView1.setAdapter(ArrayWheelAdapter(data1))
            val selectContent2 = Ref.ObjectRef<String?>().apply { element = data2[0] }
            val wheelView2 = dialog.findViewById<WheelView>(R.id.wy_dialog_common5_5)!!
            wheelView2.visibility = View.VISIBLE
            wheelView2.setDividerType(WheelView.DividerType.FILL)
            wheelView2.setDividerColor(Utils.parseColorOr("#EEEEEE"))
            wheelView2.setDividerWidth(Utils.getDimensionPixelSize2(R.dimen.wy_line_height_1))
            wheelView2.setCyclic(false) //是否可循环滑动
            wheelView2.setItemsVisibleCount(5)
            wheelView2.setLineSpacingMultiplier(2f) //间距
            wheelView2.setTypeface(Typeface.DEFAULT_BOLD) //字体类型
            wheelView2.setTextSize(18f) //字体大小
            wheelView2.setAdapter(ArrayWheelAdapter(data2))
            val btn2 = dialog.findViewById<View>(R.id.wy_dialog_common5_1)!!.findViewById<TextView>(R.id.wy_include_bb)!!
            btn2.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            btn2.text = "确认"
            // The confirm listener gets both wheels, both holders, both source lists, the title,
            // the center text and defValue.
            btn2.setOnClickListener(
                WheelRangeConfirmListener(
                    dialog,
                    wheelView1,
                    selectContent1,
                    wheelView2,
                    selectContent2,
                    title,
                    centerString,
                    data1,
                    data2,
                    defValue,
                    onMyListener
                )
            )
            dialog.show()
        } else {
            dialog.show()
        }
        return dialog
    }

    /**
     *
     * 简介: 公共uui模板 7
     * @param context
     * @param titleText 标题
     * @param hintText 内容
     * @param leftButtonText 左按钮字段,右按钮空字体
     * @param rightButtonText 右按钮字段
     * @param onMyListener ResultCallback
     *
     */
    fun showCommonDialog(
        dialog: Dialog?,
        context: Context?,
        titleText: String?,
        hintText: String?,
        leftButtonText: String?,
        rightButtonText: String?,
        onMyListener: ResultCallback? = null,
        isCancelable: Boolean = true,
        confirmBgRes: Int = R.drawable.wy_ripple_bg_e80404_sr_cr_b,
        confirmColor: String? = "#FFFFFF",
        titleTextColor: String = "#333333",
        hideCancel: Boolean = false,
        spannableString: SpannableString? = null,
        cancelColor: String? = null
    ): Dialog? {
        // Builds a centered, full-width dialog with no dim, whose cancelability is isCancelable,
        // with onMyListener as the cancel callback. A spannable replaces titleText as the title.
        // hideCancel picks the single-button variant over the two-button pair, and each button's
        // listener gets the same full argument set.
        var dialog = dialog
        //判断上下文是否合理
        if (context == null) return null
        if (dialog == null) {
            dialog = createDialog(
                context,
                R.layout.wy_dialog_common_7,
                Gravity.CENTER,
                true,
                isCancelable,
                0f,
                false,
                onMyListener
            )
            //标题
            val title = dialog.findViewById<TextView>(R.id.wy_dialog_common7_title)!!
            title.setTextColor(Utils.parseColorOr(titleTextColor))
            //传递字符状是使用传入的字符,否则使用字符串
            title.text = spannableString ?: titleText
            //内容
            val hint = dialog.findViewById<TextView>(R.id.wy_dialog_common7_hint)!!
            // A null or empty hint is set to GONE, so it takes no space and the buttons sit right
            // under the title.
            if (hintText.isNullOrEmpty()) {
                hint.visibility = View.GONE
            } else {
                hint.visibility = View.VISIBLE
                hint.text = hintText
            }
            //第三种按钮模板
            if (hideCancel) {
                // In the single-button variant the wy_dialog_common7_btn2_ui container is hidden
                // and the divider and btn3 are shown. btn3 keeps the text its layout gives it,
                // since neither button text is applied to it here.
                val btn1 = dialog.findViewById<View>(R.id.wy_dialog_common7_btn2_ui)!!
                btn1.visibility = View.GONE
                //中间竖线
                dialog.findViewById<View>(R.id.wy_dialog_common7_btn1_ui_line)!!.visibility = View.VISIBLE
                dialog.findViewById<View>(R.id.wy_dialog_common7_btn3)!!.visibility = View.VISIBLE
                val btn3 = dialog.findViewById<TextView>(R.id.wy_dialog_common7_btn3)!!
                btn3.setOnClickListener(
                    SpannableDismissClickListener(
                        dialog,
                        titleTextColor,
                        spannableString,
                        titleText,
                        hintText,
                        hideCancel,
                        onMyListener,
                        leftButtonText,
                        confirmBgRes,
                        confirmColor,
                        rightButtonText
                    )
                )
            }
            //普通模板
            else {
                //左按钮
                val btn1 = dialog.findViewById<TextView>(R.id.wy_dialog_common7_btn1)!!
                btn1.text = leftButtonText
                // Without cancelColor the left button keeps its layout's text color.
                if (cancelColor != null) btn1.setTextColor(Utils.parseColorOr(cancelColor))
                btn1.setOnClickListener(
                    SpannableOkClickListener(
                        dialog,
                        titleTextColor,
                        spannableString,
                        titleText,
                        hintText,
                        hideCancel,
                        onMyListener,
                        leftButtonText,
                        confirmBgRes,
                        confirmColor,
                        rightButtonText
                    )
                )
                //右按钮
                val btn2 = dialog.findViewById<TextView>(R.id.wy_dialog_common7_btn2)!!
                // `confirmBgRes` is a drawable resource id (0: the layout's own), and `confirmColor` is a
                // colour string parsed by `Utils.parseColorOr`.
                if (confirmBgRes != 0) btn2.background = Utils.getDrawable2(confirmBgRes)
                btn2.setTextColor(Utils.parseColorOr(confirmColor))
                btn2.text = rightButtonText
                btn2.setOnClickListener(
                    DismissConfirmClickListener(
                        dialog,
                        titleTextColor,
                        spannableString,
                        titleText,
                        hintText
                        ,
                        hideCancel,
                        onMyListener,
                        leftButtonText,
                        confirmBgRes,
                        confirmColor,
                        rightButtonText
                    )
                )
            }
            //展示样式
            dialog.show()
        } else {
            dialog.show()
        }
        return dialog
    }


    // 弹出 可长按 付款二维码
    fun showPaymentQrDialog(
        dialog: Dialog?, context: Context?, url: String?, text: String?, onMyListener: ResultCallback
    ): Dialog? {
        // Builds a centered, wrap-width dialog with a 0.5 dim and no callback, which back and
        // outside taps cannot close. Only the context check runs before the reuse test.
        var dialog = dialog
        if (context == null) return null
        if (dialog == null) {
            dialog = createDialog(
                context, R.layout.wy_dialog_corporate_payment_qrcode, Gravity.CENTER, false, false, 0.5f, false, null
            )
            //ui添加
            val img = dialog.findViewById<ImageView>(R.id.wy_dialog_cpq_1)!!
            ImageUtils.loadImage(
                context, img, url, R.drawable.wy_default_grey_1, false
            )
            // A long press on the QR image goes to CallbackLongClickListener with the context, the
            // url, the callback and the text.
            img.setOnLongClickListener(CallbackLongClickListener(context, url, onMyListener, text))
            //设置界面展示
            dialog.show()
        } else {
            dialog.show()
        }
        return dialog
    }

    /**
     * 输入框、发送按钮、协议勾选与表情面板的联动设置
     */
    fun bindInputView(
        activity: FragmentActivity?,
        smilePanel: SmilePanel?,
        panelView: View?,
        smileView: ImageView?,
        sendView: ImageView,
        checkBox: CheckBox,
        checkBoxClickView: View,
        xy1View: View,
        ed: EditText,
        onMyListener: ResultCallback?,
        autoOpen: Boolean = false
    ) {
        // Returns at once without an activity. sendEnabled starts false and isAgreed starts from
        // UserPrefs. The send listener, the checkbox listener, the text watcher, the edit-text
        // click listener and the panel listener share these Refs, so the send state depends on the
        // text and the agreement together.
        if (activity == null) return
        val sendEnabled = Ref.BooleanRef()
        sendEnabled.element = false
        val isAgreed = Ref.BooleanRef()
        isAgreed.element = UserPrefs.isAgreementAccepted()
        sendView.setOnClickListener(SendMessageClickListener(sendEnabled, onMyListener, ed, smilePanel))
        //已同意协议时隐藏勾选
        if (UserPrefs.isAgreementAccepted()) {
            checkBox.visibility = View.GONE
            checkBoxClickView.visibility = View.GONE
            xy1View.visibility = View.GONE
        } else if (!isAgreed.element) {
            // This branch runs when the agreement is not yet accepted. The checkbox listener gets
            // isAgreed, sendEnabled, the panel, the field and the send view.
            checkBox.setOnCheckedChangeListener(
                EmojiToggleListener(isAgreed, smilePanel, ed, sendView, sendEnabled)
            )
            // The wider tap area toggles the checkbox, which then runs
            // `EmojiToggleListener`.
            checkBoxClickView.setOnClickListener(CheckBoxProxyClickListener2(checkBox))
            xy1View.setOnClickListener(ActivityOpenClickListener(activity))
        }
        // Setting filters replaces any filters the EditText already had, leaving only
        // CustomInputFilter.
        ed.filters = arrayOf<InputFilter>(ViewHelper.CustomInputFilter())
        ed.addTextChangedListener(SendButtonWatcher(ed, isAgreed, sendEnabled, sendView, smilePanel, smileView))
        ed.setOnClickListener(ToggleIconClickListener(isAgreed, sendEnabled, sendView, smilePanel, smileView))
        // Without a panel view the emoji toggle and the panel binding are skipped, while the text
        // and send wiring above still applies. autoOpen only reaches the panel listener.
        if (panelView != null) {
            smileView?.setOnClickListener(ToggleStateClickListener(smilePanel, smileView, activity, ed))
            smilePanel?.bind(
                panelView, activity, SendButtonStateListener(sendEnabled, ed, sendView, isAgreed, autoOpen)
            )
        }
        // Focus is requested last, after every listener is in place.
        ed.requestFocus()
    }

    /**
     * Builds a centered, full-width notice that back and outside taps cannot close, with no
     * callback. isFullScreen false keeps FLAG_LAYOUT_IN_SCREEN on, and the button gets
     * DismissClickListener.
     */
    fun showCrossBorderNoticeDialog(dialog: Dialog?, context: Context): Dialog {
        var dialog = dialog
        if (dialog == null) {
            dialog = createDialog(
                context, R.layout.wy_dialog_cross_border_shop_notice, Gravity.CENTER, true, false, 0f, false, null
            )
            dialog.findViewById<View>(R.id.wy_dialog_cbsn_3)!!.setOnClickListener(DismissClickListener(dialog))
            dialog.show()
        } else {
            dialog.show()
        }
        return dialog
    }

    /**
     * Returns null for a missing context. A missing address shows a toast and returns null even if
     * dialog is given. The new bottom sheet is full width, undimmed and not cancelable, and it
     * shows the mode text, consignee, phone, default badge, label and region of the address.
     */
    fun showPredictTime(
        dialog: Dialog?,
        context: Context?,
        address: AddressManageBean?,
        modeText: String?,
        onMyListener: ResultCallback
    ): Dialog? {
        var dialog = dialog
        //判断上下文是否合理
        if (context == null) return null
        // This check runs before the reuse test, so a kept dialog is not shown again while the
        // address is null.
        if (address == null) {
            ToastUtil.lazyInstance.showOn("请先设置收货地址")
            return null
        }
        if (dialog == null) {
            dialog = createDialog(
                context, R.layout.wy_dialog_distribution_mode, Gravity.BOTTOM, true, false, 0f, false, onMyListener
            )
            dialog.findViewById<TextView>(R.id.wy_dialog_dm_7)!!.text = modeText
            //收货人
            dialog.findViewById<TextView>(R.id.wy_dialog_dm_9)!!.text = address.consignee
            dialog.findViewById<TextView>(R.id.wy_dialog_dm_10)!!.text = address.consignee_phone
            val defaultView = dialog.findViewById<View>(R.id.wy_dialog_dm_12)
            val defaultSpace = dialog.findViewById<View>(R.id.wy_dialog_dm_13)
            val labelView = dialog.findViewById<TextView>(R.id.wy_dialog_dm_14)
            val labelSpace = dialog.findViewById<View>(R.id.wy_dialog_dm_15)
            //默认地址标识
            if (address.is_default == "1") {
                defaultView?.visibility = View.VISIBLE
                defaultSpace?.visibility = View.VISIBLE
            } else {
                defaultView?.visibility = View.GONE
                defaultSpace?.visibility = View.GONE
            }
            //地址标签
            val label = address.label
            if (!label.isNullOrEmpty()) {
                labelView?.text = address.label
                labelView?.visibility = View.VISIBLE
                labelSpace?.visibility = View.VISIBLE
            } else {
                labelView?.visibility = View.GONE
                labelSpace?.visibility = View.GONE
            }
            // Province, city and town are joined by single spaces, and a Kotlin string template
            // prints a null part as null.
            dialog.findViewById<TextView>(R.id.wy_dialog_dm_16)?.text =
                "${address.province_name} ${address.city_name} ${address.town_name}"
            dialog.findViewById<TextView>(R.id.wy_dialog_dm_17)?.text = address.address
            //按钮
            val btn2 = dialog.findViewById<View>(R.id.wy_dialog_dm_4)!!.findViewById<TextView>(R.id.wy_include_bb)!!
            btn2.text = "确认"
            btn2.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            // The confirm button and the wy_dialog_dm_3 view both get modeText, the address and
            // the callback, but only confirm gets the dialog.
            btn2.setOnClickListener(AddressConfirmClickListener(dialog, modeText, address, onMyListener))
            dialog.findViewById<View>(R.id.wy_dialog_dm_3)!!
                .setOnClickListener(AddressCallbackClickListener(modeText, address, onMyListener))
            //展示样式
            dialog.show()
        } else {
            dialog.show()
        }
        return dialog
    }

    /**
     * 用这个导出可以有dialog
     */
    fun createDialog(
        context: Context,
        layoutId: Int,
        gravity: Int,
        isFullWidth: Boolean = false,
        isCanceledOnTouchOutside: Boolean = true,
        dimAmount: Float = 0.3f,
        isFullScreen: Boolean = false,
        listener: ResultCallback? = null,
        onMyListener: ResultCallback? = listener,
        callback: ResultCallback? = onMyListener
    ): Dialog {
        // Every builder here comes through this method. The last three parameters chain their
        // defaults: callback defaults to onMyListener, which defaults to listener, so a caller may
        // pass the callback under any of the three names and only callback is used. Example:
        // listener = cb alone gives callback = cb, while an explicit callback ignores the other
        // two.
        val dialog = Dialog(context, R.style.wyDialogStyle)
        dialog.setContentView(layoutId)
        // isCanceledOnTouchOutside also drives setCancelable, so a dialog that ignores outside
        // taps ignores back as well.
        dialog.setCancelable(isCanceledOnTouchOutside)
        // A cancel listener is attached only for cancelable dialogs. It reports the cancel to
        // the listener, which may be null.
        if (isCanceledOnTouchOutside) {
            // The cancel listener gets the callback along with the layout id and the window
            // settings.
            dialog.setOnCancelListener(
                DialogCancelListener(
                    callback, layoutId, isCanceledOnTouchOutside, gravity, isFullWidth, dimAmount, isFullScreen
                )
            )
        }
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        // isFullScreen is passed as setWindowStyle's skipLayoutInScreen, so it only matters for
        // CENTER gravity.
        setWindowStyle(dialog, gravity, isFullWidth, dimAmount, isFullScreen)
        return dialog
    }

    // The names the screens call these dialogs by.
    val instance: DialogFactory get() = this
    /**
     * create uses the defaults for every parameter after isFullWidth: cancelable, a 0.3 dim,
     * layout in screen and no callback.
     */
    fun create(context: Context, layoutId: Int, gravity: Int, isFullWidth: Boolean = false) =
        createDialog(context, layoutId, gravity, isFullWidth)
    val lazyInstance: DialogFactory get() = this

    /** Two buttons on wy_dialog_common: the left one reports 0, the right one 1. */
    fun showTwoButtonDialog(dialog: Dialog?, context: Context?, title: String?, negativeText: String, positiveText: String,
        callback: ResultCallback?, cancelTextColor: String? = null, confirmTextColor: String? = null, isCancel: Boolean = true,
        dismissOnClick: Boolean = true): Dialog? = showContentDialog(dialog, context, title, negativeText, positiveText, callback,
        cancelTextColor, confirmTextColor, isCancel, dismissOnClick, null)

    /**
     * A two-button alias whose content becomes the body text, with default colors, cancelable, and
     * dismissOnClick true.
     */
    fun showCommonDialog(dialog: Dialog?, context: Context?, content: String?, left: String, right: String, callback: ResultCallback?) =
        showTwoButtonDialog(dialog, context, content, left, right, callback)

    /**
     * Passes colorHex as the right button color and message as the spannable body, which then
     * replaces content. The dialog is cancelable and dismissOnClick is true.
     */
    fun showSpannableMessageDialog(dialog: Dialog?, context: Context?, content: String?, left: String, right: String,
        callback: ResultCallback?, colorHex: String? = null, message: SpannableString? = null) =
        showContentDialog(dialog, context, content, left, right, callback, null, colorHex, true, true, message)

    fun showConfirm(dialog: Dialog?, context: Context?, content: String?, left: String, right: String, callback: ResultCallback?) =
        showTwoButtonDialog(dialog, context, content, left, right, callback)

    /**
     * Works like showConfirm but is not cancelable, so back and outside taps do not close it.
     */
    fun showPermissionDialog(dialog: Dialog?, context: Context?, content: String?, left: String, right: String, callback: ResultCallback?) =
        showTwoButtonDialog(dialog, context, content, left, right, callback, isCancel = false)

    fun showRabbitShortageDialog(dialog: Dialog?, context: Context?, content: String?, left: String, right: String,
        callback: ResultCallback?, leftColor: String? = null, rightColor: String? = null) =
        showTwoButtonDialog(dialog, context, content, left, right, callback, leftColor, rightColor)

    /**
     * showLoadingView is used only as isCancel.
     */
    fun showConfirmDialog(dialog: Dialog?, context: Context?, content: String?, left: String, right: String, callback: ResultCallback?,
        showLoadingView: Boolean = true) = showTwoButtonDialog(dialog, context, content, left, right, callback, isCancel = showLoadingView)

    /** One button: [message] in the body, [title] above it when given. */
    fun showConfirmDialog(dialog: Dialog?, context: Context?, message: String?, button: String, callback: ResultCallback?,
        title: String? = null, cancelable: Boolean = true) =
        showRightButtonDialog(dialog, context, message, button, callback, content = title, cancelable = cancelable)

    /**
     * Uses no callback and the default red button.
     */
    fun showTipDialog(dialog: Dialog?, context: Context?, message: String?, button: String) =
        showRightButtonDialog(dialog, context, message, button)

    /**
     * The reason is the main text. The callback is both the button's and the cancel callback.
     */
    fun showRejectReasonDialog(dialog: Dialog?, context: Context?, reason: String?, button: String, callback: ResultCallback?) =
        showRightButtonDialog(dialog, context, reason, button, callback)

    /**
     * An empty buttonText falls back to the default label. title goes to showRightButtonDialog's
     * small content text.
     */
    fun showMessageDialog(dialog: Dialog?, context: Context?, message: String?, title: String?, buttonText: String = "") =
        showRightButtonDialog(dialog, context, message, buttonText.ifEmpty { "知道了" }, content = title)

    /** A kept [dialog] is shown again (its callers pass null data then); otherwise a new list dialog. */
    fun showTitledBottomListDialog(dialog: Dialog?, context: Context?, title: String?, data: CommonDialogM?, callback: ResultCallback) =
        dialog?.apply { show() } ?: showListDialog(null, context, title, data, callback)

    /**
     * Passes a null type, so the three-item variant of showRejectDialog is built.
     */
    fun showActionMenu(dialog: Dialog?, context: Context?, callback: ResultCallback) = showRejectDialog(dialog, context, callback, null)

    fun showSingleWheelDialog(dialog: Dialog?, context: Context?, title: String, list: List<String?>?, callback: ResultCallback) =
        showWheelPickerDialog(dialog, context, title, list, callback)

    /**
     * Passes no callback to showSendAuctionChooseTypeDialog.
     */
    fun showSendAuctionDialog(context: Context?) = showSendAuctionChooseTypeDialog(context, null)

    /**
     * Forwards every argument to showGoodPackage.
     */
    fun showGoodPackageDialog(dialog: Dialog?, context: Context?, headUrl: String?, goodsName: String?, m: GoodPackageM?,
        callback: ResultCallback) = showGoodPackage(dialog, context, headUrl, goodsName, m, callback)

    /**
     * Forwards to showBillingCompanyDialog, which returns null for a null or empty list.
     */
    fun showInvoiceInfoDialog(dialog: Dialog?, context: Context?, list: List<OrderInvoiceInfoM?>?) =
        showBillingCompanyDialog(dialog, context, list)

    /** The start-page choice: [type] is the page shown as chosen ("0" or "1"). */
    fun showHomeSelect(dialog: Dialog?, context: Context?, isSendNormal: Boolean, callback: ResultCallback, type: String? = null) =
        showHomeSelectDialog(dialog, context, isSendNormal, callback, false, type)

    /**
     * With isAction true the stored-default check is skipped, and no preselected value is passed.
     */
    fun showStartPageSelector(dialog: Dialog?, context: Context?, isSendNormal: Boolean, callback: ResultCallback, isAction: Boolean) =
        showHomeSelectDialog(dialog, context, isSendNormal, callback, isAction)


    /**
     *
     * 简介: 商家经营时间
     *
     */
    fun showBusinessHoursDialog(
        dialog: Dialog?,
        context: Context?,
        address: AddressManageBean?,
        addressNew: AddressManageBean?,
        businesshoursM: BusinesshoursM,
        id: String?,
        onMyListener: ResultCallback
    ): Dialog? {
        // Null context or address returns null before the reuse test. The undimmed, non-cancelable
        // sheet lists businesshoursM.provide. saveButton and isCheck are shared by the item, child
        // and button listeners. saveButton stays null until the confirm button is found below, so
        // listeners only get the button through the Ref at tap time.
        var dialog = dialog
        //判断上下文是否合理
        if (context == null) return null
        if (address == null) {
            ToastUtil.lazyInstance.showOn("请先设置收货地址")
            return null
        }
        if (dialog == null) {
            dialog = createDialog(
                context, R.layout.wy_dialog_distribution_mode2, Gravity.BOTTOM, true, false, 0f, false, onMyListener
            )

            //adapter统一处理点击事件
            val saveButton = Ref.ObjectRef<TextView?>()
            saveButton.element = null
            val isCheck = Ref.BooleanRef()
            isCheck.element = false
            //商家列表
            val adapter = DistributionModeAdapter()
            adapter.setOnItemClickListener(
                BusinessHoursItemListener(
                    adapter,
                    isCheck,
                    saveButton,
                    businesshoursM,
                    context,
                    addressNew,
                    address,
                    onMyListener,
                    id
                )
            )
            // Taps on these three child ids go to BusinessHoursAdapterListener instead of the item
            // listener.
            adapter.addChildClickViewIds(R.id.wy_adapter_dm2_4, R.id.wy_adapter_dm2_5, R.id.wy_adapter_dm2_9)
            adapter.setOnItemChildClickListener(
                BusinessHoursAdapterListener(
                    isCheck, saveButton, businesshoursM, context, addressNew, address, onMyListener, id
                )
            )
            val orderList = dialog.findViewById<RecyclerView>(R.id.wy_dialog_dm2_5)!!
            orderList.layoutManager = LinearLayoutManager(context)
            orderList.adapter = adapter
            //设置数据
            val list = businesshoursM.provide
            // The empty view and its message are given to the adapter before the data is set.
            ViewHelper.showEmptyDataView(
                adapter, R.drawable.wy_empty_1, "系统无法获取您的当前位置"
            )
            adapter.setList(list)

            //按钮
            val btn2 = dialog.findViewById<View>(R.id.wy_dialog_dm2_4)!!.findViewById<TextView>(R.id.wy_include_bb)!!
            btn2.text = "确认"
            btn2.setOnClickListener(
                AddressConfirmClickListener2(
                    dialog, isCheck, adapter, businesshoursM, context, addressNew, address, onMyListener, id
                )
            )
            // From here on, listeners that read saveButton get the real confirm button.
            saveButton.element = btn2
            val close = dialog.findViewById<View>(R.id.wy_dialog_dm2_2)!!
            close.setOnClickListener(
                BusinessHoursClickListener(
                    dialog, businesshoursM, context, addressNew, address, onMyListener, id
                )
            )
            val myAddress = dialog.findViewById<View>(R.id.wy_dialog_dm2_7)!!
            myAddress.setOnClickListener(
                ThirdOptionClickListener(dialog, businesshoursM, context, addressNew, address, onMyListener, id)
            )
            //显示收货人
            val name = dialog.findViewById<TextView>(R.id.wy_dialog_dm2_8)!!
            // 如果用户没更换过地址使用这个字段
            if (addressNew == null) {
                name.text = address.consignee + " " + address.consignee_phone
            } else {
                name.text = addressNew.consignee + " " + addressNew.consignee_phone
            }

            //默认选择上次的商圈
            if (!list.isNullOrEmpty()) {
                //参数不为空
                var saveId = businesshoursM.lastSelectId
                // A stored lastSelectId wins and the passed id is the fallback. Example: an empty
                // lastSelectId with id "7" selects the first row whose id is "7". No match leaves
                // nothing selected and confirm at its layout background.
                if (saveId.isNullOrEmpty()) {
                    saveId = id
                }
                //1,id有效
                if (!saveId.isNullOrEmpty()) {
                    for (i in list.indices) {
                        val bean = list[i]
                        if (bean != null && bean.id == saveId) {//id 检索到了
                            adapter.selectItem(i, businesshoursM)
                            //按钮样式
                            isCheck.element = true
                            saveButton.element?.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                            break
                        }
                    }
                }
            }

            //展示样式
            dialog.show()
        } else {
            dialog.show()
        }
        return dialog
    }

    /**
     * Dialog 工厂类
     * 集中管理项目中 Dialog 的创建和显示逻辑
     */
    /**
     * 显示修改收货人姓名和电话的 Dialog
     */
    fun showAddressEdit(
        dialog: Dialog?,
        context: Context?,
        bean: AddressManageBean?,
        selectedBean: AddressManageBean?,
        onMyListener: ResultCallback
    ): Dialog? {
        if (context == null) return null

        return if (dialog == null) {
            // The sheet is full width and has a dim, but back and outside taps cannot close it.
            val d = createDialog(context, R.layout.wy_dialog_distribution_mode3, Gravity.BOTTOM, true, false, onMyListener = onMyListener)

            // 确认按钮和电话输入框在创建后才赋值，监听器通过引用读取
            val confirmView = Ref.ObjectRef<View?>()
            confirmView.element = null
            val phoneEdit = Ref.ObjectRef<EditText?>()
            phoneEdit.element = null

            val nameEdit = d.findViewById<EditText>(R.id.wy_dialog_dm3_6)!!
            nameEdit.filters = arrayOf<InputFilter>(ViewHelper.TextInputFilter())
            // The name watcher is attached before the first fill below, when phoneEdit and
            // confirmView still hold null.
            nameEdit.addTextChangedListener(DoubleFieldBackgroundWatcher(nameEdit, phoneEdit, confirmView))
            ViewHelper.setEditText(nameEdit, bean?.consignee)

            val phone = d.findViewById<EditText>(R.id.wy_dialog_dm3_10)!!
            // The phone watcher gets the name field directly, since that field already exists.
            phone.addTextChangedListener(FieldBackgroundWatcher(phone, nameEdit, confirmView))
            phoneEdit.element = phone
            ViewHelper.setEditText(phone, bean?.consignee_phone)

            val confirm = d.findViewById<View>(R.id.wy_dialog_dm3_4)!!.findViewById<TextView>(R.id.wy_include_bb)!!
            confirm.text = "确认"
            confirm.setOnClickListener(AddressSaveClickListener(d, phoneEdit, nameEdit, bean, onMyListener, selectedBean))
            confirmView.element = confirm

            // The fields are filled again once both Refs are set, so the watchers now see both
            // fields and the button. selectedBean's values take priority over bean's.
            if (selectedBean == null) {
                ViewHelper.setEditText(nameEdit, bean?.consignee)
                ViewHelper.setEditText(phoneEdit.element, bean?.consignee_phone)
            } else {
                ViewHelper.setEditText(nameEdit, selectedBean.consignee)
                ViewHelper.setEditText(phoneEdit.element, selectedBean.consignee_phone)
            }
            d.show()
            d
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 设置 KWET 文本和进度监听器
     */
    fun setKwetTexts(
        view: View,
        custom_1: String?,
        simple: String?,
        comfort: String?,
        allSchemeIds: String?,
        relevanceWine: String?,
        hwindwam: String?,
        onMyListener: ResultCallback?
    ) {
        // Every lookup uses !!, so the given view must contain all of these ids. The five status
        // views are the ones ProgressLevelListener receives.
        val wy_dio_status_zz = view.findViewById<View>(R.id.wy_include_dialog_kwet_4)!!
        val wy_dio_status_1 = view.findViewById<View>(R.id.wy_include_dialog_kwet_5)!!
        val wy_dio_status_2 = view.findViewById<View>(R.id.wy_include_dialog_kwet_6)!!
        val wy_dio_status_3 = view.findViewById<View>(R.id.wy_include_dialog_kwet_7)!!
        val wy_dio_status_4 = view.findViewById<View>(R.id.wy_include_dialog_kwet_8)!!

        // The seek bar listener gets the five status views, the callback and all six texts.
        view.findViewById<SeekBar>(R.id.wy_include_dialog_kwet_3)!!.setOnSeekBarChangeListener(
            ProgressLevelListener(
                wy_dio_status_zz, wy_dio_status_1, wy_dio_status_2,
                wy_dio_status_3, wy_dio_status_4, onMyListener,
                custom_1, simple, comfort, allSchemeIds, relevanceWine, hwindwam
            )
        )

        view.findViewById<TextView>(R.id.wy_include_dialog_kwet_2)!!.text = custom_1
        view.findViewById<TextView>(R.id.wy_include_dialog_kwet_9)!!.text = simple
        view.findViewById<TextView>(R.id.wy_include_dialog_kwet_10)!!.text = comfort
        view.findViewById<TextView>(R.id.wy_include_dialog_kwet_11)!!.text = allSchemeIds
        view.findViewById<TextView>(R.id.wy_include_dialog_kwet_12)!!.text = relevanceWine
        view.findViewById<TextView>(R.id.wy_include_dialog_kwet_13)!!.text = hwindwam
    }

    /**
     * 显示 EMS 配送方式选择 Dialog
     */
    fun showEmsWay(
        dialog: Dialog?,
        context: Context,
        list: List<CalculateOrderMoneyExpressInfoM>?,
        onMyListener: ResultCallback
    ): Dialog {
        // A passed dialog is shown as it is, and the new list and callback are not applied to it.
        return if (dialog == null) {
            // The callback goes through `ResultForwarder` here, not directly as in the
            // other dialogs.
            val d = createDialog(context, R.layout.wy_dialog_ems_way, Gravity.BOTTOM, true, onMyListener = ResultForwarder(onMyListener))
            val wy_dialog_ems_way_1 = d.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.wy_dialog_ems_way_1)!!
            wy_dialog_ems_way_1.layoutManager = LinearLayoutManager(context)

            val adapter = EmsWayAdapter()
            adapter.setList(list)
            // Item taps get the raw list, which can be null, and the unwrapped callback, while
            // cancel goes through ResultForwarder.
            adapter.setOnItemClickListener(DialogItemClickListener(d, context, list, onMyListener))
            wy_dialog_ems_way_1.adapter = adapter

            d.show()
            d
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 设置 Dialog 窗口的宽度、位置、背景变暗程度和动画
     *
     * @param dialog 要设置的 Dialog
     * @param gravity 窗口重力（Gravity.BOTTOM / Gravity.TOP / Gravity.CENTER）
     * @param matchParentWidth 是否横向铺满
     * @param dimAmount 背景变暗程度（0.0f~1.0f）
     * @param skipLayoutInScreen 居中时是否不添加 FLAG_LAYOUT_IN_SCREEN
     */
    fun setWindowStyle(
        dialog: Dialog,
        gravity: Int,
        matchParentWidth: Boolean,
        dimAmount: Float = 0.3f,
        skipLayoutInScreen: Boolean = false
    ) {
        // Without a window nothing is styled.
        val dialogWindow = dialog.window
        if (dialogWindow != null) {
            // 设置窗口大小
            if (matchParentWidth) {
                // Full width spans the screen horizontally, otherwise the window wraps its
                // content. Height always wraps.
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // 设置重力
            dialogWindow.setGravity(gravity)
            // 设置背景变暗
            val lp = dialogWindow.attributes
            dialogWindow.setDimAmount(dimAmount)
            dialogWindow.attributes = lp
            // 设置动画
            when (gravity) {
                // Only TOP and BOTTOM get slide animations. CENTER keeps the style's animation
                // and, unless skipLayoutInScreen is set, adds FLAG_LAYOUT_IN_SCREEN and applies
                // the dim again. Any other gravity gets neither.
                Gravity.TOP -> dialogWindow.setWindowAnimations(R.style.wyDialogWindowTopAnim)
                Gravity.BOTTOM -> dialogWindow.setWindowAnimations(R.style.wyDialogWindowButtonAnim)
                Gravity.CENTER -> {
                    if (!skipLayoutInScreen) {
                        val lp1 = dialogWindow.attributes
                        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
                        dialogWindow.setDimAmount(dimAmount)
                        dialogWindow.attributes = lp1
                    }
                }
            }
            // Every window styled here has the soft input mode SOFT_INPUT_ADJUST_NOTHING, so the
            // keyboard does not resize or pan it.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    /**
     * 显示运费估算 Dialog
     */
    fun showFreightEstimate(
        dialog: Dialog?,
        context: Context,
        addressContent: String?,
        money: String?,
        onMyListener: ResultCallback
    ): Dialog {
        // Builds a cancelable, full-width bottom sheet with no callback, so a cancel reports to no
        // one. The choose button gets the callback and both texts.
        return if (dialog == null) {
            val d = createDialog(context, R.layout.wy_dialog_freight_estimate, Gravity.BOTTOM, true)
            d.findViewById<View>(R.id.wy_dialog_freight_estimate_choose)!!.setOnClickListener(
                ConfirmClickListener(onMyListener, addressContent, money)
            )
            d.findViewById<TextView>(R.id.wy_dialog_fe_choose_address)!!.text = addressContent
            d.findViewById<TextView>(R.id.wy_dialog_freight_estimate_money1)!!.text = money
            d.show()
            d
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 显示商品套餐选择 Dialog
     */
    fun showGoodPackage(
        dialog: Dialog?,
        context: Context?,
        headUrl: String?,
        goodsName: String?,
        m: GoodPackageM?,
        onMyListener: ResultCallback
    ): Dialog? {
        if (context == null) return null

        return if (dialog == null) {
            val d = createDialog(context, R.layout.wy_dialog_good_package, Gravity.BOTTOM, true, onMyListener = onMyListener)

            // number is the quantity. It starts at 1 and is shared by the item, minus, plus, edit
            // and buy listeners.
            val number = Ref.IntRef()
            number.element = 1

            val wy_dialog_good_package_11 = d.findViewById<TextView>(R.id.wy_dialog_good_package_11)!!
            val wy_dialog_good_package_1 = d.findViewById<ImageView>(R.id.wy_dialog_good_package_1)
            // headUrl gets the base URL prefix before it is loaded as a rounded image.
            ImageUtils.loadRoundedImage(context, wy_dialog_good_package_1, Utils.prefixBaseUrl(headUrl), R.drawable.wy_default_grey_1)

            val wy_dialog_good_package_2 = d.findViewById<TextView>(R.id.wy_dialog_good_package_2)!!
            wy_dialog_good_package_2.text = goodsName

            val wy_dialog_good_package_money = d.findViewById<TextView>(R.id.wy_dialog_good_package_4)!!
            val wy_dialog_good_package_4 = d.findViewById<TextView>(R.id.wy_dialog_good_package_5)!!
            // The market price is struck through. Setting flags this way leaves strike-through as
            // the paint's only flag.
            wy_dialog_good_package_4.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

            val rv_dg_cv = GoodPackageAdapter()
            rv_dg_cv.setOnItemClickListener(GoodPackageItemClick(rv_dg_cv, wy_dialog_good_package_money, wy_dialog_good_package_4, number, wy_dialog_good_package_11))

            val wy_dialog_good_package_7 = d.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.wy_dialog_good_package_7)!!
            wy_dialog_good_package_7.layoutManager = FlexboxLayoutManager(context)
            wy_dialog_good_package_7.adapter = rv_dg_cv

            // enabled stays false until an in-stock package is preselected. The buy and quantity
            // listeners receive it.
            val enabled = Ref.BooleanRef()
            enabled.element = false

            val wy_dialog_good_package_13 = d.findViewById<View>(R.id.wy_dialog_good_package_13)!!
            wy_dialog_good_package_13.setOnClickListener(
                GoodsBuyClickListener(enabled, number, rv_dg_cv, context, headUrl, goodsName, onMyListener, m)
            )

            // 默认选中第一个有库存的套餐，无库存的套餐标记为隐藏
            val packageList = m?.packageList
            var preChooseGoodsWineIndex = -1
            // Visible packages are scanned in order. Those with zero inventory before the first
            // in-stock one are marked hidden in the model, the first in-stock one is chosen, and
            // the scan stops. Example: inventories 0, 0, 5, 0 hide indexes 0 and 1, choose index 2
            // and leave index 3 untouched.
            if (!packageList.isNullOrEmpty()) {
                val position = packageList.size
                for (i in 0 until position) {
                    val bean = packageList[i]
                    if (bean != null && bean.is_hidden != "1") {
                        if (Utils.toIntOrZero(bean.inventory) != 0) {
                            preChooseGoodsWineIndex = i
                            break
                        } else {
                            bean.is_hidden = "1"
                        }
                    }
                }
            }
            // The list is set after the hiding, so the adapter gets the updated is_hidden values.
            rv_dg_cv.setList(packageList)
            // Without an in-stock package nothing is selected, the price texts stay as the layout
            // has them, and buy keeps its layout background.
            if (preChooseGoodsWineIndex != -1) {
                rv_dg_cv.selectPosition(preChooseGoodsWineIndex)
                wy_dialog_good_package_money.text = FormatUtils.formatPrice(rv_dg_cv.getItem(preChooseGoodsWineIndex)?.price)
                wy_dialog_good_package_4.text = FormatUtils.formatPrice(rv_dg_cv.getItem(preChooseGoodsWineIndex)?.market_price)
                enabled.element = true
                wy_dialog_good_package_13.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            }

            // 减少数量
            val wy_dialog_good_package_10 = d.findViewById<View>(R.id.wy_dialog_good_package_10)!!
            wy_dialog_good_package_10.setOnClickListener(
                DecreaseQuantityClick(enabled, number, wy_dialog_good_package_11)
            )

            // 增加数量
            val wy_dialog_good_package_12 = d.findViewById<View>(R.id.wy_dialog_good_package_12)!!
            wy_dialog_good_package_12.setOnClickListener(
                IncrementCountClickListener(enabled, number, rv_dg_cv, wy_dialog_good_package_11)
            )

            // 显示当前数量
            wy_dialog_good_package_11.text = number.element.toString()

            // 编辑数量
            wy_dialog_good_package_11.setOnClickListener(
                EditGoodsCountClick(enabled, rv_dg_cv, number, wy_dialog_good_package_11, context, headUrl, goodsName, onMyListener, m)
            )

            d.show()
            d
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 显示广告横幅 Dialog
     */
    fun showAdBanner(
        dialog: Dialog?,
        context: Context?,
        imgList: List<MyBannerImageAdapterM>,
        onMyListener: ResultCallback
    ): Dialog? {
        // 过滤出新广告
        val noChekedImgList = ArrayList<MyBannerImageAdapterM>()
        // todayAdIds tracks the largest id seen, while adIds keeps the stored id for the
        // comparison, so only ads with a larger id than the stored one are shown. Example: a
        // stored 10 with ads 8, 12 and 11 shows 12 and 11 and stores 12.
        if (!imgList.isEmpty()) {
            var todayAdIds = Utils.toLongOrZero(StartAdCache.todayAdId)
            val adIds = todayAdIds
            for (m in imgList) {
                val currentAdId = Utils.toLongOrZero(m.otherStr1)
                todayAdIds = if (currentAdId > todayAdIds) currentAdId else todayAdIds
                if (currentAdId > adIds) {
                    noChekedImgList.add(m)
                }
            }
            // The new largest id is saved before the context check below, so these ads count as
            // seen even when no dialog appears.
            StartAdCache.saveAdId(todayAdIds.toString())
        }
        // 如果没有新广告，立即退出
        if (noChekedImgList.isEmpty()) return null
        if (context == null) return null

        return if (dialog == null) {
            val d = createDialog(context, R.layout.wy_dialog_ad, Gravity.CENTER, false, onMyListener = onMyListener)
            val wy_dialog_ad_0 = d.findViewById<Banner<MyBannerImageAdapterM, ImageBannerAdapter>>(R.id.wy_dialog_ad_0)!!
            wy_dialog_ad_0.setAdapter(ImageBannerAdapter(), false)
            wy_dialog_ad_0.setBannerRound(Utils.getDimension2(R.dimen.wy_corner_radius_card))

            // 设置横幅指示器
            ViewHelper.setupBannerIndicator(context, wy_dialog_ad_0)

            wy_dialog_ad_0.setDatas(noChekedImgList)
            // The banner returned here is kept so the dismiss listener can act on it. A tap reports its ad's
            // index in imgList (the caller's list), not in the shown new ads.
            val xbanner2 = wy_dialog_ad_0.setOnBannerListener(
                BannerItemClickListener(context, imgList, onMyListener)
            )
            // The close view gets the new-ad list, not imgList.
            d.findViewById<View>(R.id.wy_dialog_ad_1)!!.setOnClickListener(
                ConfirmCancelClickListener(d, context, noChekedImgList, onMyListener)
            )

            d.setOnDismissListener(BannerDismissListener(xbanner2))
            d.show()
            d
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 显示附近门店 Dialog
     */
    fun showHasStore(context: Context?, m: NearestStoreM?): Dialog? {
        // Builds a new centered, full-width dialog on every call. A null store leaves the texts
        // blank and is treated as not in business.
        if (context == null) return null

        val dialog = createDialog(context, R.layout.wy_dialog_has_store, Gravity.CENTER, true, false)

        val wy_dhs_location_title = dialog.findViewById<TextView>(R.id.wy_dhs_location_title)!!
        wy_dhs_location_title.text = m?.store_name

        val wy_dhs_location_content = dialog.findViewById<TextView>(R.id.wy_dhs_location_content)!!
        wy_dhs_location_content.text = m?.address

        // 设置营业背景色
        dialog.findViewById<View>(R.id.wy_dhs_status)!!.background =
            if (m?.in_business == "1") {
                // Only in_business equal to "1" selects the first background.
                Utils.getDrawable2(R.drawable.wy_store_dialog_bg)
            } else {
                Utils.getDrawable2(R.drawable.wy_store_dialog_bg_1)
            }

        val distance = Utils.toIntOrZero(m?.distance)
        // Above 1000 m the distance is shown in whole kilometres by integer division: 2500 shows 2
        // km, while 1000 is still shown in metres.
        if (distance > 1000) {
            val wy_dhs_distance = dialog.findViewById<TextView>(R.id.wy_dhs_distance)!!
            wy_dhs_distance.text = "门店距离您" + (distance / 1000) + "公里，营业时间" + m?.start_time + "-" + m?.end_time
        } else {
            val wy_dhs_distance = dialog.findViewById<TextView>(R.id.wy_dhs_distance)!!
            wy_dhs_distance.text = "门店距离您" + distance + "米，营业时间" + m?.start_time + "-" + m?.end_time
        }
        dialog.findViewById<View>(R.id.wy_dhs_cancel)!!.setOnClickListener(DismissDialogClickListener(dialog))

        // The confirm view gets EmptyClickListener.
        dialog.findViewById<View>(R.id.wy_dhs_sure)!!.setOnClickListener(EmptyClickListener)

        // 勾选状态，false 为未勾选
        val checkAuxliliaryType = Ref.BooleanRef()
        checkAuxliliaryType.element = false

        val wy_dialog_hs_check_bg = dialog.findViewById<View>(R.id.wy_dialog_hs_check_bg)!!
        dialog.findViewById<View>(R.id.wy_dialog_hs_check)!!.setOnClickListener(
            ToggleBackgroundClickListener(checkAuxliliaryType, wy_dialog_hs_check_bg)
        )

        // On dismissal the checkbox flag goes to DismissCallbackListener2, which only receives the
        // flag.
        dialog.setOnDismissListener(DismissCallbackListener2(checkAuxliliaryType))

        dialog.show()
        return dialog
    }

    /**
     * 显示售后服务更多时间 Dialog
     */
    fun showAfterServiceMoreTime(
        dialog: Dialog?,
        context: Context?,
        q: PickUpDateRangeAdapter?,
        listBean: List<PickUpDateRangeUseBean>?,
        onMyListener: ResultCallback
    ): Dialog? {
        // The caller supplies the adapter q, so the selection lives in it, and a null q returns
        // null. The new sheet is full width and not cancelable. The list is set after q is
        // attached, and the item listener is set after the confirm button.
        if (context == null) return null
        if (q == null) return null

        return if (dialog == null) {
            val d = createDialog(context, R.layout.wy_dialog_after_service_more_time, Gravity.BOTTOM, true, false)

            val wy_dialog_asmt_2 = d.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.wy_dialog_asmt_2)!!
            wy_dialog_asmt_2.layoutManager = LinearLayoutManager(context)
            wy_dialog_asmt_2.adapter = q
            q.setList(listBean)

            val wy_dialog_asmt_1 = d.findViewById<View>(R.id.wy_dialog_asmt_1)!!
            val wy_include_bb = wy_dialog_asmt_1.findViewById<TextView>(R.id.wy_include_bb)!!
            wy_include_bb.text = "确定"
            wy_include_bb.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            wy_include_bb.setOnClickListener(ConfirmDismissListener(d, context, q, listBean, onMyListener))
            q.setOnItemClickListener(ItemIndexListener(context, q, listBean, onMyListener))

            d.show()
            d
        } else {
            dialog.show()
            dialog
        }
    }

    // ==================== KNOW_WINE_EDIT_CHOOSE Dialog类型 ====================

    /**
     * 显示品酒编辑选择 Dialog（闻香或配餐）
     */
    fun showKnowWineEdit(
        dialog: Dialog?,
        context: Context?,
        status: Int?,
        wineBean: KnowWineEditAscM?,
        onMyListener: ResultCallback
    ): Dialog? {
        // Returns null without a context or bean. The sheet is cancelable with onMyListener as its
        // cancel callback, and the reset and confirm buttons are given their labels.
        if (context == null) return null
        if (wineBean == null) return null

        return if (dialog == null) {
            val d = createDialog(context, R.layout.wy_dialog_know_wine_edit_choose, Gravity.BOTTOM, true, onMyListener = onMyListener)
            val wy_dialog_3 = d.findViewById<View>(R.id.wy_dialog_kwe_choose_1)!!
            val wy_include_bb1_0 = wy_dialog_3.findViewById<View>(R.id.wy_include_bb1_0)
            val wy_include_bb1_0b = wy_include_bb1_0 as TextView
            wy_include_bb1_0b.text = "重置"

            val wy_include_bb1_1 = wy_dialog_3.findViewById<View>(R.id.wy_include_bb1_1)
            val wy_include_bb1_1b = wy_include_bb1_1 as TextView
            wy_include_bb1_1b.text = "确定"
            Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)

            // The adapter gets a callback that holds the confirm button. The reset and confirm
            // listeners both get the adapter, the callback, the context, the status and the bean.
            val ksa = SmellSelectAdapter(SendButtonResultCallback(wy_include_bb1_1b))
            wy_include_bb1_0b.setOnClickListener(KnowWineSmellClickListener(ksa, onMyListener, context, status, wineBean))
            wy_include_bb1_1b.setOnClickListener(KnowWineConfirmClickListener(d, ksa, onMyListener, context, status, wineBean))

            val wy_dialog_2 = d.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.wy_dialog_kwe_choose_2)!!
            wy_dialog_2.layoutManager = LinearLayoutManager(context)
            wy_dialog_2.adapter = ksa

            // status 1 lists wineBean.smell and status 2 lists wineBean.Catering, each with its
            // own title. Any other status leaves the list empty and the title as the layout has
            // it.
            if (status != null && status == 1) {
                val wy_dialog_1 = d.findViewById<TextView>(R.id.wy_dialog_kwe_choose_3)!!
                wy_dialog_1.text = "闻香"
                ksa.setList(wineBean.smell)
            } else if (status != null && status == 2) {
                val wy_dialog_1 = d.findViewById<TextView>(R.id.wy_dialog_kwe_choose_3)!!
                wy_dialog_1.text = "配餐"
                ksa.setList(wineBean.Catering)
            }

            d.show()
            d
        } else {
            dialog.show()
            dialog
        }
    }

    //售后服务提交成功
    fun showSubmitSuccessDialog(context: Context?, onMyListener: ResultCallback){
        // Builds a new centered, full-width dialog that back and outside taps cannot close. Only
        // its button, which gets the callback, is wired.
        context ?: return

        val dialog = createDialog(context, R.layout.wy_dialog_after_service_submit, Gravity.CENTER, true, false)

        dialog.findViewById<View>(R.id.wy_dialog_ass_0)!!.setOnClickListener(CancelConfirmListener(dialog, onMyListener))

        dialog.show()

    }

    //改颜色
    fun showKnowWineColorDialog(dialog: Dialog?, context: Context?, m: KnowWineEditAscM?, onMyListener: ResultCallback): Dialog? {
        // Needs a non-empty vision list whose first entry has a non-empty sub-list after
        // Utils.cleanList. Otherwise it shows a data-error toast and returns null, even when a
        // dialog is given. wy_dialog_kwe_color_3 lists the vision names and wy_dialog_kwe_color_5
        // lists the sub-items of the chosen entry.
        context ?: return null

        val m0List = Utils.cleanList(m?.vision)
        if (m0List.isNullOrEmpty()) {
            Toast2.getInstance().showDataError()
            return null
        }

        val m0 = Utils.cleanList(m0List[0].list)
        if (m0.isNullOrEmpty()) {
            Toast2.getInstance().showDataError()
            return null
        }

        if (dialog == null) {
            val dialog = createDialog(context, R.layout.wy_dialog_kwe_color, Gravity.BOTTOM, true,
                listener = onMyListener
            )

            val mm0List = ArrayList<String>().apply {
                // Null names become empty strings, so each entry gets exactly one wheel label.
                m0List.forEach { add(it.name?:"") }
            }

            // mm0 holds the sub-list in use and cur0 the current sub-item. Both start at the first
            // entry and are passed to both wheel listeners and to the confirm listener.
            val mm0 = Ref.ObjectRef<List<KnowWineEditVisionBean>>()
            mm0.element = m0
            val mm01List = ArrayList<String>().apply {
                mm0.element.forEach { add(it.cate_name?:"") }
            }

            val cur0 = Ref.ObjectRef<KnowWineEditVisionBean?>()
            cur0.element = mm0.element[0]

            val color = dialog.findViewById<ImageView>(R.id.wy_dialog_kwe_color_4)!!
            ImageUtils.loadImage(context, color, Utils.toImageUrl(cur0.element?.cate_image),
                R.drawable.wy_default_grey_050
            )

            // The sub-item wheel is built first because the main wheel's listener needs a
            // reference to it. Its listener gets mm01List, the same list the adapter shows.
            val mm01 = dialog.findViewById<WheelView>(R.id.wy_dialog_kwe_color_5)!!.apply {
                visibility = View.VISIBLE
                setDividerType(WheelView.DividerType.FILL)
                setDividerColor(Utils.parseColor("#EEEEEE"))
                setDividerWidth(Utils.getDimensionPixelSize(R.dimen.wy_line_height_1))
                setCyclic(false)
                setItemsVisibleCount(5)
                setLineSpacingMultiplier(2F)
                setTypeface(Typeface.DEFAULT_BOLD)
                setTextSize(18F)
                adapter = ArrayWheelAdapter(mm01List)
                setOnItemSelectedListener(WheelItemImageListener(mm01List, cur0, mm0, color, m0List, m0, context, onMyListener))
            }

            // The main wheel's listener gets both label lists, the sub-item wheel, the two holders
            // and the image view.
            dialog.findViewById<WheelView>(R.id.wy_dialog_kwe_color_3)!!.run {
                visibility = View.VISIBLE
                setDividerType(WheelView.DividerType.FILL)
                setDividerColor(Utils.parseColor("#EEEEEE"))
                setDividerWidth(Utils.getDimensionPixelSize(R.dimen.wy_line_height_1))
                setCyclic(false)
                setItemsVisibleCount(5)
                setLineSpacingMultiplier(2F)
                setTypeface(Typeface.DEFAULT_BOLD)
                setTextSize(18F)
                adapter = ArrayWheelAdapter(mm0List)
                setOnItemSelectedListener(WheelSecondLevelListener(mm0List, mm01List, mm01, mm0, cur0, color, m0List, m0, context, onMyListener))
            }

            dialog.findViewById<View>(R.id.wy_dialog_kwe_color_7).also {
                @Suppress("SetTextI18n")
                val b = it!!.findViewById<TextView>(R.id.wy_include_bb)!!.apply {
                    background = Utils.getDrawable(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                    text = "确认"
                }
                b!!.setOnClickListener(SelectionConfirmClickListener(dialog, cur0, m0List, m0, context, onMyListener))
            }

            dialog.show()

            return dialog
        } else {
            dialog.show()
            return dialog
        }
    }

    //选择预约时间弹窗
    fun showAppointmentTimeDialog(dialog: Dialog?, context: Context?, list: List<AppointmentTimeListM>?, onMyListener: ResultCallback): Dialog? {
        context ?: return null

        // Null entries are cleaned out first. An empty result returns null even when a dialog is
        // passed.
        val list = Utils.cleanList(list)
        if (list.isNullOrEmpty()) return null

        if (dialog == null) {
            val dialog = createDialog(context, R.layout.wy_dialog_appointment_time, Gravity.BOTTOM, true)

            // adapterLeft is attached to the wy_dialog_am_time_right view and holds the time
            // ranges, while the left view gets the day adapter.
            val adapterLeft = dialog.findViewById<RecyclerView>(R.id.wy_dialog_am_time_right)
                .run { AppointmentTimeAdapter(this!!) }

            adapterLeft.setOnItemClickListener(ItemPositionClick(adapterLeft))

            val adapter = dialog.findViewById<RecyclerView>(R.id.wy_dialog_am_time_left).run {
                val adapter = AppointmentTimeAdapter2(this!!)

                adapter.setOnItemClickListener(AppointmentDateClickListener(adapter, adapterLeft, list, onMyListener))

                // Day 0 is selected before the data is set. The first time list below reads the
                // same position.
                adapter.selectedPosition = 0

                val items = ArrayList<String>().apply {
                    list.forEach { add(it.day.toString()) }
                }
                // An empty string is appended after the days, so the day list has one more row
                // than the data.
                items.add("")

                adapter.setList(items)

                adapter
            }

            val items = ArrayList<String>()
            // A null time list leaves the right list empty. A null range prints as the text null,
            // because Kotlin's toString on a null value gives that.
            list[adapter.selectedPosition].timeList?.forEach {
                items.add(it?.timeRange.toString())
            }
            adapterLeft.setList(items)

            // The confirm button gets both adapters and the cleaned list.
            dialog.findViewById<View>(R.id.wy_dialog_am_time_sure)!!.setOnClickListener(
                ConfirmSelectionClick(dialog, adapterLeft, adapter, list, onMyListener)
            )

            dialog.show()

            return dialog
        } else {
            dialog.show()
            return dialog
        }
    }

    //选择试饮专家/评分
    fun showKnowWineExpertDialog(dialog: Dialog?, context: Context?, m: KnowWineEditExpertM?, onMyListener: ResultCallback): Dialog? {
        context ?: return null

        // Null entries are cleaned out. An empty result shows a data-error toast and returns null,
        // even when a dialog is passed.
        val list = Utils.cleanList(m?.list)
        if (list.isNullOrEmpty()) {
            Toast2.getInstance().showDataError()
            return null
        }

        if (dialog == null) {
            val dialog = createDialog(context, R.layout.wy_dialog_know_wine_edit_expert, Gravity.BOTTOM, true,
                listener = onMyListener
            )

            // cur is a shared flag that starts false. The adapter callback, the submit listener
            // and the child listener all receive it.
            val cur = Ref.BooleanRef()
            cur.element = false

            val b = dialog.findViewById<View>(R.id.wy_dialog_kwe_expert_1)!!.findViewById<TextView>(R.id.wy_include_bb)!!

            val adapter = KnowWineScoreAdapter(ScoreCheckCallback(cur, b, list, onMyListener, context))

            @Suppress("SetTextI18n")
            b.also    {
                it!!.text = "确定"
            }!!.setOnClickListener(ScoreSubmitClickListener(dialog, cur, adapter, list, onMyListener, context))

            // Taps on two child views of each row go to ExpertScoreItemListener, which gets the
            // adapter twice plus the button.
            adapter.addChildClickViewIds(R.id.wy_adapter_dialog_kwe_expert_1, R.id.wy_adapter_dialog_kwe_expert_2)
            adapter.setOnItemChildClickListener(ExpertScoreItemListener(adapter, cur, adapter, b, list, onMyListener, context))

            val recyclerView = dialog.findViewById<RecyclerView>(R.id.wy_dialog_kwe_expert_2).also {
                it!!.layoutManager = LinearLayoutManager(context)
                it!!.adapter = adapter
            }

            val emptyView = dialog.findViewById<View>(R.id.wy_dialog_kwe_expert_7)!!
            emptyView.setOnClickListener(SubmitEmptyWineScoresClickListener(adapter))

            // Runs the empty-view listener once at build time, after the adapter is attached and
            // before the dialog is shown.
            emptyView.performClick()

            dialog.show()

            return dialog
        } else {
            dialog.show()
            return dialog
        }
    }

    /**
     * Shows two linked lists: parent rows on the left and the selected parent's child rows on the
     * right. as_selected_son_position holds the chosen child and starts at -1. curLeft starts null
     * and is given to the child listener and the confirm listener. n is the cancel callback.
     */
    fun showAuthenticationLevelDialog(dialog: Dialog?, context: Context?, m: CertifyInfoLevelListM?, n: ResultCallback?): Dialog? {
        context ?: return null

        if (dialog == null) {
            val dialog = createDialog(context, R.layout.wy_dialog_authentication_level, Gravity.BOTTOM, true,
                listener = n
            )

            val curLeft = Ref.ObjectRef<String?>()
            curLeft.element = null

            val adapterParent = CertifyInfoLevelListAdapter()

            val adapterSon = CertifyInfoLevelAdapter()

            val as_selected_son_position = Ref.IntRef()
            as_selected_son_position.element = -1

            // The parent listener is attached inside also, because it needs the confirm view.
            val confirm: TextView = dialog.findViewById<TextView>(R.id.wy_dialog_authentication_level_8)!!.also { view ->
                adapterParent.setOnItemClickListener(CertifyLevelItemClickListener(adapterParent, adapterSon, as_selected_son_position, view))
            }

            dialog.findViewById<RecyclerView>(R.id.wy_dialog_authentication_level_3)
                .also {
                    it!!.layoutManager = LinearLayoutManager(context)
                    it!!.adapter = adapterParent
                }

            adapterSon.setOnItemClickListener(CertifyLevelSelectListener(adapterSon, as_selected_son_position, curLeft, confirm))

            dialog.findViewById<RecyclerView>(R.id.wy_dialog_authentication_level_4)
                .also {
                    it!!.layoutManager = LinearLayoutManager(context)
                    it!!.adapter = adapterSon
                }

            val list = m?.list
            if (!list.isNullOrEmpty()) {
                // The first parent is selected and its children are shown. 7 downTo size+1 runs 7
                // - size times, so a list shorter than seven is padded to seven rows: 3 entries
                // get 4 empty rows, and 7 or more get none.
                adapterParent.selectedPosition = 0
                adapterParent.setList(list)
                // 不足 7 行时补空行
                for (i in 7 downTo (list.size+1)) adapterParent.addData(CertifyInfoLevelListBean(nullData = true))

                val l = list[0]
                adapterSon.setList(l?.list)
            }

            val view = dialog.findViewById<View>(R.id.wy_dialog_authentication_level_7)!!
            view.setOnClickListener(DismissCancelClick(dialog, context, m, n))
            confirm.setOnClickListener(ConfirmIndexClick(dialog, as_selected_son_position, curLeft, context, m, n))

            dialog.show()
            return dialog
        } else {
            dialog.show()
            return dialog
        }

    }

    //改香气（口质词）
    fun showKnowWineTasteDialog(dialog: Dialog?, context: Context?, list: List<KnowWineEditSmellM>?, onMyListener: ResultCallback): Dialog? {
        context ?: return null

        // Requires exactly five groups, each with exactly five items after cleanList. Any other
        // shape gives a data-error toast and returns null, even when a dialog is passed.
        val list = list ?: return null
        if (list.isEmpty()) return null

        if (list.size != 5) {
            Toast2.getInstance().showDataError()
            return null
        }

        val m0 = Utils.cleanList(list[0].list)
        if (m0 == null || m0.size != 5) {
            Toast2.getInstance().showDataError()
            return null
        }

        val m1 = Utils.cleanList(list[1].list)
        if (m1 == null || m1.size != 5) {
            Toast2.getInstance().showDataError()
            return null
        }

        val m2 = Utils.cleanList(list[2].list)
        if (m2 == null || m2.size != 5) {
            Toast2.getInstance().showDataError()
            return null
        }

        val m3 = Utils.cleanList(list[3].list)
        if (m3 == null || m3.size != 5) {
            Toast2.getInstance().showDataError()
            return null
        }

        val m4 = Utils.cleanList(list[4].list)
        if (m4 == null || m4.size != 5) {
            Toast2.getInstance().showDataError()
            return null
        }

        if (dialog == null) {
            val dialog = createDialog(context, R.layout.wy_dialog_know_wine_edit_taste, Gravity.BOTTOM, true,
                listener = onMyListener
            )

            // A null name or cate_name becomes the text null through toString.
            val k0 = list[0].name.toString()
            val k00 = m0[0].cate_name.toString()
            val k01 = m0[1].cate_name.toString()
            val k02 = m0[2].cate_name.toString()
            val k03 = m0[3].cate_name.toString()
            val k04 = m0[4].cate_name.toString()
            val km0 = arrayListOf(k00, k01, k02, k03, k04)
            // Each group gets its own Ref index starting at 0. That group's callback gets it, and
            // the confirm listener gets all five.
            val k0s = Ref.IntRef()
            k0s.element = 0

            val k1 = list[1].name.toString()
            val k10 = m1[0].cate_name.toString()
            val k11 = m1[1].cate_name.toString()
            val k12 = m1[2].cate_name.toString()
            val k13 = m1[3].cate_name.toString()
            val k14 = m1[4].cate_name.toString()
            val km1 = arrayListOf(k10, k11, k12, k13, k14)
            val k1s = Ref.IntRef()
            k1s.element = 0

            val k2 = list[2].name.toString()
            val k20 = m2[0].cate_name.toString()
            val k21 = m2[1].cate_name.toString()
            val k22 = m2[2].cate_name.toString()
            val k23 = m2[3].cate_name.toString()
            val k24 = m2[4].cate_name.toString()
            val km2 = arrayListOf(k20, k21, k22, k23, k24)
            val k2s = Ref.IntRef()
            k2s.element = 0

            val k3 = list[3].name.toString()
            val k30 = m3[0].cate_name.toString()
            val k31 = m3[1].cate_name.toString()
            val k32 = m3[2].cate_name.toString()
            val k33 = m3[3].cate_name.toString()
            val k34 = m3[4].cate_name.toString()
            val km3 = arrayListOf(k30, k31, k32, k33, k34)
            val k3s = Ref.IntRef()
            k3s.element = 0

            val k4 = list[4].name.toString()
            val k40 = m4[0].cate_name.toString()
            val k41 = m4[1].cate_name.toString()
            val k42 = m4[2].cate_name.toString()
            val k43 = m4[3].cate_name.toString()
            val k44 = m4[4].cate_name.toString()
            val km4 = arrayListOf(k40, k41, k42, k43, k44)
            val k4s = Ref.IntRef()
            k4s.element = 0

            // Group 0 goes to wy_dialog_kwet_6 and group 4 to wy_dialog_kwet_2, so the views are
            // filled in reverse id order.
            dialog.findViewById<View>(R.id.wy_dialog_kwet_6).also {
                setKwetTexts(it!!, k0, km0[0], km0[1], km0[2], km0[3], km0[4], InputTextCallback(k0s))
            }

            dialog.findViewById<View>(R.id.wy_dialog_kwet_5).also {
                setKwetTexts(it!!, k1, km1[0], km1[1], km1[2], km1[3], km1[4], CommentTextCallback(k1s))
            }

            dialog.findViewById<View>(R.id.wy_dialog_kwet_4).also {
                setKwetTexts(it!!, k2, km2[0], km2[1], km2[2], km2[3], km2[4], NoteTextCallback(k2s))
            }

            dialog.findViewById<View>(R.id.wy_dialog_kwet_3).also {
                setKwetTexts(it!!, k3, km3[0], km3[1], km3[2], km3[3], km3[4], RemarkTextCallback(k3s))
            }

            dialog.findViewById<View>(R.id.wy_dialog_kwet_2).also {
                setKwetTexts(it!!, k4, km4[0], km4[1], km4[2], km4[3], km4[4], TextResultCallback(k4s))
            }

            val b = dialog.findViewById<View>(R.id.wy_dialog_kwet_1)!!.findViewById<TextView>(R.id.wy_include_bb).also {
                it!!.background = Utils.getDrawable(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                @Suppress("SetTextI18n")
                it!!.text = "确定"
            }

            // Confirm gets every group's name, labels, index and cleaned list, plus the original
            // list.
            b!!.setOnClickListener(
                SmellSelectionClickListener(dialog, k0, km0, k0s, k1, km1, k1s,
                    k2, km2, k2s, k3, km3, k3s, k4, km4, k4s, list, m0, m1, m2, m3, m4, onMyListener)
            )

            dialog.show()
            return dialog
        } else {
            dialog.show()
            return dialog

        }
    }

    //投票成功弹窗
    fun showBattleBallotOkDialog(dialog: Dialog?, context: Context?, title: String, n: ResultCallback?): Dialog? {
        context ?: return null

        if (dialog == null) {
            // Builds a centered, wrap-width dialog with a 0.5 dim that is cancelable with n as its
            // callback. The title is quoted inside the message.
            val dialog = createDialog(context, R.layout.wy_dialog_battle_ballot_ok, Gravity.CENTER, false,
                dimAmount = 0.5F, listener = n)

            dialog.findViewById<TextView>(R.id.wy_dialog_bbok_0)!!.apply {
                @Suppress("SetTextI18n")
                text = "您已成功投票“$title”"
            }

            dialog.findViewById<View>(R.id.wy_dialog_bbok_1).also {
                it!!.setOnClickListener(DismissAndRefreshClickListener(dialog, title, n))
            }

            dialog.show()

            return dialog
        } else {
            dialog.show()

            return dialog
        }
    }

    fun showTemperatureDialog(dialog: Dialog?, context: Context?, onMyListener: ResultCallback): Dialog? {
        // Returns null without a context. isChange starts false and is shared by the confirm
        // listener and the temperature callback, which also gets the button and the label.
        return if (context == null) null else if (dialog == null) {
            val dialog2 = createDialog(
                context, R.layout.wy_dialog_know_wine_edit_temperature,
                Gravity.BOTTOM, true, listener = onMyListener
            )
            val isChange = BooleanRef()
            isChange.element = false
            val temperatureView: TemperatureView = dialog2.findViewById(R.id.wy_dialog_kwett_8)!!
            val tv: TextView = dialog2.findViewById<View>(R.id.wy_dialog_kwett_1)!!
                .findViewById(R.id.wy_include_bb)!!
            tv.text = "确定"
            tv.setOnClickListener(
                TemperatureRangeListener(
                    dialog2,
                    isChange,
                    temperatureView,
                    onMyListener
                )
            )
            val temperatureTv: TextView = dialog2.findViewById(R.id.wy_dialog_kwett_5)!!

            //温度选择
            temperatureView.onMyListener = (
                TemperatureSelectCallback(
                    isChange,
                    tv,
                    temperatureTv,
                    temperatureView
                )
            )
            dialog2.show()
            dialog2
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 拳皇大赛 选拔赛失败
     */
    fun showBattleFailDialog(
        dialog: Dialog?,
        context: Context?,
        msg: String?,
        onMyListener: ResultCallback?
    ): Dialog? {
        // Returns null without a context. msg is HTML, which Utils.htmlToText turns into text. The
        // button gets the dialog, msg and the callback.
        return if (context == null) null else if (dialog == null) {
            val dialog2 = createDialog(
                context, R.layout.wy_dialog_battle_fail,
                Gravity.CENTER, false, dimAmount = .5f, listener = onMyListener
            )
            (dialog2.findViewById<View>(R.id.wy_dialog_bf_2) as TextView).text =
                Utils.htmlToText(msg)
            dialog2.findViewById<View>(R.id.wy_dialog_bf_1)!!
                .setOnClickListener(DismissAndReloadClickListener(dialog2, msg, onMyListener))
            dialog2.show()
            dialog2
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 知酒种-编辑评分评价
     */
    fun showGradeEditDialog(
        dialog: Dialog?,
        context: Context?,
        onMyListener: ResultCallback
    ): Dialog? {
        // Returns null without a context. Builds a full-width bottom sheet with onMyListener as
        // its cancel callback.
        return if (context == null) null else if (dialog == null) {
            val dialog2 = createDialog(
                context, R.layout.wy_dialog_know_wine_edit_grade,
                Gravity.BOTTOM, true, listener = onMyListener
            )
            // grade starts at 0 and isChange at false. Every star listener gets both, along with
            // the field, the button, the star count 5 and all five star views.
            val isChange = BooleanRef()
            isChange.element = false
            val grade = IntRef()
            grade.element = 0
            val etGrade: EditText = dialog2.findViewById(R.id.wy_dialog_kwe_grade_2)!!
            val tv: TextView = dialog2.findViewById<View>(R.id.wy_dialog_kwe_grade_1)!!
                .findViewById(R.id.wy_include_bb)!!
            tv.text = "确定"
            tv.setOnClickListener(EditNumberConfirmListener(dialog2, etGrade, grade, onMyListener))
            // The field gets a length cap from an integer resource and a filter against newlines.
            etGrade.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(Utils.getIntegerRes(R.integer.wy_max_text_length)),
                ViewHelper.NewlineInputFilter()
            )
            // The watcher gets the confirm button along with the field.
            etGrade.addTextChangedListener(TextColorWatcher(etGrade, tv))
            val grade1 = dialog2.findViewById<View>(R.id.wy_dialog_kwe_grade_7)!!
            val grade2 = dialog2.findViewById<View>(R.id.wy_dialog_kwe_grade_8)!!
            val grade3 = dialog2.findViewById<View>(R.id.wy_dialog_kwe_grade_9)!!
            val grade4 = dialog2.findViewById<View>(R.id.wy_dialog_kwe_grade_10)!!
            val grade5 = dialog2.findViewById<View>(R.id.wy_dialog_kwe_grade_11)!!
            // The five star listeners take identical arguments and differ only in their class.
            grade1.setOnClickListener(
                StarRatingOneClick(
                    isChange, etGrade, tv, grade, 5, grade1, grade2,
                    grade3, grade4, grade5
                )
            )
            //评星
            grade2.setOnClickListener(
                StarRatingTwoClick(
                    isChange, etGrade, tv, grade, 5, grade1, grade2,
                    grade3, grade4, grade5
                )
            )
            //评星
            grade3.setOnClickListener(
                StarRatingThreeClick(
                    isChange, etGrade, tv, grade, 5, grade1, grade2,
                    grade3, grade4, grade5
                )
            )
            grade4.setOnClickListener(
                RatingFourStarsClickListener(
                    isChange, etGrade, tv, grade, 5, grade1, grade2,
                    grade3, grade4, grade5
                )
            )

            grade5.setOnClickListener(
                RatingFiveStarsClickListener(
                    isChange, etGrade, tv, grade, 5, grade1, grade2,
                    grade3, grade4, grade5
                )
            )

            dialog2.show()
            dialog2
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 拳皇大赛 选拔赛成功
     */
    fun showBattleWinDialog(
        dialog: Dialog?,
        context: Context?,
        mobile: String?,
        onMyListener: ResultCallback?
    ): Dialog? {
        // Returns null without a context. mobile is shown as it is, and both buttons get the
        // dialog, mobile, the context and the callback.
        return if (context == null) null else if (dialog == null) {
            val dialog2 = createDialog(
                context, R.layout.wy_dialog_battle_win,
                Gravity.CENTER, false, dimAmount = .5f, listener = onMyListener
            )
            (dialog2.findViewById<View>(R.id.wy_dialog_bw_0) as TextView).text = mobile
            dialog2.findViewById<View>(R.id.wy_dialog_bw_1)!!
                .setOnClickListener(
                    DismissAndShowClickListener(
                        dialog2, mobile, context, onMyListener
                    )
                )
            dialog2.findViewById<View>(R.id.wy_dialog_bw_2)!!
                .setOnClickListener(
                    DismissAndSyncClickListener(
                        dialog2, mobile, context, onMyListener
                    )
                )
            dialog2.show()
            dialog2
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 新人专享 dialog
     */
    fun showNewPersonDialog(
        dialog: Dialog?,
        context: Context?,
        onMyListener: ResultCallback
    ): Dialog? {
        // Builds a centered, full-width dialog that is cancelable, with a 0.6 dim and no cancel
        // callback. Its size comes from ServerConfig.overrideA through parseSizeFromUrl, index 0
        // as width and index 1 as height in dp. If either size is 0, the bundled drawable is used
        // at 335 by 342 dp instead.
        return if (context == null) null else if (dialog == null) {
            val dialog2 = createDialog(
                context, R.layout.wy_dialog_new_person,
                Gravity.CENTER, true, true, .6f
            )
            // imgUrl is typed Any? because it holds either the URL string or, after the fallback,
            // a drawable id.
            var imgUrl: Any? = ServerConfig.overrideA
            var imgWidth = Utils.dpToPx(
                Utils.parseFloatOr(
                    Utils.parseSizeFromUrl(
                        imgUrl.toString()
                    )[0]
                )
            )
            var imgHeight = Utils.dpToPx(
                Utils.parseFloatOr(
                    Utils.parseSizeFromUrl(
                        imgUrl.toString()
                    )[1]
                )
            )
                .toFloat()
            // imgWidth is an Int and imgHeight a Float, so each is compared with a zero of its own
            // type.
            if (imgWidth == 0 || imgHeight == 0f) {
                imgUrl = R.drawable.wy_new_person_dialog_bg
                imgWidth = Utils.dpToPx(335f)
                imgHeight = Utils.dpToPx(342f).toFloat()
            }

            //屏幕减去左右的边距得到最大宽度
            val parent: ConstraintLayout = dialog2.findViewById(R.id.wy_dialog_np_parent)!!
            val maxWidth = Utils.getScreenWidth(false) - Utils.dpToPx(72f)
            // heightRatio is height divided by width. Example: 335 by 342 gives about 1.021, so
            // the ratio string is "1:1.021" and the height follows the width.
            val heightRatio =
                Utils.parseFloatOr(imgHeight.toString()) / Utils.parseFloatOr(
                    imgWidth.toString()
                )

            //取消
            dialog2.findViewById<View>(R.id.wy_dialog_np_cancel)!!
                .setOnClickListener(
                    DismissAndCallbackZeroClickListener(
                        dialog2, onMyListener, context
                    )
                )

            val imageView: ImageView = dialog2.findViewById(R.id.wy_dialog_np_cover)!!
            imageView.setOnClickListener(CallbackOneClickListener(onMyListener, context))
            val layoutParams = parent.layoutParams
            // The parent is sized to the full screen width and height.
            layoutParams.width = Utils.getScreenWidth(false)
            layoutParams.height = Utils.getScreenHeight(false)

            //重新计算图片宽度
            if (imgWidth > maxWidth) {
                imageView.layoutParams.width = maxWidth
            } else {
                imageView.layoutParams.width = imgWidth
            }
            val constraintSet = ConstraintSet()
            constraintSet.clone(parent)
            constraintSet.setDimensionRatio(R.id.wy_dialog_np_cover, "1:$heightRatio")
            constraintSet.applyTo(parent)
            // A null placeholder is passed, and imgUrl goes to loadImage as Any.
            ImageUtils.loadImage(context, imageView, imgUrl, null)
            dialog2.show()
            dialog2
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 开票公司弹窗
     */
    fun showBillingCompanyDialog(
        dialog: Dialog?,
        context: Context?,
        invoiceInfoMS: List<OrderInvoiceInfoM?>?
    ): Dialog? {
        // Returns null for a missing context and for a null or empty list, even when a dialog is
        // passed. The sheet only lists the entries through InvoiceInfoAdapter and has no
        // listeners.
        return if (context == null) null else if (invoiceInfoMS == null || invoiceInfoMS.size == 0) {
            null
        } else if (dialog == null) {
            val dialog2 = createDialog(
                context, R.layout.wy_dialog_billing_company,
                Gravity.BOTTOM, true
            )
            val recyclerView: RecyclerView = dialog2.findViewById(R.id.wy_dialog_bc_2)!!
            recyclerView.setLayoutManager(LinearLayoutManager(context))
            val adapter: BaseQuickAdapter<OrderInvoiceInfoM?, BaseViewHolder> =
                InvoiceInfoAdapter()
            adapter.setList(invoiceInfoMS)
            recyclerView.setAdapter(adapter)
            dialog2.show()
            dialog2
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 领取成功 dialog
     */
    fun showNewPersonReceiveDialog(context: Context?, onMyListener: ResultCallback): Dialog? {
        // Sized like showNewPersonDialog but with ServerConfig.overrideB and a 315 by 378 dp
        // fallback, whose ratio is exactly 1.2. It builds a new dialog on every call.
        if (context == null) return null
        val dialog = createDialog(
            context, R.layout.wy_dialog_new_person_receive,
            Gravity.CENTER, true, true, .6f
        )
        var imgUrl: Any? = ServerConfig.overrideB
        var imgWidth = Utils.dpToPx(
            Utils.parseFloatOr(
                Utils.parseSizeFromUrl(imgUrl.toString())[0]
            )
        )
        var imgHeight = Utils.dpToPx(
            Utils.parseFloatOr(
                Utils.parseSizeFromUrl(imgUrl.toString())[1]
            )
        )
            .toFloat()
        if (imgWidth == 0 || imgHeight == 0f) {
            imgUrl = R.drawable.wy_new_person_dialog_bg_1
            imgWidth = Utils.dpToPx(315f)
            imgHeight = Utils.dpToPx(378f).toFloat()
        }

        //屏幕减去左右的边距得到最大宽度
        val parent: ConstraintLayout = dialog.findViewById(R.id.wy_dialog_np_parent)!!
        val maxWidth = Utils.getScreenWidth(false) - Utils.dpToPx(72f)
        val heightRatio =
            Utils.parseFloatOr(imgHeight.toString()) / Utils.parseFloatOr(imgWidth.toString())
        dialog.findViewById<View>(R.id.wy_dialog_npr_cancel)!!
            .setOnClickListener(ReportDialogClickListener(dialog, onMyListener, context))
        val imageView: ImageView = dialog.findViewById(R.id.wy_dialog_npr_cover)!!
        imageView.setOnClickListener(ShareClickListener(onMyListener, context))
        val layoutParams = parent.layoutParams
        layoutParams.width = Utils.getScreenWidth(false)
        layoutParams.height = Utils.getScreenHeight(false)

        //重新计算图片宽度
        if (imgWidth > maxWidth) {
            imageView.layoutParams.width = maxWidth
        } else {
            imageView.layoutParams.width = imgWidth
        }
        val constraintSet = ConstraintSet()
        constraintSet.clone(parent)
        constraintSet.setDimensionRatio(R.id.wy_dialog_npr_cover, "1:$heightRatio")
        constraintSet.applyTo(parent)
        ImageUtils.loadImage(context, imageView, imgUrl, null)
        dialog.show()
        return dialog
    }

    /**
     * buy once order dialog
     */
    fun showBuyOnceOrderDialog(context: Context?, onMyListener: ResultCallback) {
        if (context == null) {
            return
        }
        // Builds a new centered, full-width, cancelable dialog on every call. Both buttons and the
        // cancel callback get onMyListener.
        val dialog = createDialog(
            context, R.layout.wy_dialog_buy_once_order,
            Gravity.CENTER, true, listener = onMyListener
        )
        dialog.findViewById<View>(R.id.wy_dialog_boo_3)!!
            .setOnClickListener(ReportDialogSecondClickListener(dialog, onMyListener))
        dialog.findViewById<View>(R.id.wy_dialog_boo_4)!!
            .setOnClickListener(ReportDialogThirdClickListener(dialog, onMyListener))
        dialog.show()
    }

    /**
     * 未收到验证码 dialog
     */
    fun showNotReceiveCodeDialog(dialog: Dialog?, context: Context?): Dialog? {
        // Returns null without a context. The new dialog is centered, full width and cancelable
        // with no callback.
        return if (context == null) null else if (dialog == null) {
            val dialog2 = createDialog(
                context, R.layout.wy_dialog_not_receive_verification_code,
                Gravity.CENTER, true
            )
            dialog2.findViewById<View>(R.id.wy_dialog_nrvc_6)!!
                .setOnClickListener(CloseDialogClickListener2(dialog2))
            dialog2.show()
            dialog2
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 更多数量或重量
     */
    fun showChangeNumberDialog(
        dialog: Dialog?,
        context: Context?,
        title: String,
        defaultValue: Int,
        onMyListener: ResultCallback,
        callbackType: Int,
        maxWeight1: Int,
        tip: String? = null
    ): Dialog? {
        if (context == null) return null
        return if (dialog == null) {
            // Builds a centered, wrap-width dialog that is cancelable with onMyListener as its
            // cancel callback. isFullScreen keeps FLAG_LAYOUT_IN_SCREEN off.
            val dialog2 = createDialog(
                context, R.layout.wy_dialog_change_number,
                Gravity.CENTER, false, isFullScreen = true, listener = onMyListener
            )
            val maxWeight = IntRef()
            // maxWeight is the limit passed to the watcher. Any maxWeight1 from 0 to 99999998 is
            // used as it is, and a negative or larger value falls back to 99999999. Example: -1
            // gives 99999999, while 50 gives 50.
            maxWeight.element = 99999999
            if (maxWeight1 in 0..99999998) //最大重量或数量
                maxWeight.element = maxWeight1
            (dialog2.findViewById<View>(R.id.wy_dialog_change_number_0) as TextView).text =
                title
            val editText: EditText =
                dialog2.findViewById(R.id.wy_dialog_change_number_4)!!
            // The watcher is attached before the default value is filled in.
            editText.addTextChangedListener(
                LeadingZeroWatcher(
                    editText, maxWeight, maxWeight1,
                    title, tip, callbackType, onMyListener, defaultValue
                )
            )
            dialog2.findViewById<View>(R.id.wy_dialog_change_number_7)!!
                .setOnClickListener(
                    DismissCallbackClickListener(
                        dialog2, maxWeight1, title, tip,
                        callbackType, onMyListener, defaultValue
                    )
                )
            dialog2.findViewById<View>(R.id.wy_dialog_change_number_8)!!
                .setOnClickListener(
                    DismissWithTextClickListener(
                        dialog2, editText, maxWeight1, title, tip,
                        callbackType, onMyListener, defaultValue
                    )
                )
            // defaultValue is written as its decimal string.
            ViewHelper.setEditTextValue(editText, defaultValue.toString())
            // The minus and plus buttons only get the field.
            dialog2.findViewById<View>(R.id.wy_dialog_change_number_3)!!
                .setOnClickListener(DecrementCountClickListener(editText))

            //增加
            dialog2.findViewById<View>(R.id.wy_dialog_change_number_5)!!
                .setOnClickListener(IncrementCountClickListener2(editText))
            dialog2.show()
            dialog2
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 心愿清单加入成功提示
     */
    fun showWishListAddedDialog(context: Context?) {
        // 3 is the offset of the quoted part in the message. A null context returns from this
        // method while the callback argument is evaluated, after the span is built and before any
        // dialog.
        val msg = SpannableString("已加入“我的-心愿清单”，上架后会第一时间提醒您哦！")
        ViewHelper.setColorSpans(msg, "已加入“我的-心愿清单”，上架后会第一时间提醒您哦！", arrayOf("“我的-心愿清单”"), arrayOf(3), "#E80404")
        showSpannableMessageDialog(null, context, null, "我知道了", "查看清单", WishListResultCallback(context ?: return), colorHex = "#E80404", message = msg)
    }

    /**
     * 预付订金说明弹窗
     */
    fun showPrepaymentHintDialog(context: Context?): Dialog? {
        return if (context == null) null else {
            val dialog = createDialog(
                context, R.layout.wy_dialog_prepayment_hint,
                Gravity.CENTER, true, true
            )
            // 7 is the offset of the highlighted phrase in the message.
            ViewHelper.setColorSpanText(
                dialog.findViewById<TextView>(R.id.wy_dialog_ph_title),
                "预付订金可享受额外优惠，若未支付尾款，订金将在24小时内自动退回。",
                arrayOf("额外优惠"),
                arrayOf(7),
                "#E80404"
            )
            dialog.findViewById<View>(R.id.wy_dialog_ph_sure)!!.setOnClickListener(
                CloseDialogClickListener3(dialog)
            )
            val bg = dialog.findViewById<View>(R.id.wy_dialog_ph_bg)!!
            val layoutParams = bg.layoutParams
            // Width is screen width minus 104 dp and height is 0.7 of it. Example: a 1080 px
            // screen where dpToPx(104f) gives 312 makes it 768 by 537 px.
            layoutParams.width = Utils.getScreenWidth(false) - Utils.dpToPx(104f)
            layoutParams.height = (layoutParams.width * 0.7).toInt()
            dialog.show()
            dialog
        }
    }

    /**
     * //选择城市
     */
    fun showChooseCityDialog(
        dialog: Dialog?,
        context: Context,
        addrM: FreightEstimateCityM?,
        onMyListener: ResultCallback
    ): Dialog? {
        // The list check runs first, so an empty list returns null even when a dialog is passed.
        // The full-width bottom sheet is cancelable with no callback.
        val fromAddrS = Utils.orEmptyList(addrM?.from_addr_list)
        if (fromAddrS == null || fromAddrS.isEmpty()) return null
        return if (dialog == null) {
            val dialog2 = createDialog(
                context, R.layout.wy_dialog_choose_city,
                Gravity.BOTTOM, true
            )
            val dataList = ArrayList<String>()
            for (fromAddr in fromAddrS) dataList.add(fromAddr)
            val selected = ObjectRef<String?>()
            // selected starts at the first city. WheelSelectListener gets it with the wheel and
            // the list, and the sure button reports it.
            selected.element = dataList[0]
            val wheelView: WheelView = dialog2.findViewById(R.id.wy_dialog_choose_city_city)!!

            //设置样式
            wheelView.setDividerType(WheelView.DividerType.FILL)
            wheelView.setDividerColor(Utils.parseColorOr("#EEEEEE"))
            wheelView.setDividerWidth(Utils.getDimensionPixelSize2(R.dimen.wy_line_height_1))
            wheelView.setCyclic(false)
            wheelView.setItemsVisibleCount(5) //设置显示的item的个数
            // This wheel uses line spacing 3 where the other wheels here use 2, and it sets its
            // own center and outer text colors.
            wheelView.setLineSpacingMultiplier(3f)
            wheelView.setTypeface(Typeface.DEFAULT_BOLD)
            wheelView.setTextSize(18f)
            wheelView.setTextColorCenter(Utils.parseColorOr("#333333"))
            wheelView.setTextColorOut(Utils.parseColorOr("#999999"))
            val arrayWheelAdapter = ArrayWheelAdapter(dataList)
            wheelView.adapter = arrayWheelAdapter //设置适配器
            wheelView.setOnItemSelectedListener(WheelSelectListener(wheelView, dataList, selected))

            //点击完成
            dialog2.findViewById<View>(R.id.wy_dialog_choose_city_sure)!!.setOnClickListener(
                SelectedStringClickListener(selected, fromAddrS, onMyListener)
            )
            dialog2.show()
            dialog2
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * //客户已成功预约接机/站服务
     */
    fun showReleaseReceptionDialog(dialog: Dialog?, context: Context?): Dialog? {
        // Returns null without a context. The dialog is centered and wrap-width, and back and
        // outside taps cannot close it. The copy button gets the discount text view.
        return if (context == null) null else if (dialog == null) {
            val dialog2 = createDialog(
                context, R.layout.wy_dialog_release_reception,
                Gravity.CENTER, false, false
            )
            val discountTv: TextView = dialog2.findViewById(R.id.wy_dialog_release_reception_1)!!
            dialog2.findViewById<View>(R.id.wy_dialog_release_reception_4)!!
                .setOnClickListener(ShowTipClickListener(context))
            dialog2.findViewById<View>(R.id.wy_dialog_release_reception_6)!!
                .setOnClickListener(CopyTextClickListener(discountTv))
            dialog2.findViewById<View>(R.id.wy_dialog_release_reception_8)!!
                .setOnClickListener(DismissDialogClickListener2(dialog2))
            dialog2.show()
            dialog2
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 选择发票
     */
    fun showChooseInvoiceDialog(
        dialog: Dialog?,
        activity: Activity?,
        invoiceManageM: InvoiceManageM?,
        onMyListener: ResultCallback,
        requestCode: Int
    ): Dialog? {
        // Returns null without an activity. Builds a full-width, cancelable bottom sheet with no
        // cancel callback.
        return if (activity == null) null else if (dialog == null) {
            val dialog2 = createDialog(
                activity, R.layout.wy_dialog_choose_invoice,
                Gravity.BOTTOM, true
            )
            // selected starts at 0. Taps on the two child ids go to InvoiceSelectItemListener with
            // the requestCode, and the add button gets the activity, requestCode, callback and
            // model.
            val selected = IntRef()
            selected.element = 0
            val adapter = InvoiceChooseAdapter(dialog2.findViewById(R.id.wy_dialog_choose_invoice_content))
            adapter.addChildClickViewIds(R.id.wy_adapter_cid_6, R.id.wy_adapter_cid_select)
            adapter.setOnItemChildClickListener(
                InvoiceSelectItemListener(
                    adapter,
                    dialog2,
                    selected,
                    activity,
                    requestCode,
                    onMyListener,
                    invoiceManageM
                )
            )
            adapter.setList(invoiceManageM?.list)
            dialog2.findViewById<TextView>(R.id.wy_dialog_choose_invoice_add)!!.setOnClickListener(
                InvoiceClickListener(activity, requestCode, onMyListener, invoiceManageM)
            )
            dialog2.show()
            dialog2
        } else {
            dialog.show()
            dialog
        }
    }

    // Builds the auction, payment, address, picture-folder and reserved-price dialogs.
    fun showSendAuctionChooseTypeDialog(context: Context?, onMyListener: ResultCallback?) {
        // Checks three things in order: no context does nothing, a logged-out user is sent to
        // LoginActivity, and a user who is not an auction seller gets showSendAuctionRnDialog.
        // Only then is the chooser built, new on every call.
        if (context == null) {
            return
        }

        val userPrefs = UserPrefs
        if (!userPrefs.isLogin()) {
            LoginActivity.start(context)
            return
        }

        if (!userPrefs.isAuctionSeller()) {
            showSendAuctionRnDialog(context)
            return
        }

        val dialog =
            createDialog(context, R.layout.wy_dialog_send_auction_choose_type, Gravity.CENTER, true)

        val lp = dialog.findViewById<View>(R.id.wy_dialog_sact)!!
            .layoutParams
        // Width is screen width minus 100 dp and height is 1.06 times that width.
        lp.width = (Utils.getScreenWidth(false) - Utils.dpToPx(100f)).toInt()
        lp.height = (lp.width * 1.06).toInt()


        dialog.findViewById<View>(R.id.wy_dialog_sact_draft)!!
            .setOnClickListener(AuctionDraftClickListener(dialog, context, onMyListener))

        // Null draft ids count as 0.
        val draftIds = SendAuctionDraftCache.getDraftIds()
        (dialog.findViewById<View>(R.id.wy_dialog_sact_draft_count) as TextView).text =
            (draftIds?.size ?: 0).toString()

        dialog.findViewById<View>(R.id.wy_dialog_sact_left)!!
            .setOnClickListener(ShopOpenClickListener(dialog, context, onMyListener))
        dialog.findViewById<View>(R.id.wy_dialog_sact_right)!!
            .setOnClickListener(OtherAuctionClickListener(dialog, context, onMyListener))
        dialog.findViewById<View>(R.id.wy_dialog_sact_close)!!
            .setOnClickListener(CancelDialogClickListener2(dialog))

        dialog.show()
    }


    fun showChoosePayMethodDialog(
        dialog: Dialog?,
        context: Context,
        onMyListener: ResultCallback,
        isXianXia: Boolean
    ): Dialog? {
        if (dialog == null) {

            // Builds a full-width, cancelable bottom sheet with no cancel callback.
            val d = createDialog(
                context,
                R.layout.wy_dialog_choose_pay_method,
                Gravity.BOTTOM,
                true
            )


            val tv =
                d.findViewById<View>(R.id.wy_dialog_choose_pay_method_hint)
            // With isXianXia true the hint container becomes INVISIBLE, which still takes its
            // space, and hint3 is removed. Otherwise hints 1 and 2 are removed.
            if (isXianXia) {
                tv!!.visibility = View.INVISIBLE
                tv!!.findViewById<View>(R.id.wy_dialog_choose_pay_method_hint3)!!
                    .visibility = View.GONE
            } else {
                tv!!.findViewById<View>(R.id.wy_dialog_choose_pay_method_hint1)!!
                    .visibility = View.GONE
                tv!!.findViewById<View>(R.id.wy_dialog_choose_pay_method_hint2)!!
                    .visibility = View.GONE
            }

            val rv =
                d.findViewById<RecyclerView>(R.id.wy_dialog_choose_pay_method_rcv)
            val adapter = ChoosePayMethodAdapter(rv!!)
            adapter.setOnItemClickListener(HintItemClickListener(adapter, tv!!, isXianXia, onMyListener))

            val datas: MutableList<ChoosePayMethodDialogM> = ArrayList()
            // Online payment is always enabled, and the transfer entry is enabled only when
            // isXianXia is true.
            datas.add(ChoosePayMethodDialogM("在线支付", 1, true))
            datas.add(ChoosePayMethodDialogM("对公转账", 2, isAble = isXianXia))

            adapter.setList(datas)

            d.findViewById<View>(R.id.wy_dialog_choose_pay_method_btn)!!
                .setOnClickListener(DialogConfirmClickListener(d, adapter, isXianXia, onMyListener))

            d.show()
            return d
        } else {
            dialog.show()
            return dialog
        }
    }


    fun showChoosePayWayDialog(dialog: Dialog?, context: Context,
                               onMyListener: ResultCallback): Dialog {
        if (dialog == null) {

            val d = createDialog(
                context,
                R.layout.wy_dialog_choose_pay_way,
                Gravity.BOTTOM,
                true
            )


            // Each listener gets its own indicator first and the other indicator second.
            val v2 =
                d.findViewById<View>(R.id.wy_dialog_choose_pay_way_wx)
            val v1 =
                d.findViewById<View>(R.id.wy_dialog_choose_pay_way_zfb)
            d.findViewById<View>(R.id.wy_dialog_choose_pay_way_wx_ui)!!
                .setOnClickListener(WechatPaySelectListener(v2!!, v1!!, onMyListener))
            d.findViewById<View>(R.id.wy_dialog_choose_pay_way_zfb_ui)!!
                .setOnClickListener(ZhifubaoSelectListener(v1!!, v2!!, onMyListener))

            d.show()

            return d
        }else{
            dialog.show()

            return dialog
        }
    }


    fun showSendAuctionImgHintDialog(context: Context) {
        // Builds a new full-width, cancelable bottom sheet on every call, with no callback.
        val dialog = createDialog(
            context,
            R.layout.wy_dialog_send_auction_img_demo,
            Gravity.BOTTOM,
            true
        )


        val lp = dialog.findViewById<View>(R.id.wy_dialog_said)!!
            .layoutParams
        lp.width = Utils.getScreenWidth(false)
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT


        dialog.findViewById<View>(R.id.wy_dialog_said_close)!!
            .setOnClickListener(HideDialogClickListener2(dialog))



        dialog.show()
    }



    fun showPickupAddressDialog(
        dialog: Dialog?,
        context: Context?,
        bean: AddressManageBean?,
        onMyListener: ResultCallback
    ): Dialog? {
        if (context == null) {
            return null
        }

        // A null bean returns null even when a dialog is passed.
        if (bean == null) {
            return null
        }

        if (dialog == null) {

            val d = createDialog(
                context,
                R.layout.wy_dialog_choose_pickup_address,
                Gravity.BOTTOM,
                true
            )



            // The default badge and its spacer are hidden unless is_default is "1".
            val isDefault = bean.is_default=="1"
            if (!isDefault) {
                d.findViewById<View>(R.id.wy_dialog_cpa_label1)!!.visibility = View.GONE
                d.findViewById<View>(R.id.wy_dialog_cpa_label1_start)!!.visibility = View.GONE
            }

            // An empty label hides the label and its spacer. Otherwise the label is shown.
            if (bean.label.isNullOrEmpty()) {
                d.findViewById<View>(R.id.wy_dialog_cpa_label2)!!.visibility = View.GONE
                d.findViewById<View>(R.id.wy_dialog_cpa_label2_start)!!.visibility = View.GONE
            } else {
                (d.findViewById<View>(R.id.wy_dialog_cpa_label2) as TextView).setText(bean.label)
            }


            //修改收货地址
            d.findViewById<View>(R.id.wy_dialog_cpa_address_ui)!!
                .setOnClickListener(AddressConfirmListener(d, bean, onMyListener))


            (d.findViewById<View>(R.id.wy_dialog_cpa_name) as TextView).setText(bean.consignee)
            (d.findViewById<View>(R.id.wy_dialog_cpa_phone) as TextView).setText(bean.consignee_phone)
            (d.findViewById<View>(R.id.wy_dialog_cpa_address) as TextView).setText(bean.province_name + " " + bean.city_name + " " + bean.town_name + " " + bean.address)



            //取消 确定
            val view = d.findViewById<View>(R.id.wy_dialog_cpa_address_btn)!!
            // Cancel, next and the address row all get the dialog, the bean and the callback.
            val tv0 = view.findViewById<View>(R.id.wy_include_bb1_0) as TextView
            tv0.setText("取消")
            tv0.setOnClickListener(DismissOnlyListener(d, bean, onMyListener))
            val tv1 = view.findViewById<View>(R.id.wy_include_bb1_1) as TextView
            tv1.setText("下一步")
            tv1.setOnClickListener(AddressConfirmTwoListener(d, bean, onMyListener))


            d.show()

            return d
        } else {
            dialog.show()
            return dialog
        }
    }




    /**
     * Same as showSendAuctionImgHintDialog with the demo1 layout and ExitDialogClickListener on
     * the close view.
     */
    fun showAuctionImgDemo1Dialog(context: Context) {
        val dialog = createDialog(
            context,
            R.layout.wy_dialog_send_auction_img_demo1,
            Gravity.BOTTOM,
            true
        )


        val lp = dialog.findViewById<View>(R.id.wy_dialog_said)!!
            .layoutParams
        lp.width = Utils.getScreenWidth(false)
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT

        dialog.findViewById<View>(R.id.wy_dialog_said_close)!!
            .setOnClickListener(ExitDialogClickListener(dialog))

        dialog.show()
    }

    fun showPictureFolderDialog(
        dialog: Dialog?,
        context: Context?,
        m: ChoosePictureFolderM?,
        onMyListener: ResultCallback
    ): Dialog? {
        if (context == null) {
            return null
        }

        // Returns null for a missing context, a null list, or one folder or fewer, even when a
        // dialog is passed. The sheet only appears with two or more folders.
        if (m?.list == null) {
            return null
        }

        if (m.list.size <= 1) {
            return null
        }

        if (dialog == null) {

            val d = createDialog(
                context,
                R.layout.wy_dialog_common_3,
                Gravity.BOTTOM,
                true,
                listener = onMyListener
            )





            //标题
            val tv0 = d.findViewById<View>(R.id.wy_dialog_cpt_1) as TextView
            // Reuses showListDialog's wy_dialog_common_3 layout with a fixed title.
            tv0.setText("分类")

            //列表
            val rv = d.findViewById<View>(R.id.wy_dialog_cpt_0) as RecyclerView
            rv.setLayoutManager(LinearLayoutManager(context))
            val adapter = ChoosePictureFolderAdapter()
            adapter.setNewData(m.list)
            adapter.setOnItemClickListener(PictureFolderClickListener(adapter, d, context, m, onMyListener))
            rv.setAdapter(adapter)



            d.show()

            return d
        } else {
            dialog.show()
            return dialog
        }
    }


    fun showSendAuctionRnDialog(context: Context?) {
        if (context == null) {
            return
        }

        // Builds a new centered, full-width dialog on every call. Width is screen width minus 100
        // dp and height is 0.75 of it.
        val dialog = createDialog(context, R.layout.wy_dialog_send_auction_rn, Gravity.CENTER, true)

        val lp = dialog.findViewById<View>(R.id.wy_dialog_send_auction_rn)!!.layoutParams
        lp.width = (Utils.getScreenWidth(false) - Utils.dpToPx(100F)).toInt()
        lp.height = (lp.width * 0.75).toInt()


        dialog.findViewById<View>(R.id.wy_dialog_send_auction_rn_left)!!.setOnClickListener(DismissListener(dialog))
        dialog.findViewById<View>(R.id.wy_dialog_send_auction_rn_right)!!.setOnClickListener(RealNameClickListener(dialog, context))

        dialog.show()
    }



    fun showReservedPriceDialog(
        dialog: Dialog?,
        context: Context?,
        onMyListener: ResultCallback
    ): Dialog? {
        if (context == null) {
            return null
        }


        if (dialog == null) {

            val d = createDialog(
                context,
                R.layout.wy_dialog_choose_reserved_price,
                Gravity.BOTTOM,
                true
            )

            // isAllowReserve starts at "0" and tvConfirm at null. Both check rows and both buttons
            // share them. tvConfirm is set to the confirm button last, so the listeners only get
            // the button through the Ref at tap time.
            val isAllowReserve = Ref.ObjectRef<String>()
            isAllowReserve.element = "0"
            val tvConfirm = Ref.ObjectRef<TextView>()
            tvConfirm.element = null


            val allowReserveCheck1 = d.findViewById<View>(R.id.wy_dialog_crp_check1)!!
            val allowReserveCheck2 = d.findViewById<View>(R.id.wy_dialog_crp_check2)!!
            d.findViewById<View>(R.id.wy_dialog_crp_check1_ui)!!
                .setOnClickListener(CheckOneSelectClick(isAllowReserve, allowReserveCheck1, allowReserveCheck2, tvConfirm))
            d.findViewById<View>(R.id.wy_dialog_crp_check2_ui)!!
                .setOnClickListener(CheckTwoSelectClick(isAllowReserve, allowReserveCheck2, allowReserveCheck1, tvConfirm))


            //取消 确定
            val view = d.findViewById<View>(R.id.wy_dialog_crp_address_btn)!!
            val tv0 = view.findViewById<View>(R.id.wy_include_bb1_0) as TextView
            tv0.setText("取消")
            tv0.setOnClickListener(DismissDialogClick(d, tvConfirm, isAllowReserve, onMyListener))



            val tv1 = view.findViewById<View>(R.id.wy_include_bb1_1) as TextView
            // The confirm button starts with the fce0e0 drawable, not the e80404 one that other
            // dialogs here apply once a choice exists.
            tv1.setBackground(
                Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
            )
            tv1.setText("确认")


            tv1.setOnClickListener(ValidValueCallbackClick(d, tvConfirm, isAllowReserve, onMyListener))

            tvConfirm.element = tv1

            d.show()

            return d
        } else {
            dialog.show()
            return dialog
        }
    }


    /**
     * Sized like showSendAuctionRnDialog but with the hint layout, DialogDismissListener and
     * RealNameStartListener. Both layouts use the same root id.
     */
    fun showSendAuctionRnHintDialog(context: Context?) {
        if (context == null) {
            return
        }

        val dialog = createDialog(context, R.layout.wy_dialog_send_auction_rn_hint, Gravity.CENTER, true)

        val lp = dialog.findViewById<View>(R.id.wy_dialog_send_auction_rn)!!.layoutParams
        lp.width = (Utils.getScreenWidth(false) - Utils.dpToPx(100F)).toInt()
        lp.height = (lp.width * 0.75).toInt()


        dialog.findViewById<View>(R.id.wy_dialog_send_auction_rn_left)!!.setOnClickListener(DialogDismissListener(dialog))
        dialog.findViewById<View>(R.id.wy_dialog_send_auction_rn_right)!!.setOnClickListener(RealNameStartListener(dialog, context))

        dialog.show()
    }
}
