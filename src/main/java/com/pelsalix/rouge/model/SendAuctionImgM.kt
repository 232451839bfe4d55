/*
 * Pairs an integer type with an optional upload-image string, and type must be given.
 */
package com.pelsalix.rouge.model

data class SendAuctionImgM(
    var type: Int,
    var uploadImg: String?
)
