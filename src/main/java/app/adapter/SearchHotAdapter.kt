/*
 * Binds hot search keywords. A keyword flagged hot gets red text, a pink background and a visible
 * marker view; other keywords get grey text and the marker is hidden.
 */
package app.adapter

import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.SearchHotBean

class SearchHotAdapter : BaseQuickAdapter<SearchHotBean?, BaseViewHolder>(R.layout.wy_adapter_search_hot) {
    override fun convert(holder: BaseViewHolder, bean: SearchHotBean?) {
        if (bean == null) {
            return
        }
        holder.run {
            setText(R.id.wy_adapter_search_hot_1, bean.keyword)
            // Only is_hot equal to "1" marks a keyword as hot. Both branches set every styled
            // view, so recycled rows keep no stale look.
            if (bean.is_hot == "1") {
                setGone(R.id.wy_adapter_search_hot_2, false)
                setTextColor(R.id.wy_adapter_search_hot_1, Utils.parseColorOr("#E80404"))
                setBackgroundResource(R.id.wy_adapter_search_hot_0, R.drawable.wy_shape_bg_fce0e0_sr_cr_b)
            } else {
                setGone(R.id.wy_adapter_search_hot_2, true)
                setTextColor(R.id.wy_adapter_search_hot_1, Utils.parseColorOr("#666666"))
                setBackgroundResource(R.id.wy_adapter_search_hot_0, R.drawable.wy_shape_bg_f5f5f5_sr_cr_b)

            }
        }
    }

}
