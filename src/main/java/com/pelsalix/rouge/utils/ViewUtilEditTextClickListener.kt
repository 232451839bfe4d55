/*
 * Click listener that passes the stored EditText and null to ViewUtil.setEditText.
 */
package com.pelsalix.rouge.utils

import android.view.View
import android.widget.EditText

//点击时用 null 重设输入框文字
class ViewUtilEditTextClickListener(
        private val et: EditText
) : View.OnClickListener {

    override fun onClick(v: View?) {
        ViewUtil.setEditText(et, null)
    }
}
