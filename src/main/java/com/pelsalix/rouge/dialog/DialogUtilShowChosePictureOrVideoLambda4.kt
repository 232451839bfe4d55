/*
 * Closes the given dialog and does nothing else.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View

class DialogUtilShowChosePictureOrVideoLambda4(
    private val dialog: Dialog,

    ) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()

    }

}
