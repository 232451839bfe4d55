/*
 * Groups optional banner, catalog and card lists, each null unless given.
 */
package com.pelsalix.rouge.model

data class MiaoFaM(
    val banner: List<ShanGoAdListBean>? = null,
    val catalog: List<MiaoFaSiftBean>? = null,
    val card: List<MiaoFaCardM>? = null
)
