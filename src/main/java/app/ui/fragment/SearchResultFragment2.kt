/*
 * Shows goods found for the host SearchActivity's keyword and search type. Users can pull to
 * refresh, load more, tap a row to open the goods detail through SchemeRouter, and long-press a
 * title to copy it. loadData() wires the state view, refresh header, adapter and
 * GoodsSearchViewModel, then installs the listener that starts the first search. Requests go
 * through loadData(loadMore, showLoading) to searchGoods. All replies return through the
 * allSearchGoods observer, which treats a reply as an appended page while the adapter is loading
 * more and as a full refresh otherwise.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AllSearchGoodAdapter
import app.dialog.LoadingDialog
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.GoodsSearchViewModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.SearchActivity
import com.pelsalix.rouge.model.AllSearchGoodBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener

class SearchResultFragment2 : BaseFragment() {

    private var refreshLayout: SmartRefreshLayout? = null

    private var adapter: AllSearchGoodAdapter? = null

    private var viewModel: GoodsSearchViewModel? = null

    /** 商品搜索进度条 */
    private var loadingHelper7: LoadingDialog? = null

    /**
     * Next page for load-more. A refresh sends page 1 and then sets this to 2, and each non-empty
     * load-more reply adds one.
     */
    private var page = 1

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
        val stateView = StateView(view?.findViewById<View>(R.id.wy_include_refresh_recycler1_2),
            object : ResultCallback {
                override fun onResult(resultCode: Int, msg: String?, args: Any?) {
                    // A retry from the state view refreshes without the loading dialog.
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
        adapter = AllSearchGoodAdapter().apply {
            loadMoreModule.loadMoreView = LoadMoreFooter()
            loadMoreModule.setOnLoadMoreListener { loadData(true) }

            // A tap on child view wy_adapter_sgf_4 opens the same detail as a tap on the row,
            // passing the keyword along. A long press on it copies the title instead.
            addChildClickViewIds(R.id.wy_adapter_sgf_4)
            setOnItemChildClickListener { adapter, view, position ->
                (adapter.getItem(position) as AllSearchGoodBean?)?.let {
                    SchemeRouter.openGoodsDetail(context, it.id, getKeyword())
                }
            }

            addChildLongClickViewIds(R.id.wy_adapter_sgf_4)
            setOnItemChildLongClickListener(TitleCopyListener)
            setOnItemClickListener { adapter, _, i ->
                (adapter.getItem(i) as? AllSearchGoodBean)?.let {
                    SchemeRouter.openGoodsDetail(context, it.id, getKeyword())
                }
            }

        }

        view?.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)?.apply {
            this.layoutManager = LinearLayoutManager(context)
            this.adapter = this@SearchResultFragment2.adapter
        }
        ViewHelper.setEmptyView(
            adapter, R.drawable.wy_empty_10,
            Utils.getStringRes(R.string.wy_search_no_data)
        )

        viewModel = ViewModelProvider(this)[GoodsSearchViewModel::class.java]
        viewModel?.apply {
            this.allSearchGoods.observe(this@SearchResultFragment2) {
                adapter?.apply {
                    // While load-more is running, the result is handled as an appended page. The early
                    // return keeps the refresh steps and the list replacement below from running.
                    if (this.loadMoreModule.isLoading) {
                        if (it.error_code == 0) {
                            // A missing list counts as empty, which ends load-more rather than
                            // failing it.
                            val list = it.data?.list ?: listOf()
                            if (list.isNullOrEmpty()) {
                                this.loadMoreModule.loadMoreEnd()
                            } else {
                                // page rises only on a non-empty page, so an empty or failed reply
                                // leaves it unchanged.
                                page++

                                this.addData(list)
                                this.loadMoreModule.loadMoreComplete()
                            }
                        } else {
                            this.loadMoreModule.loadMoreFail()
                        }

                        return@observe
                    }
                }


                // On a refresh reply the dialog, the refresh animation and the state view are
                // closed, on success and on error alike.
                loadingHelper7?.hide()
                refreshLayout?.finishRefresh()
                loadingHelper?.dismiss()

                // Rows are replaced only when error_code is 0. On any other code the old rows
                // stay.
                if (it.error_code == 0) {

                    if (!it.data?.list.isNullOrEmpty()) {
                        // loadFeedbackPopup runs only when the search found something.
                        notifyActivityLoaded()
                    }


                    adapter?.setList(it.data?.list)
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
                // one, and starts a refresh that shows it. Code 1 only calls showContent(false),
                // and other codes do nothing.
                if (resultCode == 0) {
                    loadingHelper7 =
                        LoadingDialog.factory.create(loadingHelper7, this@SearchResultFragment2.context)
                    loadData(false, true)
                }

                if (resultCode == 1) {
                    loadingHelper?.showContent(false)
                }
            }
        })
    }

    /**
     * Both branches send getSearchType() and getKeyword(). A load-more asks for the current page
     * with no dialog. A refresh asks for page 1 with loadingHelper7 and the given showLoading.
     */
    private fun loadData(loadMore: Boolean, showLoading: Boolean = false) {
        if (loadMore) {
            viewModel?.searchGoods(
                page, getSearchType(), getKeyword(), null, null)
        } else {
            page = 1
            viewModel?.searchGoods(
                1, getSearchType(), getKeyword(), showLoading, loadingHelper7)
            page++
        }
    }

    /**
     * Parses SearchActivity.getFromType() with Utils.parseIntOrDefault. Outside a SearchActivity
     * the type is 0.
     */
    private fun getSearchType(): Int {
        val activity = activity
        if(activity is SearchActivity){
            return Utils.parseIntOrDefault(activity.getFromType())
        }
        return 0
    }

    /**
     * Returns the host SearchActivity's inputText, or an empty string in any other activity.
     */
    private fun getKeyword() : String{
        val activity = activity
        if(activity is SearchActivity){
            return activity.inputText
        }
        return ""
    }

    /**
     * A single stateless handler shared by the adapter. For wy_adapter_sgf_4 it copies the row's
     * title to the clipboard. It returns true in every case, including for a row that is not an
     * AllSearchGoodBean, so each long press is reported as handled.
     */
    private object TitleCopyListener : OnItemChildLongClickListener {
        override fun onItemChildLongClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int,
        ): Boolean {
            val msg = adapter.getItem(position) as? AllSearchGoodBean ?: return true
            when (view.id) {
                R.id.wy_adapter_sgf_4 -> {
                    Utils.copyToClipboard(msg.title)
                }
            }
            return true
        }
    }

    private fun notifyActivityLoaded(){
        val activity = activity
        if(activity is SearchActivity){
            activity.loadFeedbackPopup()
        }
    }
}
