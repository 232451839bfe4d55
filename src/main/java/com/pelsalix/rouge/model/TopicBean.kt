/*
 * Topic entry for a multi-type list; itemType defaults to 1, and ishot and isrecommend can change
 * after construction.
 */
package com.pelsalix.rouge.model

import com.chad.library.adapter.base.entity.MultiItemEntity

data class TopicBean(override val itemType: Int = 1,
                     val id: String? = null,
                     val title: String? = null,
                     var ishot: String? = null,
                     var isrecommend: String? = null) : MultiItemEntity
