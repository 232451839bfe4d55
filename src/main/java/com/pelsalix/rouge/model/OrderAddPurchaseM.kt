/*
 * Holds one package offer's details as nullable strings, plus a flag for whether it is selected.
 */
package com.pelsalix.rouge.model

/**
 * Only wyIsSelect is a var, so it can change after construction; it starts false.
 */
data class OrderAddPurchaseM(
    val ap_title:String?=null,
    val period:String?=null,
    val package_name:String?=null,
    val package_price:String?=null,
    val reduced_price:String?=null,
    val ap_product_img:String?=null,
    val package_id:String?=null,
    val periods_type:String?=null,
    val predict_shipment_time:String?=null,
    val is_support_ts:String?=null,
    val limit:String?=null,
    var wyIsSelect:Boolean=false
)
