package com.pelsalix.rouge.model

/**
 * desc :获取金刚区和活动区
 */
data class TagAggregationM(
        val tag: List<TagClientListBean>? = null,
        val jingangqu: List<PersonItemBean>? = null,
        val banner: List<ShanGoAdListBean>? = null

)
