/*
 * Closes the picture dialog, then opens ChoosePictureActivity from activity in mode 2 with
 * requestCode and the count given at construction, and passes choosePicture through.
 */
package com.pelsalix.rouge.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.activity.ChoosePictureActivity
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.utils.OnMyListener

class DialogUtilShowChosePictureLambda2(
    private val dialog: Dialog,
    private val activity: Activity,
    private val requestCode: Int,
    private val choosePicture: ChoosePictureBean,
    private val count: Int,
    private val onMyListener: OnMyListener?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        // count goes as the fourth argument, which the mode 1 handler leaves out.
        ChoosePictureActivity.intentTo(
            activity,
            requestCode,
            2,
            count,
            choosePicture = choosePicture
        )
    }

}
