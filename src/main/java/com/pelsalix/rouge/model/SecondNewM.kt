package com.pelsalix.rouge.model

/**
 * 最新帖子流数据类
 * @property id String? 请求参数
 * @property title String? 帖子标题
 * @property banner_img String? 帖子图片集合
 * @property user_img String? 发帖人头像
 * @property user_name String? 发帖人昵称
 * @property pageviews String? 浏览数量
 * @constructor
 */
data class SecondNewM(
    val id: String? = null,
    val title: String? = null,
    val banner_img: String? = null,
    val user_img: String? = null,
    val user_name: String? = null,
    var pageviews: String? = null,
)
