/*
 * Holds three nested lists with increasing depth, item1 through item3, plus optional data and
 * error fields defaulting to null.
 */
package com.pelsalix.rouge.model

data class CityM(
    var item1: List<CityJsonBean>,
    var item2: List<List<String>>,
    var item3: List<List<List<String>>>,
    val data: CityBean? = null,
    val error_code: String? = null,
    val error_msg: String? = null
)
