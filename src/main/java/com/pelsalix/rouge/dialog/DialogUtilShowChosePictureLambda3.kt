/*
 * Closes the picture dialog, then, if a listener was supplied, calls it with -999 instead of
 * opening the picker.
 */
package com.pelsalix.rouge.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.utils.OnMyListener

class DialogUtilShowChosePictureLambda3(
    private val dialog: Dialog,
    private val activity: Activity,
    private val requestCode: Int,
    private val choosePicture: ChoosePictureBean,
    private val count: Int,
    private val onMyListener: OnMyListener?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        // Because of the safe call, a null listener turns this click into a plain dismiss.
        onMyListener?.back (-999)
    }

}
