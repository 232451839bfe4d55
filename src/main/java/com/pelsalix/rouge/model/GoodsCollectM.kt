/*
 * Wraps the collected goods entries in a nullable list, which is null when absent.
 */
package com.pelsalix.rouge.model

data class GoodsCollectM(
        val list: List<GoodsCollectBean>? = null
)
