/*
 * Describes one store with location, hours, contact and distance as nullable strings, plus mutable
 * pickup-contact fields and a selection flag.
 */
package com.pelsalix.rouge.model

/**
 * The var fields, including isSelect which starts false, take part in the generated equals and
 * hashCode.
 */
data class BusinesshoursBean(
        val id: String? = null,
        val mid: String? = null,
        val name: String? = null,
        val lonlat: String? = null,
        val start_time: String? = null,
        val end_time: String? = null,
        val shop_images: String? = null,
        val contact_telphone: String? = null,
        val address: String? = null,
        val distance: String? = null,
        var deliveryConsignee: String? = null,//收货人 给自提用
        var deliveryConsigneePhone: String? = null,//收货人手机号 给自提用
        var isSelect:Boolean=false,

        )
