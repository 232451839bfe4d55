/*
 * Shows a paged news list with pull-to-refresh, load-more paging and a retryable loading and error
 * state. Refresh, retry and load-more all go through loadList, which asks WineNewsViewModel for
 * the page number held in pageIndex. The single wineNews observer checks whether the adapter's
 * load-more module is loading to tell a load-more result from a refresh result. It then either
 * appends to the list or replaces it. Tapping an item opens its detail screen by id.
 */
package com.pelsalix.rouge.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.model.AllSearchWinesmellBean
import com.pelsalix.rouge.model.AllSearchWinesmellM
import com.pelsalix.rouge.model.BaseModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.adapter.WineSmellListPlainAdapter
import app.util.NavigationHelper
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.WineNewsViewModel
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView

class WinesmellListActivity : BaseActivity() {
    private var viewModel: WineNewsViewModel? = null
    private var adapter: WineSmellListPlainAdapter? = null
    private var pageIndex = 1
    private var refreshLayout: SmartRefreshLayout? = null

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_winesmell_list
    }

    override fun initView2() {
        setupTitleBar(R.id.wy_activity_winesmell_list_0, "酒闻资讯")
        val layout = findViewById<View>(R.id.wy_activity_winesmell_list_2)!!

        // The retry callback ignores its code, message and object and reloads from the first page.
        loadingHelper = StateView(layout.findViewById(R.id.wy_include_refresh_recycler1_2), object : ResultCallback { override fun onResult(code: Int, msg: String?, obj: Any?) = loadList(false) })

        val layoutRefresh = layout.findViewById<SmartRefreshLayout>(R.id.wy_include_refresh_recycler1_0)!!
        ViewHelper.setupRefreshHeader(layoutRefresh, 1)
        layoutRefresh.setOnRefreshListener(OnRefreshListener { loadList(false) })
        refreshLayout = layoutRefresh

        adapter = WineSmellListPlainAdapter().apply {
            loadMoreModule.loadMoreView = LoadMoreFooter()
            loadMoreModule.setOnLoadMoreListener(OnLoadMoreListener { loadList(true) })
            setOnItemClickListener(OnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position)
                // Taps on items that are not AllSearchWinesmellBean do nothing.
                if (item !is AllSearchWinesmellBean) return@OnItemClickListener

                NavigationHelper.openWineSmellDetail(context = layout.context, wineSmellId = item.id)
            })
        }

        layout.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)?.run {
            layoutManager = LinearLayoutManager(this.context)
            adapter = this@WinesmellListActivity.adapter
        }

        val vm = ViewModelProvider(this).get(WineNewsViewModel::class.java)
        vm.wineNews.observe(this, Observer<BaseModel<AllSearchWinesmellM>> { model ->
            // Result of a refresh (first page)
            if (adapter?.loadMoreModule?.isLoading != true) {
                refreshLayout?.finishRefresh()

                if (model.error_code == 0) {
                    loadingHelper?.dismiss()
                    adapter?.setList(model.data?.list)
                } else {
                    loadingHelper?.showRequestError()
                }
            } else {
                // Result of loading the next page
                if (model.error_code == 0) {
                    val list = model.data?.list
                    // An empty or missing page ends paging, and pageIndex stays unchanged.
                    if (list.isNullOrEmpty()) {
                        adapter?.loadMoreModule?.loadMoreEnd()
                    } else {
                        // Example: after a refresh, pageIndex is 2, so load-more requests page 2,
                        // and a non-empty result moves pageIndex to 3 for the next request.
                        pageIndex++
                        adapter?.addData(list)
                        adapter?.loadMoreModule?.loadMoreComplete()
                    }
                } else {
                    // pageIndex is not advanced on failure, so a retried load-more asks for the
                    // same page again.
                    adapter?.loadMoreModule?.loadMoreFail()
                }
            }
        })

        viewModel = vm

        loadingHelper?.showContent()
    }

    private fun loadList(loadMore: Boolean) {
        if (loadMore) {
            viewModel?.loadWineNews(pageIndex)
        } else {
            // A refresh restarts at page 1 and advances pageIndex right after the request, whereas
            // load-more advances it only when a non-empty page arrives.
            pageIndex = 1
            viewModel?.loadWineNews(pageIndex)
            ++pageIndex
        }
    }
}
