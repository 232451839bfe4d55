/*
 * Shows a pull-to-refresh, paged list of auction items with an optional banner row on top. A
 * refresh or first load asks for banners first. The banner observer builds the banner item,
 * requests list page 1 and then moves page to 2. The list observer checks the adapter's load-more
 * state to decide whether a response replaces the whole list, with the banner item in front, or
 * appends one page. The two observers share page and adBean.
 */
package com.pelsalix.rouge.fragment

import app.ui.fragment.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.FindAuctionFragmentAdapter
import com.pelsalix.rouge.model.AuctionListBean
import com.pelsalix.rouge.model.MyBannerImageAdapterM
import app.util.SchemeRouter
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.FindAuctionFragmentVM
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class FindAuctionFragment : BaseFragment() {
    private var vm: FindAuctionFragmentVM? = null
    /**
     * Page number the next load-more request uses; each banner response resets it so that it is 2
     * after page 1 is requested.
     */
    private var page: Int = 1
    private var myAdapter: FindAuctionFragmentAdapter? = null
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Banner row shown as the first list item; rebuilt on each successful banner response and null
     * when there are no banners.
     */
    private var adBean: AuctionListBean? = null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateLayout(R.layout.wy_fragment_find_auction, inflater!!, container, savedInstanceState)
    }

    /**
     * A false argument restarts from banners, and the banner observer then requests page 1; true
     * requests the current page for load-more.
     */
    private fun getData(isLoadMore: Boolean) {
        if (isLoadMore) {
            vm?.getList(page)
        } else {
            vm?.getBanner()
        }
    }

    override fun loadData() {
        refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.wy_fragment_find_auction_0)?.apply {
            ViewHelper.initRefreshLayout(this, 1)
            setOnRefreshListener { getData(false) }
        }
        // Retrying after a failed first load reloads from banners, the same as pull-to-refresh.
        firstLoadView =
            FirstLoadView(view?.findViewById<View?>(R.id.wy_fragment_find_auction_2),
                ResultCallback { _, _, _ ->
                    getData(false)
                })
        myAdapter =
            FindAuctionFragmentAdapter(view?.findViewById<RecyclerView>(R.id.wy_fragment_find_auction_1))
                .apply {
                    loadMoreModule.loadMoreView = MyBaseLoadMoreView()
                    loadMoreModule.setOnLoadMoreListener { getData(true) }
                    setOnItemClickListener { adapter, _, position ->
                        val data = adapter.getItem(position)
                        // Rows that are not AuctionListBean are ignored and open nothing.
                        if (data !is AuctionListBean) {
                            return@setOnItemClickListener
                        }
                        SchemeRouter.openAuctionGoodsDetail(this@FindAuctionFragment.context,data.id)
                    }
                }
        ViewHelper.setEmptyView(myAdapter, R.drawable.wy_empty_11, "暂无拍品")
        vm = ViewModelProvider(this)[FindAuctionFragmentVM::class.java].apply {
            data.observe(this@FindAuctionFragment) {
                val m = myAdapter
                // A response that arrives while load-more is not running counts as a refresh
                // result and replaces the list.
                if (m == null || !m.loadMoreModule.isLoading) {
                    refreshLayout?.finishRefresh()
                    if (it?.error_code != 0) {
                        firstLoadView?.loadFail()
                    } else {
                        firstLoadView?.loadSuccess()
                        val pageData = it.data
                        val list = Utils.cleanList(pageData?.list)
                        // The banner item goes in at index 0 only when both it and the cleaned
                        // list exist, so a refresh with no banners shows items alone.
                        if (null != adBean && null != list) {
                            list.add(0, adBean!!)
                        }
                        myAdapter?.setListData(list)

                    }
                } else {
                    if (it?.error_code != 0) {
                        myAdapter?.loadMoreModule?.loadMoreFail()
                    } else {
                        val pageData = it.data
                        val list = Utils.cleanList(pageData?.list)
                        // An empty page ends load-more. page moves on only after a non-empty page,
                        // so a failed load-more asks for the same page number again.
                        if (list.isNullOrEmpty()) {
                            myAdapter?.loadMoreModule?.loadMoreEnd()
                        } else {
                            page++
                            myAdapter?.addData(list)
                            myAdapter?.loadMoreModule?.loadMoreComplete()
                        }
                    }
                }
            }
            // If banners fail, the refresh ends as a failure and the list is not requested at all.
            data1.observe(this@FindAuctionFragment) {
                if (it?.error_code != 0) {
                    refreshLayout?.finishRefresh()
                    firstLoadView?.loadFail()
                } else {
                    val banners = it.data
                    adBean = null
                    if (!banners.isNullOrEmpty()) {
                        adBean = AuctionListBean(2, wyADList = ArrayList())
                        banners.forEach { banner ->
                            if (banner?.jump_type == "1") {
                                adBean?.wyADList?.add(
                                    MyBannerImageAdapterM(
                                        Utils.prefixBaseUrl(banner?.banner_img),
                                        R.drawable.wy_default_write_150, otherStr1 = banner?.activity_id,
                                        otherStr2 = banner?.jump_type
                                    )
                                )
                            } else {
                                adBean?.wyADList?.add(
                                    MyBannerImageAdapterM(
                                        Utils.prefixBaseUrl(banner?.banner_img),
                                        R.drawable.wy_default_write_150, otherStr1 = banner?.goods_id,
                                        otherStr2 = banner?.jump_type
                                    )
                                )
                            }
                        }
                    }
                    // Example: after a refresh, page 1 is requested and page becomes 2. The first
                    // load-more then asks for 2 and, if that page has items, page becomes 3.
                    page = 1
                    vm?.getList(page)
                    page++
                }
            }
        }
        // Runs last, after vm and both observers are set up.
        firstLoadView?.firstLoad()
    }
}
