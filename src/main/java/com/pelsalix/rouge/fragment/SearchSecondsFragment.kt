/*
 * Shows search results for the key held by the host SearchActivity and pages through them with
 * load-more and pull-to-refresh. Each request goes through SearchSecondsFragmentVM.getList, and
 * the result arrives in setSearchData. When from is 1, the list takes a second trip through
 * FastDeliverFragmentVM: getListOtherData, then setListOtherData, then assembleContentListData.
 * setAssembleContentListData finishes that trip. The handlers share page and homeSecondsM, and
 * they use the adapter's loadMoreModule.isLoading flag to decide whether a response answers a
 * load-more or a refresh.
 */
package com.pelsalix.rouge.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.PostInfoActivity
import com.pelsalix.rouge.activity.SearchActivity
import com.pelsalix.rouge.adapter.SecondsFragmentAdapter
import com.pelsalix.rouge.db.SPSystemUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.HomeSecondsBean
import com.pelsalix.rouge.model.HomeSecondsListOtherM
import com.pelsalix.rouge.model.HomeSecondsM
import com.pelsalix.rouge.model.ShanGoLocationM
import com.pelsalix.rouge.utils.IntentToUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.FastDeliverFragmentVM
import com.pelsalix.rouge.vm.SearchSecondsFragmentVM
import kotlin.properties.Delegates

class SearchSecondsFragment : BaseFragment() {
    companion object {
        /**
         * Stores from in the arguments bundle so that getArgumentExtra can read it back after the
         * fragment is recreated.
         */
        fun newInstance(from: Int): SearchSecondsFragment {
            val bundle = Bundle()
            bundle.putInt("from", from)
            val f = SearchSecondsFragment()
            f.arguments = bundle
            return f
        }
    }

    /**
     * Delegates.notNull makes any read before getArgumentExtra throw IllegalStateException.
     */
    private var from: Int by Delegates.notNull()
    private var vm: SearchSecondsFragmentVM? = null
    private var secondsFragmentAdapter: SecondsFragmentAdapter? = null
    private var clickPosition = 0
    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Holds the next page to request. After a refresh it is 2, and it only advances when a
     * load-more succeeds.
     */
    private var page = 1
    /**
     * Keeps the latest search response so that setListOtherData can hand it to homeSecondVM
     * together with the extra data.
     */
    private var homeSecondsM: HomeSecondsM? = null
    private var homeSecondVM: FastDeliverFragmentVM? = null

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflaterView(R.layout.wy_fragment_search_seconds, inflater, container, savedInstanceState)
    }

    override fun initData() {
        // The order matters: initAdapter binds to the recyclerView found here, and getData reads
        // from, which getArgumentExtra sets.
        findView()
        getArgumentExtra()
        initAdapter()
        initVM()

        // With an empty key there is nothing to search, so the loading view goes straight to its
        // success state.
        if (getSearchKey().isEmpty()) {
            firstLoadView?.loadSuccess()
        } else {
            firstLoadView?.firstLoad()
        }

        setOnMyListener(object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                // Callbacks are dropped while the first-load view is still loading, so two page-1
                // requests do not overlap.
                if (firstLoadView?.isLoading == true) {
                    return
                }
                when (type) {
                    0 -> {
                        // Type 0 shows the loading dialog and reloads page 1 with checkLogin set
                        // to true. This is the only path that passes both to getList.
                        loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
                        getData(false, true)
                    }
                    1 -> {
                        firstLoadView?.firstLoad(false)
                    }
                }
            }
        })
    }

    private fun findView() {
        firstLoadView = FirstLoadView(view?.findViewById(R.id.wy_fragment_ss_load), object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                getData(false)
            }
        })
        refreshLayout = view?.findViewById(R.id.wy_fragment_ss_refresh)
        refreshLayout?.apply {
            ViewUtil.initSmartRefreshLayout(this, 1)
            setOnRefreshListener {
                getData(false)
            }
        }

        recyclerView = view?.findViewById(R.id.wy_fragment_ss_content)
    }

    private fun getArgumentExtra() {
        from = Utils.getArgumentIntExtra(arguments, "from")
    }

    private fun initAdapter() {
        // This needs recyclerView, so findView must run first.
        secondsFragmentAdapter = SecondsFragmentAdapter(recyclerView, true)
        secondsFragmentAdapter?.apply {
            loadMoreModule.loadMoreView = MyBaseLoadMoreView()
            loadMoreModule.setOnLoadMoreListener {
                getData(true)
            }

            setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as? HomeSecondsBean ?: return@setOnItemClickListener
                // Remembered because the type-1 branch of clickSecondsFragmentAdapter reads the
                // item back from the adapter by this position.
                clickPosition = position
                clickSecondsFragmentAdapter(item, position)
            }
        }

        ViewUtil.setEmptyView(secondsFragmentAdapter!!, R.drawable.wy_empty_10, Utils.getStringFromValues(R.string.wy_search_no_data))
    }

    private fun initVM() {
        vm = ViewModelProvider(this).get(SearchSecondsFragmentVM::class.java)
        vm?.searchData?.observe(this, Observer { setSearchData(it) })

        homeSecondVM = ViewModelProvider(this).get(FastDeliverFragmentVM::class.java)
        homeSecondVM?.listOtherData?.observe(this, Observer { setListOtherData(it) })
        homeSecondVM?.assembleContentListData?.observe(this, Observer { setAssembleContentListData(it) })
    }

    // 获取数据
    private fun getData(isLoadMore: Boolean, checkLogin: Boolean = false) {
        // A load-more asks for the current page with no dialog. A refresh requests page 1 and sets
        // page to 2 at once. For example, after a refresh page is 2, a successful load-more makes
        // it 3, and a failed one leaves it at 2 so the same page is retried.
        if (isLoadMore) {
            vm?.getList(page, from, getSearchKey(), null, null)
        } else {
            page = 1
            vm?.getList(1, from, getSearchKey(), checkLogin, loadingDialog)
            page++
        }
    }

    /**
     * Built once when the fragment is constructed, so it keeps the location stored in SPSystemUtil
     * at that moment.
     */
    private val shanGoLocationM = ShanGoLocationM(SPSystemUtil.getLocationM(), SPSystemUtil.getLocationAddressM())

    private fun setSearchData(it: BaseModel<HomeSecondsM>) {
        // An in-progress load-more means this response is for the next page. Otherwise it answers
        // a first load or a refresh.
        if (secondsFragmentAdapter?.loadMoreModule?.isLoading == true) {
            if (it.error_code != 0) {
                secondsFragmentAdapter?.loadMoreModule?.loadMoreFail()
                return
            }

            homeSecondsM = it.data
            val list = Utils.getNotNullList(it.data?.list)
            if (list.isNullOrEmpty()) {
                secondsFragmentAdapter?.loadMoreModule?.loadMoreEnd()
                return
            }

            // For from equal to 1, page and the list update wait until setAssembleContentListData
            // receives the assembled list.
            if (from == 1) {
                homeSecondVM?.getListOtherData(homeSecondsM, shanGoLocationM)
            } else {
                page++
                secondsFragmentAdapter?.setListData(list, true)
                secondsFragmentAdapter?.loadMoreModule?.loadMoreComplete()
            }
        } else {
            if (it.error_code != 0) {
                loadingDialog?.dismiss()
                refreshLayout?.finishRefresh()
                firstLoadView?.loadFail()
            } else {
                homeSecondsM = it.data
                val list = Utils.getNotNullList(it.data?.list)
                // An empty page-1 result clears the adapter so its empty view shows, on a white
                // background instead of the grey used for results.
                if (list.isNullOrEmpty()) {
                    loadingDialog?.dismiss()
                    refreshLayout?.finishRefresh()
                    firstLoadView?.loadSuccess()
                    recyclerView?.setBackgroundColor(Utils.parseColor("#ffffff"))
                    secondsFragmentAdapter?.setListData(null, false)
                } else {
                    recyclerView?.setBackgroundColor(Utils.parseColor("#F5F5F5"))
                    if (from == 1) {
                        homeSecondVM?.getListOtherData(homeSecondsM, shanGoLocationM)
                    } else {
                        loadingDialog?.dismiss()
                        refreshLayout?.finishRefresh()
                        firstLoadView?.loadSuccess()
                        requestSearchSuccess()
                        secondsFragmentAdapter?.setListData(list, false)
                    }
                }
            }
        }
    }

    /**
     * A failure ends whichever load is pending and closes the dialog and the refresh. On success,
     * the extra data and homeSecondsM are combined by homeSecondVM, whose result arrives in
     * setAssembleContentListData.
     */
    private fun setListOtherData(it: BaseModel<HomeSecondsListOtherM>) {
        if (it.error_code != 0) {
            if (secondsFragmentAdapter?.loadMoreModule?.isLoading == true) {
                secondsFragmentAdapter?.loadMoreModule?.loadMoreFail()
            } else {
                firstLoadView?.loadFail()
            }

            loadingDialog?.dismiss()
            refreshLayout?.finishRefresh()
            return
        }

        homeSecondVM?.setListOtherData(homeSecondsM, it.data)
    }

    private fun setAssembleContentListData(it: List<HomeSecondsBean>?) {
        // For a load-more, a null or empty list marks the end, and otherwise the items are
        // appended and page advances. A first load or refresh replaces the whole list.
        if (secondsFragmentAdapter?.loadMoreModule?.isLoading == true) {
            if (it.isNullOrEmpty()) {
                secondsFragmentAdapter?.loadMoreModule?.loadMoreEnd()
            } else {
                page++
                secondsFragmentAdapter?.setListData(it, true)
                secondsFragmentAdapter?.loadMoreModule?.loadMoreComplete()
            }
        } else {
            firstLoadView?.loadSuccess()
            requestSearchSuccess()
            secondsFragmentAdapter?.setListData(it, false)
        }

        // Reached on every path, so the dialog and the refresh indicator are closed whatever the
        // outcome.
        loadingDialog?.dismiss()
        refreshLayout?.finishRefresh()
    }

    private fun clickSecondsFragmentAdapter(item: HomeSecondsBean, position: Int) {
        loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
        // The code is chosen by itemType. Types not listed open nothing.
        when (item.itemType) {
            // The item is read from the adapter through clickPosition, which was set to the same
            // position just before this call.
            1 -> IntentToUtil.intentWeb12(context, (secondsFragmentAdapter?.getItem(clickPosition) as? HomeSecondsBean)?.goods?.id)  // 商品
            2 -> IntentToUtil.intentWeb4(context, item.party?.id)  // 活动
            3 -> PostInfoActivity.intentTo(context, item.posts?.id, "2")  // 帖子
            4 -> IntentToUtil.intentWeb6(context, item.news?.id)  // 资讯
            5 -> PostInfoActivity.intentTo(context, item.wine?.id, "6")  // 葡萄酒

            13 -> IntentToUtil.intentWeb31(context, item.auction?.id)  // 拍卖
        }
    }

    private fun getSearchKey(): String {
        // Any other host yields an empty key, which initData treats as nothing to search.
        if (activity is SearchActivity) {
            return (activity as SearchActivity).searchKey
        }

        return ""
    }

    /**
     * The host is told only when it is a SearchActivity. Other hosts get no notice.
     */
    private fun requestSearchSuccess() {
        if (activity is SearchActivity) {
            (activity as SearchActivity).requestSearchSuccess()
        }
    }
}
