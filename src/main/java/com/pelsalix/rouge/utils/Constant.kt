/*
 * Holds app-wide constants in one singleton object and works out environment-dependent endpoints
 * each time they are asked for. The plain constants are codes, keys, tags, file extensions and
 * order-button labels. Most of them are strings, so any comparison must use the exact text, for
 * example order type "11" rather than the integer 11. Each endpoint getter starts from a string
 * resource and then checks the service type stored in SPSystemUtil, so its result changes as soon
 * as that stored setting changes. The channel helpers also read the stored channel on every call
 * instead of caching it.
 */
package com.pelsalix.rouge.utils

import com.pelsalix.rouge.R
import com.pelsalix.rouge.db.SPSystemUtil

/**
 * 全局静态变量
 */
object Constant {

    const val JS_NAME = "wineYunJs"

    /**
     * 拍品类型 二拍：1，拍卖：11
     */
    const val ORDER_TYPE_FLASH = "0"
    const val ORDER_TYPE_SECOND = "1"
    const val ORDER_TYPE_CROSS_BORDER = "2"
    const val ORDER_TYPE_TAIL_GOOD = "3"
    const val ORDER_TYPE_RABBIT = "4"
    const val ORDER_TYPE_BUSINESS = "9"
    const val ORDER_TYPE_AUCTION = "11"

    /**
     * 首页顶部刷新点击按钮
     */
    const val HOME_SECONDS_BANNER = "banner"
    const val HOME_SECONDS_NEW = "news"
    const val HOME_SECONDS_PARTY = "party"
    const val HOME_SECONDS_CONTENT = "content"
    const val HOME_SECONDS_AUCTION = "auction"
    const val HOME_SECONDS_WINE = "wine"
    const val HOME_SECONDS_LIKE = "like"
    const val HOME_SECONDS_GOOD = "goods"
    const val HOME_SECONDS_POST = "posts"
    const val HOME_SECONDS_PRICE_FEEDBACK = "questionnaire"
    const val HOME_SECONDS_TOPIC = "topic"
    const val HOME_SECONDS_YOU_LIKE = "youLike"
    //  0：专场，1：拍品
    const val HOME_SELECT_SECOND = "0"
    const val HOME_SELECT_HOME = "1"

    /** 渠道*/
    const val APK_CHANNEL = 1
    const val APK_CHANNEL_HW = "HuaWei"
    const val APK_CHANNEL_XM = "XiaoMi"
    const val APK_CHANNEL_BD_AD = "BaiDuAd"
    const val APK_CHANNEL_DY_AD = "DouYinAd"

    /**
     * 获取本地渠道*/
    fun getChannelName(isFirstGet: Boolean = false): String {
        val umengChannel = SPSystemUtil.getUmengChannel()
        if (isFirstGet) {
            SPSystemUtil.setUmengChannel(umengChannel)
        }
        return umengChannel
    }

    /** 是否是广告渠道*/
    fun isAdChannel(): Boolean {
        val umengChannel = getChannelName()
        return umengChannel == APK_CHANNEL_BD_AD || umengChannel == APK_CHANNEL_DY_AD
    }

    /**
     * Because this is a compile-time constant, isProcessChannel returns true on every call.
     */
    private const val needProcess = true
    /** 是否需要进程处理*/
    fun isProcessChannel(): Boolean {
        return needProcess
    }

    const val REQUEST_OK_CODE = 0
    const val REQUEST_CODE_CHANGE_ADDRESS = 1
    const val POST_SOURCE_POST = "2"
    const val POST_SOURCE_VIDEO = "4"
    const val POST_SOURCE_WINE = "6"

    /**
     * 请求每页的条数
     */
    const val LIMIT = 10
    const val LOG_TAG = "VineHoo"
    const val HEAD_LOG_TAG = "wyUrlTag"

    // 处理自己进程标签
    const val TAG_ACTIVITY_PAY_PROCESS = "PayProcess" // 支付
    const val TAG_ACTIVITY_AUCTION_AUTH_PROCESS = "AuctionAuthProcess" // 竞卖认证
    const val TAG_ACTIVITY_SEND_AUCTION_PROCESS = "SendAuctionProcess" // 卖家发车
    const val TAG_ACTIVITY_AFTER_SERVICE_PROCESS = "AfterServiceProcess" // 售后服务

    /**
     * 推送id
     */
    const val PUSH_NOTICE_ID = "wy_push_notice_id"

    /**
     * TMP keeps its leading dot while MP4 and JPG do not, so code joining these to file names must
     * add the dot itself only for the last two.
     */
    const val TMP = ".tmp"
    const val MP4 = "mp4"
    const val JPG = "jpg"

    // 测试地址
    const val TEST_URL = "http://baidu.com"

    // 下载apk文件
    const val UPDATE_APK_NAME = "wy_update.apk"

    // 跟踪来源
    const val SOURCE_EVENT_KEY = "source_event"
    const val SOURCE_PLATFORM_KEY = "source_platform"
    const val TAG_SOURCE_WY = "Wy"
    const val TAG_SOURCE_WEB = "Web"

    /**
     * 消息类型 0 系统消息  1 用户消息
     */
    const val NOTICE_TYPE_SYSTEM = "0"
    const val NOTICE_TYPE_USER = "1"
    const val NOTICE_TYPE_LOGISTICS = "2"
    const val NOTICE_TYPE_AUCTION = "101"

    /**
     * 支付
     */
    const val CHOOSE_PAY_METHOD_ONLINE = 1
    const val CHOOSE_PAY_METHOD_TRANSFER = 2

    /**
     * 订单支付方式
     */
    const val ORDER_PAYMENT_METHOD_10 = "10"// 余额买单
    const val ORDER_PAYMENT_METHOD_11 = "11"// 银行卡

    /**
     * 用户类型
     * 2：官方ID
     */
    const val USER_TYPE_OFFICIAL = "2"

    /**
     * 订单按钮
     */
    const val ORDER_LIST_BTN_CANCEL = "取消订单"//取消
    const val ORDER_LIST_BTN_PAY = "立即支付"//支付
    const val ORDER_LIST_BTN_PAY_FRIEND = "好友代付"//支付
    const val ORDER_LIST_BTN_REMIND_DELIVERY = "提醒发货"//提醒发货
    const val ORDER_LIST_BTN_LOGISTICS = "查看物流"//查看物流
    const val ORDER_LIST_BTN_SHARE_LINK = "分享链接"//分享链接
    const val ORDER_LIST_BTN_DELIVER = "立即发货"//立即发货
    const val ORDER_LIST_BTN_TAKE_GOODS = "确认收货"//确认收货
    const val ORDER_LIST_BTN_COMMENT = "评价"//评价
    const val ORDER_LIST_BTN_SEE_COMMENT = "查看评价"//查看评价
    const val ORDER_LIST_BTN_AFTER_SALE = "申请售后"//申请售后
    const val ORDER_LIST_BTN_AFTER_SALE_DETAILS = "售后详情"//售后详情
    const val ORDER_LIST_BTN_WINE_COMMENT = "写酒评"
    const val ORDER_LIST_BTN_DELETE = "删除订单"
    const val ORDER_LIST_BTN_ONCE = "再来一单"
    const val ORDER_LIST_BTN_SEND = "发送"
    const val ORDER_LIST_BTN_TURN = "一键转拍"
    const val ORDER_LIST_BTN_STAGING = "立即暂存"

    const val MY_SEND_AUCTION_LIST_BTN_ONCE = "重新提交"
    /**
     * This holds the same text as ORDER_LIST_BTN_DELIVER, so a comparison by label text cannot
     * tell the two buttons apart.
     */
    const val MY_SEND_AUCTION_LIST_BTN_DELIVER = "立即发货"
    const val MY_SEND_AUCTION_LIST_BTN_C_DELIVER = "修改发货"
    const val MY_SEND_AUCTION_LIST_BTN_REMOVE = "放弃上拍"

    const val MY_SEND_AUCTION_TYPE_1 = 1
    const val MY_SEND_AUCTION_TYPE_2 = 2
    const val MY_SEND_AUCTION_TYPE_3 = 3
    const val MY_SEND_AUCTION_TYPE_4 = 4
    const val MY_SEND_AUCTION_TYPE_5 = 5

    /**
     * 我的页面条目点击
     */
    const val PERSON_ITEM_SERVICE = "kefu"
    const val PERSON_ITEM_AFTER_ORDER = "AfterOrder"

    /**
     * 二拍邀请卖家发车的code
     */
    const val SEND_OTHER_AUCTION_TYPE1 = 1
    const val SEND_OTHER_AUCTION_TYPE2 = 2
    const val SEND_OTHER_AUCTION_TYPE3 = 3
    const val SEND_OTHER_AUCTION_TYPE4 = 4
    const val SEND_OTHER_AUCTION_TYPE5 = 5
    const val SEND_OTHER_AUCTION_TYPE6 = 6

    /**
     * Starts from the default resource, then lets the stored service type override it: "3" picks
     * the pre-release resource, "2" the test resource, and "custom" the stored custom value under
     * key "1". Any other stored type, including an empty one, keeps the default. For example, with
     * type "2" the result is wy_v3_test_base_url.
     */
    fun getWYV3BaseUrl(): String {
        var url = Utils.getStringFromValues(R.string.wy_v3_base_url)
        when (SPSystemUtil.getServiceType()) {
            "3" -> {
                url = Utils.getStringFromValues(R.string.wy_v3_pre_base_url) // 预发布
            }
            "2" -> {
                url = Utils.getStringFromValues(R.string.wy_v3_test_base_url) // 测试
            }
            "custom" -> {
                // Each endpoint uses its own custom key: 1 API, 2 H5, 3 live socket, 4 OSS, 5
                // upload bucket, 6 H5 activity. Reusing a key would point two endpoints at the
                // same stored value.
                url = SPSystemUtil.getCustomServiceType("1")
            }
        }
        return url
    }

    /**
     * Uses the same selection as getWYV3BaseUrl, but for the H5 page base URL and with custom key
     * "2".
     */
    fun getWYV3H5BaseUrl(): String {
        var url = Utils.getStringFromValues(R.string.wy_v3_h5_base_url)
        when (SPSystemUtil.getServiceType()) {
            "3" -> {
                url = Utils.getStringFromValues(R.string.wy_v3_h5_pre_base_url) // 预发布
            }
            "2" -> {
                url = Utils.getStringFromValues(R.string.wy_v3_h5_test_base_url) // 测试
            }
            "custom" -> {
                url = SPSystemUtil.getCustomServiceType("2")
            }
        }
        return url
    }

    /**
     * Uses the same selection for the H5 activity base URL. Its custom key is "6", not "3", which
     * already belongs to the live socket.
     */
    fun getWYV3H5ActivityBaseUrl(): String {
        var url = Utils.getStringFromValues(R.string.wy_v3_h5_activity_base_url)
        when (SPSystemUtil.getServiceType()) {
            "3" -> {
                url = Utils.getStringFromValues(R.string.wy_v3_h5_pre_activity_base_url) // 预发布
            }
            "2" -> {
                url = Utils.getStringFromValues(R.string.wy_v3_h5_test_activity_base_url) // 测试
            }
            "custom" -> {
                url = SPSystemUtil.getCustomServiceType("6")
            }
        }
        return url
    }

    /**
     * Unlike the URL getters above, pre-release ("3") has no OSS resource of its own and returns
     * the default; only test and custom change the result.
     */
    fun getWYV3OSSUrl(): String {
        var url = Utils.getStringFromValues(R.string.wy_v3_oss_url)
        when (SPSystemUtil.getServiceType()) {
            "3" -> {
                // 预发布沿用默认地址
            }
            "2" -> {
                url = Utils.getStringFromValues(R.string.wy_v3_test_oss_url) // 测试
            }
            "custom" -> {
                url = SPSystemUtil.getCustomServiceType("4")
            }
        }
        return url
    }

    /**
     * Follows the OSS rule: the default bucket for pre-release, the test bucket for "2", and the
     * stored custom key "5" for custom.
     */
    fun getWYOSSUploadBucket(): String {
        var url = Utils.getStringFromValues(R.string.wy_oss_upload_bucket)
        when (SPSystemUtil.getServiceType()) {
            "3" -> {
                // 预发布沿用默认地址
            }
            "2" -> {
                url = Utils.getStringFromValues(R.string.wy_oss_test_upload_bucket) // 测试
            }
            "custom" -> {
                url = SPSystemUtil.getCustomServiceType("5")
            }
        }
        return url
    }

    /**
     * Follows the same rule for the live socket address, using custom key "3".
     */
    fun getWYLiveSocketUrl(): String {
        var url = Utils.getStringFromValues(R.string.wy_live_socket_url)
        when (SPSystemUtil.getServiceType()) {
            "3" -> {
                // 预发布沿用默认地址
            }
            "2" -> {
                url = Utils.getStringFromValues(R.string.wy_live_test_socket_url) // 测试
            }
            "custom" -> {
                url = SPSystemUtil.getCustomServiceType("3")
            }
        }
        return url
    }

    /**
     * Returns a mini-program type rather than a URL. There is no stored custom override here, so
     * "custom" falls back to the test type, and types "2" and "custom" give the same result.
     */
    fun getWYWechatTestMiniProgramType(): String {
        var url = Utils.getStringFromValues(R.string.wy_wechat_miniprogramType)
        when (SPSystemUtil.getServiceType()) {
            "3" -> {
                // 预发布沿用默认类型
            }
            "2" -> {
                url = Utils.getStringFromValues(R.string.wy_wechat_test_miniprogramType) // 测试
            }
            "custom" -> {
                url = Utils.getStringFromValues(R.string.wy_wechat_test_miniprogramType) // 测试
            }
        }
        return url
    }


}
