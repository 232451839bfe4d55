/*
 * Opens the new-people area through SchemeRouter on click, without calling the callback or closing
 * any dialog.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.util.ResultCallback
import app.util.SchemeRouter

class ShareClickListener(
    private val callback: ResultCallback,
    private val context: Context
) : View.OnClickListener {
    override fun onClick(v: View) {
        SchemeRouter.openNewPeopleArea(context)
    }
}
