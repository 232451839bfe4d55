/*
 * Provides an app-wide event bus. Any non-null object posted from any thread goes into one shared
 * subject. Each subscriber picks events by class and receives them on the Android main thread. The
 * helper senders wrap app events in model objects tagged with numeric codes, such as follows,
 * likes, deletes, refreshes, data uploads, web actions and push counts. Because the subject is a
 * PublishSubject, a subscriber only sees events posted after it subscribes. Callers keep the
 * returned Subscription and hand it to unsubscribe when done.
 */
package com.pelsalix.rouge.utils

import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.model.InformationNumsM
import com.pelsalix.rouge.model.MainBuriedPointModel
import com.pelsalix.rouge.model.PayInfoM
import com.pelsalix.rouge.model.RxChangeStatusModel
import com.pelsalix.rouge.model.RxRefreshModel
import com.pelsalix.rouge.model.RxUploadDataModel
import com.pelsalix.rouge.model.RxWebModel
import com.pelsalix.rouge.model.UserInfoM
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subjects.SerializedSubject

class RxBusUtil private constructor() {

    /**
     * Null posts are dropped here, so subscribers never receive null.
     */
    fun post(o: Any?) {
        if (o != null) {
            bus.onNext(o)
        }
    }

    /**
     * The SerializedSubject wrapper serializes onNext calls made from different threads at the
     * same time before they reach the PublishSubject.
     */
    private val bus: SerializedSubject<Any, Any>

    /**
     * ofType filters with an instance check, so subclasses of eventType also match. The error
     * handler is empty, so an error reaching this subscriber ends it without a crash.
     */
    fun <T> subscribeOnUi(eventType: Class<T>, action: Action1<T>): Subscription {
        return bus.ofType(eventType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(action, Action1<Throwable> { })
    }

    fun unsubscribe(subscription: Subscription?) {
        // The null and isUnsubscribed checks let callers pass null or call this more than once
        // without effect.
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }

    /**
     * delay is in seconds. The Observable emits 0L once after the delay, on the main thread, and
     * only starts its timer once someone subscribes.
     */
    fun postDelay(delay: Long): Observable<Long> {
        return Observable.timer(delay, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    // 用户关注
    // uid  为相应的用户id
    // type
    // 关注的时候设置为true 取消关注的时候设置为false
    fun userFollow(uid: String?, type: Boolean) {
        // Code 2 carries the user id and the follow state. A null or empty uid posts nothing.
        if (uid.isNullOrEmpty()) {
            return
        }
        this.post(RxChangeStatusModel(2, uid, type))
    }

    // 帖子点赞
    // id  为相应的帖子id
    // type
    // 点赞的时候设置为true 取消点赞的时候设置为false
    fun sendPostLike(source: String?, id: String?, type: Boolean, number: String?) {
        if (id.isNullOrEmpty()) {
            return
        }
        // The source is mapped to an event code: "2" gives 1, "4" gives 3 and "6" gives 8. Any
        // other source posts nothing, even when the id is valid.
        if (source == "2") {
            this.post(
                RxChangeStatusModel(
                    1,
                    id,
                    type,
                    number
                )
            )
        } else if (source == "4") {
            this.post(
                RxChangeStatusModel(
                    3,
                    id,
                    type,
                    number
                )
            )
        } else if (source == "6") {
            this.post(
                RxChangeStatusModel(
                    8,
                    id,
                    type,
                    number
                )
            )
        }
    }

    // 战场帖子评论点赞
    // id  为相应的评论id
    // type
    // 点赞的时候设置为true 取消点赞的时候设置为false
    fun sendBattleCommentLike(id: String?, type: Boolean) {
        if (id.isNullOrEmpty()) {
            return
        }
        // Code 4 is used for battle-comment likes, separate from the post-like codes above.
        val model = RxChangeStatusModel(4, id, type)
        this.post(model)
    }

    // 删除帖子
    // id  为相应的帖子id
    // source 来源
    fun sendPostDelete(source: String?, id: String?) {
        // The id check comes first, so an empty id returns before the source is looked at. Source
        // "2" gives code 7, "4" gives 6 and "6" gives 9, always with true. Any other source posts
        // nothing.
        when {
            id.isNullOrEmpty() -> {
                return
            }
            source == "2" -> {
                this.post(RxChangeStatusModel(7, id, true))
            }
            source == "4" -> {
                this.post(RxChangeStatusModel(6, id, true))
            }
            source == "6" -> {
                this.post(RxChangeStatusModel(9, id, true))
            }
        }
    }

    // 刷新
    fun refreshData(type: Int) {
        this.post(RxRefreshModel(type))
    }

    fun sendNewPersonReceive() {
        // Code 13 is posted with a null id.
        this.post(RxChangeStatusModel(13, null))
    }

    // 注册上报
    fun sendRxUploadRegister(userInfo: UserInfoM?) {
        // Code 100 carries the user info in the fourth argument, with the two middle arguments
        // null.
        this.post(RxUploadDataModel(100, null, null, userInfo))
    }

    // 埋点
    fun sendMainBuriedPoint(genre: Int, channel: Int, region_id: Int, button_id: Int, mid: String? = null) {
        // The carousel path needs a positive parsed mid and channel 4 or 8. For example, channel 4
        // with mid "12" posts channel 8 with b_id 12. Channel 5 with mid "12" posts channel 5 with
        // no b_id.
        val bid: Int = Utils.parseInt(mid)
        if (bid > 0 && (channel == 4 || channel == 8)) {
            val carousel: Int = 8
            this.post(
                RxUploadDataModel(
                    0,
                    MainBuriedPointModel(
                        genre,
                        carousel,
                        region_id,
                        button_id,
                        b_id = bid
                    )
                )
            )
        } else {
            this.post(RxUploadDataModel(0, MainBuriedPointModel(genre, channel, region_id, button_id)))
        }
    }

    // 添加推送数量
    fun addPushNumber(notice_type: String?) {

        // The counters are stored as strings. Each one is parsed, incremented and written back, so
        // a system_num of "3" becomes "4". Types "0", "1", "2" and "101" also post a code 5 event.
        // Any other type only bumps wyOtherNum and posts nothing.
        val infoM: InformationNumsM = SPUserUtil.getInformationNumM()
        when (notice_type) {
            "0" -> {
                infoM.system_num = (Utils.parseInt(infoM.system_num) + 1).toString()
                this.post(RxChangeStatusModel(5, notice_type, true, null))
            }
            "1" -> {
                infoM.user_num = (Utils.parseInt(infoM.user_num) + 1).toString()
                this.post(RxChangeStatusModel(5, notice_type, true, null))
            }
            "2" -> {
                infoM.logistics_num = (Utils.parseInt(infoM.logistics_num) + 1).toString()
                this.post(RxChangeStatusModel(5, notice_type, true, null))
            }
            "101" -> {
                infoM.auction_num = (Utils.parseInt(infoM.auction_num) + 1).toString()
                this.post(RxChangeStatusModel(5, notice_type, true, null))
            }
            else -> infoM.wyOtherNum = (Utils.parseInt(infoM.wyOtherNum) + 1).toString()
        }
        // The updated counters are saved for every notice type, including the else branch.
        SPUserUtil.setInformationNum(infoM)
    }

    // web
    fun sendWeb(type: Int, data: String? = null) {
        this.post(RxWebModel(type, data))
    }

    // 充值完成
    fun sendRxUploadPurchase(payInfo: PayInfoM?) {
        // Code 101 carries the pay info in the third argument.
        this.post(RxUploadDataModel(101, null, payInfo))
    }

    companion object {
        /**
         * The synchronized lazy creates one RxBusUtil, so every caller shares the same bus.
         */
        val instance: RxBusUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RxBusUtil()
        }
    }

    init {
        bus = SerializedSubject<Any, Any>(PublishSubject.create<Any>())
    }
}
