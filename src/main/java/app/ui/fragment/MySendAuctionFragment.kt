/*
 * Shows one type of the user's own submitted auction items as a paged, pull-to-refresh list that
 * can be filtered by keyword, and runs the per-item actions: showing a rejection reason,
 * resubmitting, giving up the listing, and booking a pickup shipment. A click stores the row
 * position and a sendMode, then asks MySendAuctionViewModel for data. LiveData observers send each
 * reply to a handler that opens the next dialog or makes the next call, so the shipping flow
 * chains address list, address dialog, item detail, appointment calendar, time dialog and
 * reserved-price dialog. These async steps share position, sendMode, address and loadingDialog, so
 * each step reads the values the previous one stored.
 */
package app.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelsalix.rouge.activity.AddressManageActivity
import com.pelsalix.rouge.activity.MySendAuctionActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.SendOtherAuctionActivity
import com.pelsalix.rouge.activity.SendWineAuctionActivity
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.AddressManageM
import com.pelsalix.rouge.model.AppointmentTimeListM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.MySendAuctionBean
import com.pelsalix.rouge.model.MySendAuctionDetailM
import com.pelsalix.rouge.model.MySendAuctionM
import com.pelsalix.rouge.view.MyRefreshLayout
import app.adapter.MySendAuctionAdapter
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.MySendAuctionViewModel
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class MySendAuctionFragment : BaseFragment() {
    /**
     * Read from the arguments; when it is 1, loadList makes no request until a keyword has been
     * set.
     */
    private var from = 0
    private var adapter: MySendAuctionAdapter? = null
    private var refreshLayout: MyRefreshLayout? = null
    private var loadingDialog: LoadingDialog? = null
    private var viewModel: MySendAuctionViewModel? = null
    /**
     * Passed to the adapter and sent as a string on every list request.
     */
    private var type = 0
    /**
     * Holds the next page to request. A refresh resets it to 1 and moves it to 2 once the request
     * is issued. Each non-empty load-more page moves it up by one more.
     */
    private var page = 1
    /**
     * Adapter index of the last clicked row. Later async handlers read the item back from the
     * adapter at this index instead of holding the item itself.
     */
    private var position = 0
    /**
     * Only search assigns it, and only with a non-empty value, so once set it stays set for every
     * later list request.
     */
    private var keyword: String? = null
    private var addressDialog: Dialog? = null
    private var timeDialog: Dialog? = null
    private var appointmentDialog: Dialog? = null
    /**
     * Pickup address confirmed in the address dialog. It is later passed to the appointment
     * calendar and to the shipping call.
     */
    private var address: AddressManageBean? = null
    /**
     * Tells handleDetailResult what a detail reply is for: "1" shows the rejection reason, "2"
     * opens the address dialog filled with the seller address, "3" loads the appointment calendar.
     */
    private var sendMode: String? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Arguments are read here, before loadData runs, so type and from are already set when the
        // adapter is built and the first request is made.
        type = Utils.getInt(arguments, "type")
        from = Utils.getInt(arguments, "from")
        return inflateLayout(R.layout.wy_include_refresh_recycler1, inflater, container, savedInstanceState)
    }

    override fun loadData() {
        // The state view's callback always reloads from the first page.
        loadingHelper = StateView(view?.findViewById<View>(R.id.wy_include_refresh_recycler1_2), ResultCallback { code: Int, msg: String?, obj: Any? -> loadList(false) })
        refreshLayout = view?.findViewById<MyRefreshLayout>(R.id.wy_include_refresh_recycler1_0)?.also {
            ViewHelper.setupRefreshHeader(it, 1)
            it.setOnRefreshListener(OnRefreshListener { loadList(false) })
        }
        initAdapter()
        // Observers are registered before showContent, so replies to any load started from here
        // are delivered.
        observeViewModel()
        initBackHandler()
        loadingHelper?.showContent()
    }

    private fun initAdapter() {
        adapter = MySendAuctionAdapter(view?.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1), type).apply {
            loadMoreModule.loadMoreView = LoadMoreFooter()
            loadMoreModule.setOnLoadMoreListener { loadList(true) }
            // Only clicks on these child views reach the listener below.
            addChildClickViewIds(R.id.wy_adapter_msaf_status, R.id.wy_adapter_msaf_error, R.id.wy_adapter_msaf_btn_1, R.id.wy_adapter_msaf_btn2)
            setOnItemChildClickListener { clickedAdapter, view, position ->
                this@MySendAuctionFragment.position = position
                val auction = clickedAdapter.getItem(position)
                if (auction is MySendAuctionBean) {
                    handleItemAction(view, auction)
                }
            }
        }
        ViewHelper.setEmptyView(adapter!!, emptyText = "暂无发布拍品，快去发布吧")
    }

    private fun handleItemAction(view: View, auction: MySendAuctionBean) {
        // A status "7" item clicked on its status or error view loads its detail in mode "1",
        // which shows the reject remark. Other clicks are handled by the visible button label.
        if (auction.status == "7" && (view.id == R.id.wy_adapter_msaf_error || view.id == R.id.wy_adapter_msaf_status)) {
            sendMode = "1"
            loadingDialog = LoadingDialog.LoadingDialogFactory.show(loadingDialog, context)
            viewModel?.loadMyAuctionDetail(loadingDialog, auction.id)
        } else if (view is TextView) {
            val text = view.text
            // The labels mean resubmit, give up the listing, ship now and change shipping. A label
            // that matches none of these does nothing.
            when (text) {
                "重新提交" -> openSendAuction()
                "放弃上拍" -> DialogFactory.showCommonDialog(
                    null,
                    context,
                    "您确定要放弃上拍吗?",
                    null,
                    "我再想想",
                    "确认",
                    ResultCallback { code: Int, msg: String?, result: Any? ->
                        if (code == 1) {
                            // The request is sent only when the user confirms (code 1).
                            loadingDialog = LoadingDialog.LoadingDialogFactory.show(loadingDialog, context)
                            viewModel?.giveUpAuction(loadingDialog, auction.id)
                        }
                    },
                    confirmBgRes = R.drawable.wy_shape_bg_ffffff_sr_cr_b_666666_l1,
                    cancelColor = "#666666",
                    confirmColor = "#666666"
                )

                "立即发货" -> {
                    loadingDialog = LoadingDialog.LoadingDialogFactory.show(loadingDialog, context)
                    // The address reply goes to handleAddressResult, which opens the dialog with
                    // the default address or sends the user to add one.
                    viewModel?.loadAddressList(loadingDialog)
                }

                "修改发货" -> {
                    // Mode "2" makes the detail reply open the address dialog filled with the
                    // seller's current pickup address.
                    sendMode = "2"
                    loadingDialog = LoadingDialog.LoadingDialogFactory.show(loadingDialog, context)
                    viewModel?.loadMyAuctionDetail(loadingDialog, auction.id)
                }
            }
        }
    }

    /**
     * An empty keyword is ignored and the previous keyword stays in place. Otherwise
     * showContent(false) reloads the list with the new filter.
     */
    fun search(keyword: String?) {
        if (keyword.isNullOrEmpty()) {
            return
        }
        this.keyword = keyword
        loadingHelper?.showContent(false)
    }

    private fun openSendAuction() {
        (adapter?.getItem(position) as? MySendAuctionBean)?.also {
            // product_type "1" opens the wine submission screen and any other value opens the
            // general screen. In both cases the item id is passed twice, with "1" as the last
            // argument.
            if (it.product_type == "1") {
                SendWineAuctionActivity.start(context, it.id, null, null, null, null, null, it.id, "1")
            } else {
                SendOtherAuctionActivity.start(context, it.id, it.id, "1")
            }
        }
    }

    private fun initBackHandler() {
        // The back handler reloads on code 3 only when no refresh or load-more is running, so two
        // requests never overlap on page.
        listener = ResultCallback { code: Int, msg: String?, obj: Any? ->
            if (!ViewHelper.isRefreshingOrLoading(loadingHelper, refreshLayout) && adapter?.loadMoreModule?.isLoading != true) {
                if (code == 3) {
                    loadingHelper?.showContent(false)
                }
            }
        }
    }

    private fun observeViewModel() {
        // The ViewModel is scoped to this fragment and every observer is tied to the fragment's
        // lifecycle.
        viewModel = ViewModelProvider(this).get(MySendAuctionViewModel::class.java)
        viewModel!!.myAuctionList.observe(this) { handleListResult(it) }
        viewModel!!.myAuctionDetail.observe(this) { handleDetailResult(it) }
        viewModel!!.waitShipCount.observe(this) { handleAwaitDeliverResult(it) }
        viewModel!!.giveUpResult.observe(this) { handleAbandonResult(it) }
        viewModel!!.addressList.observe(this) { handleAddressResult(it) }
        viewModel!!.appointmentTimes.observe(this) { handleAppointmentTimes(it) }
        viewModel!!.pickupShipResult.observe(this) { handleCompleteAppointment(it) }
    }

    private fun loadList(isLoadMore: Boolean) {
        if (isLoadMore) {
            viewModel?.loadMyAuctions(false, page, type.toString(), keyword)
            return
        }
        // With from set to 1 and no keyword, no request is made. The first load only clears the
        // state view and shows an empty list, and the pull-refresh is ended.
        if (from == 1 && keyword.isNullOrEmpty()) {
            if (loadingHelper?.isFirstLoad() == true) {
                loadingHelper?.dismiss()
                adapter?.setList(null)
            }
            refreshLayout?.finishRefresh()
        } else {
            // Worked example: a refresh requests page 1 and page becomes 2. The next load-more
            // requests page 2, and if that page comes back non-empty, page becomes 3.
            page = 1
            viewModel?.loadMyAuctions(true, page, type.toString(), keyword)
            ++page
        }
    }

        private fun handleListResult(t: BaseModel<MySendAuctionM>) {
            // A reply counts as a refresh result if a refresh or first load is still showing;
            // otherwise it is treated as a load-more page.
            val isRefresh = ViewHelper.isRefreshingOrLoading(loadingHelper, refreshLayout)
            if (isRefresh) {
                refreshLayout?.finishRefresh()
                // Success means error_code is exactly 0. A failed refresh shows the request-error
                // state and leaves the current rows in place.
                if (t.error_code != null && t.error_code == 0) {
                    loadingHelper?.dismiss()
                    adapter?.setList(t.data?.list)
                } else {
                    loadingHelper?.showRequestError()
                }
                return
            }
            if (t.error_code != null && t.error_code == 0) {
                val list = t.data?.list
                // An empty or missing page marks the end of the data, and page is not advanced.
                if (list.isNullOrEmpty()) {
                    adapter?.loadMoreModule?.loadMoreEnd()
                } else {
                    ++page
                    adapter?.addData(list)
                    adapter?.loadMoreModule?.loadMoreComplete()
                }
            } else {
                // On failure page is left unchanged, so the retry asks for the same page again.
                adapter?.loadMoreModule?.loadMoreFail()
            }
        }

    /**
     * The waiting-to-ship count updates the tab text only when the host is MySendAuctionActivity,
     * and is ignored in any other host.
     */
    private fun handleAwaitDeliverResult(t: BaseModel<MySendAuctionM>) {
        if (t.error_code == 0) {
            notifyAwaitDeliver(t.data?.await_deliver)
        }
    }

    private fun notifyAwaitDeliver(text: String?) {
        val activity: FragmentActivity? = activity
        if (activity is MySendAuctionActivity) {
            activity.setTabText(text)
        }
    }

    private fun handleAbandonResult(t: BaseModel<Any>) {
        loadingDialog?.hide()
        // On success a one-button notice says the deposit will be returned within 72 hours, and
        // the list reloads.
        if (t.error_code == 0) {
            DialogFactory.showCommonDialog(
                null,
                context,
                "您已放弃上拍，委托保证金将在72小时内退回！",
                null,
                null,
                null,
                confirmColor = "#666666",
                hideCancel = true
            )
            loadingHelper?.showContent(false)
        }
    }

    private fun handleDetailResult(t: BaseModel<MySendAuctionDetailM>) {
        loadingDialog?.hide()
        // A failed reply or one with null data only hides the loading dialog. A sendMode other
        // than "1", "2" or "3" also does nothing.
        if (t.error_code == 0) {
            val error = t.data
            if (error != null) {
                when (sendMode) {
                    "1" -> DialogFactory.showCommonDialog(
                        null,
                        context,
                        "你提交的拍品审核未通过",
                        error.reject_remark,
                        "知道了",
                        "去修改",
                        ResultCallback { code: Int, msg: String?, obj: Any? -> if (code == 1) openSendAuction() })

                    "2" -> (adapter?.getItem(position) as? MySendAuctionBean)?.also {
                        // Mode "2" builds the address from the seller_ fields, mapping the seller
                        // district to town_id and town_name.
                        showAddressDialog(
                            AddressManageBean(
                                address = error.seller_address,
                                city_id = error.seller_city_id,
                                city_name = error.seller_city_name,
                                consignee = error.seller_consignee,
                                consignee_phone = error.seller_consignee_phone,
                                province_id = error.seller_province_id,
                                province_name = error.seller_province_name,
                                town_id = error.seller_district_id,
                                town_name = error.seller_district_name
                            )
                        )
                    }

                    "3" -> (adapter?.getItem(position) as? MySendAuctionBean)?.also {
                        // Mode "3" sends both the address chosen in the dialog and the item's own
                        // non-seller address fields from the detail.
                        loadingDialog = LoadingDialog.LoadingDialogFactory.show(loadingDialog, context)
                        viewModel?.loadAppointmentCalendar(
                            loadingDialog,
                            address,
                            AddressManageBean(
                                address = error.address,
                                city_id = error.city_id,
                                city_name = error.city_name,
                                consignee = error.consignee,
                                consignee_phone = error.consignee_phone,
                                province_id = error.province_id,
                                province_name = error.province_name,
                                town_id = error.district_id,
                                town_name = error.district_name
                            )
                        )
                    }
                }
            }
        }
    }

    private fun showAddressDialog(addressBean: AddressManageBean?) {
        // Any open address dialog is closed first, so only one is on screen.
        addressDialog?.dismiss()
        addressDialog = DialogFactory.showPickupAddressDialog(
            null,
            context,
            addressBean,
        ResultCallback { code, _, _ ->
            if (code == 1) {
                // Code 1 opens address management with request code 1, and its result comes back
                // in onActivityResult.
                AddressManageActivity.startFromFragment(this@MySendAuctionFragment, 1)
            } else if (code == 2) {
                // Code 2 confirms the pickup address: it is saved and the detail is reloaded in
                // mode "3", which then loads the calendar.
                sendMode = "3"
                address = addressBean
                loadingDialog = LoadingDialog.LoadingDialogFactory.show(loadingDialog, context)
                val item = adapter?.getItem(position) as? MySendAuctionBean
                viewModel?.loadMyAuctionDetail(loadingDialog, item?.id)
            }
        })
    }

    private fun handleAddressResult(t: BaseModel<AddressManageM>) {
        loadingDialog?.hide()
        if (t.error_code == 0) {
            val list = t.data?.list
            if (list.isNullOrEmpty()) {
                // 去添加地址
                AddressManageActivity.startFromFragment(this@MySendAuctionFragment, 1)
            } else {
                // The first item with is_default "1" is shown. If no item is default, the user
                // goes to address management, as for an empty list.
                var needShow = true
                for (item in list) {
                    if (item?.is_default == "1") {
                        // 展示默认地址弹窗
                        showAddressDialog(item)
                        needShow = false
                        break
                    }
                }
                if (needShow) {
                    // 去添加地址
                    AddressManageActivity.startFromFragment(this@MySendAuctionFragment, 1)
                }
            }
        }
    }

    private fun handleAppointmentTimes(t: BaseModel<List<AppointmentTimeListM>>) {
        loadingDialog?.hide()
        if (t.error_code == 0) {
            showAppointmentTimeDialog(t.data)
        }
    }

    private fun showAppointmentTimeDialog(data: List<AppointmentTimeListM>?) {
        // The address dialog is closed before the time dialog opens. It is closed again when the
        // appointment is completed.
        addressDialog?.dismiss()
        timeDialog = DialogFactory.showAppointmentTimeDialog(
            null,
            context,
            data,
        ResultCallback { code, msg, flag ->
            if (code == 1) {
                // msg holds the day index and flag holds the slot index, both parsed as ints.
                // Example: msg "0" and flag "2" select data[0].timeList[2].
                val timeList = if (data != null) data[Utils.parseInt(msg)] else null
                val time = if (timeList != null && timeList.timeList != null) flag.toString().let {
                    timeList.timeList!![
                        Utils.parseInt(
                            it
                        )
                    ]
                } else null
                // Confirming the reserved-price dialog ships the clicked row's order. A msg of "2"
                // sends 1 as the last argument; any other value sends 0.
                appointmentDialog = DialogFactory.showReservedPriceDialog(
                    null,
                    context,
                ResultCallback { code, msg, bean ->
                    (adapter?.getItem(position) as? MySendAuctionBean)?.also {
                        loadingDialog =
                            LoadingDialog.LoadingDialogFactory.show(loadingDialog, context)
                        viewModel?.shipPersonalItem(
                            loadingDialog,
                            it.order_id,
                            address,
                            timeList?.day + " " + time?.startTime,
                            timeList?.day + " " + time?.endTime,
                            if (msg == "2") 1 else 0
                        )
                    }
                })
            }
        })
    }

    private fun handleCompleteAppointment(t: BaseModel<Any>) {
        loadingDialog?.hide()
        if (t.error_code == 0) {
            // On success all three dialogs are closed and cleared, a completion notice is shown,
            // and the list reloads to show the new status.
            addressDialog?.dismiss()
            addressDialog = null
            timeDialog?.dismiss()
            timeDialog = null
            appointmentDialog?.dismiss()
            appointmentDialog = null
            DialogFactory.showCommonDialog(
                null,
                context,
                "已完成",
                "您已完成预约，请注意接听电话！",
                null,
                null,
                hideCancel = true
            )
            loadingHelper?.showContent(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled address picks leave the flow unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 is the address management screen. Only a returned AddressManageBean
            // with a non-empty id reopens the address dialog with that address.
            if (requestCode == 1) {
                // 地址管理
                val result = data?.getSerializableExtra("item")
                if (result is AddressManageBean && !result.id.isNullOrEmpty()) {
                    showAddressDialog(result)
                }
            }
        }
    }

    companion object {
        /**
         * from defaults to 0, which always loads the list. Callers pass 1 to keep it empty until
         * search supplies a keyword.
         */
        fun newInstance(type: Int, from: Int = 0) : MySendAuctionFragment{
            val bundle = Bundle().apply {
                putInt("type", type)
                putInt("from", from)
            }
            return MySendAuctionFragment().apply {
                arguments = bundle
            }
        }
    }
}
