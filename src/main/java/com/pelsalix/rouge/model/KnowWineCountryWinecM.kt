/*
 * Holds one entry's id, image, names and price fields as nullable strings; prices need parsing
 * before any numeric comparison.
 */
package com.pelsalix.rouge.model

data class KnowWineCountryWinecM(
        val id: String? = null,
        val master_image: String? = null,
        val winename: String? = null,
        val wename: String? = null,
        val minprice: String? = null,
        val maxprice: String? = null,
        val priceyear: String? = null
)
