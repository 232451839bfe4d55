/*
 * Click handler that closes the dialog and launches the picture chooser for the stored position
 * and bean, passing the fixed value 3 and no permission value.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.activity.ChoosePictureActivity
import com.pelsalix.rouge.model.ChoosePictureBean

class ChoosePictureDialogListener(
    private val dialog: Dialog,
    private val activity: Activity,
    private val position: Int,
    private val bean: ChoosePictureBean?,
    permission: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
        ChoosePictureActivity.launcher.launch(activity, position, 3, bean = bean)
    }
}
