/*
 * Handles a tap that sets a two-star grade. It stores two fifths of maxGrade in the shared grade
 * holder, then shows two filled stars followed by three empty ones across g7 to g11.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import kotlin.jvm.internal.Ref

class KnowWineGradeLevel3Listener(private val isSelectLevel: Ref.BooleanRef,
                                  private val g2: EditText?,
                                  private val g1: TextView,
                                  private val grade: Ref.IntRef,
                                  private val maxGrade: Int,
                                  private val g7: View,
                                  private val g8: View,
                                  private val g9: View,
                                  private val g10: View,
                                  private val g11: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only the first level tap sets isSelectLevel. g1 is highlighted then, and only if g2
        // already has text, so later taps never change g1.
        if (!isSelectLevel.element){
            isSelectLevel.element = true
            if (ViewUtil.getEditTextNoTrimLength(g2)>0){
                g1.background=Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            }
        }
        // Two of five stars selected
        grade.element=maxGrade/5*2
        // The grade just set divides before multiplying, using integer division: maxGrade 100
        // gives 40, and maxGrade 12 gives 12/5=2, times 2 is 4.
        g7.background=Utils.getDrawableFromValues(R.drawable.wy_star)
        g8.background=Utils.getDrawableFromValues(R.drawable.wy_star)
        g9.background=Utils.getDrawableFromValues(R.drawable.wy_star_2)
        g10.background=Utils.getDrawableFromValues(R.drawable.wy_star_2)
        g11.background=Utils.getDrawableFromValues(R.drawable.wy_star_2)
    }

}
