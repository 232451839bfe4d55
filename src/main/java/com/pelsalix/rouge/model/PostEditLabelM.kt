package com.pelsalix.rouge.model

/**
 * 帖子标签数据模型类
 */

data class PostEditLabelM(
    val list: MutableList<PostEditLabelBean>? = null
)
