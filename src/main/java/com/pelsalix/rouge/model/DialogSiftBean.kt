package com.pelsalix.rouge.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * itemType overrides a member of MultiItemEntity and has no default; isSelect starts false and can be changed
 * later.
 */
data class DialogSiftBean(
        val string: String? = null, override val itemType: Int ,
        var isSelect:Boolean = false
): MultiItemEntity
