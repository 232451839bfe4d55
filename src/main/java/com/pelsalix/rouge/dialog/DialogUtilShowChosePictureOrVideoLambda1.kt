/*
 * Closes the picture-or-video dialog, then opens ChoosePictureActivity in a mode chosen by the
 * shared chooseType, and passes choosePicture through.
 */
package com.pelsalix.rouge.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.activity.ChoosePictureActivity
import com.pelsalix.rouge.model.ChoosePictureBean
import kotlin.jvm.internal.Ref

class DialogUtilShowChosePictureOrVideoLambda1(
    private val dialog: Dialog,
    private val chooseType: Ref.IntRef,
    private val choosePicture: ChoosePictureBean,
    private val imgMaxCount: Int,
    private val videoMaxCount: Int,
    private val activity: Activity,
    private val requestCodePicture: Int,
    private val requestCodeVideo: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        // chooseType is read at click time: 1 opens mode 1 with requestCodePicture, 2 opens mode 3
        // with requestCodeVideo, and any other value only closes the dialog.
        when (chooseType.element) {
            1 -> {
                ChoosePictureActivity.intentTo(
                    activity,
                    requestCodePicture,
                    1,
                    choosePicture = choosePicture
                )
            }
            2 -> {
                ChoosePictureActivity.intentTo(
                    activity,
                    requestCodeVideo,
                    3,
                    choosePicture = choosePicture
                )
            }
        }
    }

}
