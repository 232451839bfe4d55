/*
 * Groups titled SecondLikeTypeBean labels with a second display list, an index and a refresh flag
 * that starts true.
 */
package com.pelsalix.rouge.model

/**
 * id, name and subhead have no defaults, so each must be passed, even as null.
 */
data class SecondLikeTypeM(
    //页面标题ID
    var id: String?,
    var name: String?,
    var subhead: String?,
    var labels: MutableList<SecondLikeTypeBean>? = null,
    var wyShowLabels: MutableList<SecondLikeTypeBean>? = null,
    var wyIndex: Int = 0,
    //是否需要更新数据
    var wyNeedChangeData: Boolean? = true
)
