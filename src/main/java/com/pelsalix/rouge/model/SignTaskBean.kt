/*
 * Task record of nullable strings, where status alone can change after construction.
 */
package com.pelsalix.rouge.model

data class SignTaskBean(
    val frequency: String? = null,
    val id: String? = null,
    val path: String? = null,
    var status: String? = null,
    val task_desc: String? = null,
    val title: String? = null
) {
}
