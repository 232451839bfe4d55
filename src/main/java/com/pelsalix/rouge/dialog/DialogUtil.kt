package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.DialogAfterServiceReturnMethodAdapter
import com.pelsalix.rouge.adapter.MyBannerImageAdapter
import com.pelsalix.rouge.db.SPAdUtil
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.model.MyBannerImageAdapterM
import com.pelsalix.rouge.model.PickUpDateRangeUseBean
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.SmileUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.youth.banner.Banner

object DialogUtil {

    /** 通用参数 操作取消 */
    const val cancelType = -999

    private fun initKnowWineEditTasteSeekBar(includeView: View, labelColor1: String, labelColor2: String, labelColor3: String, labelColor4: String, labelColor5: String, labelColor6: String, onMyListener: OnMyListener?) {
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
        // The six labels map in order to views 2 and 9 to 13, the same order in which they are
        // passed to the seek bar listener.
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
        val win = dialog.window
        if (win != null) {
            if (isWithMatchParent) {
                win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                win.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            win.setGravity(gravity)
            // 设置灰色背景
            val winLp = win.attributes
            // The dim amount applies to every gravity; the centre branch below sets it again.
            win.setDimAmount(dimAmount)
            win.attributes = winLp

            when (gravity) {
                Gravity.BOTTOM -> {
                    win.setWindowAnimations(R.style.wyDialogWindowButtonAnim)
                }

                Gravity.CENTER -> {
                    // Layout-in-screen is applied only to centred dialogs without text input.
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
            // The window never resizes for the soft keyboard, whatever the gravity.
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    fun initCommentView(fa: FragmentActivity?, smileUtil: SmileUtil?, smileView: View?, smileBtn: ImageView?, sendView: ImageView, checkBox: CheckBox, checkBoxClickView: View, xy1View: View, ed: EditText, onMyListener: OnMyListener?, contentIsMust: Boolean = false) {
        // Without an activity no listener is attached and the field does not take focus.
        if (fa == null) {
            return
        }
        // 两个标记都会在各监听中被修改
        val isSmileViewShow = BooleanArray(1)
        val isChecked = BooleanArray(1)
        isChecked[0] = SPUserUtil.isCheckCommentProtocol
        sendView.setOnClickListener(CommentSendClickListener(isSmileViewShow, onMyListener, ed, smileUtil))
        // 初始化Check
        if (SPUserUtil.isCheckCommentProtocol) {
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
                xy1View.setOnClickListener(CommentProtocolClickListener(fa))
            }
        }


        //下边对软键盘进行处理 设置软键盘出现的时候，表情图标不显示，点击表情图标 软件盘消失并显示表情面板
        ed.filters = arrayOf<InputFilter>(ViewUtil.NotNewlineInputFilter())
        ed.addTextChangedListener(CommentTextWatcher(ed, isChecked, isSmileViewShow, sendView, smileUtil, smileBtn))
        //设置点击默认输入框选择并显示软件盘
        ed.setOnClickListener(CommentEditClickListener(isChecked, isSmileViewShow, sendView, smileUtil, smileBtn))
        // The emoji button and panel are wired only when a panel view exists.
        smileView?.let {
            smileBtn?.setOnClickListener(CommentSmileClickListener(smileUtil, smileBtn, fa, ed))
            smileUtil?.initView(smileView, fa, CommentSmileCallback(isSmileViewShow, ed, sendView, isChecked, contentIsMust))
        }
        // Focus is requested last, after all listeners are attached.
        ed.requestFocus()
    }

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
        dialog.setContentView(layoutId)
        dialog.setCancelable(isCancel)
        if (isCancel) {
            // A cancel listener is attached only to cancelable dialogs.
            dialog.setOnCancelListener(InitDialogCancelListener(layoutId, isCancel, listener, gravity, isWithMatchParent, dimAmount, canInput))
        }
        // Touching outside dismisses the dialog only when it is cancelable.
        dialog.setCanceledOnTouchOutside(isCancel)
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
        if (imgList.isNotEmpty()) {
            val oldAdTime = Utils.parseLong(SPAdUtil.uSMAd)
            var newAdTime = oldAdTime
            for (m in imgList) {
                val adTime = Utils.parseLong(m.otherStr1)
                if (adTime > newAdTime) {
                    newAdTime = adTime
                }
                if (adTime > oldAdTime) {
                    showList.add(m)
                }
            }
            // The stored time moves to the newest entry before the context check, so these entries
            // are not offered again even when null is returned below.
            SPAdUtil.uSMAd = newAdTime.toString()
        }
        // Returns null when nothing is new, even if a dialog was passed in.
        if (showList.isEmpty()) {
            return null
        }
        if (context == null) {
            return null
        }
        val mDialog: Dialog = if (dialog == null) {
            initDialog(context, R.layout.wy_dialog_ad, Gravity.CENTER, false, listener = onMyListener).apply {
                val banner: Banner = findViewById(R.id.wy_dialog_ad_0)
                banner.setAdapter(MyBannerImageAdapter(), false)
                banner.setBannerRound(Utils.getDimension(R.dimen.wy_corner_radius_card))
                ViewUtil.initBannerIndicator(context, banner)
                banner.setDatas(showList)
                banner.setOnBannerListener(ShowAdBannerListener(context, showList, onMyListener))
                //关闭点击
                this.findViewById<View>(R.id.wy_dialog_ad_1).setOnClickListener(ShowAdClickListener(this, context, showList, onMyListener))
                // 销毁事件
                this.setOnDismissListener(ShowAdDismissListener(banner))
                this.show()
            }
        } else {
            // A passed-in dialog is shown as it is; the banner data is only set when the dialog is
            // first built.
            dialog.show()
            dialog
        }
        return mDialog
    }

    fun showAfterServiceMoreTime(dialog: Dialog?, context: Context?, adapter: DialogAfterServiceReturnMethodAdapter?, dataList: MutableList<PickUpDateRangeUseBean>?, onMyListener: OnMyListener): Dialog? {
        if (context == null) {
            return null
        }
        if (adapter == null) {
            return null
        }
        return if (dialog == null) {
            // This dialog is not cancelable, so back and outside touches do nothing and no cancel
            // listener is set; the button is its only close action.
            val mDialog = initDialog(context, R.layout.wy_dialog_after_service_more_time, Gravity.BOTTOM, true, false).apply {
                val rv02: RecyclerView = findViewById(R.id.wy_dialog_asmt_2)
                rv02.layoutManager = LinearLayoutManager(context)
                rv02.adapter = adapter
                // The list is handed to the adapter only when the dialog is first built.
                adapter.setList(dataList)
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

    fun showAfterServiceSubmit(context: Context?, onMyListener: OnMyListener) {
        if (context == null) {
            return
        }
        // A new, non-cancelable dialog is built on every call; only the view below closes it.
        val mDialog = initDialog(context, R.layout.wy_dialog_after_service_submit, Gravity.CENTER, true, false)
        //关闭点击
        mDialog.findViewById<View>(R.id.wy_dialog_ass_0).setOnClickListener(AfterServiceSubmitClickListener(mDialog, onMyListener))
        mDialog.show()
    }

}
