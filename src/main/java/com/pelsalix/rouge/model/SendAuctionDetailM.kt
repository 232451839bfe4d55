/*
 * Holds one auction listing's values as nullable properties: two fixed at construction and the
 * rest open to reassignment afterwards.
 */
package com.pelsalix.rouge.model

/**
 * Every parameter defaults to null, so an instance can be made empty and filled one field at a
 * time; equality and copy() compare or duplicate all of these properties together.
 */
data class SendAuctionDetailM(
    val is_reserve_price: String? = null,
    val other_parameter: SendAuctionOtherParameterM? = null,

    var quote: String? = null,
    var price : String? = null,
    var reserve_price: String? = null,
    var title : String? = null,
    var brief : String? = null,

    var product_img : String? = null,
    var front_mark_img : String? = null,
    var back_mark_img : String? = null,
    var bottleneck_img : String? = null,
    var wine_location_img : String? = null,

    var product_id : String? = null,
    var detail_img : String? = null,
    var product_type : String? = null,

    var reject_remark: String? = null,
    var markup : String? = null

)
