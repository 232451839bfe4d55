/*
 * Holds card ids, names and style as nullable strings, plus a mutable, nullable list of
 * CardExtendDetailM entries.
 */
package com.pelsalix.rouge.model

data class MiaoFaCardM(
    val id:String? = null,
    val mid:String? = null,
    val card_name:String? = null,
    val sub_title:String? = null,
    val style:String? = null,
    val card_extend_detail: MutableList<CardExtendDetailM>? = null,

    )
