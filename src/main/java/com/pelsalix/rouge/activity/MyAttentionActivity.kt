/*
 * Shows the paged list of users that operate_uid follows, with a follow/unfollow button on each
 * row. launch packs the uid and an optional fromHome flag into scheme params, and getLayoutId
 * reads them back from the intent. Pull-to-refresh, state-view retry and load-more all go through
 * loadData, which asks FansViewModel for a page. The fans observer uses the adapter's load-more
 * state to decide whether a reply appends to the list or replaces it. Follow and unfollow replies
 * arrive through separate observers, which update the row stored in position.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FansAdapter
import app.dialog.LoadingDialog
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.NavigationHelper
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.FansViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.MyFansM
import com.pelsalix.rouge.model.UserHomeActivityM

/**
 * 我的关注
 */
class MyAttentionActivity : BaseActivity() {

    /**
     * Both are set from intent extras in getLayoutId; they are lateinit, so reading either before
     * that call throws.
     */
    private lateinit var operateUid: String
    private lateinit var fromHome: String

    companion object {
        /**
         *
         * @param fromHome “”，"1"："1"时从个人中心点关注列表进来，点自己回当前页；“”时，点自己打开个人中心
         */
        fun launch(context: Context, operateUid: String?, fromHome: String? = null) {
            val list = mutableListOf<ClientParamBean>()
            list.add(ClientParamBean("operate_uid", operateUid))
            // fromHome is added only when given, so with the default null no fromHome param is
            // sent at all.
            if (fromHome != null) {
                list.add(ClientParamBean("fromHome", fromHome))
            }
            NavigationHelper.openScheme(context, "com.pelsalix.rouge.activity.MyAttentionActivity", list)
        }
    }

    private var adapter: FansAdapter? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Row index of the last follow-button tap. The follow and unfollow observers update this row,
     * so a second tap before a reply arrives moves the update to the newer row.
     */
    private var position = 0//操作的位置

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)

        operateUid = Utils.getIntentString(intent, "operate_uid")
        fromHome = Utils.getIntentString(intent, "fromHome")
        return R.layout.wy_activity_my_fans
    }


    private fun showList(list: List<UserHomeActivityM>?) {
        adapter?.setList(list)
    }

    /**
     * Next page number to request for load-more. A refresh resets it to 1 and leaves it at 2, and
     * each non-empty load-more reply advances it by one.
     */
    private var page = 1
    private var refreshLayout: SmartRefreshLayout? = null
    private var viewModel: FansViewModel? = null

    override fun initView2() {
        setupTitleBar(R.id.wy_activity_my_fans_0, "关注")

        refreshLayout = findViewById(R.id.wy_activity_my_fans_2)
        refreshLayout?.apply {
            ViewHelper.setupRefreshHeader(this, 1)
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    loadData(false)
                }
            })
        }

        // Retrying from the state view does a full reload starting at page 1.
        loadingHelper = StateView(findViewById(R.id.wy_activity_my_fans_4), object : ResultCallback {
            override fun onResult(code: Int, tip: String?, data: Any?) {
                loadData(false)
            }
        })
        adapter = FansAdapter().apply {
            loadMoreModule.loadMoreView = LoadMoreFooter()
            loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    loadData(true)
                }
            })
            addChildClickViewIds(R.id.wy_adapter_my_fans_6)
            setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, p: Int) {
                    // Taps on rows that are missing or not UserHomeActivityM are ignored.
                    val o = adapter.getItem(p) ?: return
                    if (o !is UserHomeActivityM) return
                    this@MyAttentionActivity.position = p
                    when (view.id) {
                        R.id.wy_adapter_my_fans_6 -> {
                            // The dialog is kept in loadingDialog so that the follow and unfollow
                            // observers can hide it when the reply arrives.
                            loadingDialog = LoadingDialog.create(loadingDialog, this@MyAttentionActivity)
                            //已关注
                            if (o.is_follow == "1") {
                                // Unfollowing goes through the view model's confirmation dialog,
                                // while following (any is_follow other than "1") is requested at
                                // once.
                                viewModel?.showUnfollowDialog(this@MyAttentionActivity, loadingDialog, o.uid)
                            } else {
                                viewModel?.followUser(loadingDialog, o.uid)
                            }
                        }
                    }
                }
            })

            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, p: Int) {
                    val o = adapter.getItem(p)
                    // 无效类型
                    if (o !is UserHomeActivityM) return

                    // When the screen was opened with fromHome "1" and the tapped row is
                    // operate_uid itself, the activity finishes and returns to the previous screen
                    // instead of opening that user again. Every other tap opens the tapped user's
                    // home page.
                    if (fromHome == "1" && operateUid == o.uid) {
                        this@MyAttentionActivity.finish()
                    } else {
                        UserHomeActivity.launch(this@MyAttentionActivity, o.uid)
                    }
                }
            })
        }

        findViewById<RecyclerView>(R.id.wy_activity_my_fans_3).apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = this@MyAttentionActivity.adapter
        }
        ViewHelper.setEmptyView(adapter, R.drawable.wy_empty_2, "暂无关注")

        val fansViewModel = ViewModelProvider(this).get(FansViewModel::class.java)
        fansViewModel.getFansLiveData().observe(this, object : Observer<BaseModel<MyFansM>> {
            override fun onChanged(model: BaseModel<MyFansM>) {
                // 如果正在加载
                if (adapter?.loadMoreModule?.isLoading == true) {
                    when (model.error_code) {
                        0 -> {
                            val list = model.data?.list
                            if (!list.isNullOrEmpty()) {
                                page++
                                adapter?.addData(list)
                                adapter?.loadMoreModule?.loadMoreComplete()
                            } else {
                                adapter?.loadMoreModule?.loadMoreEnd()
                            }
                        }
                        else -> {
                            adapter?.loadMoreModule?.loadMoreFail()
                        }
                    }
                    return
                }

                // Otherwise the reply is for page 1 from a refresh or retry. The refresh spinner
                // is stopped, and the list is either replaced on success or the state view shows a
                // request error.
                refreshLayout?.finishRefresh()
                when (model.error_code) {
                    0 -> {
                        loadingHelper?.dismiss()
                        showList(model.data?.list)
                    }
                    else -> {
                        loadingHelper?.showRequestError()
                    }
                }
            }
        })

        fansViewModel.getFollowLiveData().observe(this, object : Observer<BaseModel<Any>> {
            override fun onChanged(it: BaseModel<Any>) {
                loadingDialog?.hide()
                when (it.error_code) {
                    0 -> {
                        ToastUtil.instance.showLiked("关注")
                        // Marks the stored row as followed locally and redraws only that row,
                        // without reloading the list.
                        adapter?.let {
                            val m = it.getItem(position)
                            m?.is_follow = "1"
                            it.notifyItemChanged(position)
                        }
                    }
                    else -> {
                    }
                }
            }
        })

        fansViewModel.getCancelFollowLiveData().observe(this, object : Observer<BaseModel<Any>> {
            override fun onChanged(it: BaseModel<Any>) {
                loadingDialog?.hide()
                when (it.error_code) {
                    0 -> {
                        ToastUtil.instance.showLiked("取消关注")
                        adapter?.let {
                            val m = it.getItem(position)
                            m?.is_follow = "0"
                            it.notifyItemChanged(position)
                        }
                    }
                    else -> {
                    }
                }
            }
        })
        // viewModel is assigned only after all observers are attached. Every call goes through
        // viewModel?, so taps and loads before this point do nothing.
        viewModel = fansViewModel
        loadingHelper?.showContent()
    }

    /** loadMode，分页模式 */
    private fun loadData(loadMore: Boolean) {
        // Example: a refresh requests page 1 and leaves page at 2. A load-more then asks for page
        // 2, and if rows arrive the fans observer moves page to 3. Load-more never advances page
        // itself, so an empty or failed load-more asks for the same number again.
        if (loadMore) {
            viewModel?.loadFollows(page, operateUid)
        } else {
            page = 1

            viewModel?.loadFollows(page, operateUid)
            page++
        }
    }
}
