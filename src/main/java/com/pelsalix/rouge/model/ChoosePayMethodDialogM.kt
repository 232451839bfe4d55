/*
 * Pay method entry whose isSelect flag is mutable; isAble defaults to true.
 */
package com.pelsalix.rouge.model

data class ChoosePayMethodDialogM(
    val title: String,
    val method: Int,
    var isSelect: Boolean = false,
    val isAble: Boolean = true
)
