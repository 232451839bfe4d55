/*
 * Wraps a centered loading dialog built by DialogFactory, and uses a flag so repeated show calls
 * don't show it twice. The companion returns an existing LoadingDialog or builds one from a
 * context. Its many aliases all route to that same lookup, and none of them displays anything.
 * Callers keep the returned instance and pair tryShow or show with hide or one of its aliases.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import com.pelsalix.rouge.activity.R

class LoadingDialog(context: Context) {

    companion object LoadingDialogFactory {
        fun getOrCreate(dialog: LoadingDialog?, context: Context?): LoadingDialog? {
            // A null context gives null even when an existing dialog is passed. Otherwise it
            // returns the given dialog, or a new one if that is null.
            return if (context == null) null else {
                if (dialog == null) LoadingDialog(context) else dialog
            }
        }

        // The names callers reach the factory and getOrCreate by.
        val factory: LoadingDialogFactory get() = this
        @get:JvmName("getFactoryInstance") val Factory: LoadingDialogFactory get() = this
        @JvmName("factoryInstance") fun getFactory(): LoadingDialogFactory = this
        fun create(dialog: LoadingDialog?, context: Context?) = getOrCreate(dialog, context)
        fun obtain(dialog: LoadingDialog?, context: Context?) = getOrCreate(dialog, context)
        fun get(dialog: LoadingDialog?, context: Context?) = getOrCreate(dialog, context)
        /**
         * Despite their names, this alias and the ones below only return or create the dialog; the
         * caller still has to call tryShow.
         */
        fun show(dialog: LoadingDialog?, context: Context?) = getOrCreate(dialog, context)
        fun showLoading(dialog: LoadingDialog?, context: Context?) = getOrCreate(dialog, context)
        fun showDialog(dialog: LoadingDialog?, context: Context?) = getOrCreate(dialog, context)
        fun start(dialog: LoadingDialog?, context: Context?) = getOrCreate(dialog, context)
        fun launchDialog(dialog: LoadingDialog?, context: Context?) = getOrCreate(dialog, context)
        fun prepareHide(dialog: LoadingDialog?, context: Context?) = getOrCreate(dialog, context)
    }

    private val dialog = DialogFactory.createDialog(context, R.layout.wy_dialog_loading,
        Gravity.CENTER, false, false,
        listener = null
    )

    private var showState: Boolean = false

    /**
     * Returns true only on the call that actually shows the dialog. While showState is set,
     * further calls return false and do nothing.
     */
    fun tryShow(): Boolean {
        return if (showState) false else {
            showState = true
            dialog.show()
            true
        }
    }

    /**
     * Dismisses unconditionally and clears showState, so the next tryShow shows the dialog again.
     */
    fun hide() {
        dialog.dismiss()
        showState = false
    }

    fun dismissLoading() = hide()
    fun dismiss() = hide()
    fun show() = tryShow()

}
