/*
 * Gathers the network calls and socket timing for the live-stream screen. The detail, product,
 * comment-list and comment-post calls each go through the inherited request with their own
 * LiveData. sendSocket and reconnectSocket drive a WebSocketClient on the IO dispatcher. The first
 * sendSocket call connects and later calls ping. After each pass that finds the socket open, it
 * waits one minute and then posts an empty BaseModel to commonResult.
 */
package app.viewmodel

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.Utils
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ESGoodM
import com.pelsalix.rouge.model.LiveActivityM
import com.pelsalix.rouge.model.LiveCommentM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.java_websocket.client.WebSocketClient

/**
 * Each LiveData receives the result of one request. commonResult and heartbeat are fired by the
 * socket timer and by sleepThenPost.
 */
class LiveViewModel : BaseViewModel() {
    val commonResult = MutableLiveData<BaseModel<Any>>()
    val heartbeat = MutableLiveData<BaseModel<Any>>()

    val commentResult = MutableLiveData<BaseModel<Any>>()
    val liveDetail = MutableLiveData<BaseModel<LiveActivityM>>()
    val esGoods = MutableLiveData<BaseModel<ESGoodM>>()
    val liveComments = MutableLiveData<BaseModel<LiveCommentM>>()

    //获取活动直播详情
    fun loadLiveDetail(liveId: String?) {
        val map = RequestParams.buildLiveIdMap(Utils.parseInt(liveId))
        request(liveDetail,
            RetrofitHelper.getInstance().getService().getLiveDetail(RequestParams.sign("直播详情", map, false), map))
    }

    //获取ES商品信息
    fun loadEsGoods(periods: String?) {
        // A null periods string is sent as an empty string.
        val m = RequestParams.buildPeriodsInMap(periods ?: "")
        request(esGoods,
            RetrofitHelper.getInstance().getService().getPeriodsList(RequestParams.sign("ES商品数据", m, false), m))
    }

    //获取活动直播评论列表
    fun loadLiveComments(liveId: String?) {
        val m = RequestParams.buildLiveMap(Utils.parseInt(liveId))
        request(liveComments,
            RetrofitHelper.getInstance().getService().getLiveCommentList(RequestParams.sign("获取直播评论列表", m, false), m))
    }

    //websocket连接
    fun sendSocket(isFirst: Boolean, webSocketClient: WebSocketClient?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (isFirst) {
                    // connectBlocking holds this IO thread until the handshake ends; its result is
                    // ignored, so the isOpen check below decides whether to go on.
                    webSocketClient?.connectBlocking()
                }
                if (webSocketClient != null && webSocketClient.isOpen) {
                    if (!isFirst) {
                        // The first pass skips the ping because the connection has just opened.
                        webSocketClient.sendPing()
                    }
                    // SystemClock.sleep blocks the thread for 60 s and is not cut short by
                    // cancelling the scope, so the isActive check afterwards keeps a cleared
                    // ViewModel from posting.
                    SystemClock.sleep(60000L)
                    if (viewModelScope.isActive) {
                        // LiveData.value must be set on the main thread, hence the switch to
                        // Dispatchers.Main.
                        viewModelScope.launch(Dispatchers.Main) {
                            commonResult.value = BaseModel()
                        }
                    }
                }
            } catch (e: Exception) {
                Utils.logDebug("sendSocket 异常: " + e.message)
            }
        }
    }

    //重连机制
    fun reconnectSocket(webSocketClient: WebSocketClient?) {
        if (viewModelScope.isActive) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // A reconnect is attempted only when a client exists and is closed.
                    if (webSocketClient != null && !webSocketClient.isOpen) {
                        webSocketClient.reconnectBlocking()
                    }
                } catch (e: Exception) {
                    Utils.logDebug("reConnectSocket 异常: " + e.message)
                }
            }
        }
    }

    //心跳
    fun onDetailLoaded() {
        // Hands heartbeat and a 5000 ms delay to the inherited sleepThenPost.
        sleepThenPost(heartbeat, 5000L)
    }

    //直播发布评论
    fun sendComment(mLoadingDialog: LoadingDialog?, liveId: String?, content: String?) {
        // A null dialog, or tryShow not returning true, means the comment is not sent.
        if (mLoadingDialog?.tryShow() != true) return
        // Null content is sent as an empty string.
        val m = RequestParams.buildLiveCommentMap(Utils.parseInt(liveId), content ?: "")
        request(commentResult,
            RetrofitHelper.getInstance().getService().addLiveComment(RequestParams.sign("直播发布评论", m, true), m))
    }
}
