/*
 * No field has a default, so every field must be passed, even if null.
 */
package com.pelsalix.rouge.model

data class CalculateGoodsMoneyItemsInfoBean(
        val period: String?,//期号

        val package_id: String?,//商品ID
        val nums: String?,//商品数量

        val is_original_package: Int?,//是否整箱
)
