/*
 * Shows a paged list of one user's fans and lets the viewer follow or unfollow each fan from its
 * row. Pull-to-refresh, the error view's retry and the adapter's load-more all go through refresh,
 * which asks FansViewModel for a page. The fans LiveData observer then either appends that page or
 * replaces the list, depending on whether load-more is running. Follow and unfollow results arrive
 * on separate LiveData and are applied to the row stored in position, so position must be set
 * before each follow request.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.UserHomeActivityM
import app.adapter.FansAdapter
import app.dialog.LoadingDialog
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.NavigationHelper
import app.util.ResultCallback
import app.util.Toast2
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.FansViewModel
import app.cache.UserPrefs

class MyFansActivity : BaseActivity() {

    /**
     * Whose fans are listed; getLayoutId falls back to the signed-in uid from UserPrefs when the
     * intent has no operate_uid extra.
     */
    private lateinit var operateUid: String
    /**
     * Only the value "1" is tested, in the item click handler.
     */
    private lateinit var fromHome: String
    private var adapter: FansAdapter? = null
    private var viewModel: FansViewModel? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var loadingDialog: LoadingDialog? = null

    /**
     * Row index of the last follow-button tap, read back by the follow and unfollow observers to
     * mark that row.
     */
    private var position: Int = 0
    /**
     * Next page number to request: refresh(false) resets it to 1 and leaves it at 2, and each
     * non-empty load-more page raises it by one.
     */
    private var page: Int = 1

    companion object Launcher {

        /**
         * operate_uid is always passed as a scheme parameter, but fromHome is added only when it
         * is non-null.
         */
        fun start(context: Context, operateUid: String?, fromHome: String? = null) {

            val list = mutableListOf<ClientParamBean>()
            list.add(ClientParamBean("operate_uid", operateUid))
            fromHome?.let {
                list.add(ClientParamBean("fromHome", fromHome))
            }
            NavigationHelper.openScheme(context, "com.pelsalix.rouge.activity.MyFansActivity", list)
        }
    }

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)

        // Without an operate_uid extra, the list shows the signed-in user's own fans.
        operateUid = Utils.getIntentString(intent, "operate_uid", UserPrefs.instance.getUid())
        fromHome = Utils.getIntentString(intent, "fromHome")
        return R.layout.wy_activity_my_fans
    }

    override fun initView2() {
        setupTitleBar(R.id.wy_activity_my_fans_0, "粉丝")

        this.refreshLayout = findViewById<SmartRefreshLayout>(R.id.wy_activity_my_fans_2)?.apply {

            ViewHelper.setupRefreshHeader(this, 1)

            // Pull-to-refresh reloads from page 1.
            setOnRefreshListener {
                refresh(false)
            }
        }

        setLoadingHelper(
            StateView(findViewById(R.id.wy_activity_my_fans_4), object : ResultCallback {
                override fun onResult(code: Int, message: String?, data: Any?) {
                    refresh(false)
                }
            })
        )

        this.adapter = FansAdapter().apply {

            loadMoreModule.loadMoreView = LoadMoreFooter()
            // Load-more requests the current page without resetting it.
            loadMoreModule.setOnLoadMoreListener {
                refresh(true)
            }

            addChildClickViewIds(R.id.wy_adapter_my_fans_6)
            setOnItemChildClickListener { adapter, view, position ->

                val news = adapter.getItem(position) as? UserHomeActivityM ?: return@setOnItemChildClickListener

                this@MyFansActivity.position = position
                when (view.id) {
                    R.id.wy_adapter_my_fans_6 -> {
                        loadingDialog = LoadingDialog.show(loadingDialog, this@MyFansActivity)
                        // is_follow "1" means the viewer already follows this fan, so the tap asks
                        // for confirmation before unfollowing; any other value follows at once.
                        // The loading dialog shown above is passed along and dismissed by the
                        // follow observers.
                        if (news.is_follow == "1") {
                            viewModel?.showUnfollowDialog(this@MyFansActivity, loadingDialog, news.uid)
                        } else {
                            viewModel?.followUser(loadingDialog, news.uid)
                        }
                    }
                }
            }

            setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as? UserHomeActivityM ?: return@setOnItemClickListener
                // When the screen was opened with fromHome "1", tapping the user whose fans are
                // shown finishes this screen instead of opening another home page for the same
                // uid.
                if (fromHome == "1" && operateUid == item.uid) {
                    finish()
                    return@setOnItemClickListener
                }
                UserHomeActivity.launch(this@MyFansActivity, item.uid)
            }
        }

        findViewById<RecyclerView>(R.id.wy_activity_my_fans_3)!!.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MyFansActivity.adapter
        }

        ViewHelper.setEmptyView(adapter, R.drawable.wy_empty_5, "暂无粉丝")

        val viewModel = ViewModelProvider(this)[FansViewModel::class.java].apply {

            getFansLiveData().observe(this@MyFansActivity) { model ->

                if (adapter?.loadMoreModule?.isLoading == true) {
                    if (model.error_code?.toInt() == 0) {

                        val list = model.data?.list
                        if (list.isNullOrEmpty()) {
                            adapter?.loadMoreModule?.loadMoreEnd()
                        } else {
                            page++
                            adapter?.addData(list)
                            adapter?.loadMoreModule?.loadMoreComplete()
                        }
                    } else {
                        adapter?.loadMoreModule?.loadMoreFail()
                    }
                    return@observe
                }

                // Otherwise the response is a first page from refresh or retry, and it replaces
                // the whole list.
                refreshLayout?.finishRefresh()

                if (model.error_code?.toInt() == 0) {
                    loadingHelper?.dismiss()
                    updateList(model.data?.list)
                } else {
                    loadingHelper?.showRequestError()
                }
            }


            getFollowLiveData().observe(this@MyFansActivity) { model ->
                loadingDialog?.dismiss()
                if (model.error_code?.toInt() == 0) {

                    Toast2.getInstance().show("关注")

                    adapter?.run {
                        // Updates the model in place and redraws only that row instead of
                        // reloading the list.
                        getItem(position)?.is_follow = "1"
                        notifyItemChanged(position)
                    }
                }
            }


            getCancelFollowLiveData().observe(this@MyFansActivity) { model ->
                loadingDialog?.dismiss()
                if (model.error_code?.toInt() == 0) {

                    Toast2.getInstance().show("取消关注")

                    adapter?.run {
                        getItem(position)?.is_follow = "0"
                        notifyItemChanged(position)
                    }
                }
            }
        }

        this.viewModel = viewModel
        // initView2 itself starts no request, so the list stays empty until a refresh or retry
        // runs.
        loadingHelper?.showContent()
    }

    private fun updateList(list: List<UserHomeActivityM>?) {
        adapter?.setList(list)
    }

    /**
     * For a fresh load, page is set to 1 before the request and raised to 2 right after it, so the
     * next load-more asks for page 2 even before page 1 has arrived.
     */
    private fun refresh(isLoadMore: Boolean) {
        if (isLoadMore) {
            viewModel?.loadFans(page, operateUid)
        } else {
            page = 1
            viewModel?.loadFans(page, operateUid)
            page++
        }
    }
}
