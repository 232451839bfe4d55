/*
 * Shows search results in a pull-to-refresh list that loads more rows as the user scrolls, taking
 * the keyword from the hosting SearchActivity. Both refreshes and load-mores go through getData to
 * the view model. One LiveData observer handles both kinds of reply and tells them apart by
 * whether the adapter's load-more module is still loading. A refresh asked for while a load-more
 * is pending is parked in pendingRefresh and run again once that reply arrives, so the two replies
 * never overlap. page is shared by getData and the observer and holds the next page a load-more
 * will ask for.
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
import com.pelsalix.rouge.activity.KnowWineInfoActivity
import com.pelsalix.rouge.activity.SearchActivity
import com.pelsalix.rouge.adapter.KnowWineListAdapter
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.KnowWineBean
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.SearchKnowWineFragmentVM

/**
 * 搜索知识酒列表
 * */
class SearchKnowWineFragment : BaseFragment() {

    private var vm: SearchKnowWineFragmentVM? = null
    private var myAdapter: KnowWineListAdapter? = null
    /**
     * The next page a load-more requests. A refresh resets it to 1 and leaves it at 2, and each
     * non-empty load-more reply raises it by one.
     */
    private var page: Int = 1
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Set only on the listener's type 0 path and dismissed when a refresh reply arrives;
     * load-mores never pass it to the view model.
     */
    private var loadingDialog: LoadingDialog? = null
    /**checkLogin of a refresh waiting for the pending load-more reply, or null*/
    private var pendingRefresh: Boolean? = null

    /**获取数据*/
    private fun getData(isLoadMore: Boolean, checkLogin: Boolean = false) {
        if (isLoadMore) {
            // Load-more passes null for both checkLogin and the dialog, so it shows no loading
            // dialog and asks for the current page.
            vm?.getList(page, getSearchKey(), null, null)
        }else{
            // A refresh asked for while a load-more is pending waits for that load-more reply.
            if (myAdapter?.loadMoreModule?.isLoading == true){
                // Parked refreshes merge by OR: if the first asked for checkLogin true and a later
                // one asked for false, the stored value stays true.
                pendingRefresh = (pendingRefresh == true) || checkLogin
                return
            }
            page = 1
            vm?.getList(page, getSearchKey(), checkLogin, loadingDialog)
            // The request was sent for page 1, so page now becomes 2 and the first load-more asks
            // for the second page.
            page++
        }
    }

    /**获取搜索关键词*/
    private fun getSearchKey(): String{
        val activity = activity
        // Outside a SearchActivity the keyword is empty, which the start-up check below treats as
        // nothing to search.
        return if (activity is SearchActivity){
            activity.getSearchKey()
        }else{
            ""
        }
    }

    /**搜索成功*/
    private fun requestSearchSuccess(){
        val activity = activity
        if (activity is SearchActivity){
            activity.requestSearchSuccess()
        }
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflaterView(
        R.layout.wy_include_refresh_recycler1,
        inflater,
        container,
        savedInstanceState
    )

    override fun initData() {
        // The retry callback runs a plain refresh with checkLogin false.
        firstLoadView = FirstLoadView(view?.findViewById(R.id.wy_include_refresh_recycler1_2), object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                getData(false)
            }
        })
        val refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.wy_include_refresh_recycler1_0)
        refreshLayout?.run {
            ViewUtil.initSmartRefreshLayout(this, 1)
            this.setOnRefreshListener {
                getData(false)
            }
        }
        this.refreshLayout = refreshLayout
        myAdapter = KnowWineListAdapter().run {
            loadMoreModule.apply {
                loadMoreView = MyBaseLoadMoreView()
                setOnLoadMoreListener { getData(true) }
            }
            setOnItemClickListener { adapter, view, position ->
                val obj = adapter.data.get(position)
                if (obj is KnowWineBean)
                    KnowWineInfoActivity.intentTo(this@SearchKnowWineFragment.context, obj.id)
            }
            this
        }
        val recyclerView = view?.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)
        if (recyclerView != null){
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = myAdapter
        }
        ViewUtil.setEmptyView(
            myAdapter,
            R.drawable.wy_empty_10,
            Utils.getStringFromValues(R.string.wy_search_no_data)
        )
        ViewUtil.addLastView(context, myAdapter, true)
        vm = ViewModelProvider(this).get(SearchKnowWineFragmentVM::class.java)
        vm?.run {
            this.data.observe(this@SearchKnowWineFragment, Observer {
                // If the module is still loading, the reply answers the load-more; otherwise it
                // answers a refresh.
                if (myAdapter?.loadMoreModule?.isLoading == true){
                    when(it.error_code){
                        0 ->{
                            val list = Utils.getNotNullList(it.data?.list, KnowWineBean())
                            // An empty page ends paging and leaves page unchanged. A failure also
                            // leaves page unchanged, so a retried load-more asks for the same page
                            // again.
                            if (list.isNullOrEmpty()){
                                myAdapter?.loadMoreModule?.loadMoreEnd()
                            }else{
                                page++
                                myAdapter?.addData(list)
                                myAdapter?.loadMoreModule?.loadMoreComplete()
                            }
                        }
                        else ->{
                            myAdapter?.loadMoreModule?.loadMoreFail()
                        }
                    }
                    // The parked refresh runs only after the load-more outcome has been reported
                    // above, so getData's loading check does not park it again.
                    pendingRefresh?.let { waitingCheckLogin ->
                        pendingRefresh = null
                        getData(false, waitingCheckLogin)
                    }
                }else{
                    // The dialog, the pull spinner and the first-load view are closed on every
                    // refresh reply, error or not; only error_code 0 replaces the list.
                    loadingDialog?.dismiss()
                    this@SearchKnowWineFragment.refreshLayout?.finishRefresh()
                    firstLoadView?.loadSuccess()
                    when(it.error_code){
                        0 ->{
                            // The activity is told of success only when results exist, but an
                            // empty result still clears the list through setList.
                            if (!it.data?.list.isNullOrEmpty()) requestSearchSuccess()
                            myAdapter?.setList(Utils.getNotNullList(it.data?.list, KnowWineBean()))
                        }
                    }
                }
            })
        }
        // With no keyword no request is made and the empty view shows at once.
        if (getSearchKey().isEmpty()){
            firstLoadView?.loadSuccess()
        }else{
            firstLoadView?.firstLoad()
        }
        setOnMyListener(object : OnMyListener{
            override fun back(type: Int, msg: String?, any: Any?) {
                // Ignored while the first load is still running, so it cannot overlap that
                // request.
                if (firstLoadView?.isLoading() == true) return
                if (type == 0){
                    // Type 0 reuses or creates the loading dialog, then refreshes with checkLogin
                    // true; other types do nothing in this fragment.
                    loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
                    getData(false, true)
                }
            }
        })
    }
}
