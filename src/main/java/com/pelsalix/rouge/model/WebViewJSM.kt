package com.pelsalix.rouge.model

/**
 *  jsSend handle 的参数
 */
data class WebViewJSM(
    val path: String? = null,
    val client_path: ClientPathM? = null,
    val ad_path_param: List<ClientParamBean>? = null
)
