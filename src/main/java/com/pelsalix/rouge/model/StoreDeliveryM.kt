package com.pelsalix.rouge.model

/**
 * desc :查询收货地址是否在配送范围
 */
data class StoreDeliveryM(
    val nearest_store: NearestStoreM? = null,
    val is_store_range: Boolean? = null
)
