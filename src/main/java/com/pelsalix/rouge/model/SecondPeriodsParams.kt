package com.pelsalix.rouge.model

/**
 * 期次参数实体类
 * @property period Int 商品期数
 * @property period_type Int 周期类型
 * @property price Float 支持周期得价格
 * @property m_period_id Int 期次ID
 * @constructor
 */
data class SecondPeriodsParams(
    val period: Int,
    val period_type: Int,
    val price: Float,
    val m_period_id: Int,
    )
