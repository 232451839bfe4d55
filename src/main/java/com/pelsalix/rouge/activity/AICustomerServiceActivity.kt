/*
 * Runs a chat screen with an AI customer-service assistant, opened for either a period or an
 * order. initView2 reads the intent parameters and wires up the title bar, a StateView whose
 * callback loads the opening action card, pull-to-refresh for older history, the send button, the
 * chat adapter and the LiveData observers on the view model. Typed text and tapped card buttons
 * both go to the view model's sendRobotMessage, and the replies come back through the chatReply
 * observer to be added to the list. messageId and currentBean are set from the action card,
 * replies and history, and are carried into later requests and hand-offs to human service. A
 * global-layout listener spots the keyboard opening so the list can scroll to position 0, and an
 * RxBus event of type 7 closes the screen.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.google.gson.JsonObject
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.AICustomerServiceBean
import com.pelsalix.rouge.model.AICustomerServiceBtn
import com.pelsalix.rouge.model.AICustomerServiceHistoryM
import com.pelsalix.rouge.model.AICustomerServiceM
import com.pelsalix.rouge.model.AICustomerServiceText
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.RxRefreshModel
import com.pelsalix.rouge.view.MyEditText
import com.pelsalix.rouge.view.MyRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.adapter.AICustomerServiceAdapter
import app.dialog.LoadingDialog
import app.ui.widget.StateView
import app.cache.UserInfoManager
import app.util.CustomerServiceHelper
import app.util.JsonHelper
import app.util.LinkHelper
import app.util.OnResultListener
import app.util.PageRouter
import app.util.RxBus
import app.util.ToastHelper
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.AiServiceViewModel as AICustomerServiceViewModel
import rx.Subscription
import rx.functions.Action1
import java.util.ArrayList

class AICustomerServiceActivity : BaseActivity() {
    /**
     * Dialog shown while a message request is in flight. LoadingDialog.create is given the
     * previous instance each time, and the dialog is hidden when a chat reply arrives.
     */
    private var loadingHelper2: LoadingDialog? = null

    private var viewModel: AICustomerServiceViewModel? = null
    /**
     * "1" for a period and "2" for an order, read from the intent. It picks which action card is
     * loaded and which fields sendText puts into its request.
     */
    private var type: String? = null
    private var adapter: AICustomerServiceAdapter? = null
    /**
     * The first item of the action-card result. Its goods_data supplies the status, ids and
     * product details used for free-text requests and for the human-service hand-off.
     */
    private var currentBean: AICustomerServiceBean? = null
    /**
     * The button tapped last. It is kept so that submitRequest can reuse its request JSON after
     * the user comes back from address selection.
     */
    private var currentBtn: AICustomerServiceBtn? = null
    /**
     * Taken from the action card, or from the first chat reply if it is still empty, and
     * overwritten by the last entry of each history page. It is sent as the cursor to loadHistory
     * and is also used for feedback and hand-off links.
     */
    private var messageId: String? = null
    private var recyclerView: RecyclerView? = null
    private var inputEdit: EditText? = null
    private var refreshLayout: MyRefreshLayout? = null
    /**
     * The view height at the first layout pass, used as the baseline for detecting the keyboard; 0
     * means no baseline has been recorded yet.
     */
    private var windowHeight = 0
    /**
     * Stops showKeyboard from firing on every layout pass while the keyboard stays open; it is
     * cleared only when the height is back to exactly the baseline.
     */
    private var keyboardShown = false
    private var eventSubscription: Subscription? = null

    /**
     * Declared as a nested (non-inner) class that holds the activity explicitly, and it reads and
     * writes the activity's private fields directly.
     */
    private class KeyboardLayoutListener(
            private val view: View,
            private val activity: AICustomerServiceActivity
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Example: the baseline is 1800 and the height drops to 1100, a difference of 700, which
         * is more than 100. keyboardShown becomes true and the view model gets one showKeyboard
         * call. Later passes at 1100 do nothing until the height is back to 1800.
         */
        override fun onGlobalLayout() {
            if (activity.isFinishing) {
                return
            }

            // The first pass only records the baseline and runs no keyboard check.
            if (activity.windowHeight == 0) {
                activity.windowHeight = view.height
            } else {
                // A shrink of more than 100px is taken as the soft keyboard opening
                if ((activity.windowHeight - view.height) > 100
                        && !activity.keyboardShown) {
                    activity.keyboardShown = true

                    activity.viewModel?.showKeyboard()
                }

                // A partial return, such as 1700 against 1800, leaves the flag set, so a later
                // shrink will not call showKeyboard again.
                if (activity.windowHeight == view.height) {
                    activity.keyboardShown = false
                }
            }
        }
    }

    companion object {

        /**
         * 启动
         *
         * @param context  ctx
         * @param type     "1"=期次;"2"=订单
         * @param periodId 期次Id
         * @param orderNo  订单号
         */
        fun start(context: Context?, type: String, periodId: String? = null, orderNo: String? = null) {
            // "login" is added with no value, followed by the type; each id is added only when it
            // is non-null. Example: start(ctx, "2", orderNo = "A1") gives login, type=2 and
            // order_no=A1.
            val clientParamList: ArrayList<ClientParamBean> = arrayListOf(
                    ClientParamBean("login"),
                    ClientParamBean("type", type)
            )
            if (periodId != null) {
                clientParamList += ClientParamBean("period_id", periodId)
            }
            if (orderNo != null) {
                clientParamList += ClientParamBean("order_no", orderNo)
            }

            // The screen is opened by class name, and initView2 reads these same keys back from
            // the intent.
            PageRouter.open(
                    context,
                    "com.pelsalix.rouge.activity.AICustomerServiceActivity",
                    clientParamList
            )
        }
    }

    override fun getLayoutId(): Int? {
            // Sets the status bar colour as a side effect before returning the layout id.
            Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
            return R.layout.wy_activity_ai_cutomer_service
        }

    override fun initView2() {
        type = Utils.getIntentString(intent, "type")
        val periodId = Utils.getIntentString(intent, "period_id")
        val orderNo = Utils.getIntentString(intent, "order_no")

        // The listener is attached to the root view so that a resize caused by the keyboard shows
        // up as a height change.
        findViewById<View>(R.id.wy_activity_ai_cs_parent)!!.run {
            viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(this, this@AICustomerServiceActivity))
        }

        setupTitleBar(R.id.wy_activity_ai_cs_title, "客服助理")

        // The callback loads the card that matches type. For any type other than "1" or "2",
        // nothing is loaded.
        loadingHelper = StateView(findViewById(R.id.wy_activity_ai_cs_load), object : OnResultListener {
            override fun onResult(i: Int, s: String?, data: Any?) {
                when (type) {
                    "1" -> {
                        viewModel?.loadPeriodActionCard(periodId)
                    }
                    "2" -> {
                        viewModel?.loadOrderActionCard(orderNo)
                    }
                }
            }
        })

        val refreshLayout1 = findViewById<MyRefreshLayout>(R.id.wy_activity_ai_cs_refresh)!!
        ViewHelper.setupRefreshHeader(refreshLayout1, 1)
        // Pull-to-refresh fetches older history using messageId as the cursor; handleHistoryResult
        // ends the refresh animation.
        refreshLayout1.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                viewModel?.loadHistory(messageId)
            }
        })
        refreshLayout = refreshLayout1

        val editText = findViewById<MyEditText>(R.id.wy_activity_ai_cs_edit)!!
        editText.applyInputFilters()
        inputEdit = editText
        findViewById<View>(R.id.wy_activity_ai_cs_send)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Input that is empty after trimming is ignored.
                val text = ViewHelper.getTrimmedText(inputEdit)
                if (text.isNotEmpty()) {
                    sendText(text)
                }
            }
        })

        // The adapter is created before the observers because their handlers write to it.
        initAdapter()

        observeViewModel()

        // Content is shown straight away. In this code the action card is requested only from the
        // StateView callback.
        loadingHelper?.showContent()

        // An RxBus refresh event of type 7 closes this screen; the subscription is released in
        // onDestroy.
        eventSubscription = RxBus.getInstance().subscribe(RxRefreshModel::class.java,
                object : Action1<RxRefreshModel> {
                    override fun call(rxRefreshModel: RxRefreshModel) {
                        when (rxRefreshModel.type) {
                            7 -> {
                                finish()
                            }
                        }
                    }
                })
    }

    private fun initAdapter() {
        recyclerView = findViewById(R.id.wy_activity_ai_cs_content)
        // Callback codes: 1 is a card button, 2 is positive feedback, and 3 is negative feedback
        // followed by a hand-off to human service.
        adapter = AICustomerServiceAdapter(recyclerView, object : OnResultListener {
            override fun onResult(i: Int, s: String?, data: Any?) {
                // While a request is in flight, every action is dropped and a waiting toast is
                // shown instead.
                if (viewModel!!.isLoading) {
                    ToastHelper.getInstance().show("客服助理疯狂思考中，请等待。")
                    return
                }
                when (i) {
                    1 -> {
                        if (data is AICustomerServiceBtn) {
                            currentBtn = data
                            // Node codes that open another screen return without sending anything.
                            // The address change waits for request code 1, and any other code
                            // falls through to submitRequest.
                            when (data.node_code) {
                                "O1_CHANGE_ADDRESS" -> {
                                    AddressManageActivity.startForResult(this@AICustomerServiceActivity, 1)
                                    return
                                }
                                "O1_AFTER_SALE" -> {
                                    // After-sale reads order_no from the button's own request
                                    // JSON.
                                    val json = JsonHelper.parseJsonObject(data.request)
                                    ChooseServiceActivity.start(this@AICustomerServiceActivity, Utils.getJsonString(json, "order_no"))
                                    return
                                }
                                "O5_AFTER_SALE" -> {
                                    val json = JsonHelper.parseJsonObject(data.request)
                                    ChooseServiceActivity.start(this@AICustomerServiceActivity, Utils.getJsonString(json, "order_no"))
                                    return
                                }

                                "CUSTOMER_SRV" -> {
                                    // Passes the product fields and a link built from the uid,
                                    // messageId, period id and order number, then closes the
                                    // screen. Kotlin string concatenation writes any null value
                                    // into the link as "null".
                                    CustomerServiceHelper.startCustomerService(
                                            this@AICustomerServiceActivity,
                                            currentBean?.goods_data?.title,
                                            currentBean?.goods_data?.brief,
                                            currentBean?.goods_data?.price,
                                            currentBean?.goods_data?.cover,
                                            LinkHelper.format(PageRouter.buildPath(42, "uid=" + UserInfoManager.getUid() +
                                                    "&from_assistant=1&message_id=" + messageId +
                                                    "&id=" + currentBean?.goods_data?.period_id +
                                                    "&order_no=" + currentBean?.goods_data?.order_no)),
                                            "1",
                                            orderNo = currentBean?.goods_data?.order_no
                                    )
                                    finish()
                                    return
                                }
                            }

                            // Any other node code sends the button's request as it is.
                            submitRequest()
                        }
                    }

                    2 -> {
                        viewModel?.submitFeedback(messageId, true)
                    }
                    // Negative feedback is recorded, then the user is handed to human service with
                    // the same link as CUSTOMER_SRV, and the screen closes.
                    3 -> {
                        viewModel?.submitFeedback(messageId, false)
                        CustomerServiceHelper.startCustomerService(
                            this@AICustomerServiceActivity,
                            currentBean?.goods_data?.title,
                            currentBean?.goods_data?.brief,
                            currentBean?.goods_data?.price,
                            currentBean?.goods_data?.cover,
                            LinkHelper.format(PageRouter.buildPath(42, "uid=" + UserInfoManager.getUid() +
                                    "&from_assistant=1&message_id=" + messageId +
                                    "&id=" + currentBean?.goods_data?.period_id +
                                    "&order_no=" + currentBean?.goods_data?.order_no)),
                            "1",
                            orderNo = currentBean?.goods_data?.order_no
                        )
                        finish()
                    }
                }
            }
        })

        // Only these two image views report child clicks.
        adapter?.addChildClickViewIds(R.id.wy_adapter_ai_cs2_img_1,
                R.id.wy_adapter_ai_cs2_img_2)

        adapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = adapter.getItem(position)
                if (item is AICustomerServiceBean) {
                    when (item.itemType) {
                        // Only item types 2 and 22 open the image preview.
                        2,
                        22 -> {
                            previewImages(view, item)
                        }
                    }
                }
            }
        })
    }

    /**
     * Both image views open the same URL list: img_2 starts at index 1 and img_1 at index 0.
     * Example: with three URLs, tapping img_2 opens the preview on the second picture. A null URL
     * becomes an empty path, and a null or empty list opens nothing.
     */
    private fun previewImages(view: View, item: AICustomerServiceBean) {
        when (view.id) {
            R.id.wy_adapter_ai_cs2_img_2 -> {
                val urlList = item.image?.url
                if (urlList != null
                        && urlList.isNotEmpty()) {
                    val pictureList: ArrayList<ChoosePictureInfoBean> = ArrayList()
                    for (url in urlList) {
                        val bean = ChoosePictureInfoBean(path = url ?: "", isVideo = false)
                        pictureList += bean
                    }

                    PicturePreviewActivity.start(view.context, pictureList, 1, false, true)
                }
            }
            R.id.wy_adapter_ai_cs2_img_1 -> {

                val urlList = item.image?.url
                if (urlList != null
                        && urlList.isNotEmpty()) {
                    val pictureList: ArrayList<ChoosePictureInfoBean> = ArrayList()
                    for (url in urlList) {
                        val bean = ChoosePictureInfoBean(path = url ?: "", isVideo = false)
                        pictureList += bean
                    }

                    PicturePreviewActivity.start(view.context, pictureList, 0, false, true)
                }
            }
        }
    }

    private fun observeViewModel() {
        // The view model is scoped to the activity. The viewModel field is assigned only after
        // every observer is registered.
        val viewModel2 = ViewModelProvider(this).get(AICustomerServiceViewModel::class.java)
        viewModel2.keyboardEvent.observe(this, object : Observer<BaseModel<Any?>> {
            override fun onChanged(ignored: BaseModel<Any?>) {
                // On keyboard open the list jumps to position 0, the newest message in this
                // reversed list.
                recyclerView?.scrollToPosition(0)
            }
        })
        viewModel2.actionCard.observe(this, object : Observer<BaseModel<AICustomerServiceM>> {
            override fun onChanged(data: BaseModel<AICustomerServiceM>) {
                handleChatResult(data)
            }
        })
        viewModel2.chatReply.observe(this, object : Observer<BaseModel<AICustomerServiceM>> {
            override fun onChanged(data: BaseModel<AICustomerServiceM>) {
                handleCreateResultList(data)
            }
        })
        viewModel2.history.observe(this, object : Observer<BaseModel<AICustomerServiceHistoryM>> {
            override fun onChanged(data: BaseModel<AICustomerServiceHistoryM>) {
                handleHistoryResult(data)
            }
        })
        // While loading, the send button is disabled and the title shows the typing text; the
        // normal title comes back afterwards.
        viewModel2.loading.observe(this, object : Observer<Boolean> {
            override fun onChanged(loading: Boolean) {
                loading?.let {
                    findViewById<View>(R.id.wy_activity_ai_cs_send)!!.isEnabled = !loading

                    if (loading) {
                        setupTitleBar(R.id.wy_activity_ai_cs_title, "正在输入中...")
                    } else {
                        setupTitleBar(R.id.wy_activity_ai_cs_title, "客服助理")
                    }
                }
            }
        })
        viewModel = viewModel2
    }

    /**
     * Success needs error_code 0 and a non-empty result. Anything else makes the StateView show a
     * request error. The first item becomes currentBean.
     */
    private fun handleChatResult(data: BaseModel<AICustomerServiceM>) {
        if (data.error_code == 0) {
            val result = data.data?.result
            if (result != null
                    && result.isNotEmpty()) {
                loadingHelper?.dismiss()
                currentBean = result[0]
                messageId = data.data?.message_id
                adapter?.updateData(false, result)
                return
            }
        }
        loadingHelper?.showRequestError()
    }

    private fun handleHistoryResult(data: BaseModel<AICustomerServiceHistoryM>) {
        // The refresh is finished first whatever the outcome. A non-zero error code shows nothing
        // more.
        refreshLayout?.finishRefresh()
        if (data.error_code == 0) {
            val list = data.data?.list
            if (list != null
                    && list.isNotEmpty()) {
                // The last entry's id becomes the cursor for the next older page.
                messageId = list.lastOrNull()?.message_id

                val resultList = arrayListOf<AICustomerServiceBean>()
                list.forEach { item ->
                    if (item != null) {
                        // Each entry's response is parsed and reversed to match the list's
                        // reversed order, and every record gets the entry's is_mask. Any
                        // quick_text is then added as a separate text item. An entry whose
                        // response parses to nothing is skipped, quick_text included.
                        val result = Utils.parseResponseList(item.response)
                        if (result != null
                                && result.isNotEmpty()) {
                            result.reverse()
                            val mineStatusResult = ArrayList<AICustomerServiceBean>(result.size)
                            result.forEach { rec ->
                                rec.is_mask = item.is_mask
                                mineStatusResult += rec
                            }
                            resultList += mineStatusResult
                            if (!item.quick_text.isNullOrEmpty()) {
                                resultList += AICustomerServiceBean(
                                        "text",
                                        AICustomerServiceText(item.quick_text)
                                )
                            }
                        }
                    }
                }

                adapter?.updateData(true, resultList, true, false)
            } else {
                // An empty or missing list means there is no older history, and a toast says so.
                ToastHelper.getInstance().show("没有更多历史记录了")
            }
        }
    }

    private fun handleCreateResultList(data: BaseModel<AICustomerServiceM>) {
        // The dialog is hidden and loading is reset before error_code is checked, so a failed
        // reply also unblocks input; on failure nothing is added.
        loadingHelper2?.hide()

        viewModel?.resetLoading()

        if (data.error_code == 0) {
            // A missing data or result adds an empty list.
            val result: List<AICustomerServiceBean> = if (data.data == null
                    || data.data!!.result == null) {
                arrayListOf()
            } else {
                data.data!!.result!!
            }
            // messageId is taken from a reply only if the action card did not already set it.
            if (messageId.isNullOrEmpty()) {
                messageId = data.data?.message_id
            }
            adapter?.updateData(true, result)
        }
    }

    private fun submitRequest(addressId: String? = null) {
        // Nothing is echoed when the button has no quick_text.
        if (currentBtn?.quick_text?.isNotEmpty() == true) {
            // The button's quick_text is shown as the user's own message before the request is
            // sent, at the bottom of the chat (index 0 of the reversed list).
            adapter?.updateData(true, listOf(
                    AICustomerServiceBean(
                            "text",
                            AICustomerServiceText(currentBtn!!.quick_text)
                    )
            ), mask = true)
        }

        loadingHelper2 = LoadingDialog.create(loadingHelper2, this)
        // Mode 2 marks a button request, while sendText uses 1. The button's request JSON is
        // parsed afresh on each call, and address_id is added only when it comes from address
        // selection.
        viewModel?.sendRobotMessage(loadingHelper2, 2,
                JsonHelper.fromJson2(currentBtn?.request, JsonObject::class.java)?.apply {
                    if (addressId != null) {
                        addProperty("address_id", addressId)
                    }
                }, currentBtn?.quick_text)
    }

    private fun sendText(
            inputText: String?
    ) {
        // The input is cleared before the text is echoed into the list, at its bottom.
        inputEdit?.setText(null)

        adapter?.updateData(true, listOf(
                AICustomerServiceBean(
                        "text",
                        AICustomerServiceText(inputText)
                )
        ), mask = true)

        loadingHelper2 = LoadingDialog.create(loadingHelper2, this)
        // A period screen (type "1") sends request type 2 with onsale_status and period_id, and an
        // order screen (type "2") sends type 1 with order_status and order_no. Any other type
        // sends an empty object.
        viewModel?.sendRobotMessage(loadingHelper2, 1,
                JsonObject().apply {
                    when (type) {
                        "1" -> {
                            addProperty("type", 2)
                            addProperty("status", currentBean?.goods_data?.onsale_status)
                            addProperty("period_id", currentBean?.goods_data?.period_id)
                        }
                        "2" -> {
                            addProperty("type", 1)
                            addProperty("status", currentBean?.goods_data?.order_status)
                            addProperty("order_no", currentBean?.goods_data?.order_no)
                        }
                    }
                }, inputText)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 1 comes back from the address picker. If the result has no
        // AddressManageBean, or its id is blank, nothing is sent; otherwise currentBtn is
        // resubmitted with that address id.
        when (requestCode) {
            1 -> {
                val item = data?.getSerializableExtra("item")
                if (item is AddressManageBean) {
                    if (item.id.isNullOrEmpty()) {
                        return
                    }

                    submitRequest(item.id)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the RxBus subscription made in initView2.
        RxBus.getInstance().unsubscribe(eventSubscription)
    }
}
