/*
 * Closes the picture-or-video dialog, then opens ChoosePictureActivity with a count limit;
 * chooseType decides the mode, and the other media type's current count raises the limit.
 */
package com.pelsalix.rouge.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.activity.ChoosePictureActivity
import com.pelsalix.rouge.model.ChoosePictureBean
import kotlin.jvm.internal.Ref

class DialogUtilShowChosePictureOrVideoLambda2(
    private val dialog: Dialog,
    private val chooseType: Ref.IntRef,
    private val videoCount: Ref.IntRef,
    private val imgCount: Ref.IntRef,
    private val choosePicture: ChoosePictureBean,
    private val imgMaxCount: Int,
    private val videoMaxCount: Int,
    private val activity: Activity,
    private val requestCodePicture: Int,
    private val requestCodeVideo: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        // 1 opens mode 2 under requestCodePicture, 2 opens mode 4 under requestCodeVideo, and any
        // other value only closes the dialog.
        when (chooseType.element) {
            1 -> {
                // The limit is imgMaxCount plus the videoCount read now; for example, 9 and 2 give
                // 11.
                ChoosePictureActivity.intentTo(
                    activity,
                    requestCodePicture,
                    2,
                    imgMaxCount + videoCount.element,
                    choosePicture = choosePicture
                )
            }
            2 -> {
                // The limit is videoMaxCount plus the imgCount read now; for example, 1 and 3 give
                // 4.
                ChoosePictureActivity.intentTo(
                    activity,
                    requestCodeVideo,
                    4,
                    videoMaxCount + imgCount.element,
                    choosePicture = choosePicture
                )
            }
        }
    }

}
