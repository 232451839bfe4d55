/*
 * Shows post search results in a pull-to-refresh list whose paging is driven by the adapter's
 * load-more module. Every request goes through getData to AllSearchViewModel.searchPosts. One
 * postLiveData observer handles both refresh and load-more replies, and it tells them apart by
 * whether the load-more module is still loading. A refresh asked for during a pending load-more is
 * stored in pendingRefresh and replayed after that reply. The search key and source come from the
 * host SearchActivity, which starts searches through the listener callback.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.activity.PostInfoActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.SearchActivity
import app.adapter.CommunityAdapter2
import app.dialog.LoadingDialog
import com.pelsalix.rouge.model.BbsBean
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.AllSearchViewModel

/**
 * 搜索动态列表
 * */
class SearchPostFragment : BaseFragment() {

    private var vm: AllSearchViewModel? = null
    private var myAdapter: CommunityAdapter2? = null
    /**
     * Next page a load-more will ask for. Each refresh request sets it to 2, and each non-empty
     * load-more reply raises it by one.
     */
    private var page: Int = 1
    private var refreshLayout: SmartRefreshLayout? = null
    private var loadingDialog: LoadingDialog? = null
    /**checkLogin of a refresh waiting for the pending load-more reply, or null*/
    private var pendingRefresh: Boolean? = null

    /**获取数据*/
    private fun getData(isLoadMore: Boolean, checkLogin: Boolean = false) {
        if (isLoadMore) {
            // Load-more passes null for checkLogin and the dialog, so paging never shows the
            // loading dialog.
            vm?.searchPosts(page, getFrom(), getSearchKey(), null, null)
        }else{
            // A refresh asked for while a load-more is pending waits for that load-more reply.
            if (myAdapter?.loadMoreModule?.isLoading == true){
                // Several parked refreshes fold into one, and the replay asks for checkLogin if
                // any of them did. For example, false then true gives true.
                pendingRefresh = (pendingRefresh == true) || checkLogin
                return
            }
            // Page 1 is requested and page moves to 2 before the reply arrives, so a load-more
            // started next asks for page 2.
            page = 1
            vm?.searchPosts(1, getFrom(), getSearchKey(), checkLogin, loadingDialog)
            page++
        }
    }

    /**获取来源*/
    private fun getFrom(): Int{
        val activity = activity
        return if (activity is SearchActivity){
            // Outside a SearchActivity the source is 0.
            Utils.parseIntOr(activity.getFromType())
        }else{
            0
        }
    }

    /**获取搜索关键词*/
    private fun getSearchKey(): String{
        val activity = activity
        return if (activity is SearchActivity){
            activity.inputText
        }else{
            ""
        }
    }

    /**搜索成功*/
    private fun requestSearchSuccess(){
        val activity = activity
        if (activity is SearchActivity){
            activity.loadFeedbackPopup()
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateLayout(
        R.layout.wy_include_refresh_recycler1,
        inflater,
        container,
        savedInstanceState
    )

    override fun loadData() {
        // The state view's retry runs a plain refresh without checkLogin or the loading dialog.
        loadingHelper = StateView(view?.findViewById(R.id.wy_include_refresh_recycler1_2), object : ResultCallback {
            override fun onResult(type: Int, msg: String?, any: Any?) {
                getData(false)
            }
        })
        val refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.wy_include_refresh_recycler1_0)
        refreshLayout?.run {
            ViewHelper.setupRefreshHeader(this, 1)
            this.setOnRefreshListener {
                getData(false)
            }
        }
        this.refreshLayout = refreshLayout
        // The adapter is configured inside run and handed back by the final this.
        myAdapter = CommunityAdapter2().run {
            loadMoreModule.apply {
                loadMoreView = LoadMoreFooter()
                setOnLoadMoreListener { getData(true) }
            }
            setOnItemClickListener { adapter, view, position ->
                val post = adapter.data.get(position)
                if (post is BbsBean)
                    // Only BbsBean items open the post page, and any other item type ignores the
                    // tap.
                    PostInfoActivity.start(this@SearchPostFragment.context, post.id, post.source)
            }
            this
        }
        val recyclerView = view?.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)
        if (recyclerView != null){
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = myAdapter
        }
        ViewHelper.setEmptyView(
            myAdapter,
            R.drawable.wy_empty_10,
            Utils.getStringRes(R.string.wy_search_no_data)
        )
        vm = ViewModelProvider(this).get(AllSearchViewModel::class.java)
        vm?.run {
            this.postLiveData.observe(this@SearchPostFragment, Observer {
                if (myAdapter?.loadMoreModule?.isLoading == true){
                    when(it.error_code){
                        0 ->{
                            val list = it.data?.list
                            // A null or empty page ends paging without advancing page.
                            if (list.isNullOrEmpty()){
                                myAdapter?.loadMoreModule?.loadMoreEnd()
                            }else{
                                page++
                                myAdapter?.addData(list)
                                myAdapter?.loadMoreModule?.loadMoreComplete()
                            }
                        }
                        else ->{
                            // A failed load-more leaves page unchanged, so a retry asks for the
                            // same page again.
                            myAdapter?.loadMoreModule?.loadMoreFail()
                        }
                    }
                    // The parked refresh runs only after this reply has updated the load-more
                    // state above. The field is cleared before the call so the replay starts with
                    // nothing pending.
                    pendingRefresh?.let { waitingCheckLogin ->
                        pendingRefresh = null
                        getData(false, waitingCheckLogin)
                    }
                }else{
                    // A refresh reply closes the dialog, the header and the state view whatever
                    // its error code. A non-zero code leaves the list as it was.
                    loadingDialog?.hide()
                    this@SearchPostFragment.refreshLayout?.finishRefresh()
                    loadingHelper?.dismiss()
                    when(it.error_code){
                        0 ->{
                            // The feedback popup appears only for non-empty results. An empty or
                            // null list falls back to the empty view set up earlier.
                            if (!it.data?.list.isNullOrEmpty()) requestSearchSuccess()
                            myAdapter?.setList(it.data?.list)
                        }
                    }
                }
            })
        }
        // With no key there is nothing to search, so the state view is dismissed instead of
        // showing the loading state.
        if (getSearchKey().isEmpty()){
            loadingHelper?.dismiss()
        }else{
            loadingHelper?.showContent()
        }
        listener = (object : ResultCallback {
            override fun onResult(type: Int, msg: String?, any: Any?) {
                // Callbacks are dropped while the loading state shows, so no second page-1
                // request can overlap it.
                if (loadingHelper?.isContentShown() == true) return
                if (type == 0){
                    // Reuses the existing dialog or obtains a new one before a type 0 search
                    // starts a login-checked page-1 refresh.
                    loadingDialog = LoadingDialog.factory.obtain(loadingDialog, context)
                    getData(false, true)
                }
                // Type 1 only shows the loading state again and starts no request here.
                if (type == 1){
                    loadingHelper?.showContent(false)
                }
            }
        })
    }
}
