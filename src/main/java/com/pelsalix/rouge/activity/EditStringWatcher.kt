/*
 * Updates the edit screen's submit background and the visibility of its clear button whenever the
 * text changes, depending on whether the trimmed text is empty.
 */
package com.pelsalix.rouge.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.util.Utils
import app.util.ViewHelper
import com.pelsalix.rouge.R

class EditStringWatcher(
    private val editText: EditText, activity: EditStringActivity,
    private val submitView: TextView, private val deleteView: View
) :
    TextWatcher{
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int){}
    override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int){}
    /**
     * Any non-blank text uses the e80404 background and shows the clear view. Blank or
     * whitespace-only text uses the fce0e0 background and hides it.
     */
    override fun afterTextChanged(editable: Editable?){
        if(ViewHelper.getTrimmedLength(editText)>0){
            submitView.background=Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            deleteView.visibility=View.VISIBLE
        }else{
            submitView.background=Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
            deleteView.visibility=View.GONE
        }
    }

}
