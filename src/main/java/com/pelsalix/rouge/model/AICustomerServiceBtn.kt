/*
 * Describes one message button; as a MultiItemEntity, its itemType lets an adapter pick its view
 * type.
 */
package com.pelsalix.rouge.model

import com.chad.library.adapter.base.entity.MultiItemEntity

data class AICustomerServiceBtn(
    val btn_style: String? = null,
    val node_name: String? = null,
    val request: String? = null,
    val node_code: String? = null,
    val quick_text: String? = null,
    override var itemType: Int =0
):MultiItemEntity
