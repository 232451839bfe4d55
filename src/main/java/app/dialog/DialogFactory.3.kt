package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CommonDialogAdapter
import app.adapter.CommonDialogAdapter2
import app.cache.UserPrefs
import app.util.ImageUtils
import app.util.ResultCallback
import app.util.Utils
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.CityM
import com.pelsalix.rouge.model.CommonDialogBean
import com.pelsalix.rouge.model.CommonDialogM
import com.pelsalix.rouge.model.VideoListBean
import kotlin.jvm.internal.Ref

/**
 * dialog样式工厂类
 */

object DialogFactory {

    /**
     * 城市选择器，已创建过则直接显示
     */
    fun showCityPicker(
        pickerView: g.b.a.k.b<Any>?,
        context: Context,
        cityM: CityM?,
        listener: g.b.a.i.e_2
    ): g.b.a.k.b<Any>? {
        // A null cityM returns null and shows nothing, even when a picker already exists.
        cityM ?: return null
        // The picker is built only once. Callers must keep the returned instance and pass it back,
        // and later calls just show it again. cityM is loaded only at creation, so changed city
        // data is not applied to a picker that already exists.
        if (pickerView == null) {
            val builder = g.b.a.g.a(context, listener)
            builder.g(true)
            builder.d(Utils.parseColorOr("#EEEEEE"))
            builder.c(true)
            builder.e(5)
            builder.f(2.0f)
            builder.b(true)
            val newPicker: g.b.a.k.b<Any> = builder.a()
            val topBar: View = newPicker.i(R.id.rv_topbar)
            topBar.background = Utils.getDrawable(R.drawable.wy_shape_bg_ffffff_sr_ctltr_c)
            val pickerDialog: Dialog? = newPicker.j()
            // The picker may give no dialog. In that case the bottom layout and window style are
            // skipped, but the data is still loaded and the picker is still shown.
            if (pickerDialog != null) {
                pickerDialog.setCancelable(true)
                //底部铺满显示
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM
                )
                // Zero side margins with MATCH_PARENT let the sheet span the full width at the
                // bottom.
                params.leftMargin = 0
                params.rightMargin = 0
                val group: ViewGroup = newPicker.k()
                group.layoutParams = params
                DialogFactory.setWindowStyle(pickerDialog, Gravity.BOTTOM, true)
            }
            newPicker.B(cityM.item1, cityM.item2, cityM.item3)
            newPicker.w()
            return newPicker
        }
        pickerView.w()
        return pickerView
    }

    /**
     * 带标题，无副标题的dialog
     *
     */
    fun showCommonDialog(
        dialog: Dialog?,
        context: Context,
        title: String,
        content: String?,
        spannableString: SpannableString?,
        leftText: String,
        rightString: String,
        callback: ResultCallback?,
        isCancel: Boolean,
        subString: String?,
        isTop: Boolean
    ): Dialog {
        // A passed-in dialog is only shown again. None of the new texts, callback or flags are
        // applied to it.
        return if (dialog == null) {
            val newDialog: Dialog = createDialog(
                context,
                R.layout.wy_dialog_common_1,
                17,
                false,
                isCancel,
                callback = callback
            )
            val tv_title = newDialog.findViewById<TextView>(R.id.wy_dialog_common_1_0)
            tv_title.text = title
            //是否允许点击标题
            if (isTop) {
                // This mutable counter starts at zero and is held by the title listener, so its
                // value carries over between taps on the same dialog.
                val mTopClick = Ref.IntRef()
                mTopClick.element = 0
                tv_title.setOnClickListener(CallbackTypeTwoClick(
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
                val tv_content = newDialog.findViewById<TextView>(R.id.wy_dialog_common_1_2)
                tv_content.text = content
            }
            // When both content and spannableString are given, the spannable wins because it is
            // set last on the same view. LinkMovementMethod is needed for taps on clickable spans
            // to reach them.
            if (spannableString != null) {
                newDialog.findViewById<TextView>(R.id.wy_dialog_common_1_2).also {
                    it.text = spannableString
                    it.movementMethod = LinkMovementMethod.getInstance()
                }
            }

            newDialog.findViewById<TextView>(R.id.wy_dialog_common_1_4).also {//左按钮
                it.text = leftText
                it.setOnClickListener(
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
                it.text = rightString
                it.setOnClickListener(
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
            // The sub view is shown and wired only for a non-empty subString. Otherwise it keeps
            // the visibility the layout gives it.
            if (subString != null && subString.isNotEmpty()) {
                newDialog.findViewById<TextView>(R.id.wy_dialog_common_1_5).also {
                    it.visibility = View.VISIBLE
                    it.text = subString
                    it.setOnClickListener(
                        CallbackClickListener2(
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

    fun showVideoShareDialog(
        dialog: Dialog?,
        activity: Activity?,
        bean: VideoListBean?,
        onMyListener: ResultCallback
    ): Dialog?{
        // A null activity or bean returns null without showing a passed-in dialog.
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
            // The vls_4 action is wired only when the bean's uid is the current user. For anyone
            // else the view is hidden.
            val uid = UserPrefs.instance.isCurrentUser(bean.uid)
            if (uid) dialog.findViewById<View>(R.id.wy_dialog_vls_4).setOnClickListener(
                    CallbackClickListener(bean, onMyListener, activity))
            else dialog.findViewById<View>(R.id.wy_dialog_vls_4).visibility = View.GONE

            dialog.findViewById<View>(R.id.wy_dialog_vls_0).setOnClickListener(ShareClickListener2(
                dialog,
                bean,
                onMyListener,
                activity
            ))
            dialog.findViewById<View>(R.id.wy_dialog_vls_1).setOnClickListener(VideoShareClickListener(
                dialog,
                bean,
                onMyListener,
                activity
            ))
            // This holder starts empty and is owned by the download listener, which can fill it
            // and keep it across taps.
            val mNotifCompat = Ref.ObjectRef<NotificationCompat.Builder?>()
            mNotifCompat.element = null
            dialog.findViewById<View>(R.id.wy_dialog_vls_2).setOnClickListener(
                VideoDownloadClickListener(
                    mNotifCompat,
                    bean,
                    onMyListener,
                    activity
                )
            )
            dialog.findViewById<View>(R.id.wy_dialog_vls_3).setOnClickListener(ShareUrlCopyClickListener(
                bean,
                onMyListener,
                activity
            ))
            dialog.findViewById<View>(R.id.wy_dialog_vls_6).setOnClickListener(DismissDialogClickListener3(dialog))
            dialog.show()
            return dialog
        } else {
            dialog.show()
        }
        return dialog
    }


    fun showCommonListDialog(dialog: Dialog?, context: Context?, title: String, commonDialog: CommonDialogM?, onMyListener: ResultCallback)
    : Dialog?{
        // A null context, model or list, or an empty list, returns null. In that case even a
        // passed-in dialog is not shown again.
        context ?: return null
        commonDialog ?: return null
        val list = commonDialog.list
        list ?: return null
        if (list.isEmpty()) return null
        return if (dialog == null) {
            val new = createDialog(context, R.layout.wy_dialog_common_3, 80, true,
                    callback = onMyListener)
            val tvTitle = new.findViewById<TextView>(R.id.wy_dialog_cpt_1)
            tvTitle.text = title
            val rvList = new.findViewById<RecyclerView>(R.id.wy_dialog_cpt_0)
            rvList.layoutManager = LinearLayoutManager(context)
            val adapter = CommonDialogAdapter()
            // The list is handed to the adapter, and the click listener also keeps commonDialog,
            // so both refer to the same model.
            adapter.g0(commonDialog.list)
            adapter.o0(CommonDialogItemClick(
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

    fun showCommentListDialog(dialog: Dialog?, context: Context?, title: String, data: CommonDialogM, onMyListener: ResultCallback,
    element: Int): Dialog? {
        context ?: return null
        // An empty list returns null and does not show a passed-in dialog.
        if (data.list.isEmpty()) return null
        return if (dialog == null) {
            val newDialog =
                createDialog(context, R.layout.wy_dialog_common_3_1, 80, true)
            val view = newDialog.findViewById<View>(R.id.wy_dialog_comment_3_1)
            val vp = view.layoutParams
            // The content view is forced to the full screen width, and its height wraps the list.
            Utils.getScreenWidth(false).apply {
                vp.width = this
            }
            vp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            newDialog.findViewById<TextView>(R.id.wy_dialog_comment_3_1_title).text = title
            val index: Ref.IntRef = Ref.IntRef()
            // -1 means nothing is selected. The item listener and the confirm button share this
            // holder, so a tap on an item is what the confirm button later reads.
            index.element = -1
            val btnClick =
                newDialog.findViewById<View>(R.id.wy_dialog_comment_3_1_btn).findViewById<TextView>(R.id.wy_include_bb)
            // The confirm label is fixed here, whatever text the included layout has.
            btnClick.text = "确认"
            btnClick.setOnClickListener(
                IndexSelectClick(
                    newDialog, index, title, onMyListener, context,
                    data, element
                )
            )
            val rvList = newDialog.findViewById<RecyclerView>(R.id.wy_dialog_comment_3_1_rv)
            rvList.layoutManager = LinearLayoutManager(context)
            val adapter = CommonDialogAdapter()
            adapter.g0(data.list)
            adapter.o0(
                    CommonDialogItemSelectClickListener(adapter,
                            index, btnClick, title, onMyListener, context, data, element))
            rvList.adapter = adapter
            //有默认选中项时，同步选中位置并点亮确认按钮
            if (element >= 0) {
                // lastPosition and index are both set to element so the model and the confirm
                // button agree on the starting selection.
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

    fun showRejectDialog(dialog: Dialog?, context: Context?, onMyListener: ResultCallback, type: String?): Dialog? {
        context ?: return null
        return if (dialog == null) {
            val list = ArrayList<CommonDialogBean>()
            list.add(CommonDialogBean("驳回原因"))
            // Type "6" gets only the reason entry. Any other type, null included, gets three
            // entries.
            if (type != "6") {
                list.add(CommonDialogBean("重新编辑"))
                list.add(CommonDialogBean("删除帖子"))
            }
            val commonDialogM = CommonDialogM(list)
            // dialog is null in this branch and the list is never empty, so this always builds a
            // new sheet and never hits the early null returns.
            val newDialog = showBottomListDialog(dialog, context, commonDialogM, onMyListener)
            newDialog
        } else {
            dialog.show()
            dialog
        }
    }

    fun showContentDialog(
        dialog: Dialog?,
        context: Context?,
        content: String?,
        leftString: String,
        rightString: String,
        onMyListener: ResultCallback?,
        leftTextColor: String,
        rightTextColor: String,
        isCancel: Boolean,
        dismissOnClick: Boolean,
        spannableString: SpannableString?
    ): Dialog? {
        context ?: return null
        // A passed-in dialog is shown as it is. New texts, colors and flags are ignored.
        return if (dialog == null) {
            val newDialog = createDialog(context, R.layout.wy_dialog_common, 17, true,
                    isCancel, callback = onMyListener)
            //有些页面是要用text形式，有些页面是要用超链接形式
            if (spannableString != null) {
                newDialog.findViewById<TextView>(R.id.wy_dialog_common_0).also {
                    it.text = spannableString
                    it.movementMethod = LinkMovementMethod.getInstance()
                }
            } else {
                // A null content leaves the message view empty.
                newDialog.findViewById<TextView>(R.id.wy_dialog_common_0).text = content
            }
            newDialog.findViewById<TextView>(R.id.wy_dialog_common_2).also {//左按钮
                it.text = leftString
                it.setTextColor(Utils.parseColorOr(leftTextColor))
                it.setOnClickListener(
                    ContentDialogLeftClickListener(newDialog, spannableString, content, leftString,
                            leftTextColor, onMyListener, rightString, rightTextColor, dismissOnClick))
            }
            newDialog.findViewById<TextView>(R.id.wy_dialog_common_4).also {//右按钮
                it.text = rightString
                it.setTextColor(Utils.parseColorOr(rightTextColor))
                it.setOnClickListener(
                    ContentDialogRightClickListener(newDialog, spannableString, content, leftString,
                            leftTextColor, onMyListener, rightString, rightTextColor, dismissOnClick))
            }
            newDialog.show()
            newDialog
        } else {
            dialog.show()
            dialog
        }
    }


    fun showTitledDialog(dialog: Dialog?, context: Context?, content: String?, leftString: String, rightString: String,
    onMyListener: ResultCallback, leftTextColor: String, rightTextColor: String, title: String, isCancel: Boolean, gravity: Int)
    : Dialog? {
        context ?: return null
        // As with the other builders, a passed-in dialog is only shown again, and the new
        // arguments are not applied.
        return if (dialog == null) {
            val newDialog = createDialog(context, R.layout.wy_dialog_common_1_1, 17,
                    true, isCancel, callback = onMyListener)
            newDialog.findViewById<TextView>(R.id.wy_dialog_common2_3).text = title
            newDialog.findViewById<TextView>(R.id.wy_dialog_common2_0).also {
                // gravity applies only to the content text. The title keeps the layout's
                // alignment.
                it.gravity = gravity
                it.text = content
            }
            newDialog.findViewById<TextView>(R.id.wy_dialog_common_1_1_left).also {
                it.text = leftString
                it.setTextColor(Utils.parseColorOr(leftTextColor))
                it.setOnClickListener(
                    DismissThenSelectListener(newDialog, title, gravity, content, leftString,
                            leftTextColor, onMyListener, rightString, rightTextColor))
            }
            newDialog.findViewById<TextView>(R.id.wy_dialog_common_1_1_right).also {
                it.text = rightString
                it.setTextColor(Utils.parseColorOr(rightTextColor))
                it.setOnClickListener(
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


    fun showRightButtonDialog(dialog: Dialog?, context: Context?, title: String?, rightString: String,
    onMyListener: ResultCallback?, rightTextColor: String, content: String?, isCancel: Boolean, gravity: Int): Dialog? {
        context ?: return null
        return if (dialog == null) {
            val newDialog = createDialog(context, R.layout.wy_dialog_common_2, 17, true,
                    isCancel, callback = onMyListener)
            // A null or empty content hides the common2_3 view entirely rather than showing a
            // blank line.
            if (content == null || content.isEmpty()) {
                val tvContent = newDialog.findViewById<TextView>(R.id.wy_dialog_common2_3)
                tvContent.visibility = View.GONE
            } else {
                val tvContent = newDialog.findViewById<TextView>(R.id.wy_dialog_common2_3)
                tvContent.text = content
            }
            val tvTitle = newDialog.findViewById<TextView>(R.id.wy_dialog_common2_0)
            // gravity applies only to the common2_0 text.
            tvTitle.gravity = gravity
            tvTitle.text = title
            newDialog.findViewById<TextView>(R.id.wy_dialog_common2_2).let {
                it.text = rightString
                it.setTextColor(Utils.parseColorOr(rightTextColor))
                it.setOnClickListener(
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

    fun showWinePartyQrDialog(dialog: Dialog?, context: Context?, title: String?, qrString: String?): Dialog? {
        context ?: return null
        // The QR dialog has no callback. It is only ever shown, and this method never sets a
        // button on it.
        return if (dialog == null) {
            val newDialog = createDialog(context, R.layout.wy_dialog_wine_party_qrcode, 17, false,
                    dim = 0.5f)
            val qrView = newDialog.findViewById<ImageView>(R.id.wy_dialog_wp_qrcode_0)
            // qrString is passed as the image source, with wy_default_grey_1 as the placeholder.
            ImageUtils.loadImageRes(context, qrView, qrString, R.drawable.wy_default_grey_1)
            val tvTitle = newDialog.findViewById<TextView>(R.id.wy_dialog_wp_qrcode_1)
            tvTitle.text = title
            newDialog.show()
            newDialog
        } else {
            dialog.show()
            dialog
        }
    }

    fun showBottomListDialog(dialog: Dialog?, context: Context?, commonDialog: CommonDialogM?, onMyListener: ResultCallback)
    : Dialog? {
        // The same rules as the list dialog apply: a null context, model or list, or an empty
        // list, returns null without showing a passed-in dialog.
        context ?: return null
        commonDialog ?: return null
        val list = commonDialog.list
        list ?: return null
        if (list.isEmpty()) return null
        return if (dialog == null) {
            val new = createDialog(context, R.layout.wy_dialog_common_4, 80, true,
                    callback = onMyListener)
            val rvList = new.findViewById<RecyclerView>(R.id.wy_dialog_common4_0)
            rvList.layoutManager = LinearLayoutManager(context)
            val adapter = CommonDialogAdapter2()
            // The list is shared with the click listener through commonDialog.
            adapter.g0(commonDialog.list)
            adapter.o0(CommonDialogItemChooseClickListener(
                    new, context, commonDialog, onMyListener))
            rvList.adapter = adapter
            // common4_1 only closes the sheet and sends nothing to onMyListener.
            new.findViewById<View>(R.id.wy_dialog_common4_1).setOnClickListener(
                    DismissOnlyClickListener(new))
            new.show()
            new
        } else {
            dialog.show()
            dialog
        }
    }

}
