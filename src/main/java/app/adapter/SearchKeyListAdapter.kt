/*
 * Binds search suggestions, highlighting the searched keyword inside each suggestion's content in
 * red (#E80404).
 */
package app.adapter

import android.widget.TextView
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.SearchKeyListBean

class SearchKeyListAdapter : BaseQuickAdapter<SearchKeyListBean?, BaseViewHolder>(R.layout.wy_adapter_search_key_list) {
    override fun convert(holder: BaseViewHolder, bean: SearchKeyListBean?) {
        if (bean == null) {
            return
        }
        holder.run {
            val text = bean.content
            val keyword = bean.wySearchKey
            // With no content or no keyword, the row is set to empty text, so a recycled holder
            // shows nothing from an earlier row.
            if (text.isNullOrEmpty()
                || keyword.isNullOrEmpty()
            ) {
                setText(R.id.wyadapter_skl_1, "")
                return
            }
            ViewHelper.setKeywordHighlight(
                getView<TextView>(R.id.wyadapter_skl_1),
                text,
                arrayOf(keyword.toString()),
                arrayOf(text.indexOf(keyword))
                , "#E80404")
        }
    }

}
