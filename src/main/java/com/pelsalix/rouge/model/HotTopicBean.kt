/*
 * Describes a topic with text fields and two flags, and is Serializable.
 */
package com.pelsalix.rouge.model

import java.io.Serializable

/**
 * Only title and isSelect are var; isSelect starts true and isAdd stays false unless set.
 */
data class HotTopicBean(
        val id: String? = null,
        var title: String? = null,
        val shortdesc: String? = null,
        val ishot: String? = null,
        val isrecommend: String? = null,
        val posts_read_num: String? = null,
        var isSelect: Boolean = true,
        val isAdd: Boolean = false
) : Serializable
