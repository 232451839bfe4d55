/*
 * Carries one list entry's fields, which all default to null, so an entry can be built from
 * partial data.
 */
package com.pelsalix.rouge.model

data class AllBattleListBean(
    val avatar: List<String>? = null,
    val back: String? = null,
    val backB: String? = null,
    val back_image: String? = null,
    val bet: String? = null,
    val count: String? = null,
    val end_time: String? = null,
    val id: String? = null,
    val is_vote: String? = null,
    val just: String? = null,
    val justB: String? = null,
    val just_image: String? = null,
    val rule_content: String? = null,
    val start_time: String? = null,
    val state: String? = null,
    val status: String? = null,
    val title: String? = null
)
