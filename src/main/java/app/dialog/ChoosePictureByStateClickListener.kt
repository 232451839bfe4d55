/*
 * Closes the dialog and then opens the picture chooser in a mode picked from shared state. The
 * state is an IntRef, so the value set elsewhere before the click decides the branch.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.activity.ChoosePictureActivity
import com.pelsalix.rouge.model.ChoosePictureBean
import kotlin.jvm.internal.Ref

class ChoosePictureByStateClickListener(
    private val dialog: Dialog,
    private val state: Ref.IntRef,
    private val bean: ChoosePictureBean?,
    x0: Int,
    x1: Int,
    private val activity: Activity,
    private val firstMaxLength: Int,
    private val secondMaxLength: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
        // State 1 opens mode 1 limited by firstMaxLength, and state 2 opens mode 3 limited by
        // secondMaxLength. Any other value only dismisses the dialog.
        when (state.element) {
            1 -> ChoosePictureActivity.launch(activity, firstMaxLength, 1, bean = bean)
            2 -> ChoosePictureActivity.launch(activity, secondMaxLength, 3, bean = bean)
        }
    }
}
