/*
 * Holds one push notification, with a nullable payload field for each kind of notice, and turns
 * its creation time into a short Chinese relative-time label. As a MultiItemEntity it can sit in a
 * multi-type list adapter, which reads itemType to pick the row layout.
 */
package com.pelsalix.rouge.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import app.util.FormatUtils
import app.util.Utils

data class PushNoticeBean(
    val data_type: String? = null,
    val id: String? = null,
    /**
     * 通知是否已读
     */
    var is_read: String? = null,
    val path_data: BattleInfoRelationM? = null,
    val notice_data: PushNoticeData? = null,
    val fans_data: PushNoticeData? = null,
    val live_data: PushNoticeData? = null,
    val goods_data: AllSearchGoodBean? = null,
    val logistics_data: PushLogisticsData? = null,
    val posts_data: PushLogisticsData? = null,
    val news_data: AllSearchWinesmellBean? = null,
    val reject_data: PushRejectData? = null,
    val comment_data: PushCommentData? = null,
    val reply_data: PushCommentData? = null,
    val digg_data: PushCommentData? = null,
    val activity_data: PushActivityData? = null,
    val common_data: PushNoticeData? = null,
    val created_at: String? = null,//推送时间
    override var itemType: Int = 18
) : MultiItemEntity {
    /**
     * Picks a label from the elapsed milliseconds: under one hour gives minutes, under one day
     * gives hours, under five days gives days, and anything older gives a full date. A null or
     * empty time returns an empty string. Integer division truncates, so a notice from 90 minutes
     * ago shows "1小时之前".
     */
    fun getCreated_at_format(): String {
        if (created_at.isNullOrEmpty()) return ""
        val currTime = System.currentTimeMillis()
        // created_at is in seconds; append "000" to get milliseconds
        val picTime = Utils.parseTimestamp(created_at + "000")
        val time = currTime - picTime
        return if (time < 3600000L) {
            (time / 1000 / 60).toString() + "分钟之前"
        } else if (time < 86400000L) {
            (time / 1000 / 60 / 60).toString() + "小时之前"
        } else if (time < 432000000L) {
            (time / 1000 / 60 / 60 / 24).toString() + "天之前"
        } else {
            FormatUtils.formatDateChinese(created_at + "000")
        }
    }
}
