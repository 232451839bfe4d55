package com.pelsalix.rouge.model

/**
 * desc :附近门店列表 StoresListM
 */
data class StoresListBean(
    val wifilocation: List<String>? = null,
    val id: String? = null,
    val longitude: String? = null,
    val latitude: String? = null,
    val radius: String? = null,
    val store_name: String? = null,
    val address: String? = null,
    val in_business: String? = null,
    val start_time: String? = null,
    val end_time: String? = null,

    /*扩展字段*/
    var wyDistance:Int? = null //当前定位距离 就近门店
)
