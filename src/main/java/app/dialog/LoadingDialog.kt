package app.dialog

import android.content.Context
import android.view.Gravity
import com.pelsalix.rouge.activity.R

class LoadingDialog(context: Context) {

    companion object Factory {
        /**
         * Never shows the dialog. A null context yields null even when an instance is passed in.
         */
        fun getOrCreate(dialog: LoadingDialog?, context: Context?): LoadingDialog? {
            return if (context == null) null else {
                if (dialog == null) LoadingDialog(context) else dialog
            }
        }
    }

    private val dialog = DialogFactory.createDialog(context, R.layout.wy_dialog_loading,
        Gravity.CENTER, false, false,
        listener = null
    )

    private var showState: Boolean = false

    /**
     * Returns false without showing while a previous tryShow has not been followed by hide. This
     * keeps one show per hide.
     */
    fun tryShow(): Boolean {
        return if (showState) false else {
            showState = true
            dialog.show()
            true
        }
    }

    fun hide() {
        dialog.dismiss()
        showState = false
    }

}
