/*
 * Wraps a loading Dialog whose text line shows a hint, optionally followed by a percentage. The
 * private constructor means instances only come from getLoading. getLoading resets a passed
 * instance to 0% and reuses it, or builds a new one. isShow records whether showing was requested,
 * so checkAndShowLoading opens the dialog only once until dismiss is called.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.pelsalix.rouge.R

class ProgressLoadDialog private constructor(context: Context) {
	private val loadingDialog : Dialog
	private val hintText : TextView
	private var isShow = false
	private var hintString = ""
	companion object {
		/**
		 * Returns null whenever context is null, even if an instance was passed. That passed
		 * instance still has its progress reset first.
		 */
		fun getLoading(loading: ProgressLoadDialog?, context: Context?): ProgressLoadDialog? {
			loading?.setProgress(0)
			return if (context == null)
				null
			else
				loading ?: ProgressLoadDialog(context)
		}
	}
	init {
		val dialog = DialogUtil.initDialog(context, R.layout.wy_dialog_loading, Gravity.CENTER, false, false)
		val hintTv = dialog.findViewById<TextView>(R.id.wy_dialog_loading_0)
		hintString = hintTv.text.toString()
		hintText = hintTv
		setHint("上传中")
		loadingDialog = dialog
	}

	fun checkAndShowLoading() :Boolean {
		// isShow changes only through this class's own calls, so it does not notice a dismissal
		// made on the Dialog directly.
		return if (isShow)
			false
		else {
			isShow = true
			loadingDialog.show()
			true
		}
	}
	fun dismiss() {
		loadingDialog.dismiss()
		isShow = false
	}
	fun setHint(hint: String) {
		hintString = hint
		hintText.text = hint
	}

	fun setProgress(progress: Int) {
		// For example, hint H and progress 45 give two lines: H, then 45%.
		hintText.text = hintString + "\n" + progress + "%"
	}
	/**
	 * Unlike checkAndShowLoading, this shows the dialog even if it is already marked as shown.
	 */
	fun show() {
		isShow = true
		loadingDialog.show()
	}
}
