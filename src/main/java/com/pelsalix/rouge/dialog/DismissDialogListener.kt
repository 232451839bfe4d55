package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View

/**
 * description ： 点击事件 关闭dialog
 * @param dialog 需要关闭的Dialog
 */
class DismissDialogListener(private val dialog:Dialog):View.OnClickListener {
    /**
     * The clicked view is ignored, so one listener can serve several views.
     */
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
