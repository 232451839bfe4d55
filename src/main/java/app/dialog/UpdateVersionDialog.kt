/*
 * Shows a centered version-update dialog with a title, details and two buttons, and lets the
 * caller drive a download through it. The update button calls the listener with type 0 to start.
 * The caller then reports progress through updateProgress and completion through markInstallReady.
 * The state flag switches the update button from starting a download to installing the APK. With
 * forceUpdate set, the skip button calls finishAll on the application instead of dismissing the
 * dialog.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.R
import app.util.CacheFiles
import app.util.ResultCallback
import app.util.Utils

class UpdateVersionDialog private constructor(context: Context, title: String, detail: String, forceUpdate: Boolean, listener: ResultCallback) {
    private val dialog = DialogFactory.createDialog(context, R.layout.wy_dialog_update_version, Gravity.CENTER, false, false, 0f, false, listener)
    /**
     * False until markInstallReady runs; after that, the update button installs instead of
     * downloading again.
     */
    private var state = false
    private val skip: TextView
    private val update: TextView
    private val progressBar: ProgressBar
    private val progressText: TextView

    init {
        // 初始化布局
        (dialog.findViewById<View>(R.id.wy_dialog_update_version_1) as TextView).text = title
        (dialog.findViewById<View>(R.id.wy_dialog_update_version_3) as TextView).text = detail
        skip = dialog.findViewById<View>(R.id.wy_dialog_update_version_5) as TextView
        if (forceUpdate) skip.text = "暂不使用"
        skip.setOnClickListener {
            if (forceUpdate) WyApplication.getInstance().finishAll()
            else dialog.dismiss()
        }
        update = dialog.findViewById<View>(R.id.wy_dialog_update_version_6) as TextView
        // With no network connection, a tap before the download finishes does nothing.
        update.setOnClickListener {
            if (state) {
                CacheFiles.installApk()
            } else if (Utils.isNetworkConnected()) {
                updateProgress(0)
                listener.onResult(0)
            }
        }

        progressBar = dialog.findViewById<View>(R.id.wy_dialog_update_version_7) as ProgressBar
        progressText = dialog.findViewById<View>(R.id.wy_dialog_update_version_9) as TextView

    }

    fun showIdle() {
        progressBar.visibility = View.GONE
        progressText.visibility = View.GONE
        skip.visibility = View.VISIBLE
        update.visibility = View.VISIBLE
    }

    /**
     * Restores the buttons, relabels the update button, and starts the install at once. A later
     * tap on the update button runs the install again.
     */
    fun markInstallReady() {
        // 下载完成
        state = true
        progressBar.visibility = View.GONE
        progressText.visibility = View.GONE
        skip.visibility = View.VISIBLE
        update.visibility = View.VISIBLE
        update.text = "立即安装"
        CacheFiles.installApk()
    }

    fun updateProgress(progress: Int) {
        // The first progress call swaps the buttons for the progress bar and text. Later calls
        // only update the values.
        if (progressBar.visibility == View.GONE) {
            progressBar.visibility = View.VISIBLE
            progressText.visibility = View.VISIBLE
            skip.visibility = View.GONE
            update.visibility = View.GONE
        }
        // Values of 95 and above are not shown: after 94 the bar stays at 94 and the text stays
        // "94 %".
        if (progress < 95) {
            progressBar.progress = progress
            progressText.text = "$progress %"
        }
    }

    companion object Factory {
        fun show(context: Context?, title: String?, detail: String?, forceUpdate: Boolean, listener: ResultCallback) =
            create(context, title, detail, forceUpdate, listener)

        /**
         * A null context returns null without creating a dialog, and a null title or detail is
         * shown as an empty string.
         */
        fun create(context: Context?, title: String?, detail: String?, forceUpdate: Boolean, listener: ResultCallback): UpdateVersionDialog? {
            if (context == null) return null
            val dialog = UpdateVersionDialog(context, title ?: "", detail ?: "", forceUpdate, listener)
            dialog.dialog.show()
            return dialog
        }
    }
}
