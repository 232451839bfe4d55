/*
 * Handles a tap on a share option by choosing a path from shareM.dataType and running it in the
 * background behind a loading dialog. Each branch saves the result of LoadingDialog.getLoading
 * into shareDialog.loadDialog before launching, because the callbacks and tasks that later dismiss
 * it read that field. The hosting dialog is dismissed whether or not any work was launched.
 */
package com.pelsalix.rouge.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.WechatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 分享
 */
class ShareDialogClickListener(
    private val dialog: Dialog,
    private val shareDialog: ShareDialog,
    private val activity: Activity
) : View.OnClickListener {

    override fun onClick(view: View) {

        // If checkAppExist reports false, nothing runs and the hosting dialog stays open.
        if (!WechatUtil.getInstance().checkAppExist()) {
            return
        }
        // dataType is compared as a string, so "2", "3" and "4" each get their own path.
        when (shareDialog.shareM?.dataType) {
            "2" -> {
                shareDialog.loadDialog = LoadingDialog.getLoading(shareDialog.loadDialog, activity)
                // Work starts only when checkAndShowLoading returns true; false, or a null
                // loadDialog, skips the launch.
                if (shareDialog.loadDialog?.checkAndShowLoading() == true) {
                    GlobalScope.launch(Dispatchers.IO) {
                        shareTypeTwo()
                    }
                }
                dialog.dismiss()
            }
            "3" -> {
                shareDialog.loadDialog = LoadingDialog.getLoading(shareDialog.loadDialog, activity)
                if (shareDialog.loadDialog?.checkAndShowLoading() == true) {
                    GlobalScope.launch(Dispatchers.IO) {
                        shareTypeThree()
                    }
                }
                dialog.dismiss()
            }
            "4" -> {
                shareDialog.loadDialog = LoadingDialog.getLoading(shareDialog.loadDialog, activity)
                if (shareDialog.loadDialog?.checkAndShowLoading() == true) {
                    GlobalScope.launch(Dispatchers.IO) {
                        shareTypeFour()
                    }
                }
                dialog.dismiss()
            }
            else -> {
                // Any other dataType, including a null shareM, loads shareM.img at 300 by 300 and
                // passes the result to ShareDialogBackListener.
                shareDialog.loadDialog = LoadingDialog.getLoading(shareDialog.loadDialog, activity)
                if (shareDialog.loadDialog?.checkAndShowLoading() == true) {
                    GlobalScope.launch(Dispatchers.IO) {
                        PictureUtil.getBitmap(
                            activity, shareDialog.shareM?.img, ShareDialogBackListener(
                                shareDialog
                            ), false, 300, 300
                        )
                    }
                }
                dialog.dismiss()
            }

        }


    }
}
