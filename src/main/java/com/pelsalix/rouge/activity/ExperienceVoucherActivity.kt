/*
 * Shows a paged, pull-to-refresh list of experience vouchers and lets the user open or share the
 * ones whose status is "1". Refresh, retry and load-more all go through loadVouchers, which asks
 * CouponListViewModel for a page. A single coupons observer then uses the adapter's load-more
 * state to decide whether the result replaces the list or is appended to it. The page field is
 * shared between loadVouchers and that observer, and both advance it.
 */
package com.pelsalix.rouge.activity

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ShareM
import app.adapter.ExperienceVoucherAdapter
import app.dialog.ShareDialog
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.NavigationHelper
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.CouponListViewModel
import app.viewmodel.ExperienceVoucherBean

/**
 * 体验券
 */
class ExperienceVoucherActivity : BaseActivity() {

    private var adapter: ExperienceVoucherAdapter? = null
    private var viewModel: CouponListViewModel? = null
    /**
     * Next page to request. A refresh leaves it at 2, and each non-empty load-more result moves it
     * one further.
     */
    private var page = 1
    private var refreshLayout: SmartRefreshLayout? = null
    private var shareHelper: ShareDialog? = null

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_include_refresh_recycler
    }

    override fun initView2() {
        setupTitleBar(R.id.wy_include_refresh_recycler_0, "体验券")

        // The retry callback reloads from page 1.
        loadingHelper = StateView(findViewById(R.id.wy_include_refresh_recycler_4),
            object : ResultCallback {
                override fun onResult(code: Int, msg: String?, data: Any?) {
                    loadVouchers(false)
                }
            })

        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.wy_include_refresh_recycler_2)
        refreshLayout?.let {
            ViewHelper.setupRefreshHeader(it, 1)
            it.setOnRefreshListener {
                loadVouchers(false)
            }
        }
        // Kept in a field because the coupons observer must stop the refresh animation.
        this.refreshLayout = refreshLayout

        ExperienceVoucherAdapter().also {
            it.loadMoreModule.loadMoreView = LoadMoreFooter()
            it.loadMoreModule.setOnLoadMoreListener {
                loadVouchers(true)
            }
            // Only these two child views of each row raise the child clicks handled below.
            it.addChildClickViewIds(R.id.wy_adapter_eva_4, R.id.wy_adapter_eva_5)
            it.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.wy_adapter_eva_5 -> {
                        val voucher = adapter.getItem(position) as? ExperienceVoucherBean
                            ?: return@setOnItemChildClickListener
                        // Taps on vouchers whose status is not "1" are ignored, so details open
                        // only for that status.
                        if (voucher.status != "1") return@setOnItemChildClickListener

                        ExperienceVoucherInfoActivity.start(this, voucher.id)
                    }
                    R.id.wy_adapter_eva_4 -> {
                        // 分享
                        val voucher = adapter.getItem(position) as? ExperienceVoucherBean
                            ?: return@setOnItemChildClickListener
                        if (voucher.status != "1") return@setOnItemChildClickListener
                        val shareInfoModel = ShareM(
                            type = "1",
                            dataType = "3",
                            title = voucher.stare_title,
                            des = voucher.store_name,
                            userName = NavigationHelper.miniAppIdC,
                            path = NavigationHelper.buildPagePath(
                                3,
                                "id=${voucher.id}&sid=${voucher.sid}"
                            ),
                            toType = "1"
                        )
                        // The previous dialog is passed in, and the returned one is kept for the
                        // next share tap.
                        shareHelper = ShareDialog.fetchImage(shareHelper, this, shareInfoModel)
                    }
                }
            }
        }.also { adapter = it }

        findViewById<RecyclerView>(R.id.wy_include_refresh_recycler_3).let {
            val lm = LinearLayoutManager(it.context)
            it.layoutManager = lm
            it.adapter = adapter
        }
        ViewHelper.setEmptyView(adapter, R.drawable.wy_empty_4, "暂无体验券")

        viewModel = ViewModelProvider(this).get(CouponListViewModel::class.java).also { model ->
            model.coupons.observe(this) {
                // A result that arrives while load-more is running is treated as the next page;
                // any other result is treated as a refresh.
                val loading = adapter?.loadMoreModule?.isLoading ?: false
                if (loading) {
                    if (it.error_code == 0) {
                        val list = it.data?.list
                        // An empty or missing page marks the end of the list and leaves page
                        // unchanged.
                        if (list.isNullOrEmpty()) {
                            adapter?.loadMoreModule?.loadMoreEnd()
                            return@observe
                        }
                        // Advance only after a non-empty page. For example, if page 2 returned
                        // rows, the next load-more asks for 3.
                        page++
                        adapter?.addData(list)
                        adapter?.loadMoreModule?.loadMoreComplete()
                    } else {
                        adapter?.loadMoreModule?.loadMoreFail()
                    }
                } else {
                    // A refresh replaces the whole list. A failed refresh shows the error view and
                    // does not call setList, so the old rows remain.
                    refreshLayout?.finishRefresh()

                    if (it.error_code == 0) {
                        loadingHelper?.dismiss()
                        adapter?.setList(it.data?.list)
                    } else {
                        loadingHelper?.showRequestError()
                    }
                }
            }
        }

        loadingHelper?.showContent()
    }

    private fun loadVouchers(loadMore: Boolean) {
        if (loadMore) {
            viewModel?.loadCoupons(page)
        } else {
            // A refresh always restarts from page 1 and sets page to 2, ready for the first
            // load-more, before any response arrives.
            page = 1
            viewModel?.loadCoupons(page)
            page++
        }
    }
}
