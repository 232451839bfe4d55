package com.pelsalix.rouge.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ImageBannerAdapter
import app.util.FormatUtils
import app.util.ImageLoader
import app.util.Utils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.AuctionListBean
import com.pelsalix.rouge.model.MyBannerImageAdapterM
import com.youth.banner.Banner

/**
 * 拍卖列表 适配器 (发现拍卖、搜索拍卖): item type 2 is the banner row (wyADList), any other type an
 * auction goods row. Binds itself to the given RecyclerView.
 */
class FindAuctionFragmentAdapter(recyclerView: RecyclerView?) :
    BaseMultiItemQuickAdapter<AuctionListBean, BaseViewHolder>(), LoadMoreModule {

    init {
        addItemType(1, R.layout.wy_adapter_find_auction_fragment)
        addItemType(2, R.layout.wy_adapter_find_auction_fragment_banner)
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = this
        }
    }

    fun setListData(list: MutableList<AuctionListBean>?) {
        setList(list)
    }

    override fun convert(holder: BaseViewHolder, item: AuctionListBean) {
        when (holder.itemViewType) {
            2 -> setBannerData(holder, item)
            else -> setAuctionData(holder, item)
        }
    }

    private fun setBannerData(holder: BaseViewHolder, item: AuctionListBean) {
        val banner = holder.getView<Banner<MyBannerImageAdapterM, ImageBannerAdapter>>(R.id.wy_adapter_faf_banner_0)
        banner.setAdapter(ImageBannerAdapter(), true)
        banner.isAutoLoop(true)
        banner.setOnBannerListener(BannerClickListener<MyBannerImageAdapterM>(banner))
        banner.setDatas(item.wyADList)
    }

    private fun setAuctionData(holder: BaseViewHolder, item: AuctionListBean) {
        ImageLoader.loadRoundedImage(
            context,
            holder.getView(R.id.wy_adapter_faf_0),
            Utils.prefixBaseUrl(item.product_img?.firstOrNull()),
            R.drawable.wy_default_grey_1
        )
        holder.setText(R.id.wy_adapter_faf_1, item.title)
        holder.setText(R.id.wy_adapter_faf_2, item.brief)
        val labelView = holder.getView<RecyclerView>(R.id.wy_adapter_faf_3)
        val labelAdapter = labelView.adapter as? AuctionLabelAdapter ?: AuctionLabelAdapter().also {
            labelView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            labelView.adapter = it
        }
        labelAdapter.setList(item.label_arr)
        holder.setGone(R.id.wy_adapter_faf_3, item.label_arr.isNullOrEmpty())
        // A final price of "0.00" means none was reached yet, so the start or current price shows.
        val price = if (item.final_auction_price.isNullOrEmpty() || item.final_auction_price == "0.00") item.price
        else item.final_auction_price
        holder.setText(R.id.wy_adapter_faf_6, FormatUtils.formatDecimal(price))
        holder.setText(R.id.wy_adapter_faf_8, "${item.pageviews ?: "0"}次围观")
        when (item.onsale_status) {
            "2" -> { // 拍卖中
                holder.setText(R.id.wy_adapter_faf_4, "竞拍中")
                holder.setText(R.id.wy_adapter_faf_5, "当前价")
                holder.setText(R.id.wy_adapter_faf_7, item.closing_auction_time_str + " 结束")
            }
            "3", "4", "5" -> { // 拍卖结束
                holder.setText(R.id.wy_adapter_faf_4, "已结束")
                holder.setText(R.id.wy_adapter_faf_5, if (item.onsale_status == "4") "成交价" else "起拍价")
                holder.setText(R.id.wy_adapter_faf_7, "已结束")
            }
            else -> { // 待开始
                holder.setText(R.id.wy_adapter_faf_4, "待开始")
                holder.setText(R.id.wy_adapter_faf_5, "起拍价")
                holder.setText(R.id.wy_adapter_faf_7, item.sell_time_str + " 开始")
            }
        }
    }
}
