/*
 * Applies a two-of-five star rating. It stores two fifths of maxStars in rating, fills the first
 * two stars and shows the last three as empty, sharing its first-click logic with the one- and
 * three-star listeners.
 */
package app.dialog

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelsalix.rouge.activity.R
import app.util.Utils
import app.util.ViewHelper
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.IntRef

class StarRatingTwoClick(
    private val rated: BooleanRef,
    private val input: EditText,
    private val firstView: TextView,
    private val rating: IntRef?,
    private val maxStars: Int,
    private val star1: View,
    private val star2: View,
    private val star3: View,
    private val star4: View,
    private val star5: View
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The rated flag changes only on the first click that finds it false. The firstView
        // background is set then, and only if input already holds text that is not blank.
        if (!rated.element) {
            rated.element = true
            if (ViewHelper.getTrimmedLength(input) > 0) {
                firstView.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            }
        }
        // maxStars 10 gives 4, because 10/5 is 2 before the multiply by 2. maxStars 7 gives 2, and
        // 4 gives 0. rating must be non-null.
        rating!!.element = maxStars / 5 * 2
        star1.background = Utils.getDrawable2(R.drawable.wy_star)
        star2.background = Utils.getDrawable2(R.drawable.wy_star)
        star3.background = Utils.getDrawable2(R.drawable.wy_star_2)
        star4.background = Utils.getDrawable2(R.drawable.wy_star_2)
        star5.background = Utils.getDrawable2(R.drawable.wy_star_2)
    }
}
