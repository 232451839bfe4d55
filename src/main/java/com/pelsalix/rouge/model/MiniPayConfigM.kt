/*
 * Two optional strings, mini_pay_gid and mini_pay_path, both null unless supplied.
 */
package com.pelsalix.rouge.model

data class MiniPayConfigM(
    val mini_pay_gid: String? = null,
    val mini_pay_path: String? = null
)
