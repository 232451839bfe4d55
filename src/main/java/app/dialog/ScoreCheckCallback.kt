/*
 * Callback that recomputes the shared enabled flag and the confirm button's look when the score
 * adapter reports status 1. The flag is reset to false and becomes true only if scoreList is
 * non-empty and at least one adapter item has both score and danx filled. The matching ripple
 * background is then applied to sureView.
 */
package app.dialog

import android.content.Context
import android.widget.TextView
import app.adapter.KnowWineScoreAdapter
import app.util.ResultCallback
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.KnowWineEditPostScoresM
import kotlin.jvm.internal.Ref.BooleanRef

//<editor-fold desc="评分结果通知">
class ScoreCheckCallback(
    private val enabled:BooleanRef,
    private val sureView:TextView,
    private val scoreList:MutableList<String>,
    private val callback:ResultCallback,
    context:Context):ResultCallback {
    override fun onResult(status:Int,result:String?,binder:Any?) {
        // Any other status, or a binder that is not a KnowWineScoreAdapter, leaves both the flag
        // and the button untouched.
        if(status==1) {
            if(binder is KnowWineScoreAdapter) {
                enabled.element=false
                val list = binder.items
                if(scoreList.isNotEmpty()) {
                    for(one in list) {
                        // Both fields must be non-empty for an item to count; for example, score
                        // "8" with an empty danx is skipped.
                        if(one.score.isNullOrEmpty()||one.danx.isNullOrEmpty()) {
                            continue
                        }else {
                            enabled.element=true
                            break
                        }
                    }
                }
                // The first drawable is used while enabled and the second while disabled, so the
                // background always tracks the flag.
                if(enabled.element) {
                    sureView.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                }else {
                    sureView.setBackgroundResource(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
                }
            }
        }
    }
}
//</editor-fold>
