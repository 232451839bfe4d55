/*
 * Holds a region's two names and id, all nullable, default null.
 */
package com.pelsalix.rouge.model

data class WineInfoRegionsM(
        val regions_name_cn:String?=null,
        val regions_name_en:String?=null,
        val id:String?=null
)
