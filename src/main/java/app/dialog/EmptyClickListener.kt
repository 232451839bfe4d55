/*
 * Click listener that does nothing; attaching it makes a view absorb taps.
 */
package app.dialog

import android.view.View

object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
