/*
 * Binds label items into one of three prebuilt styles, picked by the item's type string, and lays
 * them out with a flexbox layout manager so the labels wrap across lines.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.SecondGoodsLibelsBean

class SecondsGoodLabelAdapter(recyclerView: RecyclerView?) : BaseQuickAdapter<SecondGoodsLibelsBean, BaseViewHolder>(R.layout.wy_adapter_seconds_good_label) {

    /**
     * With a null recycler view nothing is attached here, so the caller must set a layout manager
     * and this adapter itself.
     */
    init {
        if (recyclerView != null) {
            val flexboxLayoutManager = FlexboxLayoutManager(recyclerView.context)
            recyclerView.layoutManager = flexboxLayoutManager
            recyclerView.adapter = this
        }
    }

    override fun convert(holder: BaseViewHolder, item: SecondGoodsLibelsBean) {
        // All three styles are hidden first because holders are recycled, and a holder last bound
        // to type "2" would otherwise still show style 2. A null type, or one other than "1", "2"
        // or "3", leaves the row with no style shown.
        holder.setGone(R.id.wy_adapter_sgl_style_1, true)
        holder.setGone(R.id.wy_adapter_sgl_style_2, true)
        holder.setGone(R.id.wy_adapter_sgl_style_3, true)

        when (item?.type) {
            "1" -> {
                holder.setGone(R.id.wy_adapter_sgl_style_1, false)
                // Style 1 shows the title on its own view, while styles 2 and 3 put it on a
                // separate content view inside the style group.
                holder.setText(R.id.wy_adapter_sgl_style_1, item?.title)
            }
            "2" -> {
                holder.setGone(R.id.wy_adapter_sgl_style_2, false)
                holder.setText(R.id.wy_adapter_sgl_style2_content, item?.title)
            }
            "3" -> {
                holder.setGone(R.id.wy_adapter_sgl_style_3, false)
                holder.setText(R.id.wy_adapter_sgl_style3_content, item?.title)
            }
        }
    }
}
