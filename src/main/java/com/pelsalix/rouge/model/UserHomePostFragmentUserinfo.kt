/*
 * Holds user details as null-defaulting nullable strings; is_follow alone is var and can change
 * after construction.
 */
package com.pelsalix.rouge.model

data class UserHomePostFragmentUserinfo(
    val avatar_image: String? = null,
    val nickname: String? = null,
    val telephone: String? = null,
    val type: String? = null,
    val uid: String? = null,
    val user_level: String? = null,
    val certified_info: String? = null,
    var is_follow: String? = null,
)
