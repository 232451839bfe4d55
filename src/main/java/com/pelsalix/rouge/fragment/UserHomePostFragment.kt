/*
 * Shows a user's posts in a paged pull-to-refresh list and handles praising, deleting, sharing and
 * re-editing them. getData sends page requests through UserHomePostFragmentVM. Each reply on its
 * data LiveData goes to the load-more branch while the adapter's load-more is running, and to the
 * refresh branch otherwise; page holds the next page to ask for. Praise and delete replies arrive
 * on data1 and data3 and act on the row stored in clickPosition, so that field must be set before
 * either request goes out. Status changes broadcast on RxBusUtil pass through FindNoticeVM, which
 * reports back a row to redraw or remove.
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
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.RxBusUtil
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.FindNoticeVM
import com.pelsalix.rouge.vm.UserHomePostFragmentVM
import rx.Subscription
import kotlin.properties.Delegates

class UserHomePostFragment : BaseFragment() {

    companion object {

        /**
         * Puts uid and isMyself into the arguments under the keys that getLayoutView reads back,
         * so a key renamed here must be renamed there too.
         */
        fun newInstance(uid: String?, isMyself: Boolean): UserHomePostFragment {
            val b = Bundle()
            b.putString("uid", uid)
            b.putBoolean("isMyself", isMyself)
            val f = UserHomePostFragment()
            f.arguments = b
            return f
        }
    }

    private lateinit var uid: String
    /**
     * Delegates.notNull throws if this is read before getLayoutView assigns it, so nothing that
     * reaches getData may run earlier.
     */
    private var isMyself by Delegates.notNull<Boolean>()
    private var refreshLayout: SmartRefreshLayout? = null
    private var vm: UserHomePostFragmentVM? = null
    private var myAdapter: CommunityFragmentAdapter? = null
    private var menuDialog: Dialog? = null
    /**
     * A refresh asks for page 1 and leaves this at 2. Each non-empty load-more reply adds one, so
     * a failed or empty load-more asks for the same page again next time.
     */
    private var page = 1
    /**
     * Set when a refresh is asked for during a load-more; the data observer clears it and starts
     * that refresh once the load-more reply has been handled.
     */
    private var pendingRefresh = false

    private fun getData(isLoadMore: Boolean) {
        if (isLoadMore) {
            // Load-more requests the current page without changing it; the increment waits for a
            // non-empty reply in the data observer.
            vm?.getList(isMyself, uid, page,null)
        } else if (myAdapter?.loadMoreModule?.isLoading == true) {
            // A refresh asked for while a load-more is pending waits for that load-more reply.
            pendingRefresh = true
        } else {
            // Example: after two successful load-mores page is 4. A refresh resets it to 1,
            // requests page 1 and leaves 2, so the next load-more continues right after the first
            // page.
            page = 1
            vm?.getList(isMyself, uid, page,null)
            page++
        }
    }

    /**
     * Rows with status "0" are handed to the adapter as status "1". setList replaces the whole
     * list, while addData below appends a load-more page with the same rewrite.
     */
    private fun setData(list: List<BbsBean>? = null) {
        list?.let {
            if (it.isNotEmpty()) {
                it.forEach {
                    if (it?.status == "0") {
                        it?.status = "1"
                    }
                }
            }
        }
        myAdapter?.setList(list)
    }

    private fun addData(list: List<BbsBean>?) {
        list?.let {
            if (it.isNotEmpty()) {
                it.forEach {
                    if (it?.status == "0") {
                        it?.status = "1"
                    }
                }
            }
        }
        myAdapter?.addData(list)
    }

    private fun clickItem(item: BbsBean, position: Int) {
        // Stores the row for later praise and delete replies, then chooses by status: "0" shows a
        // vetting toast, "2" opens the rejected-post menu, and any other status opens the post
        // detail screen.
        clickPosition = position
        when (item.status) {
            "0" -> {
                ToastUtil.getInstance().showVetting()
            }
            "2" -> {
                showUserHomePostMenu(item)
            }
            else -> {
                PostInfoActivity.intentTo(context, item.getId(), item.getSource(), "1")
            }
        }
    }

    /**
     * The row that data1 and data3 replies act on. It is overwritten by every row or child click,
     * and the replies use whatever value it holds when they arrive.
     */
    private var clickPosition = 0

    private fun praise(id: String, source: String) {
        loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
        vm?.praise(loadingDialog, id, source)
    }

    private fun praiseOk(position: Int) {
        // Marks the row praised and raises its count locally instead of reloading the list; for
        // example, diggnums "9" becomes "10".
        myAdapter?.let { adapter ->
            adapter.getItem(position)?.let {
                it.is_digg = "1"
                it.diggnums = (Utils.parseLong(it.diggnums) + 1).toString()
                adapter.notifyItemChanged(position)
            }
        }
        (activity as? UserHomeActivity)?.addPostNumber()
    }

    private var noPassDialog: Dialog? = null

    fun clickMenu(item: BbsBean, position: Int) {
        // Rows under review ("0") or rejected ("2") take the same path as a tap. Other rows get a
        // menu whose callback, with type 1, chooses delete or share by the returned label.
        when (item.status) {
            "2", "0" -> {
                clickItem(item, position)
            }
            else -> {
                menuDialog1 = DialogUtil.showUserHomePostMenu1(
                    menuDialog1,
                    context,
                    object : OnMyListener {
                        override fun back(type: Int, msg: String?, any: Any?) {
                            when (type) {
                                1 -> {
                                    when (msg) {
                                        "删除帖子" -> {
                                            showDeleteDialog(item.getId())
                                        }
                                        "分享帖子" -> {
                                            shareDialog = ShareDialog.show(
                                                shareDialog,
                                                activity,
                                                ShareM(
                                                    "0",
                                                    "1",
                                                    "酒云网社区",
                                                    item.getContent(),
                                                    item.share_link,
                                                    item.share_img
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                            // Cleared after any callback, so the next call hands DialogUtil a null
                            // dialog.
                            menuDialog1 = null
                        }
                    })
            }
        }
    }

    private var menuDialog1: Dialog? = null
    /**
     * Menu for rejected posts, chosen by the returned label: delete the post, show reject_reason
     * in a dialog, or reopen the post in SendPostActivity for editing.
     */
    private fun showUserHomePostMenu(item: BbsBean) {
        menuDialog = DialogUtil.showUserHomePostMenu(
            menuDialog,
            context,
            object : OnMyListener {
                override fun back(type: Int, msg: String?, any: Any?) {
                    when (type) {
                        1 -> {
                            when (msg) {
                                "删除帖子" -> {
                                    showDeleteDialog(item.getId())
                                }
                                "驳回原因" -> {
                                    noPassDialog =
                                        DialogUtil.showCommon1(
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
                                    // Media for the editor. A non-empty video_url gives one entry
                                    // with the eighth argument true. Otherwise each
                                    // comma-separated path in type_data gives one entry with it
                                    // false, and an empty type_data gives null.
                                    val p: ChoosePictureBean?
                                    if (item.video_url.isNullOrEmpty()) {
                                        if (item.type_data.isNullOrEmpty()) {
                                            p = null
                                        } else {
                                            // Example: "a.jpg,b.jpg" yields two entries, each path
                                            // passed as both the fourth and the fifth argument.
                                            val paths = item.type_data.split(",")
                                            if (paths.isNotEmpty()) {
                                                val images = mutableListOf<ChoosePictureInfoBean>()
                                                p = ChoosePictureBean(images)
                                                paths.forEach {
                                                    images.add(
                                                        ChoosePictureInfoBean(
                                                            false,
                                                            false,
                                                            null,
                                                            it,
                                                            it,
                                                            0,
                                                            0,
                                                            false,
                                                            0L,
                                                            1
                                                        )
                                                    )
                                                }
                                            } else {
                                                p = null
                                            }
                                        }
                                    } else {
                                        val images = mutableListOf<ChoosePictureInfoBean>()
                                        p = ChoosePictureBean(images)
                                        images.add(
                                            ChoosePictureInfoBean(
                                                false,
                                                false,
                                                null,
                                                item.video_url,
                                                item.video_url,
                                                0,
                                                0,
                                                true,
                                                0L,
                                                1
                                            )
                                        )
                                    }
                                    // Only each topic's id and title reach the editor, as
                                    // HotTopicBean values.
                                    val topics = Utils.getNotNullList(item.topics)
                                    val hotTopics = mutableListOf<HotTopicBean>()
                                    topics?.let {
                                        if (it.isNotEmpty()) {
                                            it.forEach { j ->
                                                hotTopics.add(HotTopicBean(j.id, j.title))
                                            }
                                        }
                                    }
                                    // SendPostM carries the post id and record_id along with
                                    // content, topics and the media built above.
                                    SendPostActivity.intentTo(
                                        context,
                                        SendPostM(
                                            1,
                                            item.getContent(),
                                            item.id,
                                            item.record_id,hotTopics,
                                            p
                                        )
                                    )
                                }
                            }
                        }
                    }
                    menuDialog = null
                }
            })
    }

    private var deleteOrderDialog: Dialog? = null
    internal fun showDeleteDialog(id: String) {
        // Asks for confirmation. A callback with type 1 starts the delete, and any callback clears
        // the field.
        deleteOrderDialog = DialogUtil.showCommon(
            deleteOrderDialog,
            context,
            "是否删除该帖子",
            "取消",
            "确定",
            object : OnMyListener {
                override fun back(type: Int, msg: String?, any: Any?) {
                    when (type) {
                        1 -> {
                            delete(id)
                        }
                    }
                    deleteOrderDialog = null
                }
            })
    }

    private var shareDialog: ShareDialog? = null

    private fun delete(id:String){
        // The reply arrives on data3, which removes the row at clickPosition and not a row looked
        // up by id.
        loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
        vm?.delete(loadingDialog, id)
    }

    private var loadingDialog: LoadingDialog? = null

    internal fun clickParse(item: BbsBean, position: Int) {
        // Praise goes out only for a logged-in user on a row whose is_digg is "0". An already
        // praised row is ignored, and a logged-out user is sent to LoginActivity.
        when (item.status) {
            "2", "0" -> {
                clickItem(item, position)
            }
            else -> {
                if (SPUserUtil.isLogin()) {
                    if (item.is_digg == "0") {
                        praise(item.id, item.getSource())
                    }
                } else {
                    LoginActivity.intentTo(context)
                }
            }
        }
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The arguments are read here because initData, which runs later, depends on uid and
        // isMyself being set.
        uid = Utils.getArgumentStringExtra(arguments, "uid")
        isMyself = Utils.getArgumentBooleanExtra(arguments, "isMyself")
        return inflaterView(
            R.layout.wy_fragment_user_home_post,
            inflater,
            container,
            savedInstanceState
        )
    }

    private var findNoticeVM: FindNoticeVM? = null
    override fun initData() {
        refreshLayout = view?.findViewById(R.id.wy_fragment_uhp_0)
        refreshLayout?.let {
            ViewUtil.initSmartRefreshLayout(it, 1)
            // Pull-to-refresh and the first-load view's retry callback both reload from page 1.
            it.setOnRefreshListener { getData(false) }
        }
        firstLoadView = FirstLoadView(view?.findViewById(R.id.wy_fragment_uhp_2),
            object : OnMyListener {
                override fun back(type: Int, msg: String?, any: Any?) {
                    getData(false)
                }
            })
        myAdapter = CommunityFragmentAdapter(true).apply {
            loadMoreModule.loadMoreView = MyBaseLoadMoreView()
            // Reaching the end of the list calls getData(true); the data observer then finishes,
            // fails or ends this load-more.
            loadMoreModule.setOnLoadMoreListener { getData(true) }

            // Child clicks: wy_adapter_cf_12 goes to clickParse, wy_adapter_cf_16 shows the reject
            // reason, and wy_adapter_cf_17 goes to clickMenu.
            addChildClickViewIds(R.id.wy_adapter_cf_17, R.id.wy_adapter_cf_12, R.id.wy_adapter_cf_16)
            // clickPosition is set before dispatch, so a praise reply updates the row just
            // clicked.
            setOnItemChildClickListener { adapter, view, i ->
                clickPosition = i
                (adapter.getItem(i) as? BbsBean)?.let {
                    when (view.id) {
                        R.id.wy_adapter_cf_12 -> {
                            clickParse(it, i)
                        }
                        R.id.wy_adapter_cf_16 -> {
                            // The reject reason is shown only for rejected rows; taps on this view
                            // do nothing for other statuses.
                            if (it.status == "2") {
                                noPassDialog =
                                    DialogUtil.showCommon1(
                                        noPassDialog,
                                        this@UserHomePostFragment.context,
                                        it.reject_reason,
                                        "知道了",
                                        object : OnMyListener {
                                            override fun back(type: Int, msg: String?, any: Any?) {
                                                noPassDialog = null
                                            }
                                        })
                            }
                        }
                        R.id.wy_adapter_cf_17 -> {
                            clickMenu(it, i)
                        }
                    }
                }
            }
            // Whole-row taps act only on BbsBean items.
            setOnItemClickListener { adapter, view, i ->
                adapter.getItem(i).let {
                    when (it) {
                        is BbsBean -> {
                            clickItem(it, i)
                        }
                    }
                }
            }
        }

        view?.findViewById<RecyclerView>(R.id.wy_fragment_uhp_1)?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = myAdapter
        }
        // The empty-list message depends on whether the list shows the viewer's own posts.
        if (isMyself) {
            ViewUtil.setEmptyView(
                myAdapter,
                R.drawable.wy_empty_11,
                "你还未发帖，快去发帖吧"
            )
        } else {
            ViewUtil.setEmptyView(
                myAdapter,
                R.drawable.wy_empty_11,
                "暂无帖子"
            )
        }

        vm = ViewModelProvider(this).get(UserHomePostFragmentVM::class.java).apply {
            // A reply counts as a load-more reply while the adapter's load-more is running.
            // Otherwise it is handled as a refresh or first load, further down.
            data.observe(this@UserHomePostFragment, Observer {
                myAdapter?.let { adapter ->
                    val loadMoreModule = adapter.loadMoreModule
                    if (loadMoreModule != null && loadMoreModule.isLoading) {
                        // A refresh that waited for this reply goes out once it is handled.
                        if (pendingRefresh) {
                            pendingRefresh = false
                            // Posted rather than called, so the refresh starts after this observer
                            // has finished the load-more handling below. Called now, getData would
                            // again see a load-more in progress and only set the flag again.
                            refreshLayout?.post { getData(false) }
                        }
                        if (it.error_code != 0) {
                            // On failure page stays unchanged, so a retried load-more asks for the
                            // same page.
                            myAdapter?.loadMoreModule?.loadMoreFail()
                            return@Observer
                        }
                        val l = it.data?.list
                        if (l.isNullOrEmpty()) {
                            // An empty or missing list ends paging without advancing page.
                            myAdapter?.loadMoreModule?.loadMoreEnd(false)
                            return@Observer
                        }
                        page++
                        addData(l)
                        myAdapter?.loadMoreModule?.loadMoreComplete()
                        return@Observer
                    }
                }
                // Refresh branch: stops the pull indicator. On failure it shows the first-load
                // failure state; on success it replaces the list and passes total_diggnums to
                // UserHomeActivity.
                refreshLayout?.finishRefresh()
                if (it?.error_code != 0) {
                    firstLoadView?.loadFail()
                } else {
                    firstLoadView?.loadSuccess()
                    setData(it.data?.list)
                    if (activity is UserHomeActivity) {
                        (activity as UserHomeActivity).setPostNumber(it.data?.total_diggnums)
                    }
                }
            })
            data1.observe(this@UserHomePostFragment,Observer{
                // Praise reply. The loading dialog closes either way, and only error_code 0
                // updates the row at clickPosition.
                loadingDialog?.dismiss()
                if (it?.error_code == 0) {
                    ToastUtil.getInstance().showSubmit("点赞")
                    praiseOk(clickPosition)
                }
            })
            data3.observe(this@UserHomePostFragment,Observer{
                loadingDialog?.dismiss()
                // Delete reply. On error_code 0 it removes the row at clickPosition and broadcasts
                // its id on RxBusUtil with type "2".
                if (it?.error_code == 0) {
                    ToastUtil.getInstance().showSubmit("删除")
                    myAdapter?.let { adapter ->
                        val item = adapter.getItem(clickPosition) as? BbsBean
                        item?.let { i ->
                            adapter.remove(i)
                            RxBusUtil.getInstance().sendPostDelete("2", i.getId())
                        }
                    }
                }
            })
        }

        findNoticeVM = ViewModelProvider(this).get(FindNoticeVM::class.java).apply {
            data.observe(this@UserHomePostFragment, Observer {
                // FindNoticeVM answers with error_code 1 to redraw the row at position data, or 2
                // to remove it; a null position falls back to row 0.
                when (it?.error_code) {
                    1 -> {
                        myAdapter?.notifyItemChanged(it.data?:0)
                    }
                    2 -> {
                        myAdapter?.removeAt(it.data?:0)
                    }
                }
            })
        }

        // Only change types 1 and 7 are passed to FindNoticeVM together with the adapter; the
        // outcome comes back through the findNoticeVM observer above.
        rxChangeStatus = RxBusUtil.getInstance()
            .subscribeOnUi(RxChangeStatusModel::class.java, object : rx.functions.Action1<RxChangeStatusModel> {
                override fun call(t: RxChangeStatusModel) {
                    when (t.type) {
                        1, 7 -> {
                            findNoticeVM?.getParsePosition(t.type, t.id, t.sure, t.number, myAdapter)
                        }
                    }
                }
            })

        // Runs last, after the adapter, the observers and the RxBus subscription have been set up.
        firstLoadView?.firstLoad()
    }

    private var rxChangeStatus: Subscription? = null

    override fun onDestroy() {
        super.onDestroy()
        // Ends the RxBus subscription opened in initData, so its callback stops reaching this
        // fragment's adapter.
        RxBusUtil.getInstance().unsubscribe(rxChangeStatus)
    }
}
