/*
 * Shows wine-smell search results for the hosting SearchActivity in a pull-to-refresh list that
 * pages with load-more. loadData sets up a state view, the refresh header, the adapter and a
 * NewsSearchViewModel, then observes newsSearchResult. Refresh and load-more requests both pass
 * through requestData. A single observer decides which kind of reply arrived by checking whether
 * the load-more module is loading. The page field is shared: requestData sets it for a refresh,
 * and the observer raises it after non-empty load-more pages.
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
import com.pelsalix.rouge.model.AllSearchWinesmellBean
import app.adapter.WineSmellListAdapter
import app.dialog.LoadingDialog
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.NewsSearchViewModel

class SearchWinesmellFragment :BaseFragment(){

    var adapter: WineSmellListAdapter? = null//酒香
    var refreshLayout: SmartRefreshLayout? = null
    var viewModel: NewsSearchViewModel? = null//获取搜索的数据
    var loader: LoadingDialog? = null
    /**
     * Page the next load-more asks for; it is 2 as soon as a refresh request has been sent.
     */
    var page = 1

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =  inflateLayout(
        R.layout.wy_include_refresh_recycler1,
        inflater, container, savedInstanceState
    )

    override fun loadData() {
        // The StateView callback re-runs a first-page search without a loader.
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
        adapter = WineSmellListAdapter()
        adapter?.loadMoreModule?.let {
            it.loadMoreView = LoadMoreFooter()
            it.setOnLoadMoreListener { requestData(true) }
        }
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item:AllSearchWinesmellBean = adapter.getItem(position) as AllSearchWinesmellBean? ?: return@setOnItemClickListener
            SchemeRouter.openWineSmellDetail(context,item.id)
        }

        val recyclerView = view?.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        ViewHelper.setEmptyView(adapter, R.drawable.wy_empty_10, Utils.getStringRes(R.string.wy_search_no_data))
        //获取数据
        viewModel = ViewModelProvider(this).get(NewsSearchViewModel::class.java)
        viewModel?.let { model ->
            model.newsSearchResult.observe(this, Observer {
                // Only a reply arriving while the footer is loading is treated as a next page;
                // everything else is handled as a refresh.
                if (adapter?.loadMoreModule?.isLoading == true) {//加载更多数据
                    // A null or non-zero error_code marks the load-more as failed and leaves page
                    // as it was.
                    if (it.error_code == null || it.error_code != 0) {
                        adapter?.loadMoreModule?.loadMoreFail()
                        return@Observer
                    }
                    val list = it?.data?.list
                    // A null or empty page ends paging; a non-empty one is appended and moves page
                    // on, e.g. from 2 to 3.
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
                    if (it.error_code != null  && it.error_code == 0){
                        // The activity is told only when the refresh returns at least one row.
                        if (it?.data?.list?.isNotEmpty()==true){
                            notifyActivity()
                        }
                        // setList replaces the whole list with this reply's rows.
                        adapter?.setList(it.data?.list)
                    }
                }
            })
        }

        // Nothing is requested here; the state view only follows whether a keyword is already
        // present.
        if (getKeyword().isNullOrEmpty()) {
            loadingHelper?.dismiss()
        } else
            loadingHelper?.showContent()
        listener = (object : ResultCallback {
            override fun onResult(code: Int, msg: String?, obj: Any?) {
                // Returns early once content is shown, so a later signal does not trigger another
                // search.
                if (loadingHelper?.isContentShown() == true)
                    return
                // Code 0 searches page 1 with the loading dialog, reusing the old one through
                // getOrCreate; code 1 just shows the content.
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
            viewModel?.searchNews(page,getSearchType(),getKeyword(),null,null)
        } else {
            // Page 1 goes into the request, then page becomes 2 straight away, before any reply,
            // so the next load-more asks for page 2 whatever the refresh returned.
            page = 1
            viewModel?.searchNews(page,getSearchType(),getKeyword(),isShowLoader,loader)
            page++
        }
    }

    private fun getSearchType(): Int {
        val activity = activity
        // Outside a SearchActivity the type is 0, and getKeyword returns an empty string.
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
