/*
 * Wraps an optional city list that stays null unless supplied.
 */
package com.pelsalix.rouge.model

data class CityBean(
    val list: List<CityOneBean>? = null
)
