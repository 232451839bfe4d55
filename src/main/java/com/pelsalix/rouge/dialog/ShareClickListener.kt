/*
 * Shares the shareM content of shareDialog to WeChat Moments when a share option is clicked, with
 * a different path for each dataType. Each path checks that WeChat exists, shows the loading
 * dialog that shareDialog holds, starts IO work in GlobalScope and then dismisses the dialog
 * without waiting. The default path loads the image as a 300x300 bitmap, compresses it, and shares
 * on Main.
 */
package com.pelsalix.rouge.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.view.View
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.WechatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShareClickListener(private val dialog: Dialog,private val shareDialog: ShareDialog,private val context: Activity): View.OnClickListener {
    override fun onClick(view: View) {
        // If the check fails, nothing is shown and the dialog stays open.
        if (!WechatUtil.getInstance().checkAppExist()) {
            return
        }
        // Type "4" downloads the image and passes the result to ShareDownloadCallback.
        if ("4" == shareDialog.shareM?.dataType) {
            shareDialog.loadDialog = LoadingDialog.getLoading(shareDialog.loadDialog, context)
            // Work starts only when checkAndShowLoading returns true; otherwise the dialog is
            // still dismissed and nothing is shared.
            if (shareDialog.loadDialog?.checkAndShowLoading() == true) {
                GlobalScope.launch(Dispatchers.IO) { //下载图片

                    shareDialog.download(context, shareDialog.shareM?.img,ShareDownloadCallback(this))
                }
            }
            dialog.dismiss()
            return
        } else if ("2" == shareDialog.shareM?.dataType) {
            shareDialog.loadDialog = LoadingDialog.getLoading(shareDialog.loadDialog, context)
            if (shareDialog.loadDialog?.checkAndShowLoading() == true) {
                GlobalScope.launch(Dispatchers.IO) {
                    ShareBackgroundTask(this)
                }
            }
            dialog.dismiss()
            return
        }
        shareDialog.loadDialog = LoadingDialog.getLoading(shareDialog.loadDialog, context)
        if (shareDialog.loadDialog?.checkAndShowLoading() == true) {

            GlobalScope.launch(Dispatchers.IO) {
                //获取bitmap
                PictureUtil.getBitmap(context,shareDialog.shareM?.img, object : OnMyListener {
                    override fun back(type: Int, msg: String?, any: Any?) {
                        // Type 0 is taken as success, with any cast to Bitmap.
                        if (type == 0) {
                            GlobalScope.launch(Dispatchers.IO) { //压缩
                                val bs=Utils.compress(32L,any as Bitmap)
                                // Dismissing the loading dialog and calling WeChat switch back to
                                // the Main dispatcher.
                                GlobalScope.launch(Dispatchers.Main) {
                                    shareDialog.loadDialog?.dismiss()
                                    WechatUtil.getInstance().shareUriToWxCircle(shareDialog.shareM?.linkUrl, bs, shareDialog.shareM?.title, shareDialog.shareM?.des)
                                }
                            }
                        } else {
                            // Any other type still shares the link, title and description, but
                            // with a null image.
                            GlobalScope.launch(Dispatchers.Main) {
                                shareDialog.loadDialog?.dismiss()
                                WechatUtil.getInstance().shareUriToWxCircle(shareDialog.shareM?.linkUrl, null, shareDialog.shareM?.title, shareDialog.shareM?.des)
                            }
                        }
                    }

                }, width = 300, height = 300)
            }
        }
        // The dialog is dismissed at once, before the async share completes.
        dialog.dismiss()
    }

}
