package com.pelsalix.rouge.utils

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

//软键盘搜索点击监听
class ViewUtilSearchEditorActionListener(
        private val deleteView: View, private val actionView: TextView, private val et: EditText, private val searchView: TextView, private val editText: EditText,
        private val listener: OnMyListener, private val showSearch: Boolean, private val searchToCancel: Boolean, private val hint: String?
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // The unspecified action needs a non-null key event; without one it returns false and falls through
        // to default handling.
        return if (actionId == EditorInfo.IME_ACTION_SEARCH || (actionId == EditorInfo.IME_ACTION_UNSPECIFIED && event != null)) {
            actionView.performClick()
            true
        } else false
    }
}
