/*
 * Row model for a multi-type list: every payload field defaults to null, so a row sets only the
 * fields its kind needs.
 */
package com.pelsalix.rouge.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * itemType, from MultiItemEntity, tells the adapter which view type to use and defaults to 1;
 * wyLeftOrRight defaults to the string "0".
 */
data class HomeSecondsBean(
    val genre: String? = null,
    val goods: SecondGoodsM? = null,
    val auction: SecondAuctionM? = null,
    val party: SecondPartyM? = null,
    val posts: SecondPostM? = null,
    val news:SecondNewM? = null,
    val wine: SecondWineM? = null,
    val questionnaire: SecondQuestionM? = null,

    val wyADList: MutableList<ShanGoAdListBean>? = null,

    val wyHotTopic: MutableList<TopicBean>? = null,

    val wySecondLikeType: SecondLikeTypeM? = null,

    var wyYouLikeList: MutableList<SecondGoodsM>? = null,

    var wyLeftOrRight: String = "0",
    var wyIsShowMenuUI: Boolean = false,
    override var itemType: Int = 1,
) : MultiItemEntity
