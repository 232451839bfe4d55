/*
 * Holds a non-null title and content for a permission tip.
 */
package com.pelsalix.rouge.utils

import androidx.annotation.Keep

@Keep
data class PermissionTipMode
(
    val title: String,
    val content: String
)
