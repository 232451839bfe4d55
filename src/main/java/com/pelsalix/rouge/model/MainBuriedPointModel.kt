package com.pelsalix.rouge.model

import app.cache.UserPrefs
import app.util.Utils

/**
 * @Description   主页埋点传参类
 */
data class MainBuriedPointModel(
    val  genre:Int,
    val channel:Int,
    val region_id:Int,
    val button_id:Int,
    val client:Int = 1,
    var is_login:Int = 0,
    val uid:String? = UserPrefs.getUserId(),
    val created_time:Int = Utils.currentTimeSeconds(),
    val mid:Int? = null,
    val appIsLogin :Boolean = UserPrefs.isLogin(),//app内 登陆状态
    val client_path_param:MutableList<ClientParamBean>? = null,
    val b_id: Int? = null,
)
