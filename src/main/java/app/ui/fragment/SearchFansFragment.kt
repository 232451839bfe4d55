/*
 * Shows user search results for the hosting SearchActivity in a pull-to-refresh list that pages
 * with load-more. loadData wires a state view, the refresh header, the adapter and a
 * UserSearchViewModel, then observes userResult. Every request goes through requestData. One
 * observer handles both refresh and load-more replies and tells them apart by whether the
 * adapter's load-more module is loading. The page field is the shared cursor between them, and the
 * keyword and search type are read from the activity on each request.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.SearchActivity
import com.pelsalix.rouge.activity.UserHomeActivity
import com.pelsalix.rouge.model.UserHomeActivityM
import app.adapter.UserFansAdapter
import app.dialog.LoadingDialog
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.UserSearchViewModel

class SearchFansFragment : BaseFragment() {
    var adapter: UserFansAdapter? = null //我的粉丝
    var refreshLayout: SmartRefreshLayout? = null
    /**
     * Page the next load-more asks for: set to 2 by a successful refresh and raised only after a
     * non-empty load-more reply.
     */
    var page = 1
    var viewModel: UserSearchViewModel? = null//获取搜索的数据
    /**
     * Stays null until the listener's code 0 path creates it, so the hide call in the refresh
     * branch is skipped before then.
     */
    var loader: LoadingDialog? = null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateLayout(
        R.layout.wy_include_refresh_recycler1,
        inflater, container, savedInstanceState
    )

    override fun loadData() {
        // The callback handed to StateView re-runs a first-page search without a loader.
        loadingHelper = StateView(view?.findViewById(R.id.wy_include_refresh_recycler1_2), object : ResultCallback {
            override fun onResult(code: Int, msg: String?, obj: Any?) {
                requestData(false)
            }
        })
        //下拉刷新
        refreshLayout = view?.findViewById(R.id.wy_include_refresh_recycler1_0)
        refreshLayout?.let { ViewHelper.setupRefreshHeader(it, 1) }
        refreshLayout?.setOnRefreshListener {
            requestData(false)
        }
        //搜索结果列表的adapter
        adapter = UserFansAdapter()
        adapter?.loadMoreModule?.let {
            it.loadMoreView = LoadMoreFooter()
            it.setOnLoadMoreListener { requestData(true) }
        }
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            // Rows that are not UserHomeActivityM are ignored, so a click opens a user page only
            // for items that carry a uid.
            if (item !is UserHomeActivityM) return@setOnItemClickListener
            UserHomeActivity.launch(context, item.uid)
        }

        val recyclerView = view?.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        ViewHelper.setEmptyView(adapter, R.drawable.wy_empty_10, Utils.getStringRes(R.string.wy_search_no_data))
        //获取数据
        viewModel = ViewModelProvider(this).get(UserSearchViewModel::class.java)
        viewModel?.let { model ->
            model.userResult.observe(this, Observer {
                // A reply counts as load-more only while the footer is loading; any other reply,
                // the first one included, goes to the refresh branch.
                if (adapter?.loadMoreModule?.isLoading == true) {//加载更多数据
                    // A missing error_code fails just like a non-zero one, and page stays
                    // unchanged, so a retry asks for the same page.
                    if (it.error_code == null || it.error_code != 0) {
                        adapter?.loadMoreModule?.loadMoreFail()
                        return@Observer
                    }
                    val list = it?.data?.list
                    // A null or empty page ends paging; with data, page moves on, e.g. from 2 to 3
                    // once the second page is appended.
                    if (list.isNullOrEmpty()) {
                        adapter?.loadMoreModule?.loadMoreEnd()
                    } else {
                        page++
                        adapter?.addData(list)
                        adapter?.loadMoreModule?.loadMoreComplete()
                    }
                } else {
                    //刷新数据
                    loader?.hide()
                    refreshLayout?.finishRefresh()
                    loadingHelper?.dismiss()
                    if (it.error_code != null && it.error_code == 0){
                        // the next load-more asks for page 2
                        page = 2
                        if (it?.data?.list?.isNotEmpty()==true){
                            notifyActivity()
                        }
                        // setList replaces every row, so results from an earlier keyword do not
                        // linger.
                        adapter?.setList(it.data?.list)
                    }
                }
            })
        }


        // No request is sent here; the state view only reflects whether the activity already holds
        // a keyword.
        if (getKeyword().isNullOrEmpty()) {
            loadingHelper?.dismiss()
        } else
            loadingHelper?.showContent()
        listener = (object : ResultCallback {
            override fun onResult(code: Int, msg: String?, obj: Any?) {
                // Once content is shown the callback returns at once, so repeated signals do not
                // restart the search.
                if (loadingHelper?.isContentShown() == true)
                    return
                // Code 0 runs a first-page search with the loading dialog, and getOrCreate reuses
                // an existing one; code 1 only shows the content.
                if (code == 0) {
                    loader = LoadingDialog.getOrCreate(loader,context)
                    requestData(false,true)
                }
                if (code == 1)
                    loadingHelper?.showContent(false)
            }
        })

    }

    private fun requestData(loadMore: Boolean,isShowLoader:Boolean = false) {
        if (loadMore) {
            viewModel?.searchUsers(page,getSearchType(),getKeyword(),null,null)
        } else {
            // A refresh asks for page 1; only its success moves the counter on to page 2.
            viewModel?.searchUsers(1,getSearchType(),getKeyword(),isShowLoader,loader)
        }
    }

    private fun getSearchType(): Int {
        val activity = activity
        // Outside a SearchActivity the type falls back to 0, and getKeyword likewise returns an
        // empty string.
        return if (activity is SearchActivity) {
            Utils.parseInt(activity.getFromType())
        } else 0

    }

    private fun getKeyword(): String {
        val activity = activity
        return if (activity is SearchActivity) {
            activity.inputText
        } else ""

    }

    private fun notifyActivity() {
        val activity = activity
        if (activity is SearchActivity){
            activity.loadFeedbackPopup()
        }
    }


}
