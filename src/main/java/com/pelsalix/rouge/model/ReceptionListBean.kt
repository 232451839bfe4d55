/*
 * A read-only record of one list entry. Every property, even money, last_num and
 * longitude_latitude, is a nullable String defaulting to null, so numeric or coordinate use needs
 * parsing and null checks first.
 */
package com.pelsalix.rouge.model

data class ReceptionListBean(
        val activity_time: String? = null,
        val address: String? = null,
        val city_name: String? = null,
        val district_name: String? = null,
        val etime: String? = null,
        val id: String? = null,
        val last_num: String? = null,
        val longitude_latitude: String? = null,
        val money: String? = null,
        val province_name: String? = null,
        val source: String? = null,
        val status: String? = null,
        val stime: String? = null,
        val thumb_image: String? = null,
        val title: String? = null
)
