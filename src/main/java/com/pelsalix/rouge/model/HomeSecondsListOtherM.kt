/*
 * Holds seven optional lists of distinct bean types; every property defaults to null, so a list
 * that is never supplied stays null rather than empty.
 */
package com.pelsalix.rouge.model

data class HomeSecondsListOtherM(
    val auction: List<HomeSecondsOtherAuctionBean>? = null,
    val good: List<HomeSecondsOtherGoodBean>? = null,
    val merchant: List<HomeSecondsOtherMerchantBean>? = null,
    val news: List<HomeSecondsOtherNewsBean>? = null,
    val posts: List<HomeSecondsOtherPostsBean>? = null,
    val winepart: List<HomeSecondsOtherWinepartBean>? = null,
    val goods_data: List<HomeSecondsOtherGoodsDataBean>? = null,
)
