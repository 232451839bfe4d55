/*
 * Closes the picture dialog and opens the picture chooser for one of two options, reading the
 * choice and index holders when the tap happens rather than when the listener is built.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.activity.ChoosePictureActivity
import com.pelsalix.rouge.model.ChoosePictureBean
import kotlin.jvm.internal.Ref

/**
 * 选择图片点击监听器
 */
class ChoosePictureClickListener(
    private val dialog: Dialog,
    private val choice: Ref.IntRef,
    private val indexOne: Ref.IntRef,
    private val indexTwo: Ref.IntRef,
    private val bean: ChoosePictureBean?,
    private val baseOne: Int,
    private val baseTwo: Int,
    private val activity: Activity,
    private val codeOne: Int,
    private val codeTwo: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        // Any choice other than 1 or 2 opens nothing, though the dialog is already closed; for
        // example, choice 2 with baseTwo 10 and indexTwo 3 passes 13 with codeTwo.
        when (choice.element) {
            1 -> ChoosePictureActivity.launcher.launch(activity, codeOne, 2, baseOne + indexOne.element, bean = bean)
            2 -> ChoosePictureActivity.launcher.launch(activity, codeTwo, 4, baseTwo + indexTwo.element, bean = bean)
        }
    }
}
