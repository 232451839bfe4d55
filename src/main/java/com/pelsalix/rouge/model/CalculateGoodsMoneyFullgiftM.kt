/*
 * Read-only description of one activity: its range, information text and name.
 */
package com.pelsalix.rouge.model

data class CalculateGoodsMoneyFullgiftM(
        val activity_range: String? = null,//商品活动范围
        val information: String? = null,//活动信息
        val name: String? = null,//活动名称
)
