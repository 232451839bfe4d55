/*
 * Carries one order row as nullable strings that default to null, so any missing field stays null.
 */
package com.pelsalix.rouge.model

data class MyAuctionShopFragmentBean(
    val created_time: String? = null,
    val banner_img: String? = null,
    val title: String? = null,
    val payment_amount: String? = null,
    val sub_order_no: String? = null,
    val order_type: String? = null,
    val package_id: String? = null,
    val period: String? = null

)
