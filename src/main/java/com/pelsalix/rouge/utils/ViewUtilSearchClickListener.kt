/*
 * Click listener that reads the untrimmed text of et and reports code 0 with that text when it is
 * non-empty, or code 2 otherwise.
 */
package com.pelsalix.rouge.utils

import android.view.View
import android.widget.EditText
import android.widget.TextView

//搜索或取消地点击监听
class ViewUtilSearchClickListener(
        private val et: EditText, private val searchView: TextView, private val editText: EditText, private val listener: OnMyListener,
        private val showSearch: Boolean, private val searchToCancel: Boolean, private val hint: String?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val text = ViewUtil.getEditTextNoTrim(et)
        // The text is not trimmed, so input made only of spaces counts as non-empty and is sent
        // with code 0.
        if (text.isNotEmpty())
            listener.back(0, text)
        else
            listener.back(2)
    }
}
