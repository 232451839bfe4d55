/*
 * Sets a five-star rating. The shared rating becomes the score rounded down to a multiple of five,
 * and all five star views get the wy_star drawable. On the first click among listeners sharing
 * firstClick, firstStar is also highlighted if textInput holds non-blank text.
 */
package app.dialog

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.util.Utils
import app.util.ViewHelper
import com.pelsalix.rouge.activity.R
import kotlin.jvm.internal.Ref

class RatingFiveStarsClickListener(
    private val firstClick: Ref.BooleanRef,
    private val textInput: EditText,
    private val firstStar: TextView,
    private val rating: Ref.IntRef,
    private val score: Int,
    private val star2: View,
    private val star3: View,
    private val star4: View,
    private val star5: View,
    private val star6: View
) : View.OnClickListener {

    override fun onClick(v: View) {
        // firstClick is shared, so the text check runs only once. Later clicks skip it even if
        // text is typed afterwards.
        if (!firstClick.element) {
            firstClick.element = true
            if (ViewHelper.getTrimmedLength(textInput) > 0) {
                firstStar.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            }
        }
        // Integer division comes first: score 23 gives 23/5*5 = 20, and score 100 gives 100.
        rating.element = score / 5 * 5
        star2.background = Utils.getDrawable2(R.drawable.wy_star)
        star3.background = Utils.getDrawable2(R.drawable.wy_star)
        star4.background = Utils.getDrawable2(R.drawable.wy_star)
        star5.background = Utils.getDrawable2(R.drawable.wy_star)
        star6.background = Utils.getDrawable2(R.drawable.wy_star)
    }
}
