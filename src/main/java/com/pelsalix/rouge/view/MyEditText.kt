/*
 * An AppCompatEditText whose applyInputFilters caps length at the wy_max_text_length integer
 * resource and adds ViewHelper's newline filter. reset simply re-applies the same two filters.
 */
package com.pelsalix.rouge.view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.util.Utils
import app.util.ViewHelper
import com.pelsalix.rouge.activity.R

class MyEditText
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = com.qiyukf.unicorn.R.attr.editTextStyle) : AppCompatEditText(context, attrs, defStyleAttr) {

    // Assigning filters replaces the whole array, so any filters set earlier, such as an XML
    // maxLength, are dropped.
    fun applyInputFilters() {
        filters = arrayOf(InputFilter.LengthFilter(Utils.getIntegerRes(R.integer.wy_max_text_length)), ViewHelper.NewlineInputFilter())
    }

    fun reset() = applyInputFilters()
}
