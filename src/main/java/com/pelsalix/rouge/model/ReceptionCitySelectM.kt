/*
 * A city entry whose fields are all nullable Strings defaulting to null.
 */
package com.pelsalix.rouge.model

data class ReceptionCitySelectM(
        val city_id: String? = null,
        val city_name: String? = null,
        val cityname: String? = null,
        val num: String? = null
)
