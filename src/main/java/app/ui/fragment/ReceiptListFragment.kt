/*
 * Shows a paged list of receipt orders, lets the user check orders, and submits the checked ones
 * for invoicing. Requests go through OrderReceiptListViewModel, whose list, invoice-result and
 * invoice-info LiveData are observed in loadData. The firstPageAsked flag tells the list observer
 * whether an answer replaces the list or is appended as the next page. After every change to the
 * checks, refreshSelection and updateCheckedAll push the checked count, the summed amount, the
 * check-all state and the invoice button state to the host activity. Commands arrive through the
 * listener callback as codes 1 to 5.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.activity.OrderInfoActivity
import com.pelsalix.rouge.activity.OrderReceiptListActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.InvoiceCreateOrdersM
import com.pelsalix.rouge.model.InvoiceManageBean
import com.pelsalix.rouge.model.OrderInvoiceInfoM
import com.pelsalix.rouge.model.OrderReceiptListBean
import com.pelsalix.rouge.model.ReceiptSiftM
import app.adapter.ReceiptListAdapter
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.FormatUtils
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.OrderReceiptListViewModel

class ReceiptListFragment : BaseFragment() {
    private var refreshLayout: SmartRefreshLayout? = null
    private var adapter: ReceiptListAdapter? = null
    /**
     * Page number for the next request. loadOrders resets it to 1 for a first page and moves it to
     * 2 right after sending, and each non-empty appended page adds one more.
     */
    private var pageNum = 1
    // Set while a first page asked for (a filter, its reset, a refresh) has not been answered.
    private var firstPageAsked = false
    private var viewModel: OrderReceiptListViewModel? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Orders sent with the last submitInvoice call, kept so the invoice-result observer can remove
     * exactly those rows from the adapter on success.
     */
    private var invoiceOrders: List<InvoiceCreateOrdersM>? = null
    /**
     * Filter parsed from the code 1 and 2 commands. Until one arrives, every list request passes
     * null for each filter argument.
     */
    private var siftParams: ReceiptSiftM? = null

    /**
     * This helper and the five after it act only when the host is OrderReceiptListActivity. Under
     * any other host the fragment still runs but pushes no totals, counts or invoice state.
     */
    private fun updateInvoiceBackground(enabled: Boolean) {
        val activity = activity
        if (activity is OrderReceiptListActivity) {
            activity.updateInvoiceBackground(enabled)
        }
    }

    private fun updateCheckedBackground(checkedAll: Boolean) {
        val activity = activity
        if (activity is OrderReceiptListActivity) {
            activity.updateCheckedBackground(checkedAll)
        }
    }

    private fun updateInvoiceList(list: List<OrderInvoiceInfoM?>?) {
        val activity = activity
        if (activity is OrderReceiptListActivity) {
            activity.updateInvoiceList(list)
        }
    }

    private fun updateOrderCount(count: Int) {
        val activity = activity
        if (activity is OrderReceiptListActivity) {
            activity.setOrderCount(count)
        }
    }

    private fun updateAmount(text: String) {
        val activity = activity
        if (activity is OrderReceiptListActivity) {
            activity.setAmountText(text)
        }
    }

    private fun dismissPopups() {
        val activity = activity
        if (activity is OrderReceiptListActivity) {
            activity.dismissPopups()
        }
    }

    /**
     * Appends a loaded page. updateCheckedAll runs before addData, so if every row already shown
     * is checked, the new rows are checked too and check-all survives load-more; for example, 10
     * checked rows plus a page of 10 gives 20 checked.
     */
    private fun showOrders(list: List<OrderReceiptListBean?>?) {
        if (updateCheckedAll() && !list.isNullOrEmpty()) {
            for (bean in list) {
                bean?.isChecked = true
            }
        }
        adapter?.addData(list.orEmpty())
        refreshSelection()
    }

    /**
     * Returns true on the first checked row found. Null rows and a missing adapter count as
     * nothing checked.
     */
    fun hasCheckedItem(): Boolean {
        val data = if (adapter == null) null else adapter!!.data
        if (!data.isNullOrEmpty()) {
            for (bean in data) {
                if (bean?.isChecked == true) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Computes the check-all state and pushes it to the host. An empty or missing list is never
     * treated as all checked, so check-all shows as off.
     */
    private fun updateCheckedAll(): Boolean {
        var checkedAll = false
        val data = if (adapter == null) null else adapter!!.data
        if (!data.isNullOrEmpty()) {
            // null entries do not count as unchecked
            checkedAll = data.all { it == null || it.isChecked }
        }
        updateCheckedBackground(checkedAll)
        return checkedAll
    }

    //刷新订单列表选中
    private fun refreshSelection(): Int {
        updateInvoiceBackground(hasCheckedItem())
        val data = if (adapter == null) null else adapter!!.data
        var checkedCount = 0
        if (!data.isNullOrEmpty()) {
            for (bean in data) {
                if (bean?.isChecked == true) {
                    checkedCount++
                }
            }
        }
        updateOrderCount(checkedCount)
        if (checkedCount > 0) {
            loadingDialog = LoadingDialog.LoadingDialogFactory.show(loadingDialog, context)
            viewModel?.checkAndLoadInvoiceInfo(loadingDialog, data)
        } else {
            updateInvoiceList(null)
        }
        if (data.isNullOrEmpty()) {
            updateAmount("0")
        } else {
            // Each checked payment_amount is added to the running total as strings through
            // Utils.addDecimal, and the sum is formatted and parsed back to a double before the
            // next row is added.
            var totalMoney = 0.0
            for (bean in data) {
                if (bean?.isChecked == true) {
                    totalMoney = Utils.parseDouble(
                        FormatUtils.formatNumber(
                            Utils.addDecimal(
                                totalMoney.toString(),
                                bean.payment_amount.toString()
                            )
                        )
                    )
                }
            }
            updateAmount(totalMoney.toString())
        }
        return checkedCount
    }

    //加载订单
    private fun loadOrders(isLoadMore: Boolean, showLoading: Boolean? = null) {
        // Load-more sends the current pageNum with no loading flag or dialog. Paging is left to
        // the list observer, which bumps pageNum only when the page had rows.
        if (isLoadMore) {
            viewModel?.loadOrderReceiptList(
                pageNum, null, null,
                siftParams?.stime,
                siftParams?.etime,
                siftParams?.smoney,
                siftParams?.emoney,
                siftParams?.order_type
            )
        } else {
            // A first-page request resets to page 1 and raises firstPageAsked, so the observer
            // replaces the list instead of appending to it.
            pageNum = 1
            firstPageAsked = true
            // Only the code 1 and 2 filter commands pass true here. Pull-to-refresh and the state
            // view's retry pass null, so they show no dialog.
            if (showLoading == true) loadingDialog =
                LoadingDialog.LoadingDialogFactory.show(loadingDialog, context)
            viewModel?.loadOrderReceiptList(
                pageNum,
                showLoading,
                loadingDialog,
                siftParams?.stime,
                siftParams?.etime,
                siftParams?.smoney,
                siftParams?.emoney,
                siftParams?.order_type
            )
            // Moved to 2 straight after sending, so the first load-more after a fresh list asks
            // for page 2.
            pageNum++
        }
    }

    /**
     * Replaces all rows with a first page, then recomputes the selection totals and the check-all
     * state.
     */
    private fun refreshOrderList(list: List<OrderReceiptListBean>?) {
        adapter?.setList(list)
        refreshSelection()
        updateCheckedAll()
    }

    override fun createContentView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflateLayout(
            R.layout.wy_include_refresh_recycler1,
            inflater,
            container,
            savedInstanceState
        )
    }

    /**
     * Builds the views, listeners and observers. The observers are registered here, but loadData
     * itself sends no request; the first load comes from the state view, pull-to-refresh or a
     * filter command.
     */
    override fun loadData() {
        // Retry on the state view reloads the first page without a dialog.
        loadingHelper =
            StateView(view?.findViewById(R.id.wy_include_refresh_recycler1_2),
                ResultCallback { code: Int, json: String?, t: Any? ->
                    loadOrders(false)
                })

        refreshLayout = view?.findViewById(R.id.wy_include_refresh_recycler1_0)
        refreshLayout?.let { ViewHelper.setupRefreshHeader(it, 1) }
        refreshLayout?.setOnRefreshListener {
            loadOrders(false)
        }
        adapter = ReceiptListAdapter()
        adapter?.loadMoreModule?.loadMoreView = LoadMoreFooter()
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            loadOrders(true)
        }
        adapter?.addChildClickViewIds(R.id.wy_adapter_orla_11, R.id.wy_adapter_orla_1)
        // Only the two registered child views reach this listener. One opens the order's detail by
        // sub_order_no; the other toggles the row's check and recomputes the totals.
        adapter?.setOnItemChildClickListener { ad, vi, p ->
            val item = ad.getItem(p) as OrderReceiptListBean?
            item?.let {
                when (vi.id) {
                    R.id.wy_adapter_orla_1 -> OrderInfoActivity.LAUNCHER.start(
                        context,
                        it.sub_order_no
                    )
                    R.id.wy_adapter_orla_11 -> {
                        it.isChecked = !it.isChecked
                        ad.notifyItemChanged(p)
                        refreshSelection()
                        updateCheckedAll()
                    }
                }
            }
        }
        view?.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        ViewHelper.setEmptyView(adapter, R.drawable.wy_empty_6, "暂无订单")
        // Commands by code: 1 and 2 carry a filter as JSON and reload the first page with a
        // dialog; 3 toggles check-all; 4 submits the checked rows for the invoice type given in
        // the JSON; 5 only recomputes the selection.
        listener = ResultCallback { i: Int, s: String?, o: Any? ->
            when (i) {
                1, 2 -> {
                    siftParams = FormatUtils.fromJson(s, ReceiptSiftM::class.java)
                    loadOrders(false, true)
                }
                3 -> {
                    val data = if (adapter == null) null else adapter!!.data
                    if (data.isNullOrEmpty()) return@ResultCallback
                    // The new state is the inverse of the current one, so a fully checked list is
                    // cleared and anything less becomes fully checked; for example, 3 of 5 checked
                    // becomes 5 of 5.
                    val checkedAll = !updateCheckedAll()
                    updateCheckedBackground(checkedAll)
                    adapter?.data?.let { checkedList ->
                        for (bean in checkedList) {
                            bean?.isChecked = checkedAll
                        }
                        adapter?.notifyDataSetChanged()
                    }
                    // The tip dialog shows the count after checking, for example 5 for a five-row
                    // list. It appears only when checking, not when clearing.
                    val count = refreshSelection()
                    if (checkedAll) {
                        DialogFactory.showTipDialog(
                            null,
                            context, "当前已选中${count}条订单", "知道了"
                        )
                    }
                }
                4 -> {
                    val invoiceType = FormatUtils.fromJson(s, InvoiceManageBean::class.java)
                    loadingDialog =
                        LoadingDialog.LoadingDialogFactory.show(loadingDialog, context)
                    // Only checked, non-null rows are sent, each as its id, sub_order_no and
                    // associated_products.
                    val checkedList = adapter?.data
                    val invoiceOrders = arrayListOf<InvoiceCreateOrdersM>()
                    if (!checkedList.isNullOrEmpty()) {
                        for (bean in checkedList) {
                            if (bean?.isChecked == true) {
                                invoiceOrders.add(
                                    InvoiceCreateOrdersM(
                                        bean.id, bean.sub_order_no, bean.associated_products
                                    )
                                )
                            }
                        }
                    }
                    // Stored before submitting so the result observer knows which rows to drop.
                    this@ReceiptListFragment.invoiceOrders = invoiceOrders
                    viewModel?.submitInvoice(
                        loadingDialog, invoiceType?.id,
                        invoiceOrders
                    )
                }
                5 -> {
                    refreshSelection()
                    updateCheckedAll()
                }
            }
        }
        viewModel = ViewModelProvider(this).get(OrderReceiptListViewModel::class.java)
        viewModel?.getOrderReceiptList()?.observe(this) {
            // Unless a first page was asked, the result is handled as an appended page and returns
            // early. The popups, refresh header and loading dialog are not touched on this path.
            if (!firstPageAsked) {
                // An error_code of 0 means success; a null code takes the failure branch.
                if (it.error_code != null && it.error_code == 0) {
                    val newList = it.data?.list
                    // An empty successful page ends load-more and leaves pageNum unchanged.
                    if (newList.isNullOrEmpty()) {
                        adapter?.loadMoreModule?.loadMoreEnd()
                    } else {
                        pageNum++
                        showOrders(newList)
                        adapter?.loadMoreModule?.loadMoreComplete()
                    }
                } else adapter?.loadMoreModule?.loadMoreFail()
                return@observe
            }
            // Clearing the flag first means any later answer is treated as a load-more page. A
            // first-page answer closes the popups, the refresh header and the dialog whether it
            // succeeded or not.
            firstPageAsked = false
            dismissPopups()
            refreshLayout?.finishRefresh()
            loadingDialog?.dismiss()
            if (it.error_code != null && it.error_code == 0) {
                loadingHelper?.showSuccess()
                refreshOrderList(it.data?.list)
            } else {
                loadingHelper?.showError()
                // On failure the state view shows its error and the adapter is emptied.
                adapter?.setList(null)
            }
        }
        // On success, each submitted order removes the first adapter row with a matching id, and
        // then the totals and check-all are recomputed. On failure only the dialog is closed.
        viewModel?.getInvoiceResult()?.observe(this) {
            loadingDialog?.dismiss()
            if (it.error_code != null && it.error_code == 0) {
                ToastUtil.getLazyInstance().showLiked("开票")
                if (!invoiceOrders.isNullOrEmpty()) {
                    val checkedBeans = adapter?.data
                    if (!checkedBeans.isNullOrEmpty()) {
                        for (invoice in invoiceOrders!!) {
                            for (bean in checkedBeans) {
                                if (bean?.id == invoice.id) {
                                    adapter?.remove(bean)
                                    break
                                }
                            }
                        }
                    }
                }
                refreshSelection()
                updateCheckedAll()
            }
        }
        // Answers the request made by refreshSelection. On failure the host's invoice list is left
        // unchanged.
        viewModel?.getInvoiceInfo()?.observe(this) { t ->
            loadingDialog?.dismiss()
            if (t.error_code != null && t.error_code == 0) {
                updateInvoiceList(t.data)
            }
        }
        // Shows the content view at once. The list stays empty until one of the loaders above is
        // triggered.
        loadingHelper?.showContent()
    }
}
