/*
 * Confirms the grade dialog only when field g2 holds at least one character, counted untrimmed so
 * spaces count. It reports the grade as the message and the text as the extra value, then
 * dismisses.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.ViewUtil
import kotlin.jvm.internal.Ref

class KnowWineGradeConfirmClickListener(private val dialog: Dialog?, private val g2: EditText?, private val grade: Ref.IntRef?, private val onMyListener: OnMyListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (ViewUtil.getEditTextNoTrimLength(g2)>0){
            onMyListener.back(1,grade!!.element.toString(),ViewUtil.getEditTextNoTrim(g2).toString())
            dialog!!.dismiss()
        }
    }
}
