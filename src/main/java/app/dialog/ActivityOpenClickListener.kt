/*
 * Click handler that, on each tap, passes the held FragmentActivity to
 * SchemeRouter.openContentPubRules; the tapped view is ignored.
 */
package app.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.util.SchemeRouter

//<editor-fold desc="访问点击处理">
class ActivityOpenClickListener(
    val activity: FragmentActivity):View.OnClickListener {
    override fun onClick(v:View?) {
        SchemeRouter.openContentPubRules(activity)
    }
}
//</editor-fold>
