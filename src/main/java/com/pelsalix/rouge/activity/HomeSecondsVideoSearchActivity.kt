/*
 * Search screen where a query is typed or picked from saved history, page-by-page video results
 * are shown, and a result or its category tag can be opened. A query is trimmed, saved under
 * history key "13", and sent through the view model as page 1. One searchResult observer routes
 * each reply either to the load-more footer or to a full list replacement, depending on whether
 * the adapter is currently loading more. The fields page, keyword and staleResponses are shared by
 * performSearch, loadResults and that observer.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SearchHistoryAdapter as HistoryAdapter
import app.adapter.VideoResultAdapter as ResultAdapter
import app.cache.HistoryStore
import app.dialog.LoadingDialog2 as LoadingHelper
import app.util.ActivityLauncher
import app.util.CommonUtils
import app.util.EmptyViewHelper
import app.util.OnSearchActionListener
import app.ui.widget.LoadMoreFooter as PlayerConfig
import app.viewmodel.VideoViewModel as SearchViewModel
import com.google.android.flexbox.FlexboxLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.VideoListM

/** 搜索页: 顶部搜索栏 + 历史(flex tag) + 结果列表. */
class HomeSecondsVideoSearchActivity : BaseActivity() {

    private var viewModel: SearchViewModel? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var resultAdapter: ResultAdapter? = null
    private var historyAdapter: HistoryAdapter? = null
    private var historyGroup: View? = null
    private var loader: LoadingHelper? = null

    /**
     * Holds the next page to request, not the last one loaded. A new search sends page 1 and
     * leaves 2 here. A successful load-more of page 2 moves it to 3, while a failed one leaves 2,
     * so the retry asks for the same page.
     */
    private var page = 1
    /**
     * Count of upcoming searchResult replies to discard; dropPendingLoadMore raises it and the
     * observer lowers it.
     */
    private var staleResponses = 0
    /**
     * Null while the history panel is showing, which turns refresh and load-more into no-ops.
     */
    private var keyword: String? = null
    /**
     * typeIds goes into every search request; typeNames is only forwarded to the detail screen.
     */
    private var typeIds: String? = null
    private var typeNames: String? = null

    override fun getLayoutId(): Int {
        // These stay null when start was given null or empty values, because start then adds no
        // extra.
        typeIds = CommonUtils.getStringExtra(intent, "typeIds")
        typeNames = CommonUtils.getStringExtra(intent, "typeNames")
        CommonUtils.initStatusBar(this, true)
        return R.layout.wy_activity_home_seconds_video_search
    }

    override fun initView2() {
        EmptyViewHelper.fitStatusBar(findViewById(R.id.wy_activity_hsvs_status))
        findViewById<View>(R.id.wy_activity_hsvs_back)!!.setOnClickListener { finish() }

        historyGroup = findViewById(R.id.wy_activity_hsvs_history_group)

        refreshLayout = findViewById<SmartRefreshLayout>(R.id.wy_activity_hsvs_refresh)!!.apply {
            EmptyViewHelper.initRefreshLayout(this, 1)
            // Pull-to-refresh reloads page 1 of the current keyword.
            setOnRefreshListener { loadResults(false) }
        }

        // Adapters are created before the observer is registered and before history is first
        // listed.
        setupHistory()
        setupResults()
        setupSearchBar()
        setupViewModel()
        refreshHistory()
    }

    private fun setupHistory() {
        val adapter = HistoryAdapter()
        adapter.setOnItemClickListener { adapter, _, position: Int ->
            val q = adapter.getItem(position) as? String
            if (!q.isNullOrEmpty()) {
                val sb = findViewById<View>(R.id.wy_activity_hsvs_search)!!
                EmptyViewHelper.setText(sb.findViewById<EditText>(R.id.wy_include_search_1), q)
                performSearch(q)
            }
        }
        historyAdapter = adapter
        findViewById<RecyclerView>(R.id.wy_activity_hsvs_history_list)!!.apply {
            layoutManager = FlexboxLayoutManager(this@HomeSecondsVideoSearchActivity)
            this.adapter = adapter
        }
        findViewById<View>(R.id.wy_activity_hsvs_history_clear)!!.setOnClickListener {
            HistoryStore.clearHistory("13")
            refreshHistory()
        }
    }

    private fun setupResults() {
        val adapter = ResultAdapter()
        adapter.loadMoreModule.loadMoreView = PlayerConfig()
        adapter.loadMoreModule.setOnLoadMoreListener { loadResults(true) }
        // Opens the category screen with the type name prefixed by "#" and the current keyword.
        adapter.setOnTagClickListener { item ->
            HomeSecondsVideoCategoryActivity.start(
                this,
                item.id,
                "#${item.type_name.orEmpty()}",
                keyword,
            )
        }
        adapter.setOnItemClickListener { _, _, position: Int ->
            val item = resultAdapter?.getItem(position)
            HomeSecondsVideoDetailActivity.start(this, item?.id, position, keyword, true, typeIds, typeNames)
        }
        resultAdapter = adapter
        findViewById<RecyclerView>(R.id.wy_activity_hsvs_list)!!.apply {
            EmptyViewHelper.initRecyclerView(this)
            this.adapter = adapter
        }
        // This empty view appears whenever the list is set empty, including after a failed first
        // page.
        EmptyViewHelper.setEmptyView(adapter, R.drawable.wy_empty_10, "暂无搜索结果", "#F5F5F5")
    }

    private fun setupSearchBar() {
        val searchView = findViewById<View>(R.id.wy_activity_hsvs_search)!!
        searchView.findViewById<View>(R.id.wy_include_search_0)!!.setBackgroundResource(R.drawable.wy_title_search)
        val sb1 = searchView.findViewById<EditText>(R.id.wy_include_search_1)
        val sb3 = searchView.findViewById<TextView>(R.id.wy_include_search_3)
        EmptyViewHelper.initSearchBar(
            searchView,
            "搜索视频",
            object : OnSearchActionListener {
                override fun onAction(type: Int, text: String?, extra: Any?) {
                    // Type 0 submits the text. Type 1 returns to the history panel.
                    when (type) {
                        0 -> performSearch(text)
                        1 -> {
                            keyword = null
                            refreshLayout?.visibility = View.GONE
                            historyGroup?.visibility = View.VISIBLE
                            refreshHistory()
                        }
                    }
                }
            },
            sb1,
            sb3,
        )
    }

    private fun setupViewModel() { viewModel = ViewModelProvider(this)[SearchViewModel::class.java].also { vm ->
        vm.searchResult.observe(this, Observer<BaseModel<VideoListM>> { base ->
            // Responses to load-more requests sent before a newer search or refresh are skipped.
            if (staleResponses > 0) { staleResponses--; return@Observer }
            // The counter skips the next replies whichever request they answer, so it relies on
            // replies arriving in the order the requests were sent.
            loader?.dismiss()
            val adapter = resultAdapter
            // 加载更多分支
            if (adapter != null && adapter.loadMoreModule.isLoading) {
                // A null or non-zero error_code counts as failure. page is not advanced, so the
                // footer's retry asks for the same page.
                if (base.error_code == null || base.error_code != 0) { resultAdapter?.loadMoreModule?.loadMoreFail(); return@Observer }
                val rows = base.data?.list
                // An empty page ends paging.
                if (rows.isNullOrEmpty()) { resultAdapter?.loadMoreModule?.loadMoreEnd() } else {
                    page++; resultAdapter?.addData(rows); resultAdapter?.loadMoreModule?.loadMoreComplete()
                }
                return@Observer
            }
            // This path handles first-page replies from a new search or a pull-to-refresh.
            refreshLayout?.finishRefresh()
            if (base.error_code == null || base.error_code != 0) {
                // On a failed first page, results already on screen are kept. Only an empty list
                // brings up the empty view.
                if (resultAdapter?.data.isNullOrEmpty()) resultAdapter?.setList(ArrayList())
                return@Observer
            }
            resultAdapter?.setList(base.data?.list)
        })
    } }

    private fun performSearch(query: String?) {
        val key = query?.trim()
        // Blank or whitespace-only input is ignored and saves nothing.
        if (key.isNullOrEmpty()) return
        keyword = key
        // The query is saved before the request, so it enters history even if the search fails.
        HistoryStore.saveHistory("13", key)
        historyGroup?.visibility = View.GONE
        refreshLayout?.visibility = View.VISIBLE
        loader = LoadingHelper.Factory.obtain(loader, this)
        // The request goes out only when the loader's show returns true. Otherwise keyword,
        // history and panel visibility are already updated, but no search is sent.
        if (loader?.show() == true) { dropPendingLoadMore(); page = 1; viewModel?.search(page, key, typeIds); page++ }
    }

    private fun loadResults(isLoadMore: Boolean) {
        val key = keyword ?: return
        // Load-more sends page unchanged, and the observer advances it on success. A refresh
        // resets to page 1 like performSearch, but without the dialog or a history save.
        if (isLoadMore) viewModel?.search(page, key, typeIds)
        else { dropPendingLoadMore(); page = 1; viewModel?.search(page, key, typeIds); page++ }
    }

    private fun dropPendingLoadMore() {
        val module = resultAdapter?.loadMoreModule ?: return
        // Example: a load-more for page 3 is in flight when a new search starts. The counter
        // becomes 1 and the footer is ended, so isLoading is false. The page-3 reply is then
        // discarded, and the new page-1 reply takes the full-list path.
        if (module.isLoading) { staleResponses++; module.loadMoreEnd(true) }
    }

    private fun refreshHistory() {
        // Null history is treated as empty; the title and clear button are hidden when there are
        // no entries.
        val list = HistoryStore.getHistory("13") ?: emptyList()
        historyAdapter?.setList(list)
        findViewById<View>(R.id.wy_activity_hsvs_history_title)!!.visibility =
            if (list.isEmpty()) View.GONE else View.VISIBLE
        findViewById<View>(R.id.wy_activity_hsvs_history_clear)!!.visibility =
            if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        fun start(context: Context, typeIds: String? = null, typeNames: String? = null) {
            val params = ArrayList<ClientParamBean>()
            // Only non-empty values become extras.
            if (!typeIds.isNullOrEmpty()) params.add(ClientParamBean("typeIds", typeIds))
            if (!typeNames.isNullOrEmpty()) params.add(ClientParamBean("typeNames", typeNames))
            // The screen is launched by its class name string through ActivityLauncher.
            ActivityLauncher.startActivity(
                context,
                "com.pelsalix.rouge.activity.HomeSecondsVideoSearchActivity",
                params,
            )
        }
    }
}
