/*
 * Shows the user's message notices as a paged list with pull-to-refresh and load-more, and routes
 * a tapped notice through SchemeRouter using its path data. Paging and reply handling follow the
 * same flow as the logistics list: requestNotices drives PushNoticeViewModel, and one observer
 * splits load-more replies from refresh replies using the adapter's load-more state. Before any
 * beans reach the multi-type adapter, each is passed through resolveItemType. A successful refresh
 * or clear, and the mark-all-read callback, blank the stored user count and refresh the host's
 * badges.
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
import com.pelsalix.rouge.activity.MessageCenterActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.PushNoticeBean
import com.pelsalix.rouge.model.PushNoticeM
import app.adapter.PushNoticeAdapter2
import app.cache.UserPrefs
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.PushNoticeViewModel

/**
 * 消息通知
 */
class MessageNoticeFragment : BaseFragment() {

    var viewModel: PushNoticeViewModel? = null
    var adapter: PushNoticeAdapter2? = null
    var refreshLayout: SmartRefreshLayout? = null
    var loadingDialog: Dialog? = null
    /**
     * Next page to request; requestNotices and the pushNotices observer keep it one ahead of the
     * last page loaded.
     */
    var page = 1

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateLayout(R.layout.wy_include_refresh_recycler1, inflater, container, savedInstanceState)
    }

    override fun loadData() {
        val mView = getView()
        refreshLayout =
            mView?.findViewById<View>(R.id.wy_include_refresh_recycler1_0) as SmartRefreshLayout?
        refreshLayout?.let { ViewHelper.setupRefreshHeader(it, 1) }
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh reloads from page 1.
                requestNotices(false)
            }
        })
        loadingHelper =
            StateView(mView?.findViewById<View>(R.id.wy_include_refresh_recycler1_2), object : ResultCallback {
                override fun onResult(code: Int, msg: String?, data: Any?) {
                    // Retry from the StateView reloads from page 1 as well.
                    requestNotices(false)
                }
            })

        adapter = PushNoticeAdapter2()
        adapter?.loadMoreModule?.loadMoreView = LoadMoreFooter()
        adapter?.loadMoreModule?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Load-more asks for page as it stands, with no reset.
                requestNotices(true)
            }
        })
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = adapter.getItem(position)
                if (item !is PushNoticeBean) {
                    return
                }
                // The bean is known to be a PushNoticeBean at this point, so this hard cast cannot
                // throw.
                val bean = item as PushNoticeBean
                // A notice with no path_data does nothing when tapped.
                val pathData = bean.path_data?:return
                val envBean = pathData.client_path_param
                // record_id with the notice id is appended only when the param list already has
                // entries; a null or empty list is passed on as it is.
                if (!envBean.isNullOrEmpty()) {
                    val eb = ClientParamBean("record_id", bean.id)
                    envBean.add(eb)
                }
                // The path is opened with the same client_path_param list that was just appended
                // to.
                SchemeRouter.openScheme(context, pathData.android_path, pathData.client_path_param)
            }
        })

        mView?.run {
            findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)?.run {
                layoutManager = LinearLayoutManager(context)
                this.adapter = this@MessageNoticeFragment.adapter
            }
        }
        ViewHelper.setEmptyView(adapter, R.drawable.wy_empty_12, "暂无消息通知")
        viewModel = ViewModelProvider(this).get(PushNoticeViewModel::class.java)
        viewModel?.pushNotices?.observe(this, object : Observer<BaseModel<PushNoticeM>> {
            override fun onChanged(response: BaseModel<PushNoticeM>) {
                // Same split as in the logistics list: a reply is taken as load-more only while
                // the footer is loading.
                if (adapter?.loadMoreModule?.isLoading == true) {
                    if (response.error_code != 0) {
                        adapter?.loadMoreModule?.loadMoreFail()
                        return
                    }
                    val data = response.data
                    // The list goes through Utils.replaceNulls with a fresh PushNoticeBean as the
                    // fallback before it is checked or shown.
                    val list = Utils.replaceNulls(data?.list, PushNoticeBean())
                    if (list.isNullOrEmpty()) {
                        adapter?.loadMoreModule?.loadMoreEnd()
                        return
                    }
                    // Advanced only for a non-empty page, so an empty reply ends paging and leaves
                    // page unchanged.
                    page++
                    list.forEach { bean ->
                        adapter?.resolveItemType(bean.data_type, bean)
                    }
                    // Every bean has already been through resolveItemType, which uses its
                    // data_type, before it is appended.
                    adapter?.addData(list)
                    adapter?.loadMoreModule?.loadMoreComplete()
                } else {
                    // The refresh header is closed before the error check, so a failed request
                    // also stops it.
                    refreshLayout?.finishRefresh()
                    if (response.error_code != 0) {
                        loadingHelper?.showRequestError()
                        return
                    }
                    loadingHelper?.dismiss()
                    val data = response.data
                    val list = Utils.replaceNulls(data?.list, PushNoticeBean())
                    // Types are resolved only for a non-empty list; setList still runs either way
                    // and replaces all rows.
                    if (!list.isNullOrEmpty()) {
                        list.forEach { bean ->
                            adapter?.resolveItemType(bean.data_type, bean)
                        }
                    }
                    adapter?.setList(list)
                    // The user count is blanked only after a successful refresh.
                    clearUserNum()
                }
            }
        })
        // A successful status reply empties the list and clears the user count; the dialog is
        // dismissed on any reply.
        viewModel?.status?.observe(this, object : Observer<BaseModel<Any>> {
            override fun onChanged(response: BaseModel<Any>) {
                loadingDialog?.dismiss()
                if (response.error_code == 0) {
                    adapter?.setList(null)
                    clearUserNum()
                }
            }
        })
        // On code 0 every loaded row's is_read is set to "1" locally and the adapter is redrawn,
        // without a network call.
        listener = (object : ResultCallback {
            override fun onResult(code: Int, msg: String?, data: Any?) {
                if (code == 0) {
                    val datas = adapter?.data
                    if (datas.isNullOrEmpty()) {
                        ToastUtil.instance?.showOn("暂无消息通知")
                        return
                    }
                    datas?.forEach {
                        it.is_read = "1"
                    }
                    adapter?.notifyDataSetChanged()
                    clearUserNum()
                    ToastUtil.instance?.showLiked("标记为已读")
                }
            }
        })
        loadingHelper?.showContent()
    }

    //清除用户消息通知数量
    fun clearUserNum() {
        UserPrefs.run {
            val informationNums = informationNums()
            // The user count is stored as a blank string, not zero.
            informationNums.user_num = ""
            saveInformationNums(informationNums)
        }
        // Badges are refreshed with the key "1", and only when the host is a
        // MessageCenterActivity.
        if (activity is MessageCenterActivity) {
            (activity as MessageCenterActivity).refreshBadges("1")
        }
    }

    fun requestNotices(isMore: Boolean) {
        if (isMore) {
            viewModel?.loadUserNotices(page)
        } else {
            // Page 1 is requested, then page moves to 2 for the first load-more.
            page = 1
            viewModel?.loadUserNotices(page)
            page++
        }
    }
}
