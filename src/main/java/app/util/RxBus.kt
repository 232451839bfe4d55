/*
 * Publishes events of any type through one serialized PublishSubject held by a single, lazily
 * created instance, and delivers them to subscribers filtered by class on the Android main thread.
 * The post helpers wrap their arguments in RxRefreshModel, RxChangeStatusModel, RxUploadDataModel
 * or RxWebModel with fixed integer codes, so a subscriber picks events by model class and then by
 * code. A PublishSubject does not replay, so a subscriber sees only events posted after it
 * subscribed. Callers keep the returned Subscription and pass it to unsubscribe to stop delivery.
 * bumpCount also updates counters stored in UserPrefs.
 */
package app.util

import app.cache.UserPrefs
import com.pelsalix.rouge.model.MainBuriedPointModel
import com.pelsalix.rouge.model.PayInfoM
import com.pelsalix.rouge.model.RxChangeStatusModel
import com.pelsalix.rouge.model.RxRefreshModel
import com.pelsalix.rouge.model.RxUploadDataModel
import com.pelsalix.rouge.model.RxWebModel
import com.pelsalix.rouge.model.UserInfoM
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.subjects.PublishSubject
import rx.subjects.SerializedSubject
import rx.subjects.Subject

// 消息都在主线程中处理(observeOn)
class RxBus {
    // 自定义订阅者.捕获错误(避免App导致崩溃)
    internal object IgnoreErrorAction : Action1<Throwable> {
        override fun call(e: Throwable) {
            // 忽略错误
        }
    }

    // 创建Rx通信组件(线程安全的PublishSubject)
    private val bus: Subject<Any, Any> = SerializedSubject<Any, Any>(PublishSubject.create<Any>())

    /**
     * lazyInstance, getInstance, get, getLazyInstance, instance and instanceLazy all return the
     * same object; the JvmName annotations give Java callers the names lazy() and instance().
     */
    companion object {
        // 首次引用时创建RxBus(线程同步获取实例)
        val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RxBus() }
        fun getInstance(): RxBus { return lazyInstance }

        fun get(): RxBus = lazyInstance

        @JvmName("lazy")
        fun getLazyInstance(): RxBus = lazyInstance

        @get:JvmName("instance")
        val instance: RxBus
            get() = lazyInstance

        val instanceLazy: RxBus
            get() = lazyInstance
    }

    fun post(o: Any?) {
        // A null event is dropped without error, so subscribers never receive null.
        if (o != null) { bus.onNext(o) }
    }

    fun postRefresh(i: Int) { post(RxRefreshModel(i)) }

    /**
     * Unlike the other status helpers, this posts code 13 with a null id and does no id check.
     */
    fun postEmptyStatus() { post(RxChangeStatusModel(13, null)) }

    fun postStatusChange(aid: String?, isLiked: Boolean) {
        // A null or empty aid returns without posting, so no status event carries a blank id.
        if (aid.isNullOrEmpty()) {
            return
        }
        post(RxChangeStatusModel(4, aid, isLiked))
    }

    fun postStatusWithText(modul: String?, aid: String?) {
        if (aid.isNullOrEmpty()) {
            return
        }
        // Only "2", "4" and "6" post anything, as codes 7, 6 and 9; any other module, null
        // included, posts nothing. Example: postStatusWithText("4", "a1") posts
        // RxChangeStatusModel(6, "a1", true).
        when (modul) {
            "2" -> post(RxChangeStatusModel(7, aid, true))
            "4" -> post(RxChangeStatusModel(6, aid, true))
            "6" -> post(RxChangeStatusModel(9, aid, true))
        }
    }

    fun postStatusWithFlag(modul: String?, aid: String?, isLiked: Boolean, iconUrl: String?) {
        if (aid.isNullOrEmpty()) {
            return
        }
        // Same module filter as postStatusWithText, but it maps to codes 1, 3 and 8 and forwards
        // isLiked and iconUrl.
        when (modul) {
            "2" -> post(RxChangeStatusModel(1, aid, isLiked, iconUrl))
            "4" -> post(RxChangeStatusModel(3, aid, isLiked, iconUrl))
            "6" -> post(RxChangeStatusModel(8, aid, isLiked, iconUrl))
        }
    }

    fun postLikeStatus(aid: String?, isLiked: Boolean) {
        if (aid.isNullOrEmpty()) {
            return
        }
        post(RxChangeStatusModel(2, aid, isLiked))
    }

    fun postPayInfo(payInfo: PayInfoM?) {
        post(RxUploadDataModel(101, payInfo = payInfo))
    }

    fun postUserInfo(userInfo: UserInfoM?) {
        post(RxUploadDataModel(100, userInfo = userInfo))
    }

    fun postBuriedPoint(modul: Int, actionType: Int, page0: Int, page1: Int, fromId0: String? = null) {
        val fromId = AppUtils.parseCount(fromId0)
        // Only a positive parsed id with actionType 4 or 8 takes this path, which forces
        // actionType to 8 and sets b_id. Example: actionType 4 with "25" posts actionType 8 and
        // b_id 25, while actionType 4 with "0" falls through and posts actionType 4 with no b_id.
        if (fromId > 0 && (actionType == 4 || actionType == 8)) {
            post(RxUploadDataModel(0, MainBuriedPointModel(modul, 8, page0, page1, b_id = fromId)))
            return
        }
        post(RxUploadDataModel(0, MainBuriedPointModel(modul, actionType, page0, page1)))
    }

    fun bumpCount(modul: String?) {
        val nums = UserPrefs.getInformationNums()
        // "0", "1", "2" and "101" each increment their own counter and post code 5 with the
        // module. Any other value, null included, increments wyOtherNum and posts nothing.
        // Example: system_num "3" becomes "4".
        when (modul) {
            "0" -> {
                nums.system_num = (AppUtils.parseCount(nums.system_num) + 1).toString()
                post(RxChangeStatusModel(5, modul, true, null))
            }
            "1" -> {
                nums.user_num = (AppUtils.parseCount(nums.user_num) + 1).toString()
                post(RxChangeStatusModel(5, modul, true, null))
            }
            "2" -> {
                nums.logistics_num = (AppUtils.parseCount(nums.logistics_num) + 1).toString()
                post(RxChangeStatusModel(5, modul, true, null))
            }
            "101" -> {
                nums.auction_num = (AppUtils.parseCount(nums.auction_num) + 1).toString()
                post(RxChangeStatusModel(5, modul, true, null))
            }
            else -> nums.wyOtherNum = (AppUtils.parseCount(nums.wyOtherNum) + 1).toString()
        }
        // Runs after every branch, so the counter is saved even when no event was posted.
        UserPrefs.saveInformationNums(nums)
    }

    fun postWebEvent(messageId: Int, json: String? = null) { post(RxWebModel(messageId, json)) }

    fun <T> subscribeTo(eventType: Class<T>, action: Action1<in T>): Subscription {
        // ofType drops events of other classes and observeOn hands delivery to the main thread, so
        // the action runs later even when post is called on the main thread. If the action throws,
        // RxJava passes the error to IgnoreErrorAction and this subscription stops receiving
        // events.
        return bus.ofType(eventType).observeOn(AndroidSchedulers.mainThread())
            .subscribe(action, IgnoreErrorAction)
    }

    /**
     * subscribe, register and observe are aliases of subscribeTo.
     */
    fun <T> subscribe(eventType: Class<T>, action: Action1<in T>): Subscription = subscribeTo(eventType, action)

    fun <T> register(eventType: Class<T>, action: Action1<in T>): Subscription = subscribeTo(eventType, action)

    fun <T> observe(eventType: Class<T>, action: Action1<in T>): Subscription = subscribeTo(eventType, action)

    fun unregister(any: Subscription?) = unsubscribe(any)

    // 取消订阅
    fun unsubscribe(any: Subscription?) {
        // A null or already cancelled subscription is skipped, so calling this twice has no
        // further effect.
        if ((any != null) && !any.isUnsubscribed) {
            any.unsubscribe()
        }
    }
}
