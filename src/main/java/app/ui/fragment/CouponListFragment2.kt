/*
 * Shows one coupon list that loads page by page. The type argument (1, 2 or 3) picks the adapter
 * and the apply method that handle results. createContentView must run first so the arguments are
 * unpacked before loadData builds the state view, the pull-to-refresh header, the adapter and the
 * ViewModel observer. Requests go through loadCoupons to CouponViewModel, and each emitted result
 * comes back through the coupons observer. The observer forwards counts to the parent tab fragment
 * and the bus, then passes the list to the apply method for the current type. The page field is
 * shared by loadCoupons and the apply methods to track the next page number.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CouponListAdapter
import app.adapter.CouponListAdapter2
import app.adapter.CouponUsedAdapter
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.RxBus
import app.util.SchemeRouter
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.CouponViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.ReceptionListActivity
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.CouponListBean
import com.pelsalix.rouge.model.CouponListM
import com.pelsalix.rouge.model.RxChangeStatusModel
import kotlin.properties.Delegates

class CouponListFragment2 : BaseFragment() {
    /**
     * 优惠券列表类型
     */
    private var type: Int by Delegates.notNull()

    /**
     * 优惠券子类型
     */
    private var subType: String? = null

    /**
     * 优惠券类型
     */
    private var couponType: String? = null

    /**
     * 排序类型
     */
    private var sortType: String? = null // 优惠券排序
    private var usableAdapter: CouponListAdapter? = null
    private var unusableAdapter: CouponUsedAdapter? = null
    private var expiredAdapter: CouponListAdapter2? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var viewModel: CouponViewModel? = null
    /**
     * Next page to request. A refresh requests page 1 and leaves this at 2, and each non-empty
     * successful load-more adds one: after a refresh and one good load-more of page 2 it holds 3.
     * An empty or failed load-more leaves it unchanged, so a retry asks for the same page.
     */
    private var page = 1

    companion object {
        /**
         * The bundle keys written here must match the ones createContentView reads back.
         */
        fun newInstance(type: Int, couponType: String? = null, subType: String? = null, sortType: String? = null): CouponListFragment2 {
            val bundle = Bundle().apply {
                putInt("type", type)
                putString("coupon_type", couponType)
                putString("sub_type", subType)
                putString("sort_type", sortType)
            }
            return CouponListFragment2().apply {
                arguments = bundle
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // type is a notNull delegate, so any read of it before this line, such as from loadData,
        // throws IllegalStateException.
        type = Utils.getBundleInt(arguments, "type")
        subType = Utils.getBundleString(arguments, "sub_type")
        couponType = Utils.getBundleString(arguments, "coupon_type")
        sortType = Utils.getBundleString(arguments, "sort_type")
        return inflateLayout(R.layout.wy_fragment_coupon_list_v2, inflater, container, savedInstanceState)
    }

    override fun loadData() {
        val v = view
        // The retry callback ignores the code, message and data it receives and always reloads
        // from the first page.
        loadingHelper = StateView(v?.findViewById(R.id.wy_fragment_coupon_list_2), object : ResultCallback{
            override fun onResult(code: Int, message: String?, data: Any?) {
                loadCoupons(false)
            }

        })
        refreshLayout = v?.findViewById<SmartRefreshLayout?>(R.id.wy_fragment_coupon_list_0)?.apply {
            ViewHelper.setupRefreshHeader(this, 1, "#00000000")
            // Pull-to-refresh also restarts from page 1 rather than appending.
            setOnRefreshListener {
                loadCoupons(false)
            }
        }
        // 初始化对应的适配器
        when (type) {
            // Types other than 1, 2 and 3 set up no adapter, and the observer below then applies
            // no list.
            1 -> setupUsableList()
            2 -> setupUnusableList()
            3 -> setupExpiredList()
        }

        // The ViewModel is scoped to this fragment, and its coupons LiveData is observed with the
        // fragment as lifecycle owner.
        viewModel = ViewModelProvider(this).get(CouponViewModel::class.java).also {
            it.coupons.observe(this) { result ->
                val fragment = parentFragment
                // Only the usable list reports the per-sub-type counts, and only when it is hosted
                // inside a CouponTabFragment.
                if (type == 1 && fragment is CouponTabFragment) {
                    fragment.updateCounts(result.data?.sub_type_count)
                }
                // When Utils.findIndex on refresh_coupon_nums returns more than zero, the nums are
                // posted on RxBus as an RxChangeStatusModel with code 14 for other listeners.
                result.data?.refresh_coupon_nums?.also { nums ->
                    if (Utils.findIndex(nums) > 0) {
                        // 刷新优惠券数量
                        RxBus.getInstance().post(RxChangeStatusModel(14, null, null, nums))
                    }
                }
                // Counts are forwarded before the list is applied, and they are forwarded even for
                // failed results, because result.data is read whatever error_code is.
                when (type) {
                    1 -> applyUsableData(result)
                    2 -> applyUnusableData(result)
                    3 -> applyExpiredData(result)
                }
            }
        }
        loadingHelper?.showContent()
    }

    /**
     * Load-more sends the current page. A refresh forces page 1 and then moves page to 2 at once,
     * before any response arrives, so a load-more started after the refresh asks for page 2.
     */
    fun loadCoupons(isLoadMore: Boolean) {
        if (isLoadMore) {
            viewModel?.loadFilteredCoupons(type, page, couponType, subType, sortType)
        } else {
            page = 1
            viewModel?.loadFilteredCoupons(type, page, couponType, subType, sortType)
            page += 1
        }
    }

    private fun setupUsableList() {
        usableAdapter = CouponListAdapter().apply {
            // 添加上拉加载功能
            loadMoreModule.loadMoreView = LoadMoreFooter()
            // Reaching the end of the list asks for the next page through loadCoupons(true).
            // applyUsableData tells this case apart from a refresh by loadMoreModule.isLoading.
            loadMoreModule.setOnLoadMoreListener { loadCoupons(true) }
            // Only taps on the to_use child are reported, and the id check below repeats that
            // filter.
            addChildClickViewIds(R.id.to_use)
            setOnItemChildClickListener { adapter, view, position ->
                (adapter.getItem(position) as CouponListBean?)?.also { bean->
                    if (view.id==R.id.to_use){
                        // Routes by coupon_type codes taken in pairs, passing the item's
                        // relation_id or relation_url where the target needs it. Any code not
                        // listed falls back to dispatchPush with 0.
                        when (bean.coupon_type) {
                            "1002", "1005" -> WyApplication.getInstance().dispatchPush(this@CouponListFragment2.context, 1, "0")
                            "1003", "1006" -> WyApplication.getInstance().dispatchPush(this@CouponListFragment2.context, 3)
                            "1007", "1008" -> SchemeRouter.instance.openGoodsDetail(this@CouponListFragment2.context, bean.relation_id)
                            "1009", "1010" -> SchemeRouter.instance.openWebUrl(this@CouponListFragment2.context, bean.relation_url)
                            "2001", "2003" -> ReceptionListActivity.launcher.start(this@CouponListFragment2.context)
                            "2002", "2004" -> SchemeRouter.instance.openWinePartyDetail(this@CouponListFragment2.context, bean.relation_id)
                            else -> WyApplication.getInstance().dispatchPush(this@CouponListFragment2.context, 0)
                        }
                    }
                }
            }
        }
        // Each setup method attaches its adapter to the same RecyclerView, and only one of them
        // runs per instance.
        view?.findViewById<RecyclerView>(R.id.wy_fragment_coupon_list_1)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = usableAdapter
        }
        // 数据为空时显示的占位图
        ViewHelper.showEmptyDataView(usableAdapter, R.drawable.wy_empty_4, "暂无优惠券", "#00000000")
    }

    private fun setupUnusableList() {
        unusableAdapter = CouponUsedAdapter().apply {
            // 添加上拉加载功能
            loadMoreModule.loadMoreView = LoadMoreFooter()
            loadMoreModule.setOnLoadMoreListener { loadCoupons(true) }
        }
        view?.findViewById<RecyclerView>(R.id.wy_fragment_coupon_list_1)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = unusableAdapter
        }
        ViewHelper.showEmptyDataView(unusableAdapter, R.drawable.wy_empty_4, "暂无优惠券", "#00000000")
    }

    private fun setupExpiredList() {
        expiredAdapter = CouponListAdapter2().apply {
            // 添加上拉加载功能
            loadMoreModule.loadMoreView = LoadMoreFooter()
            loadMoreModule.setOnLoadMoreListener { loadCoupons(true) }
        }
        view?.findViewById<RecyclerView>(R.id.wy_fragment_coupon_list_1)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = expiredAdapter
        }
        ViewHelper.showEmptyDataView(expiredAdapter, R.drawable.wy_empty_4, "暂无优惠券", "#00000000")
    }

    /**
     * Handles both kinds of result. If a load-more is in progress, the result is appended or ends
     * or fails paging, and the refresh layout is left alone. Otherwise the result is treated as a
     * first page and replaces the whole list.
     */
    private fun applyUsableData(result: BaseModel<CouponListM>) {
        // 加载更多
        if (usableAdapter?.loadMoreModule?.isLoading == true){
            if (result.error_code == 0) {
                val list = result.data?.list
                if (list.isNullOrEmpty()) {
                    // On success, an empty or missing page marks the end of paging and keeps page
                    // unchanged.
                    usableAdapter?.loadMoreModule?.loadMoreEnd()
                } else {
                    page++
                    usableAdapter?.addData(list)
                    usableAdapter?.loadMoreModule?.loadMoreComplete()
                }
            } else {
                // On error, paging shows its fail state and page is not advanced, so the footer's
                // retry requests the same page again.
                usableAdapter?.loadMoreModule?.loadMoreFail()
            }
            return
        }
        refreshLayout?.finishRefresh()
        // On error the existing items stay and the state view shows the request error, whose retry
        // reloads page 1.
        if (result.error_code == 0) {
            loadingHelper?.dismiss()
            usableAdapter?.setList(result.data?.list)
        } else {
            loadingHelper?.showRequestError()
        }
    }

    /**
     * Same flow as applyUsableData, applied to unusableAdapter.
     */
    private fun applyUnusableData(result: BaseModel<CouponListM>) {
        // 加载更多
        if (unusableAdapter?.loadMoreModule?.isLoading == true){
            if (result.error_code == 0) {
                val list = result.data?.list
                if (list.isNullOrEmpty()) {
                    unusableAdapter?.loadMoreModule?.loadMoreEnd()
                } else {
                    page++
                    unusableAdapter?.addData(list)
                    unusableAdapter?.loadMoreModule?.loadMoreComplete()
                }
            } else {
                unusableAdapter?.loadMoreModule?.loadMoreFail()
            }
            return
        }
        refreshLayout?.finishRefresh()
        if (result.error_code == 0) {
            loadingHelper?.dismiss()
            unusableAdapter?.setList(result.data?.list)
        } else {
            loadingHelper?.showRequestError()
        }
    }

    /**
     * Same flow as applyUsableData, applied to expiredAdapter.
     */
    private fun applyExpiredData(result: BaseModel<CouponListM>) {
        // 加载更多
        if (expiredAdapter?.loadMoreModule?.isLoading == true){
            if (result.error_code == 0) {
                val list = result.data?.list
                if (list.isNullOrEmpty()) {
                    expiredAdapter?.loadMoreModule?.loadMoreEnd()
                } else {
                    page++
                    expiredAdapter?.addData(list)
                    expiredAdapter?.loadMoreModule?.loadMoreComplete()
                }
            } else {
                expiredAdapter?.loadMoreModule?.loadMoreFail()
            }
            return
        }
        refreshLayout?.finishRefresh()
        if (result.error_code == 0) {
            loadingHelper?.dismiss()
            expiredAdapter?.setList(result.data?.list)
        } else {
            loadingHelper?.showRequestError()
        }
    }

    /**
     * Changing the sort restarts from page 1 with the new order rather than appending to the pages
     * already shown.
     */
    fun setSortType(sortType: String?) {
        this.sortType = sortType
        loadCoupons(false)
    }
}
