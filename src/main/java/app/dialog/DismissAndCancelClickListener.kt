/*
 * Closes the dialog and, when a callback was supplied, reports the cancel code -999 to it.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import app.util.ResultCallback
import com.pelsalix.rouge.model.ChoosePictureBean

class DismissAndCancelClickListener(
    private val dialog: Dialog,
    activity: Activity,
    maxLength: Int,
    bean: ChoosePictureBean?,
    i0: Int,
    private val callback: ResultCallback?
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
        // With a null callback, only the dismissal happens.
        callback?.onResult(-999)
    }
}
