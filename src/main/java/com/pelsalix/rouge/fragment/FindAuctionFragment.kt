package com.pelsalix.rouge.fragment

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
import com.pelsalix.rouge.utils.IntentToUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.FindAuctionFragmentVM
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class FindAuctionFragment : BaseFragment() {
    private var vm: FindAuctionFragmentVM? = null
    private var page: Int = 1
    private var myAdapter: FindAuctionFragmentAdapter? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var adBean: AuctionListBean? = null

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflaterView(R.layout.wy_fragment_find_auction, inflater!!, container, savedInstanceState)
    }

    /**
     * A refresh fetches the banner first, and the banner observer then requests page 1, so on
     * refresh the list always follows the banner.
     */
    private fun getData(isLoadMore: Boolean) {
        if (isLoadMore) {
            vm?.getList(page)
        } else {
            vm?.getBanner()
        }
    }

    override fun initData() {
        refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.wy_fragment_find_auction_0)?.apply {
            ViewUtil.initSmartRefreshLayout(this, 1)
            setOnRefreshListener { getData(false) }
        }
        firstLoadView =
            FirstLoadView(view?.findViewById<View?>(R.id.wy_fragment_find_auction_2),
                OnMyListener { _, _, _ ->
                    getData(false)
                })
        myAdapter =
            FindAuctionFragmentAdapter(view?.findViewById<RecyclerView>(R.id.wy_fragment_find_auction_1))
                .apply {
                    loadMoreModule.loadMoreView = MyBaseLoadMoreView()
                    loadMoreModule.setOnLoadMoreListener { getData(true) }
                    setOnItemClickListener { adapter, _, position ->
                        val data = adapter.getItem(position)
                        // Taps on items that are not AuctionListBean are ignored.
                        if (data !is AuctionListBean) {
                            return@setOnItemClickListener
                        }
                        IntentToUtil.intentWeb31(this@FindAuctionFragment.context,data.id)
                    }
                }
        ViewUtil.setEmptyView(myAdapter, R.drawable.wy_empty_11, "暂无拍品")
        vm = ViewModelProvider(this)[FindAuctionFragmentVM::class.java].apply {
            data.observe(this@FindAuctionFragment) {
                val m = myAdapter
                // The same LiveData serves both refresh and load-more; a response counts as a
                // refresh result unless the adapter is currently loading more.
                if (m == null || !m.loadMoreModule.isLoading) {
                    refreshLayout?.finishRefresh()
                    if (it?.error_code != 0) {
                        firstLoadView?.loadFail()
                    } else {
                        firstLoadView?.loadSuccess()
                        val data1 = it.data
                        val list = Utils.getNotNullList(data1?.list)
                        // The banner row, when present, always sits at position 0, ahead of the
                        // auction items.
                        if (null != adBean && null != list) {
                            list.add(0, adBean!!)
                        }
                        myAdapter?.setListData(list)

                    }
                } else {
                    if (it?.error_code != 0) {
                        myAdapter?.loadMoreModule?.loadMoreFail()
                    } else {
                        val data1 = it.data
                        val list = Utils.getNotNullList(data1?.list)
                        if (list.isEmpty()) {
                            myAdapter?.loadMoreModule?.loadMoreEnd()
                        } else {
                            // Advance only after a non-empty page arrives, so a failed load-more
                            // requests the same page again.
                            page++
                            myAdapter?.addData(list)
                            myAdapter?.loadMoreModule?.loadMoreComplete()
                        }
                    }
                }
            }
            data1.observe(this@FindAuctionFragment) {
                // When the banner request fails the list is never requested, and the whole refresh
                // ends as a failure.
                if (it?.error_code != 0) {
                    refreshLayout?.finishRefresh()
                    firstLoadView?.loadFail()
                } else {
                    val data1 = it.data
                    if (!data1.isNullOrEmpty()) {
                        // Row type 2 holds one image entry per banner item.
                        adBean = AuctionListBean(2, wyADList = ArrayList())
                        data1.forEach { itt ->
                            if (itt?.jump_type == "1") {
                                adBean?.wyADList?.add(
                                    MyBannerImageAdapterM(
                                        Utils.getV3ImgPath(itt?.banner_img),
                                        R.drawable.wy_default_write_150, goodsId = itt?.activity_id,
                                        jump_type = itt?.jump_type
                                    )
                                )
                            } else {
                                adBean?.wyADList?.add(
                                    MyBannerImageAdapterM(
                                        Utils.getV3ImgPath(itt?.banner_img),
                                        R.drawable.wy_default_write_150, goodsId = itt?.goods_id,
                                        jump_type = itt?.jump_type
                                    )
                                )
                            }
                        }
                    }
                    // A refresh restarts at page 1, and page is advanced right after the request
                    // so the next load-more asks for page 2.
                    page = 1
                    vm?.getList(page)
                    page++
                }
            }
        }
        firstLoadView?.firstLoad()
    }
}
