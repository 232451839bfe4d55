/*
 * Shows product labels in a wrapping Flexbox layout and picks one of three styled views for each
 * label by its type. When given a RecyclerView, it installs the layout manager and itself as the
 * adapter. A null view leaves that wiring to the caller.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.SecondGoodsLibelsBean

/**
 * 商品标签列表
 */
class SecondGoodsLabelAdapter(view: RecyclerView?) :
    BaseQuickAdapter<SecondGoodsLibelsBean?, BaseViewHolder>(R.layout.wy_adapter_seconds_good_label) {

    init {
        view?.run {
            layoutManager = FlexboxLayoutManager(view.context)
            adapter = this@SecondGoodsLabelAdapter
        }
    }

    /**
     * All three styles are hidden first, so a recycled holder never keeps an earlier label's
     * style. A null item or a type other than "1" to "3" leaves every style hidden.
     */
    override fun convert(holder: BaseViewHolder, item: SecondGoodsLibelsBean?) {
        holder.setGone(R.id.wy_adapter_sgl_style_1, true)
        holder.setGone(R.id.wy_adapter_sgl_style_2, true)
        holder.setGone(R.id.wy_adapter_sgl_style_3, true)
        when (item?.type) {
            "1" -> {
                holder.setGone(R.id.wy_adapter_sgl_style_1, false)

                // Style 1 sets the title on the container id itself, while styles 2 and 3 set it
                // on their inner content views.
                holder.setText(R.id.wy_adapter_sgl_style_1, item.title)
            }
            "2" -> {
                holder.setGone(R.id.wy_adapter_sgl_style_2, false)
                holder.setText(R.id.wy_adapter_sgl_style2_content, item.title)
            }
            "3" -> {
                holder.setGone(R.id.wy_adapter_sgl_style_3, false)
                holder.setText(R.id.wy_adapter_sgl_style3_content, item.title)
            }
        }
    }
}
