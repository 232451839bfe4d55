package com.pelsalix.rouge.model

/**
 * 退款进度
 *  【title】:退款标题
 *  【describe】:退款描述
 *  【time】:退款时间
 */
data class OrderInfoGroupInfoRefundScheduleM (
    val title: String ? = null,
    val describe: String ? = null,
    val time: String ? = null
)
