/*
 * Shows a paged, pull-to-refresh list of orders whose rows can be checked for invoicing, and
 * mirrors the selection into the host OrderReceiptListActivity. Filter, select-all, invoice and
 * recount events arrive through setOnMyListener as numeric types. List loads and invoice creation
 * go through the view model, whose two LiveData results are observed in initData. After any change
 * to rows or checks, checkCanNext and checkAllSelect push the checked count, total, next flag and
 * select-all flag to the activity. The page counter is shared by getData and the list observer.
 */
package com.pelsalix.rouge.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.OrderInfoWinePartyActivity
import com.pelsalix.rouge.activity.OrderReceiptListActivity
import com.pelsalix.rouge.adapter.OrderReceiptWineListFragmentAdapter
import com.pelsalix.rouge.dialog.DialogUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.InvoiceCreateOrdersM
import com.pelsalix.rouge.model.InvoiceManageBean
import com.pelsalix.rouge.model.OrderInvoiceInfoM
import com.pelsalix.rouge.model.OrderReceiptWineListBean
import com.pelsalix.rouge.model.ReceiptSiftM
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.OrderReceiptWineListActivityVM

class OrderReceiptWineFragment : BaseFragment() {

    private var myAdapter: OrderReceiptWineListFragmentAdapter? = null
    /**
     * Next page number to request: getData(false) sends 1 and then sets it to 2, and each
     * non-empty load-more page adds one more.
     */
    private var page = 1
    /**
     * Stays null until a type 1 or 2 event arrives; until then every filter argument passed to
     * getList is null.
     */
    private var receiptSiftM: ReceiptSiftM? = null
    private var loadingDialog: LoadingDialog? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var vm: OrderReceiptWineListActivityVM? = null
    /**
     * Orders sent in the latest invoice request, kept so the success observer can find which rows
     * to drop.
     */
    private var openList: MutableList<InvoiceCreateOrdersM>? = null

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflaterView(
        R.layout.wy_include_refresh_recycler1,
        inflater,
        container,
        savedInstanceState
    )

    override fun initData() {
        firstLoadView =
            FirstLoadView(view?.findViewById(R.id.wy_include_refresh_recycler1_2)) { _, _, _ ->
                getData(false)
            }
        refreshLayout = view?.findViewById(R.id.wy_include_refresh_recycler1_0)
        refreshLayout?.let { r ->
            ViewUtil.initSmartRefreshLayout(r, 1)
            // Pull to refresh reloads page one with isShowLoading left null, so no loading dialog
            // is shown.
            r.setOnRefreshListener { getData(false) }
        }
        myAdapter = OrderReceiptWineListFragmentAdapter()
        myAdapter?.let { adapter ->
            adapter.loadMoreModule.loadMoreView = MyBaseLoadMoreView()
            // Load more asks for whatever number page currently holds.
            adapter.loadMoreModule.setOnLoadMoreListener { getData(true) }
            adapter.addChildClickViewIds(R.id.wy_adapter_orla_11, R.id.wy_adapter_orla_1)
            adapter.setOnItemChildClickListener { a, v, p ->
                (a.getItem(p) as OrderReceiptWineListBean?)?.let { m ->
                    when (v.id) {
                        // Toggling one checkbox redraws only that row, then recomputes totals and
                        // the select-all flag.
                        R.id.wy_adapter_orla_11 -> {
                            m.isChecked = !m.isChecked
                            a.notifyItemChanged(p)
                            checkCanNext()
                            checkAllSelect()
                        }
                        R.id.wy_adapter_orla_1 -> OrderInfoWinePartyActivity.intentTo(
                            context,
                            m.main_order_no
                        )
                    }
                }
            }
        }

        view?.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)?.let { r ->
            r.layoutManager = LinearLayoutManager(r.context)
            r.adapter = myAdapter
        }
        ViewUtil.setEmptyView(myAdapter, R.drawable.wy_empty_6, "暂无订单")
        setOnMyListener { type, msg, _ ->
            when (type) {
                // Both types carry a filter as JSON; it replaces the current filter and page one
                // is reloaded with the loading dialog shown.
                1, 2 -> {
                    receiptSiftM = FormatUtil.fromJson(msg, ReceiptSiftM::class.java)
                    getData(false, true)
                }
                // Toggles select-all: if every row is checked all are cleared, otherwise all are
                // checked. With 3 of 5 rows checked, checkAllSelect returns false, so isSelect is
                // true, all 5 get checked and the dialog reports 5.
                3 -> {
                    if (myAdapter?.data.isNullOrEmpty()) return@setOnMyListener
                    val isSelect = !checkAllSelect()
                    changeAllSelect(isSelect)
                    myAdapter?.data?.forEach { it?.isChecked = isSelect }
                    myAdapter?.notifyDataSetChanged()
                    val count = checkCanNext()
                    if (isSelect) {
                        DialogUtil.showCommon1(
                            null,
                            context,
                            "当前已选中${count}条订单",
                            "知道了"
                        )
                    }
                }
                // Builds one InvoiceCreateOrdersM per checked row from party_id and main_order_no
                // and submits them with the id parsed from msg; the loading dialog opened here is
                // dismissed by the getData1 observer.
                4 -> {
                    val m = FormatUtil.fromJson(msg, InvoiceManageBean::class.java)
                    loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
                    val list = myAdapter?.data
                    val orders = mutableListOf<InvoiceCreateOrdersM>()
                    if (!list.isNullOrEmpty()) {
                        list.forEach {
                            if (it?.isChecked == true) {
                                orders.add(
                                    InvoiceCreateOrdersM(
                                        it.party_id,
                                        it.main_order_no
                                    )
                                )
                            }
                        }
                    }
                    openList = orders
                    vm?.invoiceCreate(loadingDialog, m?.id, orders)
                }

                5 -> {
                    checkCanNext()
                    checkAllSelect()
                }
            }
        }
        vm = ViewModelProvider(this).get(OrderReceiptWineListActivityVM::class.java)
        // Load-more and first-page responses share this LiveData; the adapter's isLoading flag
        // decides which path a response takes.
        vm?.getData()?.observe(this){
            if(myAdapter?.loadMoreModule?.isLoading == true){
                if(it.error_code?.toInt() == 0){
                    val l = it.data?.list
                    // An empty page ends paging; page only grows when rows arrive, so after a
                    // failure the next load more asks for the same number again.
                    if(l.isNullOrEmpty()){
                        myAdapter?.loadMoreModule?.loadMoreEnd()
                    }else{
                        page++
                        addData(l)
                        myAdapter?.loadMoreModule?.loadMoreComplete()
                    }
                }else{
                    myAdapter?.loadMoreModule?.loadMoreFail()
                }
                return@observe
            }
            // First-page path: closes the filter dialog, stops the refresh animation and dismisses
            // the dialog before replacing the rows; an error response clears the list.
            dismissReceiptSiftDialog()
            refreshLayout?.finishRefresh()
            loadingDialog?.dismiss()
            if(it.error_code?.toInt() == 0){
                firstLoadView?.loadSuccess()
                setData(it.data?.list)
            }else{
                firstLoadView?.loadFail()
                setData(null)
            }
        }
        // Invoice creation result; the dialog is dismissed either way, but on failure the rows and
        // checks are left as they were.
        vm?.getData1()?.observe(this){
            loadingDialog?.dismiss()
            if(it.error_code?.toInt() == 0){
                ToastUtil.getInstance().showSubmit("开票")
                if(!openList.isNullOrEmpty()){
                    val l = myAdapter?.data
                    if(!l.isNullOrEmpty()){
                        // For each submitted order, only the first checked row whose party_id equals
                        // its id is removed. Totals are then recomputed from what remains.
                        openList?.forEach { oL ->
                            for(l1 in l){
                                if(l1?.party_id == oL.id && l1?.isChecked == true){
                                    myAdapter?.remove(l1)
                                    break
                                }
                            }
                        }
                    }
                }
                checkCanNext()
                checkAllSelect()
            }
        }
        firstLoadView?.firstLoad()
    }

    /**
     * A load more sends the current page and leaves advancing it to the observer. A first-page
     * load resets page to 1 and moves it to 2 right after the request, before any response
     * arrives.
     */
    private fun getData(isLoadMore: Boolean, isShowLoading: Boolean? = null) {
        if (isLoadMore) {
            vm?.getList(page, null, null, receiptSiftM?.stime, receiptSiftM?.etime,receiptSiftM?.smoney,receiptSiftM?.emoney)
            return
        }
        page = 1
        if (isShowLoading == true) loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
        vm?.getList(page, isShowLoading, loadingDialog, receiptSiftM?.stime, receiptSiftM?.etime,receiptSiftM?.smoney,receiptSiftM?.emoney)
        page++
    }

    /**
     * setList replaces all rows, so totals and the select-all flag must be recomputed from the new
     * data.
     */
    private fun setData(list: MutableList<OrderReceiptWineListBean>?) {
        myAdapter?.setList(list)
        checkCanNext()
        checkAllSelect()
    }

    private fun addData(list: MutableList<OrderReceiptWineListBean>?) {
        // checkAllSelect runs before the new rows are added; if every existing row is checked, the
        // new rows arrive checked, so select-all stays true without another check.
        if (checkAllSelect() && !list.isNullOrEmpty()) {
            list.forEach { it?.isChecked = true }
        }
        myAdapter?.addData(list)
        checkCanNext()
    }

    /**
     * Sends the next flag, the checked count, cleared billing company data and the summed
     * payment_amount of checked rows to the activity, and returns the count. An empty or null list
     * gives count 0 and price "0".
     */
    private fun checkCanNext(): Int {
        changNext(canNext())
        val list = myAdapter?.data
        var orderCount = 0
        if (!list.isNullOrEmpty()) {
            list.forEach { if (it?.isChecked == true) orderCount++ }
        }
        setOrderCount(orderCount)
        setBillingCompanyData(null)
        if(list.isNullOrEmpty()){
            setPrice("0")
        }else{
            var amount = 0.0
            list.forEach {
                if(it?.isChecked == true){
                    // The sum is rounded to at most two decimals after each row: checked rows of
                    // 12.5 and 7.25 give 0.0+12.5=12.5, then 12.5+7.25=19.75.
                    amount = Utils.parseDouble(FormatUtil.formatMaxTwoDouble(Utils.moneyAdd(amount.toString(),it.payment_amount.toString())))
                }
            }
            setPrice(amount.toString())
        }
        return orderCount
    }

    //是否有选中的订单
    fun canNext(): Boolean {
        val list = myAdapter?.data
        if(list.isNullOrEmpty()) return false
        var canNext = false
        list.forEach {
            if(it?.isChecked == true){
                // forEach is inline, so this return leaves canNext itself as soon as one checked
                // row is found.
                return true
            }
        }
        return canNext
    }

    /**
     * True only when the list is non-empty and no non-null row is unchecked; null rows are ignored
     * and an empty list gives false. The result is also pushed to the activity.
     */
    private fun checkAllSelect(): Boolean {
        val list = myAdapter?.data
        var isAll = false
        if (!list.isNullOrEmpty()) {
            isAll = true
            list.forEach {
                if (it != null && !it.isChecked) {
                    isAll = false
                    // This only skips to the next element, so every row is still visited; the
                    // result stays false once set.
                    return@forEach
                }
            }
        }
        changeAllSelect(isAll)
        return isAll
    }

    private fun changeAllSelect(isSelect: Boolean) {
        // Like the helpers below, this does nothing when the host is not an
        // OrderReceiptListActivity.
        activity.let {
            if (it is OrderReceiptListActivity) it.changeAllSelect(isSelect)
        }
    }

    private fun changNext(isSelect: Boolean) {
        activity.let { it ->
            if (it is OrderReceiptListActivity) it.changNext(isSelect)
        }
    }

    private fun dismissReceiptSiftDialog() {
        (activity as? OrderReceiptListActivity)?.dismissReceiptSiftDialog()
    }
    private fun setOrderCount(count: Int){
        (activity as? OrderReceiptListActivity)?.setOrderCount(count)
    }
    private fun setPrice(string: String){
        (activity as? OrderReceiptListActivity)?.setPrice(string)
    }

    private fun setBillingCompanyData(list: MutableList<OrderInvoiceInfoM>?){
        (activity as? OrderReceiptListActivity)?.setBillingCompanyData(list)
    }

}
