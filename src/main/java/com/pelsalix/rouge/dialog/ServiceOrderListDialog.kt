/*
 * Shows a dialog listing service orders with pull-to-refresh, paged load-more and a filter toggle,
 * and hands a chosen order back to the caller. The init block builds the dialog and starts a first
 * load. Every load goes through getData, then requestOrderListData, then the async callback
 * setData, which either replaces the list or appends a page. The page counter and the
 * isCheckOnlyShow filter are shared by every request. Selecting an order reports it through the
 * listener and closes the dialog.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.MyOrderFragmentAdapter
import com.pelsalix.rouge.model.MyOrderFragmentBean
import com.pelsalix.rouge.model.MyOrderFragmentM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.view.MyRefreshLayout

/**
 * The constructor is private, so instances come only from the companion show, which can reuse an
 * existing instance.
 */
class ServiceOrderListDialog private constructor(context: Context, onMyListener: OnMyListener) {

    private val dialog: Dialog

    /**
     * Sent as a request parameter, so flipping it changes which orders come back.
     */
    internal var isCheckOnlyShow = false

    /**
     * Page number for the next request. Example: a refresh requests page 1 and leaves 2 here; a
     * successful load-more of page 2 leaves 3.
     */
    private var page = 1
    private var refreshLayout: MyRefreshLayout? = null
    internal var firstLoadView: FirstLoadView? = null
    private var myAdapter: MyOrderFragmentAdapter? = null

    companion object {
        /**
         * 显示对话框
         * @param dialog 确定是否是之前的dialog
         * @param context 当前的上下文
         * @return 返回当前对话框的实体类
         */
        fun show(dialog: ServiceOrderListDialog?, context: Context?, onMyListener: OnMyListener): ServiceOrderListDialog? {
            // A reused dialog keeps its loaded list, page and filter state.
            return if (dialog != null) {
                dialog.show()
                dialog
            } else {
                // Without an existing dialog or a context, nothing is created and null is
                // returned.
                if (context == null) return null
                val newDialog = ServiceOrderListDialog(context, onMyListener)
                newDialog.show()
                newDialog
            }
        }
    }

    init {
        //设置对话框
        dialog = DialogUtil.initDialog(context, R.layout.wy_dialog_service_order_list, 80, true)
        dialog.findViewById<View>(R.id.wy_dialog_sol_delete).setOnClickListener {
            dialog.dismiss()
        }
        val wyDialogSolCheck1 = dialog.findViewById<View>(R.id.wy_dialog_sol_check1)
        wyDialogSolCheck1.setOnClickListener {
            isCheckOnlyShow = !isCheckOnlyShow
            // Swaps the drawable to show the new filter state, then reloads from the first page so
            // the old list is not mixed with filtered results.
            wyDialogSolCheck1.background = Utils.getDrawableFromValues(if (isCheckOnlyShow) R.drawable.wy_checked_2 else R.drawable.wy_checked_3)
            //重新加载接口
            firstLoadView?.firstLoad(false)
        }
        dialog.findViewById<View>(R.id.wy_dialog_sol_check).setOnClickListener {
            // Forwards to check1 so both views toggle and reload in the same way.
            wyDialogSolCheck1.performClick()
        }
        refreshLayout = dialog.findViewById(R.id.wy_dialog_sol_refresh)
        refreshLayout?.let {
            ViewUtil.initSmartRefreshLayout(it, 1, "#F5F5F5")
            it.setOnRefreshListener {
                getData(false)
            }
        }
        firstLoadView = FirstLoadView(dialog.findViewById(R.id.wy_dialog_sol_load),
            object : OnMyListener {
                override fun back(type: Int, msg: String?, any: Any?) {
                    getData(false)
                }
            },
            "#F5F5F5"
        )
        myAdapter = MyOrderFragmentAdapter(dialog.findViewById<RecyclerView>(R.id.wy_dialog_sol_rcv), type = "1").apply {
            loadMoreModule.apply {
                setLoadMoreView(MyBaseLoadMoreView())
                setOnLoadMoreListener { getData(true) }
            }
            // Only taps on this child view select an order; other taps on an item are ignored.
            addChildClickViewIds(R.id.wy_adapter_mo_13)
            setOnItemChildClickListener { adapter, view, position ->
                val newBean = adapter.data[position]
                if (newBean is MyOrderFragmentBean) {
                    // Reports the order with type 1, then closes the dialog.
                    onMyListener.back(1, any = newBean)
                    dialog.dismiss()
                }
            }
        }
        ViewUtil.setDefEmptyView(myAdapter, "#F5F5F5")
        firstLoadView?.firstLoad()
    }

    internal fun getData(isLoadMore: Boolean) {
        if (isLoadMore) {
            requestOrderListData()
        } else {
            // The request map reads page when it is built, before the increment, so page 1 is sent
            // while page becomes 2 for the next load-more.
            page = 1
            requestOrderListData()
            page++
        }
    }

    /**
     * 在线客服订单列表接口
     */
    private fun requestOrderListData() {
        val map = V3APIUtils.getServiceOrderList(isCheckOnlyShow, page)
        RetrofitHelper.getInstance().run {
            // The response arrives in the callback, not as a return value.
            requestV3Json(v3Server.getServiceOrderList(V3APIUtils.getHeaderMap("在线客服订单列表接口", map, false), map),
                object : OnMyListener {
                    override fun back(type: Int, msg: String?, any: Any?) {
                        setData(type, any)
                    }
                })
        }
    }

    private fun setData(type: Int, any: Any?) {
        if (type == 0 && any is MyOrderFragmentM) {
            // If ViewUtil.isFirstLoad reports a first load or refresh, the whole list is replaced.
            // Otherwise the result is a load-more page.
            if (ViewUtil.isFirstLoad(firstLoadView, refreshLayout)) {
                refreshLayout?.finishRefresh()
                firstLoadView?.loadSuccess()
                myAdapter?.setList(any.list)
            } else {
                val newList = any.list
                when {
                    // A null or empty page ends load-more and leaves page unchanged.
                    newList.isNullOrEmpty() ->
                        myAdapter?.loadMoreModule?.loadMoreEnd()
                    else -> {
                        // The counter advances only after a successful, non-empty page.
                        page++
                        myAdapter?.addData(newList)
                        myAdapter?.loadMoreModule?.loadMoreComplete()
                    }
                }
            }
        } else {
            // Any type other than 0, or a payload that is not MyOrderFragmentM, is handled as a
            // failure.
            setErrorData()
        }
    }

    private fun setErrorData() {
        if (ViewUtil.isFirstLoad(firstLoadView, refreshLayout)) {
            refreshLayout?.finishRefresh()
            firstLoadView?.loadFail()
        } else {
            // page is not advanced here, so a retry requests the same page.
            myAdapter?.loadMoreModule?.loadMoreFail()
        }
    }

    /**
     * Private; outside callers go through the companion show.
     */
    private fun show() {
        dialog.show()
    }
}
