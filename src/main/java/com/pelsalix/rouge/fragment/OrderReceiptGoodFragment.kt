/*
 * Shows a pageable, pull-to-refresh list of orders, lets the user tick orders, and reports the
 * selection to the hosting OrderReceiptListActivity. getData asks the view model for a page. The
 * getData() observer replaces the list on a refresh and appends on a load-more, telling them apart
 * by the adapter's isLoading flag. Type codes 1 to 5 arriving through the listener set with
 * setOnMyListener filter the list, toggle select-all, create an invoice or recompute the
 * selection. After each selection change, checkCanNext pushes the count and total to the activity
 * and requests invoice info, which returns through getData2.
 */
package com.pelsalix.rouge.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.OrderInfoActivity
import com.pelsalix.rouge.activity.OrderReceiptListActivity
import com.pelsalix.rouge.adapter.OrderReceiptListActivityAdapter
import com.pelsalix.rouge.dialog.DialogUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.InvoiceCreateOrdersM
import com.pelsalix.rouge.model.InvoiceManageBean
import com.pelsalix.rouge.model.OrderInvoiceInfoM
import com.pelsalix.rouge.model.OrderReceiptListBean
import com.pelsalix.rouge.model.ReceiptSiftM
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.OrderReceiptListActivityVM

class OrderReceiptGoodFragment : BaseFragment() {
    private var vm: OrderReceiptListActivityVM? = null
    private var myAdapter: OrderReceiptListActivityAdapter? = null
    private var loadingDialog: LoadingDialog? =null
    /**
     * Next page number to request: a non-load-more fetch resets it to 1, then moves it to 2
     * straight after the request, and each load-more that returns rows adds one.
     */
    private var page = 1
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Filter criteria parsed from type 1 and 2 messages; while null, every criterion passed to
     * getList is null.
     */
    private var receiptSiftM: ReceiptSiftM? = null
    /**
     * Orders sent in the latest invoice creation, kept so the getData1 observer can remove those
     * rows on success.
     */
    private var openList: List<InvoiceCreateOrdersM>? = null

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflaterView(R.layout.wy_include_refresh_recycler1, inflater, container, savedInstanceState)
    }

    override fun initData() {
        setFirstLoadView(
            FirstLoadView(
                view?.findViewById(R.id.wy_include_refresh_recycler1_2),
                object : OnMyListener {
                    override fun back(type: Int, msg: String?, any: Any?) {
                        getData(false)
                    }

                })
        )
        refreshLayout = view?.findViewById(R.id.wy_include_refresh_recycler1_0)
        refreshLayout?.apply {
            // Pull-to-refresh always reloads from page 1 with the current filter.
            ViewUtil.initSmartRefreshLayout(this, 1)
            setOnRefreshListener {
                getData(false)
            }
        }
        myAdapter = OrderReceiptListActivityAdapter().apply {
            loadMoreModule.setLoadMoreView(MyBaseLoadMoreView())
            // Load-more requests the current page value without a loading dialog.
            loadMoreModule.setOnLoadMoreListener { getData(true) }
            addChildClickViewIds(R.id.wy_adapter_orla_11,R.id.wy_adapter_orla_1)
            setOnItemChildClickListener { adapter, view, position ->
                (adapter.getItem(position) as OrderReceiptListBean?)?.apply {
                    when (view.id) {
                        R.id.wy_adapter_orla_1 -> {
                            OrderInfoActivity.intentTo(this@OrderReceiptGoodFragment.context, this.sub_order_no)
                        }
                        R.id.wy_adapter_orla_11 -> {
                            // Toggle the row, then recompute the count, total and select-all state
                            // shown by the activity.
                            this.isChecked = !this.isChecked
                            adapter.notifyItemChanged(position)
                            checkCanNext()
                            checkAllSelect()
                        }
                    }
                }
            }
        }
        view?.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)?.apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = myAdapter
        }
        ViewUtil.setEmptyView(myAdapter, R.drawable.wy_empty_6, "暂无订单")
        setOnMyListener(object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                when (type) {
                    // The message is ReceiptSiftM JSON; the list refetches from page 1 with a
                    // loading dialog.
                    1, 2 -> {
                        receiptSiftM = FormatUtil.fromJson(msg, ReceiptSiftM::class.java)
                        getData(false, true)
                    }
                    // Select-all toggle: if every row is already checked, all are cleared,
                    // otherwise all are checked; the dialog reports the count only when selecting.
                    3 -> {
                        val data = myAdapter?.data
                        if(data.isNullOrEmpty())return
                        val isSelect = !checkAllSelect()
                        changeAllSelect(isSelect)
                        myAdapter?.data?.forEach {
                            it?.isChecked = isSelect
                        }
                        myAdapter?.notifyDataSetChanged()
                        val checkCanNext = checkCanNext()
                        if (isSelect) {
                            DialogUtil.showCommon1(
                                null, context,
                                "当前已选中${checkCanNext}条订单", "知道了"
                            )
                        }
                    }
                    // The message is InvoiceManageBean JSON; each checked row becomes an
                    // InvoiceCreateOrdersM of id, sub order number and associated products, sent
                    // with the bean's id.
                    4 -> {
                        val invoiceManageBean = FormatUtil.fromJson(msg, InvoiceManageBean::class.java)
                        loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
                        @Suppress("UNCHECKED_CAST")
                        val data = myAdapter?.data

                        val list = mutableListOf<InvoiceCreateOrdersM>()
                        if(!data.isNullOrEmpty()){
                            for (it in data) {
                                if(it?.isChecked == true){
                                    list.add(InvoiceCreateOrdersM(it.id,it.sub_order_no,it.associated_products))
                                }
                            }
                        }
                        openList = list
                        vm?.invoiceCreate(loadingDialog, invoiceManageBean?.id, list)
                    }
                    // Recomputes the selection without changing any row.
                    5 -> {
                        checkCanNext()
                        checkAllSelect()
                    }
                }
            }

        })
        // The view model is scoped to this fragment, so its LiveData survives only as long as the
        // fragment.
        vm = ViewModelProvider(this)[OrderReceiptListActivityVM::class.java]
        // A result that arrives while the adapter is loading more is treated as the next page; any
        // other result replaces the whole list.
        vm!!.getData().observe(this, Observer { m ->
            if (myAdapter?.loadMoreModule?.isLoading != true) {
                dismissReceiptSiftDialog()
                refreshLayout?.finishRefresh()
                loadingDialog?.dismiss()
                // Only an error_code of exactly 0 counts as success; null or any other code is a
                // failure.
                if (m.error_code != null && m.error_code == 0) {
                    firstLoadView?.loadSuccess()
                    setData(m.data?.list)
                } else {
                    firstLoadView?.loadFail()
                    // On a failed refresh the list is cleared, so the adapter's empty view shows.
                    myAdapter?.setList(null)
                }
            } else {
                if (m.error_code != null && m.error_code == 0) {
                    val list = m.data?.list
                    // An empty or null page ends paging, so no further load-more fires.
                    if (list.isNullOrEmpty()) {
                        myAdapter?.loadMoreModule?.loadMoreEnd()
                    } else {
                        page++
                        addData(list)
                        myAdapter?.loadMoreModule?.loadMoreComplete()
                    }
                } else {
                    myAdapter?.loadMoreModule?.loadMoreFail()
                }
            }
        })
        // Result of invoice creation; on success the invoiced rows leave the list.
        vm!!.getData1().observe(this, Observer { m ->
            loadingDialog?.dismiss()
            if (m.error_code != null && m.error_code == 0) {
                ToastUtil.getInstance().showSubmit("开票")
                if(!openList.isNullOrEmpty()){
                    val data = myAdapter?.data
                    if(!data.isNullOrEmpty()){
                        openList?.forEach { i->
                            // Stop after the first match, the list is modified by remove
                            kotlin.run removing@{
                                data.forEach { j->
                                    if(j?.id == i.id){
                                        myAdapter?.remove(j)
                                        return@removing
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs after every successful creation, even if no rows matched, so the activity's
                // count and total follow the rows that remain.
                checkCanNext()
                checkAllSelect()
            }
        })
        // Invoice info requested by checkCanNext for the checked rows; it goes to the activity
        // only on success.
        vm!!.getData2().observe(this, Observer { m ->
            loadingDialog?.dismiss()
            if (m.error_code != null && m.error_code == 0) {
                setBillingCompanyData(m.data)
            }
        })
        firstLoadView?.firstLoad()
    }

    /**
     * With isLoadMore the current page is used; otherwise the page resets to 1, and a null
     * isShowLoading behaves like false.
     */
    private fun getData(isLoadMore: Boolean,isShowLoading:Boolean?=null) {
        if (isLoadMore) {
            vm?.getList(page, null, null, receiptSiftM?.stime, receiptSiftM?.etime, receiptSiftM?.smoney, receiptSiftM?.emoney, receiptSiftM?.order_type)
        } else {
            page = 1
            if (isShowLoading == true) {
                loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
            }
            vm?.getList(page, isShowLoading, loadingDialog, receiptSiftM?.stime, receiptSiftM?.etime, receiptSiftM?.smoney, receiptSiftM?.emoney, receiptSiftM?.order_type)
            // Advancing right after a page-1 request makes the next load-more ask for page 2.
            page++
        }
    }
    /**
     * Each forwarding helper here does nothing unless the host activity is an
     * OrderReceiptListActivity.
     */
    private fun setBillingCompanyData(mutableList: MutableList<OrderInvoiceInfoM>?) {
        if (activity is OrderReceiptListActivity) {
            (activity as OrderReceiptListActivity).setBillingCompanyData(mutableList)
        }
    }
    private fun setOrderCount(i: Int) {
        if (activity is OrderReceiptListActivity) {
            (activity as OrderReceiptListActivity).setOrderCount(i)
        }
    }
    private fun setPrice(string: String) {
        if (activity is OrderReceiptListActivity) {
            (activity as OrderReceiptListActivity).setPrice(string)
        }
    }

    /**
     * Replacing the list recomputes the selection so the activity does not keep the old count and
     * total.
     */
    private fun setData(mutableList: MutableList<OrderReceiptListBean>?) {
        myAdapter?.setList(mutableList)
        checkCanNext()
        checkAllSelect()
    }

    private fun changeAllSelect(isSelect:Boolean){
        if (activity is OrderReceiptListActivity) {
            (activity as OrderReceiptListActivity).changeAllSelect(isSelect)
        }
    }

    private fun checkAllSelect():Boolean{
        // True only for a non-empty list in which no non-null row is unchecked; null rows are
        // skipped. For example, [checked, null, checked] gives true and an empty list gives false.
        // The result is also pushed to the activity.
        var isSelect = !myAdapter?.data.isNullOrEmpty()
        if(isSelect){
            kotlin.run continuing@{
                myAdapter?.data?.forEach {
                    if(it != null && !it.isChecked){
                        isSelect = false
                        return@continuing
                    }
                }
            }
        }
        changeAllSelect(isSelect)
        return isSelect
    }

    /**
     * Returns the number of checked rows. It also sets the activity's next state, count and total,
     * and requests invoice info when any row is checked or clears the billing data when none is.
     */
    private fun checkCanNext():Int{
        changNext(canNext())
        var count = 0
        val data = myAdapter?.data
        if(!data.isNullOrEmpty()){
            data.forEach {
                if(it?.isChecked == true){
                    count++
                }
            }
        }
        setOrderCount(count)
        if(count > 0){
            // Every change that leaves at least one row checked shows a loading dialog and makes a
            // new invoice-info request for all rows.
            loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
            vm?.getInvoiceInfo(loadingDialog,data)
        }else{
            setBillingCompanyData(null)
        }
        if(data.isNullOrEmpty()){
            setPrice("0")
        }else{
            // Each checked row's payment_amount is added through Utils.moneyAdd on string forms.
            // The result goes through FormatUtil.formatMaxTwoDouble and Utils.parseDouble before
            // the next addition, so the running total is a Double between steps.
            var all = 0.0
            data.forEach {
                if(it?.isChecked == true){
                    all = Utils.parseDouble(FormatUtil.formatMaxTwoDouble(Utils.moneyAdd(all.toString(),it.payment_amount.toString())))
                }
            }
            setPrice(all.toString())
        }
        return count
    }

    /**
     * True as soon as one checked row is found; false for an empty or null list.
     */
    fun canNext():Boolean{
        val data = myAdapter?.data
        if(data.isNullOrEmpty())return false
        data.forEach {
            if(it?.isChecked == true){
                return true
            }

        }
        return false
    }

    /**
     * Select-all is checked before the new rows join. If all existing rows were checked, the new
     * ones arrive checked, so 10 checked rows plus a page of 10 gives 20 checked.
     */
    private fun addData(list: MutableList<OrderReceiptListBean>?) {
        if(checkAllSelect()){
            list?.forEach {
                it?.isChecked = true
            }
        }
        myAdapter?.addData(list)
        checkCanNext()
    }

    private fun changNext(isSelect:Boolean){
        if (activity is OrderReceiptListActivity) {
            (activity as OrderReceiptListActivity).changNext(isSelect)
        }
    }

    /**
     * Called when a refresh result arrives, so the filter dialog closes once its query has
     * answered.
     */
    private fun dismissReceiptSiftDialog(){
        if (activity is OrderReceiptListActivity) {
            (activity as OrderReceiptListActivity).dismissReceiptSiftDialog()
        }
    }

}
