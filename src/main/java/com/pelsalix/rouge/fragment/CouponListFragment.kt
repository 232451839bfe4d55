/*
 * Shows one of three paged coupon lists, picked by the integer "type" argument (1, 2 or 3). Each
 * type has its own adapter and its own result handler. initData wires up the load view,
 * pull-to-refresh and the notice view, then the adapter for the type and an observer on the view
 * model. getData sends page requests. Each result arrives through LiveData and is either appended,
 * when a load-more is running, or replaces the list, after a refresh or first load. The shared
 * page counter moves forward both in getData and in the handlers.
 */
package com.pelsalix.rouge.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.ReceptionListActivity
import com.pelsalix.rouge.adapter.CouponListFragmentAdapter
import com.pelsalix.rouge.adapter.CouponListFragmentAdapter1
import com.pelsalix.rouge.adapter.CouponListFragmentAdapter2
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.CouponListBean
import com.pelsalix.rouge.model.CouponListM
import com.pelsalix.rouge.utils.IntentToUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.CouponListFragmentVM
import kotlin.properties.Delegates

/**
 * 优惠券主页-我的卡券
 */
class CouponListFragment : BaseFragment() {
    companion object {
        /**
         * Puts the type into the argument bundle, where getLayoutView reads it back under the same
         * "type" key.
         */
        fun newInstance(type: Int): CouponListFragment {
            val options = Bundle().apply {
                putInt("type", type)
            }
            val selectFragment = CouponListFragment()
            selectFragment.arguments = options
            return selectFragment
        }
    }

    /**
     * The notNull delegate throws if this is read before getLayoutView assigns it, so initData and
     * every handler depend on the view having been created first.
     */
    private var type: Int by Delegates.notNull()
    /**
     * This is the next page to ask for on load-more. A refresh asks for page 1 and sets this to 2.
     * A load-more asks for 2, and a non-empty reply moves it to 3. A failed or empty load-more
     * leaves it unchanged.
     */
    private var page = 1
    private var vm: CouponListFragmentVM? = null
    private var myAdapter: CouponListFragmentAdapter? = null
    private var myAdapter1: CouponListFragmentAdapter1? = null
    private var myAdapter2: CouponListFragmentAdapter2? = null

    //去使用点击出优惠券使用须知
    private var fcl3: View? = null

    private var refreshLayout: SmartRefreshLayout? = null

    /**
     * A refresh always restarts at page 1, while load-more asks for whatever page the counter
     * holds.
     */
    private fun getData(isLoadMore: Boolean) {
        if (isLoadMore) {
            vm?.getList(type, page)
        } else {
            page = 1
            vm?.getList(type, page)
            // This is incremented when the request is sent, not when the reply comes, so the first
            // load-more after any refresh asks for page 2.
            page++
        }
    }

    /**
     * 未使用adapter
     */
    private fun initCouponListFragmentAdapter() {
        // Adapter for type 1; of the three, only this one reacts to a tap on an item's child view.
        val adapter = CouponListFragmentAdapter().apply {
            loadMoreModule.loadMoreView = MyBaseLoadMoreView()
            loadMoreModule.setOnLoadMoreListener {
                getData(true)
            }
            addChildClickViewIds(R.id.wy_adapter_fragment_cl_9)
            setOnItemChildClickListener { adapter, view, i ->
                val bean = adapter.getItem(i) as CouponListBean? ?: return@setOnItemChildClickListener
                when (view.id) {
                    R.id.wy_adapter_fragment_cl_9 -> {
                        // Coupon types are matched in pairs to a destination. Types "1002"/"1005",
                        // "1003"/"1006" and any unlisted type go to goMain, each with different
                        // arguments; the other pairs open web pages or the reception list, using
                        // the bean's relation_id or relation_url.
                        when (bean.coupon_type) {
                            "1002", "1005" -> WyApplication.instance.goMain(this@CouponListFragment.context, 1, "0")
                            "1003", "1006" -> WyApplication.instance.goMain(this@CouponListFragment.context, 3)
                            "1007", "1008" -> IntentToUtil.intentWeb12(this@CouponListFragment.context, bean.relation_id)
                            "1009", "1010" -> IntentToUtil.intentWebActivity(this@CouponListFragment.context, bean.relation_url)
                            "2001", "2003" -> ReceptionListActivity.intentTo(this@CouponListFragment.context)
                            "2002", "2004" -> IntentToUtil.intentWeb4(this@CouponListFragment.context, bean.relation_id)
                            else -> WyApplication.instance.goMain(this@CouponListFragment.context, 0)
                        }
                    }
                }
            }
        }
        myAdapter = adapter
        // If the fragment has no view yet, the adapter is kept but not attached to the
        // RecyclerView.
        view?.findViewById<RecyclerView>(R.id.wy_fragment_coupon_list_1)?.run {
            layoutManager = LinearLayoutManager(context)
            this.adapter = myAdapter
        }
        // The empty view is set after the adapter is attached, using the same drawable and text
        // for all three types.
        ViewUtil.setEmptyView(myAdapter, R.drawable.wy_empty_4, "暂无优惠券")
    }

    /**
     * 已使用adapter
     */
    private fun initCouponListFragmentAdapter1() {
        // Adapter for type 2, set up the same way as type 1 but without child-click handling.
        val adapter = CouponListFragmentAdapter1().apply {
            loadMoreModule.loadMoreView = MyBaseLoadMoreView()
            loadMoreModule.setOnLoadMoreListener {
                getData(true)
            }
        }
        myAdapter1 = adapter
        view?.findViewById<RecyclerView>(R.id.wy_fragment_coupon_list_1)?.run {
            layoutManager = LinearLayoutManager(context)
            this.adapter = myAdapter1
        }
        ViewUtil.setEmptyView(myAdapter1, R.drawable.wy_empty_4, "暂无优惠券")
    }

    /**
     * 已逾期adapter
     */
    private fun initCouponListFragmentAdapter2() {
        // Adapter for type 3, also without child-click handling.
        val adapter = CouponListFragmentAdapter2().apply {
            loadMoreModule.loadMoreView = MyBaseLoadMoreView()
            loadMoreModule.setOnLoadMoreListener {
                getData(true)
            }
        }
        myAdapter2 = adapter
        view?.findViewById<RecyclerView>(R.id.wy_fragment_coupon_list_1)?.run {
            layoutManager = LinearLayoutManager(context)
            this.adapter = myAdapter2
        }
        ViewUtil.setEmptyView(myAdapter2, R.drawable.wy_empty_4, "暂无优惠券")
    }

    private fun setAdapterData(it: BaseModel<CouponListM>) {
        val code = it.error_code
        val data = it.data
        // Whether the adapter's load-more is running decides between appending a page and treating
        // the reply as a refresh or first load.
        if (myAdapter?.loadMoreModule?.isLoading == true) {
            if (code == 0) {
                val list = data?.list
                // A null or empty page ends load-more, so the adapter stops asking for further
                // pages.
                if (list.isNullOrEmpty()) {
                    myAdapter?.loadMoreModule?.loadMoreEnd()
                } else {
                    page++
                    myAdapter?.addData(list)
                    myAdapter?.loadMoreModule?.loadMoreComplete()
                }
            } else {
                // A non-zero error_code marks load-more as failed; because page was not advanced,
                // a retry asks for the same page.
                myAdapter?.loadMoreModule?.loadMoreFail()
            }
        } else {
            // The refresh indicator is finished whether the request succeeded or failed.
            refreshLayout?.finishRefresh()
            if (code == 0) {
                // The count is 0 when data or its list is null. For example, 0 items shows the
                // notice view and 5 items hides it.
                val i = data?.list?.size ?: 0
                if (i > 0) {
                    fcl3?.visibility = View.GONE
                } else {
                    fcl3?.visibility = View.VISIBLE
                }
                firstLoadView?.loadSuccess()
                // setList replaces the whole list, so a refresh discards pages appended earlier.
                myAdapter?.setList(data?.list)
            } else {
                firstLoadView?.loadFail()
            }
        }
    }

    /**
     * Handles replies for type 2 against myAdapter1, with the same append-or-replace rules as
     * setAdapterData.
     */
    private fun setAdapterData1(it: BaseModel<CouponListM>) {
        val code = it.error_code
        val data = it.data
        if (myAdapter1?.loadMoreModule?.isLoading == true) {
            if (code == 0) {
                val list = data?.list
                if (list.isNullOrEmpty()) {
                    myAdapter1?.loadMoreModule?.loadMoreEnd()
                } else {
                    page++
                    myAdapter1?.addData(list)
                    myAdapter1?.loadMoreModule?.loadMoreComplete()
                }
            } else {
                myAdapter1?.loadMoreModule?.loadMoreFail()
            }
        } else {
            refreshLayout?.finishRefresh()
            if (code == 0) {
                val i = data?.list?.size ?: 0
                if (i > 0) {
                    fcl3?.visibility = View.GONE
                } else {
                    fcl3?.visibility = View.VISIBLE
                }
                firstLoadView?.loadSuccess()
                myAdapter1?.setList(data?.list)
            } else {
                firstLoadView?.loadFail()
            }
        }
    }

    /**
     * Handles replies for type 3 against myAdapter2, with the same rules.
     */
    private fun setAdapterData2(it: BaseModel<CouponListM>) {
        val code = it.error_code
        val data = it.data
        if (myAdapter2?.loadMoreModule?.isLoading == true) {
            if (code == 0) {
                val list = data?.list
                if (list.isNullOrEmpty()) {
                    myAdapter2?.loadMoreModule?.loadMoreEnd()
                } else {
                    page++
                    myAdapter2?.addData(list)
                    myAdapter2?.loadMoreModule?.loadMoreComplete()
                }
            } else {
                myAdapter2?.loadMoreModule?.loadMoreFail()
            }
        } else {
            refreshLayout?.finishRefresh()
            if (code == 0) {
                val i = data?.list?.size ?: 0
                if (i > 0) {
                    fcl3?.visibility = View.GONE
                } else {
                    fcl3?.visibility = View.VISIBLE
                }
                firstLoadView?.loadSuccess()
                myAdapter2?.setList(data?.list)
            } else {
                firstLoadView?.loadFail()
            }
        }
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Type is assigned here, before layout inflation, so it is set before initData runs.
        type = Utils.getArgumentIntExtra(arguments, "type")
        return inflaterView(R.layout.wy_fragment_coupon_list, inflater, container, savedInstanceState)
    }

    override fun initData() {
        // The retry callback ignores its arguments and always reloads from page 1.
        firstLoadView = FirstLoadView(view?.findViewById(R.id.wy_fragment_coupon_list_2), object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                getData(false)
            }
        })
        refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.wy_fragment_coupon_list_0)?.apply {
            ViewUtil.initSmartRefreshLayout(this, 1)
            setOnRefreshListener {
                getData(false)
            }
        }
        // This view's visibility is switched by the result handlers; tapping it opens a web page.
        fcl3 = view?.findViewById<View>(R.id.wy_fragment_coupon_list_3)?.apply {
            setOnClickListener {
                IntentToUtil.intentWeb2(context)
            }
        }
        // A type other than 1 to 3 creates no adapter, and the observer below then ignores every
        // reply.
        when (type) {
            1 -> initCouponListFragmentAdapter()
            2 -> initCouponListFragmentAdapter1()
            3 -> initCouponListFragmentAdapter2()
        }
        // The view model is scoped to this fragment. Its LiveData is observed with the fragment as
        // lifecycle owner, and each reply is sent to the handler matching the type.
        vm = ViewModelProvider(this).get(CouponListFragmentVM::class.java).apply {
            data.observe(this@CouponListFragment) {
                when (type) {
                    1 -> setAdapterData(it)
                    2 -> setAdapterData1(it)
                    3 -> setAdapterData2(it)
                }
            }
        }
        // This runs last, so the adapter and observer already exist when the first reply arrives.
        firstLoadView?.firstLoad()
    }

}
