/*
 * Click handler for the voucher content view; it requests a fresh write-off code once the
 * countdown has ended.
 */
package com.pelsalix.rouge.activity

import android.view.View
import app.dialog.LoadingDialog

class VoucherClickListener(private val clickView: View, private val activity: ExperienceVoucherInfoActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        // 仅在倒计时结束后响应点击
        if (activity.countingDown != false) return
        // Stored on the activity so its code observer can hide it.
        activity.shareDialog = LoadingDialog.factory.create(activity.shareDialog, clickView.context)
        activity.viewModel?.generateWriteOffCode(
            activity.shareDialog,
            true,
            activity.voucherInfo?.write_off_code
        )
    }
}
