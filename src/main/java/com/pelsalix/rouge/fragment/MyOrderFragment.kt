/*
 * Shows a paged list of orders of one type, with a recommended-goods list in a footer under it,
 * and lets the user act on each order from its row buttons. initData builds both adapters and
 * subscribes to every LiveData of MyOrderFragmentVM. Loading starts with the recommendations
 * (getData5). Their result either shows them at once, or runs a search when from is 1, or else
 * asks for page 1 of orders (getData). Each row action records clickPosition before calling the
 * view model, and the matching observer later uses that index in changeData to patch or remove the
 * row. page and clickPosition are shared by the request methods and the observers.
 */
package com.pelsalix.rouge.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.AfterServiceInfoActivity
import com.pelsalix.rouge.activity.CashierActivity
import com.pelsalix.rouge.activity.ChooseServiceActivity
import com.pelsalix.rouge.activity.LogisticsInfoActivity
import com.pelsalix.rouge.activity.OrderInfoActivity
import com.pelsalix.rouge.activity.PostInfoActivity
import com.pelsalix.rouge.activity.SearchActivity
import com.pelsalix.rouge.activity.SendWineAuctionActivity
import com.pelsalix.rouge.adapter.MyOrderFragmentAdapter
import com.pelsalix.rouge.adapter.YourLoveAdapter
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.dialog.DialogUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.dialog.PopupWindowUtil
import com.pelsalix.rouge.dialog.ShareDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.GoodRecommendListM
import com.pelsalix.rouge.model.MyOrderFragmentBean
import com.pelsalix.rouge.model.MyOrderFragmentM
import com.pelsalix.rouge.model.OrderPersonInfoM
import com.pelsalix.rouge.model.RepurchaseStatisticsM
import com.pelsalix.rouge.model.ShareM
import com.pelsalix.rouge.utils.IntentToUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.QiYuUtil
import com.pelsalix.rouge.utils.RxBusUtil
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.MyOrderFragmentVM

import kotlin.properties.Delegates

class MyOrderFragment : BaseFragment() {
    private var yourLoveAdapter: YourLoveAdapter? = null
    private var emptyView: View? = null
    private var deleteOrderDialog: Dialog? = null
    private var deliverGoodsDialog: Dialog? = null
    private var goodsReceiptDialog: Dialog? = null
    private var shareDialog: ShareDialog? = null
    private var refreshLayout: SmartRefreshLayout? = null

    private var footerRView: View? = null
    private var footerView: View? = null
    private var loveData: List<GoodRecommendListM>? = null

    /**
     * Both are read from the arguments in getLayoutView; Delegates.notNull throws if either is
     * read before that. type is sent as the list filter and checked against 6 and 0; from equal to
     * 1 shows recommendations and the empty view without loading orders first.
     */
    private var type by Delegates.notNull<Int>()
    private var from by Delegates.notNull<Int>()
    /**
     * Index of the last tapped row, set before every action and read only when the view model
     * answers. A second tap before the reply changes which row the result is applied to.
     */
    var clickPosition: Int = 0//操作下标

    private var isFirst = true
    /**
     * Next page number to request. After a page-1 load it is 2, and a successful load-more raises
     * it again.
     */
    private var page=1

    var loadingDialog: LoadingDialog? = null
    var myAdapter: MyOrderFragmentAdapter? = null
    var vm: MyOrderFragmentVM? = null
    override fun getLayoutView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Read here, before any view exists, because initData and the observers rely on them.
        type = Utils.getArgumentIntExtra(arguments, "type")
        from = Utils.getArgumentIntExtra(arguments, "from")
        return inflaterView(R.layout.wy_fragment_my_order, inflater, container, savedInstanceState)
    }

    override fun initData() {
        val rabbitNumber = Utils.getArgumentStringExtra(arguments, "rabbitNumber")

        // Retry callback: if recommendations never arrived, restart from them, whose result then
        // loads orders; otherwise reload only page 1 of orders.
        setFirstLoadView(FirstLoadView(getView()?.findViewById(R.id.wy_fragment_mo_2), object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                if (loveData.isNullOrEmpty()) {
                    getRecommendListList()
                } else {
                    getData(false)
                }
            }
        }))
        refreshLayout = getView()?.findViewById(R.id.wy_fragment_mo_0)
        refreshLayout?.let {
            ViewUtil.initSmartRefreshLayout(it, 1)
            // Pull-to-refresh also restarts from the recommendations rather than the orders, so
            // both lists are fetched again.
            it.setOnRefreshListener { getRecommendListList() }
        }
        myAdapter = MyOrderFragmentAdapter(getView()?.findViewById(R.id.wy_fragment_mo_1),
            rabbitNumber
        )
        myAdapter?.let { adapter ->
            adapter.loadMoreModule.loadMoreView = MyBaseLoadMoreView()
            // Load-more asks for the current page; page is raised only in the getData observer on
            // success.
            adapter.loadMoreModule.setOnLoadMoreListener { getData(true) }

            // Only these four child views report clicks. clickChildItem then routes on the
            // TextView's text, not on the view id.
            adapter.addChildClickViewIds(
                R.id.wy_adapter_mo_14, R.id.wy_adapter_mo_12, R.id.wy_adapter_mo_11,
                R.id.wy_adapter_mo_13
            )
            adapter.setOnItemChildClickListener { a: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int ->
                clickPosition = i
                val item = a.getItem(i)
                if (item is MyOrderFragmentBean) {
                    clickChildItem(view, item)
                }
            }
            // Row tap routing. Example: status "8" with group_status "3" opens order info, and any
            // other group_status opens after-sale info. Example: status "1" with type 6 and
            // after_sale_status "2" opens after-sale info. Otherwise order_type "11" opens a web
            // page, and every other order opens order info.
            adapter.setOnItemClickListener { a: BaseQuickAdapter<*, *>, _: View, i: Int ->
                clickPosition = i
                val item = a.getItem(i)
                if (item is MyOrderFragmentBean) {
                    if (item.status == "8") {
                        if (item.group_status == "3") {
                            OrderInfoActivity.intentTo(
                                context, item.order_no
                            )
                        } else {
                            AfterServiceInfoActivity.intentTo(context, item)
                        }
                    } else {
                        if (type == 6 && item.after_sale_status == "2") {
                            AfterServiceInfoActivity.intentTo(context, item)
                        } else {
                            when (item.order_type) {
                                "11" -> IntentToUtil.intentWeb33(context, item.order_no)
                                else -> OrderInfoActivity.intentTo(context, item.order_no)
                            }
                        }
                    }
                }
            }
        }
        // Added as a footer before the recommendation footer, so it sits above it. It stays hidden
        // at start unless from is 1.
        emptyView = ViewUtil.getFooterEmptyView(
            context, R.drawable.wy_empty_6, "暂无订单"
        )
        if (emptyView != null) {
            myAdapter?.addFooterView(emptyView!!)
        }
        if (from != 1) {
            emptyView?.visibility = View.GONE
        }
        yourLoveAdapter = YourLoveAdapter()
        yourLoveAdapter!!.setOnItemClickListener { a: BaseQuickAdapter<*, *>, _: View?, i: Int ->
            (a.getItem(i) as GoodRecommendListM?)?.let {
                IntentToUtil.intentWeb12(context, it.id)
            }
        }

        // The footer holds its own RecyclerView for recommendations. footerRView keeps that list
        // so it can be hidden alone while the footer stays visible.
        footerView = View.inflate(context, R.layout.wy_footer_your_love, null)!!
        val recyclerView: RecyclerView? = footerView?.findViewById(R.id.wy_footer_yl_1)
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = yourLoveAdapter
        }
        footerRView = recyclerView
        myAdapter?.addFooterView(footerView!!)

        vm = ViewModelProvider(this).get(MyOrderFragmentVM::class.java)
        vm!!.getData().observe(this) { t: BaseModel<MyOrderFragmentM>? ->
            if (myAdapter?.loadMoreModule?.isLoading == true) {
                if (t?.error_code == 0) {
                    val list = t.data?.list
                    if (list.isNullOrEmpty()) {
                        myAdapter?.loadMoreModule?.loadMoreEnd(true)
                        setRecommendListList()
                    } else {
                        // Example: page 1 loaded leaves page at 2; load-more requests page 2, and
                        // success here makes it 3.
                        page++
                        myAdapter?.addData(list)
                        myAdapter?.loadMoreModule?.loadMoreComplete()
                    }
                } else {
                    myAdapter?.loadMoreModule?.loadMoreFail()
                }
                return@observe
            }

            // Any other reply is a first load, a refresh or a search: stop the refresh spinner and
            // the loading dialog, then replace the whole list.
            refreshLayout?.finishRefresh()
            loadingDialog?.dismiss()
            if (t?.error_code == 0) {
                getFirstLoadView()?.loadSuccess()

                val data = t.data
                myAdapter?.setList(data?.list)
                val l = data?.list
                if (l.isNullOrEmpty()) {
                    emptyView?.visibility = View.VISIBLE
                    // Recommendations are shown here only when the list is empty; for a full list
                    // they appear once load-more reaches the end.
                    setRecommendListList()
                } else {
                    emptyView?.visibility = View.GONE
                }
            } else {
                getFirstLoadView()?.loadFail()
            }
        }

        // Delete and cancel share this reply. The status of the clicked row is read now: "0" is an
        // unpaid order that was cancelled, so changeData(6) marks it cancelled; any other status
        // means the row was deleted and is removed.
        vm!!.getData1().observe(this) { t: BaseModel<Any>? ->
            loadingDialog?.dismiss()
            if (t?.error_code == 0) {
                val status = myAdapter?.data?.getOrNull(clickPosition)?.status
                if (status == "0") {
                    ToastUtil.getInstance().showSubmit("取消")
                    changeData(6)
                } else {
                    ToastUtil.getInstance().showSubmit("删除")
                    changeData(1)
                }
            }
        }
        // Receipt confirmed, so changeData(3) updates or removes the row depending on type.
        vm!!.getData2().observe(this) { t: BaseModel<Any>? ->
            loadingDialog?.dismiss()
            if (t?.error_code == 0) {
                ToastUtil.getInstance().showSubmit("确认收货")
                changeData(3)
            }
        }
        // Order details fetched for payment. Status 0 opens the cashier with mode "4" for
        // order_type "11" and "1" otherwise. Any other status shows a timeout toast and reloads
        // everything through the first-load view.
        vm!!.getData3().observe(this) { t: BaseModel<OrderPersonInfoM>? ->
            loadingDialog?.dismiss()
            if (t?.error_code == 0) {
                val data = t.data
                if (data?.status == 0) {
                    if (data.order_type == "11") {
                        CashierActivity.intentTo(
                            context,
                            "4",
                            data.order_no
                        )
                    } else {
                        CashierActivity.intentTo(
                            context,
                            "1",
                            data.order_no
                        )
                    }
                } else {
                    ToastUtil.getInstance().showToast("该订单支付已超时")
                    getFirstLoadView()?.firstLoad()
                }
            }
        }
        // Delivery notice accepted, so changeData(2) sets the row status to "1".
        vm!!.getData4().observe(this) { t: BaseModel<Any>? ->
            loadingDialog?.dismiss()
            if (t?.error_code == 0) {
                ToastUtil.getInstance().showSubmit("通知发货")
                changeData(2)
            }
        }

        // Recommendation reply. On failure only the refresh and the first-load view are closed,
        // and loveData keeps its old value, which decides what the retry callback does.
        vm!!.getData5().observe(this) { t: BaseModel<MutableList<GoodRecommendListM>>? ->
            if (t?.error_code != 0) {
                refreshLayout?.finishRefresh()
                getFirstLoadView()?.loadFail()
                return@observe
            }
            loveData = t.data

            // With from 1 the orders are not fetched here: recommendations are shown unless a
            // search key exists, in which case the search runs. In every other case this is where
            // page 1 of orders is requested.
            if (from == 1) {
                refreshLayout?.finishRefresh()
                getFirstLoadView()?.loadSuccess()
                if (getSearchKey().isEmpty()) {
                    setRecommendListList()
                } else {
                    searchData()
                }
            } else {
                getData(false)
            }
        }
        // Reply to "再来一单". An empty rid opens the goods web page by id. Otherwise a dialog offers
        // two options: option 1 calls saveperiodrepurchmsg with that rid and the reply lands on
        // getData7; option 2 opens a customer-service chat about the first goods of the clicked
        // row, and does nothing if the order has no goods.
        vm!!.getData6().observe(this) { t: BaseModel<RepurchaseStatisticsM>? ->
            loadingDialog?.dismiss()
            if (t?.error_code == 0) {
                val rwe = t.data
                if (rwe?.rid.isNullOrEmpty()) {
                    IntentToUtil.intentWeb12(context, rwe?.id)
                } else {
                    DialogUtil.showBuyOnceOrder(context, object : OnMyListener {
                        override fun back(type: Int, msg: String?, any: Any?) {
                            if (type == 1) {
                                loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
                                vm?.saveperiodrepurchmsg(loadingDialog, t.data?.rid)
                            } else if (type == 2) {
                                val good = myAdapter?.getItem(clickPosition)?.goodsInfo
                                val g = if (good.isNullOrEmpty()) {
                                    null
                                } else {
                                    good[0]
                                } ?: return
                                QiYuUtil.inToUnicornGood(
                                    context,
                                    g.goods_title,
                                    "我已购买过该商品，请问还有货么？",
                                    g.package_price,
                                    Utils.getV3ImgPath(g.goods_img),
                                    IntentToUtil.getV3UriFromType(12, "id=" + g.period),
                                    "1"
                                )
                            }
                        }
                    })
                }
            }
        }
        vm!!.getData7().observe(this) { t: BaseModel<Any>? ->
            loadingDialog?.dismiss()
            if (t?.error_code == 0) {
                DialogUtil.showOnceOrderAdd(context)
            }
        }

        // Commands from the host: 0 search, 1 and 3 refresh with or without delay, 2 remove the
        // clicked row, 4 mark it commented. All are ignored while a first load is still running.
        setOnMyListener(object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                if (getFirstLoadView()?.isLoading == true) {
                    return
                }
                when (type) {
                    0 -> searchData()
                    1 -> refresh(true)
                    2 -> changeData(1)
                    3 -> refresh(false)
                    4 -> changeData(4)
                }
            }
        })
        getFirstLoadView()?.firstLoad()
    }

    /**
     * 刷新数据
     */
    private fun changeData(from: Int) {
        val data = myAdapter?.data
        if (data.isNullOrEmpty()) {
            return
        }
        if (clickPosition < 0 || clickPosition >= data.size) {
            return
        }
        when (from) {
            1 -> {//删除
                myAdapter?.removeAt(clickPosition)
                checkEmpty()
            }

            2 -> {//通知发货
                myAdapter?.let {
                    val item = it.getItem(clickPosition)
                    item?.status = "1"
                    it.notifyItemChanged(clickPosition)
                }
            }

            3 -> {//确认收货
                // With type 0 the row stays and shows status "3"; with any other type the row no
                // longer belongs in the list, so it is removed.
                if (type == 0) {
                    myAdapter?.let {
                        val item = it.getItem(clickPosition)
                        item?.status = "3"
                        it.notifyItemChanged(clickPosition)
                    }
                } else {
                    myAdapter?.removeAt(clickPosition)
                    checkEmpty()
                }
            }

            4 -> {//评价
                myAdapter?.let {
                    val item = it.getItem(clickPosition)
                    item?.set_comment("1")
                    it.notifyItemChanged(clickPosition)
                }
            }

            6 -> {//取消订单
                myAdapter?.let {
                    val item = it.getItem(clickPosition)
                    item?.status = "4"
                    it.notifyItemChanged(clickPosition)
                }
            }
        }
    }

    /**
     * Toggles only the empty view; the recommendation footer is left as it is.
     */
    private fun checkEmpty() {
        val data = myAdapter?.data
        if (data.isNullOrEmpty()) {
            emptyView?.visibility = View.VISIBLE
        } else {
            emptyView?.visibility = View.GONE
        }
    }

    /**
     * Actions are chosen by the button's visible text, so the labels set in the adapter must match
     * these strings exactly. Clicks on views that are not TextViews are ignored.
     */
    private fun clickChildItem(view: View, item: MyOrderFragmentBean) {
        if (view !is TextView) {
            return
        }
        when (view.text) {
            "申请售后" ->
                ChooseServiceActivity.intentTo(context, item)

            "售后详情" ->
                AfterServiceInfoActivity.intentTo(context, item)

            "评价" ->
                IntentToUtil.intentWeb34(
                    context,
                    item.order_no,
                    Utils.getNotNullList(item.goodsInfo)?.let {
                        // Only the first goods image is passed, or null when the order has no
                        // goods.
                        if (it.isNotEmpty()) {
                            it[0].goods_img
                        } else {
                            null
                        }
                    })

            "查看评价" ->
                PostInfoActivity.intentTo(
                    context, null, null, null, Utils.getNotNullList(item.goodsInfo)?.let {
                        if (it.isNotEmpty()) {
                            it[0].period
                        } else {
                            null
                        }
                    }
                )

            "写酒评" ->
            {
                IntentToUtil.intentWeb24(context, item.order_no)
                RxBusUtil.getInstance().sendMainBuriedPoint(
                    3, 7,
                    701000, 3
                )
            }

            "再来一单" -> {
                // The reply arrives on getData6, which decides between a web page and the
                // repurchase dialog.
                loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
                vm?.repurchaseStatistics(loadingDialog, item.order_no)
            }

            "删除订单", "取消订单" -> {
                // Both labels go to deleteOrder, which picks cancel or delete from the order
                // status.
                deleteOrder(item)
            }

            "查看物流" ->
                toLogistics(item)

            "立即支付" ->
                pay(item)

            "好友代付" ->
                IntentToUtil.intentMin5(
                    activity,
                    Utils.getNotNullList(item.goodsInfo)?.let {
                        if (it.isNotEmpty()) it[0].goods_img else null
                    },
                    item.order_no
                )

            "分享链接" ->
                pintuanShare(item)

            "提醒发货" ->
                hintSend(item)

            "立即发货" ->
                deliverGoods(item)

            "确认收货" ->
                goodsReceipt(item)

            "一键转拍" ->
            {
                // Uses only the first goods of the order and passes order_no in two argument
                // positions. An empty goods list does nothing.
                item.goodsInfo?.let {
                    if (it.isNotEmpty()) {
                        val oagb = it[0]
                        SendWineAuctionActivity.intentTo(
                            context,
                            item.order_no,
                            oagb?.period,
                            oagb?.periods_type,
                            item.order_no,
                            oagb?.package_id,
                            item.payment_amount
                        )
                    }
                }
            }

            "更多" -> {
                // Shows a popup of wyMoreMenuList, shifted left by 14dp and up by 4dp. The
                // callback matches the chosen entry's text in msg; deletion reads the row at
                // clickPosition when the entry is chosen, while the other two entries use the
                // captured item.
                item.wyMoreMenuList?.let {
                    if (it.isNotEmpty()) {
                        val c: OnMyListener = object : OnMyListener {
                            override fun back(type: Int, msg: String?, a: Any?) {
                                when (msg) {
                                    "删除订单" -> deleteOrder(myAdapter?.getItem(clickPosition))

                                    "申请售后" -> ChooseServiceActivity.intentTo(context, item)

                                    "售后详情" -> AfterServiceInfoActivity.intentTo(context, item)
                                }
                            }
                        }
                        PopupWindowUtil.showMenu(
                            context, view, it, c, 0 - Utils.dp2px(14f), 0 - Utils.dp2px(4f)
                        )
                    }
                }
            }
        }
    }

    //删除订单弹窗
    private fun deleteOrder(item: MyOrderFragmentBean?) {
        // Status "0" asks to cancel and calls deleteOrder with true; any other status asks to
        // delete and passes false. Both replies land on getData1. The dialog field is reset in the
        // callback, so the next call builds a fresh dialog.
        if (item == null) {
            return
        }
        if (item.status == "0") {
            deleteOrderDialog = DialogUtil.showCommon(
                deleteOrderDialog, context,
                "是否取消该订单?", "我再想想", "确定", object : OnMyListener {
                    override fun back(type: Int, msg: String?, a: Any?) {
                        if (type == 1) {
                            loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
                            vm?.deleteOrder(loadingDialog, item.order_no, true)
                        }
                        deleteOrderDialog = null
                    }
                })
        } else {
            deleteOrderDialog = DialogUtil.showCommon(
                deleteOrderDialog, context, "是否删除该订单?", "取消", "确定", object : OnMyListener {
                    override fun back(type: Int, msg: String?, a: Any?) {
                        if (type == 1) {
                            loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
                            vm?.deleteOrder(loadingDialog, item.order_no, false)
                        }
                        deleteOrderDialog = null
                    }
                })
        }
    }

    /**
     * 立即发货确认弹窗
     */
    private fun deliverGoods(item: MyOrderFragmentBean) {
        // Confirms shipping, passing order_type to sendGood; the reply lands on getData4.
        deliverGoodsDialog = DialogUtil.showCommon1_1(
            deliverGoodsDialog, context, Utils.getStringFromValues(R.string.wy_deliver_good),
            "继续暂存", "确认发货", object : OnMyListener {
                override fun back(type: Int, msg: String?, a: Any?) {
                    if (type == 1) {
                        loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
                        vm?.sendGood(loadingDialog, item.order_no, item.order_type)
                    }
                    deliverGoodsDialog = null
                }
            })
    }

    /**
     * Load-more keeps page unchanged, so a failed page is requested again with the same number. A
     * fresh load resets to 1 and raises page to 2 right after sending the request, before any
     * reply.
     */
    private fun getData(isLoadMore: Boolean) {
        isFirst = false
        if (isLoadMore) {
            // This local copy hides the field; the field itself is raised only by the getData
            // observer.
            val page = page
            vm?.getOrderList(page, type.toString(), getSearchKey())
        }else{
            this.page = 1
            vm?.getOrderList(this.page, type.toString(), getSearchKey())
            this.page ++
        }
    }


    private fun getRecommendListList() {
        // The whole footer stays hidden while recommendations reload, until setRecommendListList
        // shows it again.
        footerView?.visibility = View.GONE
        vm?.getRecommendListList()
    }

    /**
     * A search key exists only when hosted in SearchActivity. Otherwise the empty string makes
     * from-1 screens show recommendations instead of searching.
     */
    private fun getSearchKey(): String {
        if (activity is SearchActivity) {
            return (activity as SearchActivity).getSearchKey()
        }
        return ""
    }

    /**
     * Confirms receipt; the reply lands on getData2, which then calls changeData(3).
     */
    private fun goodsReceipt(item: MyOrderFragmentBean) {
        goodsReceiptDialog = DialogUtil.showCommon(
            goodsReceiptDialog, context, "是否确认收货", "取消", "确认", object : OnMyListener {
                override fun back(type: Int, msg: String?, a: Any?) {
                    if (type == 1) {
                        loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
                        vm?.goodsReceipt(loadingDialog, item.order_no)
                    }
                    goodsReceiptDialog = null
                }
            })
    }

    companion object {
        /**
         * from defaults to 0; rabbitNumber is put in the bundle only when it is non-empty, so
         * initData then reads it from absent arguments.
         */
        fun newInstance(type: Int, from: Int = 0, rabbitNumber: String? = null): MyOrderFragment {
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

    /**
     * Makes no request and only shows a toast. If predict_time cannot be parsed it counts as 0, so
     * the current time is always later. Example: a predicted time still in the future shows the
     * "normal timeframe" toast; a past one shows the "warehouse urged" toast.
     */
    private fun hintSend(item: MyOrderFragmentBean) {
        if (!Utils.isConnectNetwork()) return
        val currentTimeMillis = System.currentTimeMillis()
        val date = Utils.parseDate1(item.predict_time)
        if (currentTimeMillis <= (date?.time ?: 0)) {
            ToastUtil.getInstance().showToast("您的订单处于正常时效内，请耐心等待~")
        } else {
            ToastUtil.getInstance().showToast("已催促仓库尽快发货，请耐心等待~")
        }
    }

    /**
     * Fetches the order first so getData3 can check whether it is still payable before opening the
     * cashier.
     */
    private fun pay(item: MyOrderFragmentBean) {
        loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
        vm?.getOrderInfo(loadingDialog, item.order_no)
    }

    /**
     * The title carries group_last_num. The mini-program path is built from the first goods'
     * period and the order's group_id.
     */
    private fun pintuanShare(item: MyOrderFragmentBean) {
        val goodsInfo =
            if (item.goodsInfo.isNullOrEmpty()) null else item.goodsInfo!![0]
        shareDialog = ShareDialog.show(
            shareDialog, activity, ShareM(
                "1",
                "3",
                "拼团中，还差" + item.group_last_num + "人即可拼成",
                null,
                item.group_share_url,
                goodsInfo?.goods_img,
                IntentToUtil.getV3WxMiniAppId(),
                IntentToUtil.getV3MinPath(1, "id=" + goodsInfo?.period + "&groupId=" + item.group_id)
            )
        )
    }

    /**
     * Logged-in users reload through the first-load view, with an optional delay; otherwise the
     * app goes back to its main screen.
     */
    private fun refresh(useDelay: Boolean) {
        if (SPUserUtil.isLogin()) {
            getFirstLoadView()?.firstLoad(false, useDelay)
        } else {
            WyApplication.getInstance().goMain(context, 0)
        }
    }

    /**
     * Hides the recommendations and uses the overload that takes a loading dialog. Like
     * getData(false), it asks for page 1 and leaves page at 2.
     */
    private fun searchData() {
        footerView?.visibility = View.GONE
        loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
        this.page = 1
        vm?.getOrderList(loadingDialog, page, type.toString(), getSearchKey())
        page++
    }

    /**
     * The footer is always made visible, but its list is hidden when there are no recommendations,
     * so an empty list leaves no blank list on screen.
     */
    private fun setRecommendListList() {
        footerView?.visibility = View.VISIBLE
        yourLoveAdapter?.setList(loveData)
        if (loveData.isNullOrEmpty()) {
            footerRView?.visibility = View.GONE
        } else {
            footerRView?.visibility = View.VISIBLE
        }
    }

    private fun toLogistics(item: MyOrderFragmentBean) {
        LogisticsInfoActivity.intentTo(
            context, item.goodsInfo?.let {
                if (it.isNotEmpty()) {
                    it[0]?.goods_img
                } else {
                    null
                }
            }, item.express_number, item.express_type, "订单" + item.wyStatusName,
            item.delivery_person_name, item.delivery_person_phone
        )
    }
}
