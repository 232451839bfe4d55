package com.pelsalix.rouge.model

/**
 * 通用界面跳转参数
 */
data class CommonIntentParamM(
    val android_path: String? = null, //跳转地址
    val client_path_param: List<ClientParamBean>? = null
)
