/*
 * Closes the dialog and then opens the picture chooser in mode 2 with maxLength, the extra value
 * and the optional bean.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import app.util.ResultCallback
import com.pelsalix.rouge.activity.ChoosePictureActivity
import com.pelsalix.rouge.model.ChoosePictureBean

class ChoosePictureTypeTwoClickListener(
    private val dialog: Dialog,
    private val activity: Activity,
    private val maxLength: Int,
    private val bean: ChoosePictureBean?,
    private val extra: Int,
    private val callback: ResultCallback?
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
        // Unlike the mode 1 and mode 3 launches here, this call passes extra as an additional
        // positional argument.
        ChoosePictureActivity.launch(activity, maxLength, 2, extra, bean = bean)
    }
}
