/*
 * Keeps a number field within bounds as the user types. A value above the shared limit in mm is
 * replaced by that limit, with an optional toast. A value below minNumber is replaced by
 * minNumber, and a leading zero is dropped.
 */
package com.pelsalix.rouge.dialog

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import kotlin.jvm.internal.Ref

class ChangeNumberTextWatcher(private val editText: EditText, private val mm: Ref.IntRef, private val maxNumber: Int, private val title: String?, private val maxHitString: String?, private val minNumber: Int, private val onMyListener: OnMyListener, private val number: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val parseInt=Utils.parseInt(s?.toString())
        // The upper bound is read live from mm, not from maxNumber. For example, with mm at 10,
        // typing 12 shows the toast and sets 10.
        if (parseInt>mm.element){
            if (maxHitString != null) {
                ToastUtil.getInstance().showToast("$maxHitString${mm.element}")
            }
            ViewUtil.setEditText(editText,mm.element.toString())
        }
        if (parseInt<minNumber){
            ViewUtil.setEditText(editText,minNumber.toString())
        }
    }

    override fun afterTextChanged(s: Editable?) {
        val editable=s?.toString() ?: ""
        val str = "0"
        // For example, "05" becomes "5", while a lone "0" stays because of the length check.
        if (editable.length > 1 && editable.startsWith(str)) {
            s?.replace(0, 1, "")
        }
    }
}
