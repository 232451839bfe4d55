/*
 * Shows paged search results for the search key held by the host SearchActivity in a
 * pull-to-refresh list. Refreshes and load-more requests both go through getData into the view
 * model, whose single LiveData feeds one observer; that observer tells the two apart by whether
 * the adapter's load-more module is currently loading. The page counter is shared between getData
 * and the observer. The host can trigger further reloads through onMyListener once initData has
 * wired everything.
 */
package com.pelsalix.rouge.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.SearchActivity
import com.pelsalix.rouge.adapter.SearchWinesmellFragmentAdapter
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.AllSearchWinesmellBean
import com.pelsalix.rouge.utils.IntentToUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.SearchWinesmellFragmentVM

class SearchWinesmellFragment : BaseFragment() {

    private var vm: SearchWinesmellFragmentVM? = null

    private var myAdapter: SearchWinesmellFragmentAdapter? = null


    private var refreshLayout: SmartRefreshLayout? = null
    private var loadingDialog: LoadingDialog? = null

    /**
     * Next page number to request for load-more. A refresh requests 1 and moves this to 2 before
     * the reply arrives; each non-empty load-more reply advances it by one, so requests run 1, 2,
     * 3 as pages arrive.
     */
    private var page = 1

    /**
     * Reads the host's from value through Utils.parseInt; any other host yields 0.
     */
    private fun getFrom(): Int {
        val ad = activity
        return if (ad is SearchActivity)
            Utils.parseInt(ad.from) else 0
    }

    /**
     * Falls back to an empty key when the host is not a SearchActivity; an empty key also skips
     * the first load in initData.
     */
    private fun getSearchKey(): String {
        val ad = activity
        return if (ad is SearchActivity)
            ad.searchKey else ""
    }

    /**
     * Lets the host react once a refresh has returned at least one result.
     */
    private fun requestSearchSuccess() {
        val ad = activity
        if (ad is SearchActivity)
            ad.requestSearchSuccess()
    }

    /**
     * Load-more passes null for checkLogin and the dialog, so paging never shows the loading
     * dialog; a refresh restarts at page 1 and passes both through.
     */
    private fun getData(isLoadMore: Boolean, checkLogin: Boolean = false) {
        if (isLoadMore)
            vm?.getList(page, getFrom(), getSearchKey(), null, null)
        else {
            page = 1
            vm?.getList(
                page, getFrom(),
                getSearchKey(), checkLogin, loadingDialog
            )
            // Advanced right after the request, so the first load-more asks for page 2 even while
            // the refresh reply is still pending.
            page += 1
        }
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflaterView(
            R.layout.wy_include_refresh_recycler1, inflater, container, savedInstanceState
        )
    }

    override fun initData() {
        // A retry from the first-load view runs a full refresh.
        val loadView = FirstLoadView(view?.findViewById(R.id.wy_include_refresh_recycler1_2),
            object : OnMyListener {
                override fun back(type: Int, msg: String?, any: Any?) {
                    getData(false)
                }
            })
        firstLoadView = loadView

        refreshLayout = view?.findViewById(R.id.wy_include_refresh_recycler1_0)
        refreshLayout?.apply {
            ViewUtil.initSmartRefreshLayout(this, 1)
            setOnRefreshListener {
                getData(false)
            }
        }

        myAdapter = SearchWinesmellFragmentAdapter().apply {
            loadMoreModule.loadMoreView = MyBaseLoadMoreView()
            // Load-more asks for the current page without resetting it.
            loadMoreModule.setOnLoadMoreListener {
                getData(true)
            }

            // Tapping a row opens the web page for that result's id; a null item is skipped.
            setOnItemClickListener { adapter1, _, position ->
                val model = adapter1.getItem(position) as AllSearchWinesmellBean?
                model?.apply {
                    IntentToUtil.intentWeb6(this@SearchWinesmellFragment.context, id)
                }
            }
        }
        view?.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = myAdapter
        }

        ViewUtil.setEmptyView(myAdapter, R.drawable.wy_empty_10, Utils.getStringFromValues(R.string.wy_search_no_data))

        vm = ViewModelProvider(this)[SearchWinesmellFragmentVM::class.java]
        vm?.apply {
            // One observer serves both request kinds, so each response is routed by the adapter's
            // loading state rather than by the request that produced it.
            data.observe(this@SearchWinesmellFragment,
                Observer { model ->
                    if (myAdapter?.loadMoreModule?.isLoading == true) {
                        if (model.error_code?.toInt() == 0) {
                            val list = model.data?.list
                            // An empty page ends paging. The counter only moves on a page that
                            // added rows, so a retry after loadMoreFail asks for the same page
                            // again.
                            if (list.isNullOrEmpty())
                                myAdapter?.loadMoreModule?.loadMoreEnd()
                            else {
                                page += 1
                                myAdapter?.addData(list)
                                myAdapter?.loadMoreModule?.loadMoreComplete()
                            }
                        } else
                            myAdapter?.loadMoreModule?.loadMoreFail()
                        return@Observer
                    }

                    // On the refresh path all three loading indicators are cleared whether or not
                    // the request succeeded, while the list is left untouched on an error code.
                    loadingDialog?.dismiss()
                    refreshLayout?.finishRefresh()
                    firstLoadView?.loadSuccess()
                    if (model.error_code?.toInt() == 0) {
                        val list = model.data?.list
                        if (!list.isNullOrEmpty())
                            requestSearchSuccess()

                        // setList replaces the rows instead of appending, so a refresh always
                        // starts the list over from page 1.
                        myAdapter?.setList(model.data?.list)
                    }
                })
        }

        // With no search key there is nothing to fetch, so the first-load view is marked done
        // without a request.
        if (getSearchKey().isEmpty())
            firstLoadView?.loadSuccess()
        else
            firstLoadView?.firstLoad()

        onMyListener = object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                // Requests from the host are dropped while the first-load view is still loading,
                // so they cannot overlap the initial fetch.
                if (firstLoadView?.isLoading == true)
                    return

                when (type) {
                    // show the loading dialog and refresh
                    0 -> {
                        loadingDialog = LoadingDialog.getLoading(
                            loadingDialog, context
                        )
                        getData(false, true)
                    }
                    // reload through the first-load view
                    1 -> firstLoadView?.firstLoad(false)
                }
            }
        }
    }
}
