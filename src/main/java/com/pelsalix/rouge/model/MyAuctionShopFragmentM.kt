/*
 * Wraps the order rows; a missing list stays null rather than empty.
 */
package com.pelsalix.rouge.model

data class MyAuctionShopFragmentM (
    val list: List<MyAuctionShopFragmentBean>? = null
)
