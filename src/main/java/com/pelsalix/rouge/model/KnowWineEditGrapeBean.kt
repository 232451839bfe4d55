/*
 * Holds an id and two grape name strings; all three default to null.
 */
package com.pelsalix.rouge.model

data class KnowWineEditGrapeBean(val id: String ?= null,
                                 val gname_en: String ?= null,
                                 val gname_cn: String ?= null)
