/*
 * On each click, builds a KnowWineEditPostScoresM with both fields null and submits it to the wine
 * score adapter.
 */
package app.dialog

import android.view.View
import app.adapter.KnowWineScoreAdapter
import com.pelsalix.rouge.model.KnowWineEditPostScoresM

class SubmitEmptyWineScoresClickListener(
    private val adapter: KnowWineScoreAdapter
) : View.OnClickListener {

    override fun onClick(v: View) {
        val submission = KnowWineEditPostScoresM(null, null)
        adapter.submit(submission)
    }
}
