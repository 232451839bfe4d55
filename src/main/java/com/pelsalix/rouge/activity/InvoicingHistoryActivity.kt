/*
 * Shows a paged, pull-to-refresh list of past invoices and opens the detail screen for a tapped
 * row. Pull-to-refresh, retry from the state view and load-more all go through loadData, which
 * asks TicketHistoryViewModel for a page. A single observer on ticketHistory then checks whether
 * the adapter's load-more module is loading, to decide whether the response appends a page or
 * replaces the whole list. The page counter is shared between loadData and that observer.
 */
package com.pelsalix.rouge.activity

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import app.adapter.InvoicingHistoryAdapter
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.InvoicingHistoryBean
import app.viewmodel.TicketHistoryViewModel

class InvoicingHistoryActivity : BaseActivity() {

    private var refreshLayout: SmartRefreshLayout? = null
    private var adapter: InvoicingHistoryAdapter? = null
    private var viewModel: TicketHistoryViewModel? = null
    /**
     * Next page number to request for load-more. After a refresh it is 2, and it only grows by one
     * when a load-more page comes back with items.
     */
    private var page = 1

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_include_refresh_recycler
    }

    override fun initView2() {
        setupTitleBar(R.id.wy_include_refresh_recycler_0, "开票历史")
        val loadingView = findViewById<View>(R.id.wy_include_refresh_recycler_4)
        // The state view's callback reloads from the first page, the same as a pull-to-refresh.
        setLoadingHelper(StateView(loadingView, object : ResultCallback {
            override fun onResult(code: Int, msg: String?, data: Any?) {
                loadData(false)
            }
        }))
        refreshLayout = findViewById<SmartRefreshLayout?>(R.id.wy_include_refresh_recycler_2)?.apply {
            ViewHelper.setupRefreshHeader(this, 1)
            setOnRefreshListener {
                loadData(false)
            }
        }
        adapter = InvoicingHistoryAdapter().apply {
            loadMoreModule.loadMoreView = LoadMoreFooter()
            loadMoreModule.setOnLoadMoreListener {
                loadData(true)
            }
            // Rows that are not an InvoicingHistoryBean are ignored; otherwise the row's id and
            // order_sn are passed to the detail screen.
            setOnItemClickListener { adapter, _, position ->
                val data = adapter.getItem(position) as? InvoicingHistoryBean
                data ?: return@setOnItemClickListener
                InvoicingInfoActivity.start(this@InvoicingHistoryActivity, data.id, data.order_sn)
            }
        }
        findViewById<RecyclerView>(R.id.wy_include_refresh_recycler_3).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@InvoicingHistoryActivity.adapter
        }
        ViewHelper.setEmptyView(adapter, R.drawable.wy_empty_6, "暂无开票历史")
        viewModel = ViewModelProvider(this)[TicketHistoryViewModel::class.java].apply {
            ticketHistory.observe(this@InvoicingHistoryActivity) {
                // A response that arrives while load-more is in progress is treated as an appended
                // page; any other response is treated as a refresh of the whole list.
                if (adapter?.loadMoreModule?.isLoading == true) {
                    if (it.error_code == 0) {
                        val list = it.data?.list
                        // An empty or missing list ends paging without advancing page, so no
                        // further page is asked for.
                        if (list.isNullOrEmpty()) {
                            adapter?.loadMoreModule?.loadMoreEnd()
                            return@observe
                        }
                        // Advanced only after a page with items: if page 2 arrives with rows, the
                        // next load-more asks for page 3.
                        page++
                        adapter?.addData(list)
                        adapter?.loadMoreModule?.loadMoreComplete()
                    } else
                        adapter?.loadMoreModule?.loadMoreFail()
                    return@observe
                }
                // Refresh path: stop the header spinner for either outcome, then replace the list
                // on success or show the error state with its retry.
                refreshLayout?.finishRefresh()
                if (it.error_code == 0) {
                    loadingHelper?.dismiss()
                    adapter?.setNewData(it.data?.list)
                } else loadingHelper?.showRequestError()
            }
        }
        loadingHelper?.showLoading()
    }

    /**
     * A refresh requests page 1 and sets page to 2 as soon as the request is sent, before any
     * response, so the next load-more asks for page 2. A load-more requests page as it stands and
     * leaves the increment to the observer.
     */
    private fun loadData(loadMore: Boolean) {
        if (loadMore)
            viewModel?.loadTicketHistory(page)
        else {
            page = 1
            viewModel?.loadTicketHistory(page)
            page++
        }
    }

}
