/*
 * Top level of a three-level tree: children are CityTwoBean, whose children are CityThreeBaen; all
 * fields default to null.
 */
package com.pelsalix.rouge.model

data class CityOneBean(
    val canstore: String? = null,
    val children: MutableList<CityTwoBean>? = null,
    val freight_type: String? = null,
    val id: String? = null,
    val name: String? = null,
    val pid: String? = null,
    val type: String? = null
)
