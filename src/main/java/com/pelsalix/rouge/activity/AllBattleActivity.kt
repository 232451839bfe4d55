/*
 * Shows a paged, pull-to-refresh list of battle items and opens BattleInfoActivity for a tapped
 * item. Pull-to-refresh, the state view's retry and load-more all go through loadData, which asks
 * BattleListViewModel for one page. A single LiveData observer handles every result. It treats a
 * result as an appended page when load-more is in progress and as a full reload otherwise. The
 * page field is shared state between loadData and the observer.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BattleListAdapter2
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.BattleListViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.AllBattleListBean
import com.pelsalix.rouge.model.AllBattleListM
import com.pelsalix.rouge.model.BaseModel

class AllBattleActivity : BaseActivity() {
    private var viewModel : BattleListViewModel? = null
    private var adapter : BattleListAdapter2? = null
    private var refreshLayout : SmartRefreshLayout? = null
    /**
     * Next page number that load-more will request.
     */
    private var page = 1

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)

        return R.layout.wy_activity_all_battle
    }

    override fun initView2() {
        setupTitleBar(R.id.wy_activity_all_battle_0, "全部话题 Battle")

        val refreshLayout2 = findViewById<SmartRefreshLayout>(R.id.wy_activity_all_battle_2)
        if (refreshLayout2 != null) {
            ViewHelper.setupRefreshHeader(refreshLayout2, 1)
            refreshLayout2.setOnRefreshListener {
                loadData(false)
            }
        }
        refreshLayout = refreshLayout2

        loadingHelper = StateView(findViewById(R.id.wy_activity_all_battle_4), object : ResultCallback {
            override fun onResult(code: Int, message: String?, extra: Any?) {
                loadData(false)
            }
        })
        val adapter2 = BattleListAdapter2()
        adapter2.loadMoreModule.loadMoreView = LoadMoreFooter()
        adapter2.loadMoreModule.setOnLoadMoreListener {
          loadData(true)
        }
        adapter2.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            // Items of any other type are ignored.
            if (item !is AllBattleListBean) return@setOnItemClickListener

            BattleInfoActivity.start(this, item.id)
        }
        adapter = adapter2

        val recyclerView = findViewById<RecyclerView>(R.id.wy_activity_all_battle_3)
        if (recyclerView != null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = adapter2
        }
        ViewHelper.showEmptyData(adapter2)

        val viewModel2 = ViewModelProvider(this).get(BattleListViewModel::class.java)
        viewModel2.getBattleLiveData().observe(this, object : Observer<BaseModel<AllBattleListM>> {
            override fun onChanged(t: BaseModel<AllBattleListM>) {
                val loadMoreModule = adapter?.loadMoreModule
                // While load-more is running, the result is taken as the next page and appended;
                // otherwise it replaces the whole list below.
                if (adapter != null && loadMoreModule != null && loadMoreModule.isLoading) {
                    if (t.error_code == 0) {
                        val list = t.data?.list
                        // A null or empty page ends paging and leaves page unchanged.
                        if (list.isNullOrEmpty()) {
                            loadMoreModule.loadMoreEnd()
                        } else {
                            // Only a non-empty page advances the counter, for example from 2 to 3
                            // after page 2 loads.
                            page++
                            adapter?.addData(list)
                            loadMoreModule.loadMoreComplete()
                        }
                    } else {
                        // page is not advanced, so retrying load-more asks for the same page
                        // again.
                        loadMoreModule.loadMoreFail()
                    }
                    return
                }
                // Refresh or retry path: stop the header spinner, then either show the list or the
                // error state.
                refreshLayout?.finishRefresh()
                if (t.error_code == 0) {
                    loadingHelper?.dismiss()
                    adapter?.setList(t.data?.list)
                } else {
                    loadingHelper?.showRequestError()
                }
            }
        })
        viewModel = viewModel2
        loadingHelper?.showContent()
    }

    /**
     * A reload always requests page 1. Load-more requests the current value of page.
     */
    private fun loadData(loadMore: Boolean) {
        if (loadMore) {
            viewModel?.loadBattleList(page)
        } else {
            page = 1
            viewModel?.loadBattleList(page)
            // This is set right after the request is made, not when it succeeds. After any reload,
            // page is 2, so the first load-more asks for page 2.
            page++
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AllBattleActivity::class.java)
            context.startActivity(intent)
        }
    }
}
