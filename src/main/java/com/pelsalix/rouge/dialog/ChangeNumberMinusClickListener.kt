/*
 * Decrements the number field by one, parsing its current text with Utils.parseInt and writing the
 * result back.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import android.widget.EditText
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

//减
class ChangeNumberMinusClickListener(private val cn4: EditText) : View.OnClickListener {
    override fun onClick(v: View) {
        ViewUtil.setEditText(cn4, (Utils.parseInt(ViewUtil.getEditTextNoTrim(cn4)) - 1).toString())
    }
}
