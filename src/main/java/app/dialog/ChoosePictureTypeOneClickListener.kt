/*
 * Closes the dialog and then opens the picture chooser in mode 1, limited by maxLength and
 * carrying the optional bean.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import app.util.ResultCallback
import com.pelsalix.rouge.activity.ChoosePictureActivity
import com.pelsalix.rouge.model.ChoosePictureBean

class ChoosePictureTypeOneClickListener(
    private val dialog: Dialog,
    private val activity: Activity,
    private val maxLength: Int,
    private val bean: ChoosePictureBean?,
    i: Int,
    private val callback: ResultCallback?
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
        // This matches the state-1 branch of ChoosePictureByStateClickListener.
        ChoosePictureActivity.launch(activity, maxLength, 1, bean = bean)
    }
}
