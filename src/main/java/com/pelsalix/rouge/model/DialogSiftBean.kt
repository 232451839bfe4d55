package com.pelsalix.rouge.model

import g.d.a.c.a.e.a

/**
 * itemType overrides a member of a and has no default; isSelect starts false and can be changed
 * later.
 */
data class DialogSiftBean(
        val string: String? = null, override val itemType: Int ,
        var isSelect:Boolean = false
): a
