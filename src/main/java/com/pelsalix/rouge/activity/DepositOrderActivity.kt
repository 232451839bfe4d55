/*
 * Shows a paged list of deposit orders with pull-to-refresh and load-more. When there are no
 * orders, it shows an empty view and a list of recommended goods as footers. initView2 sets up the
 * state view and refresh layout, then the adapters, then the footers that are added to the list
 * adapter, and finally subscribes to OrderListViewModel. A reload calls loadOrders(false) and
 * load-more calls loadOrders(true), but results from both arrive through one orderList observer.
 * That observer tells the two apart with ViewHelper.isRefreshingOrLoading. Until observeViewModel
 * has assigned viewModel, refreshData does nothing.
 */
package com.pelsalix.rouge.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DepositOrderAdapter
import app.adapter.YourLoveAdapter
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.NavigationHelper
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.OrderListViewModel
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.GoodRecommendListM
import com.pelsalix.rouge.model.MyOrderFragmentM
import com.pelsalix.rouge.view.MyRefreshLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener

class DepositOrderActivity : BaseActivity() {

    protected var viewModel: OrderListViewModel? = null
    protected var refreshLayout: MyRefreshLayout? = null
    protected var listAdapter:DepositOrderAdapter? = null
    protected var recommendAdapter:YourLoveAdapter? = null
    protected var footerView: View? = null
    protected var emptyView: View? = null

    public override fun getLayoutId(): Int?{
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_deposit_order
    }

    public override fun initView2(){
        WyApplication.getInstance().finishPayProcess()
        setupTitleBar(R.id.wy_activity_deposit_order_title, "订金订单")
        // The retry callback ignores its code, message and data and simply reloads from the first
        // page.
        loadingHelper = StateView(findViewById<View>(R.id.wy_activity_deposit_order_load), object : ResultCallback {
            override fun onResult(code_state: Int, msg: String?, data: Any?){
                refreshData()
            }
        })
        refreshLayout=findViewById<MyRefreshLayout>(R.id.wy_activity_deposit_order_refresh)?.also {
            ViewHelper.setupRefreshHeader(it, 1)
            it.setOnRefreshListener(object : OnRefreshListener{
                override fun onRefresh(it: RefreshLayout){
                    refreshData()
                }
            })
        }
        setupRecyclerView()
        setupFooterViews()
        observeViewModel()

        // The content state is shown straight away. initView2 itself sends no load request.
        loadingHelper?.showContent()
    }

    private fun refreshData(){
        // Passing false asks for a fresh first-page load, which the observer then uses to replace
        // the list.
        viewModel?.loadOrders(false)
    }

    /**
     * Runs before setupFooterViews, which adds footers to listAdapter and binds recommendAdapter,
     * so both adapters must already exist.
     */
    private fun setupRecyclerView(){
        listAdapter=DepositOrderAdapter(findViewById<RecyclerView>(R.id.wy_activity_deposit_order_content)).apply {
            loadMoreModule.loadMoreView = LoadMoreFooter()
            loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener{
                override fun onLoadMore(){
                    viewModel?.loadOrders(true)
                }
            })
        }
        recommendAdapter= YourLoveAdapter().also {
            it.setOnItemClickListener(object : OnItemClickListener{
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int){
                    // The item is cast as nullable, so a missing item at that position does
                    // nothing instead of opening the detail screen.
                    val data = adapter.getItem(position) as GoodRecommendListM?
                    data?.let {
                        NavigationHelper.instance.openGoodsDetail(this@DepositOrderActivity, it.id)
                    }
                }
            })
        }
    }

    /**
     * The empty view is added as a footer before the recommendation footer, so it sits above it.
     * If createEmptyView returns null, nothing is added and emptyView stays null.
     */
    private fun setupFooterViews(){
        ViewHelper.createEmptyView(this, R.drawable.wy_empty_6, "暂无订单").also {
            if(it!=null){
                listAdapter?.addFooterView(it)
            }
            emptyView=it
        }

        View.inflate(this, R.layout.wy_footer_your_love, null).also {
            it.findViewById<RecyclerView>(R.id.wy_footer_yl_1)?.also {
                it.layoutManager=LinearLayoutManager(it.context)
                it.adapter=recommendAdapter
            }
            listAdapter?.addFooterView(it)
            footerView=it

        }
    }

    private fun observeViewModel(){
        // The ViewModel is scoped to this activity, and both observers only receive updates while
        // the activity's lifecycle is active.
        viewModel=ViewModelProvider(this).get(OrderListViewModel::class.java).also {
            it.orderList.observe(this, object : Observer<BaseModel<MyOrderFragmentM>>{
                // error_code 0 means success, and any other code shows the request-error state.
                // For example, a refresh that returns 10 orders replaces the list, advances the
                // page and hides both footers. A later load-more that returns 0 orders calls
                // loadMoreEnd and does not advance the page.
                public override fun onChanged(model: BaseModel<MyOrderFragmentM>){
                    val data = model?.data
                    if(model?.error_code==0){
                        val list = data?.list
                        if(ViewHelper.isRefreshingOrLoading(loadingHelper, refreshLayout)){
                            loadingHelper?.dismiss()
                            // On a refresh or first load the page is advanced even when the list
                            // is empty.
                            viewModel?.nextPage()
                            listAdapter?.setList(list)
                            if(list.isNullOrEmpty()){
                                // The recommendation footer is not made visible here. That happens
                                // only when recommendList reports success.
                                emptyView?.visibility=View.VISIBLE
                                viewModel?.loadRecommend()
                            }else{
                                emptyView?.visibility=View.GONE
                                footerView?.visibility=View.GONE
                                recommendAdapter?.setList(null)
                                listAdapter?.loadMoreModule?.loadMoreComplete()
                            }
                        }else{
                            if(list.isNullOrEmpty()){
                                listAdapter?.loadMoreModule?.loadMoreEnd()
                            }else{
                                viewModel?.nextPage()
                                listAdapter?.addData(list)
                                listAdapter?.loadMoreModule?.loadMoreComplete()
                            }
                        }
                    }else{
                        loadingHelper?.showRequestError()
                    }
                    // This runs for every outcome, so the pull-to-refresh indicator always stops.
                    refreshLayout?.finishRefresh()
                }
            })
            it.recommendList.observe(this, object : Observer<BaseModel<List<GoodRecommendListM>>>{

                override fun onChanged(model: BaseModel<List<GoodRecommendListM>>){
                    // Only a successful response shows the footer and fills it. On failure, the
                    // footer and its list are left as they were.
                    if(model?.error_code==0){
                        footerView?.visibility=View.VISIBLE
                        recommendAdapter?.setList(model.data)
                    }
                }
            })
        }
    }

}
