/*
 * Holds share data; type, dataType and title must be passed, the rest default to null.
 */
package com.pelsalix.rouge.model

data class ShareM (
    val type: String,
    val dataType: String,
    var title: String?,
    var des:String? = null,
    var linkUrl: String? = null,
    var img: String? = null,
    var userName:String? = null,
    var path:String? = null,
    val toType:String? = null
)
