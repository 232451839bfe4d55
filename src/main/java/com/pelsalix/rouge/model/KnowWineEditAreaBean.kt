/*
 * Carries the same three nullable fields as KnowWineCountryRegionsM: an id plus two region names.
 */
package com.pelsalix.rouge.model

data class KnowWineEditAreaBean(
        val id: String? = null,
        val regions_name_cn: String? = null,
        val regions_name_en: String? = null
)
