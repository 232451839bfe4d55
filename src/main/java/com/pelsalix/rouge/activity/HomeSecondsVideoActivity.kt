/*
 * Shows a paged list of videos for an optional keyword, with pull-to-refresh, load-more and a
 * loading/error state view. Refresh, the state view's retry and the load-more footer all call
 * loadVideos, which asks the shared view model for a page. Every reply arrives through one
 * LiveData observer, which tells a load-more reply from a refresh reply only by whether the
 * adapter's load-more module is still loading. The observer and loadVideos share the page counter.
 */
package com.pelsalix.rouge.activity

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.model.VideoListTypeNameM

import androidx.lifecycle.ViewModelProvider

import com.chad.library.adapter.base.listener.OnLoadMoreListener

import app.adapter.VideoResultAdapter as ResultAdapter
import app.util.ActionCallback
import app.util.CommonUtils
import app.util.EmptyViewHelper
import app.ui.widget.StateView as PageStateController
import app.ui.widget.LoadMoreFooter as PlayerConfig
import app.viewmodel.VideoViewModel as SearchViewModel

/**
 * HomeSecondsVideoActivity.kt
 *
 * 视频首页活动类
 *
 */
class HomeSecondsVideoActivity : BaseActivity() {

    private var keywords: String? = null
    private var viewModel: SearchViewModel? = null
    private var adapter: ResultAdapter? = null
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Next page to request. After a refresh it holds 2, and each non-empty load-more reply
     * advances it: holding 2, a request for page 2 succeeds and it becomes 3. An empty or failed
     * load-more leaves it unchanged, so a retry asks for the same page.
     */
    private var page: Int = 1

    override fun getLayoutId(): Int? {
        CommonUtils.setStatusBarColor(this, R.color.wy_title_bar2, true)

        keywords = CommonUtils.getIntentString(intent, "keywords")
        return R.layout.wy_activity_home_seconds_video
    }

    override fun initView2() {
        setupTitleBar(
            viewId = R.id.wy_activity_hsv_0,
            title = "视频",
            rightIconId = R.drawable.wy_title_search,
            rightIconClick = View.OnClickListener { v: View?  ->
                HomeSecondsVideoSearchActivity.start(this)
            }
        )

        // Resizes the title bar's search icon to a 20dp square, with a 15dp end margin when the
        // params support margins. Assigning layoutParams back makes the view apply the new size.
        rightIcon?.also { img ->
            val layoutParams = img.layoutParams
            layoutParams.width = CommonUtils.dpToPx(20f)
            layoutParams.height = CommonUtils.dpToPx(20f)
            if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.marginEnd = CommonUtils.dpToPx(15f)
            img.layoutParams = layoutParams
            img.scaleType = ImageView.ScaleType.FIT_CENTER
            img.setPadding(0, 0, 0, 0)
        }

        // 添加刷新，加载更多
        refreshLayout = findViewById<SmartRefreshLayout>(R.id.wy_activity_hsv_1)
        EmptyViewHelper.initRefreshLayout(refreshLayout!!, 1)

        refreshLayout?.setOnRefreshListener {
            loadVideos(false)
        }

        setLoadingHelper(PageStateController(findViewById(R.id.wy_activity_hsv_3), object : ActionCallback {
            override fun onResult(code: Int, message: String?, data: Any?) {
                loadVideos(false)
            }
        }))

        adapter = ResultAdapter()
        adapter!!.loadMoreModule.loadMoreView = PlayerConfig()
        adapter!!.loadMoreModule.setOnLoadMoreListener(
            OnLoadMoreListener { loadVideos(true) }
        )
        // Opens the category screen for the tapped tag, titled "#" plus its name, or just "#" when
        // the name is null. That launcher does nothing when the tag id is null or empty.
        adapter!!.setOnTagClickListener { tag: VideoListTypeNameM ->
            HomeSecondsVideoCategoryActivity.start(this@HomeSecondsVideoActivity, tag.id, "#${tag.type_name ?: ""}")
        }
        adapter!!.setOnItemClickListener { _, _, position ->
            val id = adapter?.getItem(position)?.id
            // The id is null when no item exists at the position. The current keyword and the
            // position are passed along with it.
            HomeSecondsVideoDetailActivity.start(this@HomeSecondsVideoActivity, id, position, this@HomeSecondsVideoActivity.keywords, true)
        }

        val recyclerView = findViewById<RecyclerView>(R.id.wy_activity_hsv_2)!!
        EmptyViewHelper.initRecyclerView(recyclerView)
        recyclerView.adapter = adapter

        viewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
        viewModel!!.getVideoListLiveData().observe(this) { model ->
            when {
                // A reply counts as a load-more reply only while the footer is loading. Any other
                // reply, including one from a refresh or a retry, replaces the whole list.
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
                        // A successful reply whose list is null is handed to setList as is.
                        adapter?.setList(model.data?.list)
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
            viewModel?.requestVideoList(page, keywords)
        } else {
            // A refresh always restarts at page 1 and then moves the counter to 2 straight away.
            // The first load-more therefore asks for page 2, whether or not page 1 succeeded.
            page = 1
            viewModel?.requestVideoList(page, keywords)
            page += 1
        }
    }

}
