/*
 * Shows a paged, pull-to-refresh list of live broadcasts and lets the user open one or book one
 * that has not started. Refresh, the first-load retry and the adapter's load-more all call
 * getData, which asks FindLiveFragmentVM for a page. Replies arrive on the vm's data LiveData, and
 * the observer tells load-more replies from refresh replies by the adapter's loading flag. Booking
 * goes through a confirm dialog to vm.subscribe, and its reply on data1 updates the row at
 * clickPosition.
 */
package com.pelsalix.rouge.fragment

import app.ui.fragment.BaseFragment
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
import com.pelsalix.rouge.activity.LiveActivity
import com.pelsalix.rouge.adapter.FindLiveFragmentAdapter
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import com.pelsalix.rouge.model.FindLiveListBean
import app.util.ServerConfig
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.FindLiveFragmentVM

class FindLiveFragment : BaseFragment() {
    private var myAdapter: FindLiveFragmentAdapter? = null
    private var refreshLayout: SmartRefreshLayout? = null

    var vm: FindLiveFragmentVM? = null
    var loadingDialog: LoadingDialog? = null
    /**
     * Row index of the last child click; the data1 observer uses it to find the row to mark as
     * booked.
     */
    var clickPosition = 0
    /**
     * Next page number to request; a refresh leaves it at 2, and each non-empty load-more page
     * raises it by one.
     */
    private var page = 1
        get() {
            return field
        }
        set(value) {
            field = value
        }

    /**
     * A refresh requests page 1 and advances page at once, before any reply. A load-more requests
     * the current page and leaves advancing to the data observer, which does so only when rows
     * come back. Example: refresh requests 1 and page becomes 2; load-more requests 2 and on rows
     * page becomes 3; an empty page 3 leaves page at 3.
     */
    private fun getData(isLoadMore: Boolean) {
        if (isLoadMore) vm?.getList(page)
        else {
            page = 1
            vm?.getList(page)
            page += 1
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateLayout(
            R.layout.wy_fragment_user_home_live,
            inflater,
            container,
            savedInstanceState
        )
    }

    override fun loadData() {
        refreshLayout = view?.findViewById<SmartRefreshLayout?>(R.id.wy_fragment_uhl_0)?.also {
            ViewHelper.initRefreshLayout(it, 1)
            it.setOnRefreshListener { this@FindLiveFragment.getData(false) }
        }
        firstLoadView = FirstLoadView(view?.findViewById(R.id.wy_fragment_uhl_2), object : ResultCallback {
            override fun onResult(type: Int, msg: String?, any: Any?) {
                getData(false)
            }
        })
        myAdapter = FindLiveFragmentAdapter().also {
            it.loadMoreModule.loadMoreView = MyBaseLoadMoreView()
            it.loadMoreModule.setOnLoadMoreListener { this@FindLiveFragment.getData(true) }
            it.addChildClickViewIds(R.id.wy_adapter_flf_4)
            // A row whose status is not "1" opens the live room; status "1" with is_subscribe "1"
            // is ignored, and otherwise a tap on wy_adapter_flf_4 asks for booking confirmation.
            it.setOnItemChildClickListener { adapter, view, position ->
                clickPosition = position
                val item = adapter.getItem(position) as FindLiveListBean? ?: return@setOnItemChildClickListener
                if (item.status != "1") LiveActivity.intentTo(context, item.id)
                else {
                    if (item.is_subscribe == "1") return@setOnItemChildClickListener
                    if (view.id == R.id.wy_adapter_flf_4) {
                        DialogFactory.showCommonDialog(
                            null,
                            context,
                            "是否预约该直播",
                            "取消",
                            "确认",
                            object : ResultCallback {
                                override fun onResult(type: Int, msg: String?, any: Any?) {
                                    // Type 1 is the confirm choice; the loading dialog kept in
                                    // loadingDialog is dismissed by the data1 observer when the
                                    // booking reply arrives.
                                    if (type == 1) {
                                        loadingDialog = LoadingDialog.getOrCreate(loadingDialog, context)
                                        vm?.subscribe(loadingDialog, item.id)
                                    }
                                }
                            }
                        )
                    }
                }
            }
            // A plain row tap opens the live room only for status "2" or "3"; any other status,
            // including "1", shows a toast instead.
            it.setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as? FindLiveListBean ?: return@setOnItemClickListener
                if (item.status == "2" || item.status == "3") LiveActivity.intentTo(context, item.id)
                else ToastUtil.getInstance().showToast("直播未开始")
            }
        }
        view?.findViewById<RecyclerView>(R.id.wy_fragment_uhl_1)?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = myAdapter
        }
        ViewHelper.setEmptyView(myAdapter, R.drawable.wy_empty_11, "暂无直播")

        // The vm is set only here, and getData uses vm?., so a getData call made earlier would
        // request nothing; this is why firstLoad() comes last.
        vm = ViewModelProvider(this).get(FindLiveFragmentVM::class.java).apply {
            data.observe(this@FindLiveFragment, Observer {
                // A non-empty load-more page is appended and advances page; an empty one ends
                // load-more; an error marks it failed. None of these touch the refresh header.
                if (myAdapter?.loadMoreModule?.isLoading == true) {
                    if (it.error_code == 0) {
                        var list = it.data?.list
                        if (!list.isNullOrEmpty()) {
                            this@FindLiveFragment.page ++
                            myAdapter?.addData(list)
                            myAdapter?.loadMoreModule?.loadMoreComplete()
                        } else myAdapter?.loadMoreModule?.loadMoreEnd()
                    } else myAdapter?.loadMoreModule?.loadMoreFail()
                    return@Observer
                }
                refreshLayout?.finishRefresh()
                if (it.error_code == 0) {
                    firstLoadView?.loadSuccess()
                    // For this one channel value, null is passed instead of the fetched rows, so
                    // no broadcasts are listed.
                    if (ServerConfig.getChannel() == "HuaWei") myAdapter?.setList(null)
                    else myAdapter?.setList(it.data?.list)
                } else firstLoadView?.loadFail()
            })
            data1.observe(this@FindLiveFragment, Observer { it ->
                loadingDialog?.dismiss()
                if (it.error_code == 0) {
                    ToastUtil.getInstance().showActionSuccess("预约")
                    myAdapter?.getItem(clickPosition)?.let {
                        // The count is raised locally instead of reloading: "12" becomes "13".
                        it.subscribe_count = (Utils.parseLong(it.subscribe_count) + 1).toString()
                        it.is_subscribe = "1"
                        myAdapter?.notifyItemChanged(clickPosition)
                    }
                }
            })
        }

        firstLoadView?.firstLoad()
    }
}
