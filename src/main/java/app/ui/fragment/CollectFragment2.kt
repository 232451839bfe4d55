/*
 * Lists the user's collected forum posts with paging and pull-to-refresh, plus an edit mode in
 * which rows can be selected and deleted. The listener callback set up in loadData handles codes 0
 * to 3, which switch edit mode, toggle select-all and ask to delete. The fragment reports the
 * select-all and delete button states back through setCheckViewState and setDeleteViewState.
 * CommunityBbsViewModel supplies data: bbsList carries both refresh and load-more replies, and
 * cancelCollectResult reports deletion. Selection lives on each BbsBean's isSelect flag, and
 * several methods cast the host to PersonCollectActivity unchecked, so it must host this fragment.
 */
package app.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.activity.PersonCollectActivity
import com.pelsalix.rouge.activity.PostInfoActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.BbsBean
import app.adapter.CommunityAdapter2
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.ViewHelper
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.viewmodel.CommunityBbsViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener

class CollectFragment2 : BaseFragment(){

    private var adapter:CommunityAdapter2?=null
    private var viewModel: CommunityBbsViewModel?=null
    private var refreshLayout: SmartRefreshLayout?=null
    private var loadingDialog: LoadingDialog?=null
    private var dialog: Dialog?=null
    private var page=1
    /**
     * editMode of the host when it is a PersonCollectActivity, otherwise null; a value of 1 turns
     * on row selection.
     */
    private val collectMode:Int?
        get() = when(activity){
            is PersonCollectActivity ->(activity as PersonCollectActivity).editMode
            else -> null
        }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        return inflateLayout(R.layout.wy_include_refresh_recycler1,inflater,container,bundle)
    }

    override fun loadData() {

        loadingHelper= StateView(view?.findViewById(R.id.wy_include_refresh_recycler1_2), object : ResultCallback {
            override fun onResult(code: Int, message: String?, obj: Any?) {
                loadPageData(false)
            }
        })
        refreshLayout=view?.findViewById<SmartRefreshLayout>(R.id.wy_include_refresh_recycler1_0)?.apply {
            ViewHelper.setupRefreshHeader(this, 1)
            setOnRefreshListener {
                loadPageData(false)
            }
        }

        adapter=CommunityAdapter2().apply {
            loadMoreModule.loadMoreView = LoadMoreFooter()
            loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener{
                override fun onLoadMore() {
                    loadPageData(true)
                }
            })
            // cf_39 toggles the row's selection and cf_40 opens the post.
            addChildClickViewIds(R.id.wy_adapter_cf_39,R.id.wy_adapter_cf_40)
            setOnItemChildClickListener(object : OnItemChildClickListener{
                override fun onItemChildClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val item = baseAdapter.getItem(position)
                    if (item !is BbsBean){
                        return
                    }
                    when(view.id){
                        // Flips the row's flag, then pushes both the delete button state and the
                        // select-all state to the activity.
                        R.id.wy_adapter_cf_39 ->{
                            item.isSelect = !item.isSelect
                            adapter?.notifyItemChanged(position)
                            syncEditMode()
                            checkAllSelected()
                        }
                        R.id.wy_adapter_cf_40 ->{
                            if (!this@apply.isSelect){
                                PostInfoActivity.start(this@CollectFragment2.context, item.id,item.source)
                            }
                        }
                    }
                }
            })
        }
        // Starts in edit mode when the activity already has it on while the fragment loads.
        if (collectMode==1){
            adapter?.isSelect=true
        }

        view?.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)?.apply {
            layoutManager=LinearLayoutManager(context)
            adapter=this@CollectFragment2.adapter
        }

        ViewHelper.setEmptyStateWithIcon(adapter!!, R.drawable.wy_empty_3,"暂无收藏")

        // Codes: 0 leaves and 1 enters edit mode, 2 toggles select-all, 3 asks to delete the
        // selected rows.
        listener = (object :ResultCallback{
            override fun onResult(code: Int, message: String?, obj: Any?) {
                when(code){
                    0,1 ->{
                        adapter?.isSelect=code==1
                        adapter?.notifyDataSetChanged()
                    }
                    2 ->{
                        // Nothing to toggle on an empty list.
                        if (adapter?.data.isNullOrEmpty()){
                            return
                        }
                        // Example: with every row selected, checkAllSelected returns true, so
                        // select becomes false and all rows are cleared; otherwise every row
                        // becomes selected. The next line overrides the check state
                        // checkAllSelected has just reported.
                        val select = !checkAllSelected()
                        (activity as PersonCollectActivity).setCheckViewState(select)
                        adapter?.data?.forEach {
                            it?.isSelect=select
                        }
                        adapter?.notifyDataSetChanged()
                        syncEditMode()

                    }
                    3 ->{
                        if (hasSelected()){
                            confirmDelete()
                        }
                    }
                }

            }
        })
        viewModel=ViewModelProvider(this).get(CommunityBbsViewModel::class.java).apply {
            //帖子列表
            bbsList.observe(this@CollectFragment2, androidx.lifecycle.Observer {
               // The load-more module's loading flag tells a page append apart from a refresh or
               // first load.
               if (adapter?.loadMoreModule?.isLoading == true){
                    when (it.error_code) {
                        0 -> {
                            val list = it.data?.list
                            when {
                                list.isNullOrEmpty() -> adapter?.loadMoreModule?.loadMoreEnd()
                                else -> {
                                    // page advances only after a non-empty page, so a failed or
                                    // empty load-more keeps asking for the same page number.
                                    page++
                                    applyList(list)
                                    adapter?.loadMoreModule?.loadMoreComplete()
                                }
                            }
                        }
                        else -> adapter?.loadMoreModule?.loadMoreFail()
                    }
                }else{
                    // Refresh path: closes the pull header and any delete progress dialog, then
                    // replaces the rows and recomputes the activity's button states for the new
                    // data.
                    refreshLayout?.finishRefresh()
                    loadingDialog?.hide()
                    when (it.error_code) {
                        0 -> {
                            loadingHelper?.dismiss()
                            setListData(it.data?.list)
                            syncEditMode()
                            checkAllSelected()
                        }
                        else -> loadingHelper?.showRequestError()
                    }
                }

            })
            // Deletion reply: on success shows a toast and calls showContent(false); on any other
            // code only the progress dialog is hidden.
            cancelCollectResult.observe(this@CollectFragment2, androidx.lifecycle.Observer {
                loadingDialog?.hide()
                when(it.error_code){
                    0 ->{
                        ToastUtil.getLazyInstance().showLiked("删除")
                        loadingHelper?.showContent(false)
                    }
                }
            })
        }

        loadingHelper?.showContent()

    }

    /**
     * A refresh requests page 1 and leaves page at 2 for the next append; a load-more requests the
     * current page.
     */
    private fun loadPageData(isLoadMore: Boolean) {
        if (isLoadMore){
            viewModel?.loadBbsComments(page)
        }else{
            page =1
            viewModel?.loadBbsComments(page)
            page++
        }
    }

    private fun setListData(list: List<BbsBean>?) {
        adapter?.setList(list)
    }

    /**
     * Keeps select-all in place: if every loaded row is selected, the new page's rows are selected
     * before being appended, then the select-all state is recomputed.
     */
    private fun applyList(list: List<BbsBean>?) {
        if (checkAllSelected()) {
            list?.takeIf { it.isNotEmpty() }?.forEach { it?.isSelect = true }
        }
        adapter?.addData(list.orEmpty())
        checkAllSelected()
    }



    /**
     * The delete button is enabled when at least one row is selected.
     */
    private fun syncEditMode() {
        if (hasSelected()) {
            (activity as PersonCollectActivity).setDeleteViewState(true)
        } else {
            (activity as PersonCollectActivity).setDeleteViewState(false)
        }
    }

    /**是否选择*/
    private fun hasSelected():Boolean{
        // False when the adapter or its data is null or when no row is selected.
        return adapter?.data?.any { it?.isSelect==true } == true
    }

    /**是否全选*/
    private fun checkAllSelected(): Boolean {
        // Example: [selected, selected] gives true, [selected, not selected] gives false, and an
        // empty list gives false; a null row counts as selected. The result is also pushed to the
        // activity's check view.
        val checked = adapter?.data?.takeIf { it.isNotEmpty() }?.all { it?.isSelect ?: true}?:false
        (activity as PersonCollectActivity).setCheckViewState(checked)
        return checked
    }

    /**
     * Reached from code 3 only after hasSelected is true.
     */
    private fun confirmDelete() {
        dialog = DialogFactory.showTwoButtonDialog(dialog,context,"是否删除所选收藏","取消","确定",object :ResultCallback{
            override fun onResult(code: Int, message: String?, obj: Any?) {
                when(code){
                    1 ->{
                        loadingDialog= LoadingDialog.LoadingDialogFactory.create(loadingDialog,context)
                        // Button code 1 creates the progress dialog and passes the whole row list
                        // to cancelCollect; the result arrives through cancelCollectResult.
                        viewModel?.cancelCollect(loadingDialog,adapter?.data)
                    }
                }
                // Cleared after any button, so the next confirmDelete passes null as the previous
                // dialog.
                dialog=null
            }
        })
    }

    /**
     * Re-reads the host's edit mode whenever the fragment resumes and resyncs the delete and
     * select-all states with it.
     */
    override fun onResume() {
        super.onResume()
        adapter?.apply {
            isSelect = collectMode == 1
            notifyDataSetChanged()
        }
        syncEditMode()
        checkAllSelected()
    }

}
