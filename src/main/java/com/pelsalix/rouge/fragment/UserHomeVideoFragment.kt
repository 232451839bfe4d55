/*
 * Shows one user's videos in a staggered grid with pull-to-refresh and paging, and lets the user
 * open passed videos or act on rejected ones. createContentView reads uid and isMyself from the
 * arguments, then loadData wires the views, adapter, view models and bus subscription, and finally
 * calls firstLoad. Every list request goes through getData, and every response comes back through
 * the vm.data observer. That observer tells refresh from load-more by the adapter's isLoading
 * flag. Deletes start from dialogs, call vm.delete, and are finished by the data1 observer. The
 * RxBus subscription made in loadData is released in onDestroy.
 */
package com.pelsalix.rouge.fragment

import app.ui.fragment.BaseFragment
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.UserHomeActivity
import com.pelsalix.rouge.activity.VideoListActivity
import app.adapter.VideoResultAdapter
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import com.pelsalix.rouge.model.RxChangeStatusModel
import com.pelsalix.rouge.model.VideoListBean
import app.util.ResultCallback
import app.util.RxBus
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import app.viewmodel.PostUpdateViewModel
import com.pelsalix.rouge.vm.UserHomeVideoFragmentVM
import kotlin.properties.Delegates
import rx.Subscription

/**
 * 用户主页视频列表
 */
class UserHomeVideoFragment : BaseFragment() {

    /**
     * Adapter position of the last tapped item. The delete result observer removes the item at
     * this index, so it is set in clickItem before any delete menu opens.
     */
    private var clickPosition = 0
    private var deleteOrderDialog: Dialog? = null
    private var findNoticeVM: PostUpdateViewModel? = null
    private var loadingDialog: LoadingDialog? = null
    private var myAdapter: VideoResultAdapter? = null
    private var noPassDialog: Dialog? = null
    private var noPassMenuDialog: Dialog? = null
    /**
     * Next page to request. A refresh asks for page 1 and leaves this at 2, and each non-empty
     * load-more result adds one. For example, a refresh followed by two successful load-mores
     * leaves it at 4.
     */
    private var page = 1
    private var refreshLayout: SmartRefreshLayout? = null
    private var rxChangeStatus: Subscription? = null
    private lateinit var uid: String
    private var vm: UserHomeVideoFragmentVM? = null
    private var isMyself: Boolean by Delegates.notNull()

    companion object {
        // Packs uid and isMyself under the keys "uid" and "isMyself", which createContentView
        // reads back. A null uid is still put into the bundle.
        fun newInstance(uid: String?, isMyself: Boolean): UserHomeVideoFragment {
            val bundle = Bundle()
            bundle.putString("uid", uid)
            bundle.putBoolean("isMyself", isMyself)
            val fragment = UserHomeVideoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The beans are changed in place, so items loaded here reach clickItem with status "1" rather
     * than "0".
     */
    private fun addData(list: List<VideoListBean>) {//审核中的视频按已通过展示
        list?.forEach {
            if (it != null && it.status == "0") {
                it.status = "1"
            }
        }
        myAdapter?.addData(list)
    }

    /**
     * Records the position first, then branches on status. A passed video opens VideoListActivity
     * with "3" and the position as text, so position 5 passes "5".
     */
    private fun clickItem(item: VideoListBean, position: Int) {
        clickPosition = position
        when (item.status) {
            "0" -> {//审核中
                ToastUtil.getInstance().showAuditPending()
            }
            "2" -> {//未通过
                showUserHomeVideoMenu(item)
            }
            else -> {//通过
                VideoListActivity.launch(context, "3", position.toString(), uid = uid)
            }
        }
    }

    /**
     * The loading dialog is kept in a field so the data1 observer can dismiss it when the delete
     * result arrives.
     */
    private fun delete(id: String?) {
        loadingDialog = LoadingDialog.getOrCreate(loadingDialog, context)
        vm?.delete(loadingDialog, id)
    }

    /**
     * Load-more sends the current page without changing it. The page only advances when a
     * non-empty result comes back, so a failed load-more retries the same page. A refresh moves
     * page to 2 right away, before its result arrives.
     */
    private fun getData(isLoadMore: Boolean) {
        if (isLoadMore) {
            vm?.getList(isMyself, uid, page)
        } else {
            page = 1
            vm?.getList(isMyself, uid, page)
            page++
        }
    }

    private fun setData(list: List<VideoListBean>?) {//审核中的视频按已通过展示
        list?.forEach {
            if (it != null && it.status == "0") {
                it.status = "1"
            }
        }
        myAdapter?.setList(list)
    }

    /**
     * Callback type 1 means confirm. Any result clears the stored dialog reference.
     */
    private fun showDeleteDialog(id: String?) {
        deleteOrderDialog =
            DialogFactory.showCommonDialog(deleteOrderDialog,
                context,
                "是否删除该视频",
                "取消",
                "确定",
                object : ResultCallback {
                    override fun onResult(type: Int, msg: String?, any: Any?) {
                        if (type == 1) {//确定
                            delete(id)
                        }
                        deleteOrderDialog = null
                    }
                })
    }

    private fun showNoPassDialog(rejectReason: String?) {
        noPassDialog =
            DialogFactory.showRightButtonDialog(noPassDialog, context, rejectReason, "知道了", object : ResultCallback {
                override fun onResult(type: Int, msg: String?, any: Any?) {
                    noPassDialog = null
                }
            })
    }

    /**
     * The chosen menu entry arrives as its label text in msg, and only type 1 with a non-null msg
     * is acted on. The reference is cleared after every result.
     */
    private fun showUserHomeVideoMenu(item: VideoListBean) {
        noPassMenuDialog =
            DialogFactory.showUserHomeVideoMenu(noPassMenuDialog, context, object : ResultCallback {
                override fun onResult(type: Int, msg: String?, any: Any?) {
                    if (type == 1 && msg != null) {
                        when (msg) {
                            "未通过原因" -> {
                                showNoPassDialog(item.reject_reason)
                            }
                            "删除视频" -> {
                                showDeleteDialog(item.id)
                            }
                        }
                    }
                    noPassMenuDialog = null
                }
            })
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both values must be set here, before loadData. uid is lateinit and isMyself is
        // Delegates.notNull, so either would throw if read earlier.
        uid = Utils.getBundleString(arguments, "uid")
        isMyself = Utils.getBundleBoolean(arguments, "isMyself")
        return inflateLayout(
            R.layout.wy_fragment_user_home_video,
            inflater,
            container,
            savedInstanceState
        )
    }

    /**
     * The observers are registered before firstLoad at the end, so the first response is already
     * observed when it arrives.
     */
    override fun loadData() {
        //-------------------------------------------------------------------------------初始化视图
        refreshLayout = view?.findViewById<SmartRefreshLayout?>(R.id.wy_fragment_uhv_0)
            ?.also {
                ViewHelper.initRefreshLayout(it, 1)
                it.setOnRefreshListener {
                    getData(false)
                }
            }
        // The first-load view's callback starts a refresh, the same path pull-to-refresh uses.
        firstLoadView = FirstLoadView(view?.findViewById(R.id.wy_fragment_uhv_2), object : ResultCallback {
            override fun onResult(type: Int, msg: String?, any: Any?) {
                getData(false)
            }
        })
        myAdapter = VideoResultAdapter(true).apply {
            loadMoreModule.loadMoreView = MyBaseLoadMoreView()
            loadMoreModule.setOnLoadMoreListener {
                getData(true)
            }
            addChildClickViewIds(R.id.wy_adapter_uhvf_7)
            // Only the child view wy_adapter_uhvf_7 is registered. Tapping it on a rejected item
            // shows the reject reason directly and skips the menu.
            setOnItemChildClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as? VideoListBean ?: return@setOnItemChildClickListener
                if (view.id == R.id.wy_adapter_uhvf_7) {
                    when (item.status) {
                        "2" -> {//未通过
                            showNoPassDialog(item.reject_reason)
                        }
                    }
                }
            }
            setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as? VideoListBean ?: return@setOnItemClickListener
                clickItem(item, position)
            }
        }
        // Kept as a local so the data observer below can change its padding.
        val recyclerView = view?.findViewById<RecyclerView?>(R.id.wy_fragment_uhv_1)?.also {
            it.layoutManager = ViewHelper.getStaggeredLayoutManager()
            it.adapter = myAdapter
        }
        if (isMyself) {
            ViewHelper.setEmptyView(myAdapter, R.drawable.wy_empty_11, "暂无视频，快去上传视频吧")
        } else {
            ViewHelper.setEmptyView(myAdapter, R.drawable.wy_empty_11, "暂无视频")
        }
        //-------------------------------------------------------------------------------初始化实例
        vm = ViewModelProvider(this).get(UserHomeVideoFragmentVM::class.java).apply {
            data.observe(this@UserHomeVideoFragment, {
                // An empty page calls loadMoreEnd, which stops further paging. An error calls
                // loadMoreFail and leaves page unchanged.
                if (myAdapter?.loadMoreModule?.isLoading == true) {//加载更多
                    if (it.error_code == 0) {
                        val list = it.data?.list
                        if (list.isNullOrEmpty()) {//列表为空
                            myAdapter?.loadMoreModule?.loadMoreEnd()
                        } else {
                            page++
                            addData(list)
                            myAdapter?.loadMoreModule?.loadMoreComplete()
                        }
                    } else {
                        myAdapter?.loadMoreModule?.loadMoreFail()
                    }
                } else {//刷新
                    refreshLayout?.finishRefresh()
                    if (it.error_code == 0) {
                        firstLoadView?.loadSuccess()
                        setData(it.data?.list)
                        // With no items, the padding is zero so the empty view fills the width.
                        // Otherwise there is 12dp on the left and 7dp on the right.
                        if (myAdapter?.data.isNullOrEmpty()) {
                            recyclerView?.setPadding(0, 0, 0, 0)
                        } else {
                            recyclerView?.setPadding(Utils.dp2px(12F), 0, Utils.dp2px(7F), 0)
                        }
                        (activity as? UserHomeActivity)?.setVideoNumber(
                            it.data?.totalPlayNums,
                            it.data?.totalLikeNums
                        )
                    } else {
                        firstLoadView?.loadFail()
                    }
                }
            })
            // Delete result. The loading dialog is dismissed whether the delete succeeded or
            // failed, but the item is removed only on error_code 0.
            data1.observe(this@UserHomeVideoFragment, {
                loadingDialog?.dismiss()
                if (it.error_code == 0) {
                    ToastUtil.getInstance().showActionSuccess("删除")
                    myAdapter?.getItem(clickPosition)?.also { item ->
                        myAdapter?.remove(item)
                        //通知其他页面视频已删除
                        RxBus.getInstance().postStatusWithText("4", item.id)
                    }
                }
            })
        }
        findNoticeVM = ViewModelProvider(this).get(PostUpdateViewModel::class.java).apply {
            getPositionLiveData().observe(this@UserHomeVideoFragment, {
                // error_code is used here as an action code and data as the adapter position. A
                // null position falls back to 0.
                if (it.error_code == 1) {//1刷新当前item
                    myAdapter?.notifyItemChanged(it.data ?: 0)
                } else if (it.error_code == 2) {//2删除当前item
                    myAdapter?.removeAt(it.data ?: 0)
                }
            })
        }
        //-------------------------------------------------------------------------------初始化数据
        rxChangeStatus = RxBus.getInstance().subscribeTo(RxChangeStatusModel::class.java, {
            // Only type 6 changes are forwarded, and only when the list shows the user's own
            // videos.
            if (6 == it.type && isMyself) {
                findNoticeVM?.updateItemInList(it.type, it.id, it.sure, it.number, myAdapter)
            }
        })
        firstLoadView?.firstLoad()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the bus subscription made in loadData, so the bus no longer calls back into
        // this fragment once it is destroyed.
        RxBus.getInstance().unsubscribe(rxChangeStatus)
    }
}
