/*
 * Builds a bottom-anchored share sheet with five share targets and a close button, and sends a
 * ShareM payload to WeChat, to QQ or to a download. The companion show either reuses a given
 * instance or creates one from an Activity. The instance show normalizes the payload, stores it in
 * shareM, and sets which targets are visible. It then either shows the dialog or, when toType
 * names a target, clicks that target directly. The click handlers are registered once in init and
 * read shareM only when clicked, so each show call changes what later clicks send.
 */
package com.pelsalix.rouge.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ShareM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.utils.IntentToUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.PermissionUtil
import com.pelsalix.rouge.utils.QQUtil
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.WechatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShareDialog private constructor(context: Activity) {
    /**
     * Built once in init; all five target views and the close button are looked up from its
     * layout.
     */
    private val dialog: Dialog
    /**
     * Each ds view is null if the layout lacks its id, so every use goes through a null-safe call.
     */
    private var ds1: View? = null
    private var ds2: View? = null
    private var ds3: View? = null
    private var ds4: View? = null
    private var ds5: View? = null
    /**
     * Holds the payload from the latest show call; the handlers read it at click time, not at
     * registration.
     */
    var shareM: ShareM? = null
    /**
     * Created on the first WeChat-friend share and reused by later ones.
     */
    var loadDialog: LoadingDialog? = null

    private fun dismiss() {
        dialog.dismiss()
    }

    /**
     * Reports back(-1) and stops for a null or empty url, or when the permission check returns
     * false. Otherwise it passes the server response to back(1, any), so callers must treat any
     * code other than 1 as failure.
     */
    private fun download(activity: Activity, url: String?, onMyListener: OnMyListener) {
        if (url.isNullOrEmpty()) {
            ToastUtil.getInstance().showToast("图片地址不存在")
            onMyListener.back(-1)
            return
        }
        if (!PermissionUtil.checkAndRequestPermissionsInActivity(
                activity,
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
        ) {
            onMyListener.back(-1)
            return
        }
        RetrofitHelper.getInstance().run {
            request(vOtherServer.download(url)) { any ->
                onMyListener.back(1, any)
            }
        }
    }

    /**
     * Mutates the passed ShareM in place, so the caller's object sees the shortened title, des and
     * linkUrl.
     */
    private fun show(shareM: ShareM?) {
        Utils.logD("分享数据:$shareM")
        if (shareM != null) {
            shareM.title = Utils.getShareMaxLengthString(shareM.title)
            shareM.des = Utils.getShareMaxLengthString(shareM.des)
            shareM.linkUrl = Utils.getShareUrlMaxLengthString(shareM.linkUrl)
            // With dataType "2", img holds base64 data that the ds1 and ds2 handlers decode, so it
            // is left unconverted.
            if (shareM.dataType != "2") shareM.img = Utils.getShareImage(Utils.getV3ImgPath(shareM.img))
            // Fills in the mini-program id and path when they are missing, because ds1 needs both
            // for shareMiniToWxFriend.
            if (shareM.userName.isNullOrEmpty()) shareM.userName =
                IntentToUtil.v3WxMiniAppId
            if (shareM.path.isNullOrEmpty()) shareM.path =
                IntentToUtil.getV3MinPath(0)
        }
        this.shareM = shareM
        // Everything is hidden first so that targets from an earlier call do not stay visible when
        // an instance is reused. For example, type "1" shows only ds1 and ds2, while any other
        // type, or a null payload, shows none.
        ds1?.visibility = View.GONE
        ds2?.visibility = View.GONE
        ds3?.visibility = View.GONE
        ds4?.visibility = View.GONE
        ds5?.visibility = View.GONE
        when (shareM?.type) {
            "0" -> {
                ds1?.visibility = View.VISIBLE
                ds2?.visibility = View.VISIBLE
                ds3?.visibility = View.VISIBLE
                ds4?.visibility = View.VISIBLE
                ds5?.visibility = View.VISIBLE
            }
            "1" -> {
                ds1?.visibility = View.VISIBLE
                ds2?.visibility = View.VISIBLE
            }
        }
        val toType = shareM?.toType
        // A non-empty toType skips the sheet and fires that target's click, so "3" starts a
        // download at once. A value outside "1" to "5" neither shows the sheet nor clicks
        // anything.
        if (toType.isNullOrEmpty()) dialog.show()
        else when (toType) {
            "1" -> ds1?.performClick()
            "2" -> ds2?.performClick()
            "3" -> ds3?.performClick()
            "4" -> ds4?.performClick()
            "5" -> ds5?.performClick()
        }
    }

    companion object {
        /**
         * A non-null dialog takes precedence and context is then ignored. With both null the
         * result is null, and callers keep the returned instance to pass back next time.
         */
        fun show(
            dialog: ShareDialog?,
            context: Activity?,
            shareM: ShareM?
        ): ShareDialog? {
            if (dialog != null) {
                dialog.show(shareM)
                return dialog
            }
            if (context == null) return null
            val shareDialog = ShareDialog(context)
            shareDialog.show(shareM)
            return shareDialog
        }
    }

    init {
        dialog = DialogUtil.initDialog(
            context,
            R.layout.wy_dialog_share, Gravity.BOTTOM, true, false
        )
        ds1 = dialog.findViewById(R.id.wy_dialog_share_1)
        ds1?.setOnClickListener {
            if (!WechatUtil.getInstance().checkAppExist()) return@setOnClickListener
            loadDialog = loadDialog ?: LoadingDialog(context)
            loadDialog?.show()
            // Base64 decoding and compression run on GlobalScope's default dispatcher. The result
            // then moves to Main for the loading dialog and the WeChat call.
            if (shareM?.dataType == "2") {
                // img holds base64 image data; shared image is compressed to 10240
                GlobalScope.launch {
                    val brr = Utils.compress(10240, Utils.base64toBitmap(shareM?.img))
                    GlobalScope.launch(Dispatchers.Main) {
                        loadDialog?.dismiss()
                        WechatUtil.getInstance().shareImageToWxFriend(brr)
                    }
                }
            } else {
                download(context, shareM?.img, object : OnMyListener {
                    override fun back(code: Int, any: Any?, any2: Any?) {
                        // On a failed or refused download only the loading dialog is closed;
                        // nothing is shared.
                        if (code != 1) {
                            loadDialog?.dismiss()
                            return
                        }
                        // mini program cover is compressed to 32
                        GlobalScope.launch {
                            // Casts the download result to Bitmap, so any other type returned here
                            // throws.
                            val brr = Utils.compress(32, any as Bitmap)
                            GlobalScope.launch(Dispatchers.Main) {
                                loadDialog?.dismiss()
                                WechatUtil.getInstance().shareMiniToWxFriend(
                                    shareM?.userName,
                                    shareM?.path,
                                    shareM?.title,
                                    shareM?.des,
                                    brr
                                )
                            }
                        }
                    }
                })
            }
            // The sheet closes as soon as the work starts; the loading dialog stays open until the
            // callback dismisses it.
            dialog.dismiss()
        }
        ds2 = dialog.findViewById(R.id.wy_dialog_share_2)
        ds2?.setOnClickListener {
            if (!WechatUtil.getInstance().checkAppExist()) return@setOnClickListener
            // Unlike ds1, this path shows no loading dialog, and a link share needs no download.
            if (shareM?.dataType == "2") {
                GlobalScope.launch {
                    val brr = Utils.compress(10240, Utils.base64toBitmap(shareM?.img))
                    GlobalScope.launch(Dispatchers.Main) {
                        WechatUtil.getInstance().shareImageToWxCircle(brr)
                    }
                }
            } else WechatUtil.getInstance().shareUrlToWxCircle(
                shareM?.linkUrl,
                shareM?.title,
                shareM?.des
            )
            dialog.dismiss()
        }
        ds3 = dialog.findViewById(R.id.wy_dialog_share_3)
        ds3?.setOnClickListener {
            // The sheet is dismissed for every result code, including -1.
            download(context, shareM?.img, object : OnMyListener {
                override fun back(code: Int, any: Any?, any2: Any?) {
                    dismiss()
                }
            })
        }
        ds4 = dialog.findViewById(R.id.wy_dialog_share_4)
        ds4?.setOnClickListener {
            if (!QQUtil.getInstance().checkAppExist()) return@setOnClickListener
            // Passes img as a path or URL, with no download step.
            QQUtil.getInstance().shareUrlToQQs(
                context,
                shareM?.linkUrl,
                shareM?.title,
                shareM?.des,
                shareM?.img
            )
            dialog.dismiss()
        }
        ds5 = dialog.findViewById(R.id.wy_dialog_share_5)
        ds5?.setOnClickListener {
            if (!QQUtil.getInstance().checkAppExist()) return@setOnClickListener
            QQUtil.getInstance().showUriToWxCircle(
                context,
                shareM?.title,
                shareM?.des,
                shareM?.linkUrl,
                shareM?.img
            )
            dialog.dismiss()
        }
        // The close button only dismisses the sheet.
        dialog.findViewById<View>(R.id.wy_dialog_share_0)
            .setOnClickListener { dialog.dismiss() }
    }
}
