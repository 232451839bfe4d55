/*
 * Shows a paged list of logistics notices with pull-to-refresh, load-more, tap-through to
 * logistics details and a mark-all-read action. Both refresh and load-more go through getData,
 * which asks SystemNoticeFragmentVM for a page. The vm.data observer then decides from the
 * adapter's loading state whether the reply extends the list or replaces it. The shared page
 * counter ties requests to replies. Successful replacements, clears and mark-all-read also reset
 * the stored logistics count through clearNumber.
 */
package com.pelsalix.rouge.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.LogisticsInfoActivity
import com.pelsalix.rouge.activity.MessageCenterActivity
import com.pelsalix.rouge.adapter.LogisticsNoticeFragmentAdapter
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.model.PushNoticeBean
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.SystemNoticeFragmentVM

class LogisticsNoticeFragment : BaseFragment() {

    private var myAdapter: LogisticsNoticeFragmentAdapter? = null
    private var vm: SystemNoticeFragmentVM? = null
    /**
     * Next page number to request; getData and the load-more success branch keep it one ahead of
     * the last page asked for.
     */
    private var page = 1
    private var refreshLayout: SmartRefreshLayout? = null
    private var loadingDialog: Dialog? = null

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflaterView(
            R.layout.wy_include_refresh_recycler1,
            inflater,
            container,
            savedInstanceState
        )
    }

    override fun initData() {
        refreshLayout = view?.findViewById<SmartRefreshLayout?>(R.id.wy_include_refresh_recycler1_0)
            ?.apply {
                ViewUtil.initSmartRefreshLayout(this, 1)
                setOnRefreshListener { getData(false) }
            }
        // The first-load view's retry callback reloads from page 1, the same as pull-to-refresh.
        setFirstLoadView(FirstLoadView(view?.findViewById(R.id.wy_include_refresh_recycler1_2)) { _, _, _ ->
            getData(
                false
            )
        })
        myAdapter = LogisticsNoticeFragmentAdapter().apply {
            loadMoreModule.loadMoreView = MyBaseLoadMoreView()
            loadMoreModule.setOnLoadMoreListener { getData(true) }
            // Non-PushNoticeBean items are ignored; logistics_data fields are passed on as-is, so
            // they may be null.
            setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position)
                if (item !is PushNoticeBean) {
                    return@setOnItemClickListener
                }
                LogisticsInfoActivity.intentTo(
                    this@LogisticsNoticeFragment.context,
                    item.logistics_data?.cover,
                    item.logistics_data?.logisticCode,
                    item.logistics_data?.expressType
                )
            }
        }
        view?.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = myAdapter
        }
        ViewUtil.setEmptyView(myAdapter, R.drawable.wy_empty_7, "暂无物流通知")
        vm = ViewModelProvider(this)[SystemNoticeFragmentVM::class.java]
        // An active load-more marks this reply as the next page; any other reply is treated as a
        // refresh or first load.
        vm?.data?.observe(this) { model ->
            if (myAdapter?.loadMoreModule?.isLoading == true) {
                // A null model also counts as failure; page is not advanced, so a retry asks for
                // the same page.
                if (model?.error_code != 0) {
                    myAdapter?.loadMoreModule?.loadMoreFail()
                    return@observe
                }
                val list = model.data?.list
                if (list.isNullOrEmpty()) {
                    myAdapter?.loadMoreModule?.loadMoreEnd()
                    return@observe
                }
                // Example: after a refresh page is 2, so load-more requested page 2 and success
                // moves page to 3.
                page++
                myAdapter?.addData(list)
                myAdapter?.loadMoreModule?.loadMoreComplete()
                return@observe
            }
            // Refresh/first-load path: setList replaces all items, and the unread count is cleared
            // only on success.
            refreshLayout?.finishRefresh()
            if (model?.error_code != 0) {
                firstLoadView?.loadFail()
            } else {
                firstLoadView?.loadSuccess()
                myAdapter?.setList(model.data?.list)
                clearNumber()
            }
        }
        // A successful data1 reply empties the list and clears the count; the dialog is dismissed
        // whatever the outcome.
        vm?.data1?.observe(this) {
            loadingDialog?.dismiss()
            if (it?.error_code == 0) {
                myAdapter?.setList(null)
                clearNumber()
            }
        }
        setOnMyListener { type, msg, any ->
            when (type) {
                // Mark every loaded notice as read
                0 -> {
                    // Mark-as-read only flags the items already held by the adapter.
                    if (myAdapter?.data.isNullOrEmpty()) {
                        ToastUtil.instance.showToast("暂无消息通知")
                    } else {
                        myAdapter?.data?.forEach {
                            it?.is_read = "1"
                        }
                        myAdapter?.notifyDataSetChanged()
                        clearNumber()
                        ToastUtil.instance.showSubmit("标记为已读")
                    }
                }
            }
        }
        firstLoadView?.firstLoad()
    }

    /**
     * Blanks the stored logistics count and, when hosted by MessageCenterActivity, updates its
     * badge; with any other host the safe cast skips that step.
     */
    private fun clearNumber() {
        val informationNumM = SPUserUtil.informationNumM
        informationNumM.logistics_num=""
        SPUserUtil.setInformationNum(informationNumM)
        (activity as?MessageCenterActivity)?.setNum("2")
    }

    /**
     * Refresh resets to page 1 and then advances, so a later load-more asks for page 2; load-more
     * sends the current page unchanged.
     */
    private fun getData(loadMore: Boolean) {
        if (loadMore) {
            vm?.getList2(page)
        } else {
            page = 1
            vm?.getList2(page)
            page++
        }
    }
}
