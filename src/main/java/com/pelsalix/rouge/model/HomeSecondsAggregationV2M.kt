/*
 * Groups optional column and card lists, both null when absent.
 */
package com.pelsalix.rouge.model

data class HomeSecondsAggregationV2M(
    val column: List<ColumnListBean>? = null,//金刚位配置
    val card: List<CardListBean>? = null //栏目配置
)
