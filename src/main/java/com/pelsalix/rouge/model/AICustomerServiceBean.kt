/*
 * Holds one AI customer service chat message. Its itemType, from MultiItemEntity, lets a
 * multi-type list adapter choose the row view, and the nullable fields carry text, buttons, goods,
 * image or logistics content.
 */
package com.pelsalix.rouge.model

import com.chad.library.adapter.base.entity.MultiItemEntity

data class AICustomerServiceBean(
    val msg_type: String? = null,
    var text: AICustomerServiceText? = null,
    var btn_list: List<AICustomerServiceBtn>? = null,
    var goods_data: AICustomerServiceGood? = null,
    val image: AICustomerServiceImg? = null,
    val logistics_data: AICustomerServiceLogistics? = null,
    var is_bot: String? = null,
    var message_id: String? = null,
    var is_mask:Boolean?=null,
    override var itemType: Int =0
): MultiItemEntity
