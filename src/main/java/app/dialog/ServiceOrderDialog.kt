/*
 * Shows a bottom-sheet dialog that lists online service orders page by page, with pull-to-refresh,
 * load-more and a check toggle whose state is sent with every request. Refresh and retry go
 * through loadPage(false), which restarts at page 1, while the adapter's load-more goes through
 * loadPage(true). Both paths reach requestOrders and then handleResult, which replaces the list
 * when a refresh or initial load is running and appends otherwise. The page counter is shared by
 * all three methods. Tapping the marked view on an order row hands that order to the caller's
 * listener and closes the dialog.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.MyOrderFragmentBean
import com.pelsalix.rouge.model.MyOrderFragmentM
import com.pelsalix.rouge.view.MyRefreshLayout
import app.adapter.MyOrderAdapter
import app.network.RequestParams
import app.network.RetrofitHelper
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper

class ServiceOrderDialog private constructor(context: Context, listener: ResultCallback) {
    private val dialog = DialogFactory.createDialog(context, R.layout.wy_dialog_service_order_list, Gravity.BOTTOM, true)
    /**
     * Next page number to request; it is always one past the last page loaded.
     */
    private var page = 1
    /**
     * Flag passed to RequestParams.buildTsFlagMap on each request, flipped by either check view.
     */
    private var checked = false
    private val adapter: MyOrderAdapter?
    private val refreshLayout: MyRefreshLayout?
    private var loadingView: StateView? = null

    init {
        dialog.findViewById<View>(R.id.wy_dialog_sol_delete)!!.setOnClickListener { dialog.dismiss() }
        val checkView = dialog.findViewById<View>(R.id.wy_dialog_sol_check1)!!
        // Each tap flips the flag and swaps the check drawable, then calls showContent(false) on
        // the state view.
        checkView.setOnClickListener {
            checked = !checked
            checkView.setBackground(if (checked) Utils.getDrawable2(R.drawable.wy_checked_2) else Utils.getDrawable2(R.drawable.wy_checked_3))
            loadingView?.showContent(false)
        }
        // The second check view forwards its taps through performClick, so both views toggle the
        // same flag.
        dialog.findViewById<View>(R.id.wy_dialog_sol_check)!!.setOnClickListener { checkView.performClick() }
        refreshLayout = dialog.findViewById(R.id.wy_dialog_sol_refresh)
        if (null != refreshLayout) {
            ViewHelper.setupRefreshHeader(refreshLayout, 1, "#F5F5F5")
            refreshLayout.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    loadPage(false)
                }
            })
        }
        // The state view's callback, such as its retry action, reloads from page 1.
        loadingView = StateView(dialog.findViewById(R.id.wy_dialog_sol_load), object : ResultCallback {
            override fun onResult(type: Int, msg: String?, data: Any?) {
                loadPage(false)
            }
        }, "#F5F5F5")

        adapter = MyOrderAdapter(dialog.findViewById<View>(R.id.wy_dialog_sol_rcv) as RecyclerView, null, "1")
        adapter.loadMoreModule.loadMoreView = LoadMoreFooter()
        adapter.loadMoreModule.setOnLoadMoreListener(OnLoadMoreListener { loadPage(true) })
        adapter.addChildClickViewIds(R.id.wy_adapter_mo_13)
        // Only clicks on wy_adapter_mo_13 arrive here, and rows that are not MyOrderFragmentBean
        // are ignored.
        adapter.setOnItemChildClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            if (item is MyOrderFragmentBean) {
                // Type 1 with the chosen order as data is what the caller gets on selection.
                listener.onResult(1, data = item)
                dialog.dismiss()
            }
        }
        ViewHelper.showEmptyView(adapter, "#F5F5F5")
        loadingView?.showContent()
    }

    /**
     * Refresh trace: page is set to 1, and requestOrders reads it into the params at once, so the
     * request asks for page 1. Then page becomes 2, ready for the first load-more. Load-more sends
     * the current page unchanged and leaves the increment to a non-empty success.
     */
    fun loadPage(loadMore: Boolean) {
        if (loadMore) requestOrders()
        else {
            page = 1
            requestOrders()
            page++
        }
    }

    private fun requestOrders() {
        val ts = RequestParams.buildTsFlagMap(checked, page)
        val helper = RetrofitHelper.getLazyInstance()
        helper.requestV3(helper.createV3Service().getOnlineServiceOrderList(
            RequestParams.buildSignedBody("在线客服订单列表接口", ts, false), ts),
            object : ResultCallback {
                override fun onResult(type: Int, msg: String?, data: Any?) {
                    handleResult(type, data)
                }
            })
    }

    /**
     * Only type 0 with a MyOrderFragmentM counts as success. Anything else, including a null
     * payload, goes to handleFailure.
     */
    private fun handleResult(type: Int, any: Any?) {
        if (type == 0 && any is MyOrderFragmentM) {
            // This branch covers a refresh or initial load: it replaces the whole list and does
            // not touch page, since loadPage already advanced it. Null entries are dropped.
            if (ViewHelper.isRefreshingOrLoading(loadingView, refreshLayout)) {
                refreshLayout?.finishRefresh()
                loadingView?.dismiss()
                adapter?.setList(any.list?.filterNotNull())
                return
            }
            val list = any.list
            // A null or empty page ends load-more without advancing page. A full page advances it,
            // so after page 2 loads the next request asks for page 3.
            if (list == null || list.isEmpty()) adapter?.loadMoreModule?.loadMoreEnd()
            else {
                page++
                adapter?.addData(list.filterNotNull())
                adapter?.loadMoreModule?.loadMoreComplete()
            }
            return
        }
        handleFailure()
    }

    /**
     * A failed refresh or initial load shows the error state. A failed load-more only marks the
     * footer failed and keeps the current list.
     */
    private fun handleFailure() {
        if (ViewHelper.isRefreshingOrLoading(loadingView, refreshLayout)) {
            refreshLayout?.finishRefresh()
            loadingView?.showRequestError()
        } else adapter?.loadMoreModule?.loadMoreFail()
    }

    fun show() {
        dialog.show()
    }

    companion object Factory {
        fun show(existing: ServiceOrderDialog?, context: Context?, onMyListener: ResultCallback) = create(existing, context, onMyListener)

        /**
         * An existing instance is shown again and returned without a new request. A null context
         * with no instance yields null.
         */
        fun create(existing: ServiceOrderDialog?, context: Context?, onMyListener: ResultCallback): ServiceOrderDialog? {
            if (existing != null) {
                existing.show()
                return existing
            }
            if (context == null) return null
            val dialog = ServiceOrderDialog(context, onMyListener)
            dialog.show()
            return dialog
        }
    }
}
