/*
 * Shows a paged, pull-to-refresh list of auction-shop order items for one order type, filtered by
 * a keyword read from the host activity. Both refresh and load-more requests go through
 * MyAuctionShopViewModel.loadAuctionOrders. Every reply arrives through the orderListData observer
 * in handleResult, which either replaces the rows or appends a page. The page counter is shared:
 * loadData resets it for a refresh, and handleResult advances it after an appended page. Tapping
 * an item opens a draft in SendWineAuctionActivity.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.pelsalix.rouge.activity.MyAuctionShopActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.SendWineAuctionActivity
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.MyAuctionShopFragmentBean
import com.pelsalix.rouge.model.MyAuctionShopFragmentM
import com.pelsalix.rouge.view.MyRefreshLayout
import app.adapter.AuctionShopAdapter
import app.viewmodel.MyAuctionShopViewModel
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener

class AuctionShopFragment : BaseFragment(){
    companion object Factory{
        /**
         * Stores the type in the arguments bundle under "type"; createContentView reads it back
         * from there, so it is still available when the fragment is recreated from its arguments.
         */
        fun newInstance(type:Int):AuctionShopFragment{
            val bundle = Bundle()
            bundle.putInt("type",type)
            val fragment = AuctionShopFragment()
            fragment.arguments=bundle
            return fragment
        }
    }

    private var type = 0
    private var adapter:AuctionShopAdapter?=null
    private var refreshLayout: MyRefreshLayout?=null
    private var viewModel:MyAuctionShopViewModel?=null
    /**
     * Last keyword this fragment used, compared with the activity's current keyword in
     * onKeywordChanged.
     */
    private var keyword:String?=null
    /**
     * Number of the next page a load-more request asks for; a refresh fetches page 1 and leaves
     * this at 2.
     */
    private var page=1

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        type=Utils.getBundleInt(arguments,"type")
        return inflateLayout(R.layout.wy_include_refresh_recycler1,inflater,container,bundle)
    }

    /**
     * Wires the state view's retry and the pull-to-refresh header so both restart from page 1,
     * then builds the adapter and the view model observer before calling showContent.
     */
    override fun loadData() {
        loadingHelper= StateView(view?.findViewById(R.id.wy_include_refresh_recycler1_2), object : ResultCallback {
            override fun onResult(code: Int, message: String?, obj: Any?) {
                loadData(false)
            }
        })

        refreshLayout=view?.findViewById<MyRefreshLayout>(R.id.wy_include_refresh_recycler1_0)?.apply {
            ViewHelper.setupRefreshHeader(this, 1)
            setOnRefreshListener {
                loadData(false)
            }
        }
        setupRecycler()
        setupViewModel()
        loadingHelper?.showContent()
    }

    /**
     * Calls showContent(false) only when the activity's keyword differs from the cached one, so
     * repeated notifications with the same keyword do nothing.
     */
    fun onKeywordChanged(){
        if (keyword!= getKeyword()){
            keyword=getKeyword()
            loadingHelper?.showContent(false)
        }
    }

    /**
     * Example: a refresh requests page 1 and sets page to 2; the next load-more requests page 2,
     * and only a non-empty successful reply in handleResult moves it to 3, so a failed or empty
     * load-more asks for the same page again.
     */
    private fun loadData(isLoadMore: Boolean) {
        if (isLoadMore) {
            viewModel?.loadAuctionOrders(page, type, getKeyword())
        } else {
            page = 1
            viewModel?.loadAuctionOrders(page, type, getKeyword())
            page++
        }
    }

    /**
     * Null when the host is not MyAuctionShopActivity, so the request then carries no keyword.
     */
    private fun getKeyword(): String? {
        return (activity as? MyAuctionShopActivity)?.keyword
    }

    private fun setupRecycler() {
        adapter = AuctionShopAdapter(view?.findViewById(R.id.wy_include_refresh_recycler1_1)).apply {
            loadMoreModule.loadMoreView = LoadMoreFooter()
            loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    loadData(true)
                }
            })
            // Only MyAuctionShopFragmentBean items open a draft; any other item type is ignored.
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val item = adapter.getItem(position)
                    if (item is MyAuctionShopFragmentBean) {
                        SendWineAuctionActivity.openDraft(this@AuctionShopFragment.context,item.sub_order_no,item.period,item.order_type,item.sub_order_no,item.package_id,item.payment_amount)
                    }
                }
            })
        }
        ViewHelper.setEmptyState(adapter!!,"暂无可转拍商品，快去商城选购吧")
    }

    private fun setupViewModel() {
        // Scoped to this fragment, so the same view model instance is returned for this fragment's
        // ViewModelProvider.
        viewModel = ViewModelProvider(this).get(MyAuctionShopViewModel::class.java).apply {
            orderListData.observe(this@AuctionShopFragment, androidx.lifecycle.Observer { handleResult(it) })
        }
    }

    /**
     * Unlike onKeywordChanged, always re-caches the keyword and calls showContent(false), even
     * when the keyword is unchanged.
     */
    fun reload(){
        keyword= getKeyword()
        loadingHelper?.showContent(false)
    }

    private fun handleResult(data: BaseModel<MyAuctionShopFragmentM>) {
        // What ViewHelper reports about a running refresh or state-view load decides whether this
        // reply replaces the rows or is handled as a load-more page.
        val isRefresh = ViewHelper.isRefreshingOrLoading(loadingHelper, refreshLayout)
        if (isRefresh){
            refreshLayout?.finishRefresh()
            when(data.error_code){
                0 ->{
                    loadingHelper?.dismiss()
                    adapter?.setList(data.data?.list)
                }
                else -> loadingHelper?.showRequestError()
            }
        }else{
            when(data.error_code){
                0 -> {
                    val list = data.data?.list
                    when {
                        // An empty or missing page ends paging, so the footer stops asking for
                        // more and page is not advanced.
                        list.isNullOrEmpty() -> adapter?.loadMoreModule?.loadMoreEnd()
                        else -> {
                            // Advanced only after a page is actually appended.
                            page++
                            adapter?.addData(list)
                            adapter?.loadMoreModule?.loadMoreComplete()
                        }
                    }
                }
                else -> adapter?.loadMoreModule?.loadMoreFail()
            }
        }
    }
}
