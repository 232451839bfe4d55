/*
 * Closes the picture dialog, then opens ChoosePictureActivity from activity in mode 1 with
 * requestCode, and passes choosePicture through.
 */
package com.pelsalix.rouge.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.activity.ChoosePictureActivity
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.utils.OnMyListener

class DialogUtilShowChosePictureLambda1(
    private val dialog: Dialog,
    private val activity: Activity,
    private val requestCode: Int,
    private val choosePicture: ChoosePictureBean,
    private val count: Int,
    private val onMyListener: OnMyListener?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The dialog is dismissed before the new activity is started.
        dialog.dismiss()
        // Mode 1 is started without a count argument, unlike the mode 2 handler.
        ChoosePictureActivity.intentTo(
            activity,
            requestCode,
            1,
            choosePicture = choosePicture
        )
    }

}
