/*
 * Lists paid auction records in a paging list, showing created time, cover image, title and
 * amount. The constructor can attach itself to a given RecyclerView with a default vertical
 * LinearLayoutManager. A null RecyclerView skips that, leaving attachment to the caller.
 */
package com.pelsalix.rouge.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.MyAuctionShopFragmentBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils

class MyAuctionShopFragmentAdapter(recyclerView: RecyclerView?) : BaseQuickAdapter<MyAuctionShopFragmentBean, BaseViewHolder>(R.layout.wy_adapter_my_auction_shop_fragment),
    LoadMoreModule {
    init {
        // Inside run, layoutManager and adapter resolve to the RecyclerView's properties, while
        // the adapter reference needs the qualified this.
        recyclerView?.run {
            layoutManager=LinearLayoutManager(context)
            adapter=this@MyAuctionShopFragmentAdapter
        }
    }
    override fun convert(holder: BaseViewHolder, item: MyAuctionShopFragmentBean?) {
        item ?: return
        holder.setText(R.id.wy_adapter_masf_time, item.created_time)
        PictureUtil.loadImageRound(context, holder.getView(R.id.wy_adapter_masf_cover), Utils.getV3ImgPath(item.banner_img), R.drawable.wy_default_grey_1)
        holder.setText(R.id.wy_adapter_masf_title, item.title)
        // The amount is shown through FormatUtil.formatMaxTwoDouble, never as the raw
        // payment_amount.
        holder.setText(R.id.wy_adapter_masf_money, FormatUtil.formatMaxTwoDouble(item.payment_amount))
    }
}
