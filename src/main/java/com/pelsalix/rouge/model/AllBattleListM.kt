/*
 * Wraps a nullable list of AllBattleListBean entries, which is null when not supplied.
 */
package com.pelsalix.rouge.model

data class AllBattleListM(
    val list: List<AllBattleListBean>? = null
)
