/*
 * Holds one city's id, name and coordinates as nullable strings, with a mutable wyIsSelect flag.
 */
package com.pelsalix.rouge.model

data class MiaoFaCityBean(
    val id: String? = null,
    val name: String? = null,
    val longitude: String? = null,
    val latitude: String? = null,
    var wyIsSelect: Boolean = false
)
