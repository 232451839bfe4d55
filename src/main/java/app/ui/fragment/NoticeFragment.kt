/*
 * Shows system notices in a paged list with pull-to-refresh and load-more. loadNotices keeps a
 * page counter that holds the next page to request. One observer handles both kinds of answer and
 * tells them apart by whether the adapter is loading more. A successful refresh inserts a type-100
 * marker before the first read notice and clears the stored system count. A tapped notice opens
 * its path with a record_id parameter.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PushNoticeAdapter2
import app.cache.UserPrefs
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.PushNoticeViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.activity.MessageCenterActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.PushNoticeBean

/**
 * 通知消息
 */
class NoticeFragment : BaseFragment() {
    private var refreshLayout: SmartRefreshLayout? = null// 刷新控件
    private var adapter: PushNoticeAdapter2? = null //通知消息Adapter
    private var viewModel: PushNoticeViewModel? = null
    /**
     * Holds the next page to request. For example, a refresh requests page 1 and leaves this at 2,
     * and each load-more that returns items raises it by one.
     */
    private var page = 1 // 页码

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View =
            inflateLayout(R.layout.wy_include_refresh_recycler1, inflater, container, bundle)

    override fun loadData() {
        // apply returns the layout, or null if it is absent. let stores it either way.
        view?.findViewById<SmartRefreshLayout>(R.id.wy_include_refresh_recycler1_0)?.apply {
            ViewHelper.setupRefreshHeader(this, 1)
            setOnRefreshListener {
                loadNotices(false)
            }
        }.let {
            refreshLayout = it
        }

        // Retry reloads from the first page.
        loadingHelper = StateView(
            view?.findViewById<View>(R.id.wy_include_refresh_recycler1_2),
            ResultCallback { _, _, _ -> loadNotices(false) }
        )

        //通知消息Adapter
        adapter = PushNoticeAdapter2().apply {
            // 设置加载更多样式
            loadMoreModule.loadMoreView = LoadMoreFooter()
            // Requests the page currently held, without first advancing it.
            loadMoreModule.setOnLoadMoreListener { loadNotices(true) }

            // 设置item点击监听
            setOnItemClickListener(object : OnItemClickListener{
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val item = adapter.getItem(position)
                    // Items that are not PushNoticeBean are ignored, and so is a notice with no
                    // path_data.
                    if (item !is PushNoticeBean){
                        return
                    }

                    val bean = item
                    if (bean.path_data != null) {
                        // record_id is added only to a parameter list that already has entries. A
                        // null or empty list is passed on unchanged.
                        if (bean.path_data.client_path_param != null && bean.path_data.client_path_param.isNotEmpty()) {
                            bean.path_data.client_path_param.add(
                                ClientParamBean(
                                    "record_id",
                                    bean.id
                                )
                            )
                        }
                        SchemeRouter.openScheme(
                            this@NoticeFragment.context,
                            bean.path_data.android_path,
                            bean.path_data.client_path_param
                        )
                    }
                }
            })
        }

        view?.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@NoticeFragment.adapter
        }

        // Shown when a refresh sets an empty list.
        ViewHelper.setEmptyView(adapter, R.drawable.wy_empty_12, "暂无消息通知")

        viewModel = ViewModelProvider(this).get(PushNoticeViewModel::class.java).apply {
            pushNotices.observe(this@NoticeFragment){
                //1.1 加载更多
                if (adapter != null && adapter!!.loadMoreModule != null && adapter!!.loadMoreModule.isLoading) {

                    // A failed load-more leaves the page unchanged, so the footer's retry asks for
                    // the same page again.
                    if (it.error_code != 0) {
                        adapter?.loadMoreModule?.loadMoreFail()
                        return@observe
                    }

                    val msgs = Utils.replaceNulls(it.data?.list, PushNoticeBean())
                    if (msgs.isNullOrEmpty()) {
                        adapter?.loadMoreModule?.loadMoreEnd()
                        return@observe
                    }

                    // The page advances only after a page that actually returned notices.
                    page++

                    // 分类数据处理
                    for (bean in msgs) {
                        // Each notice's item type is resolved from data_type before it is added,
                        // so the adapter can pick its layout.
                        adapter?.resolveItemType(bean.data_type, bean)
                    }
                    adapter?.addData(msgs)

                    adapter?.loadMoreModule?.loadMoreComplete()
                    return@observe
                }

                //1.2 下拉刷新/初次加载数据
                refreshLayout?.finishRefresh()

                // The refresh ends before the error check, so a failed pull still stops its
                // spinner.
                if (it.error_code != 0) {
                    loadingHelper?.showRequestError()
                    return@observe
                }
                loadingHelper?.dismiss()
                var firstIndex = -1
                val msgs = Utils.replaceNulls(it.data?.list, PushNoticeBean())
                //消息为非空时，进行空白条处理
                if (!msgs.isNullOrEmpty()) {
                    for (id in msgs.indices) {
                        // Finds the first read notice. For example, with unread, unread, read, the
                        // marker goes at index 2, before the third item. If none are read, no
                        // marker is added.
                        if (msgs[id].is_read == "1") {
                            firstIndex = id
                            break
                        }
                    }
                    // 分类数据处理
                    for (bean in msgs) {
                        adapter?.resolveItemType(bean.data_type, bean)
                    }

                    if (firstIndex != -1) {// 加入一个类型为100的空PushNoticeBean
                        msgs.add(firstIndex, PushNoticeBean(itemType = 100))
                    }
                }

                adapter?.setList(msgs)

                //清理系统消息
                clearSystemNum()
            }
        }

        loadingHelper?.showContent()
    }

    //清理系统消息
    fun clearSystemNum() {
        // Blanks the stored system count. The hosting activity's badges are refreshed only when
        // that activity is a MessageCenterActivity.
        UserPrefs.apply {
            val informationNums = informationNums()
            informationNums.system_num = ""
            saveInformationNums(informationNums)
        }

        (activity as? MessageCenterActivity)?.refreshBadges("0")
    }

    fun loadNotices(isLoadMore: Boolean) {
        if (isLoadMore) {
            viewModel?.loadSystemNotices(page)
        } else {
            // A refresh resets the counter to 1, requests that page, then leaves the counter at 2
            // for the first load-more.
            page = 1
            viewModel?.loadSystemNotices(page)
            page++
        }
    }

}
