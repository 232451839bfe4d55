/*
 * Caches the startup ad as JSON and tracks, per user id, which ad id was saved for today.
 */
package app.cache

import com.pelsalix.rouge.model.StartAdSaveM
import app.util.FormatUtils

object StartAdCache : SpStore() {
    fun getStartAd(): StartAdSaveM? {
        val data = getString2(adDb, "StartAd")
        return FormatUtils.fromJson2(data, StartAdSaveM::class.java)
    }

    @get:JvmName("todayAdIdValue")
    val todayAdId: String
        get() = getTodayAdId()

    /**
     * The first call ever, or the first call on a new yyyyMMdd day, stamps the current time and
     * returns "". The id stored by saveAdId is returned only by later calls on that same day. Both
     * the stamp key and the id key include the user id.
     */
    fun getTodayAdId(): String {
        val userId = UserPrefs.getUserId()
        val lastTime = getString2(adDb, "UMSADTime_$userId")
        val current = System.currentTimeMillis().toString()
        if (lastTime.isEmpty()) {//之前没显示过
            putString2(adDb, "UMSADTime_$userId", current)//存储现在的时间
            return ""
        }
        val lastDay = FormatUtils.formatDay(lastTime, "yyyyMMdd")
        val currentDay = FormatUtils.formatDay(current, "yyyyMMdd")
        if (currentDay != lastDay) {//不是今天
            putString2(adDb, "UMSADTime_$userId", current)//存储现在的时间
            return ""
        }
        //是今天已经显示过
        val adId = getString2(adDb, "USMAd_$userId")
        return adId
    }

    fun saveStartAd(startAdSaveM: StartAdSaveM?) {
        // Saved with apply, so the write to disk finishes after the call returns.
        putString2(adDb, "StartAd", FormatUtils.toJson2(startAdSaveM), false)
    }

    fun saveAdId(id: String) {
        val userId = UserPrefs.getUserId()
        putString2(adDb, "USMAd_$userId", id)
    }
}
