package com.pelsalix.rouge.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.Common3DialogAdapter
import com.pelsalix.rouge.adapter.Common4DialogAdapter
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.model.CityM
import com.pelsalix.rouge.model.CommonDialogBean
import com.pelsalix.rouge.model.CommonDialogM
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import kotlin.jvm.internal.Ref

/**
 * Each show* function builds its dialog only when it receives null. A non-null dialog is just
 * shown again, so every other argument applies only to the first build. Callers keep the returned
 * dialog and pass it back in.
 */
object DialogUtil {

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
                    gravity = Gravity.BOTTOM, isFullWidth = true,
                    listener = onMyListener
                )
            val sexMan = mDialog.findViewById<View>(R.id.wy_dialog_cs_1)
            // Only the exact strings "男" or "女" pre-highlight an option. Any other value,
            // including null, leaves both options in their default look.
            if (selectType == "男") {            //设置默认选中男
                sexMan.background = Utils.getDrawableFromValues(R.drawable.wy_dialog_chose_man_1)
            }
            sexMan.setOnClickListener {
                mDialog.dismiss()
                // The listener receives the same literal used for pre-selection, so a stored
                // result can be passed back as selectType.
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

            // The cancel view only dismisses the dialog and never calls the listener.
            mDialog.findViewById<View>(R.id.wy_dialog_cs_0).setOnClickListener {
                mDialog.dismiss()
            }
            mDialog.show()
            return mDialog
        } else {
            // The dialog is reshown as it was first built. A different selectType passed now is
            // ignored.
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
            val mDialog = initDialog(
                context = activity, layoutId = R.layout.wy_dialog_chose_picture,
                gravity = Gravity.BOTTOM, isFullWidth = true
            )

            // Both options and cancel only dismiss the dialog. None of them reports a result.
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

        // A null data returns null before the reuse branch, so an existing picker is not shown
        // either.
        if (data == null) return null

        if (view == null) {

            // The picker shows 5 rows at double line spacing. A tap outside it cancels the picker.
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

            // In dialog mode the picker's container is pinned to the bottom at full width with no
            // side margins. The window is then given the same bottom, full-width setup.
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

                initWindow(mDialog, gravity = Gravity.BOTTOM, isFullWidth = true)
            }

            // The three levels are passed together for a linked picker. A reused picker keeps the
            // data it was built with.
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
        var res = dialog

        // A null context returns null, even when a dialog was passed in.
        if (context == null) return null

        if (dialog == null) {
            val mDialog =
                initDialog(
                    context = context, layoutId = R.layout.wy_dialog_common, gravity = Gravity.CENTER,
                    isFullWidth = true, isCancelable = isCancel, listener = onMyListener
                )

            // When spnStr is given, it replaces content. LinkMovementMethod is needed for
            // clickable spans in it to receive taps.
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
            left.setTextColor(Utils.parseColor(leftTextColor))
            left.setOnClickListener {
                mDialog.dismiss()
                // The left button always dismisses the dialog and reports "0".
                onMyListener?.onResultLis("0")
            }
            val right = mDialog.findViewById<TextView>(R.id.wy_dialog_common_4)
            right.text = rightString
            right.setTextColor(Utils.parseColor(rightTextColor))
            right.setOnClickListener {
                // The right button reports "1". It closes the dialog only when clickRightDismiss
                // is true, so the caller may have to dismiss it.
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
                    isFullWidth = true, isCancelable = isCancel, listener = onMyListener
                )

            // A null or empty title hides the title view. Here a layout gap is avoided, while
            // showCommon1_1 always sets its title.
            if (title == null || title.isEmpty()) {
                val contentV = mDialog.findViewById<TextView>(R.id.wy_dialog_common2_3)
                contentV.visibility = View.GONE
            } else {
                val contentV = mDialog.findViewById<TextView>(R.id.wy_dialog_common2_3)
                contentV.text = title
            }

            val contentV = mDialog.findViewById<TextView>(R.id.wy_dialog_common2_0)
            // contentViewGravity takes Gravity flags, for example Gravity.CENTER or Gravity.START.
            contentV.gravity = contentViewGravity
            contentV.text = content

            val right = mDialog.findViewById<TextView>(R.id.wy_dialog_common2_2)
            right.text = rightString
            right.setTextColor(Utils.parseColor(rightTextColor))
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
                    gravity = Gravity.CENTER, isFullWidth = true, isCancelable = isCancel, listener = onMyListener
                )

            val contentV = mDialog.findViewById<TextView>(R.id.wy_dialog_common2_3)
            contentV.text = title

            val contentVV = mDialog.findViewById<TextView>(R.id.wy_dialog_common2_0)
            contentVV.gravity = contentViewGravity
            contentVV.text = content

            val left = mDialog.findViewById<TextView>(R.id.wy_dialog_common_1_1_left)
            left.text = leftString
            left.setTextColor(Utils.parseColor(leftTextColor))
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
        // Unlike the other centered dialogs, this one is built without full width.
        val res: Dialog

        if (dialog == null) {
            val mDialog =
                initDialog(
                    context = context, layoutId = R.layout.wy_dialog_common_1, gravity = Gravity.CENTER,
                    isFullWidth = false, isCancelable = isCancel, listener = onMyListener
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

            // When both content and spnStr are given, spnStr is set last and wins. When both are
            // null, the layout's own text stays.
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

            // The end text is shown only when it is non-empty. Its tap reports "2" but leaves the
            // dialog open.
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
        // A null or empty list returns null, and an existing dialog is not shown.
        if (data.list.isNullOrEmpty()) return null

        return if (dialog == null) {
            val mDialog = initDialog(
                context = context, layoutId = R.layout.wy_dialog_common_3, gravity = Gravity.BOTTOM,
                isFullWidth = true, listener = onMyListener
            )

            val titleV = mDialog.findViewById<TextView>(R.id.wy_dialog_cpt_1)
            titleV.text = title
            val rv = mDialog.findViewById<RecyclerView>(R.id.wy_dialog_cpt_0)
            rv.layoutManager = LinearLayoutManager(context)
            val adapter = Common3DialogAdapter()
            adapter.setList(data.list)
            // The dialog is dismissed before the position check. A negative position closes it
            // without a callback.
            adapter.setOnItemClickListener { _, _, position ->
                mDialog.dismiss()
                if (position >= 0) {
                    // The chosen index is stored on data before the callback receives the selected
                    // list element.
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
        // data.list is read directly here, so it must be non-null. An empty list returns null.
        if (data.list.isEmpty()) return null

        return if (dialog == null) {
            val mDialog = initDialog(
                context = context, layoutId = R.layout.wy_dialog_common_3_1, gravity = Gravity.BOTTOM,
                isFullWidth = true
            )
            val root = mDialog.findViewById<View>(R.id.wy_dialog_comment_3_1)
            val lp = root.layoutParams
            // The root is widened to the screen width and wraps its height.
            lp.width = Utils.getScreenWidth(false)
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val titleV = mDialog.findViewById<TextView>(R.id.wy_dialog_comment_3_1_title)
            titleV.text = title
            // -1 means nothing is selected yet. The cell is shared by the row listener, the
            // confirm button and the default selection below.
            val selectPosition = Ref.IntRef()
            selectPosition.element = -1
            val btn = mDialog.findViewById<View>(R.id.wy_dialog_comment_3_1_btn)
            val btnText = btn.findViewById<TextView>(R.id.wy_include_bb)
            btnText.text = "确认"
            btnText.setOnClickListener {
                // Confirm does nothing until a row is picked or a valid default is given. Then it
                // dismisses the dialog and passes the element at that index.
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
                    data.setLastPosition(position)
                    selectPosition.element = position
                    // The button gets its active background once a row is selected. It is never
                    // reset to the inactive look.
                    btnText.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                }
            }
            rv.adapter = adapter
            // The default is applied after the adapter is attached. A value at or beyond the list
            // size makes confirm fail with an index out of bounds.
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
                isFullWidth = true, listener = onMyListener
            )
            val rv = mDialog.findViewById<RecyclerView>(R.id.wy_dialog_common4_0)
            rv.layoutManager = LinearLayoutManager(context)

            val adapter: BaseQuickAdapter<CommonDialogBean, BaseViewHolder> = Common4DialogAdapter()
            adapter.setList(data.list)
            // The listener receives the list element itself, not its index. A negative position
            // only dismisses the dialog.
            adapter.setOnItemClickListener { _, _, position ->
                mDialog.dismiss()
                if (position >= 0) {
                    onMyListener.onResultLis(data.list[position])
                }
            }

            // The close view dismisses without calling the listener.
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
}
