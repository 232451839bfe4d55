/*
 * Immutable holder of an Int type plus three optional payloads, each defaulting to null.
 */
package com.pelsalix.rouge.model

data class RxUploadDataModel(
    val type: Int,
    val buriedPointModel: MainBuriedPointModel? = null,
    val payInfo: PayInfoM? = null,
    val userInfo: UserInfoM? = null,
)
