/*
 * Describes one auction list entry that implements MultiItemEntity, so a
 * BaseRecyclerViewAdapterHelper multi-type adapter can pick each row's layout from itemType.
 */
package com.pelsalix.rouge.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * itemType defaults to 1 and is var so it can be reassigned, and wyADList holds
 * MyBannerImageAdapterM entries.
 */
data class AuctionListBean(
    override var itemType: Int = 1,
    val id: String? = null,
    val title: String? = null,
    val brief: String? = null,
    val onsale_status: String? = null,
    val closing_auction_time_str: String? = null,
    val sell_time_str: String? = null,
    val price: String? = null,
    val pageviews: String? = null,
    val final_auction_price: String? = null,
    val product_img: List<String>? = null,
    val label_arr: List<String>? = null,
    var wyADList: MutableList<MyBannerImageAdapterM>? = null,
) : MultiItemEntity
