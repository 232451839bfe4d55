/*
 * Binds one wine smell article row with image, title, abstract, view count and comment count, and
 * supports paging through LoadMoreModule.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.AllSearchWinesmellBean
import app.util.ImageUtils
import app.util.FormatUtils
import app.util.Utils
import com.chad.library.adapter.base.module.LoadMoreModule

class WineSmellListAdapter :
    BaseQuickAdapter<AllSearchWinesmellBean?, BaseViewHolder>(R.layout.wy_adapter_winesmell_list_activity),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: AllSearchWinesmellBean?) {
        item ?: return
        // The image path gets the base URL prefix before loading, unlike
        // WineSmellListPlainAdapter, which loads item.img unchanged.
        ImageUtils.loadImage(
            context,
            holder.getView(R.id.wy_adapter_wla_0),
            Utils.prefixBaseUrl(item.img),
            R.drawable.wy_default_grey_1
        )
        holder.setText(R.id.wy_adapter_wla_1, item.title)
        holder.setText(R.id.wy_adapter_wla_2, item.abst)

        // View counts go through FormatUtils.formatCount with 1 as its second argument, while
        // comment counts go through formatNumber.
        holder.setText(R.id.wy_adapter_wla_4, FormatUtils.formatCount(item.viewnums, 1))
        holder.setText(R.id.wy_adapter_wla_6, FormatUtils.formatNumber(item.commentnums))
    }
}
