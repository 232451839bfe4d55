/*
 * Holds an id and two country name strings, all nullable with null defaults.
 */
package com.pelsalix.rouge.model

data class KnowWineEditCountryBean(val id: String ?= null,
                                   val country_name_cn: String ?= null,
                                   val country_name_en: String ?= null)
