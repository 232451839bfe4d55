/*
 * Keeps the signed-in user's profile, session and notification settings as string entries in one
 * named store inherited from SpStore, read and written through getString2 and putString2. Flags
 * are stored as "1" or "0", lists and message counts as JSON, and the sign-in reminder as a
 * millisecond timestamp. Session reads depend on call order: getToken and getUid return empty text
 * until setLogin(true) has run. setLogin(false) posts a logout event and then clears the whole
 * store. saveUserInfo copies a server profile into these keys, and saveInformationNums also sends
 * the unread total to the app badge.
 */
package app.cache

import app.util.DeviceIdentity
import app.util.FormatUtils
import app.util.PushUtils
import app.util.RxBus
import app.util.Utils
import com.pelsalix.rouge.model.InformationNumsM
import com.pelsalix.rouge.model.RxLoginSuccessModel
import com.pelsalix.rouge.model.UserInfoM

object UserPrefs: SpStore() {
    /**
     * Without this JvmName, Java would see the property getter as getInstance(), which clashes
     * with the function of the same name below; both return this same singleton.
     */
    @get:JvmName("instance")
    val instance: UserPrefs
        get() = this

    fun getInstance(): UserPrefs = this

    /** All user keys live in the user store, so logging out clears them at once. */
    fun getSpName(): String = userDb

    fun isLoggedIn(): Boolean = isLogin()

    /**
     * Reads the same "isCheckCommentProtocol" flag as isCommentProtocolChecked, so the two always
     * agree.
     */
    fun isAgreementAccepted(): Boolean = isCheckCommentProtocol()

    fun isCommentProtocolChecked(): Boolean = isCheckCommentProtocol()

    fun setInformationNums(data: InformationNumsM?) = saveInformationNums(data)

    fun informationNums(): InformationNumsM = getInformationNums()

    fun setTextInfo(data: UserInfoM?) = saveUserInfo(data)

    /** Marks that the user posted a comment since the flag was last cleared. */
    fun setCommentChanged(changed: Boolean) = putString2(getSpName(), "comment_changed", if (changed) "1" else "0")

    /** Behaviour reports are off in the basic-function mode. */
    fun isActionDisabled(): Boolean = AppPrefs.isBaseModel()

    // Property forms of the getters below, as callers read them.
    @get:JvmName("loginValue") val isLogin: Boolean get() = isLogin()
    /**
     * Each JvmName renames a property getter so it doesn't clash on the JVM with the matching
     * function, for example getUid().
     */
    @get:JvmName("uidValue") val uid: String get() = getUid()
    @get:JvmName("tokenValue") val token: String get() = getToken()
    @get:JvmName("telephoneValue") val telephone: String get() = getTelephone()
    @get:JvmName("nicknameValue") val nickname: String get() = getNickname()
    @get:JvmName("headerValue") val header: String get() = getHeader()
    @get:JvmName("cartCountValue") val cartCount: String get() = getCartCount()
    @get:JvmName("homeSelectValue") val homeSelect: String get() = getHomeSelect()
    @get:JvmName("totalNumbersWithoutOtherValue") val totalNumbersWithoutOther: String get() = getTotalNumbersWithoutOther()
    @get:JvmName("checkCommentProtocolValue") val isCheckCommentProtocol: Boolean get() = isCheckCommentProtocol()
    @get:JvmName("auctionSellerValue") val isAuctionSeller: Boolean get() = isAuctionSeller()
    @get:JvmName("pushSysBtnValue") val isPushSysBtn: Boolean get() = isPushSysBtn()
    @get:JvmName("pushWlBtnValue") val isPushWlBtn: Boolean get() = isPushWlBtn()
    @get:JvmName("pushCouBtnValue") val isPushCouBtn: Boolean get() = isPushCouBtn()
    @get:JvmName("pushConBtnValue") val isPushConBtn: Boolean get() = isPushConBtn()
    @get:JvmName("recommendationPushValue") val isRecommendationPush: Boolean get() = isRecommendationPush()

    /**
     * Reads the JSON array that saveUserInfo writes under "protocol". Returns null when fromJson2
     * gives null.
     */
    fun getProtocol(): List<String>? {
        val info: Array<String>? = FormatUtils.fromJson2(getString2(getSpName(), "protocol"), Array<String>::class.java)
        return info?.toList()
    }

    fun getSex(): String = getString2(getSpName(), "sex")

    /**
     * A token left in the store is hidden while the login flag isn't "1", so callers get "" rather
     * than a stale value.
     */
    fun getToken(): String {
        if (!isLogin()) {
            return ""
        }
        return getString2(getSpName(), "token")
    }

    fun getUid(): String {
        if (!isLogin()) {
            return ""
        }
        return getString2(getSpName(), "uid")
    }

    /**
     * Logged in, this returns the stored uid. Otherwise it falls back to the device UUID, so
     * callers always get some identifier.
     */
    fun getUserId(): String? {
        val uuid = DeviceIdentity.getDeviceUuid()
        if (isLogin()) {
            return getUid()
        } else {
            return uuid
        }
    }

    /**
     * Every flag reader compares with "1", so "0", a missing key or any other text reads as false.
     */
    fun isAuctionSeller(): Boolean = getString2(getSpName(), "is_auction_seller") == "1"

    fun isCheckCommentProtocol(): Boolean = getString2(getSpName(), "isCheckCommentProtocol") == "1"

    /**
     * Returns true while the timestamp saved by setCheckSignDayDialog(true) is less than seven
     * days old (604,800,000 ms, which fits in Int). Example: saved at T and read at T+3 days,
     * 259,200,000 < 604,800,000, so the result is true. Once seven days have passed, the stored
     * value is reset to "0" and false is returned. Later calls then return false at once until the
     * timestamp is set again.
     */
    fun isSignDayDialogDue(): Boolean {
        val checkSignDate = Utils.parseLongOr(getString2(getSpName(), "isCheckSignDayDialog"), 0L)
        if (checkSignDate == 0L) return false
        var isDue = (System.currentTimeMillis() - checkSignDate) >= (24 * 60 * 60 * 1000 * 7)
        if (isDue) setCheckSignDayDialog(false)
        return !isDue
    }

    fun isLogin(): Boolean = getString2(getSpName(), "isLogin") == "1"

    /**
     * Returns false whenever logged out. A null uid never matches, because getUid returns non-null
     * text.
     */
    fun isCurrentUser(uid: String?): Boolean {
        if (isLogin()) {
            return uid.equals(getUid())
        } else {
            return false
        }
    }

    fun isNewUser(): Boolean = getString2(getSpName(), "is_new_user") == "1"

    fun isPushConBtn(): Boolean = getString2(getSpName(), "is_pushconbtn") == "1"

    fun isPushCouBtn(): Boolean = getString2(getSpName(), "is_pushcoubtn") == "1"

    fun isPushWlBtn(): Boolean = getString2(getSpName(), "is_pushwlbtn") == "1"

    fun isPushSysBtn(): Boolean = getString2(getSpName(), "is_pushsysbtn") == "1"

    fun isRecommendationPush(): Boolean = getString2(getSpName(), "recommendation_push") == "1"

    /**
     * Only sets the flag. It goes back to "0" through saveUserInfo or when the store is cleared on
     * logout.
     */
    fun setAuctionSeller() = putString2(getSpName(), "is_auction_seller", "1")

    fun setCartCount(count: String?) = putString2(getSpName(), "CartCount", count)

    fun setCheckCommentProtocol(check: Boolean) {
        if (check) {
            putString2(getSpName(), "isCheckCommentProtocol", "1")
        } else {
            putString2(getSpName(), "isCheckCommentProtocol", "0")
        }
    }

    /**
     * false writes "0", which isSignDayDialogDue treats as never set.
     */
    fun setCheckSignDayDialog(check: Boolean) {
        if (check) {
            putString2(getSpName(), "isCheckSignDayDialog", System.currentTimeMillis().toString())
        } else {
            putString2(getSpName(), "isCheckSignDayDialog", "0")
        }
    }

    fun setHomeSelect(select: String?) {
        putString2(getSpName(), "home_select", select)
    }

    /**
     * A null argument writes nothing and leaves the badge as it was. Example: user 2, logistics 0,
     * system 5, auction 1, other 3 sets the badge to 11, the same sum getTotalNumbers later reads
     * back.
     */
    fun saveInformationNums(data: InformationNumsM?) {
        if (data == null) {
            return
        }
        val json = FormatUtils.toJson2(data)
        putString2(getSpName(), "InformationNumsData", json)
        val totalNumbers = Utils.parseIntOr(data.user_num) +
                Utils.parseIntOr(data.logistics_num) +
                Utils.parseIntOr(data.system_num) +
                Utils.parseIntOr(data.auction_num) +
                Utils.parseIntOr(data.wyOtherNum)
        PushUtils.setBadgeNum2(Utils.parseIntOr(totalNumbers.toString()))
    }

    fun setNewUser(isNewUser: String?) = putString2(getSpName(), "is_new_user", isNewUser)

    /**
     * Logging in sets only the flag; setToken and setUid store the session values. On logout, the
     * event is posted only if the user was logged in, so a repeated logout posts nothing. It is
     * posted before the store is cleared.
     */
    fun setLogin(isLogin: Boolean) {
        if (isLogin) {
            putString2(getSpName(), "isLogin", "1")
        } else {
            if (isLogin()) {
                RxBus.getLazyInstance().post(RxLoginSuccessModel(false, null))
            }
            putString2(getSpName(), "isLogin", "0")
            // Wipes every key in the user store, including push switches, cart count and the
            // comment-protocol flag.
            clearDb(getSpName())
        }
    }

    fun setNewCollectStatus(isNewCollect: String?) = putString2(getSpName(), "new_collect_status", isNewCollect)

    /**
     * The push setters use the same "1"/"0" encoding that saveUserInfo copies from the server.
     */
    fun setPushConBtn(isPush: Boolean) {
        if (isPush) {
            putString2(getSpName(), "is_pushconbtn", "1")
        } else {
            putString2(getSpName(), "is_pushconbtn", "0")
        }
    }

    fun setPushCouBtn(isPush: Boolean) {
        if (isPush) {
            putString2(getSpName(), "is_pushcoubtn", "1")
        } else {
            putString2(getSpName(), "is_pushcoubtn", "0")
        }
    }

    fun setPushWlBtn(isPush: Boolean) {
        if (isPush) {
            putString2(getSpName(), "is_pushwlbtn", "1")
        } else {
            putString2(getSpName(), "is_pushwlbtn", "0")
        }
    }

    fun setPushSysBtn(isPush: Boolean) {
        if (isPush) {
            putString2(getSpName(), "is_pushsysbtn", "1")
        } else {
            putString2(getSpName(), "is_pushsysbtn", "0")
        }
    }

    fun setTelephone(mobile: String) = putString2(getSpName(), "telephone", mobile)

    fun setRecommendationPush(isPush: Boolean) {
        if (isPush) {
            putString2(getSpName(), "recommendation_push", "1")
        } else {
            putString2(getSpName(), "recommendation_push", "0")
        }
    }

    fun setToken(token: String) = putString2(getSpName(), "token", token)

    fun setUid(uid: String) = putString2(getSpName(), "uid", uid)

    /**
     * A null profile is ignored. Because of the string template, a null avatar_image is stored as
     * the text "null".
     */
    fun saveUserInfo(data: UserInfoM?) {
        if (data == null) {
            return
        }
        putString2(getSpName(), "telephone", data.telephone, false)
        putString2(getSpName(), "header", "${data.avatar_image}", false)
        putString2(getSpName(), "birthday", data.birthday, false)
        putString2(getSpName(), "sex", data.sex, false)
        putString2(getSpName(), "nickname", data.nickname, false)
        putString2(getSpName(), "user_level", data.user_level, false)
        putString2(getSpName(), "certified_info", data.certified_info, false)
        putString2(getSpName(), "is_pushconbtn", data.is_pushconbtn, false)
        putString2(getSpName(), "is_pushsysbtn", data.is_pushsysbtn, false)
        putString2(getSpName(), "is_pushwlbtn", data.is_pushwlbtn, false)
        putString2(getSpName(), "is_pushcoubtn", data.is_pushcoubtn, false)
        putString2(getSpName(), "recommendation_push", data.recommendation_push, false)
        putString2(getSpName(), "is_auction_seller", data.is_auction_seller, false)
        putString2(getSpName(), "created_date", data.created_date, false)
        putString2(getSpName(), "home_select", data.home_select, false)
        putString2(getSpName(), "protocol", FormatUtils.toJson2(data.protocol), false)
        // The comment-protocol flag becomes true only if some protocol entry equals "1". A null or
        // empty list stores "0".
        setCheckCommentProtocol(
                data.protocol?.any { it == "1" } == true
        )
    }

    /**
     * Adds a signed change and clamps at zero. Example: count "3" with create −5 gives −2, so "0"
     * is stored. With create 2 it stores "5".
     */
    fun addCartCount(create: Int) {
        val oldCount = Utils.parseIntOr(getCartCount()) + create
        if (oldCount > 0) {
            setCartCount(oldCount.toString())
        } else {
            setCartCount("0")
        }
    }

    fun getBirthday(): String = getString2(getSpName(), "birthday")

    fun getCartCount(): String = getString2(getSpName(), "CartCount")

    fun getCertifiedInfo(): String = getString2(getSpName(), "certified_info")

    fun getCreatedDate(): String = getString2(getSpName(), "created_date")

    fun getHeader(): String = getString2(getSpName(), "header")

    /**
     * Passes "1" as the fallback for a missing home selection.
     */
    fun getHomeSelect(): String = getString2(getSpName(), "home_select", "1")

    /**
     * Never returns null: when fromJson2 gives null, an empty InformationNumsM is returned
     * instead.
     */
    fun getInformationNums(): InformationNumsM {
        val json = getString2(getSpName(), "InformationNumsData")
        return FormatUtils.fromJson2(json, InformationNumsM::class.java) ?: InformationNumsM()
    }

    fun getTotalNumbers(): String {
        val data = getInformationNums()
        return (Utils.parseIntOr(data.user_num) +
                Utils.parseIntOr(data.logistics_num) +
                Utils.parseIntOr(data.system_num) +
                Utils.parseIntOr(data.auction_num) +
                Utils.parseIntOr(data.wyOtherNum)).toString()
    }

    /**
     * 获取除去”其他“消息的总数
     */
    fun getTotalNumbersWithoutOther(): String {
        // Same sum as getTotalNumbers without wyOtherNum. Example: 2, 0, 5, 1 with other 3 gives
        // "8", not "11".
        val data = getInformationNums()
        return (Utils.parseIntOr(data.user_num) +
                Utils.parseIntOr(data.logistics_num) +
                Utils.parseIntOr(data.system_num) +
                Utils.parseIntOr(data.auction_num)).toString()
    }

    /**
     * The plain getters return whatever getString2 yields for keys that saveUserInfo or the
     * setters above wrote.
     */
    fun getNewCollectStatus(): String = getString2(getSpName(), "new_collect_status")

    fun getNickname(): String = getString2(getSpName(), "nickname")

    fun getTelephone(): String = getString2(getSpName(), "telephone")

}
