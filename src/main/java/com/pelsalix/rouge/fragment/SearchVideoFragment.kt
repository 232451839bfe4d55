/*
 * Shows video search results for the text entered in the hosting SearchActivity, in a staggered
 * grid with pull-to-refresh and paged load-more. getData sends requests to the view model, and the
 * observer on its LiveData uses the adapter's load-more state to decide whether a response appends
 * a page or replaces the whole grid. A refresh sets the page counter itself when the request is
 * sent, while load-more answers advance it in the observer only when they bring rows. A successful
 * refresh also sets the grid's side padding and, when rows exist, tells the host to load its
 * feedback popup.
 */
package com.pelsalix.rouge.fragment

import app.ui.fragment.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.SearchActivity
import com.pelsalix.rouge.activity.VideoListActivity
import app.adapter.VideoResultAdapter
import app.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.VideoListM
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.SearchVideoFragmentVM

class SearchVideoFragment : BaseFragment(){


    private var vm : SearchVideoFragmentVM?=null
    private var loadingDialog : LoadingDialog?=null

    private var refreshLayout:SmartRefreshLayout?=null

    private var myAdapter : VideoResultAdapter?=null

    private fun getData(isLoadMore: Boolean,checkLogin: Boolean=false){
        if(isLoadMore){
            // Load-more passes neither the login check nor a dialog.
            vm?.getList(page,getFrom(),getSearchKey(),null,null)
        }else{
            page = 1
            // page is read here as 1, and the increment below happens after the call, so page is
            // already 2 before any answer arrives and stays 2 even if this refresh fails.
            vm?.getList(page,getFrom(),getSearchKey(),checkLogin,loadingDialog)

            // the next load-more request continues with page 2
            page++
        }
    }

    /**
     * Outside SearchActivity the from value is 0; otherwise the host's from type is parsed.
     */
    private fun getFrom():Int{
        val a = activity
        if (a is SearchActivity){
            return  Utils.parseInt(a.getFromType())
        }

        return 0
    }

    /**
     * When the host is not a SearchActivity the key is empty, and loadData then skips the first
     * request.
     */
    private fun getSearchKey():String{
        val a = activity
        if (a is SearchActivity){
            return a.inputText
        }

        return ""
    }

    /**
     * Called only after a successful refresh that leaves at least one row in the grid.
     */
    private fun requestSearchSuccess(){
        val a = activity
        if (a is SearchActivity){
            a.loadFeedbackPopup()
        }
    }


    private var page = 1

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateLayout(
            R.layout.wy_include_refresh_recycler1,
            inflater,
            container,
            savedInstanceState
        )
    }

    override fun loadData() {

        val firstLoadView =
            FirstLoadView(view?.findViewById(R.id.wy_include_refresh_recycler1_2), object :
                ResultCallback {
                // Retrying from the first-load view refreshes from page 1 without the login check.
                override fun onResult(type: Int, msg: String?, any: Any?) {
                    getData(false)
                }
            })
        this.firstLoadView = firstLoadView

        refreshLayout =
            view?.findViewById(R.id.wy_include_refresh_recycler1_0)

        refreshLayout?.let {
           ViewHelper.initRefreshLayout(it,1)
            it.setOnRefreshListener {
                getData(false)
            }
        }

        val myBaseQuickAdapter = VideoResultAdapter().apply {
            loadMoreModule.loadMoreView = MyBaseLoadMoreView()
            loadMoreModule.setOnLoadMoreListener {
                getData(true)
            }

            // Opens the video list with the tapped position and the current search key; the row's
            // data itself is not read.
            setOnItemClickListener { adapter, view, position ->

                VideoListActivity.launch(this@SearchVideoFragment.context,"2",position.toString(),getSearchKey())

            }

        }

        myAdapter=myBaseQuickAdapter

      val recyclerView= view?.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)
            ?.apply {
                layoutManager= ViewHelper.getStaggeredLayoutManager()
                adapter = myAdapter
            }

        myAdapter?.let {
            ViewHelper.setEmptyView(it, R.drawable.wy_empty_10, Utils.getStringFromValues(R.string.wy_search_no_data))
        }

        val vm = ViewModelProvider(this).get(SearchVideoFragmentVM::class.java)
        vm.data.observe(this, object : Observer<BaseModel<VideoListM>> {
            override fun onChanged(t: BaseModel<VideoListM>) {

                // Refresh and load-more share this LiveData, so the adapter's isLoading flag picks
                // the branch.
                if (myAdapter?.loadMoreModule?.isLoading == true) {
                    if (t.error_code == 0) {

                        val data = t.data?.list
                        // A successful empty page ends load-more and leaves page unchanged.
                        if (data.isNullOrEmpty()) {
                            myAdapter?.loadMoreModule?.loadMoreEnd()
                        } else {
                            page++
                            myAdapter?.addData(data)
                            myAdapter?.loadMoreModule?.loadMoreComplete()

                        }

                    } else {
                        // On failure page is kept, so the next attempt repeats the same page.
                        myAdapter?.loadMoreModule?.loadMoreFail()
                    }
                } else {
                    // These indicators close whether or not the refresh succeeded; a failed
                    // refresh leaves the grid as it was.
                    loadingDialog?.dismiss()
                    refreshLayout?.finishRefresh()
                    firstLoadView?.loadSuccess()

                    if (t.error_code == 0) {
                        myAdapter?.setList(t.data?.list)
                        // side padding only when the grid shows results
                        if(myAdapter?.data.isNullOrEmpty()){
                            recyclerView?.setPadding(0,0,0,0)
                        }else{
                            requestSearchSuccess()
                            // With results, the grid is inset 12dp on the left and 7dp on the
                            // right, each converted to pixels by Utils.dp2px.
                            recyclerView?.setPadding(Utils.dp2px(12f),0,Utils.dp2px(7f),0)
                        }
                    }

                }
            }
        })

        this.vm=vm

        // Without a search key, nothing is requested and the placeholder is cleared.
        if(getSearchKey().isEmpty()){

            firstLoadView?.loadSuccess()

        }else{
            firstLoadView?.firstLoad()
        }

        // Type 0 refreshes with the login check and a reused loading dialog, and type 1 restarts
        // the first-load view; both are ignored while the first load is still running.
        listener = object : ResultCallback {
            override fun onResult(type: Int, msg: String?, any: Any?) {

                val isLoading = firstLoadView?.isLoading() == true

                if (isLoading) {
                    return
                }

                if (type == 0) {
                    loadingDialog = LoadingDialog.getOrCreate(loadingDialog, context)
                    getData(false,true)
                }

                if (type == 1) {
                    firstLoadView?.firstLoad(false)
                }
            }
        }
    }
}
