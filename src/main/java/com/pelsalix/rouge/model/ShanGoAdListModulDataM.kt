/*
 * Holds one list entry as flat text fields, each a nullable String that defaults to null, so an
 * instance can be built with no arguments or with only some named ones.
 */
package com.pelsalix.rouge.model

/**
 * Values named like prices or counts, such as price, num and last_num, stay text here, so callers
 * must parse them and handle null; the generated equals, hashCode and copy cover every constructor
 * property.
 */
data class ShanGoAdListModulDataM(
        val id:String ? =null,
        val activity_name:String ? =null,
        val activity_time:String ? =null,
        val address:String ? =null,
        val money:String ? =null,
        val thumb_image:String ? =null,

        val banner_img:String ? =null,
        val image:String ? =null,
        val cover_url:String ? =null,
        val last_num:String ? =null,
        val start_time:String ? =null,
        val num:String ? =null,
        val periods_type:String ? =null,
        val marketing_attribute:String ? =null,
        val brief:String ? =null,
        val is_hidden_price:String ? =null,
        val price:String ? =null,
        val group_price:String ? =null,
        val onsale_status:String ? =null,
        val market_price:String ? =null,
        val purchased:String ? =null,
        val vest_purchased:String ? =null,
        val limit_number:String ? =null,
        val quota_rule:String ? =null,
        val title:String ? =null

)
