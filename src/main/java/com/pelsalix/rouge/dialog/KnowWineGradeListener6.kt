/*
 * On click, stores maxGrade rounded down to a multiple of five in the shared grade holder and sets
 * all five views g7 to g11 to wy_star. The first click also sets isSelectLevel.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.pelsalix.rouge.R
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

import kotlin.jvm.internal.Ref

class KnowWineGradeListener6(  val isSelectLevel: Ref.BooleanRef,
val g2: EditText,
val g1: TextView,
val grade: Ref.IntRef,
val maxGrade: Int,

val g7: View,
val g8: View,
val g9: View,
val g10: View,
val g11: View): View.OnClickListener {
    override fun onClick(v: View?) {
        // Runs only while the shared flag is false, and g1 is restyled only if g2 holds at least
        // one untrimmed character.
        if (!isSelectLevel.element) {
            isSelectLevel.element = true
            if (ViewUtil.getEditTextNoTrimLength(g2) > 0) {
                g1.background = Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            }
        }
        // Integer division happens before the multiply, so maxGrade 100 stays 100 but 7 becomes 5
        // and 4 becomes 0.
        grade.element = maxGrade / 5 * 5
        g7.background = Utils.getDrawableFromValues(R.drawable.wy_star)
        g8.background = Utils.getDrawableFromValues(R.drawable.wy_star)
        g9.background = Utils.getDrawableFromValues(R.drawable.wy_star)
        g10.background = Utils.getDrawableFromValues(R.drawable.wy_star)
        g11.background = Utils.getDrawableFromValues(R.drawable.wy_star)
    }
}
