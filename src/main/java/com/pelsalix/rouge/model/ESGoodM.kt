/*
 * Wraps a nullable list of ESGoodBean items, null by default.
 */
package com.pelsalix.rouge.model

data class ESGoodM(
        val list: List<ESGoodBean>? = null
)
