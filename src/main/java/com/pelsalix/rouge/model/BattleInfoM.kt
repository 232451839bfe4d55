package com.pelsalix.rouge.model

/**
 * 对战详情 实体类
 */
data class BattleInfoM(
    val aliurl: String? = null,

    /**
     * 头像列表
     */
    val avatar: List<String>? = null,

    /**
     * 敌方观点
     */
    val back: String? = null,

    /**
     * 敌方观点B
     */
    val backB: String? = null,

    /**
     * 敌方评论数
     */
    val back_comment_count: String? = null,

    /**
     * 敌方参加数
     */
    val back_count: String? = null,

    /**
     * 敌方图片
     */
    val back_image: String? = null,

    /**
     * 敌方赞数
     */
    val back_like_count: String? = null,

    /**
     * 敌方类型
     */
    val back_type: String? = null,

    /**
     * 敌方链接
     */
    val back_url: String? = null,

    /**
     * 敌方文章ID
     */
    val back_url_id: String? = null,

    /**
     * 军费
     */
    val bet: String? = null,

    /**
     * 对战内容
     */
    val content: String? = null,

    /**
     * 对战分享链接
     */
    val share_link: String? = null,

    /**
     * 对战分享图片
     */
    val share_img: String? = null,

    /**
     * 对战总参加数
     */
    val count: String? = null,

    /**
     * 对战发起人id
     */
    val create_id: String? = null,

    /**
     * 对战创建时间
     */
    val created_time: String? = null,

    /**
     * 对战结束时间
     */
    val end_time: String? = null,

    /**
     * 对战id
     */
    val id: String? = null,

    /**
     * 是否已经结束
     */
    val is_close: String? = null,

    /**
     * 是否首页显示
     */
    val is_index: String? = null,

    /**
     * 是否投票中
     */
    val is_vote: String? = null,

    /**
     * 赢家提示
     */
    val win_msg: String? = null,

    /**
     * 输家提示
     */
    val fail_msg: String? = null,

    /**
     * 我方观点
     */
    val just: String? = null,

    /**
     * 我方观点B
     */
    val justB: String? = null,

    /**
     * 我方评论数
     */
    val just_comment_count: String? = null,

    /**
     * 我方参加数
     */
    val just_count: String? = null,

    /**
     * 我方图片
     */
    val just_image: String? = null,

    /**
     * 我方赞数
     */
    val just_like_count: String? = null,

    /**
     * 我方类型
     */
    val just_type: String? = null,

    /**
     * 我方链接
     */
    val just_url: String? = null,

    /**
     * 我方文章id
     */
    val just_url_id: String? = null,

    /**
     * 奖励权重
     */
    val prize_weight: String? = null,

    /**
     * 对战规则
     */
    val rule_content: String? = null,

    /**
     * 排序
     */
    val sort: String? = null,

    /**
     * 对战开始日期
     */
    val start_time: String? = null,

    /**
     * 对战状态
     */
    val state: String? = null,

    /**
     * 状态
     */
    val status: String? = null,

    /**
     * 补贴
     */
    val subsidy: String? = null,

    /**
     * 任务id
     */
    val task_id: String? = null,

    /**
     * 对战标题
     */
    val title: String? = null,

    /**
     * 修改时间
     */
    val update_time: String? = null,
    /**
     * 关系
     */
    val relation: String? = null,

    /**
     * 是否赢家
     */
    val winning: String? = null
)
