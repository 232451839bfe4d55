/*
 * Calls destroy on the given Banner whenever the dialog it is attached to is dismissed.
 */
package app.dialog

import android.content.DialogInterface
import com.youth.banner.Banner

class BannerDismissListener(
    private val banner: Banner<*, *>
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        banner.destroy()
    }
}
