/*
 * Click handler for a quantity field: it parses the trimmed text as an integer, subtracts one and
 * writes the result back into the EditText.
 */
package app.dialog

import android.view.View
import android.widget.EditText
import app.util.Utils
import app.util.ViewHelper

//<editor-fold desc="数量点击处理">
class DecrementCountClickListener(
    val input:EditText):View.OnClickListener {
    override fun onClick(v:View?) {
        val text = Utils.parseIntOrDefault(ViewHelper.getTrimmedText(input))
        // The floor is 1, so 5 becomes 4 while 1 stays 1.
        val result = (text-1).coerceAtLeast(1).toString()
        ViewHelper.replaceText(input,result)
    }
}
//</editor-fold>
