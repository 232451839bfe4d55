package com.pelsalix.rouge.model

/**
 * 热门帖子实体类
 * @property id String? 请求参数
 * @property title String? 帖子标题
 * @property banner_img String? 帖子图片集合
 * @property user_img String? 发帖人头像
 * @property user_name String? 发帖人昵称
 * @property user_level String? 发帖人等级
 * @property user_type String? 发帖人类型
 * @property pageviews String? 浏览数量
 * @constructor
 */
data class SecondPostM(
    val id: String? = null,
    val title: String? = null,
    val banner_img: String? = null,
    val user_img: String? = null,
    val user_name: String? = null,
    val user_level: String? = null,
    val user_type: String? = null,
    var pageviews: String? = null,
)
