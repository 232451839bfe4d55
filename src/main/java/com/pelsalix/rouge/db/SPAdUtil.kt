/*
 * Stores advertising data in the "sp_ad" file. The start ad is kept as JSON. An ad id is kept per
 * user or device, and a stored timestamp makes that id expire when the calendar day changes.
 */
package com.pelsalix.rouge.db

import com.pelsalix.rouge.model.StartAdSaveM
import com.pelsalix.rouge.utils.FormatUtil

object SPAdUtil : BaseSPUtil() {

    fun getStartAd(): StartAdSaveM? {
        // A missing entry reads as "". What fromJson returns for that input decides the result,
        // and callers must handle null.
        val fromJson =
            FormatUtil.fromJson(get(sp_name_ad, "StartAd", null), StartAdSaveM::class.java)
        return fromJson
    }

    fun setStartAd(data: StartAdSaveM?) {
        // Written asynchronously, so a read soon after may race with the write.
        put(sp_name_ad, "StartAd", FormatUtil.toJson(data), false)
    }

    /**
     * 設置UMS廣告id(传当前id,判斷是否需要)
     */
    fun setUSMAd(id: String) {
        // The key carries getUIDOrUUID(), so each account or device keeps its own id; this write
        // is synchronous.
        put(sp_name_ad, "USMAd_" + SPUserUtil.getUIDOrUUID(), id)
    }

    /**
     * 获取UMS廣告id(id不等于空时使用)
     */
    fun getUSMAd(): String {
        // The first call finds no timestamp, stores now and returns "". Later calls compare the
        // stored day with today in yyyyMMdd form. If the day is the same, the saved id is
        // returned; if the day differs, the timestamp is reset and "" is returned. The old id
        // stays stored but is hidden for that day.
        val time =
            get(sp_name_ad, "UMSADTime_" + SPUserUtil.getUIDOrUUID(), null)
        val currentTimeMillis = System.currentTimeMillis().toString()
        if (time.isEmpty()) {
            put(sp_name_ad, "UMSADTime_" + SPUserUtil.getUIDOrUUID(), currentTimeMillis)
            return ""
        } else {
            val ymd0 = FormatUtil.formatTimeTimestamp(time, "yyyyMMdd")
            val ymd1 = FormatUtil.formatTimeTimestamp(currentTimeMillis, "yyyyMMdd")
            if (ymd1 != ymd0) {
                put(sp_name_ad, "UMSADTime_" + SPUserUtil.getUIDOrUUID(), currentTimeMillis)
                return ""
            } else {
                return get(sp_name_ad, "USMAd_" + SPUserUtil.getUIDOrUUID(), null)
            }
        }
    }

}
