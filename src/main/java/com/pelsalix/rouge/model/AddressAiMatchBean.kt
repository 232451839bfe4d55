/*
 * Read-only consignee name, phone, address and province, city and town names; every field is
 * nullable and defaults to null.
 */
package com.pelsalix.rouge.model

data class AddressAiMatchBean(
    val consignee: String? = null,
    val consignee_phone: String? = null,
    val address: String? = null,
    val province_name: String? = null,
    val city_name: String? = null,
    val town_name: String? = null,
)
