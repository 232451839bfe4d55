/*
 * Nullable item fields, immutable except wyNumber, a var that can be reassigned after
 * construction.
 */
package com.pelsalix.rouge.model

data class PersonItemBean(
    val id: String? = null,
    val badge: String? = null,
    val client_path: ClientPathM? = null,
    val icon: String? = null,
    val label_name: String? = null,
    val page_area: String? = null,
    val ad_path_param: List<ClientParamBean>? = null,
    var wyNumber : String? = null,
)
