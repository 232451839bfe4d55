/*
 * Both arguments must be passed; userInfo is nullable regardless of isLogin.
 */
package com.pelsalix.rouge.model

data class RxLoginSuccessModel(
        val isLogin: Boolean,val userInfo : UserInfoM?
)
