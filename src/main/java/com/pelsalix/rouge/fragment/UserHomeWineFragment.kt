/*
 * Shows one user's wine-review posts in a pull-to-refresh list that loads more pages on scroll,
 * and lets the viewer like, share, delete or re-edit a post depending on its review status.
 * getData asks UserHomePostFragmentVM for a page. The observer on its data decides from the
 * adapter's load-more flag whether the reply replaces the list or is appended to it. Like and
 * delete replies arrive on data1 and data3 and act on the row at clickPosition, so the click
 * handlers set that field before sending the request. Status events of types 8 and 9 from
 * RxBusUtil go to FindNoticeVM, whose result either redraws or removes a row.
 */
package com.pelsalix.rouge.fragment

import android.app.Dialog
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
import com.pelsalix.rouge.activity.SendPostActivity
import com.pelsalix.rouge.activity.UserHomeActivity
import com.pelsalix.rouge.adapter.CommunityFragmentAdapter
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.dialog.DialogUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.dialog.ShareDialog
import com.pelsalix.rouge.model.BbsBean
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.model.HotTopicBean
import com.pelsalix.rouge.model.RxChangeStatusModel
import com.pelsalix.rouge.model.SendPostM
import com.pelsalix.rouge.model.ShareM
import com.pelsalix.rouge.model.VideoListTopicNamesM
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.RxBusUtil
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.FindNoticeVM
import com.pelsalix.rouge.vm.UserHomePostFragmentVM
import kotlin.properties.Delegates
import rx.Subscription
import rx.functions.Action1

/**
 * 个人主页酒评
 */
class UserHomeWineFragment : BaseFragment() {
    private var refreshLayout: SmartRefreshLayout? = null
    private var myAdapter: CommunityFragmentAdapter? = null
    private var loadingDialog: LoadingDialog? = null
    private var deleteOrderDialog: Dialog? = null
    /**
     * These dialog fields are passed back into DialogUtil each time a dialog is shown, and each
     * dialog's callback sets its field back to null.
     */
    var noPassDialog: Dialog? = null
    var menuDialog: Dialog? = null
    var menuDialog1: Dialog? = null
    private var findNoticeVM: FindNoticeVM? = null
    private var rxChangeStatus: Subscription? = null
    var shareDialog: ShareDialog? = null

    /**
     * Number of the next page to request, not the last page loaded. After a refresh of page 1 it
     * is already 2.
     */
    private var page: Int = 1 //页数
    /**
     * Shared by the click handlers and the like and delete observers. A reply is applied to
     * whatever row this points at when the reply arrives.
     */
    var clickPosition: Int = 0//点击的item的position
    private var vm: UserHomePostFragmentVM? = null

    /**
     * Set in getLayoutView. Reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var uid: String
    /**
     * The notNull delegate throws IllegalStateException if this is read before getLayoutView
     * assigns it.
     */
    private var isMyself by Delegates.notNull<Boolean>() //false：查看别人的酒评，true：查看自己的酒评

    companion object {
        // Puts both values into the fragment's arguments Bundle so getLayoutView can read them
        // back. uid may be null here.
        fun newInstance(uid: String?, isMyself: Boolean): UserHomeWineFragment {
            val args = Bundle()
            args.putString("uid", uid)
            args.putBoolean("isMyself", isMyself)
            val fragment = UserHomeWineFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the RxBus subscription made at the end of initData, so events are no longer
        // forwarded after the fragment is destroyed.
        RxBusUtil.getInstance().unsubscribe(rxChangeStatus)
    }

    override fun getLayoutView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Read here because getLayoutView runs before initData, and initData's callbacks pass uid
        // and isMyself to getData.
        uid = Utils.getArgumentStringExtra(arguments, "uid")
        isMyself = Utils.getArgumentBooleanExtra(arguments, "isMyself")
        return inflaterView(
            R.layout.wy_fragment_user_home_post, inflater, container, savedInstanceState
        )
    }

    override fun initData() {
        refreshLayout = view?.findViewById(R.id.wy_fragment_uhp_0)
        refreshLayout?.apply {
            ViewUtil.initSmartRefreshLayout(this, 1)
            // Pull-to-refresh always reloads from page 1.
            setOnRefreshListener { getData(false) }
        }
        // The retry callback of the first-load view also reloads from page 1.
        firstLoadView = FirstLoadView(
            view?.findViewById(R.id.wy_fragment_uhp_2), object : OnMyListener {
                override fun back(type: Int, msg: String?, any: Any?) {
                    getData(false)
                }
            })
        myAdapter = CommunityFragmentAdapter(true)
        myAdapter?.loadMoreModule?.setLoadMoreView(MyBaseLoadMoreView())
        // Load-more requests the current value of page. The data observer raises page only when
        // that page comes back non-empty.
        myAdapter?.loadMoreModule?.setOnLoadMoreListener {
            getData(true)
        }
        myAdapter?.apply {
            addChildClickViewIds(R.id.wy_adapter_cf_17, R.id.wy_adapter_cf_12, R.id.wy_adapter_cf_16)
            // Each child view acts only for certain statuses: "1" for a published post and "2" for
            // a rejected one. Other statuses do nothing here.
            setOnItemChildClickListener { adapter, view, position ->
                clickPosition = position
                val item = adapter.getItem(position)
                if (item is BbsBean) {
                    when (view.id) {
                        R.id.wy_adapter_cf_12 -> {
                            // A like is sent only when the user is logged in and is_digg is "0".
                            // If is_digg is null, equals returns false, so no like is sent. A
                            // logged-out user is sent to login instead.
                            when (item.status) {
                                "1" -> {
                                    if (SPUserUtil.isLogin()) {
                                        if (item.`is_digg`.equals("0")) {
                                            praise(item.id, item.source)
                                        }
                                    } else {
                                        LoginActivity.intentTo(context)
                                    }
                                }
                            }
                        }
                        // This child view shows the reject reason, and only for rejected posts.
                        R.id.wy_adapter_cf_16,
                        -> {
                            when (item.status) {
                                "2" -> {
                                    noPassDialog = DialogUtil.showCommon1(
                                        noPassDialog, context, item.reject_reason, "知道了",
                                        object : OnMyListener {
                                            override fun back(type: Int, msg: String?, any: Any?) {
                                                noPassDialog = null
                                            }
                                        })
                                }
                            }
                        }

                        // The menu button opens the share/delete menu for published posts and the
                        // rejected-post menu for status "2". The two checks are exclusive, so only
                        // one menu opens.
                        R.id.wy_adapter_cf_17 -> {
                            when (item.status) {
                                "1" -> {
                                    menuDialog1 = DialogUtil.showUserHomePostMenu1(
                                        menuDialog1, context, object : OnMyListener {
                                            override fun back(type: Int, msg: String?, any: Any?) {
                                                // Only type 1 with a label counts as a choice. Any
                                                // other callback, such as a dismiss, still reaches
                                                // the line that clears menuDialog1.
                                                if (type == 1 && msg != null) {
                                                    when (msg) {
                                                        "分享帖子" -> {
                                                            shareDialog = ShareDialog.show(
                                                                shareDialog, activity, ShareM(
                                                                    "0",
                                                                    "1",
                                                                    item.title,
                                                                    item.content,
                                                                    item.share_link,
                                                                    item.share_img,
                                                                    null,
                                                                    null
                                                                )
                                                            )
                                                        }

                                                        "删除帖子" -> {
                                                            // Deletion is confirmed first. The reply is handled
                                                            // by the data3 observer using clickPosition, which
                                                            // was set when this row was clicked.
                                                            showDeleteDialog(item.id)
                                                        }
                                                    }
                                                }
                                                menuDialog1 = null
                                            }
                                        })
                                }
                            }
                            when (item.status) {
                                "2" -> {
                                    showUserHomePostMenu(item)
                                }
                            }
                        }
                    }
                }
            }
            // A tap on the row itself is routed by status in clickItem.
            setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position)
                if (item is BbsBean) {
                    clickItem(item, position)
                }
            }
        }
        view?.findViewById<RecyclerView>(R.id.wy_fragment_uhp_1)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = myAdapter
        }
        // Only the text of the empty view depends on whose reviews these are.
        if (isMyself) {
            ViewUtil.setEmptyView(myAdapter, R.drawable.wy_empty_11, "你还未发酒评，快去发酒评吧")
        } else {
            ViewUtil.setEmptyView(myAdapter, R.drawable.wy_empty_11, "暂无酒评")
        }
        vm = ViewModelProvider(this).get(UserHomePostFragmentVM::class.java)
        // If load-more is not running, the reply is treated as a first load or a refresh. A null
        // adapter also falls into this branch.
        vm?.data?.observe(this, Observer {
            if (myAdapter == null || myAdapter?.loadMoreModule?.isLoading == false) {
                refreshLayout?.finishRefresh()
                if (it.error_code == 0) {
                    firstLoadView?.loadSuccess()
                    // Replaces the whole list and sends total_diggnums to the host activity when
                    // it is a UserHomeActivity.
                    setData(it.data?.list)
                    (activity as? UserHomeActivity)?.setWineNumber(it.data?.total_diggnums)
                } else {
                    firstLoadView?.loadFail()
                }
            } else {
                if (it.error_code == 0) {
                    val list: List<BbsBean>? = it.data?.list
                    // An empty page ends load-more and leaves page unchanged. For example, after a
                    // refresh page is 2; loading page 2 with rows makes it 3; if page 3 comes back
                    // empty, load-more ends and page stays 3.
                    if (list.isNullOrEmpty()) {
                        myAdapter?.loadMoreModule?.loadMoreEnd()
                    } else {
                        page += 1
                        addData(list)
                        myAdapter?.loadMoreModule?.loadMoreComplete()
                    }
                } else {
                    // After a failed load-more page is not raised, so the next attempt asks for
                    // the same page.
                    myAdapter?.loadMoreModule?.loadMoreFail()
                }
            }
        })
        //点赞
        vm?.data1?.observe(this, Observer {
            // The loading dialog is closed whether or not the like succeeded.
            loadingDialog?.dismiss()
            if (it.error_code == 0) {
                ToastUtil.getInstance().showSubmit("点赞")
                // Updates the row the user clicked, through clickPosition.
                praiseOk(clickPosition)
            }
        })

        vm?.data3?.observe(this, Observer {
            loadingDialog?.dismiss()
            if (it.error_code == 0) {
                ToastUtil.getInstance().showSubmit("删除")
                // Removes the clicked row and broadcasts the deletion with type "6" and the post
                // id.
                val deleteItem = myAdapter?.getItem(clickPosition)
                deleteItem?.apply {
                    myAdapter?.remove(this)
                    RxBusUtil.getInstance().sendPostDelete("6", id)
                }
            }
        })

        findNoticeVM = ViewModelProvider(this).get(FindNoticeVM::class.java)
        findNoticeVM?.data?.observe(this, Observer {
            // error_code 1 redraws the row at the position in data, and 2 removes that row. A null
            // position falls back to row 0.
            if (it.error_code == 1) {
                myAdapter?.notifyItemChanged(it.data ?: 0)
            }

            if (it.error_code == 2) {
                myAdapter?.removeAt(it.data ?: 0)
            }
        })
        rxChangeStatus = RxBusUtil.getInstance().subscribeOnUi(
            RxChangeStatusModel::class.java, object : Action1<RxChangeStatusModel> {
                override fun call(message: RxChangeStatusModel?) {
                    val type = message?.type
                    // type is only 8 or 9 when message is non-null, so message can be used without
                    // a null check inside this block.
                    if (type == 8 || type == 9) {
                        message.apply {
                            findNoticeVM?.getParsePosition(
                                type, id, sure, number, myAdapter
                            )
                        }
                    }
                }
            })
        firstLoadView?.firstLoad()
    }

    /**
     * 分页获取数据，page等于1是刷新
     */
    private fun getData(isLoadMore: Boolean) {
        if (isLoadMore) {
            vm?.getList(isMyself, uid, page, "6")
        } else {
            // A refresh resets page to 1, sends the request, then raises page to 2 at once, before
            // the reply arrives. So page stays 2 even if the refresh fails.
            page = 1
            vm?.getList(isMyself, uid, page, "6")
            page += 1
        }
    }

    private fun setData(list: List<BbsBean>? = null) {
        // Posts with status "0" are changed to "1" in place before they are shown, so they display
        // and act like published posts.
        list?.forEach {
            if (it?.status == "0") {
                it.status = "1"
            }
        }
        // setList replaces the adapter's rows, and it is also given a null list as is.
        myAdapter?.setList(list)
    }

    private fun addData(list: List<BbsBean>?) {
        // Applies the same "0" to "1" change to each appended page before adding it after the
        // existing rows.
        list?.forEach {
            if (it?.status == "0") {
                it.status = "1"
            }
        }
        myAdapter?.addData(list)
    }

    /**
     * 审核中则提示，审核失败则弹出菜单，其余进入帖子详情
     */
    private fun clickItem(item: BbsBean, position: Int) {
        // Stores the position so a later delete started from the rejected-post menu removes this
        // row.
        clickPosition = position
        when (item.status) {
            "0" -> {
                ToastUtil.getInstance().showVetting()
            }

            "2" -> {
                showUserHomePostMenu(item)
            }

            else -> {
                // Any status other than "0" and "2" opens the post detail screen, with the id and
                // source of the post.
                PostInfoActivity.intentTo(context, item.id, item.source, "1")
            }
        }
    }

    //点赞
    fun praise(topic_model_id: String?, source: String?) {
        // The like result comes back on vm.data1, where the dialog is dismissed and praiseOk runs.
        loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
        vm?.praise(loadingDialog, topic_model_id, source)
    }

    //点赞成功
    private fun praiseOk(position: Int) {

        // Marks the row as liked and adds one to its count. For example, a diggnums of "12"
        // becomes "13". Utils.parseLong turns the string into a number first. The host activity's
        // total is then raised as well.
        myAdapter?.apply {
            getItem(position)?.apply {
                `is_digg` = "1"
                diggnums = (Utils.parseLong(diggnums) + 1).toString()
                notifyItemChanged(position)
            }
        }
        (activity as? UserHomeActivity)?.addWineNumber()
    }

    fun showDeleteDialog(topic_id: String?) {
        // Only a callback of type 1 (confirm) sends the delete. Any callback clears the dialog
        // field afterwards.
        deleteOrderDialog = DialogUtil.showCommon(
            deleteOrderDialog, context, "是否删除该帖子", "取消", "确定", object : OnMyListener {
                override fun back(type: Int, msg: String?, any: Any?) {
                    when (type) {
                        1 -> delete(topic_id)
                    }
                    deleteOrderDialog = null
                }
            })
    }

    private fun delete(topic_id: String?) {
        loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
        // The result is handled by the data3 observer.
        vm?.delete(loadingDialog, topic_id)
    }

    /**
     * 审核失败帖子的菜单
     */
    fun showUserHomePostMenu(item: BbsBean) {
        // The last argument, "6", is the same value used as the type in getData and in the delete
        // broadcast.
        menuDialog = DialogUtil.showUserHomePostMenu(
            menuDialog, context, object : OnMyListener {
                override fun back(type: Int, msg: String?, any: Any?) {
                    if (type == 1 && msg != null) {
                        when (msg) {
                            "驳回原因" -> {
                                noPassDialog = DialogUtil.showCommon1(
                                    noPassDialog,
                                    context,
                                    item.reject_reason,
                                    "知道了",
                                    object : OnMyListener {
                                        override fun back(type: Int, msg: String?, any: Any?) {
                                            noPassDialog = null
                                        }
                                    })
                            }

                            "重新编辑" -> {
                                // Rebuilds the post's media for the editor. A post with no
                                // video_url turns each comma-separated entry of type_data into an
                                // image. For example, "a.jpg,b.jpg" gives two images, each with
                                // source and path set to the entry. A post with a video gets a
                                // single video entry, and its type_data is ignored. If both fields
                                // are empty, the value stays null.
                                var choosePictureBean: ChoosePictureBean? = null
                                if (item.video_url.isNullOrEmpty()) {
                                    if (!item.type_data.isNullOrEmpty()) {
                                        val sourceList = item.type_data!!.split(",")
                                        if (sourceList.isNotEmpty()) {
                                            choosePictureBean = ChoosePictureBean(
                                                arrayListOf()
                                            )
                                            for (source in sourceList) {
                                                choosePictureBean.`images`.add(
                                                    ChoosePictureInfoBean(
                                                        source = source,
                                                        path = source,
                                                        isVideo = false,
                                                        status = 1
                                                    )
                                                )
                                            }
                                        }
                                    }
                                } else {
                                    choosePictureBean = ChoosePictureBean(arrayListOf())
                                    choosePictureBean.`images`.add(
                                        ChoosePictureInfoBean(
                                            source = item.video_url,
                                            path = item.video_url,
                                            isVideo = true,
                                            status = 1
                                        )
                                    )
                                }
                                // Topics are turned into HotTopicBean values built from each
                                // topic's id and title. An empty or missing topic list gives an
                                // empty list.
                                val topics =
                                    Utils.getNotNullList(item.topics) as List<VideoListTopicNamesM>?
                                val hotTopicList = arrayListOf<HotTopicBean>()
                                if (!topics.isNullOrEmpty()) {
                                    for (topic in topics) {
                                        hotTopicList.add(HotTopicBean(topic.id, topic.title))
                                    }
                                }
                                // Opens the post editor with the post's content, id, record_id,
                                // topics and media, so the rejected post is edited rather than
                                // created anew.
                                SendPostActivity.intentTo(
                                    context, SendPostM(
                                        1, item.content, item.id, item.record_id, hotTopicList, choosePictureBean
                                    )
                                )
                            }

                            "删除帖子" -> {
                                showDeleteDialog(item.id)
                            }
                        }
                    }
                    // Cleared after every callback, so the next showUserHomePostMenu call gets no
                    // stale dialog.
                    menuDialog = null
                }
            }, "6")
    }
}
