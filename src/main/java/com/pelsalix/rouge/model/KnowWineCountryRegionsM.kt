/*
 * Holds an id and two region names, each a nullable string defaulting to null.
 */
package com.pelsalix.rouge.model

data class KnowWineCountryRegionsM(
        val id: String? = null,
        val regions_name_cn: String? = null,
        val regions_name_en: String? = null
)
