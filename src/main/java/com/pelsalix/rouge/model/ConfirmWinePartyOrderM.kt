/*
 * Holds the details of a wine party order, with every field nullable and defaulting to null; all
 * values except the party list, money included, are kept as strings.
 */
package com.pelsalix.rouge.model

data class ConfirmWinePartyOrderM(
    val activity_address: String? = null,
    val activity_time: String? = null,
    val coupon_id: String? = null,
    val gid: String? = null,
    val group_status: String? = null,
    val money: String? = null,
    val longitude_latitude: String? = null,
    val package_id: String? = null,
    val party_id: String? = null,
    val winePartyList: List<ConfirWinePartyOrderBean>? = null,
    val wineparty_owner_uid: String? = null
)
