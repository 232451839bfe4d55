/*
 * Shows a paged, pull-to-refresh list of auction-shop orders of one type, fetched through
 * MyAuctionShopFragmentVM. Refresh, the first-load view's callback and search reloads all go
 * through getData(false), which restarts at page 1, while the adapter's load-more calls
 * getData(true). Every response comes back through one LiveData observer to setListData, which
 * either replaces the list or appends to it. initData sets up the views, the adapter and the
 * observer before it starts the first load, so the first response already has an adapter to fill.
 */
package com.pelsalix.rouge.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.MyAuctionShopActivity
import com.pelsalix.rouge.activity.SendWineAuctionActivity
import com.pelsalix.rouge.adapter.MyAuctionShopFragmentAdapter
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.MyAuctionShopFragmentBean
import com.pelsalix.rouge.model.MyAuctionShopFragmentM
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.view.MyRefreshLayout
import com.pelsalix.rouge.vm.MyAuctionShopFragmentVM

class MyAuctionShopFragment : BaseFragment() {

    private var vm: MyAuctionShopFragmentVM? = null;
    private var myAdapter: MyAuctionShopFragmentAdapter? = null;
    private var refreshLayout: MyRefreshLayout? = null;
    /**
     * Next page to request. getData(false) resets it to 1 and moves it to 2 right after sending.
     * setListData moves it forward again only when a load-more page comes back with items.
     */
    private var page = 1;
    private var type = 0

    private var lastSearchKey :String? = null;//之前的搜索关键字

    companion object {
        fun newInstance(type: Int): MyAuctionShopFragment {
            val args = Bundle()
            args.putInt("type", type);
            val fragment = MyAuctionShopFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The type comes only from the arguments set in newInstance and is sent with every
        // request.
        type = Utils.getArgumentIntExtra(getArguments(), "type");
        return inflaterView(R.layout.wy_include_refresh_recycler1, inflater, container, savedInstanceState);
    }

    override fun initData() {
        setFirstLoadView(FirstLoadView(view?.findViewById<View>(R.id.wy_include_refresh_recycler1_2), object : OnMyListener {
            override fun back(type: Int, msg: String?, obj: Any?) {
                getData(false)
            }
        }))
        refreshLayout = view?.findViewById(R.id.wy_include_refresh_recycler1_0);
        refreshLayout?.let {
            ViewUtil.initSmartRefreshLayout(it, 1);
            it?.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    getData(false)
                }
            })
        }
        initAdapter();
        initVM();
        getFirstLoadView()?.firstLoad()
    }

    /**
     * Reloads only when the activity's search key differs from the last key used. Because
     * lastSearchKey starts as null, a null key causes no reload until a real key has appeared.
     */
    fun checkSearch(){
        if( lastSearchKey != getSearchKey()){
            lastSearchKey = getSearchKey()
            getFirstLoadView()?.firstLoad(false);
        }
    }

    /**
     * Returns null when the host is not a MyAuctionShopActivity, so requests then go out without a
     * search key.
     */
    private fun getSearchKey() :String?{
        val activity = activity;
        return if(activity is MyAuctionShopActivity){
            activity.getSearchKey();
        }else{
            null
        }
    }

    /**
     * Unlike checkSearch, this always saves the current key and reloads, even when the key has not
     * changed.
     */
    fun search(){
        lastSearchKey = getSearchKey()
        getFirstLoadView()?.firstLoad(false);
    }

    private fun getData(isLoadMore: Boolean) {
        if (isLoadMore) {
            // Requests the current page. Because page only moves forward after items arrive, a
            // failed load-more asks for the same page again.
            vm?.getOrderList(page, type = type, searchKey = getSearchKey());
        } else {
            // Example: a refresh sends page 1 and leaves page at 2, so the next load-more asks for
            // page 2; once that returns items, page becomes 3.
            page = 1;
            vm?.getOrderList(page, type = type, searchKey = getSearchKey());
            page++;
        }
    }

    private fun initAdapter() {
        myAdapter = MyAuctionShopFragmentAdapter(view?.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1));
        myAdapter?.loadMoreModule?.loadMoreView = MyBaseLoadMoreView();
        myAdapter?.loadMoreModule?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                getData(true);
            }

        })
        myAdapter?.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val data = adapter.getItem(position);
                if(data is MyAuctionShopFragmentBean) {
                    SendWineAuctionActivity.intentTo(context,data.sub_order_no,data.period,data.order_type,data.sub_order_no,data.package_id,data.payment_amount);
                }
            }
        })
        ViewUtil.setEmptyView3(myAdapter, emptyText = "暂无可转拍商品，快去商城选购吧")
    }

    private fun initVM() {
        vm = ViewModelProvider(this).get(MyAuctionShopFragmentVM::class.java!!);
        vm!!.getListData().observe(this, object : Observer<BaseModel<MyAuctionShopFragmentM>> {
            override fun onChanged(t: BaseModel<MyAuctionShopFragmentM>) {
                setListData(t);
            }
        })
    }

    private fun setListData(m: BaseModel<MyAuctionShopFragmentM>) {
        // ViewUtil.isFirstLoad chooses the branch. The first branch ends the refresh and replaces
        // the whole list; the other branch treats the response as a load-more page.
        var isFirst = ViewUtil.isFirstLoad(getFirstLoadView(), refreshLayout);
        if (isFirst) {
            refreshLayout?.finishRefresh();
            // An error code of 0 means success. Any other code shows the failure state and leaves
            // the adapter's list unchanged.
            if (m.getError_code() == 0) {
                getFirstLoadView()?.loadSuccess();
                myAdapter?.setList(m.getData()?.list)
            } else {
                getFirstLoadView()?.loadFail();
            }
        } else {
            if (m.getError_code() == 0) {
                val list = m.getData()?.list
                // An empty or missing list on success ends paging, so no more load-more requests
                // are made.
                if (list.isNullOrEmpty()) {
                    myAdapter?.loadMoreModule?.loadMoreEnd();
                } else {
                    page++;
                    myAdapter?.addData(list);
                    myAdapter?.loadMoreModule?.loadMoreComplete();
                }
            } else {
                myAdapter?.loadMoreModule?.loadMoreFail();
            }
        }
    }
}
