/*
 * Marks choice "2" in a shared string ref and swaps the checked and unchecked backgrounds of the
 * two views. CheckOneSelectClick is its mirror and writes "1" instead.
 */
package app.dialog

import android.view.View
import android.widget.TextView
import com.pelsalix.rouge.activity.R
import app.util.Utils
import kotlin.jvm.internal.Ref.ObjectRef

class CheckTwoSelectClick(
    private val ref1: ObjectRef<String>,
    private val checkTwoView: View,
    private val checkOneView: View,
    private val ref2: ObjectRef<*>
) : View.OnClickListener {
    override fun onClick(v: View) {
        ref1.element = "2"
        checkTwoView.background = Utils.getDrawable2(R.drawable.wy_checked)
        checkOneView.background = Utils.getDrawable2(R.drawable.wy_unchecked)
        // ref2 is read at click time and may be null. A TextView found there gets the ripple
        // background.
        val target = ref2.element as TextView?
        if (target != null) {
            target.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
        }
    }
}
