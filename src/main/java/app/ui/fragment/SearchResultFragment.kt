/*
 * Shows paged search results for the keyword and type held by the hosting SearchActivity,
 * requesting pages from WineSearchViewModel and rendering them in a pull-to-refresh list with
 * load-more. One LiveData observer serves both kinds of request and tells them apart by whether
 * the adapter's load-more is in progress. The page counter advances when a first page is requested
 * and again after each non-empty further page. The activity drives the fragment through the
 * listener set at the end of loadData: event 0 refreshes with a loading dialog and event 1 calls
 * showContent(false) on the state view.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ReceptionAdapter
import app.dialog.LoadingDialog
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.WineSearchViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.SearchActivity
import com.pelsalix.rouge.model.AllSearchReceptionBean
import com.pelsalix.rouge.model.AllSearchReceptionM
import com.pelsalix.rouge.model.BaseModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout

class SearchResultFragment : BaseFragment() {

    private var refreshLayout: SmartRefreshLayout? = null
    private var adapter: ReceptionAdapter? = null
    /**
     * Next page to request: requestData(false) leaves it at 2, and each non-empty load-more
     * response adds one.
     */
    private var page = 1
    private var viewModel: WineSearchViewModel? = null
    private var loadingDialog: LoadingDialog? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateLayout(R.layout.wy_include_refresh_recycler1, inflater, container, savedInstanceState)
    }

    private fun refreshFromActivity() {
        (activity as? SearchActivity)?.let {
            it.loadFeedbackPopup()
        }
    }

    /**
     * A refresh resets to page 1 and shows the dialog only when asked, while load-more passes no
     * dialog. For example, after a refresh page is 2, a load-more asks for 2, and success moves it
     * to 3.
     */
    fun requestData(loadMore: Boolean, isShowDialog: Boolean = false) {
        if (loadMore) {
            viewModel?.searchWine(page, searchType, keyword, null, null)
        } else {
            page = 1
            viewModel?.searchWine(1, searchType, keyword, isShowDialog, loadingDialog)
            ++page
        }
    }

    /**
     * Read from the activity on each request; outside a SearchActivity it is 0.
     */
    private val searchType: Int
        get() = (activity as? SearchActivity)?.let { Utils.parseIntOrDefault(it.getFromType()) } ?: 0

    /**
     * Current input text of the activity, or empty when the fragment is not in a SearchActivity.
     */
    private val keyword: String
        get() {
            var string = ""
            (activity as? SearchActivity)?.let {
                string = it.inputText
            }
            return string
        }

    override fun loadData() {
        // Retrying from the state view requests the first page again.
        val loading = StateView(view?.findViewById<View?>(R.id.wy_include_refresh_recycler1_2), object : ResultCallback {
            override fun onResult(type: Int, message: String?, data: Any?) {
                requestData(false)
            }
        })
        this.loadingHelper = loading

        refreshLayout = view?.findViewById<SmartRefreshLayout?>(R.id.wy_include_refresh_recycler1_0)?.apply {
            ViewHelper.setupRefreshHeader(this, 1)
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    requestData(false)
                }
            })
        }

        val adapter0 = ReceptionAdapter()

        adapter0.loadMoreModule.also {
            it.loadMoreView = LoadMoreFooter()
            it.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    requestData(true)
                }
            })
        }

        adapter0.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = adapter.getItem(position) as AllSearchReceptionBean?
                item?.let {
                    SchemeRouter.openWinePartyDetail(context, it.id)
                }
            }
        })
        this.adapter = adapter0
        view?.findViewById<RecyclerView?>(R.id.wy_include_refresh_recycler1_1)?.also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter0
        }

        ViewHelper.setEmptyView(adapter0, R.drawable.wy_empty_10, Utils.getStringRes(R.string.wy_search_no_data))

        // viewModel is stored only after the observer is attached, so a requestData call made
        // before this point does nothing.
        val model = ViewModelProvider(this).get(WineSearchViewModel::class.java)
        model.wineSearchResult.observe(this, object : Observer<BaseModel<AllSearchReceptionM>> {
            override fun onChanged(model: BaseModel<AllSearchReceptionM>) {
                when {
                    // Response to a load-more request
                    adapter != null && adapter?.loadMoreModule?.isLoading == true -> {
                        when (model.error_code){
                            0 -> {
                                    val list = model.data?.list
                                    when {
                                        // An empty page ends paging without advancing page; a
                                        // failed one also keeps page, so the next load-more asks
                                        // for the same number.
                                        list.isNullOrEmpty() -> {
                                            adapter?.loadMoreModule?.loadMoreEnd()
                                        }
                                        else -> {
                                            page += 1
                                            adapter?.addData(list)
                                            adapter?.loadMoreModule?.loadMoreComplete()
                                        }
                                    }
                                }
                            else -> adapter?.loadMoreModule?.loadMoreFail()
                        }
                    }
                    // Response to a first-page request
                    else -> {
                        // Every first-page response ends all three loading indicators, whether or
                        // not it succeeded; a non-zero error_code leaves the list unchanged.
                        loadingDialog?.hide()
                        refreshLayout?.finishRefresh()
                        loadingHelper?.dismiss()
                        when (model.error_code) {
                            0 -> {
                                    val data = model.data
                                    when (data?.list.isNullOrEmpty()) {
                                        false -> {
                                            // Only a non-empty result asks the activity to load
                                            // its feedback popup.
                                            refreshFromActivity()
                                            adapter?.setList(data?.list)
                                        }
                                        else -> adapter?.setList(data?.list)
                                    }
                                }
                        }
                    }
                }
            }
        })
        viewModel = model

        // With no keyword there is nothing to search, so the state view is dismissed instead of
        // shown.
        when {
            keyword.isEmpty() -> {
                loadingHelper?.dismiss()
            }
            else -> {
                loadingHelper?.showContent()
            }
        }

        this.listener =  object : ResultCallback {
            override fun onResult(type: Int, message: String?, data: Any?) {
                // Events are ignored while the state view reports its content as shown.
                if (loadingHelper?.isContentShown() == true) return

                if (type == 0) {
                    // The previous dialog is passed to create, and the refresh is requested with
                    // the dialog turned on.
                    loadingDialog = LoadingDialog.create(loadingDialog, context)
                    requestData(false, true)
                }
                if (type == 1){
                    loadingHelper?.showContent(false)
                }
            }
        }
    }
}
