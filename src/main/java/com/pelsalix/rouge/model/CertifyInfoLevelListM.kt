/*
 * Wraps an optional list of CertifyInfoLevelListBean groups, null by default.
 */
package com.pelsalix.rouge.model

data class CertifyInfoLevelListM(
    val list: List<CertifyInfoLevelListBean>? = null
)
