/*
 * Shows a paged, pull-to-refresh list of wine-review posts (BbsBean) with like and follow/unfollow
 * actions on each row. initData finds the views, sets up the adapter's listeners and observers on
 * three view models, then calls firstLoad. getData asks for pages, and the list observer uses the
 * adapter's load-more state to decide whether a result replaces or extends the list. clickPosition
 * links the click handlers to the like and follow result observers. A bus subscription for post
 * status changes is held until onDestroy releases it.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.activity.PostInfoActivity
import com.pelsalix.rouge.activity.UserHomeActivity
import com.pelsalix.rouge.adapter.CommunityFragmentAdapter
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BbsBean
import com.pelsalix.rouge.model.RxChangeStatusModel
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.RxBusUtil
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.FindNoticeVM
import com.pelsalix.rouge.vm.FindWineFragmentVM
import com.pelsalix.rouge.vm.UserHomeActivityVM
import rx.Subscription

class FindWineFragment : BaseFragment() {
    private var loadingDialog: LoadingDialog? = null
    /**
     * Next page to request: a refresh asks for page 1 and leaves this at 2, and each non-empty
     * load-more result adds one.
     */
    private var page = 1
    private var refreshLayout: SmartRefreshLayout? = null
    private var myAdapter: CommunityFragmentAdapter? = null
    private var vm: FindWineFragmentVM? = null

    private var userHomeActivityVM: UserHomeActivityVM? = null
    private var findNoticeVM: FindNoticeVM? = null

    /**
     * Kept only so onDestroy can unsubscribe it.
     */
    private var rxChangeStatus: Subscription? = null

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflaterView(R.layout.wy_include_refresh_recycler1, inflater, container, savedInstanceState)
    }

    override fun initData() {
        // All lookups go through the fragment's root view; if it is null, every later view lookup
        // gives null and the setup on those views is skipped.
        refreshLayout = view?.findViewById(R.id.wy_include_refresh_recycler1_0)
        refreshLayout?.apply {
            ViewUtil.initSmartRefreshLayout(this, 1)
            setOnRefreshListener { getData(false) }
        }
        // The retry callback reloads from page 1, the same as a pull-to-refresh.
        firstLoadView = FirstLoadView(view?.findViewById(R.id.wy_include_refresh_recycler1_2), object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                getData(false)
            }
        })
        //列表
        val recycleView: RecyclerView? = view?.findViewById(R.id.wy_include_refresh_recycler1_1)
        val adapter = CommunityFragmentAdapter(false, false, true)
        adapter.loadMoreModule.loadMoreView = MyBaseLoadMoreView()
        adapter.loadMoreModule.setOnLoadMoreListener { getData(true) }
        // Only these two child ids reach the child click listener below.
        adapter.addChildClickViewIds(R.id.wy_adapter_cf_12, R.id.wy_adapter_cf_22)
        // clickPosition is written before any check, so the like and follow result observers use
        // the row tapped last.
        adapter.setOnItemChildClickListener { a, view, position ->
            clickPosition = position
            val item = a.getItem(position)
            if (item !is BbsBean) return@setOnItemChildClickListener
            when (view.id) {
                R.id.wy_adapter_cf_12 -> {//点赞
                    // Liking needs status "1". setData and addData turn "0" into "1", so rows with
                    // any other status are blocked. A request is sent only when is_digg is "0",
                    // and logged-out users are sent to login instead.
                    if (item.status != "1") return@setOnItemChildClickListener
                    if (SPUserUtil.isLogin()) {
                        if (item.is_digg() == "0")
                            praise(item.id)
                    } else LoginActivity.intentTo(context)
                }
                R.id.wy_adapter_cf_22 -> {//关注
                    loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
                    // Whether this follows or unfollows depends on the row's current is_follow.
                    // The result comes back through data2 or data3 of userHomeActivityVM.
                    if (item.userinfo?.is_follow() == "1") userHomeActivityVM?.cancelAttention(
                        context,
                        loadingDialog,
                        item.uid
                    ) else {
                        userHomeActivityVM?.attention(context, loadingDialog, item.uid)
                    }
                }
            }
        }

        adapter.setOnItemClickListener { a, _, position ->
            val item = a.getItem(position)
            if (item !is BbsBean) return@setOnItemClickListener
            PostInfoActivity.intentTo(context, item.id, item.source, "1")
        }

        myAdapter = adapter

        recycleView?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        ViewUtil.setEmptyView(adapter, R.drawable.wy_empty_11, "暂无酒评")
        vm = ViewModelProvider(this).get(FindWineFragmentVM::class.java)
        vm?.apply {
            data.observe(this@FindWineFragment, {
                //数据返回
                when (myAdapter?.loadMoreModule?.isLoading) {
                    true -> {//加载更多
                        when (it.error_code) {
                            0 -> {
                                //0为成功，数据显示数据
                                val list = it.data?.list
                                //数据可能为空
                                if (list.isNullOrEmpty()) myAdapter?.loadMoreModule?.loadMoreEnd() else {
                                    page++
                                    addData(list)
                                    myAdapter?.loadMoreModule?.loadMoreComplete()
                                }
                            }
                            else -> myAdapter?.loadMoreModule?.loadMoreFail()
                        }
                    }
                    else -> {//首次加载
                        refreshLayout?.finishRefresh()
                        when (it.error_code) {
                            0 -> {
                                //0为成功，数据显示数据
                                firstLoadView?.loadSuccess()
                                // Replaces the whole list. The like total is passed on only when
                                // the host is UserHomeActivity.
                                setData(it.data?.list)
                                (activity as? UserHomeActivity)?.setWineNumber(it.data?.total_diggnums)
                            }
                            else -> firstLoadView?.loadFail()
                        }
                    }
                }
            })

            data1.observe(this@FindWineFragment, { bean ->
                loadingDialog?.dismiss()
                // The dialog is always dismissed first. A null error_code ends the handler, and a
                // non-zero code only dismisses the dialog.
                when (bean.error_code ?: return@observe) {
                    0 -> {
                        ToastUtil.getInstance().showSubmit("点赞")
                        praiseOk(clickPosition)
                    }
                }
            })
        }

        userHomeActivityVM = ViewModelProvider(this).get(UserHomeActivityVM::class.java)
        userHomeActivityVM?.apply {
            data2.observe(this@FindWineFragment, { bean ->
                loadingDialog?.dismiss()
                when (bean.error_code ?: return@observe) {
                    0 -> {
                        ToastUtil.getInstance().showSubmit("关注")
                        // The uid is read from the item at clickPosition at the time the result
                        // arrives.
                        myAdapter?.apply { attention(getItem(clickPosition)?.uid, true) }
                    }
                }
            })
            data3.observe(this@FindWineFragment, { bean ->
                loadingDialog?.dismiss()
                when (bean.error_code ?: return@observe) {
                    0 -> {
                        ToastUtil.getInstance().showSubmit("取消关注")
                        myAdapter?.apply { attention(getItem(clickPosition)?.uid, false) }
                    }
                }
            })
        }


        findNoticeVM = ViewModelProvider(this).get(FindNoticeVM::class.java)
        findNoticeVM?.apply {
            data.observe(this@FindWineFragment, Observer {
                // Code 1 redraws the row at the index in data, and code 2 removes it; a missing
                // index falls back to 0.
                when (it.error_code ?: return@Observer) {
                    1 ->
                        myAdapter?.notifyItemChanged(it.data ?: 0)
                    2 ->
                        myAdapter?.removeAt(it.data ?: 0)
                }
            })
        }

        rxChangeStatus = RxBusUtil.getInstance()
            .subscribeOnUi(RxChangeStatusModel::class.java, {
                when (it.type) {
                    // Only bus events of type 2 or 8 are passed on; findNoticeVM works out the
                    // affected row from myAdapter and answers through its data observer above.
                    2, 8 ->
                        findNoticeVM?.getParsePosition(it.type, it.id, it.sure, it.number, myAdapter)
                }
            })
        // Called after all observers and the bus subscription are registered.
        firstLoadView?.firstLoad()
    }

    /**
     * 点击的位置
     */
    private var clickPosition: Int = 0

    /**
     * 点赞
     */
    private fun praise(id: String?) {
        loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
        vm?.praise(loadingDialog, id)
    }

    /**
     * 点赞成功
     */
    private fun praiseOk(position: Int) {
        myAdapter?.apply {
            getItem(position)?.apply {
                set_digg("1")
                // diggnums is parsed and raised by one, for example "12" becomes "13". The new
                // count is then broadcast with type "6" and the post id.
                diggnums = "${Utils.parseLong(diggnums) + 1}"
                RxBusUtil.getInstance().sendPostLike("6", id, true, diggnums)
                myAdapter?.notifyItemChanged(position)
            }
        }
    }

    /**
     * 获取列表
     */
    private fun getData(isLoadMore: Boolean) {
        // A load-more uses the page already prepared. Its increment waits for a non-empty result
        // in the data observer.
        if (isLoadMore) vm?.getList(
            page
        )
        else {
            // A refresh restarts at page 1 and moves page to 2 at once, so the next load-more asks
            // for page 2.
            page = 1
            vm?.getList(
                page
            )
            page++
        }
    }

    /**
     * 第一次
     */
    private fun setData(list: List<BbsBean>? = null) {
        list?.apply {
            forEach {
                // Each "0" status becomes "1" so that the like action is allowed on these rows.
                if (it?.status == "0") it?.status = "1"
            }
        }
        myAdapter?.setList(list)
    }

    /**
     * 加载更多
     */
    private fun addData(list: List<BbsBean>) {
        list.apply {
            forEach {
                // Applies the same status change as setData to each appended page.
                if (it?.status == "0") it?.status = "1"
            }
        }
        myAdapter?.addData(list)
    }

    /**
     * 发出去
     */
    private fun attention(uid: String?, sure: Boolean) {
        // Sends the follow state for uid over the bus; sure is true for follow and false for
        // unfollow.
        RxBusUtil.getInstance().userFollow(uid, sure)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the bus subscription so its handler stops reaching this fragment's adapter and view
        // model.
        RxBusUtil.getInstance().unsubscribe(rxChangeStatus)
    }
}
