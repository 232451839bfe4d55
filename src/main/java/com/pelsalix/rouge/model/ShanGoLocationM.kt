/*
 * Bundles four optional, mutable location-related objects, each null until assigned, so any subset
 * may be set.
 */
package com.pelsalix.rouge.model

data class ShanGoLocationM(
        var locationM:LocationM? =null,
        var addressManageBean:AddressManageBean ? =null,
        var citySelectM:MiaoFaCityM ? =null,
        var selectCityBean: MiaoFaCityBean? =null
)
