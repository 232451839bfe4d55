/*
 * Shows the paged videos of one category, passed in as type ids and names, with the same refresh,
 * load-more and retry flow as the home list, plus a discussion count taken from each refresh
 * reply. loadVideos sends every request through the shared view model, and one LiveData observer
 * handles all replies, telling load-more replies from refresh replies by whether the load-more
 * module is still loading. When a refresh starts while a load-more is pending, loadVideos ends the
 * load-more and raises staleResponses. The observer then drops that many replies before handling
 * any. The companion launcher starts the screen only with a non-empty id and name.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.model.ClientParamBean

import androidx.lifecycle.ViewModelProvider

import com.chad.library.adapter.base.listener.OnLoadMoreListener

import app.adapter.VideoResultAdapter as ResultAdapter
import app.util.ActionCallback
import app.util.ActivityLauncher
import app.util.CommonUtils
import app.util.EmptyViewHelper
import app.ui.widget.StateView as PageStateController
import app.ui.widget.LoadMoreFooter as PlayerConfig
import app.viewmodel.VideoViewModel as SearchViewModel

/**
 * HomeSecondsVideoCategoryActivity.kt
 *
 * 视频分类活动类
 *
 */
class HomeSecondsVideoCategoryActivity : BaseActivity() {

    private var keywords: String? = null
    private var typeIds: String? = null
    private var typeNames: String? = null
    private var viewModel: SearchViewModel? = null
    private var adapter: ResultAdapter? = null
    private var commentCountView: TextView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var page: Int = 1
    /**
     * Number of upcoming replies the observer must discard. loadVideos raises it by one per
     * interrupted load-more, and the observer lowers it by one per discarded reply, so it never
     * goes below zero.
     */
    private var staleResponses = 0

    override fun getLayoutId(): Int? {
        CommonUtils.setStatusBarColor(this, R.color.wy_title_bar2, true)

        keywords = CommonUtils.getIntentString(intent, "keywords")
        typeIds = CommonUtils.getIntentString(intent, "typeIds")
        typeNames = CommonUtils.getIntentString(intent, "typeNames")
        return R.layout.wy_activity_home_seconds_video_category
    }

    override fun initView2() {
        setupTitleBar(
            viewId = R.id.wy_activity_hsvc_0,
            title = "",
            rightIconId = R.drawable.wy_title_search,
            rightIconClick = View.OnClickListener { HomeSecondsVideoSearchActivity.start(this) }
        )

        rightIcon?.also { img ->
            val layoutParams = img.layoutParams
            layoutParams.width = CommonUtils.dpToPx(20f)
            layoutParams.height = CommonUtils.dpToPx(20f)
            if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.marginEnd = CommonUtils.dpToPx(15f)
            img.layoutParams = layoutParams
            img.scaleType = ImageView.ScaleType.FIT_CENTER
            img.setPadding(0, 0, 0, 0)
        }

        // The category name is shown in this separate text view, because the title bar is set up
        // with an empty title.
        findViewById<TextView>(R.id.wy_activity_hsvc_1)!!.also {
            it.text = typeNames ?: ""
        }

        commentCountView = findViewById<TextView?>(R.id.wy_activity_hsvc_2)

        // 添加刷新，加载更多
        refreshLayout = findViewById<SmartRefreshLayout>(R.id.wy_activity_hsvc_3)
        EmptyViewHelper.initRefreshLayout(refreshLayout!!, 1)

        refreshLayout?.setOnRefreshListener {
            loadVideos(false)
        }

        setLoadingHelper(PageStateController(findViewById(R.id.wy_activity_hsvc_5), object : ActionCallback {
            override fun onResult(code: Int, message: String?, data: Any?) {
                loadVideos(false)
            }
        }))

        adapter = ResultAdapter()
        // Hides item tags and fixes the item text colour. Unlike the home list, no tag click
        // listener is registered here.
        adapter!!.setTagVisible(false)
        adapter!!.setTextColor(Color.parseColor("#333333"))
        adapter!!.loadMoreModule.loadMoreView = PlayerConfig()
        adapter!!.loadMoreModule.setOnLoadMoreListener(
            OnLoadMoreListener { loadVideos(true) }
        )
        adapter!!.setOnItemClickListener { _, _, position ->
            val id = adapter?.getItem(position)?.id
            // Besides the id, position and keyword, this also forwards the category ids and names
            // to the detail screen.
            HomeSecondsVideoDetailActivity.start(this@HomeSecondsVideoCategoryActivity, id, position, this@HomeSecondsVideoCategoryActivity.keywords, true, typeIds, typeNames)
        }

        val recyclerView = findViewById<RecyclerView>(R.id.wy_activity_hsvc_4)!!
        EmptyViewHelper.initRecyclerView(recyclerView)
        recyclerView.adapter = adapter

        viewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
        viewModel!!.getVideoListLiveData().observe(this) { model ->
            // Responses to load-more requests sent before a newer refresh are skipped.
            if (staleResponses > 0) { staleResponses--; return@observe }
            when {
                // By the time a refresh reply arrives, loadVideos has already ended any pending
                // load-more. isLoading is then false, so the reply falls into the else branch.
                adapter?.loadMoreModule?.isLoading == true -> {
                    if (model.error_code == 0) {
                        val list = model.data?.list
                        if (list.isNullOrEmpty()) {
                            // 无新数据
                            adapter?.loadMoreModule?.loadMoreEnd()
                        } else {
                            // 有新数据
                            page += 1
                            adapter?.addData(list)
                            adapter?.loadMoreModule?.loadMoreComplete()
                        }
                    } else {
                        // 加载更多失败
                        adapter?.loadMoreModule?.loadMoreFail()
                    }
                }
                else -> {
                    refreshLayout?.finishRefresh()
                    if (model.error_code == 0) {
                        loadingHelper?.showContent()
                        adapter?.setList(model.data?.list)

                        // Falls back to "0" when the data or its count is null, which shows as "0
                        // 讨论". Load-more replies never update this text.
                        val total = model.data?.totalCommentNums ?: "0"
                        commentCountView?.text = "$total 讨论"
                    } else {
                        loadingHelper?.showError()
                    }
                }
            }
        }

        loadingHelper?.showLoading()
    }

    /**
     * 加载视频
     *
     * @param reuse 是否加载下一页
     */
    private fun loadVideos(reuse: Boolean) {
        if (reuse) {
            viewModel?.requestCategoryVideoList(page, keywords, typeIds)
        } else {
            val module = adapter?.loadMoreModule
            // A pending load-more has its reply marked for dropping, and its module is ended,
            // which clears isLoading so the coming reply is handled as a refresh. For example,
            // with a load-more for page 3 pending, the counter goes to 1, the next reply is
            // skipped, and the following one replaces the list from page 1.
            if (module?.isLoading == true) { staleResponses++; module.loadMoreEnd(true) }
            // The page resets to 1 for this request and then becomes 2, so the next load-more asks
            // for page 2.
            page = 1
            viewModel?.requestCategoryVideoList(page, keywords, typeIds)
            page += 1
        }
    }

    companion object Launcher {

        /**
         * 跳转
         *
         * @param context 上下文
         * @param typeIds 视频类型id
         * @param typeNames 视频类型名称
         * @param keywords 关键字
         */
        fun start(context: Context?, typeIds: String?, typeNames: String?, keywords: String? = null) {
            // Launches only when both type ids and type names are non-empty; otherwise the call
            // does nothing. Keywords are added to the parameters only when they are non-empty.
            if (!typeIds.isNullOrEmpty() && !typeNames.isNullOrEmpty()) {
                val params: MutableList<ClientParamBean> = ArrayList<ClientParamBean>()
                params.add(ClientParamBean("typeIds", typeIds))
                params.add(ClientParamBean("typeNames", typeNames))
                if (!keywords.isNullOrEmpty()) params.add(ClientParamBean("keywords", keywords))
                // The target is named by its full class name as a string, so renaming or moving
                // this class also requires changing this string.
                ActivityLauncher.launch(context, "com.pelsalix.rouge.activity.HomeSecondsVideoCategoryActivity", params)
            }
        }
    }

}
