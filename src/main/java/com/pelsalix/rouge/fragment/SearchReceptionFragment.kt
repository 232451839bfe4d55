/*
 * Shows paged search results inside a SearchActivity host, taking the search key and the from
 * value from that host. Every request goes through the view model's getList. One LiveData observer
 * handles both refresh and load-more replies, telling them apart by whether the adapter's
 * load-more module is loading. The shared page counter is reset to 1 on each fresh request and
 * raised once it is sent. The host drives searches through the listener: type 0 reloads with a
 * loading dialog and login check, and type 1 restarts the first-load view.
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
import com.pelsalix.rouge.adapter.SearchReceptionFragmentAdapter
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.AllSearchReceptionBean
import com.pelsalix.rouge.model.AllSearchReceptionM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.utils.IntentToUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.SearchReceptionFragmentVM

class SearchReceptionFragment : BaseFragment() {

    private fun getFrom(): Int {
        // Falls back to 0 when the host is not a SearchActivity; the host's from value is parsed
        // by Utils.parseInt.
        return if (activity is SearchActivity) Utils.parseInt((activity as SearchActivity).from) else 0
    }

    private fun getSearchKey(): String {
        return if (activity is SearchActivity) (activity as SearchActivity).searchKey ?: "" else ""
    }

    private fun requestSearchSuccess() {
        if (activity is SearchActivity) (activity as SearchActivity).requestSearchSuccess()
    }

    private var refreshLayout: SmartRefreshLayout? = null
    private var myAdapter: SearchReceptionFragmentAdapter? = null
    private var vm: SearchReceptionFragmentVM? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * The next page number to ask for.
     */
    private var page = 1
    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflaterView(R.layout.wy_include_refresh_recycler1,inflater,container,savedInstanceState)

    override fun initData() {
        val firstLoadView = FirstLoadView(view?.findViewById(R.id.wy_include_refresh_recycler1_2),
            object : OnMyListener {
                override fun back(type: Int, msg: String?, any: Any?) {
                    getData(false)
                }
            })
        setFirstLoadView(firstLoadView)
        refreshLayout = view?.findViewById(R.id.wy_include_refresh_recycler1_0)
        refreshLayout?.apply {
            ViewUtil.initSmartRefreshLayout(this,1)
            setOnRefreshListener {
                getData(false)
            }
        }

        myAdapter = SearchReceptionFragmentAdapter().apply {
            loadMoreModule.loadMoreView = MyBaseLoadMoreView()
            loadMoreModule.setOnLoadMoreListener {
                getData(true)
            }
            // A tap opens the item by its id, and a null item is ignored.
            setOnItemClickListener { adapter, _, position ->
                val bean = adapter.getItem(position) as AllSearchReceptionBean?
                bean?:return@setOnItemClickListener
                IntentToUtil.intentWeb4(this@SearchReceptionFragment.context,bean.id)
            }
        }
        view?.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = myAdapter
        }
        ViewUtil.setEmptyView(myAdapter,R.drawable.wy_empty_10, Utils.getStringFromValues(R.string.wy_search_no_data))

        vm = ViewModelProvider(this).get(SearchReceptionFragmentVM::class.java)
        vm?.data?.observe(this, Observer { it: BaseModel<AllSearchReceptionM> ->
            if(myAdapter?.loadMoreModule?.isLoading == true){
                // This is a load-more reply. An empty list ends paging. A non-empty list is
                // appended and advances page. A null or non-zero error_code marks the load as
                // failed, and page is left unchanged.
                val code = it.error_code
                if (code != null && code == 0) {
                    val list = it.data?.list
                    if (list.isNullOrEmpty()) {
                        myAdapter?.loadMoreModule?.loadMoreEnd()
                    } else {
                        page++
                        myAdapter?.addData(list)
                        myAdapter?.loadMoreModule?.loadMoreComplete()
                    }
                } else {
                    myAdapter?.loadMoreModule?.loadMoreFail()
                }
            }else{
                // This is a refresh or first-load reply. The dialog, the refresh spinner and the
                // first-load view are cleared whatever the outcome. The list is replaced only when
                // error_code is 0, so a failed refresh keeps the old items on screen.
                loadingDialog?.dismiss()
                refreshLayout?.finishRefresh()
                getFirstLoadView()?.loadSuccess()
                val code = it.error_code
                if (code != null && code == 0) {
                    if (!it.data?.list.isNullOrEmpty()){
                        // The host is told only when the search actually returned items.
                        requestSearchSuccess()
                    }
                    myAdapter?.setList(it.data?.list)
                }
            }
        })
        // With an empty search key no request is made, and the first-load view is marked done at
        // once.
        if (getSearchKey().isEmpty()){
            getFirstLoadView()?.loadSuccess()
        }else{
            getFirstLoadView()?.firstLoad()
        }
        setOnMyListener(object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                // Events from the host are dropped while the first load is still running.
                if(getFirstLoadView()?.isLoading == true) {
                    return
                }
                if(type == 0){
                    loadingDialog = LoadingDialog.getLoading(loadingDialog,context)
                    getData(false,true)
                }
                if(type == 1){
                    getFirstLoadView()?.firstLoad(false)
                }
            }
        })
    }

    private fun getData(isLoadMore:Boolean,checkLogin:Boolean = false){
        if(isLoadMore){
            // Load-more requests pass null for both the login check and the dialog.
            vm?.getList(page,getFrom(),getSearchKey(),null,null)
        }else{
            // A refresh always asks for page 1 and then sets page to 2. For example, a refresh
            // sends 1 and leaves page at 2. The next load-more sends 2, and a non-empty reply
            // makes page 3.
            page = 1
            vm?.getList(page,getFrom(),getSearchKey(),checkLogin,loadingDialog)
            page++
        }
    }
}
