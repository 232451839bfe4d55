/*
 * On click, stores four fifths of maxGrade in the shared grade holder and sets the first four of
 * the five views g7 to g11 to wy_star and g11 to wy_star_2. The first click also sets
 * isSelectLevel.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.pelsalix.rouge.R
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

import kotlin.jvm.internal.Ref

class KnowWineGradeListener5(val isSelectLevel: Ref.BooleanRef,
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
        // Integer division comes first, so maxGrade 100 gives 80, 7 gives 4, and anything under 5
        // gives 0.
        grade.element = maxGrade / 5 * 4
        g7.background = Utils.getDrawableFromValues(R.drawable.wy_star)
        g8.background = Utils.getDrawableFromValues(R.drawable.wy_star)
        g9.background = Utils.getDrawableFromValues(R.drawable.wy_star)
        g10.background = Utils.getDrawableFromValues(R.drawable.wy_star)
        g11.background = Utils.getDrawableFromValues(R.drawable.wy_star_2)
    }
}
