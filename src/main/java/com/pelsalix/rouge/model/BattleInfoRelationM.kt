package com.pelsalix.rouge.model

/**

"title",#战报分组标题 "android_path",#战报分组地址 "client_path_param",#游戏列表

 */
data class BattleInfoRelationM(val title: String? = null,
                          val android_path: String? = null,
                          val client_path_param: MutableList<ClientParamBean>? = null)
