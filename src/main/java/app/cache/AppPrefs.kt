/*
 * Stores app-wide settings and small cached objects as strings in the system preferences file,
 * using the get and put helpers inherited from SpStore. Booleans are kept as "1" versus anything
 * else, and objects are kept as JSON through FormatUtils. Several checks depend on time: they read
 * a stored millisecond stamp, compare it with the clock and rewrite the stamp when they report
 * true. Calling such a check therefore has a side effect, and a second call can give a different
 * answer. The property accessors and short alias functions at the top only forward to the named
 * getters and setters below. reset wipes the user and system stores but keeps the service type and
 * the log switch.
 */
package app.cache

import android.text.format.DateUtils
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.LocationM
import com.pelsalix.rouge.model.PayInfoM
import com.pelsalix.rouge.model.ShopEditIdCardInfoM
import com.pelsalix.rouge.model.TagSourceM
import app.util.FormatUtils
import app.util.ServerConfig
import app.util.Utils

object AppPrefs : SpStore() {
    // Property forms of the getters and setters below, as callers use them.
    @get:JvmName("serviceTypeValue") @set:JvmName("serviceTypeValue")
    var serviceType: String
        get() = getServiceType()
        set(value) = setServiceType(value)
    @get:JvmName("oaidValue") val oaid: String get() = getOaid()
    @get:JvmName("imeiValue") val imei: String get() = getImei()
    @get:JvmName("uuidValue") val uuid: String get() = getUuid()
    @get:JvmName("uuidMd5Value") val uuidMd5: String get() = getUuidMd5()
    @get:JvmName("geTuiCidValue") val geTuiCid: String get() = getGeTuiCid()
    @get:JvmName("shopEditIdCardInfoValue") val shopEditIdCardInfo get() = getShopEditIdCardInfo()
    @get:JvmName("openLogValue") val isOpenLog: Boolean get() = isOpenLog()
    @get:JvmName("testServiceValue") val isTestService: Boolean get() = isTestService()
    @get:JvmName("newInstallValue") val isNewInstall: Boolean get() = isNewInstall()

    fun saveOaid(oaid: String) = setOaid(oaid)

    fun saveImei(imei: String) = setImei(imei)

    fun setIsOpenLog(isOpen: Boolean) = setOpenLog(isOpen)

    /** The release and pre-release hosts count as the live service. */
    fun isReleaseEnv(): Boolean = isTestService()

    fun shouldShowKnowWineHint(): Boolean = shouldShowKnowWine()

    fun shouldShowRating(): Boolean = shouldShowGoodReview()

    fun setRated() = markGoodReviewNotShown()

    /** The ad-channel launch report is sent once, until it succeeds. */
    fun isLaunchReported(): Boolean = isInitAdSdk()

    fun setCheckResult(isOk: Boolean) = setInitAdSdk(isOk)

    /** The server's review ("process") flag from the version info. */
    fun agreementVersion(): String = getProcess()

    fun setUpdateFlag(process: String?) = setProcess(process)


    fun getOaid(): String = getString2(systemDb, "oaid")

    fun saveTagSource(tagSourceM: TagSourceM?) {
        putString2(systemDb, "TagSource", FormatUtils.toJson2(tagSourceM))
    }

    fun getPayInfo(): PayInfoM? {
        return FormatUtils.fromJson2(getString2(systemDb, "PayInfoM"), PayInfoM::class.java)
    }

    /**
     * Writes the raw id and its MD5 digest together, so getUuidMd5 always matches getUuid; both
     * writes commit synchronously.
     */
    fun saveUuid(string: String) {
        putString2(systemDb, "uuid", string)
        putString2(systemDb, "uuidMd5", Utils.md5(string))
    }

    fun getProcess(): String {
        return getString2(systemDb, "process", "")
    }

    fun saveUmengChannel(channel: String?) {
        putString2(systemDb, "UmengChannel", channel)
    }

    fun getRefreshHintTextIndex(): Int {
        // A missing index reads as "0", so the first use starts at index 0.
        return Utils.parseIntOr(getString2(systemDb, "refreshHintTextIndex", "0"))
    }

    fun markGoodReviewNotShown() {
        putString2(systemDb, "showGoodReviewNot", "1")
    }

    /**
     * Each caller tag gets its own key, so histories from different screens never mix; an unset
     * key reads as an empty JSON array.
     */
    fun getSearchHistory(from: String): MutableList<String> {
        val value = getString2(systemDb, "getSearchHistory_$from", "[]")
        return FormatUtils.parseList(value)
    }

    fun getServiceType(): String {
        // With no stored type the default is "1", which isTestService counts as true.
        return getString2(systemDb, "ServiceType", "1")
    }

    fun getShopEditIdCardInfo(): ShopEditIdCardInfoM? {
        return FormatUtils.fromJson2(getString2(systemDb, "ShopEditIdCardInfoM"), ShopEditIdCardInfoM::class.java)
    }

    fun getStatusBarHeight(): Int {
        return Utils.parseIntOr(getString2(systemDb, "statusBarHeight"))
    }

    fun getTagSource(): TagSourceM? {
        return FormatUtils.fromJson2(getString2(systemDb, "TagSource"), TagSourceM::class.java)
    }

    fun getUuid(): String {
        return getString2(systemDb, "uuid")
    }

    fun getUuidMd5(): String {
        return getString2(systemDb, "uuidMd5")
    }

    fun getUmengChannel(): String {
        return getString2(systemDb, "UmengChannel", "Umeng")
    }

    fun isBaseModel(): Boolean {
        return getString2(systemDb, "isBaseModel") == "1"
    }

    /**
     * The refusal expires one week after the stamp written by setDisagreeHomeLocation(true): if it
     * was set 3 days ago this returns true, and if it was set 8 days ago it writes the flag back
     * to "0" and returns false.
     */
    fun isDisagreeHomeLocation(): Boolean {
        if (getString2(systemDb, "disagreeHomeSecondsFLocation") != "1") {
            return false
        }
        val now = System.currentTimeMillis()
        val lastTimeStamp = getString2(systemDb, "disagreeHomeSecondsFLocationTime")
        // When parseLongOr falls back to its second argument, the difference comes out as minus
        // one week, so the refusal stays in force.
        val lastTimeLong: Long = Utils.parseLongOr(lastTimeStamp, now + DateUtils.WEEK_IN_MILLIS)
        val timeDistance = now - lastTimeLong
        if (timeDistance >= DateUtils.WEEK_IN_MILLIS) {
            setDisagreeHomeLocation(false)
            return false
        }
        return true
    }

    fun isNewInstall(): Boolean {
        // True until markFirstInstall writes "1"; reset clears the system store, so this reads
        // true again after a reset.
        return getString2(systemDb, "isFirstInstall") != "1"
    }

    fun isTestService(): Boolean {
        // Only the types "1" and "3" return true; "2" or any other value returns false.
        return getServiceType() == "1" || getServiceType() == "3"
    }

    fun isInitAdSdk(): Boolean {
        return getString2(systemDb, "isInitADSDK") == "1"
    }

    fun shouldShowKnowWine(): Boolean {
        return getString2(systemDb, "KnowWine1") != "1"
    }

    /**
     * Answers true once per calendar day for each saveDay tag. The first call ever, and the first
     * call on a new yyyyMMdd day, store the current time and return true; later calls that day
     * return false. Example: a check at 09:00 returns true, one at 18:00 returns false, and the
     * next morning it returns true again.
     */
    fun isNewDay(saveDay: String?): Boolean {
        val lastTime = getString2(systemDb, "isNewDay_$saveDay")
        val current = System.currentTimeMillis().toString()
        if (lastTime.isEmpty()) {
            putString2(systemDb, "isNewDay_$saveDay", current)
            return true
        }
        val lastDay = FormatUtils.formatDay(lastTime, "yyyyMMdd")
        val currentDay = FormatUtils.formatDay(current, "yyyyMMdd")
        if (currentDay != lastDay) {
            putString2(systemDb, "isNewDay_$saveDay", current)
            return true
        }
        return false
    }

    fun isOpenLog(): Boolean {
        return getString2(systemDb, "OpenLog") == "1"
    }

    fun isDebugProcess(): Boolean {
        // This read and setProcess are both gated on ServerConfig.isTestMode, so outside test mode
        // the stored flag is never written and this returns false.
        return if (ServerConfig.isTestMode()) getString2(systemDb, "process") == "1" else false
    }

    /**
     * @return 0秒杀未设置。1秒杀设置了7天之内不再弹。2秒杀设置了7天后有效，需要弹框
     */
    fun getSecondsStoreState(): Int {
        // The week is measured from the stamp written by set7DaySecondsStore(true); exactly seven
        // days still gives 1, because only a strictly larger difference returns 2.
        val lastTime = getString2(systemDb, "set7DaySecondsStoreTime")
        if (lastTime.isEmpty()) {
            return 0
        }
        val now = System.currentTimeMillis()
        val lastTimeLong = Utils.parseLongOr(lastTime)
        val difference = now - lastTimeLong
        if (difference > DateUtils.WEEK_IN_MILLIS) {
            return 2
        }
        return 1
    }

    /**
     * Shows at most once every 5 days and stamps the time when it returns true. With no stored
     * time it stamps now and returns false, which starts the 5 days.
     */
    fun shouldShowGoodReview(): Boolean {
        // Once markGoodReviewNotShown (setRated) has stored "1", the prompt stays hidden until the
        // system store is cleared.
        val isShowNot = getString2(systemDb, "showGoodReviewNot") == "1"
        if (isShowNot) {
            return false
        }
        val now = System.currentTimeMillis()
        val lastTimeStamp = getString2(systemDb, "ShowGoodReviewTime")
        if (lastTimeStamp.isEmpty()) {
            putString2(systemDb, "ShowGoodReviewTime", now.toString())
            return false
        }
        // When parseLongOr falls back to its second argument, the difference is minus five days,
        // so the prompt stays hidden and the stamp is not rewritten.
        val lastTimeLong: Long = Utils.parseLongOr(lastTimeStamp, now + DateUtils.DAY_IN_MILLIS * 5)
        val shouldShow = now - lastTimeLong >= DateUtils.DAY_IN_MILLIS * 5
        if (shouldShow) {
            putString2(systemDb, "ShowGoodReviewTime", System.currentTimeMillis().toString())
        }
        return shouldShow
    }

    /**
     * Returns the value stored before this call and then stores "1". The first call after install
     * or reset returns "" because a missing key reads as empty, and every later call returns "1".
     */
    fun consumeShowHomeDefault(): String {
        val defaultIndex = getString2(systemDb, "isShowHomeDefault")
        putString2(systemDb, "isShowHomeDefault", "1")
        return defaultIndex
    }

    /**
     * Each of these three dialogs uses its own isNewDay tag, so each one shows at most once per
     * day, independently of the others.
     */
    fun isShowNewPersonDialog(): Boolean {
        return isNewDay("isShowNewPersonDialog")
    }

    fun isShowNewPersonDialogNoLogin(): Boolean {
        return isNewDay("isShowNewPersonDialogNoLogin")
    }

    fun isShowSecondsStore(): Boolean {
        return isNewDay("isShowSecondsStore")
    }

    fun markSGLocationDialogShown() {
        putString2(systemDb, "isShowSGLocationDialog", "1")
    }

    fun isSGLocationDialogShown(): Boolean = getString2(systemDb, "isShowSGLocationDialog") == "1"

    fun set7DaySecondsStore(isLock: Boolean) {
        if (isLock) {
            putString2(systemDb, "set7DaySecondsStoreTime", System.currentTimeMillis().toString())
        } else {
            // A null value removes the key from SharedPreferences, so getSecondsStoreState then
            // reads an empty stamp and reports 0.
            putString2(systemDb, "set7DaySecondsStoreTime", null)
        }
    }

    fun setAliOssAccessKeyId(accessKeyId: String?) {
        putString2(systemDb, "AliOSSAccessKeyId", accessKeyId)
    }

    fun setAliOssExpiration(expiration: String?) {
        putString2(systemDb, "AliOSSExpiration", expiration)
    }

    fun setAliOssSecretKeyId(secretKeyId: String?) {
        putString2(systemDb, "AliOSSSecretKeyId", secretKeyId)
    }

    fun setAliOssSecurityToken(secretToken: String?) {
        putString2(systemDb, "AliOSSSecurityToken", secretToken)
    }

    fun setBaseModel(isBaseModel: Boolean) {
        if (isBaseModel) {
            putString2(systemDb, "isBaseModel", "1")
        } else {
            putString2(systemDb, "isBaseModel", "0")
        }
    }

    fun setCustomServiceType(type: String, string: String) {
        putString2(systemDb, "CustomServiceType_$type", string)
    }

    fun markFirstInstall() {
        putString2(systemDb, "isFirstInstall", "1")
    }

    fun setGeTuiCid(string: String) {
        putString2(systemDb, "geTuiCID", string)
    }

    fun setImei(string: String) {
        putString2(systemDb, "imei", string)
    }

    fun setInitAdSdk(isInit: Boolean) {
        if (isInit) {
            putString2(systemDb, "isInitADSDK", "1")
        } else {
            putString2(systemDb, "isInitADSDK", "0")
        }
    }

    /**
     * The service type and log switch are read before clearUserAndSystem and written back
     * afterwards, so they survive the wipe. Everything else in the user and system stores is lost,
     * including the first-install mark and the search histories, while the ad, countdown and draft
     * files are untouched. It then sets startupFlag on the application instance.
     */
    fun reset() {
        val serviceType = getServiceType()
        val isLog = isOpenLog();
        clearUserAndSystem()
        setServiceType(serviceType)
        if (isLog) {
            // Only true needs writing back, because a cleared store already reads the log switch
            // as off.
            setOpenLog(true)
        }
        WyApplication.getInstance().startupFlag = true
    }

    fun markKnowWine() {
        putString2(systemDb, "KnowWine1", "1")
    }

    fun getHistory(from: String): MutableList<String> = getSearchHistory(from)

    fun saveHistory(from: String, key: String?) = addSearchHistory(from, key)

    fun clearHistory(from: String) = resetSearchHistory(from)

    /**
     * Stores an empty JSON array rather than removing the key; getSearchHistory reads both cases
     * the same way.
     */
    fun resetSearchHistory(from: String) {
        putString2(systemDb, "getSearchHistory_$from", "[]")
    }

    fun saveLocationAddress(addressM: AddressManageBean?) {
        // Written with apply, so the call returns before the data reaches disk; saveLocation works
        // the same way.
        putString2(systemDb, "LocationAddressM", FormatUtils.toJson2(addressM), false)
    }

    /**
     * Turning the flag on first stamps the current time, which starts the one-week window that
     * isDisagreeHomeLocation checks; turning it off only writes "0" and leaves the stamp in place.
     */
    fun setDisagreeHomeLocation(isSet: Boolean) {
        if (isSet) {
            putString2(systemDb, "disagreeHomeSecondsFLocationTime", System.currentTimeMillis().toString())
            putString2(systemDb, "disagreeHomeSecondsFLocation", "1")
        } else {
            putString2(systemDb, "disagreeHomeSecondsFLocation", "0")
        }
    }

    fun saveLocation(locationM: LocationM?) {
        putString2(systemDb, "LocationM", FormatUtils.toJson2(locationM), false)
    }

    fun getAliOssAccessKeyId(): String {
        return getString2(systemDb, "AliOSSAccessKeyId")
    }

    /**
     * Countdown stamps live in their own preferences file keyed directly by timeTag, so reset does
     * not clear them.
     */
    fun saveCountdown(timeTag: String, timeStamp: String?) {
        putString2(countdownDb, timeTag, timeStamp)
    }

    fun getAliOssExpiration(): String {
        return getString2(systemDb, "AliOSSExpiration")
    }

    fun setOaid(string: String) {
        putString2(systemDb, "oaid", string)
    }

    fun getAliOssSecretKeyId(): String {
        return getString2(systemDb, "AliOSSSecretKeyId")
    }

    /**
     * Turning logging off stores an empty string, which isOpenLog reads as false, just as it reads
     * a missing key.
     */
    fun setOpenLog(isOpen: Boolean) {
        if (isOpen) {
            putString2(systemDb, "OpenLog", "1")
            Utils.logDebug("-----------------日志打印已经打开-----------------------")
        } else {
            putString2(systemDb, "OpenLog", "")
            Utils.logDebug("-----------------日志打印已经打开-----------------------")
        }
    }

    fun getAliOssSecurityToken(): String {
        return getString2(systemDb, "AliOSSSecurityToken")
    }

    fun savePayInfo(payInfoM: PayInfoM?) {
        putString2(systemDb, "PayInfoM", FormatUtils.toJson2(payInfoM))
    }

    /**
     * A non-empty value stored by setCustomServiceType wins. Otherwise types "1" to "6" map to
     * string resources, and any other type returns the empty string.
     */
    fun getCustomServiceType(type: String): String {
        val customised = getString2(systemDb, "CustomServiceType_$type")
        if (customised.isNotEmpty()) {
            return customised
        }
        when (type) {
            "1" -> return Utils.getStringRes(R.string.wy_v3_test_base_url)
            "2" -> return Utils.getStringRes(R.string.wy_v3_h5_test_base_url)
            "3" -> return Utils.getStringRes(R.string.wy_live_test_socket_url)
            "4" -> return Utils.getStringRes(R.string.wy_v3_test_oss_url)
            "5" -> return Utils.getStringRes(R.string.wy_oss_test_upload_bucket)
            "6" -> return Utils.getStringRes(R.string.wy_v3_h5_test_activity_base_url)
        }
        return customised
    }

    fun setProcess(process: String?) {
        if (ServerConfig.isTestMode()) {
            putString2(systemDb, "process", process)
        }
    }

    fun getGeTuiCid(): String {
        return getString2(systemDb, "geTuiCID")
    }

    fun setRefreshHintTextIndex(index: Int) {
        putString2(systemDb, "refreshHintTextIndex", index.toString())
    }

    fun getImei(): String {
        return getString2(systemDb, "imei")
    }

    fun addSearchHistory(from: String, key: String?) {
        // Null or empty keys are ignored, and a key already in the list stays where it is rather
        // than moving to the front.
        if (key == null || key.isEmpty()) {
            return
        }
        val temp = getSearchHistory(from)
        if (temp == null || temp.isEmpty()) {
            putString2(systemDb, "getSearchHistory_$from", FormatUtils.toJson2(arrayListOf(key)))
            return
        }
        for (one in temp) {
            if (one == key) {
                return
            }
        }
        // The trim runs before the insert and only when more than 10 entries exist, so the list
        // settles at 11. With 10 stored, nothing is dropped and the new key makes 11; with 11, the
        // last and oldest entry is dropped and the new key brings the count back to 11.
        if (temp.size > 10) {
            temp.removeAt(temp.size - 1)
        }
        // Newest keys go to index 0, so the last entry is always the oldest.
        temp?.add(0, key)
        putString2(systemDb, "getSearchHistory_$from", FormatUtils.toJson2(temp))
    }

    fun getLocationAddress(): AddressManageBean? {
        // A stored address is returned only while UserPrefs reports a login; when logged out this
        // returns null even if an address is saved.
        if (!UserPrefs.isLogin()) {
            return null
        }
        val addressStr = getString2(systemDb, "LocationAddressM", null)
        return FormatUtils.fromJson2(addressStr, AddressManageBean::class.java)
    }

    fun setServiceType(type: String) {
        putString2(systemDb, "ServiceType", type)
        // This only stores the type; the log text says the host switch takes effect after the
        // process restarts.
        Utils.logDebug("-----------------切换域名 type$type 清除进程后生效-----------------------")
    }

    fun getLocation(): LocationM? {
        val locationStr = getString2(systemDb, "LocationM", null)
        return FormatUtils.fromJson2(locationStr, LocationM::class.java)
    }

    fun saveShopEditIdCardInfo(shopEditIdCardInfoM: ShopEditIdCardInfoM?) {
        putString2(systemDb, "ShopEditIdCardInfoM", FormatUtils.toJson2(shopEditIdCardInfoM))
    }

    fun getCountdown(timeTag: String): String {
        return getString2(countdownDb, timeTag)
    }

    fun setStatusBarHeight(height: String?) {
        putString2(systemDb, "statusBarHeight", height)
    }

}
