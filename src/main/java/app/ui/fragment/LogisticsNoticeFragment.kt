/*
 * Shows the logistics notices as a paged list with pull-to-refresh and load-more, and opens a
 * bean's logistics details when its row is tapped. loadData wires the views and adapter, then
 * observes two PushNoticeViewModel LiveData streams. Both refresh and load-more go through
 * requestNotices. A single observer tells a load-more reply from a refresh reply by checking
 * whether the adapter's load-more module is loading. A successful refresh or clear, and the
 * mark-all-read callback, reset the stored logistics count and the host activity's badges.
 */
package app.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.pelsalix.rouge.activity.LogisticsInfoActivity
import com.pelsalix.rouge.activity.MessageCenterActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.PushNoticeBean
import com.pelsalix.rouge.model.PushNoticeM
import app.adapter.PushNoticeAdapter
import app.cache.UserPrefs
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.ViewHelper
import app.viewmodel.PushNoticeViewModel

/**
 * 物流通知
 */
class LogisticsNoticeFragment : BaseFragment() {

    var viewModel: PushNoticeViewModel? = null
    var adapter: PushNoticeAdapter? = null
    var refreshLayout: SmartRefreshLayout? = null
    var loadingDialog: Dialog? = null
    /**
     * Holds the next page to request: a refresh sends 1 and leaves it at 2, and each non-empty
     * load-more reply advances it by one.
     */
    var page = 1

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateLayout(R.layout.wy_include_refresh_recycler1, inflater, container, savedInstanceState)
    }

    /**
     * Everything here must run in this order: the adapter and RecyclerView are built before the
     * observers, because the observers read the adapter's load-more state and write its data.
     */
    override fun loadData() {
        val mView = getView()
        refreshLayout =
            mView?.findViewById<View>(R.id.wy_include_refresh_recycler1_0) as SmartRefreshLayout?
        refreshLayout?.let { ViewHelper.setupRefreshHeader(it, 1) }
        // Pull-to-refresh always restarts from page 1.
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                requestNotices(false)
            }
        })
        // The StateView's retry callback also reloads from page 1, whatever code it is given.
        loadingHelper =
            StateView(mView?.findViewById<View>(R.id.wy_include_refresh_recycler1_2), object : ResultCallback {
                override fun onResult(code: Int, msg: String?, data: Any?) {
                    requestNotices(false)
                }
            })
        adapter = PushNoticeAdapter()
        adapter?.loadMoreModule?.loadMoreView = LoadMoreFooter()
        // Load-more requests the current value of page without resetting it.
        adapter?.loadMoreModule?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                requestNotices(true)
            }
        })
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = adapter.getItem(position)
                // Rows that are not PushNoticeBean are ignored, so the cast below always succeeds.
                if (item !is PushNoticeBean) {
                    return
                }
                val bean = item as? PushNoticeBean
                LogisticsInfoActivity.launch(context, bean?.logistics_data?.cover, bean?.logistics_data?.logisticCode, bean?.logistics_data?.expressType)
            }
        })
        mView?.run {
            findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)?.run {
                layoutManager = LinearLayoutManager(context)
                this.adapter = this@LogisticsNoticeFragment.adapter
            }
        }
        ViewHelper.setEmptyView(adapter, R.drawable.wy_empty_7, "暂无物流通知")
        viewModel = ViewModelProvider(this).get(PushNoticeViewModel::class.java)
        viewModel?.pushNotices?.observe(this, object : Observer<BaseModel<PushNoticeM>> {
            override fun onChanged(response: BaseModel<PushNoticeM>) {
                // Replies carry no page tag, so a reply counts as load-more only if the footer is
                // still loading when it arrives; anything else is handled as a refresh.
                if (adapter?.loadMoreModule?.isLoading == true) {
                    if (response.error_code != 0) {
                        adapter?.loadMoreModule?.loadMoreFail()
                        return
                    }
                    val data = response.data
                    val list = data?.list
                    // An empty or missing list ends paging, and page is not advanced.
                    if (list.isNullOrEmpty()) {
                        adapter?.loadMoreModule?.loadMoreEnd()
                        return
                    }
                    // Example: after a refresh page is 2, this reply was for page 2, and the next
                    // load-more will ask for page 3.
                    page++
                    adapter?.addData(list)
                    adapter?.loadMoreModule?.loadMoreComplete()
                } else {
                    // The refresh header is stopped before the error check, so it also closes when
                    // the request fails.
                    refreshLayout?.finishRefresh()
                    if (response.error_code != 0) {
                        loadingHelper?.showRequestError()
                        return
                    }
                    loadingHelper?.dismiss()
                    val data = response.data
                    // setList replaces all rows; a null list leaves the adapter empty and its
                    // empty view shows.
                    adapter?.setList(data?.list)
                    clearLogisticsNum()
                }
            }
        })
        // On a successful status reply every row is removed and the logistics count is reset; the
        // loading dialog is dismissed whatever the result.
        viewModel?.status?.observe(this, object : Observer<BaseModel<Any>> {
            override fun onChanged(response: BaseModel<Any>) {
                loadingDialog?.dismiss()
                if (response.error_code == 0) {
                    adapter?.setList(null)
                    clearLogisticsNum()
                }
            }
        })
        // Stores a callback in the fragment's listener; on code 0 it marks every loaded row read
        // locally, without a request, or shows a toast when nothing is loaded.
        listener = (object : ResultCallback {
            override fun onResult(code: Int, msg: String?, data: Any?) {
                if (code == 0) {
                    val datas = adapter?.data
                    if (datas.isNullOrEmpty()) {
                        ToastUtil.instance?.showOn("暂无消息通知")
                        return
                    }
                    datas?.forEach {
                        it?.is_read = "1"
                    }
                    adapter?.notifyDataSetChanged()
                    clearLogisticsNum()
                    ToastUtil.instance?.showLiked("标记为已读")
                }
            }
        })
        loadingHelper?.showContent()
    }

    //清除物流通知数量
    fun clearLogisticsNum() {
        // Writes a blank logistics_num back to UserPrefs, so the stored count is cleared and not
        // set to zero.
        UserPrefs.run {
            val informationNums = informationNums()
            informationNums.logistics_num = ""
            saveInformationNums(informationNums)
        }
        // Only a MessageCenterActivity host is told to refresh its badges, with the key "2".
        if (activity is MessageCenterActivity) {
            (activity as MessageCenterActivity).refreshBadges("2")
        }
    }

    fun requestNotices(isMore: Boolean) {
        if (isMore) {
            viewModel?.loadLogisticsNotices(page)
        } else {
            // Resets to 1, requests it, then moves page on to 2 so the first load-more asks for
            // the second page.
            page = 1
            viewModel?.loadLogisticsNotices(page)
            page++
        }
    }
}
