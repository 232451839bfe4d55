/*
 * Holds an entrustment id, its margin and two remarks, all nullable strings.
 */
package com.pelsalix.rouge.model

data class SendAuctionCreateM(
    val id:String? = null, //委托ID
    val entrusted_margin:String? = null,
    val entrusted_remark1:String? = null,
    val entrusted_remark2:String? = null
)
