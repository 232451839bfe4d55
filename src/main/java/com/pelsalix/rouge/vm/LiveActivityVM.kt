/*
 * Backs a live-stream screen: it loads stream details, products and comments over HTTP, posts
 * comments, and keeps a WebSocket alive. sendSocket either connects or pings, waits 60 seconds,
 * and then emits an empty BaseModel on data as a tick the screen can react to. reConnectSocket
 * restores a client that is not open. Each HTTP result arrives through its own LiveData, and data1
 * is handed to seep for the timed trigger.
 */
package com.pelsalix.rouge.vm

import android.os.SystemClock

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ESGoodM
import com.pelsalix.rouge.model.LiveActivityM
import com.pelsalix.rouge.model.LiveCommentM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.java_websocket.client.WebSocketClient

class LiveActivityVM : BaseViewModel() {
    //Socket心跳触发
    val data = MutableLiveData<BaseModel<Any>>()

    //发送文字信息
    val data2 = MutableLiveData<BaseModel<Any>>()

    //定时触发
    val data1 = MutableLiveData<BaseModel<Any>>()

    //直播详情
    val data3 = MutableLiveData<BaseModel<LiveActivityM>>()

    //直播详情ES商品数据
    val data4 = MutableLiveData<BaseModel<ESGoodM>>()

    //直播评论列表
    val data6 = MutableLiveData<BaseModel<LiveCommentM>>()

    /**
     * 时间轮训
     */
    fun timeTouch() {
        seep(data1, 5000)
    }


    /**
     * 首次连接Socket，之后发送心跳，每隔60秒触发一次
     */
    fun sendSocket(isFirst: Boolean, webSocketClient: WebSocketClient?) {
        // Runs on IO because connectBlocking and the 60-second sleep both block the thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (isFirst) {
                    // Only the first call connects; later calls rely on the existing connection.
                    webSocketClient?.connectBlocking()
                }
                // If connecting failed or the socket has closed, nothing is sent or posted, so no
                // further tick reaches data.
                if (webSocketClient != null && webSocketClient.isOpen) {
                    if (!isFirst) {
                        // The first call skips the ping because the connection was just made.
                        webSocketClient.sendPing()
                    }
                    // SystemClock.sleep ignores coroutine cancellation, so the thread stays
                    // blocked for the full minute even after the ViewModel is cleared. The
                    // isActive check below keeps that late wake-up from posting.
                    SystemClock.sleep(60 * 1000)
                    if (viewModelScope.isActive) {
                        // LiveData.value must be set on the main thread, hence the switch to
                        // Dispatchers.Main.
                        viewModelScope.launch(Dispatchers.Main) {
                            data.value = BaseModel()
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions, including an interruption while connecting, are logged and
                // swallowed, which ends this round without posting to data.
                Utils.logD("sendSocket 异常: ${e.message}")
            }

        }
    }

    /**
     * Socket未打开时重连
     */
    fun reConnectSocket(webSocketClient: WebSocketClient?) {
        // Does not launch once the ViewModel scope has been cancelled.
        if (viewModelScope.isActive) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // An open client is left alone, so repeated calls do not restart a working
                    // connection.
                    if (webSocketClient != null && !webSocketClient.isOpen) {
                        // reconnectBlocking blocks until the reconnect attempt finishes, which is
                        // why this runs on IO.
                        webSocketClient.reconnectBlocking()
                    }
                } catch (e: Exception) {
                    Utils.logD("reConnectSocket 异常: ${e.message}")
                }
            }
        }
    }


    /**
     * 查询直播详情
     */
    fun getDetail(live_id: String?) {
        val requestJson = V3APIUtils.getLiveDetail(Utils.parseInt(live_id))
        requestNetworkData(data3, RetrofitHelper.instance.v3Server.getLiveDetail(V3APIUtils.getHeaderMap("直播详情", requestJson, false), requestJson))
    }

    /**
     * 查询直播商品列表
     */
    fun getESGoods(goods_ids: String?) {
        val requestJson = V3APIUtils.getLiveGoods(goods_ids ?: "")
        requestNetworkData(data4, RetrofitHelper.instance.v3Server.queryESGood(V3APIUtils.getHeaderMap("ES商品数据", requestJson, false), requestJson))
    }


    /**
     * 发布评论
     */
    fun sendComment(loadingDialog: LoadingDialog?, live_id: String?, msg: String?) {
        // With no dialog, or when checkAndShowLoading returns false, the comment is not sent and
        // data2 stays unchanged.
        if (loadingDialog != null) {
            if (loadingDialog.checkAndShowLoading()) {
                // A null message is sent as an empty string.
                val requestJson = V3APIUtils.addLiveComment(Utils.parseInt(live_id), msg ?: "")
                // The header map is built with true here, while the query calls in this class pass
                // false.
                requestNetworkData(data2, RetrofitHelper.instance.v3Server.addLiveComment(V3APIUtils.getHeaderMap("直播发布评论", requestJson, true), requestJson))
            }
        }
    }

    /**
     * 获取直播评论
     */
    fun getLiveComment(live_id: String?) {
        val requestJson = V3APIUtils.getLiveComment(Utils.parseInt(live_id))
        requestNetworkData(data6, RetrofitHelper.instance.v3Server.getLiveComment(V3APIUtils.getHeaderMap("获取直播评论列表", requestJson, false), requestJson))
    }
}
