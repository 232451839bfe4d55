/*
 * Backs the AI customer-service screen. Each loader builds a parameter map with RequestParams and
 * wraps it with common params and a label. It then gets a V3 service call from RetrofitHelper and
 * hands that call, with a target LiveData, to requestNetworkData from BaseViewModel. Robot chat,
 * order cards and product cards all go through runCsAssistant. The two card loaders differ only in
 * node_code and id key, and they share actionCard. The loading flag lets only one robot message be
 * sent until it is reset.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.ResultCallback
import com.google.gson.JsonObject
import com.pelsalix.rouge.model.AICustomerServiceHistoryM
import com.pelsalix.rouge.model.AICustomerServiceM
import com.pelsalix.rouge.model.BaseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * AI 客服 ViewModel。
 */
class AiServiceViewModel : BaseViewModel() {

    /** 键盘展示事件。 */
    val keyboardEvent = MutableLiveData<BaseModel<Any?>>()

    /** 历史聊天记录。 */
    val history = MutableLiveData<BaseModel<AICustomerServiceHistoryM>>()

    /** 机器人聊天回复。 */
    val chatReply = MutableLiveData<BaseModel<AICustomerServiceM>>()

    /** 操作卡（订单操作卡 / 商品操作卡）。 */
    val actionCard = MutableLiveData<BaseModel<AICustomerServiceM>>()

    /** 机器人会话请求进行中标志。 */
    val loading = MutableLiveData<Boolean>()

    /**
     * True only when loading holds true; a null value, as before any send or reset, reads as
     * false.
     */
    val isLoading: Boolean
        get() {
            val v = loading.value
            return v != null && v
        }

    /**
     * 拉取历史聊天记录。
     */
    fun loadHistory(loadType: String?) {
        // The same map built from loadType goes both to the common-params wrapper and as the
        // request body, a pattern every loader here follows.
        val params = RequestParams.buildMessageIdMap(loadType)
        val observable = RetrofitHelper.getLazyInstance().createV3Service()
            .getCsAssistantHistory(RequestParams.withCommonParams("智能客服历史聊天记录", params, false), params)
        requestNetworkData(history, observable)
    }

    /**
     * 提交问答调研反馈（type=1 有用 / type=2 没用），结果不处理。
     */
    fun submitFeedback(messageId: String?, isHelpful: Boolean) {
        // Maps the answer to the survey type: helpful gives 1, not helpful gives 2.
        val type = if (isHelpful) 1 else 2
        val params = RequestParams.newParamMap()
        params["type"] = type
        // message_id is sent as an integer: null becomes 0, and a non-numeric id makes
        // Integer.parseInt throw NumberFormatException before any request is built.
        params["message_id"] = if (messageId != null) Integer.parseInt(messageId) else 0
        // The callback ignores every result, so feedback outcomes never reach a LiveData.
        val callback = object : ResultCallback {
            override fun onResult(code: Int, msg: String?, data: Any?) = Unit
        }
        val observable = RetrofitHelper.getLazyInstance().createV3Service()
            .reportCsAssistant(RequestParams.withCommonParams("客服助理-问答调研(埋点)", params, true), params)
        requestNetworkDataWithListener(callback, observable)
    }

    /** 复位加载中标志。 */
    fun resetLoading() {
        loading.value = false
    }

    /**
     * 机器人聊天会话处理。
     *
     * 上一条请求未结束（loading=true）时不重复发送。
     */
    fun sendRobotMessage(dialog: LoadingDialog?, reply: Int, message: Any?, react: String?) {
        // Once loading is true, every later call returns here until resetLoading sets it back to
        // false. Nothing in this class clears it when chatReply arrives, so the caller must call
        // resetLoading or further messages are dropped.
        if (isLoading) return
        loading.value = true

        val params = RequestParams.buildGenreRequestMap(reply, message, react)
        val observable = RetrofitHelper.getLazyInstance().createV3Service()
            .runCsAssistant(RequestParams.withCommonParams("机器人聊天会话处理", params, true), params)
        requestNetworkData(chatReply, observable)
    }

    /**
     * 在主线程发出键盘展示事件。
     */
    fun showKeyboard() {
        // Runs on the main dispatcher so keyboardEvent.value is set on the main thread; an empty
        // BaseModel is posted each time as a trigger, and posting is skipped once viewModelScope
        // is cancelled.
        viewModelScope.launch(Dispatchers.Main) {
            if (viewModelScope.isActive) {
                keyboardEvent.value = BaseModel<Any?>()
            }
        }
    }

    /**
     * 加载售后订单操作卡。
     */
    fun loadOrderActionCard(orderId: String?) {
        // Builds a genre-2 request whose message is a JSON object naming the ORDER_ACTION_CARD
        // node and the order number; a null orderId becomes the text "null" through toString.
        val idJson = JsonObject().apply {
            addProperty("node_code", "ORDER_ACTION_CARD")
            addProperty("order_no", orderId.toString())
        }
        val params = RequestParams.buildGenreRequestMap(2, idJson, null)
        val observable = RetrofitHelper.getLazyInstance().createV3Service()
            .runCsAssistant(RequestParams.withCommonParams("售后订单操作卡", params, true), params)
        requestNetworkData(actionCard, observable)
    }

    /**
     * 加载售前商品操作卡。
     */
    fun loadPeriodActionCard(periodId: String?) {
        // Same shape as the order card but with PERIOD_ACTION_CARD and period_id; the result lands
        // in the same actionCard, so observers see whichever card response arrives last.
        val idJson = JsonObject().apply {
            addProperty("node_code", "PERIOD_ACTION_CARD")
            addProperty("period_id", periodId.toString())
        }
        val params = RequestParams.buildGenreRequestMap(2, idJson, null)
        val observable = RetrofitHelper.getLazyInstance().createV3Service()
            .runCsAssistant(RequestParams.withCommonParams("售前商品操作卡", params, true), params)
        requestNetworkData(actionCard, observable)
    }
}
