package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CommunityAdapter2
import app.cache.UserPrefs
import app.dialog.LoadingDialog
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.RxBus
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.FindCommunityViewModel
import app.viewmodel.UserSocialViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.activity.PostInfoActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.UserHomeActivity
import com.pelsalix.rouge.activity.VideoListActivity
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.BbsBean
import com.pelsalix.rouge.model.FindCommunityFragmentM
import com.pelsalix.rouge.model.FindCommunityFragmentOtherBeanM

class FindCommunityFragment2 : BaseFragment() {


    private var adapter: CommunityAdapter2? = null
    private var viewModel: FindCommunityViewModel? = null
    private var attentionModel: UserSocialViewModel? = null
    private var loadingDialog: LoadingDialog? = null
    private var clickedPosition = 0
    private var page =1
    private var refreshLayout: SmartRefreshLayout? =null
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateLayout(R.layout.wy_fragment_find_community, inflater, container, savedInstanceState)
    }

    override fun loadData() {
        val drl = view?.findViewById<SmartRefreshLayout>(R.id.wy_include_ffc_0)
        drl?.let {
            ViewHelper.setupRefreshHeader(drl, 1)
            it.setOnRefreshListener({ refreshPosts(false) } )
        }
        refreshLayout = drl
        loadingHelper = StateView(view?.findViewById<View>(R.id.wy_include_ffc_2), object : ResultCallback {
            override fun onResult(code: Int, msg: String?, data: Any?) {
                refreshPosts(false)
            }
        })
        setupAdapter()
        val model = ViewModelProvider(this).get(UserSocialViewModel::class.java)
        model.followResultLiveData.observe(this,
            Observer<BaseModel<Any>> { result: BaseModel<Any> ->
                loadingDialog?.hide()
                if (result!!.error_code == 0) {
                    ToastUtil.getLazyInstance().showLiked("")
                    val adapter: BaseQuickAdapter<*, *>? = this.adapter
                    if (adapter != null) {
                        RxBus.getLazyInstance().postLikeStatus((adapter.getItem(clickedPosition) as BbsBean?)?.uid, true)
                        updateAttention((adapter.getItem(clickedPosition) as BbsBean?)?.uid, true)
                    }
                }
            })
        model.unfollowResultLiveData.observe(
            this, Observer<BaseModel<Any>> { result: BaseModel<Any> ->
                loadingDialog?.hide()
                if (result!!.error_code == 0) {
                    ToastUtil.getLazyInstance().showLiked("")
                    val adapter: BaseQuickAdapter<*, *>? = this.adapter
                    if (adapter != null) {
                        RxBus.getLazyInstance().postLikeStatus((adapter.getItem(clickedPosition) as BbsBean?)?.uid, false)
                        updateAttention((adapter.getItem(clickedPosition) as BbsBean?)?.uid, false)
                    }
                }
            })
        attentionModel = model
        viewModel = ViewModelProvider(this).get(FindCommunityViewModel::class.java)
        viewModel!!.communityData.observe(this, Observer<BaseModel<FindCommunityFragmentM>>{result: BaseModel<FindCommunityFragmentM> ->
            if (adapter != null && adapter!!.loadMoreModule != null && adapter!!.loadMoreModule.isLoading) {
                if (result!!.error_code == 0) {
                    val list = result.data?.list
                    if (list == null || list.isEmpty()) {
                        adapter?.loadMoreModule?.loadMoreEnd()
                    } else {
                        page +=1
                        appendBbsList(list)
                        adapter?.loadMoreModule?.loadMoreComplete()
                    }
                } else {
                    adapter?.loadMoreModule?.loadMoreFail()
                }
            } else {
                refreshLayout?.finishRefresh()
                if (result!!.error_code == 0) {
                    loadingHelper?.dismiss()
                    showBbsList(result!!.data?.list)
                } else {
                    loadingHelper?.showRequestError()
                }
            }})
        viewModel!!.likeResult.observe(this, Observer<BaseModel<Any>>{result: BaseModel<Any> ->
            loadingDialog?.hide()
            if (result!!.error_code == 0) {
                ToastUtil.getLazyInstance().showLiked("")
                val adapter: CommunityAdapter2? = adapter
                if (adapter != null) {
                    val bbs: BbsBean? = adapter.getItem(clickedPosition) as BbsBean?
                    if (bbs != null) {
                        bbs.is_digg = "1"
                        bbs.diggnums = (Utils.stringToLong(bbs.diggnums) + 1L).toString()
                        RxBus.getLazyInstance().postStatusWithFlag(bbs.source, bbs.id, true, bbs.diggnums)
                        adapter.notifyItemChanged(clickedPosition + adapter.headerLayoutCount)
                    }
                }
            }})
        viewModel!!.otherData.observe(this,  Observer<BaseModel<FindCommunityFragmentOtherBeanM>> { result: BaseModel<FindCommunityFragmentOtherBeanM> ->
            if (result!!.error_code == 0) {
                viewModel?.updateCommentStates(
                    adapter,
                    result!!.data?.list,
                    result!!.data?.start_index,
                    result!!.data?.end_index
                )
            }})
        loadingHelper?.showContent()
    }

    private fun setupAdapter() {
        val ca = CommunityAdapter2(false, true, true)
        ca.loadMoreModule.loadMoreView = LoadMoreFooter()
        ca.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore() {
                refreshPosts(true)
            }
        })
        ca.addChildClickViewIds(R.id.wy_adapter_cf_0, R.id.wy_adapter_cf_12, R.id.wy_adapter_cf_22)
        ca.setOnItemChildClickListener(object : OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>, view: View,
                position: Int
            ) {
                val itemVal = adapter.getItem(position)
                if (itemVal !is BbsBean) return
                clickedPosition = position
                when (view.id) {
                    R.id.wy_adapter_cf_0 -> if (itemVal.source == "6") {
                        UserHomeActivity.launch(context, itemVal.uid, 2)
                    } else {
                        UserHomeActivity.launch(context, itemVal.uid, 1)
                    }
                    R.id.wy_adapter_cf_22 -> {
                        loadingDialog = LoadingDialog.factory.obtain(loadingDialog, context)
                        if (itemVal.is_attention == "1") {
                            attentionModel?.unfollowUser(requireContext(), loadingDialog, itemVal.uid)
                        } else {
                            attentionModel?.followUser(requireContext(), loadingDialog, itemVal.uid)
                        }

                    }
                    R.id.wy_adapter_cf_12 -> if (UserPrefs.instance.isLogin()) {
                        if (itemVal.is_digg == "0") {
                            loadDetail(itemVal.id, position, itemVal.source)
                        }
                    } else {
                        LoginActivity.start(context)
                    }
                }
            }
        })
        ca.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val it = adapter.getItem(position)
                if (it !is BbsBean) return
                if (it.source == "4") {
                    VideoListActivity.launch(context, "", null, null, null, it.id)
                    return
                }
                PostInfoActivity.start(context, it!!.id, it!!.source)
            }
        })
        adapter = ca
        val treadList = view?.findViewById<RecyclerView>(R.id.wy_include_ffc_1)
        treadList?.let {
            it.layoutManager = LinearLayoutManager(treadList.context)
            it.adapter = adapter
        }
        ViewHelper.setEmptyView(adapter, R.drawable.wy_empty_2, "")
    }

    // Sends a like for the post shown at the given position
    private fun loadDetail(postId: String?, position: Int, source: String?) {
        clickedPosition = position
        loadingDialog = LoadingDialog.factory.obtain(loadingDialog, context)
        viewModel?.likePost(requireContext(), postId, source)
    }

    private fun showBbsList(list: List<BbsBean>?) {
        adapter?.setList(list)
        viewModel?.loadExtraFollowData(list, 0)
    }


    override fun onResume() {
        super.onResume()
        loadingHelper?.showContent(false)
    }

    private fun appendBbsList(list: List<BbsBean>) {
        val startIndex= adapter?.data?.size ?:0
        adapter?.addData(list)
        viewModel?.loadExtraFollowData(list, startIndex)
    }

    private fun updateAttention(userId: String?, attention: Boolean) {
        val adapter: CommunityAdapter2? = adapter
        if (adapter != null && !adapter.data.isNullOrEmpty()) {
            for (item in adapter.data) {
                if (item != null && item!!.uid == userId) {
                    if (attention) {
                        item!!.is_attention = "1"
                    } else {
                        item!!.is_attention = "0"
                    }
                    val position = adapter.getItemPosition(item)
                    adapter.notifyItemChanged(adapter.headerLayoutCount + position)
                }
            }
        }
    }

    fun refreshPosts(fromLoadMore: Boolean) {
        val logined = UserPrefs.instance.isLogin()
        if (!logined) {
            loadingHelper?.dismiss()
            refreshLayout?.finishRefresh()
            LoginActivity.start(context)
            val list = fragmentManager?.fragments
            list?.let {
                for (f in list!!) {
                    if (f is FindFragment) {
                        f.selectPendingIndex()
                        break
                    }
                }
            }
            return
        }
        if(fromLoadMore){
            viewModel?.loadFollowUsers(page)
        }else{
            page=1
            viewModel?.loadFollowUsers(page)
            page+=1
        }

    }


}
