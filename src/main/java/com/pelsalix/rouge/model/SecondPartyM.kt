package com.pelsalix.rouge.model

/**
 * 社交推荐->某一个同类型的聚会活动参数
 * @property id String? 聚会id
 * @property title String? 聚会标题
 * @property banner_img String? 聚会图片
 * @property price String? 参与费用
 * @property remaining_quota String? 剩余名额  已出售
 * @constructor
 */
data class SecondPartyM(
     val id: String?=null,
     val title: String?=null,
     val banner_img: String?=null,
     val price: String?=null,
     var remaining_quota: String?=null,
)
