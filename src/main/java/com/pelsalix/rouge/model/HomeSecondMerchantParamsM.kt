/*
 * Holds lonlat, which stays settable, per-shop periods and an index range.
 */
package com.pelsalix.rouge.model

data class HomeSecondMerchantParamsM(
    var lonlat: String?,
    val periods: MutableList<HomeSecondMerchantParamsPeriodsBean>,
    val start_index: Int,
    val end_index: Int,
) {

}
