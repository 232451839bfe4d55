/*
 * Keeps app-wide settings and flags as string values under fixed keys in the sp_name_setting
 * store, using the get and put inherited from BaseSPUtil. Booleans are stored as the string "1"
 * versus anything else, and numbers are read back with Utils.parseInt or Utils.parseLong. Model
 * objects are written with FormatUtil.toJson and read with FormatUtil.fromJson. Several read
 * accessors also write: isNewDay, uSMAd, isShowGoodReview and isShowHomeDefault record a timestamp
 * or a marker when read, so reading them uses up the check. clearFirstInstall wipes the store but
 * carries serviceType and the log flag across the wipe.
 */
package com.pelsalix.rouge.utils

import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.LocationM
import com.pelsalix.rouge.model.PayInfoM
import com.pelsalix.rouge.model.ShopEditIdCardInfoM
import com.pelsalix.rouge.model.StartAdSaveM
import com.pelsalix.rouge.model.TagSourceM

/*
 * 系统 sp
 */
@Suppress("CascadeIf")
object SPSystemUtil : BaseSPUtil() {
    /**
     * Stored as "1" or "0"; any other stored value, including a missing one, reads as false.
     */
    var isBaseModel: Boolean
        /**是否是基础模式*/
        get() = get(sp_name_setting, "isBaseModel") == "1"
        set(isBase) {
            if (isBase) {
                put(sp_name_setting, "isBaseModel", "1")
            } else {
                put(sp_name_setting, "isBaseModel", "0")
            }
        }

    /**
     * With the default serviceType of "1" this is true; only the types "1" and "3" count here.
     */
    val isHostService: Boolean
        /**是否在正式域名*/
        get() = serviceType == "1" || serviceType == "3"

    /**
     * A value saved by setCustomServiceType for the same type wins. Only when that value is empty
     * does this fall back to the bundled resource string for types "1" to "6", and any other type
     * yields an empty string.
     */
    fun getCustomServiceType(type: String): String {
        val string = get(sp_name_setting, "CustomServiceType_$type")
        return if (string.isEmpty()) {
            when (type) {
                "1" ->// 测试地址
                    {
                        Utils.getStringFromValues(R.string.wy_v3_test_base_url)
                    }

                "2" ->// 测试 H5 地址
                    {
                        Utils.getStringFromValues(R.string.wy_v3_h5_test_base_url)
                    }

                "3" ->// 测试 socket 地址
                    {
                        Utils.getStringFromValues(R.string.wy_live_test_socket_url)
                    }

                "4" ->// 测试 oss 地址
                    {
                        Utils.getStringFromValues(R.string.wy_v3_test_oss_url)
                    }

                "5" -> Utils.getStringFromValues(R.string.wy_oss_test_upload_bucket)

                "6" ->// 测试 H5 活动地址
                    {
                        Utils.getStringFromValues(R.string.wy_v3_h5_test_activity_base_url)
                    }

                else -> ""
            }
        } else {
            string
        }
    }

    fun setCustomServiceType(type: String, string: String) {
        put(sp_name_setting, "CustomServiceType_$type", string)
    }

    var serviceType: String
        /** 域名类型 切换后清除进程生效 */
        get() =// 默认是1
            get(sp_name_setting, "ServiceType", "1")
        set(type) {
            put(sp_name_setting, "ServiceType", type)
            Utils.logD(
                "-----------------切换域名 type" + type
                        + " 清除进程后生效-----------------------"
            )
        }

    /**
     * The four AliOSS values each live under their own key in sp_name_setting, and each getter
     * reads back what its matching setter stored.
     */
    fun getAliOSSSecurityToken(): String {
        return get(sp_name_setting, "AliOSSSecurityToken")
    }

    fun setAliOSSSecurityToken(string: String?) {
        put(sp_name_setting, "AliOSSSecurityToken", string)
    }

    fun getAliOSSSecretKeyId(): String {
        return get(sp_name_setting, "AliOSSSecretKeyId")
    }

    fun setAliOSSSecretKeyId(string: String?) {
        put(sp_name_setting, "AliOSSSecretKeyId", string)
    }

    fun getAliOSSExpiration(): String {
        return get(sp_name_setting, "AliOSSExpiration")
    }

    fun setAliOSSExpiration(string: String?) {
        put(sp_name_setting, "AliOSSExpiration", string)
    }

    fun getAliOSSAccessKeyId(): String {
        return get(sp_name_setting, "AliOSSAccessKeyId")
    }

    fun setAliOSSAccessKeyId(string: String?) {
        put(sp_name_setting, "AliOSSAccessKeyId", string)
    }

    /** 检查是否过了今天 过了今天返回 true  */
    private fun isNewDay(tag: String): Boolean {
        val oldLastTime = get(sp_name_setting, "isNewDay_$tag")
        val newLastTime = System.currentTimeMillis().toString()
        // The first call for a tag counts as a new day and starts tracking from now.
        if (oldLastTime.isEmpty()) {
            put(sp_name_setting, "isNewDay_$tag", newLastTime)
            return true
        }
        // This compares calendar days, not elapsed hours. A stored time at 23:59 and a call at
        // 00:01 the next day give different yyyyMMdd strings, so it returns true, while two calls
        // 20 hours apart on the same date return false. Each true result stores the current time,
        // so only the first call per day and tag returns true.
        val oldDay = FormatUtil.formatTimeTimestamp(oldLastTime, "yyyyMMdd")
        val newDay = FormatUtil.formatTimeTimestamp(newLastTime, "yyyyMMdd")
        if (newDay != oldDay) {
            put(sp_name_setting, "isNewDay_$tag", newLastTime)
            return true
        }
        return false
    }

    /**
     * Reading this property goes through isNewDay, so it returns true once per calendar day and
     * marks that day as used.
     */
    val isShowNewPersonDialog: Boolean
        /**获取今天该展示新人券了*/
        get() = isNewDay("isShowNewPersonDialog")

    /**获取今天该展示新人券了 未登录*/
    fun isShowNewPersonDialogNoLogin(): Boolean {
        return isNewDay("isShowNewPersonDialogNoLogin")
    }

    /**
     * 每天一次
     */
    fun isShowSecondsStoreDialog(): Boolean {
        return isNewDay("isShowSecondsStore")
    }

    /**
     * 未设置返回 0，超过 7 天返回 2，7 天内返回 1
     */
    val isShow7DaySecondsStore: Int
        get() {
            val settime = get(sp_name_setting, "set7DaySecondsStoreTime")
            if (settime.isEmpty()) {
                //未设置
                return 0
            }
            // 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, which fits in Int before it is compared
            // with the Long difference.
            return if (System.currentTimeMillis() - Utils.parseLong(settime) > 7 * 24 * 60 * 60 * 1000) {
                //超过 7 天
                2
            } else {
                //7 天内
                1
            }
        }

    /**
     * Passing true records the current time, which restarts the 7-day window read by
     * isShow7DaySecondsStore; passing false hands null to put for the same key.
     */
    fun set7DaySecondsStoreTime(isCheck: Boolean) {
        if (isCheck) {
            put(sp_name_setting, "set7DaySecondsStoreTime", System.currentTimeMillis().toString())
        } else {
            put(sp_name_setting, "set7DaySecondsStoreTime", null)
        }
    }

    fun getLocationM(): LocationM? {
        return FormatUtil.fromJson(get(sp_name_setting, "LocationM", null), LocationM::class.java)
    }

    fun setLocationM(locationM: LocationM?) {
        put(sp_name_setting, "LocationM", FormatUtil.toJson(locationM), false)
    }

    var tagSource: TagSourceM?
        get() = FormatUtil.fromJson(get(sp_name_setting, "TagSource"), TagSourceM::class.java)
        set(tagSourceM) {
            put(sp_name_setting, "TagSource", FormatUtil.toJson(tagSourceM))
        }

    var locationAddressM: AddressManageBean?
        get() {
            // 未登录不能获取
            if (!SPUserUtil.isLogin) {
                // A stored address stays hidden while SPUserUtil.isLogin is false; the setter
                // still writes whatever the login state is.
                return null
            }
            return FormatUtil.fromJson(
                get(sp_name_setting, "LocationAddressM", null),
                AddressManageBean::class.java
            )
        }
        set(locationAddressM) = put(sp_name_setting, "LocationAddressM", FormatUtil.toJson(locationAddressM), false)

    /**
     * 有些 text 需要手动维的倒计时 用这个
     */
    fun setMyTextViewCountdown(timeTag: String, time: String?) {
        // timeTag is used as the key as it is, so callers must pick tags that do not clash with
        // the fixed keys used in this object.
        put(sp_name_setting, timeTag, time)
    }

    fun getMyTextViewCountdown(timeTag: String): String {
        return get(sp_name_setting, timeTag)
    }

    fun setOpenLog(isOpen: Boolean) {
        if (isOpen) {
            put(sp_name_setting, "OpenLog", "1")
            Utils.logD("-----------------日志打印已经打开-----------------------")
        } else {
            // Off is stored as an empty string, not "0"; isOpenLog only checks for "1", so both
            // read as off.
            put(sp_name_setting, "OpenLog", "")
            Utils.logD("-----------------日志打印已经关闭-----------------------")
        }
    }

    fun isOpenLog(): Boolean {
        return get(sp_name_setting, "OpenLog") == "1"
    }

    fun setSendPostData(data: String?) {
        // Null and empty data both reach put as null; only non-empty data is written with the
        // false flag.
        if (data == null || data.isEmpty()) {
            put(sp_name_setting, "sendPostData", null)
        } else {
            put(sp_name_setting, "sendPostData", data, false)
        }
    }

    fun getSendPostData(): String {
        return get(sp_name_setting, "sendPostData")
    }

    var uSMAd: String
        get() {
            // This works like isNewDay but per user, since both the time and the saved value are
            // keyed by SPUserUtil.uIDOrUUID. The first read on each calendar day records the time
            // and returns an empty string; later reads that day return whatever the setter stored
            // under USMAd_ for that id.
            val lastTime = get(sp_name_setting, "UMSADTime_${SPUserUtil.uIDOrUUID}")
            val newLastTime = System.currentTimeMillis().toString()
            if (lastTime.isEmpty()) {
                put(sp_name_setting, "UMSADTime_${SPUserUtil.uIDOrUUID}", newLastTime)
                return ""
            }
            val oldDay = FormatUtil.formatTimeTimestamp(lastTime, "yyyyMMdd")
            val newDay = FormatUtil.formatTimeTimestamp(newLastTime, "yyyyMMdd")
            return if (newDay != oldDay) {
                put(sp_name_setting, "UMSADTime_${SPUserUtil.uIDOrUUID}", newLastTime)
                return ""
            } else {
                //同一天返回已保存的
                get(sp_name_setting, "USMAd_${SPUserUtil.uIDOrUUID}")
            }
        }
        set(id) {
            put(sp_name_setting, "USMAd_${SPUserUtil.uIDOrUUID}", id)
        }

    val refreshHintTextIndex: Int
        get() = Utils.parseInt(get(sp_name_setting, "refreshHintTextIndex", "0"))

    fun setRefreshHintTextIndex(index: Int) {
        put(sp_name_setting, "refreshHintTextIndex", index.toString())
    }

    /**搜索记录*/
    fun getSearchHistory(from: String): MutableList<String?>? {
        return FormatUtil.fromJsonArrayString(get(sp_name_setting, "getSearchHistory_$from", "[]"))
    }

    /**搜索记录*/
    fun setSearchHistory(from: String, keyword: String?) {
        // Blank keywords are ignored and the stored list is left untouched.
        if (keyword == null || keyword.isEmpty()) {
            return
        }
        val keyWorkList: MutableList<String?>? = getSearchHistory(from)
        if (keyWorkList.isNullOrEmpty()) {
            put(sp_name_setting, "getSearchHistory_$from", FormatUtil.toJson(listOf(keyword)))
        } else {
            //判断在不在 在就不添加 |不在 添加在第一个 |大于 10 了 最后一个删除
            for (itemKeyWord in keyWorkList) {
                // A keyword already in the list returns early, so it is neither duplicated nor
                // moved to the front.
                if (itemKeyWord == keyword) {
                    return
                }
            }
            // Trimming happens before the insert. A list of 10 grows to 11, and a list of 11 drops
            // its last entry and goes back to 11, so the stored history settles at 11 entries with
            // the newest first.
            if (keyWorkList.size > 10) {
                keyWorkList.removeAt(keyWorkList.size - 1)
            }
            keyWorkList.add(0, keyword)
            put(sp_name_setting, "getSearchHistory_$from", FormatUtil.toJson(keyWorkList))
        }
    }

    /**清空搜索记录*/
    fun clearHistory(from: String) {
        // Writes an empty JSON array, which matches the "[]" default read by getSearchHistory.
        put(sp_name_setting, "getSearchHistory_$from", "[]")
    }

    fun getStatusBarHeight(): Int {
        return Utils.parseInt(get(sp_name_setting, "statusBarHeight"))
    }

    fun setStatusBarHeight(string: String?) {
        put(sp_name_setting, "statusBarHeight", string)
    }

    var startAd: StartAdSaveM?
        get() = FormatUtil.fromJson<StartAdSaveM?>(
            get(sp_name_setting, "StartAd", null), StartAdSaveM::class.java
        )
        set(data) {
            put(sp_name_setting, "StartAd", FormatUtil.toJson(data), false)
        }

    /**
     * 是否展示好评
     * 1. 完成设置 5 天 - 超时间 true
     * 2. 好评没有点 true
     */
    val isShowGoodReview: Boolean
        get() {
            // Once showGoodReviewNot has stored "1", the prompt is suppressed before any of the
            // timer logic runs.
            if (get(sp_name_setting, "showGoodReviewNot") == "1") {
                return false
            }
            val now = System.currentTimeMillis()
            // With no stored time, this stores now and returns false, which starts the timer.
            // Once a time is stored, this returns true at most once per 5 days (432,000,000 ms,
            // which fits in Int) and restarts the timer.
            val storedTime = get(sp_name_setting, "ShowGoodReviewTime")
            if (storedTime.isEmpty()) {
                put(sp_name_setting, "ShowGoodReviewTime", now.toString())
                return false
            }
            val setTime = Utils.parseLong(storedTime, now + (1000 * 60 * 60 * 24 * 5))
            return if (now - setTime >= (1000 * 60 * 60 * 24 * 5)) {
                put(sp_name_setting, "ShowGoodReviewTime", System.currentTimeMillis().toString())
                true
            } else {
                false
            }
        }
    val isShowHomeDefault: String
        get() {
            // Returns the value stored before this call and then stores "1", so every read after
            // the first returns "1".
            val value = get(sp_name_setting, "isShowHomeDefault")
            put(sp_name_setting, "isShowHomeDefault", "1")
            return value
        }

    fun isKnowWine1(): Boolean {
        // Returns true until setKnowWine1 stores "1".
        return get(sp_name_setting, "KnowWine1") != "1"
    }

    fun setKnowWine1() {
        put(sp_name_setting, "KnowWine1", "1")
    }

    var findVideoFragmentImgW: Int
        get() = Utils.parseInt(get(sp_name_setting, "FindVideoFragmentImgW"))
        set(width) {
            put(sp_name_setting, "FindVideoFragmentImgW", width.toString())
        }

    fun setInitADSDK(isOk: Boolean) {
        if (isOk) {
            put(sp_name_setting, "isInitADSDK", "1")
        } else {
            put(sp_name_setting, "isInitADSDK", "0")
        }
    }

    val isInitADSDK: Boolean
        /**初始化广告 SDK 成功*/
        get() = get(sp_name_setting, "isInitADSDK") == "1"

    /**
     * 清除所有 和 首次启动的 sp
     */
    fun clearFirstInstall() {
        // serviceType and the log flag are read before clearAllSp because the wipe removes them.
        // They are written back afterwards, and the serviceType setter also logs the switch.
        val nowServiceType = serviceType
        val isOpenLog = isOpenLog()
        clearAllSp()
        serviceType = (nowServiceType)
        if (isOpenLog) {
            setOpenLog(true)
        }
        // This runs after the wipe, so the application-level first-install state is set once the
        // store is empty.
        WyApplication.getInstance().setFirstInstall(true)
    }

    fun getUmengChannel(): String {
        // Falls back to "Umeng" when no channel has been stored.
        return get(sp_name_setting, "UmengChannel", "Umeng")
    }

    fun setUmengChannel(string: String?) {
        put(sp_name_setting, "UmengChannel", string)
    }

    /**
     * Stays true until isShowShanGoLocationDialog stores "1" under isShowSGLocationDialog.
     */
    val showShanGoLocationDialog: Boolean
        get() = (get(sp_name_setting, "isShowSGLocationDialog") != "1")

    /**
     * 是否首次安装
     */
    val isFirstInstall: Boolean
        get() = get(sp_name_setting, "isFirstInstall") != "1"

    /**
     * After this call isFirstInstall reads false; it stays true while the key holds anything other
     * than "1".
     */
    fun setFirstInstall() {
        put(sp_name_setting, "isFirstInstall", "1")
    }

    /**
     * Persisted under the key geTuiCID, so renaming the property does not change what is stored.
     */
    var geTuiCIU: String
        get() = get(sp_name_setting, "geTuiCID")
        set(string) {
            put(sp_name_setting, "geTuiCID", string)
        }

    var uUID: String
        get() = get(sp_name_setting, "uuid")
        set(string) {

            // The MD5 of the uuid is saved alongside it so that uUIDMd5 stays in step. Writing the
            // uuid key any other way would leave the two values out of sync.
            put(sp_name_setting, "uuid", string)
            put(sp_name_setting, "uuidMd5", Utils.md5(string))

        }

    val uUIDMd5: String
        get() = get(sp_name_setting, "uuidMd5")


    var iMEI: String
        get() = get(sp_name_setting, "imei")
        set(string) {
            put(sp_name_setting, "imei", string)
        }

    var oAID: String
        get() = get(sp_name_setting, "oaid")
        set(string) {
            put(sp_name_setting, "oaid", string)
        }

    /**
     * 不再展示好评
     */
    fun showGoodReviewNot() {
        // This is a permanent opt-out, and isShowGoodReview checks it first.
        put(sp_name_setting, "showGoodReviewNot", "1")
    }

    var payInfoM: PayInfoM?
        get() = FormatUtil.fromJson(get(sp_name_setting, "PayInfoM"), PayInfoM::class.java)
        set(payInfoM) {
            put(sp_name_setting, "PayInfoM", FormatUtil.toJson(payInfoM))
        }

    var shopEditIdCardInfoM: ShopEditIdCardInfoM?
        get() = FormatUtil.fromJson(get(sp_name_setting, "ShopEditIdCardInfoM"), ShopEditIdCardInfoM::class.java)
        set(info) {
            put(sp_name_setting, "ShopEditIdCardInfoM", FormatUtil.toJson(info))
        }

    /**
     * This reads like a query but writes "1", after which showShanGoLocationDialog returns false.
     */
    fun isShowShanGoLocationDialog() {
        put(sp_name_setting, "isShowSGLocationDialog", "1")
    }
}
