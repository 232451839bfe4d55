/*
 * Middle level of the city tree: same nullable fields as CityOneBean, with children held as a
 * mutable CityThreeBaen list.
 */
package com.pelsalix.rouge.model

data class CityTwoBean(
    val canstore: String? = null,
    val children: MutableList<CityThreeBaen>? = null,
    val freight_type: String? = null,
    val id: String? = null,
    val name: String? = null,
    val pid: String? = null,
    val type: String? = null
)
