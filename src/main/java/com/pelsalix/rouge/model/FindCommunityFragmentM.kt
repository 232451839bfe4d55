/*
 * Groups three nullable lists, of AllBattleListBean, TopicBean and BbsBean, all null by default.
 */
package com.pelsalix.rouge.model

data class FindCommunityFragmentM(
        val battleList: List<AllBattleListBean>? = null,
        val topicList: List<TopicBean>? = null,
        val list: List<BbsBean>? = null
)
