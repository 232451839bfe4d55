/*
 * Binds one aroma word of the smell picker: its cate_name and the background of a second view. The
 * background is wy_checked_2 when isSelect is set and wy_checked_3 otherwise. Null items are
 * skipped, and a change to isSelect shows only after the row is bound again.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.KnowWineEditSmellBean

/**
 * The aroma words of one group in the wine-smell picker; tapping toggles a word.
 */
class KnowWineSmellAdapter :
    BaseQuickAdapter<KnowWineEditSmellBean?, BaseViewHolder>(R.layout.wy_adapter_kwec_content) {
    override fun convert(holder: BaseViewHolder, item: KnowWineEditSmellBean?) {
        if (item == null) {
            return
        }
        holder.setText(R.id.wy_adapter_kwec_content_1, item.cate_name)
        if (item.isSelect) {
            holder.setBackgroundResource(R.id.wy_adapter_kwec_content_2, R.drawable.wy_checked_2)
        } else {
            holder.setBackgroundResource(R.id.wy_adapter_kwec_content_2, R.drawable.wy_checked_3)
        }
    }
}
