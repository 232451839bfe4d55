package com.pelsalix.rouge.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView

import com.pelsalix.rouge.R
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.model.CommonDialogBean
import com.pelsalix.rouge.model.CommonDialogM
import com.pelsalix.rouge.model.SignDayM
import com.pelsalix.rouge.model.VideoListBean
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

import java.util.ArrayList
import kotlin.jvm.internal.Ref

object DialogUtil {

    /**
     * 签到成功对话框
     */
    fun showSignOk(tDialog: Dialog?, context: Context?, data: SignDayM?, listener: OnMyListener?): Dialog? {
        // Returns null without building anything when either the context or the sign-in data is
        // missing.
        if (context == null) {
            return null
        }
        if (data == null) {
            return null
        }
        // A non-null dialog is only shown again. Its texts and listeners keep the data it was
        // built with, and the listener callback does not fire again.
        var dialog = tDialog
        if (dialog == null) {
            dialog = initDialog(context, R.layout.wy_dialog_sign_ok, Gravity.CENTER, false, listener = listener)
            val signDays = Utils.parseInt(data.signin_record?.days)
            val signin = data.signin
            var toads = 0
            // Reward lookup is signin[signDays - 1], so day 3 reads signin[2]. It stays 0 when the
            // list has fewer than 7 entries or the day count is outside 1..7.
            if (signin != null && signin.size >= 7) {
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
            if (signDays == 7) {
                (dialog.findViewById<View>(R.id.wy_dialog_sign_ok_0) as TextView).text = "满签成功"
                // Offset 4 is where "+" starts in "获得额外+N兔头", so only the "+N" part is coloured.
                ViewUtil.setTextColorSpan(
                    dialog.findViewById(R.id.wy_dialog_sign_ok_2), "获得额外+${toads}兔头",
                    arrayOf("+${toads}"), arrayOf(4), "#F8A233"
                )
            } else {
                (dialog.findViewById<View>(R.id.wy_dialog_sign_ok_0) as TextView).text = "签到成功"
                // Offset 2 is where "+" starts in "获得+N兔头".
                ViewUtil.setTextColorSpan(
                    dialog.findViewById(R.id.wy_dialog_sign_ok_2), "获得+${toads}兔头",
                    arrayOf("+${toads}"), arrayOf(2), "#F8A233"
                )
            }
            // Code 0 passes the awarded amount as text, which is "0" when no reward was found. It
            // is sent only when the dialog is first built.
            listener?.back(0, toads.toString())
            // Offset 10 is where the day count starts in "恭喜您，您已连续签到N天".
            ViewUtil.setTextColorSpan(
                dialog.findViewById(R.id.wy_dialog_sign_ok_1), "恭喜您，您已连续签到${signDays}天",
                arrayOf(signDays.toString()), arrayOf(10), "#F8A233"
            )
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
            // The dialog is cancelable, and dismissing it is reported through
            // SlidingConsentDismissListener.
            dialog = initDialog(context, R.layout.wy_dialog_zan_cun_protocol, Gravity.CENTER, true, listener = SlidingConsentDismissListener(onMyListener))
            (dialog.findViewById<View>(R.id.wy_dialog_zcp_0) as TextView).text = titleStr
            val content = dialog.findViewById<TextView>(R.id.wy_dialog_zcp_1)
            content.setOnClickListener(SlidingConsentTextClickListener(titleStr, context, data, onMyListener, agreeStr))
            content.text = Utils.fromHtml(data)
            // shared between the agree button, the scroll listener and the post-layout check
            val isScroll = Ref.BooleanRef()
            val btn7 = dialog.findViewById<TextView>(R.id.wy_dialog_zcp_7)
            btn7.setOnClickListener(SlidingConsentAgreeClickListener(dialog, isScroll, titleStr, context, data, onMyListener, agreeStr))
            val textView9 = dialog.findViewById<NestedScrollView>(R.id.wy_dialog_zcp_9)
            textView9.setOnScrollChangeListener(SlidingConsentScrollListener(textView9, isScroll, btn7, titleStr, context, data, onMyListener, agreeStr))
            // If the text is too short to scroll, the agree button may need enabling without any
            // scroll event. The check is posted so it runs after the scroll view has its size.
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
            // When source is "6", the menu has only the rejection-reason item. This changes which
            // entry sits at each position.
            if (source != "6") {
                list.add(CommonDialogBean("重新编辑"))
                list.add(CommonDialogBean("删除帖子"))
            }
            // The dialog is always null here, so showCommon4 builds a new one.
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
        // Returns null when there is no video to share.
        data ?: return null
        var dialog = tDialog
        if (dialog == null) {
            dialog = initDialog(context, R.layout.wy_dialog_video_list_share, Gravity.BOTTOM, true, listener = onMyListener)
            // The edit entry stays visible only for the current user's own video. Otherwise it is
            // removed from the layout.
            if (SPUserUtil.isMyself(data.uid)) {
                dialog.findViewById<View>(R.id.wy_dialog_vls_4).setOnClickListener(VideoShareEditClickListener(data, onMyListener, context))
            } else {
                dialog.findViewById<View>(R.id.wy_dialog_vls_4).visibility = View.GONE
            }
            dialog.findViewById<View>(R.id.wy_dialog_vls_0).setOnClickListener(VideoShareWechatClickListener(dialog, data, onMyListener, context))
            dialog.findViewById<View>(R.id.wy_dialog_vls_1).setOnClickListener(VideoShareMomentsClickListener(dialog, data, onMyListener, context))
            // kept across clicks of the same dialog
            val qqMgr = Ref.ObjectRef<Any?>()
            dialog.findViewById<View>(R.id.wy_dialog_vls_2).setOnClickListener(VideoShareQqClickListener(qqMgr, data, onMyListener, context))
            dialog.findViewById<View>(R.id.wy_dialog_vls_3).setOnClickListener(VideoShareWeiboClickListener(data, onMyListener, context))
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
            // Not cancelable, with the background dimmed to half.
            dialog = initDialog(context, R.layout.wy_dialog_wine_party_qrcode, Gravity.CENTER, false, dimAmount = 0.5F)
            // A null or failing image URL still leaves the grey placeholder. A null code shows
            // empty text.
            PictureUtil.loadImage(context, dialog.findViewById(R.id.wy_dialog_wp_qrcode_0), codeImg, R.drawable.wy_default_grey_1)
            (dialog.findViewById<View>(R.id.wy_dialog_wp_qrcode_1) as TextView).text = code
            dialog.show()
        } else {
            dialog.show()
        }
        return dialog
    }

}
