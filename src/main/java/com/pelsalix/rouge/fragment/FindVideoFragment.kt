/*
 * Shows a paged, pull-to-refresh grid of videos in a staggered layout and opens the video list
 * screen on a tap. Refresh, the first-load retry and load-more all call getData, which asks
 * FindVideoFragmentVM for a page. A single observer on the vm's data LiveData then appends rows or
 * replaces the list, depending on whether the adapter is loading more.
 */
package com.pelsalix.rouge.fragment

import app.ui.fragment.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.VideoListActivity
import app.adapter.VideoResultAdapter
import app.util.ResultCallback
import app.util.ViewHelper
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.FindVideoFragmentVM

class FindVideoFragment : BaseFragment() {
    private var myAdapter: VideoResultAdapter? = null
    private var refreshLayout: SmartRefreshLayout? = null

    private var vm: FindVideoFragmentVM? = null
    /**
     * Next page number to request; after a refresh it is 2.
     */
    private var page = 1
        get() {
            return field
        }
        set(value) {
            field = value
        }

    /**
     * A refresh requests page 1 and advances page at once. A load-more requests the current page,
     * and the observer advances page only when rows come back. Example: refresh requests 1,
     * load-more requests 2, and a reply with rows makes the next load-more request 3.
     */
    private fun getData(isLoadMore: Boolean) {
        if (isLoadMore) vm?.getList(page)
        else {
            page = 1
            vm?.getList(page)
            page += 1
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateLayout(
            R.layout.wy_fragment_user_home_video,
            inflater,
            container,
            savedInstanceState
        )
    }

    override fun loadData() {
        refreshLayout = view?.findViewById<SmartRefreshLayout?>(R.id.wy_fragment_uhv_0)?.also {
            ViewHelper.initRefreshLayout(it, 1)
            it.setOnRefreshListener { this@FindVideoFragment.getData(false) }
        }
        firstLoadView = FirstLoadView(view?.findViewById(R.id.wy_fragment_uhv_2), object : ResultCallback {
            override fun onResult(type: Int, msg: String?, any: Any?) {
                getData(false)
            }
        })
        myAdapter = VideoResultAdapter().also {
            it.loadMoreModule.loadMoreView = MyBaseLoadMoreView()
            it.loadMoreModule.setOnLoadMoreListener { this@FindVideoFragment.getData(true) }
            // Passes the tapped position as a string, along with the fixed value "1".
            it.setOnItemClickListener { adapter, view, position ->
                VideoListActivity.launch(context, "1", position.toString())
            }
        }
        view?.findViewById<RecyclerView>(R.id.wy_fragment_uhv_1)?.let {
            it.layoutManager = ViewHelper.getStaggeredLayoutManager()
            it.adapter = myAdapter
        }

        // getData depends on this vm through vm?., so it stays null-safe but inert until this line
        // runs.
        vm = ViewModelProvider(this).get(FindVideoFragmentVM::class.java).apply {
            data.observe(this@FindVideoFragment, Observer {
                // A load-more reply appends rows and completes, ends on an empty page, or fails on
                // an error. Any other reply finishes the refresh header and replaces the whole
                // list.
                if (myAdapter?.loadMoreModule?.isLoading == true) {
                    if (it.error_code == 0) {
                        var list = it.data?.list
                        if (!list.isNullOrEmpty()) {
                            this@FindVideoFragment.page ++
                            myAdapter?.addData(list)
                            myAdapter?.loadMoreModule?.loadMoreComplete()
                        } else myAdapter?.loadMoreModule?.loadMoreEnd()
                    } else myAdapter?.loadMoreModule?.loadMoreFail()
                    return@Observer
                }
                refreshLayout?.finishRefresh()
                if (it.error_code == 0) {
                    firstLoadView?.loadSuccess()
                    myAdapter?.setList(it.data?.list)
                } else firstLoadView?.loadFail()
            })
        }

        // Runs after the vm and its observer exist, so the first request's reply is not missed.
        firstLoadView?.firstLoad()
    }
}
