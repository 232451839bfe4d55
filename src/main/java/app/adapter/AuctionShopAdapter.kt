package app.adapter

import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.MyAuctionShopFragmentBean
import com.chad.library.adapter.base.module.LoadMoreModule
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.Utils

/**
 * 描述:我的→竞拍店铺
 *
 */
class AuctionShopAdapter(rv: RecyclerView?) :
    BaseQuickAdapter<MyAuctionShopFragmentBean?, BaseViewHolder>(R.layout.wy_adapter_my_auction_shop_fragment),
    LoadMoreModule {
    /**
     * When a RecyclerView is given, this sets a vertical linear layout on it and attaches this
     * adapter. With null, the caller must do both.
     */
    init {
        rv?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = this
        }
    }

    override fun convert(holder: BaseViewHolder, item: MyAuctionShopFragmentBean?) {
        // Null items are skipped, leaving the row's views as the previous bind left them.
        item ?: return
        holder.setText(R.id.wy_adapter_masf_time, item.created_time)
        // The banner path gets the base URL prefix before loading, with a grey default drawable
        // passed along.
        ImageUtils.loadRoundedImage(
            context,
            holder.getView<ImageView>(R.id.wy_adapter_masf_cover),
            Utils.prefixBaseUrl(item.banner_img),
            R.drawable.wy_default_grey_1
        )
        holder.setText(R.id.wy_adapter_masf_title, item.title)
        // The payment amount goes through FormatUtils.formatDecimal rather than being shown as the
        // raw value.
        holder.setText(
            R.id.wy_adapter_masf_money, FormatUtils.formatDecimal(item.payment_amount)
        )
    }
}
