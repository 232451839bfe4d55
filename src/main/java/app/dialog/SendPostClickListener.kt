/*
 * Opens the post screen and then closes the dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.pelsalix.rouge.activity.SendPostActivity

/**
 * 发表帖子点击监听器
 */
class SendPostClickListener(
    private val dialog: Dialog,
    private val context: Context
) : View.OnClickListener {
    override fun onClick(v: View) {
        SendPostActivity.launcher.start(context)
        dialog.dismiss()
    }
}
