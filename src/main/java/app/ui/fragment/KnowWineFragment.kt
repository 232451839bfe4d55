/*
 * Shows a paged list of wine entries found for the host SearchActivity's keyword, with
 * pull-to-refresh, load-more and item taps that open KnowWineInfoActivity. loadData() must run
 * first: it wires the state view, refresh header, adapter and ViewModel, then installs the
 * listener that starts the first search. Every request goes through loadData(loadMore,
 * showLoading) to searchKnowWine. Every reply comes back through the one knowWine observer, which
 * tells a load-more reply from a refresh reply by the adapter's load-more state. page and
 * pendingRefresh are shared by the request side and the observer.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.KnowWineAdapter
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import app.dialog.LoadingDialog
import app.viewmodel.KnowWineSearchViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.activity.KnowWineInfoActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.SearchActivity
import com.pelsalix.rouge.model.KnowWineBean

class KnowWineFragment : BaseFragment() {

    private var refreshLayout: SmartRefreshLayout? = null

    private var adapter: KnowWineAdapter? = null

    private var viewModel: KnowWineSearchViewModel? = null

    /** 搜索进度条 */
    private var loadingHelper8: LoadingDialog? = null

    /**
     * Next page for load-more. A refresh sends page 1 and then sets this to 2. Each non-empty
     * load-more reply adds one, so after one such reply the next load-more asks for page 3.
     */
    private var page = 1

    /** showLoading of a refresh waiting for the pending load-more reply, or null */
    private var pendingRefresh: Boolean? = null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateLayout(
            R.layout.wy_include_refresh_recycler1,
            inflater,
            container,
            savedInstanceState
        )
    }

    override fun loadData() {
        // The state view's retry runs a refresh without the loading dialog.
        val stateView = StateView(view?.findViewById<View>(R.id.wy_include_refresh_recycler1_2),
            object : ResultCallback {
                override fun onResult(resultCode: Int, msg: String?, args: Any?) {
                    loadData(false)
                }
            })
        loadingHelper = stateView

        refreshLayout = view?.findViewById(R.id.wy_include_refresh_recycler1_0)
        refreshLayout?.apply {
            ViewHelper.setupRefreshHeader(this, 1)
            this.setOnRefreshListener { loadData(false) }
        }

        //生成适配器
        adapter = KnowWineAdapter().apply {
            loadMoreModule.loadMoreView = LoadMoreFooter()
            loadMoreModule.setOnLoadMoreListener { loadData(true) }

            setOnItemClickListener { adapter, _, i ->
                (adapter.getItem(i) as? KnowWineBean)?.let {
                    KnowWineInfoActivity.start(context, it.id)
                }
            }
        }

        view?.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)?.apply {
            this.layoutManager = LinearLayoutManager(context)
            this.adapter = this@KnowWineFragment.adapter
        }
        ViewHelper.setEmptyView(
            adapter, R.drawable.wy_empty_10,
            Utils.getStringRes(R.string.wy_search_no_data)
        )
        ViewHelper.addLastView(context, adapter,true)

        viewModel = ViewModelProvider(this)[KnowWineSearchViewModel::class.java]
        viewModel?.apply {
            this.knowWine.observe(this@KnowWineFragment) {
                //加载更多
                adapter?.apply {
                    // While load-more is running, the result is handled as an appended page. The early
                    // return skips the refresh steps below.
                    if (this.loadMoreModule.isLoading) {
                        if (it.error_code == 0) {
                            // The page goes through Utils.replaceNulls with a fresh KnowWineBean,
                            // and a null result falls back to an empty list, so a missing page
                            // ends paging rather than failing it.
                            val list = Utils.replaceNulls(it.data?.list, KnowWineBean()) ?: listOf()
                            if (list.isEmpty()) {
                                this.loadMoreModule.loadMoreEnd()
                            } else {
                                // Only a non-empty page advances page, so an empty or failed reply
                                // leaves it unchanged.
                                page++

                                this.addData(list)
                                this.loadMoreModule.loadMoreComplete()
                            }
                        } else {
                            this.loadMoreModule.loadMoreFail()
                        }
                        // A refresh asked for during this load-more is sent now, after the calls
                        // above have closed the load-more state. It is cleared first so that it
                        // runs once.
                        pendingRefresh?.let { showLoading ->
                            pendingRefresh = null
                            loadData(false, showLoading)
                        }

                        return@observe
                    }
                }

                //刷新列表
                loadingHelper8?.hide()
                refreshLayout?.finishRefresh()
                loadingHelper?.dismiss()


                // On a nonzero error_code the current rows stay as they are.
                if (it.error_code == 0) {
                    if(!it.data?.list.isNullOrEmpty()){
                        // loadFeedbackPopup runs only when the search found something.
                        notifyActivityLoaded()
                    }

                    adapter?.setList(Utils.replaceNulls(it.data?.list, KnowWineBean()))
                }

            }
        }

        //无搜索关键词时隐藏状态视图
        if (getKeyword().isEmpty()) {
            loadingHelper?.dismiss()
        } else {
            loadingHelper?.showContent()
        }

        listener = (object : ResultCallback {
            override fun onResult(resultCode: Int, msg: String?, args: Any?) {
                //防止重复展示
                if (loadingHelper?.isContentShown() == true) {
                    return
                }
                // Code 0 builds the dialog through LoadingDialog.factory, passing in the current
                // one, and starts a refresh that shows it. Other codes do nothing.
                if (resultCode == 0) {
                    loadingHelper8 =
                        LoadingDialog.factory.create(loadingHelper8, context)
                    loadData(false, true)
                }
            }
        })
    }

    /**
     * A load-more asks for the current page with no dialog. A refresh asks for page 1 with
     * loadingHelper8.
     */
    private fun loadData(loadMore: Boolean, showLoading: Boolean = false) {
        if (loadMore) {
            viewModel?.searchKnowWine(page, getKeyword(), null, null)
        } else {
            // A refresh asked for while a load-more is pending waits for that load-more reply.
            if (adapter?.loadMoreModule?.isLoading == true) {
                // Several deferred refreshes collapse into one. Their showLoading values are ORed,
                // so false followed by true leaves true.
                pendingRefresh = (pendingRefresh == true) || showLoading
                return
            }
            page = 1
            viewModel?.searchKnowWine(1, getKeyword(), showLoading, loadingHelper8)
            page++
        }
    }

    /**
     * Returns the host SearchActivity's inputText, or an empty string in any other activity or
     * none.
     */
    private fun getKeyword(): String {
        val activity = activity
        if (activity is SearchActivity) {
            return activity.inputText
        }
        return ""
    }

    private fun notifyActivityLoaded() {
        val activity = activity
        if (activity is SearchActivity) {
            activity.loadFeedbackPopup()
        }
    }
}
