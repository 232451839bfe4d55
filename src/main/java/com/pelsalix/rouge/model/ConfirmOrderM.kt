/*
 * Nullable order confirmation settings; every field except coupons_id and group_id can be
 * reassigned.
 */
package com.pelsalix.rouge.model

data class ConfirmOrderM(
    var submit_type: Int? = null,

    var shopTotalNum: Int? = null,

    var is_cart: Int? = null,

    val coupons_id: Int? = null,

    var special_type: Int? = null,

    val group_id : Int? = null,

    var orderGoodsList: ArrayList<ConfirmOrderBean>? = null,

    var appSource : OrderSourceBean? = null,

    var wyOldSubmitType : Int? = null,
)
