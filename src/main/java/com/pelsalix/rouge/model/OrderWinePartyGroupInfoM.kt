/*
 * Plain value holding one party group's state; each field is nullable with a null default, so
 * callers must null-check every read.
 */
package com.pelsalix.rouge.model

data class OrderWinePartyGroupInfoM(
    val group_id: String? = null,
    val party_id: String? = null,
    val package_id: String? = null,
    val group_status: String? = null,//拼团状态
    val over_time: String? = null,//结束时间
    val remaining_time: Int? = null,//拼团结束缩减时间
    val group_last_num: String? = null,//拼团剩余的人数
    val refund_end_time: String? = null,//退款截止时间
    val group_share_url: String? = null,//拼团分享链接
    val user_head_img: MutableList<String>? = null,//用户拼团头像

)
