/*
 * Keeps the user's profile, login state, notification switches, message counters and cart count as
 * string entries in the sp_name_user store, and every property reads its entry again on each
 * access. Switches are written as "1" or "0" and read as true only when the stored value is
 * exactly "1". setUserInfo copies a UserInfoM into the store in one pass, and setInformationNum
 * saves the counters and pushes their sum to GeTuiUtil.setBadgeNum. setLogin(false) posts a logout
 * event on RxBusUtil and then wipes the whole store. UID and token read as "" until the login flag
 * is "1".
 */
package com.pelsalix.rouge.db

import com.pelsalix.rouge.model.InformationNumsM
import com.pelsalix.rouge.model.RxLoginSuccessModel
import com.pelsalix.rouge.model.UserInfoM
import com.pelsalix.rouge.utils.DeviceInfoUtil
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.GeTuiUtil
import com.pelsalix.rouge.utils.RxBusUtil
import com.pelsalix.rouge.utils.Utils

object SPUserUtil : BaseSPUtil() {

    val nickname: String
        get() = get(sp_name_user, "nickname")


    val header: String
        get() = get(sp_name_user, "header")


    /**
     * Any stored value other than "1", such as "0" or an unexpected string, reads as false; the
     * other Boolean flags below follow the same rule.
     */
    val isRecommendationPush: Boolean
        get() = "1" == get(sp_name_user, "recommendation_push")


    val level: String
        get() = get(sp_name_user, "user_level")


    val birthday: String
        get() = get(sp_name_user, "birthday")


    val certifiedInfo: String
        get() = get(sp_name_user, "certified_info")


    val sex: String
        get() = get(sp_name_user, "sex")


    val isOpenNoticeCommentsLike: Boolean
        get() = "1" == get(sp_name_user, "is_pushconbtn")


    val isOpenNoticeSystem: Boolean
        get() = "1" == get(sp_name_user, "is_pushsysbtn")


    val isOpenNoticeLogistics: Boolean
        get() = "1" == get(sp_name_user, "is_pushwlbtn")


    val isAuctionIdentification: Boolean
        get() = "1" == get(sp_name_user, "is_auction_seller")


    val isOpenNoticeCouponTimeout: Boolean
        get() = "1" == get(sp_name_user, "is_pushcoubtn")


    /**
     * Gated on isLogin, so a uid written by setUID is hidden until setLogin(true) has stored "1".
     */
    val UID: String
        get() = if (!isLogin) {
            ""
        } else get(sp_name_user, "uid")


    val isNewUser: Boolean
        get() = "1" == get(sp_name_user, "is_new_user")


    val UIDOrUUID: String
        get() {
            // DeviceInfoUtil.UUID is read before the branch, so it is fetched even when the
            // logged-in UID is returned.
            val shuuid = DeviceInfoUtil.UUID
            return if (isLogin) {
                UID
            } else {

                shuuid
            }

        }


    val phone: String
        get() = get(sp_name_user, "telephone")


    val isLogin: Boolean
        get() = "1" == get(sp_name_user, "isLogin")


    val informationNumM: InformationNumsM
        get() {
            // If the stored JSON does not parse to an object, an empty InformationNumsM is used
            // instead, so callers never receive null.
            var informationNumM = FormatUtil.fromJson(get(sp_name_user, "InformationNumsData"), InformationNumsM::class.java)
            if (informationNumM == null) {
                informationNumM = InformationNumsM()
            }
            return informationNumM
        }


    /**
     * Adds the five counters through Utils.parseInt. For example, user_num "2", logistics_num "1"
     * and the other three "0" give "3". setInformationNum uses the same sum for the badge.
     */
    val informationTotalNum: String
        get() {
            val data = informationNumM
            var num = 0
            num += Utils.parseInt(data.user_num)
            num += Utils.parseInt(data.logistics_num)
            num += Utils.parseInt(data.system_num)
            num += Utils.parseInt(data.auction_num)
            num += Utils.parseInt(data.wyOtherNum)
            return num.toString() + ""
        }

    //信息消息数（除多约）
    val messageCenterTotalNum: String
        get() {
            // Same sum as informationTotalNum but without wyOtherNum, so the two totals differ by
            // exactly that counter.
            val data = informationNumM
            var num = 0
            num += Utils.parseInt(data.user_num)
            num += Utils.parseInt(data.logistics_num)
            num += Utils.parseInt(data.system_num)
            num += Utils.parseInt(data.auction_num)
            return num.toString() + ""
        }


    val homeSelect: String
        get() = get(sp_name_user, "home_select", "1")


    val cartCount: String
        get() = get(sp_name_user, "CartCount")


    val createdDate: String
        get() = get(sp_name_user, "created_date")


    val newCollectStatus: String
        get() = get(sp_name_user, "new_collect_status")


    val isCheckSignDayDialog: Boolean
        get() {
            // Holds the millisecond time written by setCheckSignDayDialog(true). A value of 0
            // means no record.
            val lastTime = Utils.parseLong(get(sp_name_user, "isCheckSignDayDialog"), 0L)
            if (lastTime == 0L) {
                return false
            }
            // The window is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which fits in an Int. A
            // record older than that is reset to "0" here, so this getter writes to the store as a
            // side effect.
            return if (System.currentTimeMillis() - lastTime < 7 * 24 * 60 * 60 * 1000) {
                true
            } else {
                setCheckSignDayDialog(false)
                false
            }
        }

    //用户的权限信息
    val protocol: List<String>?
        get() {
            // Returns null when the stored JSON does not parse as a string array; otherwise it
            // returns a list copy of the parsed array.
            val protocol = FormatUtil.fromJson(get(sp_name_user, "protocol"), Array<String>::class.java)
            return protocol?.toList()
        }


    val isCheckCommentProtocol: Boolean
        get() = "1" == get(sp_name_user, "isCheckCommentProtocol")

    /**
     * Like UID, the token is returned only while the login flag is "1", so a token saved before
     * login reads as "".
     */
    val token: String
        get() = if (!isLogin) {
            ""
        } else get(sp_name_user, "token")

    fun setCartCount(cn: String?) {
        put(sp_name_user, "CartCount", cn)
    }

    /**
     * Applies a signed delta and clamps the result at zero. For example, a count of 3 with cn = -5
     * gives -2, and "0" is stored. A non-numeric stored count is treated as whatever
     * Utils.parseInt returns for it.
     */
    fun changeCartCount(cn: Int) {
        val old_value = Utils.parseInt(cartCount)
        val new_value = old_value + cn
        if (new_value > 0) {
            setCartCount(new_value.toString() + "")
        } else {
            setCartCount("0")
        }
    }

    fun setCheckCommentProtocol(isCheckProtocol: Boolean) {
        if (isCheckProtocol) {
            put(sp_name_user, "isCheckCommentProtocol", "1")
        } else {
            put(sp_name_user, "isCheckCommentProtocol", "0")
        }
    }

    /**
     * 检测每日签到弹窗是否已关闭弹窗
     * @param isCheckProtocol true 记录当前时间  false 清除记录
     */
    fun setCheckSignDayDialog(isCheckProtocol: Boolean) {
        // Stores the current time so that isCheckSignDayDialog reports true for the next seven
        // days.
        if (isCheckProtocol) {
            put(sp_name_user, "isCheckSignDayDialog", System.currentTimeMillis().toString() + "")
        } else {
            put(sp_name_user, "isCheckSignDayDialog", "0")
        }
    }


    fun setHomeSelect(type: String?) {
        put(sp_name_user, "home_select", type)
    }

    fun setInformationNum(num: InformationNumsM?) {
        // A null argument is ignored. Neither the stored counters nor the badge change.
        if (num != null) {
            put(sp_name_user, "InformationNumsData", FormatUtil.toJson(num))
            var number = 0
            number += Utils.parseInt(num.user_num)
            number += Utils.parseInt(num.logistics_num)
            number += Utils.parseInt(num.system_num)
            number += Utils.parseInt(num.auction_num)
            number += Utils.parseInt(num.wyOtherNum)
            // The sum is turned into a string and parsed back before it reaches setBadgeNum, so
            // the badge gets the plain integer total of all five counters.
            val sum = number.toString() + ""
            GeTuiUtil.setBadgeNum(Utils.parseInt(sum))//设置角标数字
        }
    }


    fun setToken(token: String?) {
        put(sp_name_user, "token", token)
    }

    fun setUserInfo(userInfo: UserInfoM?) {
        // A null userInfo leaves every stored field unchanged. Otherwise each field is
        // overwritten, including home_select and the protocol JSON.
        if (userInfo != null) {
            put(sp_name_user, "telephone", userInfo.telephone, false)
            // avatar_image goes through toString(), so a null avatar is stored as the text "null"
            // rather than as a null value.
            put(sp_name_user, "header", userInfo.avatar_image.toString() + "", false)
            put(sp_name_user, "birthday", userInfo.birthday, false)//生日
            put(sp_name_user, "sex", userInfo.sex, false)//性别
            put(sp_name_user, "nickname", userInfo.nickname, false)//昵称

            put(sp_name_user, "user_level", userInfo.user_level, false)//等级
            put(sp_name_user, "certified_info", userInfo.certified_info, false)//认证信息

            put(sp_name_user, "is_pushconbtn", userInfo.is_pushconbtn, false)//消息推送开关  1收到评论和点赞的通知
            put(sp_name_user, "is_pushsysbtn", userInfo.is_pushsysbtn, false)//2、系统消息通知
            put(sp_name_user, "is_pushwlbtn", userInfo.is_pushwlbtn, false)//3、物流信息通知
            put(sp_name_user, "is_pushcoubtn", userInfo.is_pushcoubtn, false)//4、优惠券过期提醒
            put(sp_name_user, "recommendation_push", userInfo.recommendation_push, false)//常用评论推送
            put(sp_name_user, "is_auction_seller", userInfo.is_auction_seller, false)//是否是拍卖认证用户
            put(sp_name_user, "created_date", userInfo.created_date, false)
            put(sp_name_user, "home_select", userInfo.home_select, false)
            put(sp_name_user, "protocol", FormatUtil.toJson(userInfo.protocol), false)
            //协议列表中含有"1" 说明用户已同意
            var isCheckCommentProtocol = false
            val protocol = userInfo.protocol
            // The flag becomes true only when at least one entry equals "1". For example,
            // ["0","1"] gives true, while null or an empty list gives false and stores "0".
            if (protocol != null && protocol.size != 0) {
                for (status in protocol) {
                    if (status == "1") {
                        isCheckCommentProtocol = true
                        break
                    }
                }
            }
            setCheckCommentProtocol(isCheckCommentProtocol)//朋友圈协议
        }
    }


    fun setLogin(isLogin: Boolean) {
        if (isLogin) {
            put(sp_name_user, "isLogin", "1")
        } else {
            // The event is posted only on a real transition from logged in, so repeated logouts do
            // not post it again. It is sent before clearSp, while the user's entries are still in
            // the store.
            if (SPUserUtil.isLogin) {//先退出登录状态，再清除用户信息
                RxBusUtil.getInstance().post(RxLoginSuccessModel(false, null))
            }
            put(sp_name_user, "isLogin", "0")
            // Wipes every entry in sp_name_user, including the cart count, the counters, the
            // switches and the "0" just written.
            clearSp(sp_name_user)
        }
    }


    fun setUID(uid: String?) {
        put(sp_name_user, "uid", uid)
    }


    fun setPhone(phone: String?) {
        put(sp_name_user, "telephone", phone)
    }

    /**
     * 判断是不是自己
     */
    fun isMyself(userId: String?): Boolean {
        return if (isLogin) {
            // A null userId never matches, because UID is a non-null String.
            userId == UID
        } else {
            false
        }
    }

    /**
     * 是否是拍卖认证会员
     */
    fun setAuctionIdentification() {
        // Only sets the flag to "1". Nothing here resets it, apart from setUserInfo or a logout
        // clear.
        put(sp_name_user, "is_auction_seller", "1")
    }

    /**
     * 设置是否新用户
     */
    fun setIsNewUser(is_new_user: String?) {
        put(sp_name_user, "is_new_user", is_new_user)
    }

    /**
     * 设置新的收藏显示状态
     */
    fun setNewCollectStatus(new_collect_status: String?) {
        put(sp_name_user, "new_collect_status", new_collect_status)
    }

    /**
     * 开启或关闭接受推荐评论推送
     */
    fun setRecommendationPush(isReceiveNotice: Boolean) {//接受推荐评论推送
        // The value is kept in the same key that setUserInfo fills from
        // UserInfoM.recommendation_push, so whichever call runs last decides the value.
        if (isReceiveNotice) {
            put(sp_name_user, "recommendation_push", "1")
        } else {
            put(sp_name_user, "recommendation_push", "0")
        }
    }

    /**
     * 开启或关闭接收评论或点赞的通知
     */
    fun setOpenNoticeCommentsLike(isReceiveNotice: Boolean) {
        // The notification setters below write only "1" or "0" and share their keys with
        // setUserInfo. A later profile sync overwrites these local choices.
        if (isReceiveNotice) {
            put(sp_name_user, "is_pushconbtn", "1")
        } else {
            put(sp_name_user, "is_pushconbtn", "0")
        }
    }

    /**
     * 开启或关闭接收系统消息的通知
     */
    fun setOpenNoticeSystem(isReceiveNotice: Boolean) {
        if (isReceiveNotice) {
            put(sp_name_user, "is_pushsysbtn", "1")
        } else {
            put(sp_name_user, "is_pushsysbtn", "0")
        }
    }

    /**
     * 开启或关闭接收物流信息的通知
     */
    fun setOpenNoticeLogistics(isReceiveNotice: Boolean) {
        if (isReceiveNotice) {
            put(sp_name_user, "is_pushwlbtn", "1")
        } else {
            put(sp_name_user, "is_pushwlbtn", "0")
        }
    }

    /**
     * 开启或关闭接收优惠券过期的通知
     */
    fun setOpenNoticeCouponTimeout(isReceiveNotice: Boolean) {
        if (isReceiveNotice) {
            put(sp_name_user, "is_pushcoubtn", "1")
        } else {
            put(sp_name_user, "is_pushcoubtn", "0")
        }
    }
}
