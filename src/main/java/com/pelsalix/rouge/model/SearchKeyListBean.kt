package com.pelsalix.rouge.model

/**
 * Both fields are var and nullable, defaulting to null, so instances can change after
 * construction.
 */
data class SearchKeyListBean(
    var content: String? = null,
    var wySearchKey: String? = null
)
