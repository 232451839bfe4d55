/*
 * Stores a draft's state: only draftType and draftId must be given and can't change, while every
 * other field is a nullable var that starts as null.
 */
package com.pelsalix.rouge.model

/**
 * As a data class, equality and hashCode cover all fields, including the mutable list, so changing
 * one alters both.
 */
data class SendAuctionDraft1M(
    val draftType: Int,
    val draftId: String,

    var order_no: String? = null,
    var period: String? = null,
    var order_type: String? = null,
    var package_id: String? = null,
    var payment_amount: String? = null,
    var title: String? = null,
    var des: String? = null,
    var cover: String? = null,
    var zbCover: String? = null,
    var bbCover: String? = null,
    var pkCover: String? = null,
    var jywzCover: String? = null,

    var otherCoverList: MutableList<String>? = null,    // 其他图片
    var otherSelectType: Int? = null,
    var selectGoodId: String? = null,

    var reject_remark:String? = null,  // 拒绝理由

    var reSendAuctionId:String? = null // 重新寄售对应ID
)
