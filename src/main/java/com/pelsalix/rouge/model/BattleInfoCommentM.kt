package com.pelsalix.rouge.model

/**
 * 评论列表
 */
data class BattleInfoCommentM(val list: MutableList<BattleInfoCommentBean>? = null)
