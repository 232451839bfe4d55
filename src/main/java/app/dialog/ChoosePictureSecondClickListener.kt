/*
 * Click handler that closes the dialog and launches the picture chooser with the fixed value 4
 * plus the stored permission value. The sibling listener passes 3 and no permission value.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.activity.ChoosePictureActivity
import com.pelsalix.rouge.model.ChoosePictureBean

class ChoosePictureSecondClickListener(
    private val dialog: Dialog,
    private val activity: Activity,
    private val position: Int,
    private val bean: ChoosePictureBean?,
    private val permission: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
        ChoosePictureActivity.launcher.launch(activity, position, 4, permission, bean = bean)
    }
}
