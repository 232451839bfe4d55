/*
 * Opens the task center screen and then closes the dialog. The sign-day model and the callback are
 * not used on click.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.util.ResultCallback
import com.pelsalix.rouge.activity.EveryTaskCenterActivity
import com.pelsalix.rouge.model.SignDayM

/**
 * 任务中心点击监听器
 */
class TaskCenterClickListener(
    private val dialog: Dialog,
    signDay: SignDayM,
    private val callback: ResultCallback?,
    private val context: Context
) : View.OnClickListener {
    override fun onClick(v: View) {
        EveryTaskCenterActivity.launcher.start(context)
        dialog.dismiss()
    }
}
