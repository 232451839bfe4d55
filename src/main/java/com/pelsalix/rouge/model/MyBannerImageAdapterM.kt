/*
 * Describes one banner entry; image and defImg have no defaults, so every construction must pass
 * them.
 */
package com.pelsalix.rouge.model

data class MyBannerImageAdapterM(
    val image: String?,
    val defImg: Int,
    val client_path: ClientPathM? = null,
    val ad_path_param: List<ClientParamBean>? = null,
    val otherStr1: String? = null,
    val otherStr2: String? = null
)
