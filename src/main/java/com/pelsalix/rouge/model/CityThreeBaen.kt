/*
 * Bottom level of the city tree; children is typed List<Any>, so its element contents are not
 * typed.
 */
package com.pelsalix.rouge.model

data class CityThreeBaen(
    val canstore: String? = null,
    val children: List<Any>? = null,
    val freight_type: String? = null,
    val id: String? = null,
    val name: String? = null,
    val pid: String? = null,
    val type: String? = null
)
