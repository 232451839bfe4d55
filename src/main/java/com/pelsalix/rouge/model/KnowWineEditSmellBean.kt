/*
 * Selectable entry whose only mutable field is isSelect, which starts false.
 */
package com.pelsalix.rouge.model

data class KnowWineEditSmellBean(
    var isSelect: Boolean = false,
    val parent_id:String?=null,
    val asid: String? = null,
    val cate_name: String? = null,

    )
