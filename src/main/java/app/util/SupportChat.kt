/*
 * Wraps the Unicorn customer-service SDK. setUpSdk fills the shared sdkOptions with listeners and
 * an event factory and pushes them to Unicorn, and configSdk hands the same options object to
 * Unicorn.config. openServiceActivity and startConsult open the chat only for a logged-in user:
 * they push user info, build a ConsultSource with one quick entry and an optional goods card, then
 * open the SDK chat screen. Two shared fields carry state between calls. sPendingText is set by
 * startConsult and sent once by the connection event handler. sPendingAction holds the order
 * dialog opened from the quick entry.
 */
package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.cache.AppPrefs
import app.cache.UserPrefs
import app.dialog.DialogFactory
import app.dialog.ServiceOrderDialog
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig
import com.qiyukf.nimlib.sdk.msg.MessageBuilder
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum
import com.qiyukf.unicorn.api.OnBotEventListener
import com.qiyukf.unicorn.api.OnMessageItemClickListener
import com.qiyukf.unicorn.api.ProductDetail
import com.qiyukf.unicorn.api.QuickEntry
import com.qiyukf.unicorn.api.QuickEntryListener
import com.qiyukf.unicorn.api.UICustomization
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFOptions
import com.qiyukf.unicorn.api.YSFUserInfo
import com.qiyukf.unicorn.api.event.EventCallback
import com.qiyukf.unicorn.api.event.EventProcessFactory
import com.qiyukf.unicorn.api.event.SDKEvents
import com.qiyukf.unicorn.api.event.UnicornEventBase
import com.qiyukf.unicorn.api.event.entry.ConnectionStaffResultEntry
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry
import com.qiyukf.unicorn.api.msg.MessageService
import com.qiyukf.unicorn.api.msg.UnicornMessageBuilder
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.activity.OrderInfoActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.WelcomeActivity
import com.pelsalix.rouge.model.MyOrderFragmentBean
import com.pelsalix.rouge.model.UserInfoM
import com.pelsalix.rouge.model.YSFUserM
import org.json.JSONObject

object SupportChat {

    /**
     * Both branches take userId and the uid field from UserPrefs. A null user means the stored
     * nickname and phone are used; otherwise they come from the argument. JSONObject.quote escapes
     * those two values, while uid is interpolated raw inside quotes.
     */
    fun updateUserInfo(user: UserInfoM?) {
        if (user == null) {
            val ysfUserInfo = YSFUserInfo().apply {
                val userPrefs = UserPrefs.instance
                userId = userPrefs.uid
                data =
                    """[{"key":"real_name","value":${JSONObject.quote(userPrefs.nickname)}},
{"key":"mobile_phone","value":${JSONObject.quote(userPrefs.telephone)}},
{"key":"uid","label":"用户id","value":"${userPrefs.uid}"}]"""
            }
            Unicorn.setUserInfo(ysfUserInfo)
        } else {
            val ysfUserInfo = YSFUserInfo().apply {
                val userPrefs = UserPrefs.instance
                userId = userPrefs.uid
                data =
                    """[{"key":"real_name","value":${JSONObject.quote(user.nickname)}},
{"key":"mobile_phone","value":${JSONObject.quote(user.telephone)}},
{"key":"uid","label":"用户id","value":"${userPrefs.uid}"}]"""
            }
            Unicorn.setUserInfo(ysfUserInfo)
        }
    }

    //登出
    fun logout() {
        Unicorn.logout()
    }


    /**
     * The single entry has id 1, the only id QuickEntryClickListener.onClick acts on.
     */
    fun buildQuickEntries(): ArrayList<QuickEntry> {
        val quickEntries = ArrayList<QuickEntry>()
        quickEntries.add(QuickEntry(1L, "我的订单", ""))
        return quickEntries
    }

    fun getUnreadCount(): Int =
        Unicorn.getUnreadCount()

    /**
     * Returns true only when the intent carries the SDK notification extra and a user is logged
     * in. Replacing activity.intent with an empty Intent means a later call on activity.intent
     * finds no extra and returns false.
     */
    fun handleNotifyIntent(activity: Activity, intent: Intent): Boolean {
        if (intent.hasExtra("com.qiyukf.nim.EXTRA.NOTIFY_CONTENT") && UserPrefs.instance.isLogin) {
            activity.intent = Intent()
            return true
        }
        return false
    }

    //打开客服对话界面
    fun openServiceActivity(
        context: Context?,
        productDetail: ProductDetail? = null
    ) {
        // Cleared on every open, so the first quick-entry tap in a new chat passes null as the
        // previous dialog to ServiceOrderDialog.create.
        sPendingAction = null
        if (!UserPrefs.instance.isLogin) {
            LoginActivity.start(context)
            return
        }
        // All three are null, so no session, group or staff is preselected.
        val sessionId: String? = null
        val groupId: String? = null
        val staffId: String? = null
        val source = com.qiyukf.unicorn.api.ConsultSource(sessionId, groupId, staffId)
        source.quickEntryList = buildQuickEntries()
        if (productDetail != null) {
            source.productDetail = productDetail
            source.isSendProductonRobot = true
        }
        // Rebuilt on each open so the right avatar follows the current login state and header.
        sdkOptions.uiCustomization = buildUiCustomization()
        // Opens with the application instance rather than the passed context; the title is the app
        // name followed by "客服".
        Unicorn.openServiceActivity(
            WyApplication.getInstance(), "${Utils.getStringRes(R.string.wy_app_name)}客服",
            source
        )
    }

    fun startConsult(
        context: Context?,
        title: String?,
        desc: String?,
        price: String?,
        imgUrl: String?,
        pageUrl: String?,
        show: String? = null,
        preMsg: String? = null,
        orderNo: String? = null,
        payAmount: String? = null
    ) {
        val userPrefs = UserPrefs.instance
        if (!userPrefs.isLogin) {
            LoginActivity.start(context)
            return
        }
        // Uses buildUserInfoList, which sends an avatar field but no uid entry, unlike
        // updateUserInfo.
        YSFUserInfo().apply {
            userId = userPrefs.uid
            data = buildUserInfoList()
            Unicorn.setUserInfo(this)
        }
        openServiceActivity(
            context,
            buildProductDetail(
                title,
                desc,
                price,
                imgUrl,
                pageUrl,
                show,
                orderNo,
                payAmount
            )
        )
        // Set after the chat is opened; ConnectionStaffEventHandler sends it and clears it on a
        // code-200 connection event. A null preMsg also discards any earlier pending text.
        sPendingText = preMsg
    }

    fun sendProductMessage(
        title: String?,
        desc: String?,
        price: String?,
        imgUrl: String?,
        pageUrl: String?,
        orderNo: String? = null,
        payAmount: String? = null
    ) {
        // Passing "1" as show makes buildProductDetail call setSendByUser(false).
        val productDetail = buildProductDetail(
            title, desc, price, imgUrl,
            pageUrl, "1", orderNo, payAmount
        )
        MessageService.sendProductMessage(productDetail)
    }

    fun sendTextMessage(text: String?) {
        // Null or empty text is dropped, so the connection handler can call this with no pending
        // text.
        if (text.isNullOrEmpty()) {
            return
        }
        // Addresses the current SDK session id with the Ysf session type.
        val message = MessageBuilder.createTextMessage(
            UnicornMessageBuilder.getSessionId(),
            SessionTypeEnum.Ysf,
            text
        )
        MessageService.sendMessage(message)
    }

    fun buildProductDetail(
        title: String?,
        desc: String?,
        price: String?,
        imgUrl: String?,
        pageUrl: String?,
        show: String?,
        orderNo: String? = null,
        payAmount: String? = null
    ): ProductDetail {
        // The return inside the inlined apply returns from buildProductDetail itself. The note
        // starts as "¥" plus the formatted price, and a non-empty payAmount then replaces it
        // unprefixed. Example: price "12.5" with payAmount null keeps the ¥ note, while payAmount
        // "9.90" makes the note "9.90". show only drives setSendByUser (null or empty means true);
        // setShow is always 1.
        ProductDetail.Builder().apply {
            this.setTitle(title ?: "")
                .setDesc(desc)
                .setNote("¥" + FormatUtils.instance.formatDecimal(price))
                .setPicture(imgUrl)
                .setUrl(pageUrl)
                .setShow(1)
                .setActionText("发送给客服")
                .setActionTextColor(Utils.parseColorOr("#ff000000"))
                .setAlwaysSend(true)
                .setSendByUser(show.isNullOrEmpty())
            // The order id is set only when orderNo is non-empty.
            if (!orderNo.isNullOrEmpty()) {
                this.setOrderId(orderNo)
            }
            if (!payAmount.isNullOrEmpty()) {
                this.setNote(payAmount)
            }
            return build()
        }
    }

    /**
     * The avatar is set only while logged in; otherwise rightAvatar keeps the UICustomization
     * default.
     */
    fun buildUiCustomization(): UICustomization = UICustomization().apply {
        titleBarStyle = 0
        titleBackgroundResId = Utils.getColorRes(R.color.wy_title_bar2)
        inputTextColor = Utils.parseColorOr("#666666")
        hideKeyboardOnEnterConsult = true
        hideEmoji = true
        if (UserPrefs.instance.isLogin) {
            rightAvatar = Utils.getUrl(UserPrefs.instance.header)
        }
    }

    /**
     * Serializes real_name, mobile_phone and avatar entries from UserPrefs into the data string
     * for YSFUserInfo.
     */
    fun buildUserInfoList(): String {
        val userPrefs = UserPrefs.instance
        return FormatUtils.instance.toJson2(
            listOf(
                YSFUserM("real_name", userPrefs.nickname),
                YSFUserM("mobile_phone", userPrefs.telephone),
                YSFUserM("avatar", Utils.getUrl(userPrefs.header))
            )
        )
    }

    /**
     * initSdk runs first, then the notification config and the four listeners are stored on
     * sdkOptions and pushed with updateOptions. A logged-in user gets stored-prefs info via
     * updateUserInfo(null); otherwise the SDK user is logged out.
     */
    fun setUpSdk() {
        Unicorn.initSdk()
        sdkOptions.apply {
            statusBarNotificationConfig = StatusBarNotificationConfig().apply {
                downTimeToggle = true
                notificationSmallIconId = R.mipmap.ic_launcher
                notificationEntrance = WelcomeActivity::class.java
            }
            // Inside apply, this is sdkOptions, so each helper writes into the shared options
            // object.
            setQuickEntryListener(this)
            setSdkEvents(this)
            setBotEventListener(this)
            setMessageItemClickListener(this)
        }
        Unicorn.updateOptions(sdkOptions)
        if (UserPrefs.instance.isLogin) {
            updateUserInfo(null)
        } else {
            logout()
        }
    }

    fun setQuickEntryListener(options: YSFOptions) {
        options.quickEntryListener = QuickEntryClickListener()
    }

    fun setSdkEvents(options: YSFOptions) {
        val sdkEvents = SDKEvents().apply {
            // Every call installs the same EventProcessFactoryImpl object.
            eventProcessFactory = EventProcessFactoryImpl
        }
        options.sdkEvents = sdkEvents
    }

    fun setBotEventListener(options: YSFOptions) {
        options.onBotEventListener = BotEventListener()
    }

    fun setMessageItemClickListener(options: YSFOptions) {
        options.onMessageItemClickListener = MessageItemClickHandler
    }

    /**
     * The app key comes from a string resource; sdkOptions is passed as it stands at the time of
     * this call.
     */
    fun configSdk() {
        Unicorn.config(
            WyApplication.getInstance(),
            Utils.getStringRes(R.string.wy_qi_yu),
            sdkOptions,
            QiYuImageLoader()
        )
    }

    class QuickEntryClickListener : QuickEntryListener() {

        /**
         * Acts only on code 1 with a MyOrderFragmentBean. first is null when goodsInfo is null or
         * empty, so title, price and image become null. The description reads "实付:" plus the
         * formatted payment, " | " and the status name. payAmount is passed as null, so the note
         * stays "¥" plus package_price.
         */
        class ProductOrderCallback : ResultCallback {
            override fun onResult(code: Int, msg: String?, obj: Any?) {
                if (code == 1 && obj is MyOrderFragmentBean) {
                    val first =
                        obj.goodsInfo?.takeUnless { it.isEmpty() }?.get(0)
                    instance.sendProductMessage(
                        first?.goods_title,
                        "实付:" + FormatUtils.instance.formatDecimal(obj.payment_amount) +
                                " | " + obj.wyStatusName,
                        first?.package_price,
                        Utils.getUrl(first?.goods_img),
                        null,
                        obj.order_no,
                        null
                    )
                }
            }
        }

        override fun onClick(context: Context?, sessionId: String?, quickEntry: QuickEntry?) {
            // Taps on any entry other than id 1 are ignored.
            if (quickEntry?.id != 1L) return
            // The previous dialog is passed in and the returned one replaces it.
            sPendingAction =
                ServiceOrderDialog.create(sPendingAction, context, ProductOrderCallback())
        }
    }

    /**
     * Checks run in order: empty URLs and the baidu prefix are ignored, then goods-detail links
     * open by their id parameter, then the history page opens the order or falls back to goods.
     * Any other URL opens in the browser.
     */
    object MessageItemClickHandler : OnMessageItemClickListener {
        override fun onURLClicked(context: Context?, url: String?) {
            Utils.logDebug("七鱼 OnMessageItemClickListener：$url")
            if (url.isNullOrEmpty()) {
                return
            }
            //百度的不调用
            if (url.startsWith("http://baidu.com")) {
                return
            }
            if (url.contains("pages/goods-detail/goods-detail")) {
                val parseUrl = Utils.buildUriFromQuery(url)
                val id = Utils.getQueryParam(parseUrl, "id")
                NavigationHelper.instance.openGoodsDetail(context, id)
                return
            }
            if (url.contains("packageG/pages/ai-kefu-history/ai-kefu-history")) {
                val parseUrl = Utils.buildUriFromQuery(url)
                val orderNo = Utils.getQueryParam(parseUrl, "order_no")
                // The literal "null" string counts as missing. Example:
                // "…ai-kefu-history?order_no=null&id=42" opens goods detail 42 instead of an
                // order.
                if (!orderNo.isNullOrEmpty() && orderNo.isNotEmpty() && orderNo != "null") {
                    OrderInfoActivity.LAUNCHER.startActivity(context, orderNo)
                } else {
                    val id = Utils.getQueryParam(parseUrl, "id")
                    NavigationHelper.instance.openGoodsDetail(context, id)
                }
                return
            }
            NavigationHelper.instance.openInBrowser(context, url)
        }

    }

    object EventProcessFactoryImpl : EventProcessFactory {

        /**
         * Shared by every type-1 event. Only a non-null entry with code 200 sends the pending
         * text, which is then cleared, so it is sent at most once per startConsult.
         */
        private var ConnectionStaffEventHandler = object :
            UnicornEventBase<ConnectionStaffResultEntry> {
            override fun onEvent(
                entry: ConnectionStaffResultEntry?,
                context: Context?,
                callback: EventCallback<ConnectionStaffResultEntry>?
            ) {
                if (entry == null || entry.code != 200) {
                    return
                }
                instance.sendTextMessage(sPendingText)
                sPendingText = null
            }
        }

        /**
         * Maps scenesType to a feature label used in the consent text. Type 10 only shows a toast
         * and returns without calling the callback. Unlisted types use "该".
         */
        class PermissionEventHandler :
            UnicornEventBase<RequestPermissionEventEntry> {

            override fun onEvent(
                entry: RequestPermissionEventEntry?,
                context: Context?,
                callback: EventCallback<RequestPermissionEventEntry>?
            ) {
                if (entry == null) {
                    return
                }
                val niceName: String
                val scenesType = entry.scenesType
                when (scenesType) {
                    0, 2, 3, 4, 5,
                    6 -> niceName = "相册媒体"

                    1, 7 -> niceName = "拍照录制"

                    8 -> niceName = "录音"

                    10 -> {
                        ToastUtil.getLazyInstance().showOn(
                            "适配Android13,没有通知栏权限,需要给通知栏权限"
                        )
                        return
                    }

                    else ->
                        niceName = "该"
                }
                // Example: scenesType 1 with CAMERA and RECORD_AUDIO gives
                // "为保证拍照录制功能的正常使用，需要使用您的：相机、麦克风权限…"; the order of the two names depends on HashSet
                // iteration.
                val permissionsName = joinPermissionNames(entry.permissionList)
                val message = StringBuilder()
                    .append("为保证").append(niceName).append("功能的正常使用，需要使用您的：")
                    .append(if (TextUtils.isEmpty(permissionsName)) "相关" else permissionsName)
                    .append("权限，拒绝或取消不影响使用其他服务").toString()
                // The first button label is the refusal choice and the second the consent choice;
                // PermissionResultCallback receives the outcome.
                DialogFactory.showConfirmDialog(
                    null,
                    context,
                    message,
                    "暂不使用",
                    "同意申请",
                    PermissionResultCallback(callback, entry),
                    showLoadingView = false
                )
            }

            /**
             * Any code other than 1 intercepts the SDK event, and code 1 lets it proceed with the
             * original entry. The prefs flag is marked in both cases.
             */
            class PermissionResultCallback(
                private val callback: EventCallback<RequestPermissionEventEntry>?,
                private val entry: RequestPermissionEventEntry
            ) : ResultCallback {

                override fun onResult(code: Int, msg: String?, obj: Any?) {
                    AppPrefs.markSGLocationDialogShown()
                    if (code != 1) {
                        // 拒绝
                        callback?.onInterceptEvent()
                    } else {
                        // 同意
                        callback?.onProcessEventSuccess(entry)
                    }
                }
            }

            /**
             * Unknown permissions are skipped. The HashSet merges duplicates, such as READ and
             * WRITE storage both mapping to "存储". Null, empty or all-unknown input returns "",
             * which the caller shows as "相关".
             */
            fun joinPermissionNames(names: List<String>?): String {
                if (names == null || names.isEmpty()) {
                    return ""
                }
                val collection = HashSet<String>()
                for (permission in names) {
                    val permissionName: String? = permissionNames[permission]
                    if (!permissionName.isNullOrEmpty()) {
                        collection.add(permissionName)
                    }
                }
                if (collection.isEmpty()) return ""
                val sb = StringBuilder()
                for (n in collection) {
                    sb.append(n).append("、")
                }
                // 删除最后一个、
                if (sb.length > 0) {
                    sb.deleteCharAt(sb.length - 1)
                }
                return sb.toString()
            }

            companion object {
                /**
                 * Keys are Android manifest permission strings; several keys share a label on
                 * purpose so joinPermissionNames can merge them.
                 */
                private val permissionNames: HashMap<String, String> =
                    object : HashMap<String, String>() {
                        init {
                            put("android.permission.RECORD_AUDIO", "麦克风")
                            put("android.permission.CAMERA", "相机")
                            put("android.permission.READ_EXTERNAL_STORAGE", "存储")
                            put("android.permission.WRITE_EXTERNAL_STORAGE", "存储")
                            put("android.permission.READ_MEDIA_AUDIO", "多媒体文件")
                            put("android.permission.READ_MEDIA_IMAGES", "多媒体文件")
                            put("android.permission.READ_MEDIA_VIDEO", "多媒体文件")
                            put("android.permission.POST_NOTIFICATIONS", "通知栏权限")
                        }
                    }
            }
        }

        /**
         * Type 1 reuses the shared connection handler, type 5 gets a new PermissionEventHandler
         * per call, and every other type gets null.
         */
        override fun eventOf(eventType: Int): UnicornEventBase<*>? {
            return when (eventType) {
                1 -> ConnectionStaffEventHandler

                5 -> PermissionEventHandler()

                else -> null
            }
        }
    }

    /**
     * Opens any URL with ACTION_VIEW and returns true even when no activity can handle it; that
     * case is only logged.
     */
    class BotEventListener : OnBotEventListener() {
        override fun onUrlClick(context: Context, url: String): Boolean {
            Utils.logDebug("七鱼 OnBotEventListener：$url")
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Utils.logDebug("七鱼 OnBotEventListener 无法打开：$url")
            }
            return true
        }
    }

        /**
         * Shared by setUpSdk, configSdk and openServiceActivity, which mutate the same instance.
         */
        private var sdkOptions = YSFOptions()
        /**
         * Written by startConsult and consumed by ConnectionStaffEventHandler.
         */
        private var sPendingText: String? = null
        /**
         * Written only by the quick-entry listener and reset by openServiceActivity.
         */
        private var sPendingAction: ServiceOrderDialog? = null

        /**
         * The getter returns the object itself; the JvmName gives Java callers an instance()
         * accessor.
         */
        @get:JvmName("instance")
        val instance: SupportChat
            get() = this

    fun getInstance(): SupportChat = this

    /** The chat screen under the names callers use. */
    fun open(context: Context?) = openServiceActivity(context)

    /**
     * This and the following aliases open the chat with no goods card.
     */
    fun openChat(context: Context?) = openServiceActivity(context)

    fun startChat(context: Context?) = openServiceActivity(context)

    fun openServiceChat(context: Context?) = openServiceActivity(context)

    fun startServiceChat(context: Context?) = openServiceActivity(context)

    /**
     * Same value as getUnreadCount.
     */
    fun getMessageCount(): Int = getUnreadCount()

    /** A consultation without a goods card. */
    fun startConsult(context: Context?) = openServiceActivity(context)

    /** A consultation with a goods or order card, as startConsult. */
    fun openChat(context: Context?, title: String?, desc: String?, price: String?, imgUrl: String?, pageUrl: String?,
                 show: String? = null, preMsg: String? = null, orderNo: String? = null, payAmount: String? = null) =
        startConsult(context, title, desc, price, imgUrl, pageUrl, show, preMsg, orderNo, payAmount)

    /**
     * Forwards every argument unchanged, like the card-taking openChat overload.
     */
    fun startCustomerService(context: Context?, title: String?, desc: String?, price: String?, imgUrl: String?, pageUrl: String?,
                             show: String? = null, preMsg: String? = null, orderNo: String? = null, payAmount: String? = null) =
        startConsult(context, title, desc, price, imgUrl, pageUrl, show, preMsg, orderNo, payAmount)
}
