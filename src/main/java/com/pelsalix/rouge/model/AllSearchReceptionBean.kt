/*
 * Holds one reception entry of a search result, with every field nullable and defaulting to null.
 * Money, status and last_num are kept as strings, not numbers.
 */
package com.pelsalix.rouge.model

data class AllSearchReceptionBean(
    val id: String? = null,val thumb_image: String? = null,
    val source:String? = null,
    val title: String? = null,
    val stime:String? = null,
    val address:String? = null,
    val province_name: String? = null,
    val city_name :String? = null,
    val district_name :String? = null,
    val money :String? = null,
    val status:String? = null,
    val last_num: String? = null

)
