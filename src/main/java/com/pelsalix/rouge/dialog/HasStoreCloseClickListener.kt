/*
 * Dismisses the given dialog when the view is clicked.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View

/**
 * 关闭按钮点击监听器
 */
class HasStoreCloseClickListener(
    private val thisApply: Dialog
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        thisApply.dismiss()
    }
}
