/*
 * Holds one listed item; every field, prices and statuses included, is a nullable string
 * defaulting to null.
 */
package com.pelsalix.rouge.model

data class WineInfoPeriodBean(
         val banner_img:String?=null,   //商品图片
         val id:String?=null,
         val title:String?=null,
         val periods_type:String?=null,
         val onsale_status:String?=null,
         val is_hidden_price:String?=null,
         val group_price:String?=null,
         val marketing_attribute:String?=null,
         val price:String?=null
)
