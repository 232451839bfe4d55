/*
 * Holds an id and two winery name strings, each nullable and defaulting to null.
 */
package com.pelsalix.rouge.model

data class KnowWineEditChateauBean(val id: String ?= null,
                                   val winery_name_cn: String ?= null,
                                   val winery_name_en: String ?= null)
