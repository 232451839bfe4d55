/*
 * Binds one score row by putting item.danx and item.score into two text views. A null item returns
 * before any text is set, so the recycled row keeps its old values.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.KnowWineEditPostScoresM

class KWTab1FragmentScoresAdapter : BaseQuickAdapter<KnowWineEditPostScoresM, BaseViewHolder>(R.layout.wy_adapter_fragment_kwt1_scores) {
    override fun convert(holder: BaseViewHolder, item: KnowWineEditPostScoresM?) {
        if (item == null) {
            return
        }
        holder.setText(R.id.wy_adapter_f_kwt1_scores_2, item.danx)
        holder.setText(R.id.wy_adapter_f_kwt1_scores_3, item.score)
    }
}
