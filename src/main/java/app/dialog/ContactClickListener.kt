/*
 * Opens the service terms route through SchemeRouter on click, leaving any dialog open and not
 * calling the callback.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.util.ResultCallback
import app.util.SchemeRouter

class ContactClickListener(
    title: String,
    private val context: Context,
    content: String?,
    private val callback: ResultCallback,
    okText: String
) : View.OnClickListener {
    override fun onClick(v: View) {
        SchemeRouter.openServiceTerms(context)
    }
}
