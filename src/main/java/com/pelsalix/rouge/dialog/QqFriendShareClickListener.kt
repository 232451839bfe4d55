/*
 * If QQUtil reports the app as installed, shares the title, description, link and image from
 * shareDialog's shareM and then dismisses dialog; otherwise the click does nothing and dialog
 * stays open.
 */
package com.pelsalix.rouge.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.utils.QQUtil

class QqFriendShareClickListener(
    private val dialog: Dialog,
    private val shareDialog: ShareDialog,
    private val activity: Activity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val isOk = QQUtil.instance.checkAppExist()
        if (!isOk) {
            return
        }
        QQUtil.instance.showUriToQQFriend(
            activity,
            shareDialog.shareM?.title,
            shareDialog.shareM?.des,
            shareDialog.shareM?.linkUrl,
            shareDialog.shareM?.img
        )
        dialog.dismiss()
    }
}
