/*
 * Holds one list entry as a data record whose itemType lets a multi-type RecyclerView adapter
 * choose the row layout. Nearly every field is a nullable String defaulting to null, so a record
 * can be built with only the keys that are present. Numeric or flag values such as price or
 * is_delete stay text and must be parsed by whoever reads them. Only itemType, delivery_type,
 * leftOrRight and itemTop are var and can change after construction.
 */
package com.pelsalix.rouge.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including the
 * mutable itemTop and leftOrRight, so changing either one alters equality. itemType is 1 unless
 * another value is passed.
 */
data class ShanGoTabFragmentBean(
    override var itemType: Int = 1,
    val stores: String? = null,
    val buyer_name: String? = null,
    val buyer_review_status: String? = null,
    val creator_name: String? = null,
    val id: String? = null,
    val import_type: String? = null,
    val banner_img: String? = null,
    val image: String? = null,
    val inventory: String? = null,
    val is_channel: String? = null,
    val is_delete: String? = null,
    val is_hidden_price: String? = null,
    val is_presell: String? = null,
    val is_deposit: String? = null,
    val is_supplier_delivery: String? = null,
    val limit_number: String? = null,
    val onsale_review_status: String? = null,
    val onsale_review_time: String? = null,
    val onsale_status: String? = null,
    val onsale_time: String? = null,
    val operation_name: String? = null,
    val order_count: String? = null,
    val periods_comment_count: String? = null,
    val quota_rule: QuotaRuleM? = null,
    val periods_set_count: String? = null,
    val periods_type: String? = null,
    val predict_shipment_time: String? = null,
    val price: String? = null,
    val group_price: String? = null,
    val market_price: String? = null,
    val newcomer_price: String? = null,
    val product_comment_count: String? = null,
    val product_id: String? = null,
    val purchased: String? = null,
    val review_name: String? = null,
    val sell_time: String? = null,
    val sold_out_time: String? = null,
    val sort: String? = null,
    val title: String? = null,
    val brief: String? = null,
    val vest_purchased: String? = null,
    val virtual_comment_count: String? = null,
    val marketing_attribute: String? = null,
    val activity_id: String? = null,
    val activity_label: MutableList<String>? = null,
    val activity_label_id: String? = null,
    val special_activity_data: SpecialActivityDataM? = null,
    var delivery_type: String? = null,
    var leftOrRight:Int?=null,
    var itemTop:Float=0f,
    val shanGoParse: ShanGoTabFragmentParseM? = null,
    val shanGoAdListBean: MutableList<ShanGoAdListBean>? = null,
    val shanGoItemAdBean: ShanGoAdListBean? = null,
) : MultiItemEntity {

}
