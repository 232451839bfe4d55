/*
 * Holds four nullable string fields; is_digg is kept as a string, not a Boolean.
 */
package com.pelsalix.rouge.model

data class FindCommunityFragmentOtherBeanBean(
        val id: String? = null,
        val source: String? = null,
        val commentnums: String? = null,
        val is_digg: String? = null

)
