/*
 * Shows a paged list of search results for the text and source type taken from the hosting
 * SearchActivity. loadData connects pull-to-refresh, the adapter's load-more module and a
 * FirstLoadView to getData, which asks the view model for one page. A single LiveData observer
 * handles both first-page and load-more responses. The page counter is shared by getData and that
 * observer. The listener field starts a fresh search or resets the first-load view, depending on
 * the type it receives.
 */
package com.pelsalix.rouge.fragment

import app.ui.fragment.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.SearchActivity
import com.pelsalix.rouge.adapter.FindAuctionFragmentAdapter
import app.dialog.LoadingDialog
import com.pelsalix.rouge.model.AuctionListBean
import com.pelsalix.rouge.model.AuctionListM
import com.pelsalix.rouge.model.BaseModel
import app.util.SchemeRouter
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.SearchAuctionFragmentVM
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * @description: 搜索产品列表页面
 */
class SearchAuctionFragment : BaseFragment() {

    private var vm:SearchAuctionFragmentVM? = null
    private var refreshLayout: SmartRefreshLayout?=null
    private var myAdapter: FindAuctionFragmentAdapter?=null
    private var loadingDialog: LoadingDialog?=null
    /**
     * Holds the next page a load-more will request; it is reset in getData and advanced in the
     * observer.
     */
    private var page=1

    /**
     * A refresh requests page 1 with checkLogin and the loading dialog, then bumps page to 2 at
     * once. A load-more sends the current page with nulls and leaves page alone, so the observer
     * advances it only on success and a failed load-more retries the same page.
     */
    private fun getData(isLoadMore: Boolean,checkLogin:Boolean=false){
        if (!isLoadMore){
            page=1
            vm?.getList(page, getFrom(), searchKey, checkLogin, loadingDialog)
            page++
        }else{
            vm?.getList(page, getFrom(), searchKey, null, null)
        }
    }

    /**
     * Returns 0 when the host is not a SearchActivity; otherwise returns its from type parsed by
     * Utils.parseInt.
     */
    private fun getFrom(): Int {
        val activity = activity
        if (activity is SearchActivity) {
            return Utils.parseInt(activity.getFromType())
        }
        return 0
    }

    /**
     * Is empty outside SearchActivity; an empty key makes loadData skip the first request.
     */
    private val searchKey: String
        get() {
            val activity = activity
            if (activity is SearchActivity) {
                return activity.inputText
            }
            return ""
        }

    /**
     * Called only after a first-page response succeeds with a non-empty list.
     */
    private fun requestSearchSuccess() {
        val activity = activity
        if (activity is SearchActivity) {
            activity.loadFeedbackPopup()
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateLayout(
            R.layout.wy_fragment_find_auction,
            inflater,
            container,
            savedInstanceState
        )
    }

    override fun loadData() {
        val firstLoadView = FirstLoadView(view?.findViewById(R.id.wy_fragment_find_auction_2), object:
            ResultCallback {
            override fun onResult(type: Int, msg: String?, any: Any?) {
                getData(false)
            }
        })
        // Stores the view in the inherited firstLoadView field, which the observer and listener
        // read later.
        this@SearchAuctionFragment.firstLoadView = firstLoadView
        refreshLayout =view?.findViewById(R.id.wy_fragment_find_auction_0)
        refreshLayout?.let { ViewHelper.initRefreshLayout(it, 1) }
        refreshLayout?.setOnRefreshListener {
            getData(false)
        }
        val adapter = FindAuctionFragmentAdapter(view?.findViewById(R.id.wy_fragment_find_auction_1))
        adapter.loadMoreModule.loadMoreView = MyBaseLoadMoreView()
        adapter.loadMoreModule.setOnLoadMoreListener {
            getData(true)
        }
       adapter.setOnItemClickListener { adapter, view, position ->
            val item=adapter?.getItem(position)
            // Skips clicks on any item that is not an AuctionListBean.
            if (item !is AuctionListBean){
                return@setOnItemClickListener
            }
           SchemeRouter.openAuctionGoodsDetail(context, item.id)
        }
        myAdapter = adapter
        ViewHelper.setEmptyView(
            adapter, R.drawable.wy_empty_10, Utils.getStringFromValues(
                R.string.wy_search_no_data
            )
        )
        vm= ViewModelProvider(this).get(SearchAuctionFragmentVM::class.java)
        // The data LiveData is assumed non-null here.
        vm?.data!!.observe(this, object : Observer<BaseModel<AuctionListM>> {
            override fun onChanged(model: BaseModel<AuctionListM>) {
                // An active load-more marks this response as a next page; otherwise it is treated
                // as a refresh or first-load result.
                if (myAdapter != null && myAdapter!!.loadMoreModule != null && myAdapter!!.loadMoreModule.isLoading) {
                    // A null or non-zero error code fails the load-more without advancing page.
                    if (model.error_code == null || model.error_code != 0 ) {
                        if (myAdapter != null && myAdapter!!.loadMoreModule != null) myAdapter!!.loadMoreModule
                            .loadMoreFail()
                        return
                    }
                    val list = Utils.cleanList(model.data?.list)
                    // An empty cleaned page ends load-more, so the module stops asking for more.
                    if (list == null || list.isEmpty()) {
                        if (myAdapter != null && myAdapter!!.loadMoreModule != null) myAdapter!!.loadMoreModule
                            .loadMoreEnd()
                        return
                    }
                    // For example, after a refresh page is 2; the first successful load-more here
                    // moves it to 3.
                    page++
                    if (myAdapter != null) {
                        myAdapter!!.addData(list)
                    }
                    if (myAdapter != null && myAdapter!!.loadMoreModule != null) {
                        myAdapter!!.loadMoreModule.loadMoreComplete()
                    }
                    return
                }
                // The refresh path always stops the dialog, refresh spinner and first-load view,
                // even when the response is an error.
                if (loadingDialog != null) {
                    loadingDialog!!.dismiss()
                }
                if (refreshLayout != null) {
                    refreshLayout!!.finishRefresh()
                }
                if (firstLoadView != null) {
                    firstLoadView!!.loadSuccess()
                }
                // On an error the existing list is kept; only a success replaces the whole list.
                if (model?.error_code != null && model.error_code == 0) {
                   if (!model.data?.list.isNullOrEmpty()) {
                        requestSearchSuccess()
                    }
                    if (myAdapter != null) {
                        myAdapter!!.setListData(Utils.cleanList(model.data?.list))
                    }
                }
            }
        })
        // With no key, the first-load view is marked loaded without sending any request.
        if (searchKey.isEmpty()) {
            if (firstLoadView != null) {
                firstLoadView!!.loadSuccess()
            }
        } else {
            if (firstLoadView != null)firstLoadView!!.firstLoad()
        }
        listener = object : ResultCallback {
            override fun onResult(type: Int, msg: String?, any: Any?) {
                // Ignores callbacks while the first load is still running, so requests do not
                // overlap.
                if (firstLoadView != null && firstLoadView!!.isLoading()) {
                    return
                }
                // Type 0 reuses or creates the loading dialog and runs a refresh with checkLogin
                // set to true.
                if (type == 0) {
                    loadingDialog = LoadingDialog.getOrCreate(
                        loadingDialog,
                        context
                    )
                   getData(false,true)
                }
                // Type 1 restarts the first-load view, passing false.
                if (type == 1) {
                    if (firstLoadView != null)firstLoadView!!.firstLoad(false)
                }
            }
        }
    }
}
