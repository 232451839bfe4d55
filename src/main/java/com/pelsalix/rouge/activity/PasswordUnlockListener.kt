/*
 * Compares the MD5 of the trimmed input with a fixed digest, and on a match hides both the input
 * and the clicked view while showing the content view.
 */
package com.pelsalix.rouge.activity

import android.view.View
import android.widget.EditText
import app.util.Utils
import app.util.ViewHelper

/**
 * 输入内容的MD5与预设值一致时显示隐藏的设置项
 */
class PasswordUnlockListener(
    private val clickedView: View,
    private val passwordInput: EditText,
    private val contentView: View
) : View.OnClickListener {

    override fun onClick(v: View) {
        // A mismatch changes nothing, so the user can try again.
        if (Utils.md5(ViewHelper.getTrimmedText(passwordInput)) == "0233d2ee4e5e37139319f19e1201b77a") {
            contentView.visibility = View.VISIBLE
            passwordInput.visibility = View.GONE
            clickedView.visibility = View.GONE
        }
    }
}
