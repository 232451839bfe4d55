/*
 * Carries a province id and an item list, each item holding period, package id and count as
 * nullable strings.
 */
package com.pelsalix.rouge.model

data class CheckStorageRiskParamsM(
    val province_id: String,
    val items_info: ArrayList<Item>
) {
    data class Item(
        val period: String?,
        val package_id: String?,
        val nums: String?
    )
}
