/*
 * Six optional sections, all null by default; collect_tags alone is var, so it can be replaced
 * after construction.
 */
package com.pelsalix.rouge.model

data class HomeSecondsOtherM(
    val home_screen: List<MiaoFaSiftBean>? = null,
    var collect_tags: SecondLikeTypeM? = null,
    val hot_topic: List<TopicBean>? = null,
    val banner: List<ShanGoAdListBean>? = null,
    val newusers_activity: SecondNewusersActivityM? = null,
    val second_filters_list: List<SecondFiltersBean>? = null
)
