/*
 * Shows a paged feed of posts in a RecyclerView with pull-to-refresh and load-more, and handles
 * likes, follow and unfollow, and opening authors or posts. initData sets up the views and
 * adapter, then observes LiveData from two view models. getData asks for a page, and a single list
 * observer treats the reply as a load-more or a refresh by checking whether the adapter's
 * load-more module is loading. After rows are set or appended, extra data is requested with the
 * start index of those rows, and data6 merges it back through the view model. The clickPosition
 * field is shared state: click handlers set it, and the like and follow observers later read it to
 * find the row to update.
 */
package com.pelsalix.rouge.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.activity.PostInfoActivity
import com.pelsalix.rouge.activity.UserHomeActivity
import com.pelsalix.rouge.activity.VideoListActivity
import com.pelsalix.rouge.adapter.CommunityFragmentAdapter
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.BbsBean
import com.pelsalix.rouge.model.FindCommunityFragmentM
import com.pelsalix.rouge.model.FindCommunityFragmentOtherBeanM
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.RxBusUtil
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.FindCommunityUserFragmentVM
import com.pelsalix.rouge.vm.UserHomeActivityVM

/**
 * 关注
 */
class FindCommunityUserFragment : BaseFragment(){

    private var recyclerView : RecyclerView? = null

    private var communityFragmentAdapter : CommunityFragmentAdapter?=null

    private var vm : FindCommunityUserFragmentVM?=null

    private var userHomeActivityVM: UserHomeActivityVM?= null

    private var loadingDialog : LoadingDialog?=null

    private var refreshLayout : SmartRefreshLayout?=null

    /**
     * Next page number for load-more. A refresh leaves it at 2, and the list observer raises it
     * only when a load-more reply has rows.
     */
    private var page = 1

    /**
     * Data index of the last clicked row. The like and follow observers read it when the reply
     * arrives, so a second click before then moves the update to the new row.
     */
    private var clickPosition = 0

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflaterView(R.layout.wy_fragment_find_community, inflater, container, savedInstanceState)
    }

    override fun initData() {
        view?.let {
            // If the view or this id is missing, refreshLayout stays null, and every later use
            // goes through ?.
            it.findViewById<SmartRefreshLayout>(R.id.wy_include_ffc_0)?.run {
                ViewUtil.initSmartRefreshLayout(this, 1)

                setOnRefreshListener(object : OnRefreshListener {
                    override fun onRefresh(it: RefreshLayout) {
                        getData(false)
                    }
                })

                refreshLayout = this
            }
        }

        // Wraps the view wy_include_ffc_2. Its callback retries by running a full refresh.
        firstLoadView = FirstLoadView(view?.findViewById(R.id.wy_include_ffc_2), object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                getData(false)
            }
        })

        initCommunityFragmentAdapter()

        userHomeActivityVM = ViewModelProvider(this).get(UserHomeActivityVM::class.java)
        // On a successful follow, this dismisses the dialog, shows a toast, broadcasts the uid
        // through RxBus and marks every row by that author as followed.
        userHomeActivityVM!!.data2.observe(this, object : Observer<BaseModel<Any>?> {
            override fun onChanged(t: BaseModel<Any>?) {
                loadingDialog?.dismiss()
                if (t?.error_code == 0) {
                    ToastUtil.getInstance().showSubmit("关注")
                    communityFragmentAdapter?.let {
                        RxBusUtil.getInstance().userFollow((it.getItem(clickPosition) as BbsBean?)?.uid, true)
                        attention((it.getItem(clickPosition) as BbsBean?)?.uid, true)
                    }
                }
            }
        })
        // Mirror of data2 for unfollow: the same uid is broadcast and marked with false.
        userHomeActivityVM!!.data3.observe(this, object : Observer<BaseModel<Any>?> {
            override fun onChanged(t: BaseModel<Any>?) {
                loadingDialog?.dismiss()
                if (t?.error_code == 0) {
                    ToastUtil.getInstance().showSubmit("取消关注")
                    communityFragmentAdapter?.let {
                        RxBusUtil.getInstance().userFollow((it.getItem(clickPosition) as BbsBean?)?.uid, false)
                        attention((it.getItem(clickPosition) as BbsBean?)?.uid, false)
                    }
                }
            }
        })

        vm = ViewModelProvider(this).get(FindCommunityUserFragmentVM::class.java)
        vm!!.data.observe(this, object : Observer<BaseModel<FindCommunityFragmentM>?> {
            override fun onChanged(it: BaseModel<FindCommunityFragmentM>?) {
                //加载更多
                if (communityFragmentAdapter?.loadMoreModule?.isLoading == true) {
                    if (it?.error_code == 0) {
                        val list = it.data?.list
                        if (list.isNullOrEmpty()) {
                            // An empty page ends load-more and leaves page unchanged.
                            communityFragmentAdapter?.loadMoreModule?.loadMoreEnd()
                        } else {
                            // page goes up only after a non-empty page. A failed load-more keeps
                            // it, so the retry asks for the same page.
                            page++
                            addRecommendData(list)

                            communityFragmentAdapter?.loadMoreModule?.loadMoreComplete()
                        }
                    } else {
                        communityFragmentAdapter?.loadMoreModule?.loadMoreFail()
                    }
                    return
                }

                //刷新
                refreshLayout?.finishRefresh()
                if (it?.error_code == 0) {
                    firstLoadView?.loadSuccess()

                    // Replaces the whole list instead of appending to it.
                    setRecommendData(it.data?.list)
                } else {
                    firstLoadView?.loadFail()
                }
            }
        })
        vm!!.data1.observe(this, object : Observer<BaseModel<Any>?> {
            override fun onChanged(it: BaseModel<Any>?) {
                loadingDialog?.dismiss()
                // On a successful like, this updates the clicked row in place instead of
                // reloading. The dialog is dismissed even when the like fails.
                if (it?.error_code == 0) {
                    ToastUtil.getInstance().showSubmit("点赞")
                    communityFragmentAdapter?.let { adapter ->
                        adapter.getItem(clickPosition)?.let {
                            it.is_digg = "1"
                            // The like count goes up by one locally; for example, "12" becomes
                            // "13". That new value is also broadcast with the post's source and
                            // id.
                            it.diggnums = (Utils.parseLong(it.diggnums) + 1).toString()
                            RxBusUtil.getInstance().sendPostLike(it.source, it.id, true, it.diggnums)
                            // clickPosition is a data index, while adapter positions count header
                            // views, so the header count is added.
                            adapter.notifyItemChanged(clickPosition + adapter.headerLayoutCount)
                        }
                    }
                }
            }
        })
        vm!!.data6.observe(this, object : Observer<BaseModel<FindCommunityFragmentOtherBeanM>?> {
            override fun onChanged(it: BaseModel<FindCommunityFragmentOtherBeanM>?) {
                // Extra data for the rows between start_index and end_index is merged into the
                // adapter by the view model.
                if (it?.error_code == 0) {
                    vm?.let { vm ->
                        vm.setListOtherData(communityFragmentAdapter, it.data?.list, it.data?.start_index, it.data?.end_index)
                    }
                }
            }
        })

        firstLoadView?.firstLoad()
    }

    private fun initCommunityFragmentAdapter() {
        val communityFragmentAdapter = CommunityFragmentAdapter(false, true, true, null).apply {
            this.loadMoreModule.loadMoreView = MyBaseLoadMoreView()
            // Scrolling to the end triggers getData(true), which asks for the current page.
            this.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    getData(true)
                }
            })

            // Only these three child ids reach the child-click listener below.
            this.addChildClickViewIds(R.id.wy_adapter_cf_0, R.id.wy_adapter_cf_12, R.id.wy_adapter_cf_22)
            this.setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                    val data = adapter.getItem(position)
                    // Rows that are not BbsBean are ignored and leave clickPosition unchanged.
                    if (data !is BbsBean) {
                        return
                    }

                    clickPosition = position

                    when (view.id) {
                        R.id.wy_adapter_cf_0 -> {
                            // A source of "6" passes 2 as the last argument; every other source
                            // passes 1.
                            when (data.source) {
                                "6" -> {
                                    UserHomeActivity.intentTo(this@FindCommunityUserFragment.context, data.uid, 2)
                                }
                                else -> {
                                    UserHomeActivity.intentTo(this@FindCommunityUserFragment.context, data.uid, 1)
                                }
                            }
                        }
                        R.id.wy_adapter_cf_12 -> {
                            if (SPUserUtil.isLogin()) {
                                // A like is sent only when is_digg is "0". A row that is already
                                // liked, or has any other value, does nothing.
                                if (data.is_digg == "0") {
                                    praise(data.id, position, data.source)
                                }
                            } else {
                                LoginActivity.intentTo(this@FindCommunityUserFragment.context)
                            }
                        }
                        R.id.wy_adapter_cf_22 -> {
                            // The dialog is created or reused here and dismissed by the data2 and
                            // data3 observers.
                            loadingDialog = LoadingDialog.getLoading(loadingDialog, this@FindCommunityUserFragment.context)
                            // "1" means already followed, so the click unfollows; any other value
                            // follows.
                            if (data.is_attention == "1") {
                                userHomeActivityVM?.cancelAttention(this@FindCommunityUserFragment.context, loadingDialog, data.uid)
                            } else {
                                userHomeActivityVM?.attention(this@FindCommunityUserFragment.context, loadingDialog, data.uid)
                            }
                        }
                    }
                }

            })

            this.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val data = adapter.getItem(position)
                    if (data !is BbsBean) {
                        return
                    }

                    // Posts with source "4" open the video list; all others open the post detail
                    // screen.
                    if (data.source == "4") {
                        VideoListActivity.intentTo(this@FindCommunityUserFragment.context, "4", id = data.id)
                    } else {
                        PostInfoActivity.intentTo(this@FindCommunityUserFragment.context, data.id, data.source)
                    }
                }

            })
        }

        this.communityFragmentAdapter = communityFragmentAdapter

        // The adapter is attached only if this RecyclerView id exists in the inflated view.
        recyclerView = view?.findViewById<RecyclerView>(R.id.wy_include_ffc_1)?.also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = communityFragmentAdapter
        }

        // Shown while the adapter has no rows.
        ViewUtil.setEmptyView(communityFragmentAdapter, R.drawable.wy_empty_2, "暂无关注")

    }

    private fun getData(isLoadMore: Boolean) {
        // When logged out, this stops both loading indicators, opens login and asks a FindFragment
        // among the manager's fragments to run toLastPosition. The return inside forEach leaves
        // getData itself, because forEach is inline.
        if (!SPUserUtil.isLogin()) {
            firstLoadView?.loadSuccess()
            refreshLayout?.finishRefresh()
            LoginActivity.intentTo(context)
            fragmentManager?.fragments?.forEach {
                if (it is FindFragment) {
                    it.toLastPosition()
                    return
                }
            }
            return
        }
        // Load-more requests the current page and leaves page alone. The observer raises it on
        // success.
        if (isLoadMore) {
            vm?.getList(page)
            return
        }
        // A refresh always asks for page 1, then sets page to 2 right away, before the reply
        // arrives, so the next load-more asks for page 2.
        page = 1
        vm?.getList(1)
        page++
    }

    private fun setRecommendData(list : MutableList<BbsBean>?) {
        communityFragmentAdapter?.setList(list)

        // Extra data for a refreshed list starts at index 0.
        vm?.getListOtherData(list, 0)
    }

    private fun addRecommendData(list : MutableList<BbsBean>) {
        // The start index is taken before appending. With 20 rows and 10 new ones, start is 20,
        // the index of the first new row.
        val start = communityFragmentAdapter?.data?.size ?: 0
        communityFragmentAdapter?.addData(list)

        vm?.getListOtherData(list, start)
    }

    /**
     * 点赞
     */
    private fun praise(id : String, position : Int, source : String) {
        // Set again here even though the child-click handler already stored the same position.
        clickPosition = position
        loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
        vm?.praise(context, id, source)
    }

    /**
     * 关注、取消关注
     */
    private fun attention(uid: String?, sure: Boolean) {
        // Every row whose uid matches is updated, not only the clicked one, so all posts by one
        // author show the same follow state.
        communityFragmentAdapter?.let {
            if (it.data.isNullOrEmpty()) {
                return
            }

            for (data in it.data) {
                if (data != null && data.uid == uid) {
                    if (sure) {
                        data.is_attention = "1"
                    } else {
                        data.is_attention = "0"
                    }
                    // The row's own data index plus the header count gives its adapter position.
                    it.notifyItemChanged(it.getItemPosition(data) + it.headerLayoutCount)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Calls firstLoad with false on each resume, while initData calls it with no argument.
        firstLoadView?.firstLoad(false)
    }
}
