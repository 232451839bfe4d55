/*
 * Builds a bottom share sheet that sends a ShareM payload to WeChat (friend chat or timeline),
 * Weibo or QQ. The companion's obtain reuses or creates the dialog, then bindShareData normalizes
 * the payload, sets button visibility by type, and either shows the sheet or fires one button's
 * click directly according to toType. The WeChat and Weibo handlers show one shared LoadingDialog,
 * do image decoding, downloading or compression on Dispatchers.IO, then switch to Dispatchers.Main
 * to hide it and call the share SDK. The handlers read the shareData and helper fields only when
 * they run, so bindShareData must come before any click, and rebinding while work is in flight
 * changes what that work sends.
 */
package app.dialog

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.View
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.ShareM
import app.network.RetrofitHelper
import app.util.CacheFiles
import app.util.ImageUtils
import app.util.PermissionUtil
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.ShareHelper
import app.util.ToastUtil
import app.util.Utils
import app.util.WeChatApi
import app.util.WeiboShare
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

/**
 * 分享弹窗
 * Type：
 * 0=显示全部分享按钮，
 * 1=只显示微信好友和微信朋友圈
 * ToType：
 * 为空时显示弹窗
 * 1=直接使用微信好友分享
 * 2=直接使用微信朋友圈分享，
 * 3=直接使用新浪微博分享，
 * 4=直接使用QQ好友分享
 * 5=直接使用QQ空间分享
 * DataType：（1=微信内分享链接，2=图片文件base64分享图片，3=微信内分享小程序，4=图片链接
 */
class ShareDialog(activity: Activity?) {
    @JvmField
    val dialog: Dialog
    /**
     * Null until bindShareData runs; click handlers and their async callbacks read it through ?.
     * at run time, so a click on an unbound dialog passes null fields on to the SDK calls.
     */
    private var shareData: ShareM? = null
    /**
     * One loading indicator shared by all buttons; getOrCreate receives the current value, so
     * repeated clicks can keep the same instance, and callbacks hide whatever the field holds when
     * they finish.
     */
    var helper: LoadingDialog? = null
    /**
     * Looked up once in init; bindShareData toggles their visibility and may call performClick on
     * them directly.
     */
    private var firstButton: View? = null
    private var secondButton: View? = null
    private var thirdButton: View? = null
    private var fourthButton: View? = null
    private var fifthButton: View? = null

    /**
     * Listeners are attached once here and read shareData only when clicked, so a dialog reused
     * through obtain shares whatever was bound last.
     */
    init {
        // activity!! throws on null, but obtain returns null before constructing when activity is
        // null.
        dialog = DialogFactory.createDialog(activity!!, R.layout.wy_dialog_share, Gravity.BOTTOM, true, listener = null)
        firstButton = dialog.findViewById(R.id.wy_dialog_share_1)
        // WeChat friend-chat button: dataType "2", "3" and "4" each return early, and any other
        // value, including "1" or null, falls through to the web-page share further down.
        firstButton?.setOnClickListener {
            // Without WeChat the click does nothing and the sheet stays open.
            if (!WeChatApi.getInstanceLazy().isWeChatInstalled) {
                return@setOnClickListener
            }
            when (shareData?.dataType) {
                "2" -> {    //图片文件base64
                    // The work is launched only when tryShow returns true; the sheet is dismissed
                    // below either way.
                    helper = LoadingDialog.getOrCreate(helper, activity)
                    helper?.let {
                        if (it.tryShow()) {
                            CoroutineScope(Dispatchers.IO).launch {
                                // Decoding and compressing run off the main thread; this base64
                                // path passes 10240 to compressBitmap where the thumbnail paths
                                // pass 32.
                                val bitmap = Utils.decodeBase64Bitmap(shareData?.img)
                                val bytes = Utils.compressBitmap(10240L, bitmap)
                                // Hiding the loader and calling the SDK switch back to Main
                                // because both touch UI or SDK state from the main thread.
                                CoroutineScope(Dispatchers.Main).launch {
                                    helper?.hide()
                                    WeChatApi.getInstanceLazy().shareImageDataToSession(bytes)
                                }
                            }
                        }
                    }
                    // Dismissal happens right away, before the background work ends; the ad-hoc
                    // CoroutineScopes are not tied to the dialog, so the share still completes
                    // after it closes.
                    dialog.dismiss()
                    return@setOnClickListener
                }

                "3" -> {    //分享小程序
                    helper = LoadingDialog.getOrCreate(helper, activity)
                    helper?.let {
                        if (it.tryShow()) {
                            CoroutineScope(Dispatchers.IO).launch {
                                // The mini-program thumbnail is requested at 300x300; if loading
                                // fails, the share still goes out with a null thumbnail instead of
                                // being dropped.
                                ImageUtils.loadBitmapWithCallback(activity,
                                    shareData?.img,
                                    object : ResultCallback {
                                        override fun onResult(
                                            errorCode: Int, msg: String?, data: Any?
                                        ) {
                                            if (errorCode == 0) {
                                                CoroutineScope(Dispatchers.IO).launch {
                                                    // On errorCode 0 the loader is expected to hand back
                                                    // a Bitmap; any other type would throw a
                                                    // ClassCastException inside this coroutine.
                                                    val bitmap = data as Bitmap
                                                    val bytes =
                                                        Utils.compressBitmap(32L, bitmap)
                                                    CoroutineScope(Dispatchers.Main).launch {
                                                        helper?.hide()
                                                        WeChatApi.getInstanceLazy().shareMiniProgram(
                                                            shareData?.userName,
                                                            shareData?.path,
                                                            shareData?.title,
                                                            shareData?.des,
                                                            bytes
                                                        )
                                                    }
                                                }
                                            } else {
                                                CoroutineScope(Dispatchers.Main).launch {
                                                    helper?.hide()
                                                    WeChatApi.getInstanceLazy().shareMiniProgram(
                                                        shareData?.userName,
                                                        shareData?.path,
                                                        shareData?.title,
                                                        shareData?.des,
                                                        null
                                                    )
                                                }
                                            }
                                        }
                                    },
                                    width = 300,
                                    height = 300
                                )
                            }
                        }
                    }
                    dialog.dismiss()
                    return@setOnClickListener
                }

                "4" -> {    //图片链接
                    helper = LoadingDialog.getOrCreate(helper, activity)
                    helper?.let {
                        if (it.tryShow()) {
                            CoroutineScope(Dispatchers.IO).launch {
                                // loadImage downloads the picture, saves it, and reports the saved
                                // file path in msg, which is what shareImageToSession receives.
                                loadImage(activity, shareData?.img, object : ResultCallback {
                                    override fun onResult(
                                        errorCode: Int,
                                        msg: String?,
                                        data: Any?
                                    ) {
                                        if (errorCode == 0) {
                                            CoroutineScope(Dispatchers.Main).launch {
                                                helper?.hide()
                                                WeChatApi.getInstanceLazy().shareImageToSession(msg)
                                            }
                                        } else {
                                            // On failure only the loader is hidden and nothing is
                                            // shared; loadImage has already shown a toast when the
                                            // URL was empty.
                                            CoroutineScope(Dispatchers.Main).launch {
                                                helper?.hide()
                                            }
                                        }
                                    }
                                })
                            }
                        }
                    }
                    dialog.dismiss()
                    return@setOnClickListener
                }
            }
            // Web-page share: link, compressed thumbnail, title and description are sent together.
            helper = LoadingDialog.getOrCreate(helper, activity)
            helper?.let {
                if (it.tryShow()) {
                    CoroutineScope(Dispatchers.IO).launch {
                        ImageUtils.loadBitmapWithCallback(activity,
                            shareData?.img,
                            object : ResultCallback {
                                override fun onResult(errorCode: Int, msg: String?, data: Any?) {
                                    if (errorCode == 0) {
                                        CoroutineScope(Dispatchers.IO).launch {
                                            val bitmap = data as Bitmap
                                            val bytes = Utils.compressBitmap(32L, bitmap)
                                            CoroutineScope(Dispatchers.Main).launch {
                                                helper?.hide()
                                                WeChatApi.getInstanceLazy().shareWebpageToSession(
                                                    shareData?.linkUrl,
                                                    bytes,
                                                    shareData?.title,
                                                    shareData?.des
                                                )
                                            }
                                        }
                                    } else {
                                        // A failed thumbnail load falls back to sending the page
                                        // with no thumbnail.
                                        CoroutineScope(Dispatchers.Main).launch {
                                            helper?.hide()
                                            WeChatApi.getInstanceLazy().shareWebpageToSession(
                                                shareData?.linkUrl,
                                                null,
                                                shareData?.title,
                                                shareData?.des
                                            )
                                        }
                                    }
                                }
                            },
                            width = 300,
                            height = 300
                        )
                    }
                }
            }
            dialog.dismiss()
        }
        secondButton = dialog.findViewById(R.id.wy_dialog_share_2)
        // Mirrors the friend-chat handler for the timeline, but only "4" and "2" are
        // special-cased, so dataType "3" is shared as a web page here rather than as a mini
        // program.
        secondButton?.setOnClickListener {
            if (!WeChatApi.getInstanceLazy().isWeChatInstalled) {
                return@setOnClickListener
            }
            when (shareData?.dataType) {
                "4" -> {    //图片链接
                    helper = LoadingDialog.getOrCreate(helper, activity)
                    helper?.let {
                        if (it.tryShow()) {
                            CoroutineScope(Dispatchers.IO).launch {
                                loadImage(activity, shareData?.img, object : ResultCallback {
                                    override fun onResult(
                                        errorCode: Int,
                                        msg: String?,
                                        data: Any?
                                    ) {
                                        if (errorCode == 0) {
                                            CoroutineScope(Dispatchers.Main).launch {
                                                helper?.hide()
                                                WeChatApi.getInstanceLazy().shareImageToTimeline(msg)
                                            }
                                        } else {
                                            CoroutineScope(Dispatchers.Main).launch {
                                                helper?.hide()
                                            }
                                        }
                                    }
                                })
                            }
                        }
                    }
                    dialog.dismiss()
                    return@setOnClickListener
                }

                "2" -> {    //图片文件base64
                    helper = LoadingDialog.getOrCreate(helper, activity)
                    helper?.let {
                        if (it.tryShow()) {
                            CoroutineScope(Dispatchers.IO).launch {
                                val bitmap = Utils.decodeBase64Bitmap(shareData?.img)
                                val bytes = Utils.compressBitmap(10240L, bitmap)
                                CoroutineScope(Dispatchers.Main).launch {
                                    helper?.hide()
                                    WeChatApi.getInstanceLazy().shareImageDataToTimeline(bytes)
                                }
                            }
                        }
                    }
                    dialog.dismiss()
                    return@setOnClickListener
                }
            }
            helper = LoadingDialog.getOrCreate(helper, activity)
            helper?.let {
                if (it.tryShow()) {
                    CoroutineScope(Dispatchers.IO).launch {
                        ImageUtils.loadBitmapWithCallback(activity,
                            shareData?.img,
                            object : ResultCallback {
                                override fun onResult(errorCode: Int, msg: String?, data: Any?) {
                                    if (errorCode == 0) {
                                        CoroutineScope(Dispatchers.IO).launch {
                                            val bitmap = data as Bitmap
                                            val bytes = Utils.compressBitmap(32L, bitmap)
                                            CoroutineScope(Dispatchers.Main).launch {
                                                helper?.hide()
                                                WeChatApi.getInstanceLazy().shareWebpageToTimeline(
                                                    shareData?.linkUrl,
                                                    bytes,
                                                    shareData?.title,
                                                    shareData?.des
                                                )
                                            }
                                        }
                                    } else {
                                        CoroutineScope(Dispatchers.Main).launch {
                                            helper?.hide()
                                            WeChatApi.getInstanceLazy().shareWebpageToTimeline(
                                                shareData?.linkUrl,
                                                null,
                                                shareData?.title,
                                                shareData?.des
                                            )
                                        }
                                    }
                                }
                            },
                            width = 300,
                            height = 300
                        )
                    }
                }
            }
            dialog.dismiss()
        }
        thirdButton = dialog.findViewById(R.id.wy_dialog_share_3)
        thirdButton?.setOnClickListener {
            // Shares a web page whatever the dataType, with the same thumbnail-or-null fallback as
            // the WeChat paths.
            if (!WeiboShare.getInstance().isWeiboInstalled()) {
                return@setOnClickListener
            }
            helper = LoadingDialog.getOrCreate(helper, activity)
            helper?.let {
                if (it.tryShow()) {
                    CoroutineScope(Dispatchers.IO).launch {
                        ImageUtils.loadBitmapWithCallback(activity,
                            shareData?.img,
                            object : ResultCallback {
                                override fun onResult(errorCode: Int, msg: String?, data: Any?) {
                                    if (errorCode == 0) {
                                        CoroutineScope(Dispatchers.IO).launch {
                                            val bitmap = data as Bitmap
                                            val bytes = Utils.compressBitmap(32L, bitmap)
                                            CoroutineScope(Dispatchers.Main).launch {
                                                helper?.hide()
                                                WeiboShare.getInstance().shareWebpage(
                                                    activity,
                                                    shareData?.title,
                                                    shareData?.des,
                                                    shareData?.linkUrl,
                                                    bytes
                                                )
                                            }
                                        }
                                    } else {
                                        CoroutineScope(Dispatchers.Main).launch {
                                            helper?.hide()
                                            WeiboShare.getInstance().shareWebpage(
                                                activity,
                                                shareData?.title,
                                                shareData?.des,
                                                shareData?.linkUrl,
                                                null
                                            )
                                        }
                                    }
                                }
                            },
                            width = 300,
                            height = 300
                        )
                    }
                }
            }
        }

        fourthButton = dialog.findViewById(R.id.wy_dialog_share_4)
        // Passes the img string straight to ShareHelper with no loader and no background step; for
        // any dataType other than "2", bindShareData has already prefixed and checked it as a URL.
        fourthButton?.setOnClickListener {
            if (!ShareHelper.getInstance().isWeChatInstalled()) {
                return@setOnClickListener
            }
            val instance = ShareHelper.getInstance()
            instance.shareToQQ(
                activity,
                shareData?.title,
                shareData?.des,
                shareData?.linkUrl,
                shareData?.img
            )
            dialog.dismiss()
        }

        fifthButton = dialog.findViewById(R.id.wy_dialog_share_5)
        fifthButton?.setOnClickListener {
            if (!ShareHelper.getInstance().isWeChatInstalled()) {
                return@setOnClickListener
            }
            val instance = ShareHelper.getInstance()
            // Same fields as the QQ friend button, sent through shareToQQImages.
            instance.shareToQQImages(
                activity,
                shareData?.title,
                shareData?.des,
                shareData?.linkUrl,
                shareData?.img
            )
            dialog.dismiss()
        }

        // Close control; the !! throws if the layout lacks this id.
        dialog.findViewById<View>(R.id.wy_dialog_share_0)!!.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Reports -1 through callback for an empty URL, denied storage permission, a failed request or
     * undecodable bytes; on success it reports 0 with the saved file path in the msg slot, which
     * the session and timeline image shares read.
     */
    private fun loadImage(
        activity: Activity?,
        imageUrl: String?,
        callback: ResultCallback
    ) {
        // null and "" are rejected before any permission prompt or network call.
        if (null == imageUrl || imageUrl.isEmpty()) {
            ToastUtil.getLazyInstance().showOn("图片地址不存在")
            callback.onResult(-1)
            return
        }
        // If requestPermissions returns false, nothing is downloaded and the caller only hides its
        // loader.
        if (!PermissionUtil.requestPermissions(
                activity,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            callback.onResult(-1)
            return
        }

        val retrofitHelper = RetrofitHelper.getLazyInstance()
        retrofitHelper.requestRaw(
            retrofitHelper.createOtherService().downloadFile(imageUrl),
            object : ResultCallback {
                override fun onResult(errorCode: Int, msg: String?, data: Any?) {
                    // Only a ResponseBody counts as success; errorCode 0 with any other data type
                    // is reported as -1.
                    if (errorCode == 0 && data is ResponseBody) {
                        // The whole body is read into memory, and use closes the stream even when
                        // reading throws.
                        val b = data.byteStream().use { it.readBytes() }
                        // When decoding returns null, the return inside run leaves onResult after
                        // reporting -1, so no file is saved.
                        val bitmap = BitmapFactory.decodeByteArray(b, 0, b.size) ?: run {
                            callback.onResult(-1)
                            return
                        }
                        val path = CacheFiles.saveBitmapToDownload(bitmap)
                        // Only the saved path is passed on, so the bitmap is recycled right after
                        // writing it.
                        bitmap.recycle()
                        callback.onResult(0, path)
                    } else {
                        callback.onResult(-1)
                    }
                }
            })
    }

    /**
     * Mutates the passed ShareM in place, so the caller's object is left normalized too; calling
     * it twice runs the text and URL helpers again on already processed values.
     */
    private fun bindShareData(shareData: ShareM?) {
        Utils.logDebug("分享数据:$shareData")
        if (null != shareData) {
            shareData.title = Utils.ellipsizeText(shareData.title)
            shareData.des = Utils.ellipsizeText(shareData.des)
            shareData.linkUrl = Utils.checkImagePath(shareData.linkUrl)
            // With dataType "2", img holds base64 image data rather than a URL, so it must not get
            // the base-URL prefix or URL check.
            if (shareData.dataType != "2") {
                shareData.img = Utils.checkImageUrl(Utils.prefixBaseUrl(shareData.img))
            }
            // Empty mini-program fields get fallbacks from SchemeRouter, so the "3" branch gets
            // non-null values from here whenever these calls return one.
            if (shareData.userName.isNullOrEmpty()) {
                shareData.userName = SchemeRouter.miniAppIdC
            }
            if (shareData.path.isNullOrEmpty()) {
                shareData.path = SchemeRouter.buildPagePath(0)
            }
        }

        this.shareData = shareData
        // Every button is hidden first, so a type other than "0" or "1", or a null payload, leaves
        // the sheet with no share buttons.
        firstButton?.visibility = View.GONE
        secondButton?.visibility = View.GONE
        thirdButton?.visibility = View.GONE
        fourthButton?.visibility = View.GONE
        fifthButton?.visibility = View.GONE
        when (shareData?.type) {
            "1" -> {
                firstButton?.visibility = View.VISIBLE     //微信好友
                secondButton?.visibility = View.VISIBLE    //微信朋友圈
            }

            "0" -> {
                firstButton?.visibility = View.VISIBLE     //微信好友
                secondButton?.visibility = View.VISIBLE    //微信朋友圈
                thirdButton?.visibility = View.VISIBLE     //新浪微博
                fourthButton?.visibility = View.VISIBLE    //QQ
                fifthButton?.visibility = View.VISIBLE     //QQ空间
            }
        }
        // A null payload also gives a null toType here, so the sheet opens with every button
        // hidden and only the close control working.
        if (shareData?.toType.isNullOrEmpty()) {
            dialog.show()
        } else {
            // performClick runs a listener even on a GONE view, so toType "3" with type "1" still
            // shares to Weibo without showing the sheet; values outside "1" to "5" do nothing.
            when (shareData?.toType) {
                "1" -> firstButton?.performClick()
                "2" -> secondButton?.performClick()
                "3" -> thirdButton?.performClick()
                "4" -> fourthButton?.performClick()
                "5" -> fifthButton?.performClick()
            }
        }
    }

    /**
     * lazyInstance returns the companion itself, and share, show and fetchImage all forward
     * unchanged to obtain.
     */
    companion object {
        // The names callers reach obtain by.
        val lazyInstance: Companion get() = this
        fun share(dialog: ShareDialog?, activity: Activity?, shareData: ShareM?) = obtain(dialog, activity, shareData)
        fun show(dialog: ShareDialog?, activity: Activity?, shareData: ShareM?) = obtain(dialog, activity, shareData)
        fun fetchImage(dialog: ShareDialog?, activity: Activity?, shareData: ShareM?) = obtain(dialog, activity, shareData)

        /**
         * An existing dialog is rebound and returned, keeping its buttons and helper; otherwise a
         * null activity returns null, so obtain(null, null, data) shows nothing, and any other
         * activity gets a new dialog.
         */
        fun obtain(
            dialog: ShareDialog?,
            activity: Activity?,
            shareData: ShareM?
        ): ShareDialog? {
            if (dialog != null) {
                dialog.bindShareData(shareData)
                return dialog
            }
            if (activity == null) return null
            val shareDialog = ShareDialog(activity)
            shareDialog.bindShareData(shareData)
            return shareDialog
        }
    }
}
