/*
 * Carries a required from value; every other field defaults to null, and several stay mutable for
 * later edits.
 */
package com.pelsalix.rouge.model

import java.io.Serializable

/**
 * Serializable covers the whole object, so any list elements or picture bean held here must also
 * be serializable, or writing it throws.
 */
data class SendPostM(
    val from: Int,
    var content: String? = null,
    val refuse_pid: String? = null,
    val record_id: String? = null,
    var selectHotTopicList: List<HotTopicBean>? = null,
    var choosePictureBean: ChoosePictureBean? = null,
    val sendImg: String? = null,
    var showLoadOldData: Boolean? = null,
    val goods_id: String? = null
) : Serializable
