package com.pelsalix.rouge.model

/**
 * 参团信息
 * 【group_status】:成团状态
 * 【remaining_time】:成团剩余时间
 * 【countdown】:拼团过期时间
 * 【user_head_img】:参团头像
 * 【refund_schedule】：退款进度
 * 【group_share_url】:拼团分享链接
 * 【group_id】:团id
 * 【period】：拼团期数
 */
data class OrderInfoGroupInfoM(
    val group_status: String ? = null,
    val remaining_time: String ? = null,
    val countdown: Int? = null,
    val group_last_num: String ? = null,
    val user_head_img: List<String> ? = null,
    val refund_schedule: List<OrderInfoGroupInfoRefundScheduleM> ? = null,
    val group_share_url: String ? = null,
    val group_id: String ? = null,
    val period: String ? = null
)
