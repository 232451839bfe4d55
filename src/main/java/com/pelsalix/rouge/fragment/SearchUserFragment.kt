/*
 * Shows user search results for the query held by the hosting SearchActivity, in a pull-to-refresh
 * list with paged load-more. Refreshes and load-mores both go through getData to the view model.
 * Its single LiveData answer is routed by whether the adapter's load-more is in progress: if so,
 * the rows are appended and page advances; otherwise, the list is replaced and the refresh and
 * loading indicators are closed. initData creates the view model, adapter and loading views that
 * getData and the observer rely on, so it must run before any request.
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
import com.pelsalix.rouge.activity.UserHomeActivity
import com.pelsalix.rouge.adapter.SearchUserFragmentAdapter
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.MyFansM
import com.pelsalix.rouge.model.UserHomeActivityM
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.SearchUserFragmentVM

class SearchUserFragment : BaseFragment(){


    /**
     * Assigned near the end of initData; before that, getData does nothing because of the safe
     * call.
     */
    private var vm : SearchUserFragmentVM?=null
    /**
     * Created only on the host's type 0 trigger and reused afterwards; load-more never passes it,
     * so only refreshes show and dismiss it.
     */
    private var loadingDialog : LoadingDialog?=null

    private var refreshLayout:SmartRefreshLayout?=null

    private var myAdapter : SearchUserFragmentAdapter?=null

    /**
     * Refresh asks for page 1 and, once it succeeds, sets page so the next load-more asks for page 2.
     * After that, only load-more responses that bring rows advance it. Example: refresh sends 1 and
     * page becomes 2; a non-empty load-more of page 2 makes it 3.
     */
    private fun getData(isLoadMore: Boolean,checkLogin: Boolean=false){
        // Load-more passes null for both the login check and the dialog, so no loading dialog
        // appears while paging.
        if(isLoadMore){
                vm?.getList(page,getFrom(),getSearchKey(),null,null)
        }else{
            vm?.getList(1,getFrom(),getSearchKey(),checkLogin,loadingDialog)
        }
    }

    /**
     * Parses the activity's from value; any host other than SearchActivity yields 0.
     */
    private fun getFrom():Int{
        val a = activity
        if (a is SearchActivity){
          return  Utils.parseInt(a.from)
        }

        return 0
    }

    /**
     * Outside SearchActivity this is empty, and initData then marks the fragment loaded without
     * sending a request.
     */
    private fun getSearchKey():String{
        val a = activity
        if (a is SearchActivity){
            return a.searchKey
        }

        return ""
    }

    /**
     * Called only from a successful refresh whose list has at least one row.
     */
    private fun requestSearchSuccess(){
        val a = activity
        if (a is SearchActivity){
            a.requestSearchSuccess()
        }
    }


    private var page = 1

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflaterView(
            R.layout.wy_include_refresh_recycler1,
            inflater,
            container,
            savedInstanceState
        )
    }

    override fun initData() {

        // Its retry callback always refreshes from page 1 without the login check.
        val firstLoadView =
            FirstLoadView(view?.findViewById(R.id.wy_include_refresh_recycler1_2), object :
                OnMyListener {
                override fun back(type: Int, msg: String?, any: Any?) {
                    getData(false)
                }
            })
        setFirstLoadView(firstLoadView)

        refreshLayout =
            view?.findViewById(R.id.wy_include_refresh_recycler1_0)

        refreshLayout?.let {
           ViewUtil.initSmartRefreshLayout(it,1)
            it.setOnRefreshListener {
                getData(false)
            }
        }

        // Reaching the end of the list triggers a load-more for the current page.
        val myBaseQuickAdapter =SearchUserFragmentAdapter().apply {
            loadMoreModule.loadMoreView = MyBaseLoadMoreView()
            loadMoreModule.setOnLoadMoreListener {
                getData(true)
            }

            setOnItemClickListener { adapter, view, position ->
                val item = adapter.data[position]
                // Rows of any other type are ignored on click.
                if (item is UserHomeActivityM) {
                    UserHomeActivity.intentTo(this@SearchUserFragment.context, item.getUid())
                }
            }
        }

        myAdapter=myBaseQuickAdapter

        view?.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)
            ?.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = myAdapter
            }

        myAdapter?.let {
            ViewUtil.setEmptyView(it, R.drawable.wy_empty_10, Utils.getStringFromValues(R.string.wy_search_no_data))
        }

        val vm = ViewModelProvider(this).get(SearchUserFragmentVM::class.java)
        // Refresh and load-more answers both arrive here, so the adapter's isLoading flag decides
        // which branch handles a response.
        vm.data.observe(this, object : Observer<BaseModel<MyFansM>> {
            override fun onChanged(t: BaseModel<MyFansM>) {

                if (myAdapter?.loadMoreModule?.isLoading == true) {
                    if (t.getError_code() == 0) {

                        val data = t.getData()?.getList()
                        // A successful but empty or missing list ends paging, and page stays
                        // unchanged.
                        if (data.isNullOrEmpty()) {
                            myAdapter?.loadMoreModule?.loadMoreEnd()
                        } else {
                            page++
                            myAdapter?.addData(data)
                            myAdapter?.loadMoreModule?.loadMoreComplete()

                        }

                    } else {
                        // A failed load-more leaves page unchanged, so the next attempt asks for
                        // the same page again.
                        myAdapter?.loadMoreModule?.loadMoreFail()
                    }
                } else {
                    // These indicators close whether or not the refresh succeeded; on a non-zero
                    // error code the current rows stay as they were.
                    loadingDialog?.dismiss()
                    refreshLayout?.finishRefresh()
                    getFirstLoadView()?.loadSuccess()

                    if (t.getError_code() == 0) {
                        // the next load-more request continues with page 2
                        page = 2
                        val data = t.getData()?.getList()
                        if(!data.isNullOrEmpty()) {
                            requestSearchSuccess()
                        }
                        // setList replaces every row, so an empty result clears the list and shows
                        // the empty view configured above.
                        myAdapter?.setList(t.getData()?.getList())
                    }

                }
            }
        })

        this.vm=vm

        // With no search key, no request is made and the placeholder is cleared at once.
        if(getSearchKey().isEmpty()){

            firstLoadView?.loadSuccess()

        }else{
            firstLoadView?.firstLoad()
        }

        setOnMyListener(object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {

                // Host triggers are ignored while the first-load view is still loading.
                val isLoading = getFirstLoadView()?.isLoading() == true

                if (isLoading) {
                    return
                }

                // Type 0 refreshes with the login check and a reused loading dialog, type 1
                // restarts the first-load view, and other types do nothing.
                if (type == 0) {
                    loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
                    getData(false,true)
                }

                if (type == 1) {
                    getFirstLoadView()?.firstLoad(false)
                }
            }
        })

    }


}
