/*
 * Holds a user's profile details as nullable strings that default to null.
 */
package com.pelsalix.rouge.model

/**
 * Only fan_nums and is_follow are var and can change after construction.
 */
data class UserHomeActivityM(
    val attention_nums: String? = null,
    val avatar_image: String? = null,
    val certified_info: String? = null,
    var fan_nums: String? = null,
    var is_follow: String? = null,
    val nickname: String? = null,
    val telephone: String? = null,
    val uid: String? = null,
    val url: String? = null,
    val user_level: String? = null,
    val type: String? = null,
    val user_level_name: String? = null,
)
