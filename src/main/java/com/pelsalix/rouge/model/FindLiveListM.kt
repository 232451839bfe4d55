/*
 * Holds an optional list of FindLiveListBean items, which is null unless one is supplied.
 */
package com.pelsalix.rouge.model

data class FindLiveListM(
    val list: List<FindLiveListBean>? = null,
)
