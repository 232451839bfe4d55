package app.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MyOrderAdapter
import app.adapter.YourLoveAdapter
import app.cache.UserPrefs
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.dialog.OrderPopups
import app.dialog.ShareDialog
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.RxBus
import app.util.SchemeRouter
import app.util.SupportChat
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.OrderViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.AfterServiceInfoActivity
import com.pelsalix.rouge.activity.CashierActivity
import com.pelsalix.rouge.activity.ChooseServiceActivity
import com.pelsalix.rouge.activity.LogisticsInfoActivity
import com.pelsalix.rouge.activity.OrderInfoActivity
import com.pelsalix.rouge.activity.PostInfoActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.SearchActivity
import com.pelsalix.rouge.activity.SendWineAuctionActivity
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.GoodRecommendListM
import com.pelsalix.rouge.model.MyOrderFragmentBean
import com.pelsalix.rouge.model.MyOrderFragmentM
import com.pelsalix.rouge.model.OrderPersonInfoM
import com.pelsalix.rouge.model.RepurchaseStatisticsM
import com.pelsalix.rouge.model.ShareM
import kotlin.properties.Delegates

class MyOrderFragment : BaseFragment() {
    private var type: Int by Delegates.notNull()
    private var from: Int by Delegates.notNull()

    private var pageNum = 1
    private var orderAdapter: MyOrderAdapter? = null

    //猜你喜欢
    private var recommendAdapter: YourLoveAdapter? = null
    private var emptyView: View? = null

    private var refreshLayout: SmartRefreshLayout? = null
    private var viewModel: OrderViewModel? = null
    private var loadingDialog: LoadingDialog? = null
    private var cancelDialog: Dialog? = null
    private var confirmDialog: Dialog? = null
    private var deliverDialog: Dialog? = null

    //猜你喜欢
    private var footerView: View? = null
    private var recommendList: View? = null
    private var clickedPosition = 0
    private var recommendGoods: MutableList<GoodRecommendListM>? = null
    override fun createContentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        type = Utils.getBundleInt(arguments, "type")
        from = Utils.getBundleInt(arguments, "from")
        return inflateLayout(R.layout.wy_fragment_my_order, inflater, parent, savedInstanceState)
    }

    private var sharePopup: ShareDialog? = null

    override fun loadData() {
        val rabbitNumber = Utils.getBundleString(arguments, "rabbitNumber")
        //加载区域
        loadingHelper = StateView(
            view?.findViewById<View>(R.id.wy_fragment_mo_2),
            object : ResultCallback {
                override fun onResult(
                    requestId: Int,
                    requestType: String?,
                    result: Any?
                ) {
                    if (recommendGoods.isNullOrEmpty()) {
                        refreshRecommend()
                    } else {
                        loadOrders(false)
                    }
                }
            })


        //刷新区域
        refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.wy_fragment_mo_0)?.apply {
            ViewHelper.setupRefreshHeader(this, 1)
            setOnRefreshListener { refreshRecommend() }
        }

        //列表区域
        MyOrderAdapter(view?.findViewById<RecyclerView>(R.id.wy_fragment_mo_1), rabbitNumber).apply {
            loadMoreModule.loadMoreView = LoadMoreFooter()
            loadMoreModule.setOnLoadMoreListener { loadOrders(true) }
            addChildClickViewIds(
                R.id.wy_adapter_mo_14, R.id.wy_adapter_mo_12,
                R.id.wy_adapter_mo_11, R.id.wy_adapter_mo_13
            )
            setOnItemChildClickListener { _, view, position ->
                clickedPosition = position
                val item = getItem(position)
                if (item !is MyOrderFragmentBean) return@setOnItemChildClickListener
                onOrderButtonClick(view, item)
            }
            setOnItemClickListener { _, _, position ->
                clickedPosition = position
                val item = getItem(position)
                if (item !is MyOrderFragmentBean) return@setOnItemClickListener
                if (item.status == "8") {
                    if (item.group_status == "3") {
                        OrderInfoActivity.LAUNCHER.start(this@MyOrderFragment.context, item.order_no)
                    } else {
                        AfterServiceInfoActivity.STARTER.start(this@MyOrderFragment.context, item)
                    }
                } else if (type == 6 && item.after_sale_status == "2") {
                    AfterServiceInfoActivity.STARTER.start(this@MyOrderFragment.context, item)
                } else if (item.order_type != null && item.order_type == "11") {
                    SchemeRouter.instance.openAuctionOrderDetail(this@MyOrderFragment.context, item.order_no)
                } else {
                    OrderInfoActivity.LAUNCHER.start(this@MyOrderFragment.context, item.order_no)
                }
            }
        }.also {
            orderAdapter = it
        }
        //空布局
        emptyView = ViewHelper.createEmptyView(
            context,
            R.drawable.wy_empty_6,
            ""
        )?.also {
            orderAdapter?.addFooterView(it)
        }
        if (from != 1) {
            emptyView?.visibility = View.GONE
        }
        //猜你喜欢区域
        YourLoveAdapter().apply {
            setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as GoodRecommendListM?
                if (item != null) {
                    SchemeRouter.instance.openGoodsDetail(this@MyOrderFragment.context, item.id)
                }
            }
        }.also {
            recommendAdapter = it
        }
        footerView = View.inflate(context, R.layout.wy_footer_your_love, null).also {
            recommendList = it.findViewById<RecyclerView>(R.id.wy_footer_yl_1)?.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = recommendAdapter
            }
            orderAdapter?.addFooterView(it)
        }


        //viewModel区域
        viewModel = ViewModelProvider(this).get(OrderViewModel::class.java).apply {
            orderList.observe(this@MyOrderFragment, object :
                Observer<BaseModel<MyOrderFragmentM>> {
                override fun onChanged(resultM: BaseModel<MyOrderFragmentM>) {
                    val adapter = orderAdapter
                    if (adapter?.loadMoreModule?.isLoading == true) {//加载更多
                        if (resultM?.error_code == 0) {
                            val myOrderFragmentM = resultM.data
                            val list = myOrderFragmentM?.list
                            if (list.isNullOrEmpty()) {
                                orderAdapter?.loadMoreModule?.loadMoreEnd(true)
                                showRecommendState()
                            } else {
                                pageNum++
                                orderAdapter?.addData(list.filterNotNull())
                                orderAdapter?.loadMoreModule?.loadMoreComplete()
                            }
                        } else {
                            orderAdapter?.loadMoreModule?.loadMoreFail()
                        }
                    } else {//刷新
                        refreshLayout?.finishRefresh()
                        loadingDialog?.dismissLoading()
                        if (resultM?.error_code == 0) {
                            loadingHelper?.showSuccess()
                            val myOrderFragmentM = resultM.data
                            orderAdapter?.setList(myOrderFragmentM?.list?.filterNotNull())
                            val list = myOrderFragmentM?.list
                            if (list.isNullOrEmpty()) {
                                emptyView?.visibility = View.VISIBLE
                                showRecommendState()
                            } else {
                                emptyView?.visibility = View.GONE
                            }
                        } else {
                            loadingHelper?.showRequestError()
                        }
                    }
                }
            })
            deleteResult.observe(this@MyOrderFragment, object : Observer<BaseModel<Any>> {
                override fun onChanged(resultM: BaseModel<Any>) {
                    loadingDialog?.dismissLoading()
                    if (resultM?.error_code == 0) {
                        val item = orderAdapter?.data?.getOrNull(clickedPosition)
                        if (item?.status == "0") {
                            ToastUtil.getLazyInstance().showLiked("")
                            applyOrderAction(6)
                        } else {
                            ToastUtil.getLazyInstance().showLiked("")
                            applyOrderAction(1)
                        }
                    }
                }
            })

            confirmReceiptResult.observe(this@MyOrderFragment, object : Observer<BaseModel<Any>> {
                override fun onChanged(resultM: BaseModel<Any>) {
                    loadingDialog?.dismissLoading()
                    if (resultM?.error_code == 0) {
                        ToastUtil.getLazyInstance().showLiked("")
                        applyOrderAction(3)
                    }
                }
            })

            orderDetail.observe(this@MyOrderFragment, object : Observer<BaseModel<OrderPersonInfoM>> {
                override fun onChanged(resultM: BaseModel<OrderPersonInfoM>) {
                    loadingDialog?.dismissLoading()
                    if (resultM?.error_code == 0) {
                        val orderPersonInfoM = resultM.data
                        if (orderPersonInfoM?.status == null || orderPersonInfoM.status != 0) {
                            ToastUtil.getLazyInstance().showOn("该订单支付已超时")
                            loadingHelper?.showContent()
                        } else {
                            if (orderPersonInfoM.order_type == "11") {
                                CashierActivity.LAUNCHER.launch(
                                    requireContext(),
                                    "",
                                    orderPersonInfoM.order_no
                                )
                            } else {
                                CashierActivity.LAUNCHER.launch(
                                    requireContext(),
                                    "",
                                    orderPersonInfoM.order_no
                                )
                            }
                        }
                    }
                }
            })
            shipResult.observe(this@MyOrderFragment, object : Observer<BaseModel<Any>> {
                override fun onChanged(resultM: BaseModel<Any>) {
                    loadingDialog?.dismissLoading()
                    if (resultM?.error_code == 0) {
                        ToastUtil.getLazyInstance().showLiked("")
                        applyOrderAction(2)
                    }
                }
            })
            recommendList.observe(this@MyOrderFragment, object :
                Observer<BaseModel<List<GoodRecommendListM>>> {
                override fun onChanged(listM: BaseModel<List<GoodRecommendListM>>) {
                    if (listM?.error_code == 0) {
                        recommendGoods = listM.data?.toMutableList()
                        if (from == 1) {
                            refreshLayout?.finishRefresh()
                            loadingHelper?.showSuccess()
                            if (getSearchKeyword().isEmpty()) {
                                showRecommendState()
                            } else {
                                reloadFirstPage()
                            }
                        } else {
                            loadOrders(false)
                        }
                    } else {
                        refreshLayout?.finishRefresh()
                        loadingHelper?.showRequestError()
                    }
                }
            })
            repurchaseStats.observe(this@MyOrderFragment, object :
                Observer<BaseModel<RepurchaseStatisticsM>> {
                override fun onChanged(resultM: BaseModel<RepurchaseStatisticsM>) {
                    loadingDialog?.dismissLoading()
                    if (resultM?.error_code == 0) {
                        val result = resultM.data
                        if (result?.rid.isNullOrEmpty()) {
                            SchemeRouter.instance.openGoodsDetail(
                                context,
                                resultM.data?.id
                            )
                            return
                        }
                        DialogFactory.showBuyOnceOrderDialog(
                            context,
                            object : ResultCallback {
                                override fun onResult(
                                    requestId: Int,
                                    requestType: String?,
                                    result: Any?
                                ) {
                                    if (requestId == 1) {//加入心愿单
                                        loadingDialog = LoadingDialog.create(loadingDialog, context)
                                        viewModel?.addShelfReminder(loadingDialog, resultM?.data?.rid)
                                    } else if (requestId == 2) {//联系客服
                                        val item = orderAdapter?.getItem(clickedPosition)
                                        val goodsInfo = item?.goodsInfo
                                        val orderInfoGoodBean =
                                            if (!goodsInfo.isNullOrEmpty()) goodsInfo[0] else null
                                        orderInfoGoodBean ?: return
                                        SupportChat.instance.startConsult(
                                            context,
                                            orderInfoGoodBean.goods_title,
                                            "我已购买过该商品，请问还有货么？",
                                            orderInfoGoodBean.package_price,
                                            Utils.prefixBaseUrl(orderInfoGoodBean.goods_img),
                                            SchemeRouter.instance.buildWebUrl(12, "${orderInfoGoodBean.period}"),
                                            "1"
                                        )
                                    }
                                }
                            })
                    }
                }
            })
            shelfReminder.observe(this@MyOrderFragment, object : Observer<BaseModel<Any>> {
                override fun onChanged(resultM: BaseModel<Any>) {
                    loadingDialog?.dismissLoading()
                    if (resultM?.error_code == 0) {
                        DialogFactory.showWishListAddedDialog(context)
                    }
                }
            })
        }
        //点击事件区域
        listener = (object : ResultCallback {
            override fun onResult(requestId: Int, requestType: String?, result: Any?) {
                if (loadingHelper?.isLoading() == true) return
                when (requestId) {
                    0 -> reloadFirstPage()
                    1 -> requireLoginThenLoad(true)
                    2 -> applyOrderAction(1)
                    3 -> requireLoginThenLoad(false)
                    4 -> applyOrderAction(4)
                }
            }
        })

        loadingHelper?.showContent()
    }

    private fun reloadFirstPage() {
        footerView?.visibility = View.GONE
        loadingDialog = LoadingDialog.create(loadingDialog, context)
        pageNum = 1
        viewModel?.loadOrderListChecked(loadingDialog, 1, "$type", getSearchKeyword())
        pageNum++
    }

    private fun showRecommendState() {
        footerView?.visibility = View.VISIBLE
        recommendAdapter?.setList(recommendGoods)
        if (recommendGoods.isNullOrEmpty()) {
            recommendList?.visibility = View.GONE
        } else {
            recommendList?.visibility = View.VISIBLE
        }
    }

    private fun requireLoginThenLoad(showLoading: Boolean) {
        if (UserPrefs.instance.isLogin) {
            loadingHelper?.showContent(false, showLoading)
        } else {
            WyApplication.getInstance().dispatchPush(context, 0)
        }
    }

    private fun onOrderButtonClick(view: View, item: MyOrderFragmentBean) {
        if (view is TextView) {
            val value = view.text
            if ("" == value) {
                ChooseServiceActivity.LAUNCHER.launch(context, item.order_no)
            } else if ("" == value) {
                AfterServiceInfoActivity.STARTER.start(context, item)
            } else if ("" == value) {
                val goodNo =
                    Utils.parseGoodsInfo(item.goodsInfo).let { goods ->
                        if (goods.isNullOrEmpty()) null else goods[0].goods_img
                    }
                SchemeRouter.instance.openAuctionOrderEvaluate(
                    context,
                    item.order_no,
                    goodNo
                )
            } else if ("" == value) {
                val period =
                    Utils.parseGoodsInfo(item.goodsInfo)
                        .let { goods ->
                            if (goods.isNullOrEmpty()) null else goods[0].period
                        }
                PostInfoActivity.start(context, null, null, period = period)
            } else if ("" == value) {
                SchemeRouter.instance.openWineCommentSend(context, item.order_no)
                RxBus.getLazyInstance().postBuriedPoint(3, 7, 701000, 3)
            } else if ("" == value) {
                loadingDialog = LoadingDialog.create(loadingDialog, context)
                viewModel?.createRepurchase(loadingDialog, item.order_no)
            } else if ("" == value || "" == value) {
                showCancelOrDeleteDialog(item)
            } else if ("" == value) {
                openLogistics(item)
            } else if ("" == value) {
                sendOrderRequest(item)
            } else if ("" == value) {
                val goodNo =
                    Utils.parseGoodsInfo(item.goodsInfo).let { goods ->
                        if (goods.isNullOrEmpty()) null else goods[0].goods_img
                    }
                SchemeRouter.instance.shareBillPay(
                    activity,
                    goodNo,
                    item.order_no,
                )
            } else if ("" == value) {
                shareGroupBuy(item)
            } else if ("" == value) {
                remindDelivery(item)
            } else if ("" == value) {
                showDeliverDialog(item)
            } else if ("" == value) {
                showConfirmReceiptDialog(item)
            } else if ("" == value) {
                val goodsInfo = item.goodsInfo
                if (goodsInfo.isNullOrEmpty()) return
                val good = goodsInfo[0]
                SendWineAuctionActivity.openDraft(
                    context,
                    item.order_no,
                    good?.period,
                    good?.periods_type,
                    item.order_no,
                    good?.package_id,
                    item.payment_amount
                )
            } else if ("" == value) {
                val menus: List<String>? = item.wyMoreMenuList
                if (menus.isNullOrEmpty()) return
                OrderPopups.showContentMenu(
                    context,
                    view,
                    menus, object : ResultCallback {
                        override fun onResult(
                            requestId: Int,
                            requestType: String?,
                            result: Any?
                        ) {
                            when (requestType) {
                                "" -> {
                                    ChooseServiceActivity.LAUNCHER.launch(
                                        context,
                                        item.order_no
                                    )
                                }
                                "" -> {
                                    AfterServiceInfoActivity.STARTER.start(
                                        context,
                                        item
                                    )
                                }
                                "" -> {
                                    showCancelOrDeleteDialog(
                                        orderAdapter?.getItem(clickedPosition)
                                    )
                                }
                            }
                        }
                    }, -Utils.dpToPx(14f), -Utils.dpToPx(4f))
            }
        }
    }

    private fun getSearchKeyword(): String {
        val currentActivity = activity
        return if (currentActivity is SearchActivity) currentActivity.inputText else ""
    }

    private fun loadOrders(showLoading: Boolean) {
        if (showLoading) {
            viewModel?.loadOrderList(pageNum, "$type", getSearchKeyword())
        } else {
            pageNum = 1
            viewModel?.loadOrderList(1, "$type", getSearchKeyword())
            pageNum++
        }
    }

    private fun refreshRecommend() {
        footerView?.visibility = View.GONE
        viewModel?.loadRecommendList()
    }

    private fun applyOrderAction(successButtonId: Int) {
        val data = orderAdapter?.data
        if (data.isNullOrEmpty()) return
        if (clickedPosition < 0 || clickedPosition >= data.size) return
        when (successButtonId) {
            1 -> {//删除
                orderAdapter?.removeAt(clickedPosition)
                updateEmptyView()
            }
            2 -> {//发货
                val adapter = orderAdapter
                if (adapter == null) return
                val item = adapter.getItem(clickedPosition)
                item?.status = "1"
                adapter.notifyItemChanged(clickedPosition)
            }
            3 -> {//确认收货
                if (type == 0) {
                    val adapter = orderAdapter
                    if (adapter == null) return
                    val item = adapter.getItem(clickedPosition)
                    item?.status = "3"
                    adapter.notifyItemChanged(clickedPosition)
                } else {
                    orderAdapter?.removeAt(clickedPosition)
                    updateEmptyView()
                }
            }
            4 -> {//评价
                val adapter = orderAdapter
                if (adapter == null) return
                val item = adapter.getItem(clickedPosition)
                item?.is_comment = "1"
                adapter.notifyItemChanged(clickedPosition)
            }
            6 -> {//取消订单
                val adapter = orderAdapter
                if (adapter == null) return
                val item = adapter.getItem(clickedPosition)
                item?.status = "4"
                adapter.notifyItemChanged(clickedPosition)
            }
        }
    }

    private fun updateEmptyView() {
        val collection = orderAdapter?.data
        if (collection.isNullOrEmpty()) {
            emptyView?.visibility = View.VISIBLE
        } else {
            emptyView?.visibility = View.GONE
        }
    }

    private fun openLogistics(item: MyOrderFragmentBean) {
        LogisticsInfoActivity.LAUNCHER.launch(
            context,
            item.goodsInfo?.let { if (it.isNullOrEmpty()) null else it[0]?.goods_img },
            item.express_number,
            item.express_type,
            "${item.wyStatusName}",
            item.delivery_person_name,
            item.delivery_person_phone
        )
    }

    private fun shareGroupBuy(item: MyOrderFragmentBean) {
        val goodsInfo = item.goodsInfo
        val orderInfoGoodBean =
        if (goodsInfo.isNullOrEmpty()) null else goodsInfo[0]
        val shareM = ShareM(
            "1",
            "3",
            "拼团中，还差${item.group_last_num}",
            null,
            item.group_share_url,
            orderInfoGoodBean?.goods_img,
            SchemeRouter.instance.miniAppIdC,
            SchemeRouter.instance.buildPagePath(1,"${orderInfoGoodBean?.period}&groupId=${item.group_id}")

        )
        sharePopup = ShareDialog.share(sharePopup, activity, shareM)
    }

    private fun sendOrderRequest(item: MyOrderFragmentBean) {
        loadingDialog = LoadingDialog.create(loadingDialog, context)
        viewModel?.loadOrderDetail(loadingDialog, item.order_no)
    }

    private fun remindDelivery(item: MyOrderFragmentBean) {
        if (!Utils.isNetworkAvailable()) return
        val currentTime = System.currentTimeMillis()
        val nextDate =
            Utils.parseDateTime(item.predict_time)
        val nextTime = nextDate?.time ?: 0L
        if (currentTime <= nextTime) {
            ToastUtil.getLazyInstance().showOn("您的订单处于正常时效内，请耐心等待~")
        } else {
            ToastUtil.getLazyInstance().showOn("已催促仓库尽快发货，请耐心等待~")
        }
    }

    private fun showConfirmReceiptDialog(item: MyOrderFragmentBean) {
        confirmDialog = DialogFactory.showTwoButtonDialog(
            confirmDialog, context,
            "是否确认收货", "", "",
            object : ResultCallback {
                override fun onResult(requestId: Int, requestType: String?, result: Any?) {
                    if (requestId == 1) {
                        loadingDialog = LoadingDialog.create(loadingDialog, context)
                        viewModel?.confirmReceipt(loadingDialog, item.order_no)
                    }
                    confirmDialog = null
                }
            }
        )
    }

    private fun showCancelOrDeleteDialog(item: MyOrderFragmentBean?) {
        val order = item ?: return
        if (order.status == "0") {//取消
            cancelDialog =
                DialogFactory.showTwoButtonDialog(
                    cancelDialog,
                    context,
                    "是否取消该订单?",
                    "",
                    "",
                    object : ResultCallback {
                        override fun onResult(requestId: Int, requestType: String?, result: Any?) {
                            if (requestId == 1) {
                                loadingDialog =
                                    LoadingDialog.create(loadingDialog, context)
                                viewModel?.deleteOrder(loadingDialog, order.order_no, true)
                            }
                            cancelDialog = null
                        }
                    }
                )
        } else {//删除
            cancelDialog = DialogFactory.showTwoButtonDialog(
                cancelDialog,
                context,
                "是否删除该订单?",
                "", "",
                object : ResultCallback {
                    override fun onResult(requestId: Int, requestType: String?, result: Any?) {
                        if (requestId == 1) {
                            loadingDialog =
                                LoadingDialog.create(loadingDialog, context)
                            viewModel?.deleteOrder(loadingDialog, order.order_no, false)
                        }
                        cancelDialog = null
                    }
                }
            )
        }
    }

    private fun showDeliverDialog(item: MyOrderFragmentBean) {
        deliverDialog = DialogFactory.showTitledDialog(
            deliverDialog, context,
            Utils.getStringRes(R.string.wy_deliver_good), "", "",
            object : ResultCallback {
                override fun onResult(requestId: Int, requestType: String?, result: Any?) {
                    if (requestId == 1) {
                        loadingDialog = LoadingDialog.create(loadingDialog, context)
                        viewModel?.shipStock(loadingDialog, item.order_no, item.order_type)
                    }
                    deliverDialog = null
                }
            }
        )
    }

    companion object {
        val factory get() = this

        fun newInstance(
            type: Int,
            from: Int = 0, rabbitNumber: String? = null
        ): MyOrderFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("from", from)
            if (!rabbitNumber.isNullOrEmpty()) {
                bundle.putString("rabbitNumber", rabbitNumber)
            }
            val fragment = MyOrderFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
