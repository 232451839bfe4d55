/*
 * Shows a modal prompt for an app update and moves it through the download and install states. The
 * caller builds and shows it through show and keeps the instance. When the user taps the action
 * button with a network connection, the dialog shows progress at 0 and calls the listener with
 * back(0). The caller then reports progress through updateProgress and finishes with downloadFail
 * or downloadSuccess. The isDownloadSuccess flag decides whether the action button asks for
 * another download or installs.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.utils.FileUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils

class UpdateVersionDialog private constructor(context: Context, title: String, des: String, isMust: Boolean, onMyListener: OnMyListener) {


    private val dialog: Dialog
    /**
     * Set only by downloadSuccess; once true, action button clicks call FileUtil.installApk
     * instead of asking the listener to download again.
     */
    private var isDownloadSuccess = false

    private val cancelButton: TextView//取消更新
    private val actionButton: TextView//立即更新/立即安装
    private val progressBar: ProgressBar//下载进度条
    private val progressText: TextView//下载进度文本

    companion object {
        /**
         * Returns null without showing anything when context is null; a null title or description
         * is shown as empty text.
         */
        fun show(context: Context?, title: String?, des: String?, isMust: Boolean, onMyListener: OnMyListener): UpdateVersionDialog? {
            if (context == null) return null
            val dialog = UpdateVersionDialog(context, title ?: "", des ?: "", isMust, onMyListener)
            dialog.dialog.show()
            return dialog
        }
    }

    init {
        dialog = DialogUtil.initDialog(context, R.layout.wy_dialog_update_version, Gravity.CENTER, false, false, onMyListener = onMyListener)

        dialog.findViewById<TextView>(R.id.wy_dialog_update_version_1).apply {
            text = title
        }

        dialog.findViewById<TextView>(R.id.wy_dialog_update_version_3).apply {
            text = des
        }

        cancelButton = dialog.findViewById<TextView>(R.id.wy_dialog_update_version_5).apply {
            if (isMust) {
                text = "暂不使用"
            }
            setOnClickListener {
                // For a mandatory update the cancel button calls WyApplication.instance.finishAll
                // instead of only dismissing the dialog.
                if (isMust) {
                    WyApplication.instance.finishAll()
                } else {
                    dialog.dismiss()
                }
            }
        }

        actionButton = dialog.findViewById<TextView>(R.id.wy_dialog_update_version_6).apply {
            setOnClickListener {
                if (isDownloadSuccess) {//下载成功，安装
                    FileUtil.installApk()
                } else {//未下载成功，开始下载
                    // With no network the click does nothing; otherwise the progress views appear
                    // at 0 before the listener is told to start the download.
                    if (Utils.isConnectNetwork()) {
                        updateProgress(0)
                        onMyListener.back(0)//开始下载
                    }
                }
            }
        }

        progressBar = dialog.findViewById(R.id.wy_dialog_update_version_7)
        progressText = dialog.findViewById(R.id.wy_dialog_update_version_9)

    }

    //更新下载进度
    fun updateProgress(progress: Int) {
        // Only the first call after the buttons were visible swaps the buttons for the progress
        // views; later calls only change the values.
        if (progressBar.visibility == View.GONE) {
            progressBar.visibility = View.VISIBLE
            progressText.visibility = View.VISIBLE
            cancelButton.visibility = View.GONE
            actionButton.visibility = View.GONE
        }
        // Values of 95 or more are not shown, so the last value below 95 stays until
        // downloadSuccess or downloadFail hides the bar; for example, 94 shows "94 %" and a
        // following 100 leaves "94 %" on screen.
        if (progress < 95) {
            progressBar.progress = progress
            progressText.text = "$progress %"
        }
    }

    //下载失败
    fun downloadFail() {
        // Brings back both buttons so the user can retry; isDownloadSuccess stays false, so the
        // action button asks for the download again.
        progressBar.visibility = View.GONE
        progressText.visibility = View.GONE
        cancelButton.visibility = View.VISIBLE
        actionButton.visibility = View.VISIBLE
    }

    //下载成功
    fun downloadSuccess() {
        isDownloadSuccess = true
        progressBar.visibility = View.GONE
        progressText.visibility = View.GONE
        cancelButton.visibility = View.VISIBLE
        actionButton.visibility = View.VISIBLE

        actionButton.text = "立即安装"
        // Starts installation right away; the relabelled button lets the user start it again,
        // because the flag now routes clicks to installApk.
        FileUtil.installApk()
    }

}
