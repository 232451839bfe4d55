/*
 * Shows a paged, checkable list of wine orders and lets the host activity create an invoice for
 * the checked ones. Pages come from WineInvoiceViewModel.receiptLiveData: a refresh or filter
 * change reloads from page 1, and load-more asks for pageIndex. Checked state lives on the beans
 * in the adapter. After each change, refreshSelectionSummary and refreshAllChecked push the count,
 * the total and the select-all state to OrderReceiptListActivity. The host drives the fragment
 * through the listener with type codes 1 to 5, and loadData must run first because it creates the
 * adapter and the view model.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.pelsalix.rouge.activity.OrderInfoWinePartyActivity
import com.pelsalix.rouge.activity.OrderReceiptListActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.InvoiceCreateOrdersM
import com.pelsalix.rouge.model.InvoiceManageBean
import com.pelsalix.rouge.model.OrderInvoiceInfoM
import com.pelsalix.rouge.model.OrderReceiptWineListBean
import com.pelsalix.rouge.model.OrderReceiptWineListM
import com.pelsalix.rouge.model.ReceiptSiftM
import app.adapter.OrderReceiptWineAdapter
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.FormatUtils
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.WineInvoiceViewModel

class OrderReceiptWineFragment : BaseFragment() {

    private var adapter: OrderReceiptWineAdapter? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var viewModel: WineInvoiceViewModel? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Orders sent with the last createInvoice call, kept so the success observer knows which rows
     * to drop.
     */
    private var invoiceOrders: List<InvoiceCreateOrdersM>? = null

    /**
     * Filter parsed from the host's message; every later request, load-more included, carries its
     * time and money bounds.
     */
    private var receiptSift: ReceiptSiftM? = null
    /**
     * Next page to request. A refresh leaves it at 2, and each non-empty load-more page adds one
     * more.
     */
    private var pageIndex = 1

    /**
     * False when the adapter is not built yet or no row is checked.
     */
    val hasCheckedItem: Boolean
        get() = adapter?.data?.any { it?.isChecked == true } == true

    private fun updateHeaderChecked(checked: Boolean) {
        (activity as? OrderReceiptListActivity)?.updateInvoiceBackground(checked)
    }

    private fun updateFooterChecked(checked: Boolean) {
        (activity as? OrderReceiptListActivity)?.updateCheckedBackground(checked)
    }

    private fun refreshAllChecked(): Boolean {
        // An empty or missing list counts as not all checked, while null rows count as checked
        // because their isChecked is not false.
        val allChecked = adapter?.data?.isNotEmpty() == true &&
                adapter?.data?.all { it?.isChecked != false } == true
        updateFooterChecked(allChecked)
        return allChecked
    }

    private fun refreshSelectionSummary(): Int {
        updateHeaderChecked(hasCheckedItem)

        val list: List<OrderReceiptWineListBean?>? = adapter?.data
        val selectedCount = list?.count { it?.isChecked == true } ?: 0
        updateSelectedCount(selectedCount)
        // Any selection change clears the host's invoice list.
        updateInvoiceInfo(null)

        // With no rows the total is forced to "0" and the returned count is 0.
        if (list.isNullOrEmpty()) {
            updateTotalAmount("0")
            return selectedCount
        }

        var totalMoney = 0.0
        for (receiptWineListBean in list) {
            if (receiptWineListBean?.isChecked != true) {
                continue
            }
            // Each amount goes through string-based decimal addition, then formatting and
            // rounding, so the total builds on rounded partial sums.
            totalMoney = Utils.roundAmount(
                FormatUtils.formatNumber(
                    Utils.addDecimal(
                        totalMoney.toString(),
                        receiptWineListBean.payment_amount.toString()
                    )
                )
            )
        }
        updateTotalAmount(totalMoney.toString())
        return selectedCount
    }

    private fun commitSelection() {
        (activity as? OrderReceiptListActivity)?.dismissPopups()
    }

    private fun loadWineOrders(isLoadMore: Boolean, showLoading: Boolean? = null) {
        if (isLoadMore) {
            // Load-more passes no loading flag and no dialog, and leaves pageIndex alone; the
            // observer advances it only when the page has rows.
            viewModel?.loadReceiptList(
                pageIndex,
                null,
                null,
                receiptSift?.stime,
                receiptSift?.etime,
                receiptSift?.smoney,
                receiptSift?.emoney
            )
            return
        }

        pageIndex = 1
        if (showLoading == true) {
            loadingDialog = LoadingDialog.LoadingDialogFactory.show(loadingDialog, context)
        }
        viewModel?.loadReceiptList(
            pageIndex,
            showLoading,
            loadingDialog,
            receiptSift?.stime,
            receiptSift?.etime,
            receiptSift?.smoney,
            receiptSift?.emoney
        )
        // Raised right after requesting page 1, so the first load-more asks for page 2.
        pageIndex++
    }

    private fun updateInvoiceInfo(invoices: List<OrderInvoiceInfoM?>?) {
        (activity as? OrderReceiptListActivity)?.updateInvoiceList(invoices)
    }

    private fun replaceWineList(wineList: List<OrderReceiptWineListBean?>?) {
        adapter?.setList(wineList)
        // Summary comes before the select-all check so the header, count and total match the new
        // list.
        refreshSelectionSummary()
        refreshAllChecked()
    }

    private fun updateSelectedCount(count: Int) {
        (activity as? OrderReceiptListActivity)?.setOrderCount(count)
    }

    private fun updateTotalAmount(amount: String) {
        (activity as? OrderReceiptListActivity)?.setAmountText(amount)
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateLayout(
            R.layout.wy_include_refresh_recycler1,
            inflater,
            container,
            savedInstanceState
        )
    }

    override fun loadData() {
        // The state view's retry reloads the first page without a loading dialog.
        loadingHelper = StateView(
            view?.findViewById<View>(R.id.wy_include_refresh_recycler1_2),
            object : ResultCallback {
                override fun onResult(type: Int, message: String?, data: Any?) {
                    loadWineOrders(false)
                }
            }
        )
        refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.wy_include_refresh_recycler1_0)?.also { layout ->
            ViewHelper.setupRefreshHeader(layout, 1)
            layout.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Both kinds of result arrive on the same LiveData and are told apart by
                    // isLoading. A refresh during load-more would be read as a further page, so it
                    // is cut short.
                    if (adapter?.loadMoreModule?.isLoading == true) {
                        refreshLayout.finishRefresh()
                        return
                    }
                    loadWineOrders(false)
                }
            })
        }

        adapter = OrderReceiptWineAdapter().apply {
            loadMoreModule.loadMoreView = LoadMoreFooter()
            loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() = loadWineOrders(true)
            })
            // The first id toggles the row's check, and the second opens the order detail.
            addChildClickViewIds(R.id.wy_adapter_orla_11, R.id.wy_adapter_orla_1)
            setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    (adapter.getItem(position) as OrderReceiptWineListBean?)?.let { bean ->
                        when (view.id) {
                            R.id.wy_adapter_orla_11 -> {
                                bean.isChecked = !bean.isChecked
                                adapter.notifyItemChanged(position)
                                refreshSelectionSummary()
                                refreshAllChecked()
                            }

                            R.id.wy_adapter_orla_1 -> {
                                // A missing order number is passed as an empty string.
                                OrderInfoWinePartyActivity.launcher.start(
                                    requireContext(),
                                    bean.main_order_no ?: ""
                                )
                            }
                        }
                    }
                }
            })
        }

        view?.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)
            ?.apply {
                layoutManager = LinearLayoutManager(context)
                setAdapter(this@OrderReceiptWineFragment.adapter)
            }

        // Shown when the adapter holds no rows.
        ViewHelper.showEmptyDataWithIcon(adapter, R.drawable.wy_empty_6, "暂无订单")
        listener = (object : ResultCallback {
            override fun onResult(type: Int, message: String?, data: Any?) {
                // 1 and 2 are filter changes, 3 toggles select all, 4 creates the invoice and 5
                // recomputes the selection.
                when (type) {
                    // Filter conditions changed
                    1, 2 -> {
                        receiptSift = FormatUtils.fromJson2(
                            message,
                            ReceiptSiftM::class.java
                        )
                        // A new filter always starts from page 1 and shows the loading dialog.
                        loadWineOrders(false, true)
                    }

                    // Toggle select all
                    3 -> {
                        val selectedList = adapter?.data
                        if (selectedList.isNullOrEmpty()) {
                            return
                        }
                        // The current all-checked state is negated to get the target. With 3 rows
                        // and 2 checked it returns false, so all 3 get checked; with all 3
                        // checked, all get unchecked.
                        val selectAll = !refreshAllChecked()
                        updateFooterChecked(selectAll)
                        adapter?.data?.let { wineList ->
                            wineList.forEach { item ->
                                item?.isChecked = selectAll
                            }
                            adapter?.notifyDataSetChanged()
                        }
                        val checkedCount = refreshSelectionSummary()
                        if (selectAll) {
                            // The confirmation only appears when selecting; it reports the count
                            // returned from the summary.
                            DialogFactory.showRightButtonDialog(
                                null,
                                context,
                                "当前已选中${checkedCount}条订单",
                                "知道了"
                            )
                        }
                    }

                    // Create an invoice for the checked orders
                    4 -> {
                        // Id of the chosen invoice entry from the host's JSON; it may be null if
                        // parsing yields nothing.
                        val invoiceId = FormatUtils.fromJson2(
                            message,
                            InvoiceManageBean::class.java
                        )?.id
                        loadingDialog = LoadingDialog.LoadingDialogFactory.show(loadingDialog, context)
                        val orders = ArrayList<InvoiceCreateOrdersM>()
                        // Only checked, non-null rows become invoice orders.
                        adapter?.data?.forEach { bean ->
                            if (bean != null && bean.isChecked) {
                                orders.add(InvoiceCreateOrdersM(bean.party_id, bean.main_order_no))
                            }
                        }
                        invoiceOrders = orders
                        viewModel?.createInvoice(loadingDialog, invoiceId, orders)
                    }

                    // Selection changed elsewhere
                    5 -> {
                        refreshSelectionSummary()
                        refreshAllChecked()
                    }
                }
            }
        })

        viewModel = ViewModelProvider(this).get(WineInvoiceViewModel::class.java)
        // Registered with the fragment as owner, so results arrive only while it is started and
        // stop after it is destroyed.
        viewModel!!.receiptLiveData.observe(this, object : Observer<BaseModel<OrderReceiptWineListM>> {
            override fun onChanged(result: BaseModel<OrderReceiptWineListM>) {
                // While load-more is running, the result is handled as a further page. It is appended,
                // and pageIndex advances only when the page has rows. The refresh and loading UI
                // below is left alone.
                if (adapter?.loadMoreModule?.isLoading == true) {
                    if (result.error_code != null && result.error_code == 0) {
                        val list = result.data?.list
                        if (list.isNullOrEmpty()) {
                            adapter?.loadMoreModule?.loadMoreEnd()
                        } else {
                            pageIndex++
                            setWineList(list)
                            adapter?.loadMoreModule?.loadMoreComplete()
                        }
                    } else {
                        adapter?.loadMoreModule?.loadMoreFail()
                    }
                    return
                }
                // Everything past this point handles a first-page result from refresh, retry or
                // filter.
                commitSelection()
                refreshLayout?.finishRefresh()
                loadingDialog?.hide()
                // A null or non-zero error_code counts as failure.
                if (result.error_code != null && result.error_code == 0) {
                    loadingHelper?.dismiss()
                    replaceWineList(result.data?.list)
                } else {
                    loadingHelper?.showEmptyPage()
                    // A failed first page clears the list, which also zeroes the count and total.
                    replaceWineList(null)
                }
            }
        })
        viewModel!!.invoiceLiveData.observe(this, object : Observer<BaseModel<Any>> {
            override fun onChanged(result: BaseModel<Any>) {
                // On failure only the dialog is hidden, so the rows stay checked for another try.
                loadingDialog?.hide()
                if (result.error_code != null && result.error_code == 0) {
                    ToastUtil.getLazyInstance().showLiked("开票")

                    // Rows are matched against invoiceOrders, not the current checks, so rows
                    // checked after the request started are not removed for that reason alone.
                    if (!invoiceOrders.isNullOrEmpty()) {
                        val wineList = adapter?.data
                        if (!wineList.isNullOrEmpty()) {
                            // Each invoiced order removes at most one row: the first checked one
                            // whose party_id equals the order's id.
                            invoiceOrders!!.forEach { order ->
                                for (bean in wineList) {
                                    if (bean?.party_id == order.id && bean?.isChecked == true) {
                                        adapter?.remove(bean)
                                        break
                                    }
                                }
                            }
                        }
                    }
                    refreshSelectionSummary()
                    refreshAllChecked()
                }
            }
        })
        // The state view starts on content; failures later switch it to the empty page.
        loadingHelper?.showContent()
    }

    private fun setWineList(wineList: List<OrderReceiptWineListBean?>?) {
        // Preserve "select all" for auto-loaded next pages.
        if (refreshAllChecked() && !wineList.isNullOrEmpty()) {
            wineList.forEach { it?.isChecked = true }
        }
        adapter?.addData(wineList.orEmpty())
        // The total and count include the appended page.
        refreshSelectionSummary()
    }


}
