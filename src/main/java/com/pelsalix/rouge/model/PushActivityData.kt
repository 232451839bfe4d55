/*
 * Carries an activity's titles, image and time values, each a nullable string that defaults to
 * null.
 */
package com.pelsalix.rouge.model

data class PushActivityData(
        val main_title: String? = null,
        val sub_title: String? = null,
        val created_at: String? = null,
        val start_at: String? = null,
        val end_at: String? = null,
        val image: String? = null
)
