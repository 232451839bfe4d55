package com.pelsalix.rouge.model

/**
 * 个推消息解析类
 */
data class GTPushM(
    val title: String? = null,
    val content: String? = null,
    val not_send: String? = null,
    var notice_type: String? = null,
    val client_path: String? = null,
    val is_route: Boolean? = null,
    var notice_id: String? = null, //消息id
)
