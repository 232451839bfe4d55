/*
 * Describes one goods item linked to a video: period, price, sale and purchase status.
 */
package com.pelsalix.rouge.model

/**
 * Even numbers and flags are nullable strings defaulting to null when omitted.
 */
data class VideoGoodsBean
(val id: String? = null,//商品ID
 val video_id: String? = null,//视频ID
 val period: String? = null,//期别
 val periods_type: String? = null,
 val title: String? = null,
 val image: String? = null,
 val short_name: String? = null,//简称
 val short_desc: String? = null,//描述
 val sort: String? = null,//排序
 val created_at: String? = null,
 val price: String? = null,//价格
 val status: String? = null,//状态
 val onsale_status: String? = null,//近期上课状态
 val purchased: String? = null,//是否已购买
 val limit_number: String? = null
)
