/*
 * Keeps the maximum-price field within 0 to maxPriceNumber and stops it from starting with a zero.
 * It does this by rewriting the text of sift.maxPriceInput while the user types.
 */
package app.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper

class MaxPriceWatcher(
    private val maxPriceNumber: Int,
    private val sift: SiftDialog,
    private val callback: ResultCallback,
    withRegions: Boolean,
    context: Context,
) : TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) {
        // empty
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // 不能超过...
        val value = Utils.parseInt(s?.toString())
        // A value above the cap is replaced by the cap. For example, with maxPriceNumber 1000,
        // typing 1500 leaves "1000".
        if (value > maxPriceNumber) {
            ViewHelper.setInputText(
                sift.maxPriceInput,
                maxPriceNumber.toString()
            )
        }

        if (value < 0) {
            ViewHelper.setInputText(
                sift.maxPriceInput,
                "0"
            )
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // 不能以0开头
        val priceText = s?.toString() ?: ""
        // Only text longer than one character is trimmed, so a lone "0" stays. For example, "05"
        // becomes "5".
        if (priceText.length > 1 && priceText.startsWith("0") && s != null) {
            // 删除第一个字符
            s.replace(0, 1, "")
        }
    }

}
