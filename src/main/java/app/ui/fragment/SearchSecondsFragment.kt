/*
 * Searches flash-sale items for the keyword typed in the hosting SearchActivity and shows them in
 * a list with pull-to-refresh and load-more. requestData asks SecondsSearchViewModel for a page,
 * and handleSecondsResult either renders that page or, when from is 1, asks FastDeliverViewModel
 * for extra data. That view model's error replies go to handleOtherResult, and its home-content
 * lists go to handleListResult. In each handler, loadMoreModule.isLoading decides whether a reply
 * appends a page or replaces the list. Every final path hides the status dialog, finishes the
 * refresh and updates the state view.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SecondsAdapter
import app.cache.AppPrefs
import app.dialog.LoadingDialog
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.FastDeliverViewModel
import app.viewmodel.SecondsSearchViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.activity.PostInfoActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.SearchActivity
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.HomeSecondsBean
import com.pelsalix.rouge.model.HomeSecondsListOtherM
import com.pelsalix.rouge.model.HomeSecondsM
import com.pelsalix.rouge.model.ShanGoLocationM
import kotlin.properties.Delegates

/**
 * 闪购搜索
 */
class SearchSecondsFragment : BaseFragment() {
    private var listAdapter: SecondsAdapter? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var searchViewModel: SecondsSearchViewModel? = null
    private var secondsViewModel: FastDeliverViewModel? = null
    /**
     * The click listener sets this, and openItem reads it for type 1 items.
     */
    private var clickedPosition = 0
    private var statusView: LoadingDialog? = null
    private var secondsData: HomeSecondsM? = null
    /**
     * Holds the next page to fetch: a refresh asks for page 1 and sets 2, and a load-more that
     * succeeds on page 2 sets 3.
     */
    private var pageIndex = 1
    /**
     * Built once when the fragment is constructed, so later changes to the stored location are not
     * seen by this instance.
     */
    private val location = ShanGoLocationM(AppPrefs.getLocation(), AppPrefs.getLocationAddress())
    private val fromDelegate = Delegates.notNull<Int>()
    /**
     * Set by initFromArgument in loadData; reading it earlier throws IllegalStateException.
     */
    private val from by fromDelegate

    companion object {
        fun newInstance(from: Int): SearchSecondsFragment {
            val ft = SearchSecondsFragment()
            val args = Bundle()
            args.putInt("from", from)
            ft.arguments = args
            return ft
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateLayout(R.layout.wy_fragment_search_seconds, inflater, container, savedInstanceState)
    }

    override fun loadData() {
        // The order matters: initAdapter needs recyclerView from initViews, requests need from,
        // and the observers need listAdapter to exist.
        initViews()
        initFromArgument()
        initAdapter()
        initViewModels()
        // With no keyword the state view is dismissed; otherwise the content state is shown.
        if (getKeyword().isEmpty()) {
            loadingHelper?.dismiss()
        } else {
            loadingHelper?.showContent()
        }
        // The callback returns at once while content is shown; otherwise code 0 starts a fresh
        // search with a loading dialog, and code 1 shows content.
        listener = (object : ResultCallback {
            override fun onResult(code: Int, message: String?, data: Any?) {
                if (loadingHelper?.isContentShown() == true) return
                if (code == 0) {
                    statusView = LoadingDialog.getOrCreate(statusView, context)
                    requestData(false, true)
                }
                if (code == 1) {
                    loadingHelper?.showContent(false)
                }
            }
        })
    }

    private fun initViews() {
        // Retrying from the error state always reloads from the first page.
        val loadHelper = StateView(view?.findViewById(R.id.wy_fragment_ss_load), object : ResultCallback {
                override fun onResult(code: Int, message: String?, data: Any?) {
                    requestData(false)
                }
            })
        loadingHelper = loadHelper
        refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.wy_fragment_ss_refresh)?.also {
            ViewHelper.setupRefreshHeader(it, 1)
            it.setOnRefreshListener {
                requestData(false)
            }
        }
        recyclerView = view?.findViewById(R.id.wy_fragment_ss_content)
    }

    private fun initFromArgument() {
        fromDelegate.setValue(this, this::from, Utils.getBundleInt(arguments, "from"))
    }

    private fun requestData(loadMore: Boolean, showLoading: Boolean = false) {
        if (loadMore) {
            searchViewModel?.searchSeconds(pageIndex, from, getKeyword(), null, null)
        } else {
            pageIndex = 1
            // Only a fresh request passes showLoading and statusView; pageIndex is advanced to 2
            // before the reply arrives.
            searchViewModel?.searchSeconds(1, from, getKeyword(), showLoading, statusView)
            pageIndex += 1
        }
    }

    private fun getKeyword(): String {
        val act = activity
        // Any other host activity gives an empty keyword, and the search still runs with it.
        if (act is SearchActivity) {
            return act.inputText
        }
        return ""
    }

    private fun initViewModels() {
        val searchViewModel: SecondsSearchViewModel = ViewModelProvider(this).get(SecondsSearchViewModel::class.java)
        searchViewModel.getSecondsSearchResult().observe(this, { result -> handleSecondsResult(result) })
        this.searchViewModel = searchViewModel

        val secondsViewModel: FastDeliverViewModel = ViewModelProvider(this).get(FastDeliverViewModel::class.java)
        secondsViewModel.otherDataLiveData.observe(this, {
            handleOtherResult(it)
        })
        secondsViewModel.getHomeContentLiveData().observe(this, { list ->
            handleListResult(list)
        })
        this.secondsViewModel = secondsViewModel
    }

    private fun initAdapter() {
        // recyclerView must already be set, so initViews has to run first.
        val secondsAdapter = SecondsAdapter(recyclerView, true)
        secondsAdapter.loadMoreModule.loadMoreView = LoadMoreFooter()
        secondsAdapter.loadMoreModule.setOnLoadMoreListener {
            requestData(true)
        }
        secondsAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as? HomeSecondsBean ?: return@setOnItemClickListener
            // Clicks on items that are not a HomeSecondsBean are ignored.
            clickedPosition = position
            openItem(bean, position)
        }
        listAdapter = secondsAdapter
        ViewHelper.showEmptyDataView(secondsAdapter, R.drawable.wy_empty_10, Utils.getStringRes(R.string.wy_search_no_data))
    }

    private fun resetSearchState() {
        (activity as? SearchActivity)?.loadFeedbackPopup()
    }

    private fun handleListResult(list: List<HomeSecondsBean>?) {
        // The branch follows whether a load-more is running when the reply arrives.
        if (listAdapter != null && listAdapter?.loadMoreModule != null && listAdapter!!.loadMoreModule.isLoading) {
            // An empty page ends paging. A non-empty page is appended and pageIndex advanced; this
            // is the increment that the from == 1 load-more path in handleSecondsResult leaves
            // out.
            if (list.isNullOrEmpty()) {
                listAdapter?.loadMoreModule?.loadMoreEnd()
            } else {
                pageIndex += 1
                listAdapter?.setDataList(list, true)
                listAdapter?.loadMoreModule?.loadMoreComplete()
            }
        } else {
            // Outside a load-more the whole list is replaced, even with null or an empty list.
            loadingHelper?.dismiss()
            resetSearchState()
            listAdapter?.setDataList(list, false)
        }
        // Both branches hide the dialog and stop the refresh header.
        statusView?.hide()
        refreshLayout?.finishRefresh()
    }

    private fun handleOtherResult(model: BaseModel<HomeSecondsListOtherM>) {
        // A null error_code counts as a failure, the same as a nonzero one.
        val errorCode: Int? = model.error_code
        //请求失败
        if (errorCode == null || errorCode != 0) {
            //是否是分页加载
            if (listAdapter?.loadMoreModule?.isLoading == true) {
                listAdapter?.loadMoreModule?.loadMoreFail()
            } else {
                loadingHelper?.showRequestError()
            }
            statusView?.hide()
            refreshLayout?.finishRefresh()
            return
        }
        // The merge pairs this reply with the most recent page saved in secondsData.
        val listOtherM: HomeSecondsListOtherM? = model.data
        //合并数据
        secondsViewModel?.mergeOtherData(secondsData, listOtherM)
    }

    private fun handleSecondsResult(model: BaseModel<HomeSecondsM>) {
        if (listAdapter != null && listAdapter?.loadMoreModule != null && listAdapter!!.loadMoreModule.isLoading) {
            val errorCode: Int? = model.error_code
            if (errorCode == null || errorCode != 0) {
                listAdapter?.loadMoreModule?.loadMoreFail()
                return
            }
            val data: HomeSecondsM? = model.data
            // Overwritten on every successful page, so the later merge always uses the latest page
            // rather than the whole list.
            secondsData = data
            val list: MutableList<HomeSecondsBean>? = Utils.replaceNulls(data?.list)
            if (list.isNullOrEmpty()) {
                listAdapter?.loadMoreModule?.loadMoreEnd()
                return
            }
            //from=1时需要使用secondsViewModel请求其他数据
            if (from == 1) {
                // For from 1, appending, advancing pageIndex and completing the load-more all wait
                // for handleListResult, so paging stays in the loading state until then.
                secondsViewModel?.requestOtherData(secondsData, location)
            } else {
                pageIndex += 1
                listAdapter?.setDataList(list, true)
                listAdapter?.loadMoreModule?.loadMoreComplete()
            }
        } else {
            val errorCode: Int? = model.error_code
            if (errorCode == null || errorCode != 0) {
                // When the first page fails, the error state replaces the list.
                statusView?.hide()
                refreshLayout?.finishRefresh()
                loadingHelper?.showRequestError()
                return
            }
            val data: HomeSecondsM? = model.data
            secondsData = data
            val list: MutableList<HomeSecondsBean>? = Utils.replaceNulls(data?.list)
            if (list.isNullOrEmpty()) {
                statusView?.hide()
                refreshLayout?.finishRefresh()
                loadingHelper?.dismiss()
                // An empty result gives a white background and clears the adapter's data.
                recyclerView?.setBackgroundColor(Utils.parseColorOr("#ffffff"))
                listAdapter?.setDataList(null, false)
            } else {
                // A non-empty result gives the list a light grey background.
                recyclerView?.setBackgroundColor(Utils.parseColorOr("#F5F5F5"))
                //from=1时需要使用secondsViewModel请求其他数据
                if (from == 1) {
                    // The dialog, refresh header and state view stay as they are until
                    // handleListResult or a failed handleOtherResult ends this request.
                    secondsViewModel?.requestOtherData(secondsData, location)
                } else {
                    statusView?.hide()
                    refreshLayout?.finishRefresh()
                    loadingHelper?.dismiss()
                    resetSearchState()
                    listAdapter?.setDataList(list, false)
                }
            }
        }
    }

    /**
     * 打开点击项目
     */
    private fun openItem(bean: HomeSecondsBean, position: Int) {
        // The dialog is created or reused here so that later requests can show and hide the same
        // instance.
        statusView = LoadingDialog.getOrCreate(statusView, context)
        // Types 1 to 5 and 13 each open their own detail screen; any other type only prepares the
        // dialog.
        when (bean.itemType) {
            1 -> {
                // clickedPosition was just set to position, so this reads the same item as bean.
                SchemeRouter.openGoodsDetail(context, listAdapter?.getItem(clickedPosition)?.goods?.id)
            }
            2 -> {
                SchemeRouter.openWinePartyDetail(context, bean.party?.id)
            }
            3 -> {
                // Posts and wine items both open PostInfoActivity; they differ only in the second
                // argument, "2" here and "6" below.
                PostInfoActivity.start(context, bean.posts?.id, "2")
            }
            4 -> {
                SchemeRouter.openWineSmellDetail(context, bean.news?.id)
            }
            5 -> {
                PostInfoActivity.start(context, bean.wine?.id, "6")
            }
            13 -> {
                SchemeRouter.openAuctionGoodsDetail(context, bean.auction?.id)
            }
        }
    }
}
