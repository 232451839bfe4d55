/*
 * Shows a paged, pull-to-refresh list of the user's own auction listings for one `type`, and
 * drives the follow-up actions on each row. Child clicks record `clickPosition` and start a
 * view-model request. Each request's LiveData result comes back to a `set…` handler, which
 * dismisses the shared `loadingDialog` and opens the next dialog or reloads the list. Shipping is
 * a chain: address dialog, then detail request (route "3"), then calendar request, then time-slot
 * dialog, then reserved-price dialog, then `sendGood`. `getDetailTo`, `clickPosition` and
 * `selectAddressManageBean` carry state between these asynchronous steps, so each must be set
 * before the request whose result reads it.
 */
package com.pelsalix.rouge.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.AddressManageActivity
import com.pelsalix.rouge.activity.MySendAuctionActivity
import com.pelsalix.rouge.activity.SendOtherAuctionActivity
import com.pelsalix.rouge.activity.SendWineAuctionActivity
import com.pelsalix.rouge.adapter.MySendAuctionFragmentAdapter
import com.pelsalix.rouge.dialog.DialogUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.AddressManageM
import com.pelsalix.rouge.model.AppointmentTimeListM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.MySendAuctionBean
import com.pelsalix.rouge.model.MySendAuctionDetailM
import com.pelsalix.rouge.model.MySendAuctionM
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.view.MyRefreshLayout
import com.pelsalix.rouge.vm.MySendAuctionFragmentVM

/**
 * 我的-我发布的拍品
 */
class MySendAuctionFragment : BaseFragment() {
    /**
     * List filter from the arguments; it is sent as a string to every `getList` call and given to
     * the adapter.
     */
    private var type = 0
    /**
     * When 1, a refresh with an empty `searchKey` sends no request.
     */
    private var from = 0 // 1=从搜索页面进入
    /**
     * Written on every row child click and read later by the asynchronous detail, re-edit and
     * send-goods steps to find the row again.
     */
    private var clickPosition = 0 // 当前选择的条目
    private var searchKey: String? = null
    /**
     * Chooses what `setDataDetail` does with the next detail result, so it must be assigned before
     * each `getMySendDetail` call.
     */
    private var getDetailTo: String? = null // 请求详情数据之后的去向 1=审核未通过提示 2=发货地址 3=获取预约时间
    /**
     * The address confirmed in the pickup dialog; later passed to both `standardCalendar` and
     * `sendGood`.
     */
    private var selectAddressManageBean: AddressManageBean? = null
    /**
     * Dialog references are kept so that a successful `sendGood` can dismiss all three at once.
     */
    private var showChoosePickupAddressDialog: Dialog? = null
    private var showAppointmentTimeDialog: Dialog? = null
    private var showChooseReservedPriceDialog: Dialog? = null
    /**
     * One loading dialog reused across requests; it is passed to each view-model call and
     * dismissed in each non-list result handler.
     */
    private var loadingDialog: LoadingDialog? = null
    private var vm: MySendAuctionFragmentVM? = null
    private var myAdapter: MySendAuctionFragmentAdapter? = null
    private var refreshLayout: MyRefreshLayout? = null
    /**
     * Next page number to request; a refresh asks for page 1 and leaves it at 2, and load-more
     * asks for `page` and advances it only when items arrive.
     */
    private var page = 1

    companion object {
        /**
         * `from` defaults to 0, the non-search mode; both values are read back in `getLayoutView`.
         */
        fun newInstance(type: Int, from: Int = 0): MySendAuctionFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("from", from)
            return MySendAuctionFragment().apply {
                arguments = bundle
            }
        }
    }

    // ============================================================================================ 方法重写

    /**
     * 资源布局
     */
    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Read here, before `initData` builds the adapter with `type`.
        type = Utils.getArgumentIntExtra(arguments, "type")
        from = Utils.getArgumentIntExtra(arguments, "from")
        return inflaterView(R.layout.wy_include_refresh_recycler1, inflater, container, savedInstanceState)
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        // Its retry callback runs a fresh, non-load-more request; `firstLoad` at the end of
        // `initData` starts the first load.
        val firstLoadView = FirstLoadView(
            view?.findViewById(R.id.wy_include_refresh_recycler1_2),
            object : OnMyListener {
                override fun back(type: Int, msg: String?, any: Any?) {
                    getData(false)
                }
            },
        ).apply {
            // Stores it in the `firstLoadView` field inherited from the base fragment, which the
            // other handlers read.
            this@MySendAuctionFragment.firstLoadView = this
        }

        // 下拉刷新
        refreshLayout = (view?.findViewById<MyRefreshLayout>(R.id.wy_include_refresh_recycler1_0))?.let {
            ViewUtil.initSmartRefreshLayout(it, 1)
            // A pull-down refresh reloads from page 1.
            it.setOnRefreshListener { getData(false) }
            it
        }

        // The adapter is built before the observers are registered, so handlers that touch
        // `myAdapter` find it set, and the first load is started only after both.
        initAdapter()
        initVM()
        initClickMyListener()
        // 获取数据
        firstLoadView.firstLoad()
    }

    // ============================================================================================ 其他自定义方法

    /**
     * 获取数据
     */
    private fun getData(isLoadMore: Boolean) {
        // Load-more sends the current `page` without resetting it; `setDataList` advances it on
        // success.
        if (isLoadMore) {
            vm?.getList(false, page, type.toString(), searchKey)
        } else {
            // 搜索页面 搜索内容为空 不请求
            if (from == 1 && (searchKey.isNullOrEmpty())) {
                // With no search text, an initial load is marked successful with an empty list so
                // the empty view shows; the refresh spinner is stopped either way.
                if (firstLoadView?.isFirst() == true) {
                    firstLoadView?.loadSuccess()
                    myAdapter?.setList(null)
                }
                refreshLayout?.finishRefresh()
            } else {
                // Example: page is reset to 1, page 1 is requested, and page becomes 2, so the
                // next load-more asks for page 2.
                page = 1
                vm?.getList(true, page, type.toString(), searchKey)
                page++
            }
        }
    }

    /**
     * 列表适配器
     */
    private fun initAdapter() {
        // Scrolling to the end asks for the next page, and the four child ids route taps to
        // `clickChildItem`.
        myAdapter = MySendAuctionFragmentAdapter(view?.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1), type).apply {
            val myBaseLoadMoreView = MyBaseLoadMoreView()
            loadMoreModule.loadMoreView = myBaseLoadMoreView     // 自定义加载中布局
            loadMoreModule.setOnLoadMoreListener { getData(true) }
            addChildClickViewIds(
                R.id.wy_adapter_msaf_status, // 状态
                R.id.wy_adapter_msaf_error, // 错误点击事件
                R.id.wy_adapter_msaf_btn_1,
                R.id.wy_adapter_msaf_btn2,
            )
            setOnItemChildClickListener { adapter, view, position ->
                this@MySendAuctionFragment.clickPosition = position
                // Rows that are not `MySendAuctionBean` are ignored, but `clickPosition` has
                // already been updated.
                val item = (adapter.getItem(position) as? MySendAuctionBean) ?: return@setOnItemChildClickListener
                clickChildItem(view, item)
            }
            ViewUtil.setEmptyView3(this, 0, null, "暂无发布拍品，快去发布吧", null)
        }
    }

    /**
     * 按键监听
     */
    private fun initClickMyListener() {
        // Events from the base class are dropped while `ViewUtil.isFirstLoad` reports true or a
        // load-more is running; event type 3 reloads the list.
        onMyListener = object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                if (ViewUtil.isFirstLoad(firstLoadView, refreshLayout)) return
                if (myAdapter?.loadMoreModule?.isLoading == true) return
                when (type) {
                    3 -> firstLoadView?.firstLoad(false)
                }
            }
        }
    }

    /**
     * liveData监听
     */
    private fun initVM() {
        // The view model is scoped to this fragment, and each LiveData feeds one handler below.
        vm = ViewModelProvider(this)[MySendAuctionFragmentVM::class.java].apply {
            dataList.observe(this@MySendAuctionFragment) { setDataList(it) }
            dataDetail.observe(this@MySendAuctionFragment) { setDataDetail(it) }
            dataListMsgCount.observe(this@MySendAuctionFragment) { setDataListMsgCount(it) }
            abandonData.observe(this@MySendAuctionFragment) { setAbandonData(it) }
            addressData.observe(this@MySendAuctionFragment) { setAddressData(it) }
            standardCalendarData.observe(this@MySendAuctionFragment) { setStandardCalendarData(it) }
            sendGoodData.observe(this@MySendAuctionFragment) { setSendGoodData(it) }
        }
    }

    /**
     * 对获取的数据进行处理
     */
    private fun setDataList(it: BaseModel<MySendAuctionM>) {
        // If `ViewUtil.isFirstLoad` reports true, the result is treated as a refresh and replaces
        // the list; otherwise it is a load-more page and is appended.
        if (ViewUtil.isFirstLoad(firstLoadView, refreshLayout)) {
            refreshLayout?.finishRefresh()
            if (it.error_code == 0) {
                firstLoadView?.loadSuccess()
                myAdapter?.setList(it.data?.list)
            } else firstLoadView?.loadFail()
        } else {
            if (it.error_code == 0) {
                val data = it.data?.list
                // An empty or missing page ends paging and leaves `page` unchanged, so the same
                // page would be asked for again only after a refresh.
                if (data.isNullOrEmpty()) {
                    myAdapter?.loadMoreModule?.loadMoreEnd()
                } else {
                    page++
                    myAdapter?.addData(data)
                    myAdapter?.loadMoreModule?.loadMoreComplete()
                }
            } else myAdapter?.loadMoreModule?.loadMoreFail()
        }
    }

    /**
     * Routes the detail result by `getDetailTo`; a non-zero error code or null data does nothing
     * beyond hiding the loader.
     */
    private fun setDataDetail(it: BaseModel<MySendAuctionDetailM>) {
        loadingDialog?.dismiss()
        if (it.error_code == 0) {
            val data = it.data ?: return
            when (getDetailTo) {
                "1" -> { // 审核未通过, 可重新编辑
                    DialogUtil.showCommon7(null, context, "你提交的拍品审核未通过", data.reject_remark, "知道了", "去修改", object : OnMyListener {
                        override fun back(type: Int, msg: String?, any: Any?) {
                            if (type == 1) {
                                reEdit()
                            }
                        }
                    })
                }
                "2" -> { // 发货信息
                    // Stops if the row at `clickPosition` no longer exists; the dialog is
                    // pre-filled from the detail's `seller_*` fields.
                    myAdapter?.getItem(clickPosition) ?: return
                    showChoosePickupAddressDialog(
                        AddressManageBean(
                            seller_province_id = data.seller_province_id,
                            seller_province_name = data.seller_province_name,
                            seller_city_id = data.seller_city_id,
                            seller_city_name = data.seller_city_name,
                            seller_district_id = data.seller_district_id,
                            seller_district_name = data.seller_district_name,
                            seller_address = data.seller_address,
                            seller_consignee = data.seller_consignee,
                            seller_consignee_phone = data.seller_consignee_phone,
                        )
                    )
                }
                "3" -> { // 获取预约时间段
                    // Here the detail's plain address fields (`province_id`, `address`, …) go in
                    // as the second address, beside the address chosen in the dialog.
                    myAdapter?.getItem(clickPosition) ?: return
                    loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
                    vm?.standardCalendar(
                        loadingDialog,
                        selectAddressManageBean,
                        AddressManageBean(
                            seller_province_id = data.province_id,
                            seller_province_name = data.province_name,
                            seller_city_id = data.city_id,
                            seller_city_name = data.city_name,
                            seller_district_id = data.district_id,
                            seller_district_name = data.district_name,
                            seller_address = data.address,
                            seller_consignee = data.consignee,
                            seller_consignee_phone = data.consignee_phone,
                        )
                    )
                }
            }
        }
    }

    /**
     * Passes the `await_deliver` count from a successful list result to the host activity.
     */
    private fun setDataListMsgCount(it: BaseModel<MySendAuctionM>) {
        if (it.error_code == 0) {
            setNum(it.data?.await_deliver)
        }
    }

    /**
     * After a successful abandon, a notice is shown and the list reloads from page 1.
     */
    private fun setAbandonData(it: BaseModel<Any>) {
        loadingDialog?.dismiss()
        if (it.error_code == 0) {
            DialogUtil.showCommon7(null, context, "您已放弃上拍，委托保证金将在72小时内退回！", null, null, null, null, false, 0, null, "#666666", true)
            firstLoadView?.firstLoad(false)
        }
    }

    private fun setAddressData(it: BaseModel<AddressManageM>) {
        loadingDialog?.dismiss()
        if (it.error_code == 0) {
            val list = it.data?.list
            // A null or empty list, or a list with no entry whose `is_default` is "1", gives null.
            val item = (if (list.isNullOrEmpty()) null else {
                list.find { it?.is_default == "1" }
            })
            if (item == null) { // 没有默认地址
                // With no default address, the address screen is opened with request code 1, and
                // its result comes back in `onActivityResult`.
                AddressManageActivity.intentTo(this@MySendAuctionFragment, 1)
            } else { // 存在默认地址
                showChoosePickupAddressDialog(item)
            }
        }
    }

    /**
     * On success, the returned days and time slots go to the time-selection dialog.
     */
    private fun setStandardCalendarData(it: BaseModel<List<AppointmentTimeListM?>>) {
        loadingDialog?.dismiss()
        if (it.error_code == 0) {
            showAppointmentTimeDialog(it.data)
        }
    }

    private fun setSendGoodData(it: BaseModel<Any>) {
        loadingDialog?.dismiss()
        if (it.error_code == 0) {
            // A completed booking closes every dialog in the chain and clears the references, so
            // later dismiss calls do nothing.
            showChoosePickupAddressDialog?.dismiss()
            showChoosePickupAddressDialog = null
            showAppointmentTimeDialog?.dismiss()
            showAppointmentTimeDialog = null
            showChooseReservedPriceDialog?.dismiss()
            showChooseReservedPriceDialog = null
            DialogUtil.showCommon7(null, context, "已完成", "您已完成预约，请注意接听电话！", null, null, null, false, 0, null, null, true)
            firstLoadView?.firstLoad(false)
        }
    }

    /**
     * 修改本地列表中当前条目的状态
     */
    private fun changeItemStatus(status: String) {
        // Changes only the local copy of the row at `clickPosition` and redraws that row; nothing
        // is sent to the server.
        myAdapter?.let {
            it.getItem(clickPosition)?.status = status
            it.notifyItemChanged(clickPosition)
        }
    }

    /**
     * Empty input is ignored, so the previous key stays in effect; otherwise the list reloads with
     * the new key.
     */
    fun search(content: String?) {
        if (content.isNullOrEmpty()) return
        searchKey = content
        firstLoadView?.firstLoad(false)
    }

    /**
     * 设置未发货数量
     */
    private fun setNum(num: String?) {
        (activity as? MySendAuctionActivity)?.setNum(num)
    }

    /**
     * 条目中的子控件点击事件
     *
     * @param view         点击的子view对象
     * @param item         该条目的对象
     */
    private fun clickChildItem(view: View?, item: MySendAuctionBean) {
        // 拒绝原因
        if (item.status == "7" && (view?.id == R.id.wy_adapter_msaf_error || view?.id == R.id.wy_adapter_msaf_status)) {
            // A row with status "7" whose status or error view is tapped loads the detail and
            // shows the rejection reason (route "1").
            getDetailTo = "1"
            loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
            vm?.getMySendDetail(loadingDialog, item.id)
            return
        }
        // The remaining actions are chosen by the button's visible label, so changing a label in
        // the adapter or layout stops that action from working.
        if (view !is TextView) return
        when (view.text) {
            "重新提交" -> reEdit()
            "放弃上拍" -> {
                // Callback type 1 is the confirm button; any other choice sends no request.
                DialogUtil.showCommon7(null, context, "您确定要放弃上拍吗?", null, "我再想想", "确认", object : OnMyListener {
                    override fun back(type: Int, msg: String?, any: Any?) {
                        if (type == 1) {
                            loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
                            vm?.abandon(loadingDialog, item.id)
                        }
                    }
                }, false, R.drawable.wy_shape_bg_ffffff_sr_cr_b_666666_l1, "#666666", "#666666")
            }
            "立即发货" -> { // 获取默认地址
                // Looks up the default address first; `setAddressData` decides whether to open the
                // dialog or the address screen.
                loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
                vm?.getAddressList(loadingDialog)
            }
            "修改发货" -> { // 获取当前详情数据
                // Route "2" pre-fills the address dialog with this listing's current shipping
                // address.
                getDetailTo = "2"
                loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
                vm?.getMySendDetail(loadingDialog, item.id)
            }
        }
    }

    /**
     * Uses the row at `clickPosition`; `product_type` "1" opens the wine form, and any other value
     * opens the general form.
     */
    private fun reEdit() {
        val item = myAdapter?.getItem(clickPosition)
        if (item !is MySendAuctionBean) return
        if (item.product_type == "1") { // 酒类
            SendWineAuctionActivity.intentTo(context, item.id, null, null, null, null, null, item.id, "1")
        } else {
            SendOtherAuctionActivity.intentTo(context, item.id, item.id, "1")
        }
    }

    /**
     * 立即发货 地址选择框(在某种情形下会转换为: 发货地址选择框)
     */
    private fun showChoosePickupAddressDialog(addressManageBean: AddressManageBean?) {
        // Any open address dialog is closed first, so only one is shown.
        showChoosePickupAddressDialog?.dismiss()
        showChoosePickupAddressDialog = DialogUtil.showChoosePickupAddress(null, context, addressManageBean, object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                when (type) {
                    // Callback type 1 opens the address screen with request code 1, and the chosen
                    // address reopens this dialog through `onActivityResult`.
                    1 -> AddressManageActivity.intentTo(this@MySendAuctionFragment, 1) // 添加地址
                    2 -> { // 获得时间段
                        // Callback type 2 saves the chosen address and reloads the listing's
                        // detail under route "3", which then asks for the calendar.
                        getDetailTo = "3"
                        selectAddressManageBean = addressManageBean
                        loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
                        val item = myAdapter?.getItem(clickPosition)
                        vm?.getMySendDetail(loadingDialog, item?.id)
                    }
                }
            }
        })
    }

    /**
     * 时间选择框
     */
    private fun showAppointmentTimeDialog(listM: List<AppointmentTimeListM?>?) {
        // Only the address dialog is closed here; `setSendGoodData` closes it again through the
        // stored reference after booking.
        showChoosePickupAddressDialog?.dismiss()
        showAppointmentTimeDialog = DialogUtil.showAppointmentTime(null, context, listM, object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                if (type == 1) {
                    // `msg` is the day index and `any` the slot index. Example: `msg` "0" and
                    // `any` "2" pick `listM[0].timeList[2]`, which gives the strings "`day`
                    // `startTime`" and "`day` `endTime`".
                    val timeListM = listM?.get(Utils.parseInt(msg))
                    val itemListM = timeListM?.timeList?.get(Utils.parseInt(any.toString()))
                    showChooseReservedPriceDialog = DialogUtil.showChooseReservedPrice(null, context, object : OnMyListener {
                        override fun back(type: Int, msg: String?, any: Any?) {
                            // Sends nothing if the row at `clickPosition` is gone; `msg` "2" from
                            // the price dialog becomes flag 1, and anything else becomes 0.
                            val item = myAdapter?.getItem(clickPosition) ?: return
                            loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
                            vm?.sendGood(
                                loadingDialog,
                                item.order_id,
                                selectAddressManageBean,
                                "${timeListM?.day} ${itemListM?.startTime}",
                                "${timeListM?.day} ${itemListM?.endTime}",
                                if (msg == "2") 1 else 0,
                            )
                        }
                    })
                }
            }
        })
    }

    /**
     * 地址页面选择完成后返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed result for request code 1 that carries an `AddressManageBean` with a
        // non-empty id reopens the address dialog with that address.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                val item = data?.getSerializableExtra("item")
                if (item is AddressManageBean && !item.id.isNullOrEmpty()) {
                    showChoosePickupAddressDialog(item)
                }
            }
        }
    }

}
