/*
 * Holds a taste entry whose range is a nullable string list.
 */
package com.pelsalix.rouge.model

data class WineInfoTasteM(
        val asid:String?=null,
        val name:String?=null,
        val progress:String?=null,
        val range:List<String>?=null
)
