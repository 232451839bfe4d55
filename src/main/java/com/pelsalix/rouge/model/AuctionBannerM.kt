/*
 * Holds goods_id, banner_img, jump_type and activity_id, all nullable strings defaulting to null.
 */
package com.pelsalix.rouge.model

data class AuctionBannerM(
    val goods_id: String? = null,
    val banner_img: String? = null,
    val jump_type: String? = null,
    val activity_id: String? = null
)
