/*
 * Click listener that closes the dialog and then opens SendAuctionRealNameActivityOne through its
 * start helper, using the stored context.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.pelsalix.rouge.activity.SendAuctionRealNameActivityOne

/**
 * 实名认证启动监听器。
 * 点击时关闭当前对话框并启动实名认证流程。
 */
class RealNameStartListener(
    private val dialog: Dialog,
    private val context: Context,
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
        SendAuctionRealNameActivityOne.start(context)
    }
}
