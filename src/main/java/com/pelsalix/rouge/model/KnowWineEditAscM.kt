/*
 * Groups five optional lists; smell, Catering and taste share the KnowWineEditSmellM element type.
 */
package com.pelsalix.rouge.model

/**
 * Each list defaults to null, which is a different value from an empty list.
 */
data class KnowWineEditAscM(val smell: List<KnowWineEditSmellM>? = null,
                            val Catering: List<KnowWineEditSmellM>? = null,
                            val taste: List<KnowWineEditSmellM>? = null,
                            val vision: List<KnowWineEditVisionM>? = null,
                            val readyd_rink_param: List<String>? = null)
