package com.pelsalix.rouge.model

/**
 *sub_order_status 子订单状态
 *main_order_status 主订单状态
 *order_type 订单类型
 *countdown  订单过期时间
 *group_id  团id
 *main_payment_amount 应付主单金额
 */
data class OrderInfoM(
    val sub_order_status: String ? = null,
    val main_order_status: String ? = null,
    val order_type: String ? = null,
    val countdown: String ? = null,
    val group_id: String ? = null,
    val main_payment_amount: String ? = null
)
