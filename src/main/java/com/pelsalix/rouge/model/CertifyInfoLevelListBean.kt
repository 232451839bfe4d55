/*
 * Groups a named, optional list of CertifyInfoLevelBean entries, with nullData defaulting to
 * false.
 */
package com.pelsalix.rouge.model

data class CertifyInfoLevelListBean(
    val list: List<CertifyInfoLevelBean>? = null,
    val name: String? = null,
    //用来判断是不是NULL这个选项
    val nullData: Boolean = false
)
