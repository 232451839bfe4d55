/*
 * Shows one page-by-page list of coupons, chosen by an integer type passed in the fragment
 * arguments: 1 uses CouponListAdapter4, 2 uses CouponListAdapter3 and 3 uses
 * CouponListSimpleAdapter. loadData wires the state view, pull-to-refresh and empty view, builds
 * the adapter for the chosen type and observes the shared coupons LiveData of CouponViewModel.
 * Refresh, retry and load-more all go through loadCoupons, which tracks the next page in
 * pageIndex. Each result goes to one handler per type, which uses the adapter's load-more state to
 * decide whether to append a page or replace the whole list.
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
import app.adapter.CouponListAdapter3
import app.adapter.CouponListAdapter4
import app.adapter.CouponListSimpleAdapter
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.Utils
import app.util.ViewHelper
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.viewmodel.CouponViewModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.ReceptionListActivity
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.CouponListBean
import com.pelsalix.rouge.model.CouponListM
import kotlin.properties.Delegates
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class CouponListFragment : BaseFragment() {

    private var couponViewModel: CouponViewModel? = null
    /**
     * Delegates.notNull throws if read before it is set, so createContentView must run before
     * loadData or any handler reads type.
     */
    private var type: Int by Delegates.notNull()
    /**
     * Next page to request: loadCoupons(false) resets it to 1, and a load-more result with items
     * moves it on by one.
     */
    private var pageIndex: Int = 1

    companion object {
        /**
         * The type goes into the arguments bundle rather than a constructor parameter, so it is
         * read back from arguments in createContentView.
         */
        fun newInstance(type: Int): CouponListFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            return CouponListFragment().apply { arguments = bundle }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        type = Utils.getInt(arguments, "type")
        return inflateLayout(R.layout.wy_fragment_coupon_list, inflater, container, savedInstanceState)
    }

    override fun loadData() {
        // Whatever state the retry callback reports, the list reloads from the first page.
        loadingHelper = StateView(view?.findViewById<View>(R.id.wy_fragment_coupon_list_2), object : ResultCallback {
            override fun onResult(state: Int, msg: String?, data: Any?) {
                loadCoupons(false)
            }
        })

        // Pull-to-refresh always restarts from page 1 by calling loadCoupons(false).
        refreshLayout = view?.findViewById(R.id.wy_fragment_coupon_list_0)
        refreshLayout?.let {
            ViewHelper.setupRefreshLayout(it, 1)
            it.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    loadCoupons(false)
                }
            })
        }

        emptyView = view?.findViewById(R.id.wy_fragment_coupon_list_3)
        emptyView?.setOnClickListener { SchemeRouter.openCouponList(it.context) }

        // A type other than 1, 2 or 3 sets up no adapter, and the observer below then ignores
        // every result.
        when (type) {
            1 -> setupAvailableList()
            2 -> setupUsedList()
            3 -> setupExpiredList()
        }

        // Every request from loadCoupons reports back through this one observer, whether it was a
        // refresh or a load-more.
        couponViewModel = ViewModelProvider(this).get(CouponViewModel::class.java)
        couponViewModel?.coupons?.observe(this, object : Observer<BaseModel<CouponListM>> {
            override fun onChanged(result: BaseModel<CouponListM>) {
                when (type) {
                    1 -> handleAvailableResult(result)
                    2 -> handleUsedResult(result)
                    3 -> handleExpiredResult(result)
                }
            }
        })

        // loadData itself never calls loadCoupons, so requests start only from the refresh, retry
        // or load-more listeners.
        loadingHelper?.showContent()
    }

    private var refreshLayout: SmartRefreshLayout? = null
    private var emptyView: View? = null

    /**
     * Worked example: a refresh asks for page 1 and sets pageIndex to 2. A load-more then asks for
     * page 2, and if that page has items the handler sets pageIndex to 3.
     */
    private fun loadCoupons(isLoadMore: Boolean) {
        if (isLoadMore) {
            couponViewModel?.loadCoupons(type, pageIndex)
        } else {
            // The increment comes right after the request, so the next load-more asks for page 2
            // even though page 1 has not arrived yet.
            pageIndex = 1
            couponViewModel?.loadCoupons(type, pageIndex)
            pageIndex++
        }
    }

    private var availableAdapter: CouponListAdapter4? = null
    private var usedAdapter: CouponListAdapter3? = null
    private var expiredAdapter: CouponListSimpleAdapter? = null

    private fun setupAvailableList() {
        // The load-more listener sends no page number; loadCoupons(true) reads pageIndex, which
        // the handler advanced after the last full page.
        availableAdapter = CouponListAdapter4().apply {
            this.loadMoreModule.loadMoreView = LoadMoreFooter()
            this.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    loadCoupons(true)
                }
            })
            // Only clicks on this child view are delivered to the listener below, and the listener
            // checks the id again.
            addChildClickViewIds(R.id.wy_adapter_fragment_cl_9)
            setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // The item can be null, and a null item makes the click do nothing.
                    // coupon_type is matched as a string, so the values below are compared as
                    // text.
                    val data = adapter.getItem(position) as CouponListBean?
                    if (data != null && view.id == R.id.wy_adapter_fragment_cl_9) {
                        val context = this@CouponListFragment.context
                        val couponType = data.coupon_type
                        // Route by coupon type; missing or unknown types fall back to the default target
                        when (couponType) {
                            "1002" -> WyApplication.getInstance().dispatchPush(context, 1, "0")
                            "1003" -> WyApplication.getInstance().dispatchPush(context, 3)
                            "1005" -> WyApplication.getInstance().dispatchPush(context, 1, "0")
                            "1006" -> WyApplication.getInstance().dispatchPush(context, 3)
                            "1007", "1008" -> SchemeRouter.openGoodsDetail(context, data.relation_id)
                            "1009" -> SchemeRouter.openWebUrl(context, data.relation_url)
                            "1010" -> SchemeRouter.openWebUrl(context, data.relation_url)
                            "2001", "2003" -> ReceptionListActivity.launcher.start(context)
                            "2002", "2004" -> SchemeRouter.openWinePartyDetail(context, data.relation_id)
                            else -> WyApplication.getInstance().dispatchPush(context, 0)
                        }
                    }
                }
            })
        }

        // The same RecyclerView id is used for every type; only the adapter put into it differs.
        view?.findViewById<RecyclerView?>(R.id.wy_fragment_coupon_list_1)?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = availableAdapter
        }
        // The empty image and the text for "no coupons" come from ViewHelper and apply only to
        // this adapter.
        ViewHelper.setEmptyView(availableAdapter, R.drawable.wy_empty_4, "暂无优惠券")
    }

    private fun setupUsedList() {
        usedAdapter = CouponListAdapter3().apply {
            this.loadMoreModule.loadMoreView = LoadMoreFooter()
            this.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    loadCoupons(true)
                }
            })
        }

        view?.findViewById<RecyclerView?>(R.id.wy_fragment_coupon_list_1)?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = usedAdapter
        }
        ViewHelper.setEmptyView(usedAdapter, R.drawable.wy_empty_4, "暂无优惠券")
    }

    private fun setupExpiredList() {
        expiredAdapter = CouponListSimpleAdapter().apply {
            this.loadMoreModule.loadMoreView = LoadMoreFooter()
            this.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    loadCoupons(true)
                }
            })
        }

        view?.findViewById<RecyclerView?>(R.id.wy_fragment_coupon_list_1)?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = expiredAdapter
        }
        ViewHelper.setEmptyView(expiredAdapter, R.drawable.wy_empty_4, "暂无优惠券")
    }

    private fun handleAvailableResult(result: BaseModel<CouponListM>) {
        // While the adapter is in the middle of a load-more, this result is treated as the next
        // page. Otherwise it is a refresh or retry result and replaces the list.
        if (availableAdapter?.loadMoreModule?.isLoading == true) {
            if (result.error_code == 0) {
                val list = result.data?.list
                // A null or empty page ends paging with loadMoreEnd, which stops further load-more
                // calls until the list is replaced.
                if (list.isNullOrEmpty()) {
                    availableAdapter?.loadMoreModule?.loadMoreEnd()
                } else {
                    // pageIndex moves on only when a page comes back with items, so after a failed
                    // or empty page the next request repeats the same page number.
                    pageIndex++
                    availableAdapter?.addData(list)
                    availableAdapter?.loadMoreModule?.loadMoreComplete()
                }
            } else {
                // loadMoreFail keeps the current items and does not change pageIndex.
                availableAdapter?.loadMoreModule?.loadMoreFail()
            }
            return
        }

        // The refresh spinner is stopped whether the request succeeded or not.
        refreshLayout?.finishRefresh()
        if (result.error_code == 0) {
            val count = result.data?.list?.size ?: 0
            // Missing data or a missing list counts as zero items, so the separate empty view is
            // shown.
            emptyView?.visibility = if (count > 0) View.GONE else View.VISIBLE
            loadingHelper?.dismiss()
            availableAdapter?.setList(result.data?.list)
        } else {
            // On error the list and the empty view stay as they are; only the state view changes.
            loadingHelper?.showError()
        }
    }

    private fun handleUsedResult(result: BaseModel<CouponListM>) {
        // Same flow as handleAvailableResult, but for the used-coupon adapter; it shares the same
        // pageIndex field.
        if (usedAdapter?.loadMoreModule?.isLoading == true) {
            if (result.error_code == 0) {
                val list = result.data?.list
                if (list.isNullOrEmpty()) {
                    usedAdapter?.loadMoreModule?.loadMoreEnd()
                } else {
                    pageIndex++
                    usedAdapter?.addData(list)
                    usedAdapter?.loadMoreModule?.loadMoreComplete()
                }
            } else {
                usedAdapter?.loadMoreModule?.loadMoreFail()
            }
            return
        }

        refreshLayout?.finishRefresh()
        if (result.error_code == 0) {
            val count = result.data?.list?.size ?: 0
            emptyView?.visibility = if (count > 0) View.GONE else View.VISIBLE
            loadingHelper?.dismiss()
            usedAdapter?.setList(result.data?.list)
        } else {
            loadingHelper?.showError()
        }
    }

    private fun handleExpiredResult(result: BaseModel<CouponListM>) {
        // Same flow as the other two handlers, but for the expired-coupon adapter.
        if (expiredAdapter?.loadMoreModule?.isLoading == true) {
            if (result.error_code == 0) {
                val list = result.data?.list
                if (list.isNullOrEmpty()) {
                    expiredAdapter?.loadMoreModule?.loadMoreEnd()
                } else {
                    pageIndex++
                    expiredAdapter?.addData(list)
                    expiredAdapter?.loadMoreModule?.loadMoreComplete()
                }
            } else {
                expiredAdapter?.loadMoreModule?.loadMoreFail()
            }
            return
        }

        // A result that arrives when no load-more is running, including one answering a refresh,
        // is handled here as a full replacement.
        refreshLayout?.finishRefresh()
        if (result.error_code == 0) {
            val count = result.data?.list?.size ?: 0
            emptyView?.visibility = if (count > 0) View.GONE else View.VISIBLE
            loadingHelper?.dismiss()
            expiredAdapter?.setList(result.data?.list)
        } else {
            loadingHelper?.showError()
        }
    }
}
