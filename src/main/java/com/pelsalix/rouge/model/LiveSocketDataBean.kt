/*
 * Holds socket payload fields typed Any?, so readers must check each value's type before use.
 */
package com.pelsalix.rouge.model

data class LiveSocketDataBean(
    val online_count: Any? = null,
    val goods: Any? = null,
    val comment: Any? = null,
    val status: Any? = null,
)
