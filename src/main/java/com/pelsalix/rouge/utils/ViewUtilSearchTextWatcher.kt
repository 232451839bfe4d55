/*
 * Text watcher that reacts after each edit of input. While input has text, it shows the delete
 * view, sets the action label to the search text and reports non-empty text read from et as code
 * 3. When input is empty, it reports code 1, hides the delete view and sets the action label to
 * the cancel text.
 */
package com.pelsalix.rouge.utils

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

//搜索输入框文字监听
class ViewUtilSearchTextWatcher(
        private val input: EditText, private val deleteView: View, private val actionView: TextView?, private val et: EditText, private val searchView: TextView, private val editText: EditText,
        private val listener: OnMyListener, private val showSearch: Boolean, private val searchToCancel: Boolean, private val hint: String?
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        if (input.length() > 0) {
            deleteView.visibility = View.VISIBLE
            // The label changes only when searchToCancel is set and an action view was given.
            // Otherwise the label is left as it is.
            if (searchToCancel && actionView != null) {
                actionView.text = "搜索"
            }
            val text = ViewUtil.getEditTextNoTrim(et)
            if (text.isNotEmpty()) {
                listener.back(3, text)
            }
        } else {
            // Code 1 is sent before the delete view hides, on every edit that leaves input empty.
            listener.back(1)
            deleteView.visibility = View.GONE
            if (searchToCancel && actionView != null)
                actionView.text = "取消"
        }
    }
}
