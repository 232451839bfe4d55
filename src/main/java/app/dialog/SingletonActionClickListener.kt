/*
 * A single stateless instance that asks SchemeRouter to open the mini program home on every click.
 */
package app.dialog

import android.view.View
import app.util.SchemeRouter

object SingletonActionClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        SchemeRouter.openMiniProgramHome()
    }
}
