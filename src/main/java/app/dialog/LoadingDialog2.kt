/*
 * Shows a layout-based dialog with a hint line and, optionally, a percentage under it. The showing
 * flag makes repeated show() calls do nothing until dismiss() clears it. The Factory helpers
 * either reuse an instance the caller holds or build a new one.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.TextView

import com.pelsalix.rouge.activity.R

class LoadingDialog2(context: Context) {
    private val dialog: Dialog
    private var showing: Boolean = false
    private val messageView: TextView
    private var hint: String = ""

    init {
        dialog = DialogFactory.createDialog(context, R.layout.wy_dialog_loading, Gravity.CENTER, false, false, listener = null)
        messageView = dialog.findViewById<TextView>(R.id.wy_dialog_loading_0)!!.apply {
            // Keeps the layout's initial text as the hint until the setHint call below replaces
            // it.
            this@LoadingDialog2.hint = text.toString()
        }
        setHint("上传中")
    }

    fun show(): Boolean {
        if (!showing) {
            showing = true
            dialog.show()
            return true
        }
        return false
    }

    fun dismiss() {
        dialog.dismiss()
        showing = false
    }

    fun setHint(text: String) {
        hint = text
        messageView.text = hint
    }

    fun setProgress(progress: Int) {
        // Uses the last hint set; e.g. hint "A" and progress 40 give "A" and "40%" on two lines.
        messageView.text = "$hint\n$progress%"
    }

    companion object Factory {
        /**
         * Resets an existing dialog's text to progress 0 even when context is null. It returns
         * null only when context is null, else the given instance or a new one.
         */
        fun obtain(myDialog: LoadingDialog2?, context: Context?): LoadingDialog2? {
            myDialog?.setProgress(0)
            context ?: return null
            return myDialog ?: LoadingDialog2(context)
        }

        val factory: Factory get() = this
        fun create(myDialog: LoadingDialog2?, context: Context?) = obtain(myDialog, context)
        /**
         * Gives the same result as obtain and does not display the dialog.
         */
        fun show(myDialog: LoadingDialog2?, context: Context?) = obtain(myDialog, context)
    }
}
