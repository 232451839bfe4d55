/*
 * Shows a paged list of orders filtered by an integer type taken from the fragment arguments, with
 * pull-to-refresh, load-more and a first-load status view. Refresh, retry and load-more all call
 * the view model's getOrderList. One LiveData observer decides whether a reply belongs to a
 * refresh or a load-more by checking whether the adapter's load-more module is loading. The page
 * counter is shared between getData and the observer. In initData the adapter is built before the
 * view model is observed, and firstLoad is called last.
 */
package com.pelsalix.rouge.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.OrderInfoWinePartyActivity
import com.pelsalix.rouge.adapter.MyReceptionActivityAdapter
import com.pelsalix.rouge.model.MyReceptionFragmentBean
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.MyReceptionFragmentVM

import kotlin.properties.Delegates

class MyReceptionFragment : BaseFragment() {

    companion object {
        /**
         * The type is stored under "type", which getLayoutView reads back with 1 as the default.
         */
        fun newInstance(type: Int): MyReceptionFragment {
            val fragment = MyReceptionFragment()
            fragment.arguments = bundleOf("type" to type)
            return fragment
        }
    }

    private var vm: MyReceptionFragmentVM? = null
    /**
     * Reading this before getLayoutView assigns it throws IllegalStateException, so the adapter
     * and requests must come after that call.
     */
    private var type by Delegates.notNull<Int>()
    private var refreshLayout: SmartRefreshLayout? = null
    private var myAdapter: MyReceptionActivityAdapter? = null
    /**
     * Holds the next page that load-more will request.
     */
    private var page = 1
    /**
     * Cleared by the first getData call, so onResume reloads only after a request has been made.
     */
    private var isFirst = true

    /**
     * A refresh requests page 1 and leaves page at 2. The next load-more then requests page 2, and
     * a non-empty reply moves page to 3.
     */
    private fun getData(isLoadMore: Boolean) {
        isFirst = false
        if (isLoadMore) {
            vm?.getOrderList(page, type.toString())
        } else {
            page = 1
            vm?.getOrderList(1, type.toString())
            page++
        }
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        type = Utils.getArgumentIntExtra(arguments, "type", 1)
        return inflaterView(R.layout.wy_fragment_my_order, inflater, container, savedInstanceState)
    }

    override fun initData() {
        val loadView = FirstLoadView(
            view?.findViewById(R.id.wy_fragment_mo_2),
            object : OnMyListener {
                override fun back(type: Int, msg: String?, any: Any?) {
                    getData(false)
                }
            }
        )
        firstLoadView = loadView

        val layout = view?.findViewById<SmartRefreshLayout>(R.id.wy_fragment_mo_0)
        layout?.let { itView ->
            ViewUtil.initSmartRefreshLayout(itView, 1)
            itView.setOnRefreshListener { getData(false) }
        }
        refreshLayout = layout

        // The observer depends on this adapter's load-more module to route replies, so it must
        // exist before observation starts.
        myAdapter = MyReceptionActivityAdapter(type).apply {
            loadMoreModule.run {
                loadMoreView = MyBaseLoadMoreView()
                setOnLoadMoreListener { getData(true) }
            }
            setOnItemClickListener { adapter, view, position ->
                (adapter.getItem(position) as? MyReceptionFragmentBean)?.let {
                    OrderInfoWinePartyActivity.intentTo(
                        this@MyReceptionFragment.context,
                        it.main_order_no
                    )
                }
            }
        }
        val view5 = view?.findViewById<RecyclerView>(R.id.wy_fragment_mo_1)
        view5?.let {
            it.run {
                layoutManager = LinearLayoutManager(context)
                adapter = myAdapter
            }
        }
        ViewUtil.setEmptyView(myAdapter, R.drawable.wy_empty_6, "暂无订单")
        vm = ViewModelProvider(this).get(MyReceptionFragmentVM::class.java).apply {
            data.observe(this@MyReceptionFragment, androidx.lifecycle.Observer { model ->
                if (myAdapter == null || myAdapter?.loadMoreModule == null || !myAdapter?.loadMoreModule!!.isLoading) {//不是加载更多
                    refreshLayout?.finishRefresh()
                    when (model.error_code) {
                        0 -> {
                            firstLoadView?.loadSuccess()
                            myAdapter?.setList(model.data?.list)
                        }
                        else -> {
                            firstLoadView?.loadFail()
                            // On a failed refresh, the old rows are cleared rather than kept.
                            myAdapter?.setList(null)
                        }
                    }
                } else {
                    val list = model.data?.list
                    if (model.error_code == 0) {
                        // An empty or null page ends load-more without advancing page.
                        if (list == null || list.isEmpty()) {
                            myAdapter?.loadMoreModule?.loadMoreEnd()
                        } else {
                            page++
                            myAdapter?.addData(list)
                            myAdapter?.loadMoreModule?.loadMoreComplete()
                        }
                    } else {
                        // Page is left unchanged, so a retried load-more asks for the same page
                        // again.
                        myAdapter?.loadMoreModule?.loadMoreFail()
                    }
                }
            })
        }
        firstLoadView?.firstLoad()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the fragment once data has been requested, which refreshes the
        // list again.
        if (!isFirst) {
            firstLoadView?.firstLoad(false)
        }
    }

}
