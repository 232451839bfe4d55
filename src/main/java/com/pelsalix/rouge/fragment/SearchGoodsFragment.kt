/*
 * Shows paged goods search results inside a search screen, taking the search key and a source
 * number from the host SearchActivity. Pull-to-refresh, the retry callback of the first-load view
 * and a host callback of type 0 all request the first page, while scrolling to the end requests
 * the next page through the same view model. A single observer on the view model's data handles
 * both kinds of result. It tells them apart by whether the adapter's load-more module is loading,
 * then either appends the results or replaces the list. The page field is shared by getData and
 * that observer and holds the next page to request.
 */
package com.pelsalix.rouge.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.SearchActivity
import com.pelsalix.rouge.adapter.SearchGoodsFragmentAdapter
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.AllSearchGoodBean
import com.pelsalix.rouge.utils.IntentToUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.SearchGoodsFragmentVM

class SearchGoodsFragment: BaseFragment() {

    private var myAdapter: SearchGoodsFragmentAdapter? = null
    private var vm: SearchGoodsFragmentVM? = null
    /**
     * Starts at 1. A refresh asks for page 1 and leaves this at 2, and each non-empty load-more
     * result adds 1, so after two more pages it is 4. An empty or failed load-more leaves it
     * unchanged, so a retry asks for the same page again.
     */
    private var page = 1
    private var refreshLayout: SmartRefreshLayout? = null
    private var loadingDialog: LoadingDialog? = null

    /**
     * A load-more passes null for both the login check and the dialog, so only first-page requests
     * can show the loading dialog.
     */
    private fun getData(isLoadMore: Boolean, checkLogin: Boolean = false) {
        if(isLoadMore){
            vm?.getList(page, getFrom(), getSearchKey(),null,null)
        }else{
            page = 1
            vm?.getList(page, getFrom(), getSearchKey(),checkLogin, loadingDialog)
            // The increment happens here, because the first-page branch of the observer never
            // advances the page, so the next load-more asks for page 2.
            page++
        }
    }

    /**
     * Outside a SearchActivity this falls back to 0, and getSearchKey falls back to an empty key.
     */
    private fun getFrom():Int{
        return if(activity is SearchActivity){
            Utils.parseInt((activity as SearchActivity).from)
        }else{0}
    }

    private fun getSearchKey():String{
        return if(activity is SearchActivity){
            (activity as SearchActivity).searchKey
        }else{""}
    }

    private fun requestSearchSuccess(){
        if(activity is SearchActivity) (activity as SearchActivity).requestSearchSuccess()
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflaterView(R.layout.wy_include_refresh_recycler1, inflater, container, savedInstanceState)
    }

    override fun initData() {
        // The retry callback ignores its arguments and reloads the first page.
        firstLoadView = FirstLoadView(view?.findViewById(R.id.wy_include_refresh_recycler1_2),
            object : OnMyListener {
                override fun back(type: Int, msg: String?, any: Any?) {
                    getData(false)
                }

            })
        refreshLayout = view?.findViewById(R.id.wy_include_refresh_recycler1_0)
        refreshLayout?.apply {
            ViewUtil.initSmartRefreshLayout(this, 1)
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    getData(false)
                }

            })
        }
        myAdapter = SearchGoodsFragmentAdapter().apply {
            loadMoreModule.loadMoreView = MyBaseLoadMoreView()
            loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    getData(true)
                }

            })
            // Tapping this child view or the whole row opens the same web page for the item's id
            // and the current key. A long press on the child view copies the item's title.
            addChildClickViewIds(R.id.wy_adapter_sgf_4)
            setOnItemChildClickListener { adapter, view, i ->
                var any = adapter.getItem(i) as AllSearchGoodBean?
                if(any != null){
                    IntentToUtil.intentWeb12(this@SearchGoodsFragment.context, any.id, getSearchKey())
                }
            }
            addChildLongClickViewIds(R.id.wy_adapter_sgf_4)
            setOnItemChildLongClickListener { adapter, view, i ->
                var any = adapter.getItem(i)
                // A row that does not hold an AllSearchGoodBean is skipped but still reported as
                // handled.
                if(any !is AllSearchGoodBean){
                    return@setOnItemChildLongClickListener true
                }
                if(view.id == R.id.wy_adapter_sgf_4){
                    Utils.copyToClipboard((any as AllSearchGoodBean).title)
                }
                true
            }
            setOnItemClickListener { adapter, view, i ->
                var any = adapter.getItem(i)
                if(any !is AllSearchGoodBean){
                    return@setOnItemClickListener
                }
                IntentToUtil.intentWeb12(this@SearchGoodsFragment.context, (any as AllSearchGoodBean).id, getSearchKey())
            }
        }
        view?.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = myAdapter
        }
        ViewUtil.setEmptyView(myAdapter, R.drawable.wy_empty_10, Utils.getStringFromValues(R.string.wy_search_no_data))
        vm = ViewModelProvider(this).get(SearchGoodsFragmentVM::class.java)
        // While the adapter is in a load-more, the response is treated as a next page. Otherwise
        // it is treated as a first page from a refresh, a retry or the host.
        vm?.data?.observe(this) {
            if(myAdapter?.loadMoreModule?.isLoading == true) {
                if(it.error_code == 0) {
                    // An empty list ends paging. A non-empty one is appended, the page advances
                    // and the load-more is marked complete.
                    if (it.data?.list.isNullOrEmpty()) {
                        myAdapter?.loadMoreModule?.loadMoreEnd()
                    } else {
                        page++
                        myAdapter?.addData(it.data?.list!!)
                        myAdapter?.loadMoreModule?.loadMoreComplete()
                    }
                }else{
                    myAdapter?.loadMoreModule?.loadMoreFail()
                }
            }else{
                // Every loading indicator is cleared even when the error code is non-zero, but the
                // list is replaced only on success. The host is told only when that success has
                // results.
                loadingDialog?.dismiss()
                refreshLayout?.finishRefresh()
                firstLoadView?.loadSuccess()
                if(it.error_code == 0) {
                    if(!it.data?.list.isNullOrEmpty()) requestSearchSuccess()
                    myAdapter?.setList(it.data?.list)
                }
            }
        }
        // With an empty key the first-load view is marked loaded at once instead of starting its
        // first load.
        if(getSearchKey().isEmpty()){
            firstLoadView?.loadSuccess()
        }else{
            firstLoadView?.firstLoad()
        }
        onMyListener = object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                // Host callbacks are ignored while the first-load view is still loading. Type 0
                // shows a loading dialog and refreshes with the login check, and type 1 calls
                // firstLoad(false).
                if(firstLoadView?.isLoading == true) return
                if(type == 0){
                    loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
                    getData(false, true)
                }
                if(type == 1){
                    firstLoadView?.firstLoad(false)
                }
            }
        }
    }

}
