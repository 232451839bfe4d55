/*
 * Shows a list of score entries, putting each item's danx text and score into two text views of
 * one row.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.KnowWineEditPostScoresM

class KnowWineScoresAdapter : BaseQuickAdapter<KnowWineEditPostScoresM?, BaseViewHolder>(R.layout.wy_adapter_fragment_kwt1_scores) {

    override fun convert(helper: BaseViewHolder, item: KnowWineEditPostScoresM?) {
        // A null item returns at once, so that row's views keep whatever they were last bound
        // with.
        val bean = item ?: return
        helper.setText(R.id.wy_adapter_f_kwt1_scores_2, bean.danx)
        helper.setText(R.id.wy_adapter_f_kwt1_scores_3, bean.score)
    }
}
