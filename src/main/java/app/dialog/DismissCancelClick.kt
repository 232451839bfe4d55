/*
 * Closes the dialog and then reports code -999 to the callback when one was given. The context and
 * data values are not kept.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.util.ResultCallback
import com.pelsalix.rouge.model.CertifyInfoLevelListM

class DismissCancelClick(
    private val dialog: Dialog,
    context: Context?,
    data: CertifyInfoLevelListM?,
    private val callback: ResultCallback?
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        if (callback != null) {
            callback.onResult(-999)
        }
    }
}
