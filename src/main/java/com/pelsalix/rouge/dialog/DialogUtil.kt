/*
 * Builds, shows and wires the app's modal dialogs, bottom sheets and wheel pickers, then reports
 * the user's choice back through OnMyListener callbacks. Most public show* methods share one
 * shape: a Dialog (or picker view) that the caller already holds is simply shown again and
 * returned, and otherwise a new one is built through initDialog, filled, shown and returned so the
 * caller can keep it for the next call. initDialog creates the Dialog with a fixed style and
 * cancel rules, then hands the window to initWindow, which sets width, gravity, dimming, animation
 * and keyboard mode. State that several listeners must share inside one dialog is held in captured
 * local vars, one-element BooleanArrays or kotlin.jvm.internal.Ref holders, so it lives exactly as
 * long as that dialog's listeners. A few dialogs read or write persisted flags through the SP*Util
 * objects, for example the last advert time and the comment-protocol flag.
 */
package com.pelsalix.rouge.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextWatcher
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
import androidx.annotation.LayoutRes
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.contrarywind.view.WheelView
import com.google.android.flexbox.FlexboxLayoutManager
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.adapter.AppointmentTimeDialog2Adapter
import com.pelsalix.rouge.adapter.AppointmentTimeDialogAdapter
import com.pelsalix.rouge.adapter.AuthenticationLevelDialogAdapter1
import com.pelsalix.rouge.adapter.AuthenticationLevelDialogAdapter2
import com.pelsalix.rouge.adapter.BillingCompanyDialogAdapter
import com.pelsalix.rouge.adapter.ChooseInvoiceDialogAdapter
import com.pelsalix.rouge.adapter.ChoosePayDialogAdapter
import com.pelsalix.rouge.adapter.ChoosePictureTypeDialogAdapter
import com.pelsalix.rouge.adapter.Common3DialogAdapter
import com.pelsalix.rouge.adapter.Common4DialogAdapter
import com.pelsalix.rouge.adapter.DialogAfterServiceReturnMethodAdapter
import com.pelsalix.rouge.adapter.DistributionMode2Adapter
import com.pelsalix.rouge.adapter.EMSWayDialogAdapter
import com.pelsalix.rouge.adapter.GoodPackageAdapter
import com.pelsalix.rouge.adapter.KnowWineEditChooseAdapter
import com.pelsalix.rouge.adapter.KnowWineEditExpertDialogAdapter
import com.pelsalix.rouge.adapter.MyBannerImageAdapter
import com.pelsalix.rouge.db.SPAdUtil
import com.pelsalix.rouge.db.SPSendAuctionDraftUtil
import com.pelsalix.rouge.db.SPSystemUtil
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.AppointmentTimeListM
import com.pelsalix.rouge.model.BusinesshoursBean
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
import com.pelsalix.rouge.model.GoodPackageBean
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
import com.pelsalix.rouge.model.VideoListBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.SmileUtil
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.MyWheelView
import com.pelsalix.rouge.view.TemperatureView
import com.youth.banner.Banner
import java.util.ArrayList
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * Holds no state of its own: every piece of selection state is created inside a single show* call
 * and captured by that dialog's listeners, so two calls that each pass a null dialog build two
 * independent dialogs that share nothing.
 */
object DialogUtil {

    /** 通用参数 操作取消 */
    const val cancelType = -999

    /**
     * Wires one taste row for showKnowWineEditTaste, which calls it five times. Its seek bar gets
     * a KnowWineTasteSeekBarListener holding the row's five marker views, the caller's listener
     * and all six labels. The same six strings are then written into the row's text views, so the
     * labels the listener holds match the labels on screen.
     */
    private fun initKnowWineEditTasteSeekBar(includeView: View, labelColor1: String, labelColor2: String, labelColor3: String, labelColor4: String, labelColor5: String, labelColor6: String, onMyListener: OnMyListener?) {
        // Views kwet_4 to kwet_8 are handed to the seek bar listener in this order, one per
        // category label that follows the row title.
        val view4 = includeView.findViewById<View>(R.id.wy_include_dialog_kwet_4)
        val view5 = includeView.findViewById<View>(R.id.wy_include_dialog_kwet_5)
        val view6 = includeView.findViewById<View>(R.id.wy_include_dialog_kwet_6)
        val view7 = includeView.findViewById<View>(R.id.wy_include_dialog_kwet_7)
        val view8 = includeView.findViewById<View>(R.id.wy_include_dialog_kwet_8)
        includeView.findViewById<SeekBar>(R.id.wy_include_dialog_kwet_3).setOnSeekBarChangeListener(
            KnowWineTasteSeekBarListener(
                view4,
                view5,
                view6,
                view7,
                view8,
                onMyListener,
                labelColor1,
                labelColor2,
                labelColor3,
                labelColor4,
                labelColor5,
                labelColor6,
            )
        )
        // The first label (the caller passes the row name here) goes to kwet_2, and labels two to
        // six go to kwet_9 through kwet_13 in order, so the five category names appear in the same
        // order as the caller's v*Arr list.
        includeView.findViewById<TextView>(R.id.wy_include_dialog_kwet_2).text = labelColor1
        includeView.findViewById<TextView>(R.id.wy_include_dialog_kwet_9).text = labelColor2
        includeView.findViewById<TextView>(R.id.wy_include_dialog_kwet_10).text = labelColor3
        includeView.findViewById<TextView>(R.id.wy_include_dialog_kwet_11).text = labelColor4
        includeView.findViewById<TextView>(R.id.wy_include_dialog_kwet_12).text = labelColor5
        includeView.findViewById<TextView>(R.id.wy_include_dialog_kwet_13).text = labelColor6
    }

    //=====================================================================================================================================================================
    // 以下是所有dialog的初始化 默认拉出dialog
    //=====================================================================================================================================================================
    private fun initWindow(dialog: Dialog, gravity: Int, isWithMatchParent: Boolean, dimAmount: Float = 0.3f, canInput: Boolean = false) {
        // Configures the dialog's window after the content view is set. When the Dialog has no
        // window, nothing at all is changed. Height is always wrap content; only the width depends
        // on isWithMatchParent.
        val win = dialog.window
        if (win != null) {
            if (isWithMatchParent) {
                // Full-width mode, used by most bottom sheets so they span the screen edge to
                // edge. Otherwise both dimensions wrap the content, which the centre dialogs that
                // size their own root view rely on.
                win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                win.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            win.setGravity(gravity)
            // 设置灰色背景
            val winLp = win.attributes
            // The attributes object is fetched, the dim amount applied, and the attributes
            // assigned back so the window applies its layout params. The default is 0.3f. Some
            // callers pass 0.5f or 0.6f, and the search feedback sheet passes 0.0f, which leaves
            // the background undimmed.
            win.setDimAmount(dimAmount)
            win.attributes = winLp

            // Only BOTTOM and TOP get window animations. CENTER instead adds FLAG_LAYOUT_IN_SCREEN
            // unless canInput is true. Any other gravity keeps just the size, gravity and dim set
            // above.
            when (gravity) {
                Gravity.BOTTOM -> {
                    win.setWindowAnimations(R.style.wyDialogWindowButtonAnim)
                }

                Gravity.CENTER -> {
                    // canInput defaults to false, so centred dialogs normally get the in-screen
                    // layout flag and a second dim assignment.
                    if (!canInput) {
                        val winLp = win.attributes
                        win.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
                        win.setDimAmount(dimAmount)
                        win.attributes = winLp
                    }
                }

                Gravity.TOP -> {
                    win.setWindowAnimations(R.style.wyDialogWindowTopAnim)
                }
            }
            // Applied for every gravity: when the soft keyboard opens, the dialog window is
            // neither resized nor panned.
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    /**
     * Wires a comment input bar: the send button, an optional protocol checkbox, the emoji panel
     * toggle and the edit text. A null activity returns at once and nothing is wired. The two
     * flags live in BooleanArray(1) boxes so that every listener object reads and writes the same
     * value.
     */
    fun initCommentView(fa: FragmentActivity?, smileUtil: SmileUtil?, smileView: View?, smileBtn: ImageView?, sendView: ImageView, checkBox: CheckBox, checkBoxClickView: View, xy1View: View, ed: EditText, onMyListener: OnMyListener?, contentIsMust: Boolean = false) {
        if (fa == null) {
            return
        }
        // 两个标记都会在各监听中被修改
        val isSmileViewShow = BooleanArray(1)
        // Seeded from the persisted flag, so a user who already accepted the comment protocol
        // starts as checked.
        val isChecked = BooleanArray(1)
        isChecked[0] = SPUserUtil.isCheckCommentProtocol
        // The send listener is attached in every case and receives the emoji-panel flag, the edit
        // text and the emoji helper.
        sendView.setOnClickListener(CommentSendClickListener(isSmileViewShow, onMyListener, ed, smileUtil))
        // 初始化Check
        if (SPUserUtil.isCheckCommentProtocol) {
            // When the protocol was accepted before, the checkbox, its blank tap area and the
            // protocol link are all hidden and get no listeners.
            checkBox.visibility = View.GONE
            // 空白处点击事件
            checkBoxClickView.visibility = View.GONE
            xy1View.visibility = View.GONE
        } else {
            // 已经勾选了 就不要显示了
            if (!isChecked[0]) {
                // 点击checkbox
                checkBox.setOnCheckedChangeListener(CommentCheckedChangeListener(isChecked, smileUtil, ed, sendView, isSmileViewShow))
                // 空白处点击事件
                checkBoxClickView.setOnClickListener(CommentCheckBoxClickListener(checkBox))
                // The checkbox, tap-area and protocol-link listeners are attached only on this
                // not-yet-accepted branch. isChecked was copied from the same preference just
                // before, so here it normally reads false. The protocol-link listener gets the
                // FragmentActivity it needs to open the protocol.
                xy1View.setOnClickListener(CommentProtocolClickListener(fa))
            }
        }


        //下边对软键盘进行处理 设置软键盘出现的时候，表情图标不显示，点击表情图标 软件盘消失并显示表情面板
        ed.filters = arrayOf<InputFilter>(ViewUtil.NotNewlineInputFilter())
        // Assigning ed.filters just before this replaced any filters the EditText already had with
        // the single no-newline filter. This watcher shares the checkbox and emoji flags with the
        // listeners above, so typing can react to both.
        ed.addTextChangedListener(CommentTextWatcher(ed, isChecked, isSmileViewShow, sendView, smileUtil, smileBtn))
        //设置点击默认输入框选择并显示软件盘
        ed.setOnClickListener(CommentEditClickListener(isChecked, isSmileViewShow, sendView, smileUtil, smileBtn))
        // The emoji button and panel are wired only when smileView is non-null. Inside, smileBtn
        // and smileUtil may still be null, and the ?. calls then skip those steps.
        smileView?.let {
            smileBtn?.setOnClickListener(CommentSmileClickListener(smileUtil, smileBtn, fa, ed))
            // The emoji callback also gets contentIsMust, which defaults to false.
            smileUtil?.initView(smileView, fa, CommentSmileCallback(isSmileViewShow, ed, sendView, isChecked, contentIsMust))
        }
        // Focus is requested only after every listener is attached.
        ed.requestFocus()
    }

    /**
     * Creates a Dialog with wyDialogStyle, inflates layoutId and applies the cancel rules before
     * styling the window. It does not show the dialog, so every caller must call show() itself.
     * isCancel drives three things: back-key cancel, outside-touch cancel, and whether a cancel
     * listener is attached. listener is used here only through that cancel listener, so when
     * isCancel is false the listener passed in is never attached by initDialog.
     */
    fun initDialog(
        context: Context,
        @LayoutRes layoutId: Int,
        gravity: Int,
        isWithMatchParent: Boolean,
        isCancel: Boolean = true,
        dimAmount: Float = 0.3f,
        canInput: Boolean = false,
        listener: OnMyListener? = null
    ): Dialog {
        val dialog = Dialog(context, R.style.wyDialogStyle)
        // The content must be inflated here, before callers call findViewById on the returned
        // dialog.
        dialog.setContentView(layoutId)
        dialog.setCancelable(isCancel)
        if (isCancel) {
            // The cancel listener receives every creation argument together with the caller's
            // listener; what it does with them lives in InitDialogCancelListener.
            dialog.setOnCancelListener(InitDialogCancelListener(layoutId, isCancel, listener, gravity, isWithMatchParent, dimAmount, canInput))
        }
        dialog.setCanceledOnTouchOutside(isCancel)
        // Window setup runs after setContentView, because the window's layout parameters apply to
        // the content view that is already set.
        initWindow(dialog, gravity, isWithMatchParent, dimAmount, canInput)
        return dialog
    }

    //=====================================================================================================================================================================
    // 以下是所有dialog
    //=====================================================================================================================================================================
    /** 广告 */
    fun showAd(dialog: Dialog?, context: Context?, imgList: MutableList<MyBannerImageAdapterM>, onMyListener: OnMyListener): Dialog? {
        // 只显示比上次记录时间更新的广告
        val showList = ArrayList<MyBannerImageAdapterM>()
        // Only adverts whose otherStr1 time is strictly newer than the stored time are shown, and
        // the stored time moves forward to the newest one seen. Example: stored 100 and adverts at
        // 90, 120 and 150 give a showList of 120 and 150, and 150 is stored. Calling again with
        // the same list then shows nothing.
        if (imgList.isNotEmpty()) {
            val oldAdTime = Utils.parseLong(SPAdUtil.uSMAd)
            var newAdTime = oldAdTime
            for (m in imgList) {
                // Each advert's time is parsed with Utils.parseLong, the same helper used for the
                // stored value, so the two compare as numbers rather than as strings.
                val adTime = Utils.parseLong(m.otherStr1)
                if (adTime > newAdTime) {
                    newAdTime = adTime
                }
                if (adTime > oldAdTime) {
                    showList.add(m)
                }
            }
            // Written before the context check below, so the adverts count as seen even when this
            // call goes on to return null without showing anything.
            SPAdUtil.uSMAd = newAdTime.toString()
        }
        // With no new adverts the method returns null, and a dialog passed in is not re-shown
        // either.
        if (showList.isEmpty()) {
            return null
        }
        if (context == null) {
            return null
        }
        // A dialog passed in is shown again as it is. Its banner keeps the list it was built with,
        // so adverts found new on this call are not added to it.
        val mDialog: Dialog = if (dialog == null) {
            initDialog(context, R.layout.wy_dialog_ad, Gravity.CENTER, false, listener = onMyListener).apply {
                val banner: Banner = findViewById(R.id.wy_dialog_ad_0)
                // The second argument of setAdapter is false. The banner then gets rounded corners
                // from a dimension resource and an indicator from ViewUtil before the data is set.
                banner.setAdapter(MyBannerImageAdapter(), false)
                banner.setBannerRound(Utils.getDimension(R.dimen.wy_corner_radius_card))
                ViewUtil.initBannerIndicator(context, banner)
                banner.setDatas(showList)
                // The click listener gets the same filtered showList the banner displays, so a
                // banner position maps straight to an index in that list.
                banner.setOnBannerListener(ShowAdBannerListener(context, showList, onMyListener))
                //关闭点击
                this.findViewById<View>(R.id.wy_dialog_ad_1).setOnClickListener(ShowAdClickListener(this, context, showList, onMyListener))
                // 销毁事件
                this.setOnDismissListener(ShowAdDismissListener(banner))
                // The close button and the dismiss listener, which receives the banner, are
                // attached before show().
                this.show()
            }
        } else {
            dialog.show()
            dialog
        }
        return mDialog
    }

    /**
     * Bottom sheet listing pick-up date ranges. It returns null and shows nothing when there is no
     * context or no adapter. dataList may be null and is passed straight to adapter.setList.
     */
    fun showAfterServiceMoreTime(dialog: Dialog?, context: Context?, adapter: DialogAfterServiceReturnMethodAdapter?, dataList: MutableList<PickUpDateRangeUseBean>?, onMyListener: OnMyListener): Dialog? {
        if (context == null) {
            return null
        }
        if (adapter == null) {
            return null
        }
        return if (dialog == null) {
            // Positional arguments: full width and isCancel = false, so back and outside taps do
            // not close this sheet.
            val mDialog = initDialog(context, R.layout.wy_dialog_after_service_more_time, Gravity.BOTTOM, true, false).apply {
                val rv02: RecyclerView = findViewById(R.id.wy_dialog_asmt_2)
                rv02.layoutManager = LinearLayoutManager(context)
                rv02.adapter = adapter
                // The adapter belongs to the caller, so building a new dialog with the same
                // adapter replaces its item click listener and its list each time.
                adapter.setList(dataList)
                // The button lives in the shared include layout wy_include_bb, which is why its
                // text and background are set in code.
                val btn: TextView = findViewById<View>(R.id.wy_dialog_asmt_1).findViewById(R.id.wy_include_bb)
                btn.text = "确定"
                btn.background = Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                //关闭点击
                btn.setOnClickListener(AfterServiceMoreTimeClickListener(this, context, adapter, dataList, onMyListener))
                // item点击
                adapter.setOnItemClickListener(AfterServiceMoreTimeItemClickListener(context, adapter, dataList, onMyListener))
                this.show()
            }
            mDialog
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * Builds a new, non-cancellable centred dialog on every call and returns nothing, so the
     * caller has no handle to dismiss it; the click listener on wy_dialog_ass_0 receives the
     * dialog and the caller's listener.
     */
    fun showAfterServiceSubmit(context: Context?, onMyListener: OnMyListener) {
        if (context == null) {
            return
        }
        val mDialog = initDialog(context, R.layout.wy_dialog_after_service_submit, Gravity.CENTER, true, false)
        //关闭点击
        mDialog.findViewById<View>(R.id.wy_dialog_ass_0).setOnClickListener(AfterServiceSubmitClickListener(mDialog, onMyListener))
        mDialog.show()
    }

    /**
     * 上门时间选择
     */
    fun showAppointmentTime(
        dialog: Dialog?,
        context: Context?,
        listM: List<AppointmentTimeListM>?,
        onMyListener: OnMyListener
    ): Dialog? {
        if (context == null) return null
        // The list is normalised by Utils.getNotNullList; an empty result returns null and no
        // dialog is built.
        val list = Utils.getNotNullList(listM)
        if (list.isNullOrEmpty()) return null
        // When a dialog is passed in, it is shown as it is and listM from this call is ignored.
        return if (dialog == null) {
            initDialog(
                context = context,
                layoutId = R.layout.wy_dialog_appointment_time,
                gravity = Gravity.BOTTOM,
                isWithMatchParent = true,
                isCancel = true
            ).apply {
                // The right column lists the time ranges of the selected day. Tapping it only
                // moves its selection; nothing is reported until the confirm button.
                val adapterRight = AppointmentTimeDialog2Adapter(findViewById(R.id.wy_dialog_am_time_right))
                adapterRight.setOnItemClickListener { _, _, p2 ->
                    adapterRight.setSelectPosition(p2)
                }
                val adapterLeft = AppointmentTimeDialogAdapter(findViewById(R.id.wy_dialog_am_time_left))
                adapterLeft.setOnItemClickListener { _, _, p2 ->
                    adapterLeft.setSelectPosition(p2)
                    // The left column holds list.size days plus one blank entry, so the last index
                    // is list.size. Only positions below list.size reload the right column
                    // from that day's timeList. Every other position sends event 0 instead.
                    if (p2 < list.size) {//非自定义
                        //刷新右侧数据
                        val rightAll = list[p2]?.timeList
                        val rightList = mutableListOf<String>()
                        if (!rightAll.isNullOrEmpty()) {
                            rightAll.forEach {
                                // A null entry or a null timeRange becomes an empty row here.
                                rightList.add(it?.timeRange ?: "")
                            }
                        }
                        adapterRight.setList(rightList)
                    }else{//自定义
                        // The left selection has already moved to the tapped position and the
                        // right column keeps the times it last showed.
                        onMyListener.handMyEvent(0, null, null)
                    }
                }
                // Left selection is set to 0 before the list is filled, so the dialog opens on the
                // first day. Example: three days give the left column four entries (three day
                // strings plus the blank one), and the right column shows day 0's times.
                adapterLeft.setSelectPosition(0)

                val leftList = mutableListOf<String>()
                list.forEach {
                    // Each day is shown through toString(), so a null day appears as the text
                    // null.
                    leftList.add(it.day.toString())
                }
                // The extra blank entry sits at index list.size and is the one the left click
                // listener treats as the custom choice.
                leftList.add("")
                adapterLeft.setList(leftList)

                // Read back from the left adapter, which was set to 0 just above, so this initial
                // fill always uses list[0].
                val selectDay = adapterLeft.getSelectPosition()
                val rightList = mutableListOf<String>()
                val rightAll = list[selectDay].timeList
                if (!rightAll.isNullOrEmpty()) {
                    rightAll.forEach {
                        rightList.add(it?.timeRange.toString())
                    }
                }
                adapterRight.setList(rightList)

                findViewById<View>(R.id.wy_dialog_am_time_sure).setOnClickListener {
                    // Event 1 carries [left index, right index]. If the blank entry was the last
                    // left tap, the left index sent is list.size. The dialog closes only after the
                    // callback returns.
                    onMyListener.handMyEvent(1, listOf(
                        adapterLeft.getSelectPosition(),
                        adapterRight.getSelectPosition()
                    ), null)
                    dismiss()
                }
                show()
            }
        } else {
            dialog.apply {
                show()
            }
        }
    }

    /**
     * 认证等级列表
     */
    fun showAuthenticationLevelList(
        dialog: Dialog?,
        context: Context?,
        levelM: CertifyInfoLevelListM?,
        onMyListener: OnMyListener?
    ): Dialog? {
        if (context == null) return null
        return if (dialog == null) {
            val result = initDialog(
                context = context,
                layoutId = R.layout.wy_dialog_authentication_level,
                gravity = Gravity.BOTTOM,
                isWithMatchParent = true,
                isCancel = true,
                listener = onMyListener
            ).apply {
                // Second-level choice shared by the lambdas below: -1 and null mean nothing is
                // chosen. Both are cleared whenever a different first-level row is tapped.
                var currentPosition2 = -1
                var currentItem2: CertifyInfoLevelListBean? = null
                val adapter1 = AuthenticationLevelDialogAdapter1()
                val adapter2 = AuthenticationLevelDialogAdapter2()
                val levelSure = findViewById<TextView>(R.id.wy_dialog_authentication_level_8)
                // Tapping a first-level row selects it, loads its child list into the second
                // column, clears the second-level selection and turns off the sure button's
                // selected state, so a stale second-level choice can never be submitted.
                adapter1.setOnItemClickListener { p0, _, p2 ->
                    val data = p0.getItem(p2) as CertifyInfoLevelListBean
                    adapter1.setSelectPosition(p2)
                    adapter2.setList(data.list)
                    currentPosition2 = -1
                    adapter2.setSelectPosition(-1)
                    levelSure.isSelected = false
                }
                findViewById<RecyclerView>(R.id.wy_dialog_authentication_level_3).apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = adapter1
                }
                // A second-level tap records the position and item for the sure button and marks
                // the button as selected.
                adapter2.setOnItemClickListener { p0, _, p2 ->
                    currentPosition2 = p2
                    currentItem2 = p0.getItem(p2) as CertifyInfoLevelListBean
                    adapter2.setSelectPosition(p2)
                    levelSure.isSelected = true
                }
                findViewById<RecyclerView>(R.id.wy_dialog_authentication_level_4).apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = adapter2
                }
                val list1 = levelM?.list
                // With a non-empty list, the first row is preselected and its children are loaded
                // into the second column. With a null or empty list, both columns stay empty.
                if (!list1.isNullOrEmpty()){
                    adapter1.setSelectPosition(0)
                    adapter1.setList(list1)
                    // Pads the first column with line placeholders until it holds 7 rows. Example:
                    // 4 levels make the loop run i = 7, 6, 5, adding 3 placeholders. With 7 or
                    // more levels the range is empty and nothing is added.
                    for (i in 7 downTo list1.size+1){
                        adapter1.addData(CertifyInfoLevelListBean(isLine = true))
                    }
                    adapter2.setList(list1[0]?.list)
                }

                // Dismisses first, then sends event 2 with the whole levelM.
                findViewById<View>(R.id.wy_dialog_authentication_level_7).setOnClickListener {
                    dismiss()
                    onMyListener?.handMyEvent(2, listOf(levelM), null)
                }
                levelSure.setOnClickListener {
                    //认证
                    if (currentPosition2 == -1 || currentItem2 == null){
                        // Without a second-level choice, the sure button only shows a toast and
                        // the dialog stays open.
                        ToastUtil.show("请选择认证方式")
                        return@setOnClickListener
                    }
                    // Copies levelM's authStage onto the chosen item, which is an object from
                    // levelM's own list, before sending event 1 with [position] and [item].
                    currentItem2?.authStage = levelM?.authStage
                    onMyListener?.handMyEvent(1, listOf(currentPosition2), listOf(currentItem2))
                    dismiss()
                }
                show()
            }
            result
        } else {
            dialog.apply {
                show()
            }
        }
    }

    /**
     * 投票成功
     */
    fun showBattleBallotOk(
        dialog: Dialog?,
        context: Context?,
        title: String,
        onMyListener: OnMyListener?
    ): Dialog? {
        if (context == null) return null
        return if (dialog == null) {
            initDialog(
                context = context,
                layoutId = R.layout.wy_dialog_battle_ballot_ok,
                gravity = Gravity.CENTER,
                isWithMatchParent = false,
                isCancel = false,
                dimAmount = 0.5f,
                listener = onMyListener
            ).apply {
                // The title is wrapped in Chinese quotation marks inside the success message.
                findViewById<TextView>(R.id.wy_dialog_bbok_0).text = "您已成功投票“${title}”"
                // This non-cancellable dialog closes only through this button, which sends event 1
                // with the title and then dismisses.
                findViewById<View>(R.id.wy_dialog_bbok_1).setOnClickListener {
                    onMyListener?.handMyEvent(1, listOf(title), null)
                    dismiss()
                }
                show()
            }

        } else {
            dialog.apply {
                show()
            }
        }
    }

    /**
     * 挑战失败
     */
    fun showBattleFail(
        dialog: Dialog?,
        context: Context?,
        title: String?,
        onMyListener: OnMyListener?
    ): Dialog? {
        if (context == null) return null
        return if (dialog == null) {
            initDialog(
                context = context,
                layoutId = R.layout.wy_dialog_battle_fail,
                gravity = Gravity.CENTER,
                isWithMatchParent = false,
                isCancel = false,
                dimAmount = 0.5f,
                listener = onMyListener
            ).apply {
                // The title passes through Utils.dealNewline before display; the raw title is what
                // the event carries.
                findViewById<TextView>(R.id.wy_dialog_bf_2).text = Utils.dealNewline(title)
                findViewById<View>(R.id.wy_dialog_bf_1).setOnClickListener {
                    onMyListener?.handMyEvent(1, listOf(title), null)
                    dismiss()
                }
                show()
            }
        } else {
            dialog.apply {
                show()
            }
        }
    }

    /**
     * 挑战胜利
     */
    fun showBattleWin(
        dialog: Dialog?,
        context: Context?,
        title: String?,
        onMyListener: OnMyListener?
    ): Dialog? {
        if (context == null) return null
        return if (dialog == null) {
            initDialog(
                context = context,
                layoutId = R.layout.wy_dialog_battle_win,
                gravity = Gravity.CENTER,
                isWithMatchParent = false,
                isCancel = false,
                dimAmount = 0.5f,
                listener = onMyListener
            ).apply {
                findViewById<TextView>(R.id.wy_dialog_bw_0).text = title
                // bw_1 sends event 2 with the title and closes the dialog.
                findViewById<View>(R.id.wy_dialog_bw_1).setOnClickListener {
                    onMyListener?.handMyEvent(2, listOf(title), null)
                    dismiss()
                }
                findViewById<View>(R.id.wy_dialog_bw_2).setOnClickListener {
                    // Opens ArrangeBattleActivity with the title under KEY_STRING, then sends
                    // event 1 and dismisses; the activity is started before the listener runs.
                    context.startActivity<ArrangeBattleActivity> {
                        putExtra(KEY_STRING, title)
                    }
                    onMyListener?.handMyEvent(1, listOf(title), null)
                    dismiss()
                }
                show()
            }
        } else {
            dialog.apply {
                show()
            }
        }
    }

    /**
     * 开票信息
     */
    fun showBillingCompanyInfo(
        dialog: Dialog?,
        context: Context?,
        list: List<OrderInvoiceInfoM>?
    ): Dialog? {
        if (context == null) return null
        // A null or empty list returns null. The sheet is read-only and reports nothing back.
        if (list.isNullOrEmpty()) return null
        return if (dialog == null) {
            initDialog(
                context = context,
                layoutId = R.layout.wy_dialog_billing_company,
                gravity = Gravity.BOTTOM,
                isWithMatchParent = true,
                isCancel = true
            ).apply {
                findViewById<RecyclerView>(R.id.wy_dialog_bc_2).apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = BillingCompanyDialogAdapter().apply {
                        setList(list)
                    }
                }
                show()
            }
        } else {
            dialog.apply {
                show()
            }
        }
    }

    /**
     * 购买一次性订单
     */
    fun showBuyOnceOrder(context: Context?, onMyListener: OnMyListener) {
        if (context == null) return
        // A new cancellable dialog is built on every call. boo_3 sends event 0 and boo_4 sends
        // event 1, and both dismiss after the callback.
        initDialog(
            context = context,
            layoutId = R.layout.wy_dialog_buy_once_order,
            gravity = Gravity.CENTER,
            isWithMatchParent = true,
            isCancel = true,
            listener = onMyListener
        ).apply {
            findViewById<View>(R.id.wy_dialog_boo_3).setOnClickListener {
                onMyListener.handMyEvent(0, null, null)
                dismiss()
            }
            findViewById<View>(R.id.wy_dialog_boo_4).setOnClickListener {
                onMyListener.handMyEvent(1, null, null)
                dismiss()
            }
            show()
        }
    }

    /**
     * 数字修改散钱
     */
    fun showChangeNumber(
        dialog: Dialog?,
        context: Context?,
        title: String,
        number: Int,
        onMyListener: OnMyListener,
        minNumber: Int,
        maxNumber: Int,
        maxHitString: String?
    ): Dialog? {
        if (context == null) return null
        return if (dialog == null) {
            initDialog(
                context = context,
                layoutId = R.layout.wy_dialog_change_number,
                gravity = Gravity.CENTER,
                isCancel = false,
                isWithMatchParent = true,
                listener = onMyListener
            ).apply {
                // Upper cap: maxNumber counts only when it lies within 0..99999998; anything else,
                // negative or 99999999 and above, falls back to 99999999. Example: maxNumber 50
                // gives a cap of 50, and maxNumber -1 gives 99999999.
                var realMaxNumber = 99999999
                if (maxNumber in 0..99999998) {
                    realMaxNumber = maxNumber
                }

                findViewById<TextView>(R.id.wy_dialog_change_number_0).text =
                    title
                val editText = findViewById<EditText>(R.id.wy_dialog_change_number_4)
                // Every text change is checked against the cap, whether it comes from typing, the
                // plus and minus buttons or the initial value.
                editText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        val textNumber = s.toString().to0Int()
                        // Above the cap, the text is rewritten to the cap and event 8 reports the
                        // original maxNumber, the title and maxHitString. Otherwise event 0
                        // reports [cap, parsed value]. Example: cap 50 and input 75 rewrite the
                        // text to 50 and send event 8 with [50, title].
                        if (textNumber > realMaxNumber) {
                            ViewUtil.setEditText(
                                editText, realMaxNumber.toString(), true
                            )
                            onMyListener.handMyEvent(8, listOf(maxNumber, title), listOf(maxHitString))
                        } else {
                            onMyListener.handMyEvent(0, listOf(realMaxNumber, textNumber), null)
                        }
                    }
                })
                // Closes without any event, so the caller keeps whatever value it last received
                // through event 0.
                findViewById<View>(R.id.wy_dialog_change_number_7).setOnClickListener {
                    dismiss()
                }
                findViewById<View>(R.id.wy_dialog_change_number_8).setOnClickListener {
                    val textNumber = editText.getTextString()
                    // Empty text is refused with a toast and the dialog stays open.
                    if (textNumber.isNullOrEmpty()) {
                        ToastManage.showInfoText("数字不能为空")
                        return@setOnClickListener
                    }
                    // Spaces are removed before parsing. Only the lower bound is applied here,
                    // because the watcher already holds the text at or below the cap. Example:
                    // minNumber 1 and text 0 send 1.
                    var realNumber = textNumber.replace(" ", "").toInt()
                    if (realNumber < minNumber) {
                        realNumber = minNumber
                    }
                    onMyListener.handMyEvent(1, listOf(realNumber), null)
                    dismiss()
                }
                // The watcher is attached before the initial value is written.
                ViewUtil.setEditText(editText, number.toString())
                // Minus writes textNumber - 1 with no lower bound. A value below minNumber is
                // raised only on confirm. Example: minNumber 1 and text 1 become 0 after minus,
                // and confirm then sends 1.
                findViewById<View>(R.id.wy_dialog_change_number_3).setOnClickListener {
                    val textNumber = editText.text.toString().to0Int()
                    ViewUtil.setEditText(editText, (textNumber - 1).toString(), true)
                }
                // Plus writes textNumber + 1. Going past the cap is caught by the watcher, which
                // writes the cap back.
                findViewById<View>(R.id.wy_dialog_change_number_5).setOnClickListener {
                    val textNumber = editText.text.toString().to0Int()
                    ViewUtil.setEditText(editText, (textNumber + 1).toString(), true)
                }
                show()
            }
        } else {
            dialog.apply {
                show()
            }
        }
    }

    /**
     * 选择城市
     */
    fun showChooseCity(
        dialog: Dialog?,
        context: Context,
        freightEstimateCityM: FreightEstimateCityM?,
        onMyListener: OnMyListener
    ): Dialog? {
        // A null model or an empty from_addr_list returns null. context is non-null in this
        // signature, so there is no context check.
        val list = Utils.getNotNullList(freightEstimateCityM?.from_addr_list)
        if (list.isNullOrEmpty()) return null
        return if (dialog == null) {
            initDialog(
                context = context,
                layoutId = R.layout.wy_dialog_choose_city,
                gravity = Gravity.BOTTOM,
                isWithMatchParent = true,
                isCancel = true
            ).apply {
                val cityList = mutableListOf<String>()
                list.forEach {
                    cityList.add(it)
                }
                // Defaults to the first city, so confirming without scrolling sends cityList[0].
                var selectedCity = cityList[0]
                findViewById<WheelView>(R.id.wy_dialog_choose_city_city).apply {
                    //分割线的样式 fill(填充)
                    setDividerType(WheelView.DividerType.FILL)
                    //分割线的颜色
                    setDividerColor(Utils.parseColor("#EEEEEE"))
                    //分割线的宽度
                    setDividerWidth(Utils.getDimensionPixelSize(R.dimen.wy_line_height_1))
                    //是否循环滚动
                    setCyclic(false)
                    //设置显示数
                    setItemsVisibleCount(5)
                    //条目间距倍数
                    setLineSpacingMultiplier(3f)
                    //设置字体
                    setTypeface(Typeface.DEFAULT_BOLD)
                    //设置文字大小
                    setTextSize(18f)
                    //设置选中的字体颜色
                    setTextColorCenter(Utils.parseColor("#333333"))
                    //设置没有选中的字体颜色（必须设置，否则出不来效果）
                    setTextColorOut(Utils.parseColor("#999999"))
                    adapter = ArrayWheelAdapter(cityList)
                    // The wheel reports an index, which is mapped straight to cityList because the
                    // wheel adapter was built from that same list.
                    setOnItemSelectedListener {
                        selectedCity = cityList[it]
                    }
                }
                findViewById<View>(R.id.wy_dialog_choose_city_sure)
                    .setOnClickListener {
                        // Event 1 carries [selected city] plus the full source list. This listener
                        // does not dismiss the dialog.
                        onMyListener.handMyEvent(1, listOf(selectedCity), list)
                    }
                show()
            }
        } else {
            dialog.apply {
                show()
            }
        }
    }

    /**
     * 选择发票
     */
    fun showChooseInvoice(
        dialog: Dialog?,
        activity: Activity?,
        invoiceManageM: InvoiceManageM?,
        onMyListener: OnMyListener,
        eidtRequestCode: Int
    ): Dialog? {
        if (activity == null) return null
        return if (dialog == null) {
            initDialog(
                context = activity,
                layoutId = R.layout.wy_dialog_choose_invoice,
                gravity = Gravity.BOTTOM,
                isWithMatchParent = true,
                isCancel = true
            ).apply {
                var currentPosition = 0
                val adapter =
                    ChooseInvoiceDialogAdapter(findViewById<RecyclerView>(R.id.wy_dialog_choose_invoice_content))
                // Only these two child views raise child clicks: the select control and the edit
                // control.
                adapter.addChildClickViewIds(R.id.wy_adapter_cid_6, R.id.wy_adapter_cid_select)
                adapter.setOnItemChildClickListener { _, p1, p2 ->
                    when(p1.id){
                        // Selecting only moves the highlighted row; nothing is reported to the
                        // caller.
                        R.id.wy_adapter_cid_select -> {
                            //选择
                            currentPosition = p2
                            adapter.setSelectPosition(p2)
                        }
                        R.id.wy_adapter_cid_6 -> {
                            //编辑
                            val invoiceInfo = invoiceManageM?.list?.get(p2)
                            // Opens the edit screen for a result under eidtRequestCode, passing
                            // KEY_BOOLEAN true and [invoice id as text, title]. A null id becomes
                            // the text null. Then event 0 is sent and the dialog is dismissed.
                            activity.startActivityForResult<AddInvoiceInformationActivity>(eidtRequestCode) {
                                putExtra(KEY_BOOLEAN, true)
                                putExtra(KEY_STRING_LIST, listOf(invoiceInfo?.invoice_id.toString(), invoiceInfo?.title))
                            }
                            onMyListener.handMyEvent(0, null, null)
                            dismiss()
                        }
                    }
                }
                adapter.setList(invoiceManageM?.list)
                findViewById<TextView>(R.id.wy_dialog_choose_invoice_add)
                    .setOnClickListener {
                        // Adding opens the same screen with no extras and sends event 0, but
                        // unlike editing it leaves this dialog open.
                        activity.startActivityForResult<AddInvoiceInformationActivity>(eidtRequestCode){}
                        onMyListener.handMyEvent(0, null, null)
                    }
                show()
            }
        } else {
            dialog.apply {
                show()
            }
        }
    }

    /**
     * 选择支付弹窗
     */
    fun showChoosePayMethod(
        dialog: Dialog?,
        context: Context,
        onMyListener: OnMyListener,
        isAbleTransfer: Boolean
    ): Dialog {
        // Always returns a Dialog, either the one passed in or a new one.
        return if (dialog == null) {
            initDialog(
                context = context,
                layoutId = R.layout.wy_dialog_choose_pay_method,
                gravity = Gravity.BOTTOM,
                isWithMatchParent = true,
                isCancel = true
            ).apply {
                val adapter =
                    ChoosePayDialogAdapter(findViewById(R.id.wy_dialog_choose_pay_method_rcv))
                val hint = findViewById<View>(R.id.wy_dialog_choose_pay_method_hint)
                // With transfer allowed, the hint block is made INVISIBLE (it keeps its space) and
                // its third line is removed. Without transfer, hint lines one and two are removed,
                // and the block keeps the visibility it was inflated with.
                if (isAbleTransfer) {
                    hint.visibility = View.INVISIBLE
                    hint.findViewById<View>(R.id.wy_dialog_choose_pay_method_hint3).visibility = View.GONE
                } else {
                    hint.findViewById<View>(R.id.wy_dialog_choose_pay_method_hint1).visibility = View.GONE
                    hint.findViewById<View>(R.id.wy_dialog_choose_pay_method_hint2).visibility = View.GONE
                }
                adapter.setOnItemClickListener { p0, _, p2 ->
                    if (!isAbleTransfer) {//不能转账
                        // Without transfer, row taps are ignored, so neither the selection nor the
                        // hint changes.
                        return@setOnItemClickListener
                    }
                    adapter.setSelectPosition(p2)
                    val data = p0.getItem(p2) as ChoosePayMethodDialogM
                    hint.visibility = View.VISIBLE
                    // Once a row is chosen the hint becomes visible: the online row shows hint
                    // line one and the transfer row shows hint line two.
                    if (data.isOnline) {
                        hint.findViewById<View>(R.id.wy_dialog_choose_pay_method_hint1).visibility = View.VISIBLE
                        hint.findViewById<View>(R.id.wy_dialog_choose_pay_method_hint2).visibility = View.GONE
                    } else {
                        hint.findViewById<View>(R.id.wy_dialog_choose_pay_method_hint1).visibility = View.GONE
                        hint.findViewById<View>(R.id.wy_dialog_choose_pay_method_hint2).visibility = View.VISIBLE
                    }
                }
                // Two fixed rows: online payment with methodType 1 and isOnline true, and
                // corporate transfer with methodType 2, flagged isNotAbleTransfer when transfer is
                // off.
                val list = mutableListOf<ChoosePayMethodDialogM>()
                list.add(
                    ChoosePayMethodDialogM(
                        methodTitle = "在线支付", methodType = 1, isOnline = true
                    )
                )
                list.add(
                    ChoosePayMethodDialogM(
                        methodTitle = "对公转账", methodType = 2,
                        isNotAbleTransfer = !isAbleTransfer
                    )
                )
                adapter.setList(list)
                findViewById<View>(R.id.wy_dialog_choose_pay_method_btn).setOnClickListener {
                    // When transfer is off, confirm always shows this toast and returns without an
                    // event, whichever row is highlighted.
                    if (!isAbleTransfer) {//不能转账
                        ToastUtil.show("无法提交对公转账，建议使用其他方式")
                        return@setOnClickListener
                    }
                    // Sends the methodType of the adapter's current selection as event 1, then
                    // dismisses.
                    val position = adapter.getSelectPosition()
                    val data = adapter.getItem(position)
                    onMyListener.handMyEvent(1, listOf(data.methodType), null)
                    dismiss()
                }
                show()
            }
        } else {
            dialog.apply {
                show()
            }
        }
    }

    /**
     * 专门处理 各种弹窗的 添加
     */

    /**
     * 选择支付方式
     */
    fun showChoosePayWay(dialog: Dialog?, context: Context, onMyListener: OnMyListener): Dialog {
        if (null == dialog) {
            // Positional arguments: bottom gravity and full width, with isCancel left at its
            // default of true.
            val dialog = initDialog(context,R.layout.wy_dialog_choose_pay_way,Gravity.BOTTOM,true)

            val wv = dialog.findViewById<View>(R.id.wy_dialog_choose_pay_way_wx)
            val zv = dialog.findViewById<View>(R.id.wy_dialog_choose_pay_way_zfb)

            // Each row's listener gets its own marker view first and the other row's marker
            // second, together with the caller's listener.
            dialog.findViewById<View>(R.id.wy_dialog_choose_pay_way_wx_ui).setOnClickListener(
                ShowChoosePayWayWxListener(wv,zv,onMyListener))

            dialog.findViewById<View>(R.id.wy_dialog_choose_pay_way_zfb_ui).setOnClickListener(
                ShowChoosePayWayZfbListener(zv,wv,onMyListener))

            dialog.show()
            return dialog
        }else{
            dialog.show()
            return dialog
        }

    }


    /**
     * 选择取件地址 弹窗
     */
    fun showChoosePickupAddress(dialog: Dialog?, context: Context?, addressManage: AddressManageBean?, onMyListener: OnMyListener): Dialog? {
        if (null == context) return null
        if (null == addressManage) return null
        if (null == dialog) {

            val dialog = initDialog(context,R.layout.wy_dialog_choose_pickup_address,Gravity.BOTTOM,true)

            // The default badge and its leading divider stay visible only when is_default equals
            // "1".
            val b = addressManage.is_default == "1"
            if (!b) {//判断是否是默认
                dialog.findViewById<View>(R.id.wy_dialog_cpa_label1).visibility = View.GONE
                dialog.findViewById<View>(R.id.wy_dialog_cpa_label1_start).visibility = View.GONE
            }

            val label = addressManage.label
            // label?.isEmpty() != false is true for a null label and for an empty one. Example:
            // null becomes null != false, so hidden. "" becomes true, so hidden. Any non-empty
            // label becomes false, so it is shown.
            if (label?.isEmpty() != false) {//判断是否有标签
                dialog.findViewById<View>(R.id.wy_dialog_cpa_label2).visibility = View.GONE
                dialog.findViewById<View>(R.id.wy_dialog_cpa_label2_start).visibility = View.GONE
            }else{
                dialog.findViewById<TextView>(R.id.wy_dialog_cpa_label2).text = addressManage.label
            }

            // The whole address row gets a listener that holds the dialog, the address and the
            // caller's listener.
            dialog.findViewById<View>(R.id.wy_dialog_cpa_address_ui).setOnClickListener(
                ShowChoosePickupAddressDetailListener(dialog,addressManage,onMyListener))

            dialog.findViewById<TextView>(R.id.wy_dialog_cpa_name).text = addressManage.consignee
            dialog.findViewById<TextView>(R.id.wy_dialog_cpa_phone).text = addressManage.consignee_phone//收货人手机号
            // Province, city, town and street are joined with single spaces; a null part appears
            // as the text null because of string templates.
            dialog.findViewById<TextView>(R.id.wy_dialog_cpa_address).text = "${addressManage.province_name} ${addressManage.city_name} ${addressManage.town_name} ${addressManage.address}"

            val layout = dialog.findViewById<View>(R.id.wy_dialog_cpa_address_btn)//取消和下一步按钮
            // The shared two-button include: the left button is cancel and the right is next, and
            // both listeners get the dialog, the address and the caller's listener.
            val tv0 = layout.findViewById<TextView>(R.id.wy_include_bb1_0).apply { text = "取消"
                setOnClickListener(ShowChoosePickupAddressCancelListener(dialog,addressManage,onMyListener))
            }
            val tv1 = layout.findViewById<TextView>(R.id.wy_include_bb1_1).apply { text = "下一步"
                setOnClickListener(ShowChoosePickupAddressNextListener(dialog,addressManage,onMyListener))
            }

            dialog.show()
            return dialog
        }else{
            dialog.show()
            return dialog
        }
    }



    /**
     * 选择图片类型 弹窗
     */
    fun showChoosePictureType(dialog: Dialog?, context: Context?, data: ChoosePictureFolderM?, onMyListener: OnMyListener): Dialog? {
        if (null == context) return null
        // Needs a non-null folder list with at least two entries. Example: with a single folder
        // nothing is shown and null is returned, since there is nothing to switch between.
        if ((data?.list == null)) return null
        if (data.list.size <= 1) return null
        if (null == dialog) {

            // Reuses the generic wy_dialog_common_3 list layout, and sets its title text below.
            val dialog = initDialog(context,R.layout.wy_dialog_common_3,Gravity.BOTTOM,true,listener = onMyListener)

            dialog.findViewById<TextView>(R.id.wy_dialog_cpt_1).text = "分类"

            val recyclerView = dialog.findViewById<RecyclerView>(R.id.wy_dialog_cpt_0)
            recyclerView.layoutManager = LinearLayoutManager(context)
            val adapter = ChoosePictureTypeDialogAdapter()
            adapter.setList(data.list)

            adapter.setOnItemClickListener(ShowChoosePictureTypeItemClickListener(
                adapter,dialog,context,data,onMyListener))

            recyclerView.adapter = adapter

            dialog.show()
            return dialog
        }else{
            dialog.show()
            return dialog
        }
    }



    /**
     * 设置底价 弹窗
     */
    fun showChooseReservedPrice(dialog: Dialog?, context: Context?, onMyListener: OnMyListener): Dialog? {
        if (null == context) return null
        if (null == dialog) {

            val dialog = initDialog(context,R.layout.wy_dialog_choose_reserved_price,Gravity.BOTTOM,true)

            // Ref holders shared by the four listeners: the selected option starts as "0" and the
            // confirm button starts unknown.
            val checkValue = Ref.ObjectRef<String>()
            checkValue.element = "0"
            val confirmButton = Ref.ObjectRef<View?>()
            // Filled with tv1 only after every listener exists. Clicks can only happen after
            // show(), by which time it holds the confirm button.
            confirmButton.element = null

            val check1 = dialog.findViewById<View>(R.id.wy_dialog_crp_check1)
            val check2 = dialog.findViewById<View>(R.id.wy_dialog_crp_check2)

            // Each check listener gets its own marker first and the other marker second, plus the
            // shared value and the button.
            dialog.findViewById<View>(R.id.wy_dialog_crp_check1_ui).setOnClickListener(ShowChooseReservedPriceCheck1Listener(checkValue,check1,check2,confirmButton))
            dialog.findViewById<View>(R.id.wy_dialog_crp_check2_ui).setOnClickListener(ShowChooseReservedPriceCheck2Listener(checkValue,check2,check1,confirmButton))

            val layout3 = dialog.findViewById<View>(R.id.wy_dialog_crp_address_btn)//取消和确认按钮
            val tv0 = layout3.findViewById<TextView>(R.id.wy_include_bb1_0)
            tv0.text = "取消"
            tv0.setOnClickListener(ShowChooseReservedPriceCancelListener(dialog,confirmButton,checkValue,onMyListener))
            val tv1 = layout3.findViewById<TextView>(R.id.wy_include_bb1_1)
            // Confirm starts with the pale background; the shared Ref lets the check listeners
            // change it later.
            tv1.background = Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
            tv1.text = "确认"
            tv1.setOnClickListener(ShowChooseReservedPriceConfirmListener(dialog,confirmButton,checkValue,onMyListener))

            confirmButton.element = tv1

            dialog.show()
            return dialog
        }else{
            dialog.show()
            return dialog
        }
    }



    /**
     * 选择日期 或者日期和时间 弹窗
     */
    fun showChoseDate(view: TimePickerView?, context: Context, listener: OnTimeSelectListener, selectCalender: Calendar?, useTime: Boolean, isFuture: Boolean, startCalender: Calendar?, endCalender: Calendar?): TimePickerView? {
        if (null == view) {

            // Picker range. With isFuture, it starts at startCalender or now and ends at
            // endCalender or at January 1 of the start year + 100. Otherwise it ends at
            // endCalender or now and starts at startCalender or at January 1 of the end year -
            // 100. Example: isFuture with no bounds in year Y gives now .. January 1 of Y + 100.
            val currentCalender = if(isFuture){
                val start = startCalender?:Calendar.getInstance()
                // Calendar.set(year, 0, 1) uses month 0, which is January, and keeps the current
                // time of day.
                val end = endCalender?:Calendar.getInstance().apply { set(start.get(Calendar.YEAR) + 100,0,1 ) }
                Pair(start,end)
            }else{
                val end = endCalender?:Calendar.getInstance()
                val start = startCalender?:Calendar.getInstance().apply { set(end.get(Calendar.YEAR) - 100,0,1 ) }
                Pair(start,end)
            }

            // Without a selected date, the picker opens on January 1 of the current year.
            val calender = if(selectCalender == null){
                Calendar.getInstance().apply { set(get(Calendar.YEAR),0,1 ) }
            }else{
                selectCalender
            }


            val builder = TimePickerBuilder(context,listener)
                .setDate(calender)
                .setRangDate(currentCalender.first,currentCalender.second)//时间选择器只能选择指定范围的时间（年范围）
                .setOutSideCancelable(true)

            // Year, month and day are always shown; hours and minutes follow useTime, and the last
            // slot, seconds, is always false.
            var pickDate = true
            var choseTime = true
            var useWeek = false
            if(!useTime){
                choseTime = false
            }

            val dialogView = builder.setDividerColor(Utils.parseColor("#EEEEEE"))
                .setType(booleanArrayOf(pickDate, pickDate, pickDate, choseTime, choseTime, useWeek))//year month day hours minute second
                .isDialog(true)
                .setTitleSize(14)
                .setSubCalSize(14)
                .setContentTextSize(14)

                .setItemVisibleCount(5)//可见条目个数
                .setLineSpacingMultiplier(2f)//滚轮文字上下间距（需要时设置）
                .isAlphaGradient(true)//滚轮的透明度（需要时设置）
                .build()

            // rv_topbar is the picker library's top bar, restyled with rounded top corners to
            // match the other bottom sheets.
            val parent = dialogView.findViewById(R.id.rv_topbar)
            parent.background = Utils.getDrawableFromValues(R.drawable.wy_shape_bg_ffffff_sr_ctltr_c)

            // isDialog(true) makes the picker run inside a Dialog. When that Dialog is null, the
            // layout and window tweaks are skipped.
            val dialog = dialogView.dialog
            if(dialog != null) {
                dialog.setCancelable(true)
                // The container is stretched to full width and pinned to the bottom with zero side
                // margins before initWindow applies the same bottom style used by initDialog.
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM
                )
                params.leftMargin = 0
                params.rightMargin = 0
                val dialogContainerLayout = dialogView.dialogContainerLayout
                dialogContainerLayout.layoutParams = params
                initWindow(dialog,Gravity.BOTTOM,true)
            }
            dialogView.show()
            return dialogView
        }else{
            view.show()
            return view
        }
    }




    /**
     * 选择图片 弹窗
     */
    fun showChosePicture(dialog: Dialog?, activity: Activity, requestCode: Int, choosePicture: ChoosePictureBean?, count: Int, onMyListener: OnMyListener?): Dialog {
        if (null == dialog) {
            // The listener given to initDialog is used only when the dialog is cancelled. The
            // three buttons share identical listener arguments.
            val dialog2 = initDialog(activity,R.layout.wy_dialog_chose_picture,Gravity.BOTTOM,true,listener = onMyListener)
            dialog2.findViewById<View>(R.id.wy_dialog_cp_1).setOnClickListener(
                ShowChosePictureListener1(dialog2,activity,requestCode,choosePicture,count,onMyListener))
            dialog2.findViewById<View>(R.id.wy_dialog_cp_2).setOnClickListener(
                ShowChosePictureListener2(dialog2,activity,requestCode,choosePicture,count,onMyListener))
            dialog2.findViewById<View>(R.id.wy_dialog_cp_0).setOnClickListener(
                ShowChosePictureListener3(dialog2,activity,requestCode,choosePicture,count,onMyListener))

            dialog2.show()
            return dialog2
        }else{
            dialog.show()
            return dialog
        }
    }





    /**
     * 选择图片或视频 弹窗
     */
    fun showChosePictureOrVideo(dialog: Dialog?, activity: Activity, requestCodePicture: Int, requestCodeVideo: Int, choosePicture: ChoosePictureBean?, imgMaxCount: Int, videoMaxCount: Int): Dialog {
        if (null == dialog) {

            val dialog2 = initDialog(activity,R.layout.wy_dialog_chose_picture_or_video,Gravity.BOTTOM,true)

            // -1 表示尚未选中图片或视频
            val selectType = Ref.IntRef()
            // Holds the -1 state described just above until one of the check listeners changes it.
            selectType.element = -1

            val check3 = dialog2.findViewById<CheckBox>(R.id.wy_dialog_cporv_6)
            val check2 = dialog2.findViewById<CheckBox>(R.id.wy_dialog_cporv_4)
            // The picture box starts checked before any option is shown.
            check2.isChecked = true

            check2.setOnClickListener(PictureCheckListener(check2,selectType,check3))
            dialog2.findViewById<View>(R.id.wy_dialog_cporv_3).setOnClickListener(PictureLabelListener(check2))
            check3.setOnClickListener(VideoCheckListener(check3,selectType,check2))
            dialog2.findViewById<View>(R.id.wy_dialog_cporv_5).setOnClickListener(VideoLabelListener(check3))


            // All four controls start hidden. Each pair is shown below only when there is still
            // room for that media type.
            dialog2.findViewById<View>(R.id.wy_dialog_cporv_3).visibility = View.GONE
            dialog2.findViewById<View>(R.id.wy_dialog_cporv_4).visibility = View.GONE
            dialog2.findViewById<View>(R.id.wy_dialog_cporv_5).visibility = View.GONE
            dialog2.findViewById<View>(R.id.wy_dialog_cporv_6).visibility = View.GONE





            val picCount = Ref.IntRef()
            picCount.element = 0
            val videoCount = Ref.IntRef()
            videoCount.element = 0
            // Counts the media already chosen, split into videos and pictures. The !! cannot fail
            // here because the list was just checked to be non-empty.
            if (choosePicture?.images?.isEmpty() == false) {
                for (bean in choosePicture.images!!) {
                    if (bean.isVideo) {
                        videoCount.element += 1
                    }else{
                        picCount.element += 1
                    }
                }
            }

            // The picture option is shown only when imgMaxCount > 0 and fewer pictures than that
            // are already chosen. Example: a limit of 9 with 9 chosen keeps it hidden; 3 chosen
            // shows it. performClick fires its listener as a tap would, and a CheckBox click also
            // toggles its checked state.
            if(imgMaxCount > 0 && picCount.element < imgMaxCount){
                dialog2.findViewById<View>(R.id.wy_dialog_cporv_3).visibility = View.VISIBLE
                dialog2.findViewById<View>(R.id.wy_dialog_cporv_4).visibility = View.VISIBLE
                check2.performClick()
            }

            if(videoMaxCount > 0 && videoCount.element < videoMaxCount){
                dialog2.findViewById<View>(R.id.wy_dialog_cporv_5).visibility = View.VISIBLE
                dialog2.findViewById<View>(R.id.wy_dialog_cporv_6).visibility = View.VISIBLE
                // The video box is auto-clicked only when selectType is still -1 after the picture
                // step, for example when the picture option stayed hidden.
                if(selectType.element == -1){
                    check3.performClick()
                }
            }

            dialog2.findViewById<View>(R.id.wy_dialog_cporv_1).setOnClickListener(
                ShowChosePictureOrVideoPictureListener(dialog2,selectType,choosePicture,imgMaxCount,videoMaxCount,activity,requestCodePicture,requestCodeVideo)
            )

            // The second button's listener also gets both current counts, alongside the limits and
            // request codes.
            dialog2.findViewById<View>(R.id.wy_dialog_cporv_2).setOnClickListener(
                ShowChosePictureOrVideoVideoListener(dialog2,selectType,videoCount,picCount,choosePicture,imgMaxCount,videoMaxCount,activity,requestCodePicture,requestCodeVideo)
            )

            dialog2.findViewById<View>(R.id.wy_dialog_cporv_0).setOnClickListener(
                ShowChosePictureOrVideoCloseListener(dialog2))

            dialog2.show()
            return dialog2
        }else{
            dialog.show()
            return dialog
        }
    }




    /**
     * 选择发送 弹窗
     */
    fun showChoseSend(context: Context) {

        // A new full-width bottom sheet is built on every call and nothing is returned.
        val dialog = initDialog(context,R.layout.wy_dialog_chose_send,Gravity.BOTTOM,true)

        val layout = dialog.findViewById<View>(R.id.wy_dialog_choose_send)

        val layoutParams = layout.layoutParams
        // The root view's width is forced to the screen width reported by
        // Utils.getScreenWidth(false).
        layoutParams.width = Utils.getScreenWidth(false)
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        dialog.findViewById<View>(R.id.wy_dialog_choose_send_4).setOnClickListener(ShowChoseSendCancelListener(dialog,context))

        //判断是否已经通过拍卖师认证
        if(SPUserUtil.isAuctionIdentification()){
            // For auction-identified users the tag is made INVISIBLE (keeping its space) and the
            // seller subtitle changes; others see the tag.
            dialog.findViewById<View>(R.id.wy_dialog_choose_send_5_tag).visibility = View.INVISIBLE
            dialog.findViewById<TextView>(R.id.wy_dialog_choose_send_15).text = "发布拍品，赚收益"
        }else{
            dialog.findViewById<View>(R.id.wy_dialog_choose_send_5_tag).visibility = View.VISIBLE
            dialog.findViewById<TextView>(R.id.wy_dialog_choose_send_15).text = "成为卖家，快速出售手中酒款"
        }

        dialog.findViewById<View>(R.id.wy_dialog_choose_send_5).setOnClickListener(ShowChoseSendCameraListener(dialog,context))
        dialog.findViewById<View>(R.id.wy_dialog_choose_send_6).setOnClickListener(ShowChoseSendAlbumListener(dialog,context))

        dialog.findViewById<View>(R.id.wy_dialog_choose_send_0).setOnClickListener(ShowChoseSendCloseListener(dialog))

        dialog.show()

    }

    fun showChoseSex(
        dialog: Dialog?,
        context: Context,
        selectType: String?,
        onMyListener: OnMyListener
    ): Dialog {
        if (dialog == null) {
            val mDialog =
                initDialog(
                    context = context, layoutId = R.layout.wy_dialog_chose_sex,
                    gravity = Gravity.BOTTOM, isWithMatchParent = true,
                    listener = onMyListener
                )
            val sexMan = mDialog.findViewById<View>(R.id.wy_dialog_cs_1)
            // Preselection is only a background change: "男" marks the first option and "女" the
            // second, and any other value leaves both plain.
            if (selectType == "男") {            //设置默认选中男
                sexMan.background = Utils.getDrawableFromValues(R.drawable.wy_dialog_chose_man_1)
            }
            // Each option dismisses first, then reports its string through onResultLis.
            sexMan.setOnClickListener {
                mDialog.dismiss()
                onMyListener.onResultLis("男")
            }
            val sexWoMan = mDialog.findViewById<View>(R.id.wy_dialog_cs_2)
            if (selectType == "女") {            //设置默认选中女
                sexWoMan.background = Utils.getDrawableFromValues(R.drawable.wy_dialog_chose_woman)
            }
            sexWoMan.setOnClickListener {
                mDialog.dismiss()
                onMyListener.onResultLis("女")
            }

            mDialog.findViewById<View>(R.id.wy_dialog_cs_0).setOnClickListener {
                mDialog.dismiss()
            }
            mDialog.show()
            return mDialog
        } else {
            dialog.show()
            return dialog
        }
    }

    /**
     * 拍摄 或 选择相册
     */
    fun showChoseVideo(
        dialog: Dialog?,
        activity: Activity,
        requestCode: Int,
        choosePicture: ChoosePictureBean?,
        count: Int
    ): Dialog {

        if (dialog == null) {
            // Reuses the picture chooser layout. All three of its buttons only dismiss the dialog
            // and report nothing.
            val mDialog = initDialog(
                context = activity, layoutId = R.layout.wy_dialog_chose_picture,
                gravity = Gravity.BOTTOM, isWithMatchParent = true
            )

            val recordView = mDialog.findViewById<View>(R.id.wy_dialog_cp_1)
            recordView.setOnClickListener {
                mDialog.dismiss()
            }

            val choseView = mDialog.findViewById<View>(R.id.wy_dialog_cp_2)
            choseView.setOnClickListener {
                mDialog?.dismiss()
            }

            val cancelView = mDialog.findViewById<View>(R.id.wy_dialog_cp_0)
            cancelView.setOnClickListener {
                mDialog?.dismiss()
            }
            mDialog.show()
            return mDialog

        } else {
            dialog.show()
            return dialog
        }
    }

    fun showCitySelect(
        view: OptionsPickerView<Any>?,
        context: Context,
        data: CityM?,
        listener: OnOptionsSelectListener
    ): OptionsPickerView<Any>? {

        // A null data returns null before the view check, so even an existing picker is not
        // re-shown.
        if (data == null) return null

        if (view == null) {

            val mPickerView = OptionsPickerBuilder(context, listener)
                .setOutSideCancelable(true)
                .setDividerColor(Utils.parseColor("#EEEEEE"))
                .isDialog(true)
                .setItemVisibleCount(5) //显示的条目
                .setLineSpacingMultiplier(2F)
                .isAlphaGradient(true)
                .build<Any>()
            mPickerView.findViewById<View>(R.id.rv_topbar)
                .setBackground(Utils.getDrawableFromValues(R.drawable.wy_shape_bg_ffffff_sr_ctltr_c))

            // The picker is in dialog mode; its container is stretched full width at the bottom,
            // then initWindow styles the window like the other bottom sheets.
            mPickerView.dialog?.let { mDialog ->
                mDialog.setCancelable(true)
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM
                )
                params.leftMargin = 0
                params.rightMargin = 0
                val dialogContainerLayout = mPickerView.dialogContainerLayout
                dialogContainerLayout.layoutParams = params

                initWindow(mDialog, gravity = Gravity.BOTTOM, isWithMatchParent = true)
            }

            // Three linked columns taken from CityM's item1, item2 and item3.
            mPickerView.setPicker(data.item1, data.item2, data.item3)
            mPickerView.show()
            return mPickerView
        } else {
            view.show()
            return view
        }
    }

    fun showCommon(
        dialog: Dialog?,
        context: Context?,
        content: String?,
        leftString: String,
        rightString: String,
        onMyListener: OnMyListener?,
        leftTextColor: String,
        rightTextColor: String,
        isCancel: Boolean,
        clickRightDismiss: Boolean,
        spnStr: SpannableString?
    ): Dialog? {
        // Starts as the dialog passed in and is replaced only when a new one is built.
        var res = dialog

        if (context == null) return null

        if (dialog == null) {
            val mDialog =
                initDialog(
                    context = context, layoutId = R.layout.wy_dialog_common, gravity = Gravity.CENTER,
                    isWithMatchParent = true, isCancel = isCancel, listener = onMyListener
                )

            // A SpannableString takes priority over the plain content. LinkMovementMethod makes
            // its clickable spans respond to taps.
            if (spnStr != null) {
                val contentV = mDialog.findViewById<TextView>(R.id.wy_dialog_common_0)
                contentV.text = spnStr
                contentV.movementMethod = LinkMovementMethod.getInstance()
            } else {
                val contentV = mDialog.findViewById<TextView>(R.id.wy_dialog_common_0)
                contentV.text = content
            }

            val left = mDialog.findViewById<TextView>(R.id.wy_dialog_common_2)
            left.text = leftString
            // Colours arrive as strings such as "#333333" and go through Utils.parseColor.
            left.setTextColor(Utils.parseColor(leftTextColor))
            // Left always dismisses and reports "0".
            left.setOnClickListener {
                mDialog.dismiss()
                onMyListener?.onResultLis("0")
            }
            val right = mDialog.findViewById<TextView>(R.id.wy_dialog_common_4)
            right.text = rightString
            right.setTextColor(Utils.parseColor(rightTextColor))
            right.setOnClickListener {
                // Right reports "1" and dismisses only when clickRightDismiss is true, so the
                // dialog can stay open after a right tap.
                if (clickRightDismiss) mDialog.dismiss()
                onMyListener?.onResultLis("1")
            }

            mDialog.show()
            res = mDialog
        } else {
            dialog.show()
        }
        return res
    }

    fun showCommon1(
        dialog: Dialog?,
        context: Context?,
        content: String?,
        rightString: String,
        onMyListener: OnMyListener?,
        rightTextColor: String,
        title: String?,
        isCancel: Boolean,
        contentViewGravity: Int
    ): Dialog? {

        if (context == null) return null

        var res = dialog

        if (dialog == null) {
            val mDialog =
                initDialog(
                    context = context, layoutId = R.layout.wy_dialog_common_2, gravity = Gravity.CENTER,
                    isWithMatchParent = true, isCancel = isCancel, listener = onMyListener
                )

            // A null or empty title removes the title view with GONE; otherwise its text is set.
            if (title == null || title.isEmpty()) {
                val contentV = mDialog.findViewById<TextView>(R.id.wy_dialog_common2_3)
                contentV.visibility = View.GONE
            } else {
                val contentV = mDialog.findViewById<TextView>(R.id.wy_dialog_common2_3)
                contentV.text = title
            }

            val contentV = mDialog.findViewById<TextView>(R.id.wy_dialog_common2_0)
            // Content alignment comes from the caller, for example Gravity.CENTER or
            // Gravity.START.
            contentV.gravity = contentViewGravity
            contentV.text = content

            val right = mDialog.findViewById<TextView>(R.id.wy_dialog_common2_2)
            right.text = rightString
            right.setTextColor(Utils.parseColor(rightTextColor))
            // The single button dismisses and reports "1".
            right.setOnClickListener {
                mDialog.dismiss()
                onMyListener?.onResultLis("1")
            }

            mDialog.show()
            res = mDialog
        } else {
            dialog.show()
        }
        return res
    }

    fun showCommon1_1(
        dialog: Dialog?,
        context: Context?,
        content: String?,
        leftString: String,
        rightString: String,
        onMyListener: OnMyListener,
        leftTextColor: String,
        rightTextColor: String,
        title: String,
        isCancel: Boolean,
        contentViewGravity: Int
    ): Dialog? {

        if (context == null) return null

        var res = dialog

        if (dialog == null) {
            val mDialog =
                initDialog(
                    context = context, layoutId = R.layout.wy_dialog_common_1_1,
                    gravity = Gravity.CENTER, isWithMatchParent = true, isCancel = isCancel, listener = onMyListener
                )

            val contentV = mDialog.findViewById<TextView>(R.id.wy_dialog_common2_3)
            // Unlike showCommon1, the title is always written, even when it is empty.
            contentV.text = title

            val contentVV = mDialog.findViewById<TextView>(R.id.wy_dialog_common2_0)
            contentVV.gravity = contentViewGravity
            contentVV.text = content

            val left = mDialog.findViewById<TextView>(R.id.wy_dialog_common_1_1_left)
            left.text = leftString
            left.setTextColor(Utils.parseColor(leftTextColor))
            // Left reports "0" and right reports "1", and both dismiss first.
            left.setOnClickListener {
                mDialog.dismiss()
                onMyListener.onResultLis("0")
            }

            val right = mDialog.findViewById<TextView>(R.id.wy_dialog_common_1_1_right)
            right.text = rightString
            right.setTextColor(Utils.parseColor(rightTextColor))
            right.setOnClickListener {
                mDialog.dismiss()
                onMyListener.onResultLis("1")
            }

            mDialog.show()
            res = mDialog
        } else {
            dialog.show()
        }
        return res
    }

    fun showCommon2(
        dialog: Dialog?, context: Context, title: String, content: String?, spnStr: SpannableString?,
        leftText: String, rightString: String, onMyListener: OnMyListener?, isCancel: Boolean,
        endTextString: String?, openTitle: Boolean
    ): Dialog {
        val res: Dialog

        if (dialog == null) {
            val mDialog =
                initDialog(
                    context = context, layoutId = R.layout.wy_dialog_common_1, gravity = Gravity.CENTER,
                    isWithMatchParent = false, isCancel = isCancel, listener = onMyListener
                )

            val contentTitle = mDialog.findViewById<TextView>(R.id.wy_dialog_common_1_0)
            contentTitle.text = title
            if (openTitle) {
                // 记录标题点击次数
                var i = 0
                contentTitle.setOnClickListener {
                    i++
                }
            }

            // When both are given, the span replaces the plain content because it is written
            // second.
            if (content != null) {
                val contentV = mDialog.findViewById<TextView>(R.id.wy_dialog_common_1_2)
                contentV.text = content
            }
            if (spnStr != null) {
                val contentV = mDialog.findViewById<TextView>(R.id.wy_dialog_common_1_2)
                contentV.text = spnStr
                contentV.movementMethod = LinkMovementMethod.getInstance()
            }

            val left = mDialog.findViewById<TextView>(R.id.wy_dialog_common_1_4)
            left.text = leftText
            // Left reports "0" and right reports "1", and both dismiss before calling back.
            left.setOnClickListener {
                mDialog.dismiss()
                onMyListener?.onResultLis("0")
            }
            val right = mDialog.findViewById<TextView>(R.id.wy_dialog_common_1_3)
            right.text = rightString
            right.setOnClickListener {
                mDialog.dismiss()
                onMyListener?.onResultLis("1")
            }

            // The optional third action is shown only for non-empty text. It reports "2" and does
            // not dismiss.
            if (!endTextString.isNullOrEmpty()) {
                val endV = mDialog.findViewById<TextView>(R.id.wy_dialog_common_1_5)
                endV.visibility = View.VISIBLE
                endV.text = endTextString
                endV.setOnClickListener {
                    onMyListener?.onResultLis("2")
                }
            }

            mDialog.show()
            res = mDialog
        } else {
            dialog.show()
            res = dialog
        }
        return res
    }

    /**
     * 下拉选择
     */
    fun showCommon3(
        dialog: Dialog?, context: Context?, title: String, data: CommonDialogM?,
        onMyListener: OnMyListener
    ): Dialog? {

        if (context == null) return null
        if (data == null) return null
        // Returns null for a null model or an empty list.
        if (data.list.isNullOrEmpty()) return null

        return if (dialog == null) {
            val mDialog = initDialog(
                context = context, layoutId = R.layout.wy_dialog_common_3, gravity = Gravity.BOTTOM,
                isWithMatchParent = true, listener = onMyListener
            )

            val titleV = mDialog.findViewById<TextView>(R.id.wy_dialog_cpt_1)
            titleV.text = title
            val rv = mDialog.findViewById<RecyclerView>(R.id.wy_dialog_cpt_0)
            rv.layoutManager = LinearLayoutManager(context)
            val adapter = Common3DialogAdapter()
            adapter.setList(data.list)
            adapter.setOnItemClickListener { _, _, position ->
                mDialog.dismiss()
                // The dialog is already dismissed here. A valid position is stored on the model
                // through setLastPosition and its entry is returned through onResultLis.
                if (position >= 0) {
                    data.setLastPosition(position)
                    onMyListener.onResultLis(data.list[position])
                }
            }
            rv.adapter = adapter
            mDialog.show()
            mDialog
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 下拉选择
     */
    fun showCommon3_1(
        dialog: Dialog?, context: Context?, title: String,
        data: CommonDialogM, onMyListener: OnMyListener, defaultSelectPosition: Int
    ): Dialog? {

        if (context == null) return null
        // data is non-null in this signature, so only an empty list returns null.
        if (data.list.isEmpty()) return null

        return if (dialog == null) {
            val mDialog = initDialog(
                context = context, layoutId = R.layout.wy_dialog_common_3_1, gravity = Gravity.BOTTOM,
                isWithMatchParent = true
            )
            val root = mDialog.findViewById<View>(R.id.wy_dialog_comment_3_1)
            val lp = root.layoutParams
            lp.width = Utils.getScreenWidth(false)
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val titleV = mDialog.findViewById<TextView>(R.id.wy_dialog_comment_3_1_title)
            titleV.text = title
            // -1 means nothing is chosen, and confirm does nothing while it stays -1.
            val selectPosition = Ref.IntRef()
            selectPosition.element = -1
            val btn = mDialog.findViewById<View>(R.id.wy_dialog_comment_3_1_btn)
            val btnText = btn.findViewById<TextView>(R.id.wy_include_bb)
            btnText.text = "确认"
            btnText.setOnClickListener {
                // The chosen entry is read from data.list at confirm time, after which the dialog
                // closes and the entry is returned.
                if (selectPosition.element >= 0) {
                    val select = data.list[selectPosition.element]
                    mDialog.dismiss()
                    onMyListener.onResultLis(select)
                }
            }

            val rv = mDialog.findViewById<RecyclerView>(R.id.wy_dialog_comment_3_1_rv)
            rv.layoutManager = LinearLayoutManager(context)

            val adapter = Common3DialogAdapter()
            adapter.setList(data.list)
            adapter.setOnItemClickListener { _, _, position ->
                if (position >= 0) {
                    // A tap records the position both on the model and in the shared Ref, and
                    // switches the button to the active red background.
                    data.setLastPosition(position)
                    selectPosition.element = position
                    btnText.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                }
            }
            rv.adapter = adapter
            // A non-negative default preselects without a tap. Example: default 2 makes confirm
            // return data.list[2] straight away.
            if (defaultSelectPosition >= 0) {
                data.setLastPosition(defaultSelectPosition)
                selectPosition.element = defaultSelectPosition
                btnText?.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            }
            mDialog.show()
            mDialog
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 常规列表弹窗
     */
    fun showCommon4(
        dialog: Dialog?, context: Context?, data: CommonDialogM?,
        onMyListener: OnMyListener
    ): Dialog? {

        if (context == null) return null
        if (data == null) return null
        if (data.list.isNullOrEmpty()) return null

        if (dialog == null) {
            val mDialog = initDialog(
                context = context, layoutId = R.layout.wy_dialog_common_4, gravity = Gravity.BOTTOM,
                isWithMatchParent = true, listener = onMyListener
            )
            val rv = mDialog.findViewById<RecyclerView>(R.id.wy_dialog_common4_0)
            rv.layoutManager = LinearLayoutManager(context)

            val adapter: BaseQuickAdapter<CommonDialogBean, BaseViewHolder> = Common4DialogAdapter()
            adapter.setList(data.list)
            // Dismisses first, then returns the tapped CommonDialogBean through onResultLis;
            // wy_dialog_common4_1 below closes the sheet without a result.
            adapter.setOnItemClickListener { _, _, position ->
                mDialog.dismiss()
                if (position >= 0) {
                    onMyListener.onResultLis(data.list[position])
                }
            }

            mDialog.findViewById<View>(R.id.wy_dialog_common4_1).setOnClickListener {
                mDialog.dismiss()
            }
            rv.adapter = adapter
            mDialog.show()
            return mDialog
        } else {
            dialog.show()
            return dialog
        }
    }

    fun showCommon5(dialog: Dialog?, context: Context?, title: String, data: List<String>?, onMyListener: OnMyListener): Dialog? {
        // A null context or a null or empty list returns null.
        if (context == null || data.isNullOrEmpty()) return null
        // Either shows and returns the dialog passed in, or builds a new one; also returns the new
        // dialog after its setup block, which ends with show().
        return dialog?.apply { show() } ?: initDialog(context, R.layout.wy_dialog_common_5, Gravity.BOTTOM, true, listener = onMyListener).also {
            it.findViewById<TextView>(R.id.wy_dialog_common5_4).text = title

            // Both values are passed by value into Common5ConfirmListener when it is created
            // below, so the listener receives data[0] and 0 as they are at that moment.
            var currentSgLeft = data[0]
            var currentSgCenter = 0
            var myWheelView: MyWheelView? = null
            var wheelView: WheelView? = null

            // Items containing line breaks are shown in the multi-line wheel
            if (data[0].contains("\n")) {
                // The first item alone decides the wheel type for the whole list. Example: if
                // data[0] contains a line break, every item goes into MyWheelView; if not, every
                // item goes into the plain WheelView.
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
                    // The listener receives both wheel references; whichever wheel was not set up
                    // is passed as null.
                    setOnClickListener(Common5ConfirmListener(it, myWheelView, currentSgCenter, currentSgLeft, wheelView, title, data, onMyListener))
                }
            }

            it.show()
        }
    }

    fun showCommon6(dialog: Dialog?, context: Context?, title: String, data1: List<String>, data2: List<String>, onMyListener: OnMyListener, centerString: String, checkUnit: String?): Dialog? {
        // Either list being empty returns null, because both wheels start on index 0 below.
        if (context == null || data1.isEmpty() || data2.isEmpty()) return null
        return dialog?.apply { show() } ?: initDialog(context, R.layout.wy_dialog_common_6, Gravity.BOTTOM, true, listener = onMyListener).also {
            it.findViewById<TextView>(R.id.wy_dialog_common5_4).text = title

            // centerString is drawn between the two wheels and is passed on to the confirm
            // listener.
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
                    // The confirm listener receives both wheels, the initial values data1[0] and
                    // data2[0], both lists and checkUnit.
                    setOnClickListener(Common6ConfirmListener(it, leftWheelView, currentSgLeft, rightWheelView, currentSgRight, title, centerString, data1, data2, checkUnit, onMyListener))
                }
            }

            it.show()
        }
    }

    fun showCommon7(dialog: Dialog?, context: Context?, title: String?, content: String?, leftString: String?, rightString: String?, onMyListener: OnMyListener?, isCancel: Boolean, rightTextBg: Int, rightTextColor: String, titleTextColor: String, useOneBtn: Boolean, titleSS: SpannableString?): Dialog? {
        if (context == null) return null
        // Centred dialog, full width, with cancel set from isCancel; a dialog passed in is just
        // shown again.
        return dialog?.apply { show() } ?: initDialog(context, R.layout.wy_dialog_common_7, Gravity.CENTER, true, isCancel, listener = onMyListener).also {
            it.findViewById<TextView>(R.id.wy_dialog_common7_title).apply {
                setTextColor(Utils.parseColor(titleTextColor))
                // A SpannableString title takes priority over the plain title.
                text = titleSS ?: title
            }

            it.findViewById<TextView>(R.id.wy_dialog_common7_hint).apply {
                // The hint line is removed when content is null or empty.
                if (content.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = content
                }
            }

            // One-button mode hides the two-button row and shows btn3 and its divider. btn3's text
            // is not set here, so it keeps the layout's text.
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

                // All three button listeners get the same full set of arguments, so each can
                // rebuild or report the dialog's configuration.
                it.findViewById<TextView>(R.id.wy_dialog_common7_btn3).setOnClickListener(Common7OneBtnListener(it, titleTextColor, titleSS, title, content, useOneBtn, onMyListener, leftString, rightTextBg, rightTextColor, rightString))
            } else {
                it.findViewById<TextView>(R.id.wy_dialog_common7_btn1).apply {
                    text = leftString
                }.setOnClickListener(Common7LeftListener(it, titleTextColor, titleSS, title, content, useOneBtn, onMyListener, leftString, rightTextBg, rightTextColor, rightString))

                it.findViewById<TextView>(R.id.wy_dialog_common7_btn2).apply {
                    // The right button's background comes from the rightTextBg drawable id, and
                    // its text colour from the colour string.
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
        // Wraps the QR image at its own width over a 0.5 dim.
        return dialog?.apply { show() } ?: initDialog(context, R.layout.wy_dialog_corporate_payment_qrcode, Gravity.CENTER, false, dimAmount = 0.5f).also {
            it.findViewById<ImageView>(R.id.wy_dialog_cpq_1).apply {
                PictureUtil.loadImage(context, this, codeImg, R.drawable.wy_default_grey_1, false)

                // Only a long press is handled, and it receives both the displayed image and the
                // separate download image.
                setOnLongClickListener(CorporatePaymentQrLongClickListener(context, codeImg, onMyListener, downloadCodeImg))
            }

            it.show()
        }
    }

    fun showCrossBorderShopNotice(dialog: Dialog?, context: Context): Dialog {
        return dialog?.apply { show() } ?: initDialog(context, R.layout.wy_dialog_cross_border_shop_notice, Gravity.CENTER, true).also {
            // The listener on wy_dialog_cbsn_3 receives this dialog.
            it.findViewById<View>(R.id.wy_dialog_cbsn_3).setOnClickListener(CrossBorderShopNoticeClickListener(it))

            it.show()
        }
    }

    fun showDistributionMode1(dialog: Dialog?, context: Context?, addressManage: AddressManageBean?, time: String?, onMyListener: OnMyListener): Dialog? {
        if (context == null) return null
        // Without an address, a toast is shown and no dialog is built, even when one was passed
        // in.
        if (addressManage == null) { // 先完善地址
            ToastUtil.getInstance().showToast("请先设置收货地址")
            return null
        }
        return dialog?.apply { show() } ?: initDialog(context, R.layout.wy_dialog_distribution_mode, Gravity.BOTTOM, true, listener = onMyListener).also { dl ->
            dl.findViewById<TextView>(R.id.wy_dialog_dm_7).text = time
            dl.findViewById<TextView>(R.id.wy_dialog_dm_9).text = addressManage.consignee
            dl.findViewById<TextView>(R.id.wy_dialog_dm_10).text = addressManage.consignee_phone

            val wyDialogDmIncBal = dl.findViewById<View>(R.id.wy_dialog_dm_12)
            val wyDialogDmIncBl = dl.findViewById<View>(R.id.wy_dialog_dm_13)
            val wyDialogDmIncLabel = dl.findViewById<TextView>(R.id.wy_dialog_dm_14)
            val wyDialogDmIncLal = dl.findViewById<View>(R.id.wy_dialog_dm_15)
            // The default badge and its divider show only for is_default equal to "1".
            if (addressManage.is_default == "1") {
                wyDialogDmIncBal?.visibility = View.VISIBLE
                wyDialogDmIncBl?.visibility = View.VISIBLE
            } else {
                wyDialogDmIncBal?.visibility = View.GONE
                wyDialogDmIncBl?.visibility = View.GONE
            }

            // The label and its divider are hidden when the label is null or empty.
            if (!addressManage.label.isNullOrEmpty()) {
                wyDialogDmIncLabel?.text = addressManage.label
                wyDialogDmIncLabel?.visibility = View.VISIBLE
                wyDialogDmIncLal?.visibility = View.VISIBLE
            } else {
                wyDialogDmIncLabel?.visibility = View.GONE
                wyDialogDmIncLal?.visibility = View.GONE
            }

            val wyDialogDmIncAddress = dl.findViewById<TextView>(R.id.wy_dialog_dm_16)
            // Province, city and town joined by spaces; null parts appear as the text null.
            wyDialogDmIncAddress?.text = addressManage.`province_name` + " " + addressManage.`city_name` + " " + addressManage.`town_name`

            val wyDialogDmIncAddress1 = dl.findViewById<TextView>(R.id.wy_dialog_dm_17)
            wyDialogDmIncAddress1?.text = addressManage.address

            dl.findViewById<View>(R.id.wy_dialog_dm_4).apply {
                findViewById<TextView>(R.id.wy_include_bb).apply {
                    text = "确认"
                    setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                    // Confirm receives the dialog, the time and the address.
                    setOnClickListener(DistributionMode1ClickListener(dl, time, addressManage, onMyListener))
                }
            }

            // The address row's listener receives the same time and address but not the dialog.
            dl.findViewById<View>(R.id.wy_dialog_dm_3).setOnClickListener(DistributionMode1AddressListener(time, addressManage, onMyListener))

            dl.show()
        }
    }

    /**
     * 配送方式选择
     */
    fun showDistributionMode2(dialog: Dialog?, context: Context?, addressManage: AddressManageBean?, selectStoreAddressManageBean: AddressManageBean?, businesshoursM: BusinesshoursM, selectId: String?, onMyListener: OnMyListener): Dialog? {
        if (context == null) return null
        if (addressManage == null) {
            ToastUtil.getInstance().showToast("请先设置收货地址")
            return null
        }
        if (dialog == null) {
            var mDialog = initDialog(context, R.layout.wy_dialog_distribution_mode2, Gravity.BOTTOM, true, listener = onMyListener)

            // Preferred preselection id, stored on the model; when it is null or empty, selectId
            // is used below.
            var lastSelectId: String? = businesshoursM.lastSelectId

            // 确认按钮，有选中项时高亮
            var lastSelectBusinesshoursProvide: TextView? = null

            // Gates confirm: it becomes true on the first selection and is never set back to false
            // within this dialog.
            var isSelect = false
            val adapter = DistributionMode2Adapter()
            // Row taps select through the adapter, which also receives the model. The confirm
            // button turns red only on the first selection.
            adapter.setOnItemClickListener { _, _, position ->
                adapter.select(position, businesshoursM)
                if (!isSelect) {
                    isSelect = true
                    // The button reference is filled in after all listeners are created. Clicks
                    // come only after show(), so it is set by then.
                    lastSelectBusinesshoursProvide?.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                }
            }
            adapter.addChildClickViewIds(R.id.wy_adapter_dm2_4, R.id.wy_adapter_dm2_5, R.id.wy_adapter_dm2_9)
            adapter.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    // This child control activates confirm only when the row's item exists, and it
                    // does not call select.
                    R.id.wy_adapter_dm2_4 -> {
                        if (adapter.getItem(position) == null) {
                            return@setOnItemChildClickListener
                        }
                        if (!isSelect) {
                            isSelect = true
                            lastSelectBusinesshoursProvide?.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                        }
                    }
                    R.id.wy_adapter_dm2_5 -> {
                        // Reports onMyClick 50 with the whole model; the selection does not
                        // change.
                        onMyListener.onMyClick(50, businesshoursM)
                    }
                    R.id.wy_adapter_dm2_9 -> {
                        // 当前选中
                        (adapter as DistributionMode2Adapter).select(position, businesshoursM)
                        if (!isSelect) {
                            isSelect = true
                            lastSelectBusinesshoursProvide?.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                        }
                    }
                }
            }
            val dialogDm2_5 = mDialog.findViewById<RecyclerView>(R.id.wy_dialog_dm2_5)
            dialogDm2_5.layoutManager = LinearLayoutManager(context)
            dialogDm2_5.adapter = adapter
            val data = businesshoursM.provide
            // The empty view is set before the list, so an empty or null provide list shows the
            // empty image and message.
            ViewUtil.setEmptyView(adapter, R.drawable.wy_empty_1, "系统无法获取您的当前位置")
            adapter.setList(data)
            val wyIncludeBb = mDialog.findViewById<View>(R.id.wy_dialog_dm2_4).findViewById<TextView>(R.id.wy_include_bb)
            wyIncludeBb.text = "确认"
            wyIncludeBb.setOnClickListener {
                if (!isSelect) {
                    return@setOnClickListener
                }
                var businesshoursProvide: BusinesshoursBean? = null
                // Confirm scans adapter.data for the first entry flagged isSelect and sends it as
                // onMyClick 40, which can be null when none is flagged, then dismisses.
                for (datum in adapter.data) {
                    if (datum?.isSelect == true) {
                        businesshoursProvide = datum
                        break
                    }
                }
                onMyListener.onMyClick(40, businesshoursProvide)
                mDialog.dismiss()
            }
            lastSelectBusinesshoursProvide = wyIncludeBb
            mDialog.findViewById<View>(R.id.wy_dialog_dm2_2).setOnClickListener {
                mDialog.dismiss()
            }
            mDialog.findViewById<View>(R.id.wy_dialog_dm2_7).setOnClickListener {
                // wy_dialog_dm2_7 reports onMyClick 1 with no data and closes the sheet.
                onMyListener.onMyClick(1, null)
                mDialog.dismiss()
            }
            // The contact line comes from the selected store address when one is given, otherwise
            // from the delivery address.
            if (selectStoreAddressManageBean == null) {
                mDialog.findViewById<TextView>(R.id.wy_dialog_dm2_8).text = "${addressManage.consignee} ${addressManage.consignee_phone}"
            } else {
                mDialog.findViewById<TextView>(R.id.wy_dialog_dm2_8).text = "${selectStoreAddressManageBean.consignee} ${selectStoreAddressManageBean.consignee_phone}"
            }
            if (data != null && data.isNotEmpty()) {
                // 上次选中ID为空时使用传入的selectId
                if (lastSelectId == null || lastSelectId.isEmpty()) lastSelectId = selectId
                // Preselects the first provide whose id equals the resolved id and activates
                // confirm. Example: lastSelectId null, selectId "12" and ids ["5", "12"] select
                // index 1.
                if (lastSelectId != null && lastSelectId.isNotEmpty()) {
                    // 选中列表中的默认选择
                    for (d in data.indices) {
                        val businesshoursProvide = data[d]
                        if (businesshoursProvide?.id == lastSelectId) {
                            adapter.select(d, businesshoursM)
                            isSelect = true
                            lastSelectBusinesshoursProvide?.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                            break
                        }
                    }
                }
            }
            mDialog.show()
            return mDialog
        } else {
            dialog.show()
        }
        // Reached only when a dialog was passed in, because the new-dialog branch has already
        // returned.
        return dialog
    }

    /**
     * 配送方式选择
     */
    fun showDistributionMode3(dialog: Dialog?, context: Context?, addressManage: AddressManageBean?, selectStoreAddressManageBean: AddressManageBean?, onMyListener: OnMyListener): Dialog? {
        if (context == null) return null
        if (dialog != null) {
            dialog.show()
        } else {
            // Full width and isCancel false, so only the buttons close this sheet.
            val mDialog = initDialog(context, R.layout.wy_dialog_distribution_mode3, Gravity.BOTTOM, true, false, listener = onMyListener)
            // 确认按钮与手机号输入框稍后赋值，供输入监听使用
            var wyIncludeBb: TextView? = null
            // Filled only after the phone watcher is attached. Until then the name watcher's phone
            // check sees null and does not highlight.
            var phoneEt: EditText? = null
            val nameEt = mDialog.findViewById<EditText>(R.id.wy_dialog_dm3_6)
            nameEt.filters = arrayOf<InputFilter>(ViewUtil.NotNewlineInputFilter())
            nameEt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // 联系人与手机号都已填写时高亮确认按钮
                    if (!nameEt.text.isNullOrEmpty() && !phoneEt?.text.isNullOrEmpty()) {
                        // The watchers only ever turn the button red; clearing a field afterwards
                        // does not restore the inactive look.
                        wyIncludeBb?.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                    }
                }
            })
            // Prefilled from the delivery address. At this moment phoneEt and the button are still
            // null, so this first write never highlights.
            ViewUtil.setEditText(nameEt, addressManage?.consignee)

            val phoneEditText = mDialog.findViewById<EditText>(R.id.wy_dialog_dm3_10)
            phoneEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // 联系人与手机号都已填写时高亮确认按钮
                    if (!phoneEditText.text.isNullOrEmpty() && !nameEt.text.isNullOrEmpty()) {
                        wyIncludeBb?.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                    }
                }
            })
            phoneEt = phoneEditText
            ViewUtil.setEditText(phoneEditText, addressManage?.consignee_phone)

            val confirmView = mDialog.findViewById<View>(R.id.wy_dialog_dm3_4).findViewById<TextView>(R.id.wy_include_bb)

            confirmView.text = "确认"
            confirmView.setOnClickListener {
                val consignee = nameEt.text.toString().trim()
                // Both fields are trimmed and must be non-empty; each missing one shows its own
                // toast and keeps the dialog open.
                if (consignee.isEmpty()) {
                    ToastUtil.getInstance().showToast("请填写联系人")
                    return@setOnClickListener
                }
                val phone = phoneEt?.text.toString().trim()
                if (phone.isEmpty()) {
                    ToastUtil.getInstance().showToast("请填写联系人手机")
                    return@setOnClickListener
                }
                // Builds a fresh AddressManageBean that copies id, coordinates, province, city,
                // county and street from addressManage with the edited contact, sends it as
                // onMyClick 40, then dismisses.
                val addressManageBean = AddressManageBean().apply {
                    id = addressManage?.id
                    lat = addressManage?.lat
                    lng = addressManage?.lng
                    province_name = addressManage?.province_name
                    city_name = addressManage?.city_name
                    county_name = addressManage?.county_name
                    this.consignee = consignee
                    consignee_phone = phone
                    address = addressManage?.address
                }
                onMyListener.onMyClick(40, addressManageBean)
                mDialog.dismiss()
            }
            wyIncludeBb = confirmView

            // The fields are written a second time, now with the confirm button known, so a
            // complete prefill can highlight it. A selected store's contact takes priority.
            if (selectStoreAddressManageBean == null) {
                ViewUtil.setEditText(nameEt, addressManage?.consignee)
                ViewUtil.setEditText(phoneEditText, addressManage?.consignee_phone)
            } else {
                ViewUtil.setEditText(nameEt, selectStoreAddressManageBean.consignee)
                ViewUtil.setEditText(phoneEditText, selectStoreAddressManageBean.consignee_phone)
            }
            mDialog.show()
            return mDialog
        }
        return dialog
    }

    /**
     * 快递方式选择
     */
    fun showEMSWay(dialog: Dialog?, context: Context, list: List<CalculateOrderMoneyExpressInfoM>?, onMyListener: OnMyListener): Dialog? {
        if (dialog != null) {
            dialog.show()
        } else {
            // Wraps the caller's listener for initDialog's cancel path. Code 40 is forwarded and
            // answered with 0. Every other code is forwarded and its return value passed back.
            val dialog1 = initDialog(context, R.layout.wy_dialog_ems_way, Gravity.BOTTOM, true, listener = object : OnMyListener {
                override fun onMyClick(code: Int, any: Any?): Int {
                    return if (code == 40) {
                        onMyListener.onMyClick(40, any)
                        0
                    } else onMyListener.onMyClick(code, any)
                }
            })
            val recyclerView = dialog1.findViewById<RecyclerView>(R.id.wy_dialog_ems_way_1)
            recyclerView.layoutManager = LinearLayoutManager(context)
            val adapter: BaseQuickAdapter<CalculateOrderMoneyExpressInfoM, BaseViewHolder> = EMSWayDialogAdapter()
            adapter.setList(list)
            // Clears isSelect on every entry of the caller's list, flags the tapped one, reports
            // onMyClick 1 with it and dismisses, so the caller's list objects carry the new
            // choice.
            adapter.setOnItemClickListener { adapter, _, position ->
                list?.let {
                    for (datum in it) {
                        datum.isSelect = false
                    }
                }
                val calculateOrderMoneyExpressInfoM = adapter.getItem(position) as CalculateOrderMoneyExpressInfoM?
                calculateOrderMoneyExpressInfoM?.isSelect = true
                onMyListener.onMyClick(1, calculateOrderMoneyExpressInfoM)
                dialog1.dismiss()
            }
            recyclerView.adapter = adapter
            dialog1.show()
            return dialog1
        }
        return dialog
    }

    /**
     * 运费估算
     */
    fun showFreightEstimate(dialog: Dialog?, context: Context, city: String?, money: String?, onMyListener: OnMyListener): Dialog {
        if (dialog != null) {
            dialog.show()
        } else {
            val mDialog = initDialog(context, R.layout.wy_dialog_freight_estimate, Gravity.BOTTOM, true)
            // The choose row reports onMyClick 1 without dismissing.
            mDialog.findViewById<View>(R.id.wy_dialog_freight_estimate_choose).setOnClickListener {
                onMyListener.onMyClick(1, null)
            }
            // City and amount are written only when the dialog is built, so a dialog passed in
            // keeps its old text.
            mDialog.findViewById<TextView>(R.id.wy_dialog_fe_choose_address).text = city
            mDialog.findViewById<TextView>(R.id.wy_dialog_freight_estimate_money1).text = money
            mDialog.show()
            return mDialog
        }
        return dialog
    }

    /**
     * 商品套餐选择
     */
    fun showGoodPackage(dialog: Dialog?, context: Context?, cover: String?, title: String?, packageM: GoodPackageM?, onMyListener: OnMyListener): Dialog? {
        if (context == null) return null
        // A dialog passed in is shown and returned at once, so everything below runs only for a
        // newly built dialog.
        var dialog1 = if (dialog == null) {
            initDialog(context, R.layout.wy_dialog_good_package, Gravity.BOTTOM, true, listener = onMyListener)
        } else {
            dialog.show()
            return dialog
        }
        // Purchase quantity shared by the buttons and the number dialog, always kept at 1 or more.
        var count = 1
        val wyDialogGoodPackage11 = dialog1.findViewById<TextView>(R.id.wy_dialog_good_package_11)
        PictureUtil.loadImageRound(context, dialog1.findViewById<ImageView>(R.id.wy_dialog_good_package_1), Utils.getV3ImgPath(cover), R.drawable.wy_default_grey_1)
        dialog1.findViewById<TextView>(R.id.wy_dialog_good_package_2).text = title
        val wyDialogGoodPackage4 = dialog1.findViewById<TextView>(R.id.wy_dialog_good_package_4)
        val wyDialogGoodPackage5 = dialog1.findViewById<TextView>(R.id.wy_dialog_good_package_5)
        wyDialogGoodPackage5.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG // 中间线
        val adapter = GoodPackageAdapter()
        // Tapping a package selects it, shows its price and market price through
        // formatMaxTwoDouble, and resets the quantity to 1.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.setSelect(position)
            val item = adapter.getItem(position)
            wyDialogGoodPackage4.text = FormatUtil.formatMaxTwoDouble(item?.price)
            wyDialogGoodPackage5.text = FormatUtil.formatMaxTwoDouble(item?.market_price)
            count = 1
            wyDialogGoodPackage11.text = "$count"
        }
        val wyDialogGoodPackage7 = dialog1.findViewById<RecyclerView>(R.id.wy_dialog_good_package_7)
        wyDialogGoodPackage7.layoutManager = FlexboxLayoutManager(context)
        wyDialogGoodPackage7.adapter = adapter

        // Guards the buy, minus, plus and number-entry controls; it becomes true only when an
        // available package is found below.
        var isSelect = false
        val wyDialogGoodPackage13 = dialog1.findViewById<View>(R.id.wy_dialog_good_package_13)
        wyDialogGoodPackage13.setOnClickListener {
            if (!isSelect) {
                return@setOnClickListener
            }
            // The buy control reports onMyClick 50 with the current quantity.
            onMyListener.onMyClick(50, count)
        }
        dialog1.findViewById<View>(R.id.wy_dialog_good_package_10).setOnClickListener {
            if (!isSelect) {
                return@setOnClickListener
            }
            // Minus never goes below 1. Example: 2 becomes 1, and 1 stays 1.
            if (count > 1) {
                count--
                wyDialogGoodPackage11.text = "$count"
            }
        }
        dialog1.findViewById<View>(R.id.wy_dialog_good_package_12).setOnClickListener {
            if (!isSelect) {
                return@setOnClickListener
            }
            count++
            wyDialogGoodPackage11.text = "$count"
        }
        wyDialogGoodPackage11.text = "$count"
        wyDialogGoodPackage11.setOnClickListener {
            if (!isSelect) {
                return@setOnClickListener
            }
            // Entered values are parsed when code is not 0: a String through toIntOrNull with 1 as
            // fallback, an Int as is, anything else 1. Then anything below 1 becomes 1. Example:
            // "abc" gives 1, "-3" gives 1, "5" gives 5.
            val addNumDialog = addNumDialog(context, "请输入购买数量", listener = object : OnMyListener {
                override fun onMyClick(code: Int, any: Any?): Int {
                    if (code != 0) {
                        count = when (any) {
                            is String -> any.toIntOrNull() ?: 1
                            is Int -> any
                            else -> 1
                        }
                        wyDialogGoodPackage11.text = "$count"
                    }
                    if (count < 1) {
                        count = 1
                        wyDialogGoodPackage11.text = "$count"
                    }
                    return 0
                }
            })
            addNumDialog?.show()
        }
        val packageList = packageM?.packageList
        // Finds the first sellable package: entries with is_hidden "1" are skipped, zero-inventory
        // entries passed on the way are marked hidden, and the first non-zero inventory is chosen.
        // Example: [hidden, 0, 4, 0] gives index 2, with index 1 newly hidden and index 3
        // untouched.
        var position = -1 // 第一个可用的套餐
        var productPackage: GoodPackageBean? = null
        if (packageList != null && packageList.isNotEmpty()) {
            for (p in packageList.indices) {
                productPackage = packageList[p]
                if (productPackage != null) {
                    if (productPackage.is_hidden == "1") continue
                    if (Utils.parseInt(productPackage.inventory) != 0) {
                        position = p
                        break
                    } else { // 无库存的设置为不可售的
                        productPackage.is_hidden = "1"
                    }
                }
            }
        }
        // The list is set after that marking, so the hidden flags are in place when the rows first
        // bind.
        adapter.setList(packageList)
        // With no sellable package, nothing is selected, isSelect stays false and the buy control
        // keeps its inactive background.
        if (position != -1) {
            adapter.setSelect(position)
            wyDialogGoodPackage4.text = FormatUtil.formatMaxTwoDouble(adapter.getItem(position)?.price)
            wyDialogGoodPackage5.text = FormatUtil.formatMaxTwoDouble(adapter.getItem(position)?.market_price)
            isSelect = true
            wyDialogGoodPackage13.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
        }

        dialog1.show()
        return dialog1
    }

    /**
     * 存在该门店
     */
    fun showHasStore(context: Context?, storeBean: NearestStoreM?): Dialog? {
        // A new dialog is built on every call. storeBean may be null, which leaves the texts null.
        if (context == null) return null

        val mDialog = initDialog(context, R.layout.wy_dialog_has_store, Gravity.CENTER, true, false)
        mDialog.findViewById<TextView>(R.id.wy_dhs_location_title).text = storeBean?.store_name
        mDialog.findViewById<TextView>(R.id.wy_dhs_location_content).text = storeBean?.address
        // in_business equal to "1" picks the open-store background; any other value, including
        // null, picks the second one.
        mDialog.findViewById<View>(R.id.wy_dhs_status).background = if ("1" == storeBean?.in_business) { // 1：营业中
            Utils.getDrawableFromValues(R.drawable.wy_store_dialog_bg)
        } else {
            Utils.getDrawableFromValues(R.drawable.wy_store_dialog_bg_1)
        }
        val distance = Utils.parseInt(storeBean?.distance)
        // Above 1000 metres, integer division gives whole kilometres. Example: 2750 shows 2 km,
        // while exactly 1000 is still shown as 1000 m.
        if (distance > 1000) { // 门店距离：去掉小数
            mDialog.findViewById<TextView>(R.id.wy_dhs_distance).text = "门店距离您${distance / 1000}公里，营业时间" + storeBean?.start_time + '-' + storeBean?.end_time
        } else {
            mDialog.findViewById<TextView>(R.id.wy_dhs_distance).text = "门店距离您${distance}米，营业时间" + storeBean?.start_time + '-' + storeBean?.end_time
        }
        mDialog.findViewById<View>(R.id.wy_dhs_cancel).setOnClickListener { // 取消
            mDialog.dismiss()
        }
        mDialog.findViewById<View>(R.id.wy_dhs_sure).setOnClickListener { // 确定
        }
        // Toggled by the check row. On dismiss, a checked box stores NoticeHasStore as true;
        // unchecking never writes false.
        var isNoticeHasStore = false
        val view = mDialog.findViewById<View>(R.id.wy_dialog_hs_check_bg)
        mDialog.findViewById<View>(R.id.wy_dialog_hs_check).setOnClickListener {
            isNoticeHasStore = if (isNoticeHasStore) {
                view?.setBackgroundResource(R.drawable.wy_unselect_check)
                false
            } else {
                view?.setBackgroundResource(R.drawable.wy_select_check)
                true
            }
        }
        mDialog.setOnDismissListener {
            if (isNoticeHasStore) { // 暂不提示更换门店
                spHelper?.setSharePreferencesBoolean(SpConstant.NoticeHasStore, true)
            }
        }
        mDialog.show()
        return mDialog
    }

    /**
     * 无酒声明
     */
    fun showKnowNoWine(dialog: Dialog?, context: Context?, img: Any?, onMyListener: OnMyListener): Dialog? {
        if (context == null) return null
        return if (dialog == null) {
            // Positional arguments: full width and isCancel false.
            val mDialog = initDialog(context, R.layout.wy_dialog_know_no_wine, Gravity.CENTER, true, false)
            PictureUtil.loadImageRound(context, mDialog.findViewById<ImageView>(R.id.wy_dialog_knw_3), img, R.drawable.wy_default_grey_050)
            PictureUtil.loadImageRound(context, mDialog.findViewById<ImageView>(R.id.wy_dialog_knw_4), "", R.drawable.wy_know_wine_13)
            // knw_7 reports onMyClick 1 and knw_9 reports 0; neither one dismisses.
            mDialog.findViewById<View>(R.id.wy_dialog_knw_7).setOnClickListener {
                onMyListener.onMyClick(1, null)
            }
            mDialog.findViewById<View>(R.id.wy_dialog_knw_9).setOnClickListener {
                onMyListener.onMyClick(0, null)
            }
            mDialog.show()
            mDialog
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 1:闻香 2:配餐
     */
    fun showKnowWineEditChoose(
        mDialog: Dialog?,
        context: Context?,
        type: Int?,
        data: KnowWineEditAscM?,
        onMyListener: OnMyListener
    ): Dialog? {
        context ?: return null
        data ?: return null
        if (null == mDialog) {
            val dialog = initDialog(
                context, R.layout.wy_dialog_know_wine_edit_choose, Gravity.BOTTOM,
                true, listener = onMyListener
            )
            val vView1 = dialog.findViewById<View>(R.id.wy_dialog_kwe_choose_1)
            // 重置
            val vBtn1 = vView1.findViewById<View>(R.id.wy_include_bb1_0) as TextView
            vBtn1.text = "重置"
            // 确定
            val vBtn2 = vView1.findViewById<View>(R.id.wy_include_bb1_1) as TextView
            vBtn2.text = "确定"
            // The adapter's listener holds the confirm button so the adapter can reach it when
            // items are picked.
            val listener = ChooseListAdapterListener(vBtn2)
            val adapter = KnowWineEditChooseAdapter(listener)
            Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
            vBtn1.setOnClickListener(
                ChooseResetClickListener(adapter, onMyListener, context, type, data)
            )
            vBtn2.setOnClickListener(
                ChooseConfirmClickListener(dialog, adapter, onMyListener, context, type, data)
            )
            val vRv = dialog.findViewById<RecyclerView>(R.id.wy_dialog_kwe_choose_2)
            vRv.layoutManager = LinearLayoutManager(context)
            vRv.adapter = adapter
            // Type 1 loads the smell list and type 2 the catering list. Any other type leaves the
            // list empty and the title as inflated.
            when (type) {
                1 -> {
                    dialog.findViewById<TextView>(R.id.wy_dialog_kwe_choose_3).text = "闻香"
                    adapter.setList(data.smell)
                }
                2 -> {
                    dialog.findViewById<TextView>(R.id.wy_dialog_kwe_choose_3).text = "配餐"
                    adapter.setList(data.catering)
                }
            }
            dialog.show()
            return dialog
        }
        mDialog.show()
        return mDialog
    }

    /**
     * Reset button. It clears isSelect on every adapter item, counts the items still selected,
     * then calls invoke with true only when that count equals the list size. After clearing, that
     * is the case only for an empty list. Finally it shows a data-error toast when the type's list
     * is null or the type is neither 1 nor 2.
     */
    private class ChooseResetClickListener(
        private val adapter: KnowWineEditChooseAdapter,
        private val onMyListener: OnMyListener,
        private val context: Context,
        private val type: Int?,
        private val data: KnowWineEditAscM
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            var sv = Utils.getNotNullList(adapter.data)
            sv!!.forEach { s -> s.isSelect = false }
            sv = Utils.getNotNullList(adapter.data)
            var length = 0
            sv!!.forEach { s -> if (s.isSelect) length += 1 }
            if (length == sv.size) onMyListener.invoke(context, v, true)
            else onMyListener.invoke(context, v, false)
            if (when (type) {
                1 -> data.smell
                2 -> data.catering
                else -> null
            } != null) return

            ToastUtil.getInstance().showDataError()
        }

    }

    private class ChooseConfirmClickListener(
        private val dialog: Dialog,
        private val adapter: KnowWineEditChooseAdapter,
        private val onMyListener: OnMyListener,
        private val context: Context,
        private val type: Int?,
        private val data: KnowWineEditAscM
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Clears every adapter item first, so only the indices in selectList end up flagged.
            var sv = Utils.getNotNullList(adapter.data)
            sv!!.forEach { s -> s.isSelect = false }
            // The list is chosen by type; a null list or any other type shows the data-error toast
            // and the dialog stays open.
            sv = when (type) {
                1 -> data.smell
                2 -> data.catering
                else -> null
            }
            if (sv == null) {
                    ToastUtil.getInstance().showDataError()
                    return
            }
            val selectList = ArrayList<Any?>()
            // The indices in adapter.selectList index the model list. Example: [0, 2] flags items
            // 0 and 2 and sends them in that order.
            adapter.selectList.forEach { s -> selectList.add(sv[s]); sv[s].isSelect = true }
            // The list is stored back on the model before the dialog closes and the chosen items
            // are sent through invoke.
            when (type) {
                1 -> data.smell = sv
                2 -> data.catering = sv
                else -> {
                    ToastUtil.getInstance().showDataError()
                    return
                }
            }
            dialog.dismiss()
            onMyListener.invoke(context, v, selectList)
        }

    }

    /**
     * 选颜色
     */
    fun showKnowWineEditColor(
        mDialog: Dialog?,
        context: Context?,
        ascM: KnowWineEditAscM?,
        onMyListener: OnMyListener
    ): Dialog? {
        context ?: return null
        val vision = Utils.getNotNullList(ascM?.vision)
        // Both the group list and the first group's sub-list must be non-empty; otherwise a toast
        // is shown and null returned.
        if (vision.isNullOrEmpty()) {
            ToastUtil.getInstance().showDataError()
            return null
        }
        val visionTmp = Utils.getNotNullList(vision[0].list)
        if (visionTmp.isNullOrEmpty()) {
            ToastUtil.getInstance().showDataError()
            return null
        }
        if (null == mDialog) {
            val dialog = initDialog(
                context, R.layout.wy_dialog_kwe_color, Gravity.BOTTOM,
                true, listener = onMyListener
            )
            // The left wheel gets the group names and the right wheel the first group's category
            // names; null names become "".
            val v5s0 = ArrayList<String>()
            vision.forEach { v -> v5s0.add(v.name ?: "") }
            // 各监听器共享的当前列表与选中项
            val v5TmpList = Ref.ObjectRef<List<KnowWineEditVisionBean>>()
            v5TmpList.element = visionTmp
            val v5s1 = ArrayList<String>()
            v5TmpList.element.forEach { v -> v5s1.add(v.cate_name ?: "") }
            val v5Tag = Ref.ObjectRef<KnowWineEditVisionBean>()
            // The current pick is shared by three listeners and starts as the first category of
            // the first group; its image is loaded straight away.
            v5Tag.element = v5TmpList.element[0]
            // 图片显示
            val vImg = dialog.findViewById<ImageView>(R.id.wy_dialog_kwe_color_4)
            PictureUtil.loadImage(
                context,
                vImg,
                Utils.getV3ImgPath(v5Tag.element?.cate_image),
                R.drawable.wy_default_grey_050
            )
            // 容器1
            val vContainer1 = dialog.findViewById<WheelView>(R.id.wy_dialog_kwe_color_5)
            vContainer1.visibility = View.VISIBLE
            vContainer1.setDividerType(WheelView.DividerType.FILL)
            vContainer1.setDividerColor(Utils.parseColor("#EEEEEE"))
            vContainer1.setDividerWidth(Utils.getDimensionPixelSize(R.dimen.wy_line_height_1))
            vContainer1.setCyclic(false)
            vContainer1.setItemsVisibleCount(5)
            vContainer1.setLineSpacingMultiplier(2f)
            vContainer1.setTypeface(Typeface.DEFAULT_BOLD)
            vContainer1.setTextSize(18f)
            vContainer1.adapter = ArrayWheelAdapter(v5s1)
            vContainer1.setOnItemSelectedListener(
                ColorWheelListener1(
                    v5s1,
                    v5Tag,
                    v5TmpList,
                    vImg,
                    vision,
                    visionTmp,
                    context,
                    onMyListener
                )
            )
            // 容器0
            val vContainer0 = dialog.findViewById<WheelView>(R.id.wy_dialog_kwe_color_3)
            vContainer0.visibility = View.VISIBLE
            vContainer0.setDividerType(WheelView.DividerType.FILL)
            vContainer0.setDividerColor(Utils.parseColor("#EEEEEE"))
            vContainer0.setDividerWidth(Utils.getDimensionPixelSize(R.dimen.wy_line_height_1))
            vContainer0.setCyclic(false)
            vContainer0.setItemsVisibleCount(5)
            vContainer0.setLineSpacingMultiplier(2f)
            vContainer0.setTypeface(Typeface.DEFAULT_BOLD)
            vContainer0.setTextSize(18f)
            vContainer0.adapter = ArrayWheelAdapter(v5s0)
            // The group wheel's listener gets the category wheel, its string list and the shared
            // Refs, so it can work with the right-hand column.
            vContainer0.setOnItemSelectedListener(
                ColorWheelListener2(
                    v5s0,
                    v5s1,
                    vContainer1,
                    v5TmpList,
                    v5Tag,
                    vImg,
                    vision,
                    visionTmp,
                    context,
                    onMyListener
                )
            )
            // 确认
            val vBtnBB = dialog.findViewById<View>(R.id.wy_dialog_kwe_color_7)
            val vBtn = vBtnBB.findViewById<TextView>(R.id.wy_include_bb)
            vBtn.background = Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            vBtn.text = "确认"
            // Confirm reads the shared current pick at tap time, not the initial value.
            vBtn.setOnClickListener(
                ColorConfirmClickListener(
                    dialog,
                    v5Tag,
                    vision,
                    visionTmp,
                    context,
                    onMyListener
                )
            )
            dialog.show()
            return dialog
        }
        mDialog.show()
        return mDialog
    }

    /**
     * 选专家
     */
    fun showKnowWineEditExpert(
        mDialog: Dialog?,
        context: Context?,
        expertM: KnowWineEditExpertM?,
        onMyListener: OnMyListener
    ): Dialog? {
        context ?: return null
        val list = Utils.getNotNullList(expertM?.list)
        // An empty expert list shows a toast and returns null.
        if (list.isNullOrEmpty()) {
            ToastUtil.getInstance().showDataError()
            return null
        }
        if (null == mDialog) {
            val dialog = initDialog(
                context, R.layout.wy_dialog_know_wine_edit_expert, Gravity.BOTTOM,
                true, listener = onMyListener
            )
            // 各监听器共享的状态
            val vFlag = Ref.BooleanRef()
            // Shared by the adapter listener, the confirm listener and the child-click listener,
            // together with the button.
            vFlag.element = false
            val vBtnBB = dialog.findViewById<View>(R.id.wy_dialog_kwe_expert_1)
            val vBtn = vBtnBB.findViewById<TextView>(R.id.wy_include_bb)
            val adapterListener = ExpertAdapterListener(
                vFlag, vBtn, list, onMyListener,
                context
            )
            val adapter = KnowWineEditExpertDialogAdapter(adapterListener)
            vBtn.text = "确定"
            vBtn.setOnClickListener(
                ExpertConfirmClickListener(dialog, vFlag, adapter, list, onMyListener, context)
            )
            adapter.addChildClickViewIds(
                R.id.wy_adapter_dialog_kwe_expert_1,
                R.id.wy_adapter_dialog_kwe_expert_2
            )
            // The same adapter is passed twice, as two separate constructor arguments.
            adapter.setOnItemChildClickListener(
                ExpertItemChildClickListener(
                    adapter, vFlag, adapter, vBtn,
                    list, onMyListener, context
                )
            )
            val vRv = dialog.findViewById<RecyclerView>(R.id.wy_dialog_kwe_expert_2)
            vRv.layoutManager = LinearLayoutManager(context)
            vRv.adapter = adapter
            val vAll = dialog.findViewById<View>(R.id.wy_dialog_kwe_expert_7)
            vAll.setOnClickListener(
                ExpertSelectAllClickListener(adapter)
            )
            // performClick runs the select-all listener once before the dialog is shown.
            vAll.performClick()
            dialog.show()
            return dialog
        }
        mDialog.show()
        return mDialog
    }

    /**
     * @param data 长度为5，每项的 list 也需长度为5
     */
    fun showKnowWineEditTaste(
        mDialog: Dialog?,
        context: Context?,
        data: List<KnowWineEditSmellM>?,
        onMyListener: OnMyListener
    ): Dialog? {
        context ?: return null
        data ?: return null
        if (data.isNullOrEmpty()) return null
        // Requires exactly five rows, each with exactly five entries. Example: four rows, or a row
        // holding six entries, shows the data-error toast and returns null.
        if (data.size != 5) {
            ToastUtil.getInstance().showDataError()
            return null
        }
        val v1List = Utils.getNotNullList(data[0].list)
        if (v1List.isNullOrEmpty() || v1List.size != 5) {
            ToastUtil.getInstance().showDataError()
            return null
        }
        val v2List = Utils.getNotNullList(data[1].list)
        if (v2List.isNullOrEmpty() || v2List.size != 5) {
            ToastUtil.getInstance().showDataError()
            return null
        }
        val v3List = Utils.getNotNullList(data[2].list)
        if (v3List.isNullOrEmpty() || v3List.size != 5) {
            ToastUtil.getInstance().showDataError()
            return null
        }
        val v4List = Utils.getNotNullList(data[3].list)
        if (v4List.isNullOrEmpty() || v4List.size != 5) {
            ToastUtil.getInstance().showDataError()
            return null
        }
        val v5List = Utils.getNotNullList(data[4].list)
        if (v5List.isNullOrEmpty() || v5List.size != 5) {
            ToastUtil.getInstance().showDataError()
            return null
        }
        if (null == mDialog) {
            val dialog = initDialog(
                context, R.layout.wy_dialog_know_wine_edit_taste, Gravity.BOTTOM,
                true, listener = onMyListener
            )
            // Row name, read through toString(), so a null name shows as the text null.
            val v1String = data[0].name.toString()
            val v1Arr = ArrayList<String>()
            v1Arr.add(v1List[0].cate_name.toString())
            v1Arr.add(v1List[1].cate_name.toString())
            v1Arr.add(v1List[2].cate_name.toString())
            v1Arr.add(v1List[3].cate_name.toString())
            v1Arr.add(v1List[4].cate_name.toString())
            // 与确认按钮共享的进度
            val v1Progress = Ref.IntRef()
            // Rows go into the layout in reverse: data[0] goes into kwet_6, then kwet_5, kwet_4
            // and kwet_3, down to data[4] in kwet_2.
            val vView1 = dialog.findViewById<View>(R.id.wy_dialog_kwet_6)
            // The row's IntRef starts at 0 and is filled by its seek bar listener; confirm reads
            // it later.
            initKnowWineEditTasteSeekBar(
                vView1, v1String, v1Arr[0], v1Arr[1], v1Arr[2],
                v1Arr[3], v1Arr[4], TasteSeekBarListener1(v1Progress)
            )
            val v2String = data[1].name.toString()
            val v2Arr = ArrayList<String>()
            v2Arr.add(v2List[0].cate_name.toString())
            v2Arr.add(v2List[1].cate_name.toString())
            v2Arr.add(v2List[2].cate_name.toString())
            v2Arr.add(v2List[3].cate_name.toString())
            v2Arr.add(v2List[4].cate_name.toString())
            val v2Progress = Ref.IntRef()
            val vView2 = dialog.findViewById<View>(R.id.wy_dialog_kwet_5)
            initKnowWineEditTasteSeekBar(
                vView2, v2String, v2Arr[0], v2Arr[1], v2Arr[2],
                v2Arr[3], v2Arr[4], TasteSeekBarListener2(v2Progress)
            )
            val v3String = data[2].name.toString()
            val v3Arr = ArrayList<String>()
            v3Arr.add(v3List[0].cate_name.toString())
            v3Arr.add(v3List[1].cate_name.toString())
            v3Arr.add(v3List[2].cate_name.toString())
            v3Arr.add(v3List[3].cate_name.toString())
            v3Arr.add(v3List[4].cate_name.toString())
            val v3Progress = Ref.IntRef()
            val vView3 = dialog.findViewById<View>(R.id.wy_dialog_kwet_4)
            initKnowWineEditTasteSeekBar(
                vView3, v3String, v3Arr[0], v3Arr[1], v3Arr[2],
                v3Arr[3], v3Arr[4], TasteSeekBarListener3(v3Progress)
            )
            val v4String = data[3].name.toString()
            val v4Arr = ArrayList<String>()
            v4Arr.add(v4List[0].cate_name.toString())
            v4Arr.add(v4List[1].cate_name.toString())
            v4Arr.add(v4List[2].cate_name.toString())
            v4Arr.add(v4List[3].cate_name.toString())
            v4Arr.add(v4List[4].cate_name.toString())
            val v4Progress = Ref.IntRef()
            val vView4 = dialog.findViewById<View>(R.id.wy_dialog_kwet_3)
            initKnowWineEditTasteSeekBar(
                vView4, v4String, v4Arr[0], v4Arr[1], v4Arr[2],
                v4Arr[3], v4Arr[4], TasteSeekBarListener4(v4Progress)
            )
            val v5String = data[4].name.toString()
            val v5Arr = ArrayList<String>()
            v5Arr.add(v5List[0].cate_name.toString())
            v5Arr.add(v5List[1].cate_name.toString())
            v5Arr.add(v5List[2].cate_name.toString())
            v5Arr.add(v5List[3].cate_name.toString())
            v5Arr.add(v5List[4].cate_name.toString())
            val v5Progress = Ref.IntRef()
            val vView5 = dialog.findViewById<View>(R.id.wy_dialog_kwet_2)
            initKnowWineEditTasteSeekBar(
                vView5, v5String, v5Arr[0], v5Arr[1], v5Arr[2],
                v5Arr[3], v5Arr[4], TasteSeekBarListener5(v5Progress)
            )

            val mDialogBottom1 = dialog.findViewById<View>(R.id.wy_dialog_kwet_1)
            val mDialogBottomBtn = mDialogBottom1.findViewById<TextView>(R.id.wy_include_bb)
            mDialogBottomBtn.background =
                Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            mDialogBottomBtn.text = "确定"
            // Confirm receives each row's name, labels, progress Ref and source list, plus the
            // full data.
            mDialogBottomBtn.setOnClickListener(
                TasteConfirmClickListener(
                    dialog,
                    v1String,
                    v1Arr,
                    v1Progress,
                    v2String,
                    v2Arr,
                    v2Progress,
                    v3String,
                    v3Arr,
                    v3Progress,
                    v4String,
                    v4Arr,
                    v4Progress,
                    v5String,
                    v5Arr,
                    v5Progress,
                    data, v1List,
                    v2List, v3List,
                    v4List, v5List,
                    onMyListener
                )
            )
            dialog.show()
            return dialog
        }
        mDialog.show()
        return mDialog
    }

    /**
     * 编辑适饮温度
     */
    fun showKnowWineEditTemperature(dialog: Dialog?, context: Context?, onMyListener: OnMyListener): Dialog? {
        if (context == null) {
            return null
        }
        if (dialog == null) {
            val layout = R.layout.wy_dialog_know_wine_edit_temperature
            val gravity = Gravity.BOTTOM
            val cancelable = true
            // Positional arguments: isWithMatchParent gets cancelable, so the sheet is full width,
            // and isCancel keeps its default.
            val mDialog = initDialog(context, layout, gravity, cancelable, listener = onMyListener)
            // 温度是否被修改过
            var isChange = false
            val temperatureView = mDialog.findViewById<TemperatureView>(R.id.wy_dialog_kwett_8)
            val sure = mDialog.findViewById<View>(R.id.wy_dialog_kwett_1).findViewById<TextView>(R.id.wy_include_bb)
            sure.text = "确定"
            // The view is reported only after at least one change; confirm always dismisses.
            sure.setOnClickListener {
                if (isChange) {
                    onMyListener.onListener(temperatureView)
                }
                mDialog.dismiss()
            }
            val temperatureText = mDialog.findViewById<TextView>(R.id.wy_dialog_kwett_5)
            // The view's listener marks the value as changed, enables confirm and shows the first
            // argument as text.
            temperatureView.setOnMyListener(object : OnMyListener {
                override fun onListener(vararg objects: Any?) {
                    isChange = true
                    sure.isEnabled = true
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
            // Dismisses, then reports the grade and the comment. The grade is 0 when no star was
            // tapped.
            sure.setOnClickListener {
                mDialog.dismiss()
                onMyListener.onListener(grade, content.text.toString())
            }
            // Limits length with an integer resource and blocks newlines; assigning this array
            // replaces any existing filters.
            content.filters = arrayOf(
                    InputFilter.LengthFilter(Utils.getIntegerFromValues(R.integer.wy_max_text_length)),
                    ViewUtil.NotNewlineInputFilter())
            content.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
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
                // Stars whose index is below value are selected. Example: value 3 selects stars
                // one to three and clears four and five; a later tap on star one lowers the grade
                // to 1.
                grade = value
                val stars = arrayOf(star1, star2, star3, star4, star5)
                for (index in 0 until maxGrade) {
                    stars[index].isSelected = index < value
                }
                // Confirm is enabled only once, on the first star tap.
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
            val dimAmount = 0.6f
            // Positional arguments: full width, isCancel from cancelable, dim 0.6f.
            val mDialog = initDialog(context, layout, gravity, true, cancelable, dimAmount)
            mDialog.findViewById<View>(R.id.wy_dialog_np_cancel).setOnClickListener {
                mDialog.dismiss()
                // Cancel dismisses and reports 0; the cover reports 1 and leaves the dialog open.
                onMyListener.onListener(0)
            }
            mDialog.findViewById<View>(R.id.wy_dialog_np_cover).setOnClickListener {
                onMyListener.onListener(1)
            }
            val parent = mDialog.findViewById<View>(R.id.wy_dialog_np_parent)
            val layoutParams = parent.layoutParams
            // The root view is sized to the full screen.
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
        val layout = R.layout.wy_dialog_new_person_receive
        val gravity = Gravity.CENTER
        val cancelable = true
        val dimAmount = 0.6f
        // A new dialog on every call, with the same size and dimming as showNewPerson.
        val dialog = initDialog(context, layout, gravity, true, cancelable, dimAmount)
        dialog.findViewById<View>(R.id.wy_dialog_npr_cancel).setOnClickListener {
            dialog.dismiss()
            // Same codes as showNewPerson, but the context is sent as a second argument.
            onMyListener.onListener(0, context)
        }
        dialog.findViewById<View>(R.id.wy_dialog_npr_cover).setOnClickListener {
            onMyListener.onListener(1, context)
        }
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
            // Positional: isWithMatchParent gets cancelable, so the dialog is full width and
            // cancellable by default.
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
        // Colours the quoted wish-list phrase with #E80404, passing the phrase and 3 to
        // ViewUtil.setColorSpan.
        ViewUtil.setColorSpan(spanner, string, arrayOf("“我的-心愿清单”"), arrayOf(3), "#E80404")
        // Always builds a new dialog with null, and the returned dialog is not kept. Only the span
        // is shown, since content is null.
        showCommon(null, context, null, "我知道了", "查看清单", object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
            }
        }, "#333333", "#E80404", true, true, spanner)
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
        // Positional arguments: full width and cancellable.
        val dialog = initDialog(context, layout, gravity, true, cancelable)
        ViewUtil.setTextColorSpan(dialog.findViewById<TextView>(R.id.wy_dialog_ph_title), "预付订金可享受额外优惠，若未支付尾款，订金将在24小时内自动退回。",
                arrayOf("额外优惠"), arrayOf(7), "#E80404")
        dialog.findViewById<View>(R.id.wy_dialog_ph_sure).setOnClickListener { dialog.dismiss() }
        val bg = dialog.findViewById<View>(R.id.wy_dialog_ph_bg)
        val layoutParams = bg.layoutParams
        // Width is the screen minus 104dp and height 0.7 of that. Example: a 1080px screen at
        // density 3 gives 1080 - 312 = 768 wide and 537 high, because 537.6 is truncated.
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
            val cancelable = false
            val useEventBus = false
            // Positional arguments: isWithMatchParent gets false and isCancel gets false, giving a
            // wrap-width dialog that back and outside taps cannot close.
            val mDialog = initDialog(context, layout, gravity, cancelable, useEventBus)
            val release = mDialog.findViewById<TextView>(R.id.wy_dialog_release_reception_1)
            mDialog.findViewById<View>(R.id.wy_dialog_release_reception_4).setOnClickListener {
            }
            mDialog.findViewById<View>(R.id.wy_dialog_release_reception_6).setOnClickListener {
                // Flips the release text's selected state on each tap.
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
            val dimAmount = 0.0f
            // Dim 0.0f leaves the page behind fully visible.
            val mDialog = initDialog(context, layout, gravity, true, cancelable, dimAmount, listener = onMyListener)
            // Each option dismisses, then reports 0, 1 or 2 through onListener.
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
        if (context == null) {
            return
        }
        // A user who is not logged in goes to the login screen, and one without auction
        // identification gets the real-name dialog instead; neither sees this dialog.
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
        // Positional: isWithMatchParent gets cancelable.
        val dialog = initDialog(context, layout, gravity, cancelable)
        val sact = dialog.findViewById<View>(R.id.wy_dialog_sact)
        val layoutParams = sact.layoutParams
        // Width is the screen minus 100dp and height 1.06 of that. Example: 1080px at density 3
        // gives 780 by 826.
        val screenWidth = Utils.getScreenWidth(false) - Utils.dp2px(100f)
        layoutParams.width = screenWidth
        layoutParams.height = ((screenWidth * 1.06).toInt())
        // 草稿箱
        dialog.findViewById<View>(R.id.wy_dialog_sact_draft).setOnClickListener {
            // The draft, left and right options dismiss and then report 0, 1 and 2, each along
            // with the context.
            dialog.dismiss()
            onMyListener?.onListener(context, 0)
        }
        val draftNumber = dialog.findViewById<TextView>(R.id.wy_dialog_sact_draft_count)
        val keys = SPSendAuctionDraftUtil.getKeys()
        // The draft count is the number of saved draft keys, or 0 when getKeys returns null.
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
        // A new dialog on every call, with the root forced to screen width; it closes only through
        // its close button or a cancel.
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
     * 发布拍卖，图片样例
     */
    fun showSendAuctionImgDemo1(context: Context) {
        val layout = R.layout.wy_dialog_send_auction_img_demo1
        val gravity = Gravity.BOTTOM
        val cancelable = true
        // Same handling as showSendAuctionImgDemo, with a different layout that reuses the same
        // view ids.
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
        // Width is the screen minus 100dp and height 0.75 of that. Example: 780 wide gives 585
        // high. Both buttons only dismiss.
        val parentWidth = Utils.getScreenWidth(false) - Utils.dp2px(100f)
        parent.width = parentWidth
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
        // Same sizing as showSendAuctionRealName, applied to the hint layout, which reuses the
        // same root and button ids.
        val parentWidth = Utils.getScreenWidth(false) - Utils.dp2px(100f)
        parent.width = parentWidth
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
        // Height is 0.69 of the width. Example: 780 wide gives 538 high, because 538.2 is
        // truncated.
        val parentWidth = Utils.getScreenWidth(false) - Utils.dp2px(100f)
        parent.width = parentWidth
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
        // Same sizing rule as showSendAuctionRealNameHint1, applied to the second hint layout.
        val parentWidth = Utils.getScreenWidth(false) - Utils.dp2px(100f)
        parent.width = parentWidth
        parent.height = (parentWidth * 0.69).toInt()
        dialog.findViewById<View>(R.id.wy_dialog_sarnh2_btn).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /** 初次设置默认首页 */
    fun showSetHomeSelect(
        dialog: Dialog?,
        context: Context?,
        showHint: Boolean,
        onMyListener: OnMyListener,
        mustShow: Boolean = false,
        showSelectType: String?
    ): Dialog? {
        // Returns null without a context or a login, and also once the choice has been shown
        // before (flag "1"), unless mustShow is set.
        val mContext = context ?: return null
        // 未登录
        if (!SPUserUtil.isLogin()) return null
        // 不是第一次
        if (!mustShow && SPSystemUtil.isShowHomeDefault() == "1") return null

        if (dialog == null) {
            // Full width and isCancel false, so only the cancel and sure buttons close it.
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
            // Starts from the saved home choice, replaced by showSelectType when that is
            // non-empty.
            selectType.element = SPUserUtil.homeSelect
            if (!showSelectType.isNullOrEmpty()) selectType.element = showSelectType
            val ivHome = extDialog.findViewById<ImageView>(R.id.wy_dhs_select_home)
            val ivSeconds = extDialog.findViewById<ImageView>(R.id.wy_dhs_select_seconds)
            // "0" checks the seconds option and "1" the home option; any other value leaves both
            // unchecked.
            if (selectType.element == "0") {
                ivSeconds.setImageResource(R.drawable.wy_checked)
            }
            // Each option's listener gets its own icon, the shared choice and the other option's
            // icon.
            ivSeconds.setOnClickListener(
                SecondsClickListener(ivSeconds, selectType, ivHome)
            )
            if (selectType.element == "1") {
                ivHome.setImageResource(R.drawable.wy_checked)
            }
            ivHome.setOnClickListener(
                HomeClickListener(ivHome, selectType, ivSeconds)
            )

            // showHint switches between the hint block and the top spacer, so exactly one of the
            // two is visible.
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
            // Sure also receives the original showSelectType and showHint alongside the shared
            // current choice.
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
            // Name and ID number are each limited by their own integer resource and block
            // newlines.
            val edName = extDialog.findViewById<EditText>(R.id.wy_dialog_seii_5)
            edName.filters = arrayOf(
                InputFilter.LengthFilter(Utils.getIntegerFromValues(R.integer.wy_max_identity_name_length)),
                ViewUtil.NotNewlineInputFilter()
            )
            // Both fields are prefilled from the saved merchant info, which may be null.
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
            // Save receives both fields and reads their text when tapped.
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
        val mContext = context ?: return null
        val mData = data ?: return null
        if (dialog == null) {
            // Wrap-width centred dialog, cancellable by default.
            val extDialog = initDialog(
                mContext,
                R.layout.wy_dialog_sign_day,
                Gravity.CENTER,
                false,
                listener = onMyListener
            )

            // Toggle state shared with the click listener
            val toggled = Ref.BooleanRef()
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
            // Consecutive days, parsed from signin_record; this number drives both the headline
            // and the cell styling below.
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
            // Rewards are read only when at least seven entries exist; otherwise every day shows
            // +0.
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

            // One view of each kind per day, added in day order, so index i belongs to day i + 1.
            val lists1 = mutableListOf<View>()
            val lists2 = mutableListOf<View>()
            val lists3 = mutableListOf<View>()

            extDialog.findViewById<TextView>(R.id.wy_dialog_sign_day_1)
                .text = mData.signin_record?.signin_desc

            val dialog2 = extDialog.findViewById<View>(R.id.wy_dialog_sign_day_2)
            val day1Title = dialog2.findViewById<TextView>(R.id.wy_include_dialog_sign_day_0)
            day1Title.text = "第1天"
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

            // The sign button's listener gets the whole model and the caller's listener.
            extDialog.findViewById<View>(R.id.wy_dialog_sign_day_10)
                .setOnClickListener(
                    SignDayClickListener(
                        mData,
                        onMyListener
                    )
                )

            // 签到的天数处理 0-7
            if (days in 0..7) {
                // The first `days` cells get the signed style, and the last of them, at index days
                // - 1, is marked as today. Example: days 3 styles cells one and two as past and
                // cell three as today. Days 0 styles none, and 9 fails the range check, so none.
                for (index in 0 until days) {
                    val signTextView = lists1[index] as TextView
                    val signView = lists2[index]
                    signView.background = Utils.getDrawableFromValues(R.drawable.wy_shape_bg_fdf3ef_sr_cblbr_c)
                    val signImageView = lists3[index] as ImageView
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

    /**
     * 签到成功对话框
     */
    fun showSignOk(tDialog: Dialog?, context: Context?, data: SignDayM?, listener: OnMyListener?): Dialog? {
        if (context == null) {
            return null
        }
        if (data == null) {
            return null
        }
        var dialog = tDialog
        if (dialog == null) {
            // Not cancellable; the listener reaches initDialog but is never attached there because
            // isCancel is false.
            dialog = initDialog(context, R.layout.wy_dialog_sign_ok, Gravity.CENTER, false, listener = listener)
            val signDays = Utils.parseInt(data.signin_record?.days)
            val signin = data.signin
            var toads = 0
            if (signin != null && signin.size >= 7) {
                // The reward for the current day count: days 1 to 7 read signin[days - 1].
                // Example: days 3 reads signin[2], while 0 or 8 gives 0.
                toads = when (signDays) {
                    1 -> Utils.parseInt(signin[0]?.rabbit)
                    2 -> Utils.parseInt(signin[1]?.rabbit)
                    3 -> Utils.parseInt(signin[2]?.rabbit)
                    4 -> Utils.parseInt(signin[3]?.rabbit)
                    5 -> Utils.parseInt(signin[4]?.rabbit)
                    6 -> Utils.parseInt(signin[5]?.rabbit)
                    7 -> Utils.parseInt(signin[6]?.rabbit)
                    else -> 0
                }
            }
            // A full week switches the headline and adds the extra-reward wording, with the
            // highlight shifted to index 4.
            if (signDays == 7) {
                (dialog.findViewById<View>(R.id.wy_dialog_sign_ok_0) as TextView).text = "满签成功"
                ViewUtil.setTextColorSpan(
                    dialog.findViewById(R.id.wy_dialog_sign_ok_2), "获得额外+${toads}兔头",
                    arrayOf("+${toads}"), arrayOf(4), "#F8A233"
                )
            } else {
                (dialog.findViewById<View>(R.id.wy_dialog_sign_ok_0) as TextView).text = "签到成功"
                ViewUtil.setTextColorSpan(
                    dialog.findViewById(R.id.wy_dialog_sign_ok_2), "获得+${toads}兔头",
                    arrayOf("+${toads}"), arrayOf(2), "#F8A233"
                )
            }
            // back(0, reward) fires while the dialog is being built, before any tap, and only for
            // a newly built dialog.
            listener?.back(0, toads.toString())
            ViewUtil.setTextColorSpan(
                dialog.findViewById(R.id.wy_dialog_sign_ok_1), "恭喜您，您已连续签到${signDays}天",
                arrayOf(signDays.toString()), arrayOf(10), "#F8A233"
            )
            // The button's listener gets the dialog, the model, the listener and the context.
            dialog.findViewById<View>(R.id.wy_dialog_sign_ok_3).setOnClickListener(SignOkClickListener(dialog, data, listener, context))
            dialog.show()
        } else {
            dialog.show()
        }
        return dialog
    }

    /**
     * 滑动知情同意书
     */
    fun showSlidingConsent(tDialog: Dialog?, context: Context, data: String?, titleStr: String, agreeStr: String, onMyListener: OnMyListener): Dialog {
        var dialog = tDialog
        if (dialog == null) {
            // The caller's listener is wrapped and handed to initDialog, so a cancel goes through
            // SlidingConsentDismissListener.
            dialog = initDialog(context, R.layout.wy_dialog_zan_cun_protocol, Gravity.CENTER, true, listener = SlidingConsentDismissListener(onMyListener))
            (dialog.findViewById<View>(R.id.wy_dialog_zcp_0) as TextView).text = titleStr
            val content = dialog.findViewById<TextView>(R.id.wy_dialog_zcp_1)
            content.setOnClickListener(SlidingConsentTextClickListener(titleStr, context, data, onMyListener, agreeStr))
            // Content is rendered from HTML through Utils.fromHtml, and tapping the text has its
            // own listener.
            content.text = Utils.fromHtml(data)
            // shared between the agree button, the scroll listener and the post-layout check
            val isScroll = Ref.BooleanRef()
            val btn7 = dialog.findViewById<TextView>(R.id.wy_dialog_zcp_7)
            // The agree button, the scroll listener and the posted check share isScroll and btn7.
            btn7.setOnClickListener(SlidingConsentAgreeClickListener(dialog, isScroll, titleStr, context, data, onMyListener, agreeStr))
            val textView9 = dialog.findViewById<NestedScrollView>(R.id.wy_dialog_zcp_9)
            textView9.setOnScrollChangeListener(SlidingConsentScrollListener(textView9, isScroll, btn7, titleStr, context, data, onMyListener, agreeStr))
            textView9.post(SlidingConsentScrollRunnable(textView9, isScroll, btn7, titleStr, context, data, onMyListener, agreeStr)) //加载完之后进行判断，是不是同意按钮显示出来
            dialog.show()
        } else {
            dialog.show()
        }
        return dialog
    }

    /**
     * 用户主页，帖子
     */
    fun showUserHomePostMenu(tDialog: Dialog?, context: Context?, onMyListener: OnMyListener, source: String?): Dialog? {
        if (context == null) {
            return null
        }
        var dialog = tDialog
        if (dialog == null) {
            val list = ArrayList<CommonDialogBean>()
            list.add(CommonDialogBean("驳回原因"))
            // Source "6" gets only the first option. Example: "6" gives one row, while any other
            // value, including null, gives three.
            if (source != "6") {
                list.add(CommonDialogBean("重新编辑"))
                list.add(CommonDialogBean("删除帖子"))
            }
            // Delegates to showCommon4 with a null dialog, so a new list sheet is built and the
            // tapped CommonDialogBean comes back through onResultLis.
            dialog = showCommon4(dialog, context, CommonDialogM(list), onMyListener)
        } else {
            dialog.show()
        }
        return dialog
    }

    /**
     * 用户主页，帖子 1
     */
    fun showUserHomePostMenu1(tDialog: Dialog?, context: Context?, onMyListener: OnMyListener): Dialog? {
        if (context == null) {
            return null
        }
        var dialog = tDialog
        if (dialog == null) {
            val list = ArrayList<CommonDialogBean>()
            list.add(CommonDialogBean("分享帖子"))
            list.add(CommonDialogBean("删除帖子"))
            // Two fixed options, built through showCommon4 like the post menu.
            dialog = showCommon4(dialog, context, CommonDialogM(list), onMyListener)
        } else {
            dialog.show()
        }
        return dialog
    }

    /**
     * 用户主页，视频
     */
    fun showUserHomeVideoMenu(tDialog: Dialog?, context: Context?, onMyListener: OnMyListener): Dialog? {
        if (context == null) {
            return null
        }
        var dialog = tDialog
        if (dialog == null) {
            val list = ArrayList<CommonDialogBean>()
            list.add(CommonDialogBean("未通过原因"))
            list.add(CommonDialogBean("删除视频"))
            // Two fixed options, built through showCommon4 like the post menu.
            dialog = showCommon4(dialog, context, CommonDialogM(list), onMyListener)
        } else {
            dialog.show()
        }
        return dialog
    }

    /**
     * 视频分享
     */
    fun showVideoListShare(tDialog: Dialog?, context: Activity?, data: VideoListBean?, onMyListener: OnMyListener): Dialog? {
        if (context == null) {
            return null
        }
        // A null video returns null before any dialog is built.
        data ?: return null
        var dialog = tDialog
        if (dialog == null) {
            dialog = initDialog(context, R.layout.wy_dialog_video_list_share, Gravity.BOTTOM, true, listener = onMyListener)
            // The edit entry is wired only for the user's own video and is hidden for anyone
            // else's.
            if (SPUserUtil.isMyself(data.uid)) {
                dialog.findViewById<View>(R.id.wy_dialog_vls_4).setOnClickListener(VideoShareEditClickListener(data, onMyListener, context))
            } else {
                dialog.findViewById<View>(R.id.wy_dialog_vls_4).visibility = View.GONE
            }
            dialog.findViewById<View>(R.id.wy_dialog_vls_0).setOnClickListener(VideoShareWechatClickListener(dialog, data, onMyListener, context))
            dialog.findViewById<View>(R.id.wy_dialog_vls_1).setOnClickListener(VideoShareMomentsClickListener(dialog, data, onMyListener, context))
            // kept across clicks of the same dialog
            val qqMgr = Ref.ObjectRef<Any?>()
            // The QQ listener keeps its state in qqMgr, which stays with this dialog across taps.
            dialog.findViewById<View>(R.id.wy_dialog_vls_2).setOnClickListener(VideoShareQqClickListener(qqMgr, data, onMyListener, context))
            dialog.findViewById<View>(R.id.wy_dialog_vls_3).setOnClickListener(VideoShareWeiboClickListener(data, onMyListener, context))
            // The report listener gets only the dialog.
            dialog.findViewById<View>(R.id.wy_dialog_vls_6).setOnClickListener(VideoShareReportClickListener(dialog))
            dialog.show()
        } else {
            dialog.show()
        }
        return dialog
    }

    /**
     * 酒趴立即加入码
     */
    fun showWinePartyQrCode(tDialog: Dialog?, context: Context?, code: String?, codeImg: String?): Dialog? {
        if (context == null) {
            return null
        }
        var dialog = tDialog
        if (dialog == null) {
            // Wrap-width over a 0.5 dim. The code text and QR image are set only when built, so a
            // reused dialog keeps its first code.
            dialog = initDialog(context, R.layout.wy_dialog_wine_party_qrcode, Gravity.CENTER, false, dimAmount = 0.5F)
            PictureUtil.loadImage(context, dialog.findViewById(R.id.wy_dialog_wp_qrcode_0), codeImg, R.drawable.wy_default_grey_1)
            (dialog.findViewById<View>(R.id.wy_dialog_wp_qrcode_1) as TextView).text = code
            dialog.show()
        } else {
            dialog.show()
        }
        return dialog
    }
}
