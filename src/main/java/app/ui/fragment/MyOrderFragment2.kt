/*
 * Shows a paged, pull-to-refresh list of wine-party orders filtered by the integer type passed in
 * the arguments. loadData() wires the refresh header, the adapter's load-more footer and a retry
 * state view so that each trigger calls loadData(Boolean), which asks MyWineOrderViewModel for a
 * page. One LiveData observer then uses the adapter's load-more flag to decide whether the
 * response appends a page or replaces the list. The page counter is shared by both paths and
 * advanced on the request side and the response side. type must be set in createContentView before
 * loadData() builds the adapter.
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
import app.adapter.MyReceptionAdapter
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.MyWineOrderViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.activity.OrderInfoWinePartyActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.MyReceptionFragmentBean
import com.pelsalix.rouge.model.MyReceptionFragmentM
import kotlin.properties.Delegates

/**
 * 酒局订单列表
 */
class MyOrderFragment2 : BaseFragment() {
    /**
     * Delegates.notNull has no default, so reading type before createContentView assigns it throws
     * IllegalStateException.
     */
    private val typeDelegate = Delegates.notNull<Int>()
    var type by typeDelegate

    private var refreshLayout: SmartRefreshLayout? = null
    private var orderAdapter: MyReceptionAdapter? = null
    /**
     * Next page number to request: a refresh asks for page 1 and leaves 2, and each non-empty
     * load-more response adds 1, so the first load-more asks for page 2 and the next for page 3.
     */
    private var page = 1
    private var viewModel6: MyWineOrderViewModel? = null
    /**
     * Stays true until loadData(Boolean) sends its first request; onResume checks it.
     */
    private var firstLoad = true

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A missing argument falls back to 1; this must run before loadData() passes type to the
        // adapter and to every request.
        type = Utils.getBundleInt(arguments, "type", 1)
        return inflateLayout(R.layout.wy_fragment_my_order, inflater, container, savedInstanceState)
    }

    override fun loadData() {
        // The state view's retry callback does a full refresh, the same as the pull-down.
        loadingHelper = StateView(view?.findViewById<View>(R.id.wy_fragment_mo_2), object : ResultCallback {
            override fun onResult(code: Int, msg: String?, data: Any?) {
                loadData(false)
            }
        })

        val refreshLayout6 = view?.findViewById<SmartRefreshLayout>(R.id.wy_fragment_mo_0)
        refreshLayout6?.apply {
            ViewHelper.setupRefreshHeader(this, 1)
            setOnRefreshListener { loadData(false) }
        }
        refreshLayout = refreshLayout6

        val mRecyclerView6 = view?.findViewById<RecyclerView>(R.id.wy_fragment_mo_1)
        val adapter6 = MyReceptionAdapter(type)
        adapter6.loadMoreModule.loadMoreView = LoadMoreFooter()
        // Load-more asks for the current page without resetting it.
        adapter6.loadMoreModule.setOnLoadMoreListener { loadData(true) }
        adapter6.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as MyReceptionFragmentBean?
            item?.let {
                // A missing order number is passed as an empty string.
                OrderInfoWinePartyActivity.start(requireContext(), item.main_order_no ?: "")
            }
        }
        orderAdapter = adapter6
        mRecyclerView6?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = adapter6
        }

        ViewHelper.showEmptyData(adapter6, R.drawable.wy_empty_6, "暂无订单")

        viewModel6 = ViewModelProvider(this).get(MyWineOrderViewModel::class.java)
        viewModel6?.myOrderList?.observe(this, object : Observer<BaseModel<MyReceptionFragmentM>> {
            override fun onChanged(model6: BaseModel<MyReceptionFragmentM>) {
                // The load-more module's loading flag is the only way to tell an appended page
                // from a refresh response, because both requests share this one observer.
                if (orderAdapter?.loadMoreModule?.isLoading == true) {
                    if (model6.error_code == 0) {
                        val list = model6.data?.list
                        // A null or empty page ends paging without advancing page, so the footer
                        // stops asking.
                        if (list.isNullOrEmpty()) {
                            orderAdapter?.loadMoreModule?.loadMoreEnd()
                            return
                        }

                        page++
                        orderAdapter?.addData(list)
                        orderAdapter?.loadMoreModule?.loadMoreComplete()
                    } else {
                        orderAdapter?.loadMoreModule?.loadMoreFail()
                    }
                } else {
                    // Refresh path: the header spinner stops whatever the outcome, and an error
                    // clears the list instead of keeping old rows.
                    refreshLayout?.finishRefresh()
                    if (model6.error_code == 0) {
                        loadingHelper?.dismiss()
                        orderAdapter?.setList(model6.data?.list)
                    } else {
                        loadingHelper?.showRequestError()
                        orderAdapter?.setList(null)
                    }
                }
            }
        })

        loadingHelper?.showContent()
    }

    /**
     * true appends the next page; false restarts from page 1 and leaves page at 2 for the
     * following load-more.
     */
    private fun loadData(flag: Boolean) {
        firstLoad = false
        if (flag) {
            viewModel6?.loadMyOrderList(page, type.toString())
        } else {
            page = 1
            viewModel6?.loadMyOrderList(page, type.toString())
            page++
        }
    }

    override fun onResume() {
        super.onResume()
        // Once any request has gone out, each return to the fragment calls showContent(false) on
        // the state view again.
        if (firstLoad.not()) {
            loadingHelper?.showContent(false)
        }
    }

    companion object {
        /**
         * type is stored in the arguments Bundle, which createContentView reads back, so the value
         * is kept when the system recreates the fragment.
         */
        fun newInstance(type: Int): MyOrderFragment2 {
            val bundle = Bundle()
            bundle.putInt("type", type)
            val fragment6 = MyOrderFragment2()
            fragment6.arguments = bundle
            return fragment6
        }
    }
}
