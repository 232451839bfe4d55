/*
 * Click handler that closes its dialog and opens ChoosePictureActivity with the caller's request
 * code, a count and the ChoosePictureBean.
 */
package com.pelsalix.rouge.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View

import com.pelsalix.rouge.activity.ChoosePictureActivity
import com.pelsalix.rouge.model.ChoosePictureBean

class ChoseVideoCountClickListener(
    private val dialog: Dialog,
    private val activity: Activity,
    private val requestCode: Int,
    private val choosePicture: ChoosePictureBean,
    private val count: Int
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        // Passes 4 as the mode and forwards count, where ChoseVideoClickListener passes 3 and
        // leaves the count at its default.
        ChoosePictureActivity.intentTo(activity, requestCode, 4, count, choosePicture = choosePicture)
    }
}
