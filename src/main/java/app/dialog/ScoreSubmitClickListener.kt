/*
 * Collects the score list into a submit model when the dialog's confirm control is clicked.
 * Nothing happens until the shared flag has been set, and an empty adapter list also leaves the
 * dialog open. Otherwise only complete rows are copied into fresh beans, sent with code 1, and the
 * dialog is closed.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.pelsalix.rouge.model.KnowWineEditM
import com.pelsalix.rouge.model.KnowWineEditPostScoresM
import app.adapter.KnowWineScoreAdapter
import app.util.ResultCallback
import kotlin.jvm.internal.Ref

class ScoreSubmitClickListener(
    private val dialog: Dialog,
    private val isSelected: Ref.BooleanRef,
    private val adapter: KnowWineScoreAdapter,
    private val scores: MutableList<String>,
    private val callback: ResultCallback,
    context: Context,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!isSelected.element) {
            return
        }
        val list = adapter.data
        if (!list.isNullOrEmpty()) {
            val list1 = ArrayList<KnowWineEditPostScoresM>()
            for (bean in list) {
                // 只提交专家和分数都已填写的条目
                if (!bean.danx.isNullOrEmpty() && !bean.score.isNullOrEmpty()) {
                    list1.add(KnowWineEditPostScoresM(bean.danx, bean.score))
                }
            }
            val m = KnowWineEditM(scores = list1)
            callback.onResult(1, data = m)
            dialog.dismiss()
        }
    }
}
