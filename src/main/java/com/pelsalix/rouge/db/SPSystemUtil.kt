/*
 * Keeps app-wide settings and small cached objects in a key-value store named by
 * getSp_name_setting(), plus a separate countdown store, all through get and put from BaseSPUtil.
 * Flags are stored as the strings "1" or "0", numbers as decimal strings and model objects as JSON
 * through FormatUtil, so each reader parses what its writer formats. Some readers also write:
 * isShowHomeDefault, isNewDay and isShowGoodReview record a value while answering, so each call
 * changes the next answer. clearFirstInstall reads the server choice and log flag before
 * clearAllSp and writes them back afterwards.
 */
package com.pelsalix.rouge.db

import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.LocationM
import com.pelsalix.rouge.model.PayInfoM
import com.pelsalix.rouge.model.ShopEditIdCardInfoM
import com.pelsalix.rouge.model.TagSourceM
import com.pelsalix.rouge.utils.Constant
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.Utils

object SPSystemUtil : BaseSPUtil() {
    /**
     * 切换环境的key
     * */
    private fun getHOST_Service(): String {
        // Key where setServiceType stores the chosen server environment; getServiceType, and
        // through it isHostService, read the same key.
        return "ServiceType"
    }

    /**
     * 保存渠道名称
     * */
    private val umeng_channel: String
        get() = "UmengChannel"

    /**
     * 保存uuid
     * */
    private fun getUUID_Key(): String {
        return "uuid"
    }

    /**
     * 保存uuid（加密）
     * */
    private fun getUUIDMd5_Key(): String {
        // Key for the MD5 of the uuid; only the uUID setter writes it.
        return "uuidMd5"
    }

    /**设置是否初始化过广告
     * @param isOk
     */
    fun setInitADSDK(isOk: Boolean) {
        if (isOk)
            // Stored as "1" or "0"; isInitADSDK treats anything but "1", including a key that was
            // never set, as false.
            put(getSp_name_setting(), "isInitADSDK", "1")
        else
            put(getSp_name_setting(), "isInitADSDK", "0")
    }

    /**判断是否已经初始化过广告
     */
    val isInitADSDK: Boolean
        get() {
            return get(getSp_name_setting(), "isInitADSDK") == "1"
        }

    /**默认进入主页面
     *
     * @return
     */
    val isShowHomeDefault: String
        get() {
            // Reading this property marks it: the first read returns whatever is stored for an
            // unset key, and the put right after makes every later read return "1".
            val value = get(getSp_name_setting(), "isShowHomeDefault")
            put(getSp_name_setting(), "isShowHomeDefault", "1")
            return value
        }

    /**第一次安装App
     */
    fun setFirstInstall() {
        put(getSp_name_setting(), "isFirstInstall", "1")
    }

    /**是否是第一次安装成功
     */
    fun isFirstInstall(): Boolean {
        // Inverted check: returns true until setFirstInstall has stored "1".
        return get(getSp_name_setting(), "isFirstInstall") != "1"
    }

    /**设置开启日志
     */
    fun setOpenLog(isOpen: Boolean) {
        // Off stores "" rather than "0"; isOpenLog only checks for "1", so both mean off.
        if (isOpen) {
            put(getSp_name_setting(), "OpenLog", "1")
            Utils.logD("-----------------日志打印已经打开-----------------------")
        } else {
            put(getSp_name_setting(), "OpenLog", "")
            Utils.logD("-----------------日志打印已经打开-----------------------")
        }
    }

    /**是否开启日志
     */
    val isOpenLog: Boolean
        get() = get(getSp_name_setting(), "OpenLog") == "1"

    /**
     * The property and its key have different spellings; this reads and writes the key geTuiCID.
     */
    var geTuiCIU: String
        get() = get(getSp_name_setting(), "geTuiCID")
        set(value) {
            put(getSp_name_setting(), "geTuiCID", value)
        }

    var IMEI: String
        get() = get(getSp_name_setting(), "imei")
        set(value) {
            put(getSp_name_setting(), "imei", value)
        }

    /**设置首页随机提示文本的位置
     */
    var refreshHintTextIndex: Int
        get() = Utils.parseInt(get(getSp_name_setting(), "refreshHintTextIndex", "0"))
        set(value) {
            put(getSp_name_setting(), "refreshHintTextIndex", value.toString())
        }

    /**首页限时秒杀点击过一次，7天内不需要再弹出了
     * @param isCheck
     */
    fun set7DaySecondsStoreTime(isCheck: Boolean) {
        if (isCheck)
            // Stores the tap time in milliseconds as a decimal string, which
            // isShow7DaySecondsStore parses back.
            put(getSp_name_setting(), "set7DaySecondsStoreTime", System.currentTimeMillis().toString())
        else
            put(getSp_name_setting(), "set7DaySecondsStoreTime", null)

    }

    /**限时秒杀7天之内是否点击过了
     * @return
     */
    fun isShow7DaySecondsStore(): Int {
        val lastTimes = get(getSp_name_setting(), "set7DaySecondsStoreTime")
        // Result codes: 0 when no time is stored, 1 when the last tap is at most 7 days
        // (604,800,000 ms) old, 2 when it is older. For example, a tap 8 days ago gives
        // 691,200,000 ms and returns 2.
        if (lastTimes.isEmpty())
            return 0
        val times = System.currentTimeMillis() - Utils.parseLong(lastTimes)
        return if (times > 7 * 86400000) 2 else 1
    }

    /**限时秒杀是否是点击过
     * @return
     */
    fun isShowSecondsStoreDialog(): Boolean {
        // isNewDay returns true at most once per calendar day for this tag.
        return isNewDay("isShowSecondsStore")
    }

    fun isShowNewPersonDialog(): Boolean {
        return isNewDay("isShowNewPersonDialog")
    }

    fun isShowNewPersonDialogNoLogin(): Boolean {
        return isNewDay("isShowNewPersonDialogNoLogin")
    }

    fun getSearchHistory(from: String): MutableList<String>? {
        // Each from value has its own list, stored as a JSON array, with "[]" as the default when
        // nothing is stored.
        val value = get(getSp_name_setting(), "getSearchHistory_$from", "[]")
        return FormatUtil.fromJsonArrayString(value)
    }

    fun setSearchHistory(from: String, string: String?) {
        // Null or empty terms are never recorded.
        if (string.isNullOrEmpty())
            return
        val history = getSearchHistory(from)
        if (history.isNullOrEmpty()) {
            put(getSp_name_setting(), "getSearchHistory_$from", FormatUtil.toJson(arrayListOf(string)))
        } else {
            for (s in history) {
                // A term already in the list leaves it unchanged; it is not moved to the front.
                if (s == string)
                    return
            }
            // Trimming only happens above 10 entries and before the insert, so the list can hold
            // 11. At 10 entries nothing is removed and the new term makes 11. At 11 the oldest
            // entry is dropped and the insert brings the count back to 11.
            if (history.size > 10) history.removeAt(history.size - 1)
            history.add(0, string)
            put(getSp_name_setting(), "getSearchHistory_$from", FormatUtil.toJson(history))
        }
    }

    fun clearFirstInstall() {
        // The server choice and log flag are read before clearAllSp so they can be written back
        // after it.
        val serviceType = getServiceType()
        val isOpenLog = isOpenLog
        clearAllSp()
        setServiceType(serviceType)
        // The log flag is only written back when it was on, because off reads the same as an unset
        // key for isOpenLog.
        if (isOpenLog) setOpenLog(isOpenLog)
        WyApplication.getInstance().setFirstInstall(true)
    }

    fun getUmengChannel(): String {
        // Falls back to a fixed default name when no channel is stored.
        return get(getSp_name_setting(), umeng_channel, "Umeng")
    }

    fun setUmengChannel(string: String?) {
        put(getSp_name_setting(), umeng_channel, string)
    }

    /**切换自定义服务器的url
     */
    fun setServiceType(type: String) {
        // The new value is written at once; the log line says it takes effect after the process is
        // cleared.
        put(getSp_name_setting(), getHOST_Service(), type)
        Utils.logD("-----------------切换域名 type$type 清除进程后生效-----------------------")
    }

    /**获取自定义服务器url
     * @return
     */
    fun getServiceType(): String {
        // The default is "1" when nothing is set, and isHostService counts "1" as a production
        // server.
        return get(getSp_name_setting(), getHOST_Service(), "1")
    }

    var uUID: String
        get() = get(getSp_name_setting(), getUUID_Key())
        set(value) {
            // The uuid and its MD5 are written together, so uUIDMd5 matches the uuid stored by
            // this setter.
            put(getSp_name_setting(), getUUID_Key(), value)
            put(getSp_name_setting(), getUUIDMd5_Key(), Utils.md5(value))
        }
    val uUIDMd5: String
        get() = get(getSp_name_setting(), getUUIDMd5_Key())

    /**是否是正式环境
     * @return
     */
    val isHostService: Boolean
        get() = getServiceType() == "1" || getServiceType() == "3"

    /**是否是基础版本
     * @return
     */
    fun isBaseModel(): Boolean {
        // Only "1" counts as base mode; setBaseModel writes either "1" or "0".
        return get(getSp_name_setting(), "isBaseModel") == "1"
    }

    fun setBaseModel(isBaseModel: Boolean) {
        if (isBaseModel) {
            put(getSp_name_setting(), "isBaseModel", "1")
        } else {
            put(getSp_name_setting(), "isBaseModel", "0")
        }
    }

    fun clearHistory(from: String) {
        // Resets the list to the same "[]" that getSearchHistory uses as its default.
        put(getSp_name_setting(), "getSearchHistory_$from", "[]")
    }


    /**酒知识弹框
     * @return
     */
    val isKnowWine1: Boolean
        get() = get(getSp_name_setting(), "KnowWine1") != "1"

    fun setKnowWine1() {
        // Once this is stored, isKnowWine1 stays false until the store is cleared.
        put(getSp_name_setting(), "KnowWine1", "1")
    }

    /**设置支付方式
     * @param payInfoM
     */
    fun setPayInfoM(payInfoM: PayInfoM?) {
        // Saved as JSON text and read back by FormatUtil.fromJson into the same class.
        put(getSp_name_setting(), "PayInfoM", FormatUtil.toJson(payInfoM))
    }

    /**获取支付方式
     * @return
     */
    fun getPayInfoM(): PayInfoM? {
        return FormatUtil.fromJson(get(getSp_name_setting(), "PayInfoM"), PayInfoM::class.java)
    }

    /**
     * 用户上传的图片 编辑状态缓存
     */
    private fun getShopEditIdK(): String {
        return "ShopEditIdCardInfoM"
    }

    fun setShopEditIdCardInfoM(m: ShopEditIdCardInfoM?) {
        put(getSp_name_setting(), getShopEditIdK(), FormatUtil.toJson(m))
    }

    fun getShopEditIdCardInfoM(): ShopEditIdCardInfoM? {
        return FormatUtil.fromJson(get(getSp_name_setting(), getShopEditIdK()), ShopEditIdCardInfoM::class.java)
    }

    /**设置定位信息
     * @param locationM
     */
    fun setLocationM(locationM: LocationM?) {
        // Unlike most writers here, this put passes a fourth argument of false, which is handled
        // inside BaseSPUtil.
        put(getSp_name_setting(), "LocationM", FormatUtil.toJson(locationM), false)
    }

    /**获取定位信息
     */
    fun getLocationM(): LocationM? {
        // Reads with null as the default, so the JSON parser gets null when nothing is stored.
        return FormatUtil.fromJson(get(getSp_name_setting(), "LocationM", null), LocationM::class.java)
    }

    val tagSource: TagSourceM?
        get() = FormatUtil.fromJson(get(getSp_name_setting(), "TagSource"), TagSourceM::class.java)

    fun setTagSource(tagSourceM: TagSourceM?) {
        put(getSp_name_setting(), "TagSource", FormatUtil.toJson(tagSourceM))
    }

    /**Oaid设置
     * @param string
     */
    fun setOAID(string: String) {
        put(getSp_name_setting(), "oaid", string)
    }

    fun getOAID(): String {
        return get(getSp_name_setting(), "oaid")
    }

    /**酒知识视频缩略图宽度
     * @param width
     */
    fun setFindVideoFragmentImgW(width: Int) {
        put(getSp_name_setting(), "FindVideoFragmentImgW", width.toString())
    }

    fun getFindVideoFragmentImgW(): Int {
        val width = get(getSp_name_setting(), "FindVideoFragmentImgW")
        return Utils.parseInt(width)
    }

    fun isShowShanGoLocationDialog() {
        // Calling this stores "1", after which getShowShanGoLocationDialog returns false.
        put(getSp_name_setting(), "isShowSGLocationDialog", "1")
    }

    fun getShowShanGoLocationDialog(): Boolean {
        val result = get(getSp_name_setting(), "isShowSGLocationDialog") != "1"
        return result
    }

    fun getLocationAddressM(): AddressManageBean? {
        // A stored address is returned only while SPUserUtil.isLogin() is true; when logged out,
        // the result is null.
        if (!SPUserUtil.isLogin()) return null
        return FormatUtil.fromJson(get(getSp_name_setting(), "LocationAddressM", null), AddressManageBean::class.java)
    }

    fun setLocationAddressM(locationAddressM: AddressManageBean?) {
        put(getSp_name_setting(), "LocationAddressM", FormatUtil.toJson(locationAddressM), false)
    }

    fun setStatusBarHeight(statusBarHeight: String?) {
        put(getSp_name_setting(), "statusBarHeight", statusBarHeight)
    }

    fun getStatusBarHeight(): Int {
        // The height is kept as the string given to setStatusBarHeight and parsed to Int here.
        val result = get(getSp_name_setting(), "statusBarHeight")
        return Utils.parseInt(result)
    }

    private fun isNewDay(tag: String): Boolean {
        // Each tag keeps its own last time, in milliseconds, under "isNewDay_" plus the tag.
        val oldShowNewPersonTime = get(getSp_name_setting(), "isNewDay_$tag")
        val currentTime = System.currentTimeMillis().toString()
        // The first call for a tag records the current time and reports a new day.
        if (oldShowNewPersonTime.isEmpty()) {
            put(getSp_name_setting(), "isNewDay_$tag", currentTime)
            return true
        }
        // Days are compared as yyyyMMdd strings, so a call at 23:59 and another at 00:01 count as
        // different days even though they are two minutes apart.
        val oldDay = FormatUtil.formatTimeTimestamp(oldShowNewPersonTime, "yyyyMMdd")
        val newDay = FormatUtil.formatTimeTimestamp(currentTime, "yyyyMMdd")
        return if (oldDay == newDay) false
        else {
            // The stored time only moves when a new day is reported, so any further calls on the
            // same day return false.
            put(getSp_name_setting(), "isNewDay_$tag", currentTime)
            true
        }
    }

    fun getMyTextViewCountdown(timeTag: String): String {
        // Countdown values live in the separate countdown store, keyed by the caller's tag.
        return get(getSp_name_countdown(), timeTag)
    }

    fun setMyTextViewCountdown(timeTag: String, content: String?) {
        put(getSp_name_countdown(), timeTag, content)
    }


    /**
     * 进程KEY处理
     * */
    fun setProcess(process: String?) {
        // Outside the process channel nothing is written, and isProcess returns false.
        if (Constant.isProcessChannel()) put(getSp_name_setting(), "process", process)
    }

    fun getProcess(): String {
        // Unlike isProcess, this returns the stored value without checking the channel.
        return get(getSp_name_setting(), "process", "")
    }

    fun isProcess(): Boolean {
        return if (Constant.isProcessChannel()) get(getSp_name_setting(), "process") == "1"
        else false
    }

    fun getAliOSSAccessKeyId(): String {
        // Each of these getters returns, as a string, what its matching setter last wrote under a
        // fixed key.
        return get(getSp_name_setting(), "AliOSSAccessKeyId")
    }

    fun setAliOSSAccessKeyId(string: String?) {
        put(getSp_name_setting(), "AliOSSAccessKeyId", string)
    }

    fun getAliOSSSecretKeyId(): String {
        return get(getSp_name_setting(), "AliOSSSecretKeyId")
    }

    fun setAliOSSSecretKeyId(string: String?) {
        put(getSp_name_setting(), "AliOSSSecretKeyId", string)
    }

    fun getAliOSSSecurityToken(): String {
        return get(getSp_name_setting(), "AliOSSSecurityToken")
    }

    fun setAliOSSSecurityToken(string: String?) {
        put(getSp_name_setting(), "AliOSSSecurityToken", string)
    }

    fun getAliOSSExpiration(): String {
        return get(getSp_name_setting(), "AliOSSExpiration")
    }

    fun setAliOSSExpiration(string: String?) {
        put(getSp_name_setting(), "AliOSSExpiration", string)
    }


    /**获取自定义服务配置，未设置时取测试环境的默认值
     * @return
     */
    fun getCustomServiceType(type: String): String {
        // A stored override for a type takes priority. Only when it is empty does the type pick a
        // built-in test address from string resources, and any type other than "1" to "6" gives
        // "".
        var customServiceType = get(getSp_name_setting(), "CustomServiceType_$type")
        if (customServiceType.isEmpty()) {
            customServiceType = when (type) {
                "1" -> Utils.getStringFromValues(R.string.wy_v3_test_base_url)
                "2" -> Utils.getStringFromValues(R.string.wy_v3_h5_test_base_url)
                "3" -> Utils.getStringFromValues(R.string.wy_live_test_socket_url)
                "4" -> Utils.getStringFromValues(R.string.wy_v3_test_oss_url)
                "5" -> Utils.getStringFromValues(R.string.wy_oss_test_upload_bucket)
                "6" -> Utils.getStringFromValues(R.string.wy_v3_h5_test_activity_base_url)
                else -> ""
            }
        }
        return customServiceType
    }

    fun setCustomServiceType(type: String, string: String) {
        // Writing an empty string brings back the built-in default, because getCustomServiceType
        // treats empty as unset.
        put(getSp_name_setting(), "CustomServiceType_$type", string)
    }

    fun showGoodReviewNot() {
        // Once this is stored, isShowGoodReview returns false on every later call.
        put(getSp_name_setting(), "showGoodReviewNot", "1")
    }

    fun isShowGoodReview(): Boolean {
        val notShow = get(getSp_name_setting(), "showGoodReviewNot") == "1"
        if (notShow)
            return false
        val currentTime = System.currentTimeMillis()
        val lastTimeStr = get(getSp_name_setting(), "ShowGoodReviewTime")
        // The first check only starts the clock and returns false.
        if (lastTimeStr.isEmpty()) {
            put(getSp_name_setting(), "ShowGoodReviewTime", currentTime.toString())
            return false
        }
        // Five days in milliseconds: 5*24*60*60*1000 = 432,000,000, which fits in an Int before
        // toLong.
        val spaceTime = (5 * 24 * 60 * 60 * 1000).toLong()
        // A missing time is stored as now, which starts the 5-day wait. An unparsable time becomes
        // now + 5 days, so diff is -5 days and the result is false.
        val lastTime = Utils.parseLong(lastTimeStr, currentTime + spaceTime)
        val diff = (currentTime - lastTime)
        // For example, a time stored 6 days ago gives a diff of 518,400,000, which is at least
        // 432,000,000. The result is true, and the clock restarts from the current time.
        val result = diff >= spaceTime
        if (result) {
            put(getSp_name_setting(), "ShowGoodReviewTime", System.currentTimeMillis().toString())
        }
        return result
    }
}
