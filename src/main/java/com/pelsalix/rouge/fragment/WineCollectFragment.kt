/*
 * Shows a paged list of collected posts that the user can select and delete. initData wires the
 * first-load view, pull-to-refresh and the adapter's load-more to getData, which asks the view
 * model for a page. The data observer either appends a page, when load-more is in progress, or
 * replaces the whole list. The host PersonCollectActivity switches edit mode, select-all and
 * delete through listener type codes, and is told back whether delete and select-all should be
 * active. A successful deletion, observed on data1, triggers a fresh first load.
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
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.PersonCollectActivity
import com.pelsalix.rouge.activity.PostInfoActivity
import com.pelsalix.rouge.adapter.CommunityFragmentAdapter
import com.pelsalix.rouge.dialog.DialogUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BbsBean
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.WineCollectFragmentVM

/**
 * 收藏
 */
class WineCollectFragment : BaseFragment() {
    /**
     * Next page number to request: set to 2 right after a refresh request, and raised only when a
     * load-more returns a non-empty page.
     */
    private var page = 1 //页面
    private var vm: WineCollectFragmentVM? = null
    private var refreshLayout: SmartRefreshLayout? = null
    internal var myAdapter: CommunityFragmentAdapter? = null
    private var loadingDialog: LoadingDialog? = null
    private var deleteOrderDialog: Dialog? = null

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflaterView(
            R.layout.wy_include_refresh_recycler1,
            inflater, container, savedInstanceState
        )
    }

    override fun initData() {
        // The retry callback ignores its arguments and always reloads from the first page.
        val firstLoadView = FirstLoadView(
            view?.findViewById(R.id.wy_include_refresh_recycler1_2)
        ) { type, msg, any ->
            getData(false)
        }
        this@WineCollectFragment.firstLoadView = firstLoadView
        refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.wy_include_refresh_recycler1_0)
        refreshLayout?.let {
            ViewUtil.initSmartRefreshLayout(it, 1)
            it.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    getData(false)
                }
            })
        }
        myAdapter = CommunityFragmentAdapter()
        myAdapter?.let {
            it.loadMoreModule.loadMoreView = MyBaseLoadMoreView()
            // Load-more requests the current value of page; the data observer advances it.
            it.loadMoreModule.setOnLoadMoreListener(OnLoadMoreListener {
                getData(true)
            })
            // The first id toggles an item's selection; the second opens the post detail, but only
            // when the adapter is not in edit mode.
            it.addChildClickViewIds(R.id.wy_adapter_cf_39,
                R.id.wy_adapter_cf_40)
            it.setOnItemChildClickListener { adapter, view, position ->
                val data: Any? = adapter.data[position]
                if (data !is BbsBean)
                    return@setOnItemChildClickListener
                when(view.id){
                    R.id.wy_adapter_cf_39->{
                        data.isSelect = !data.isSelect
                        myAdapter?.notifyItemChanged(position)
                        // Both buttons are re-evaluated on every tap so the activity's delete and
                        // select-all state follows the selection.
                        checkCanDelete()
                        checkAllSelect()
                    }
                    R.id.wy_adapter_cf_40->{
                        if(!it.isEdit){
                            PostInfoActivity.intentTo(context,data.id,data.source)
                        }
                    }
                }
            }
            // A page status of 1 starts the adapter in edit mode; onResume recomputes this from
            // the same status.
            getPageStatus()?.let{status->
                if(status == 1){
                    it.isEdit = true
                }
            }
        }
        view?.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.setAdapter(myAdapter)
        }
        myAdapter?.let {
            ViewUtil.setEmptyView(
                it,
                R.drawable.wy_empty_3, "暂无收藏"
            )
        }
        // Type codes from the host: 0 leaves edit mode, 1 enters it, 2 toggles select-all, 3 asks
        // to delete the selection.
        setOnMyListener { type, msg, any ->
            when(type){
                0,1->{
                    myAdapter?.isEdit = type == 1
                    myAdapter?.notifyDataSetChanged()
                }
                2->{
                    if(myAdapter?.data.isNullOrEmpty())
                        return@setOnMyListener
                    // Inverts the current state, e.g. three items all selected gives isAll false
                    // and clears them all; checkAllSelect has already reported the old state,
                    // which changeSelectAll(isAll) then overrides.
                    val isAll = !checkAllSelect()
                    (activity as PersonCollectActivity).changeSelectAll(isAll)
                    myAdapter?.data?.let {list->
                        for (bean in list) {
                            bean?.let {
                                it.isSelect = isAll
                            }
                        }
                        myAdapter?.notifyDataSetChanged()
                    }
                    checkCanDelete()
                }
                3->{
                    // The confirm dialog is shown only if at least one item is selected.
                    if(canDelete()){
                        deleteData()
                    }
                }
            }
        }
        vm = ViewModelProvider(this)[WineCollectFragmentVM::class.java]
        // A load-more result is recognised by loadMoreModule.isLoading; otherwise the result is
        // treated as a refresh or first load. An error_code that is null or non-zero counts as
        // failure on both paths.
        vm!!.data.observe(this, Observer { orderBaseModel ->
            //加载更多
            myAdapter?.let { it->
                if (it.loadMoreModule.isLoading) {
                    //加载失败
                    if (orderBaseModel.error_code == null || orderBaseModel.error_code!! != 0) {
                        myAdapter?.loadMoreModule?.loadMoreFail()
                        return@Observer
                    }
                    // If list is null or empty, the load-more ends there, so no further pages are
                    // requested.
                    orderBaseModel.data?.list.let {
                        if (it.isNullOrEmpty()) {
                            myAdapter?.loadMoreModule?.loadMoreEnd()
                            return@Observer
                        }
                        // Because page only advances here, a failed or empty load-more leaves page
                        // unchanged, and the same page is requested on retry.
                        page++
                        addData(it)
                        myAdapter?.loadMoreModule?.loadMoreComplete()
                    }
                    return@Observer
                }
            }
            // The spinner and loading dialog are closed before the error check, so they also close
            // when the request fails.
            refreshLayout?.finishRefresh()
            loadingDialog?.dismiss()
            //网络请求失败
            if (orderBaseModel.error_code == null || orderBaseModel.error_code!! != 0) {
                firstLoadView?.loadFail()
                return@Observer
            }
            firstLoadView?.loadSuccess()
            setData(orderBaseModel?.data?.list)
            checkCanDelete()
            checkAllSelect()
        })
        // Result of delCollection: on failure the dialog is dismissed and nothing else changes; on
        // success a toast is shown and the list reloads from page one.
        vm!!.data1.observe(this, Observer { orderBaseModel ->
            loadingDialog?.dismiss()
            //网络请求失败
            if (orderBaseModel.error_code == null || orderBaseModel.error_code!! != 0) {
                return@Observer
            }
            ToastUtil.getInstance()
                .showSubmit("删除")
            firstLoadView?.firstLoad(false)
        })
        firstLoadView?.firstLoad()
    }

    /**
     * Edit mode and the button states are re-read from the activity each time the fragment
     * resumes.
     */
    override fun onResume() {
        super.onResume()
        myAdapter?.let {
            it.isEdit = getPageStatus() == 1
            it.notifyDataSetChanged()
        }
        checkCanDelete()
        checkAllSelect()
    }

    //删除数据
    private fun deleteData(){
        // The previous dialog reference is handed back to showCommon. Callback type 1 is the
        // confirm choice, and it passes the adapter's full list, not only the selected items. The
        // reference is cleared after any choice.
        deleteOrderDialog = DialogUtil.showCommon(
            deleteOrderDialog,
            context, "是否删除所选收藏", "取消",
            "确定", object : OnMyListener {
                override fun back(type: Int, msg: String?, any: Any?) {
                    if (type == 1) {
                        loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
                        vm?.delCollection(loadingDialog, myAdapter?.data)
                    }
                    deleteOrderDialog = null
                }
            })
        }

    //设置
    private fun setData(list:MutableList<BbsBean?>?){
        myAdapter?.setList(list)
    }
    //添加数据
    private fun addData(list:MutableList<BbsBean?>?){
        // If every shown item is selected, the new page is pre-selected so select-all stays on
        // across pages.
        if(checkAllSelect()){
            if(!list.isNullOrEmpty()){
                for(i in list){
                    i?.let {
                        it.isSelect = true
                    }
                }
            }
        }
        myAdapter?.addData(list)
        checkAllSelect()
    }

    //检测删除的选中状态
    internal fun checkCanDelete() {
        if (canDelete()) {
            (activity as PersonCollectActivity).changeDelete(true)
        } else {
            (activity as PersonCollectActivity).changeDelete(false)
        }
    }

    //检测全选按钮
    internal fun checkAllSelect():Boolean {
        // True only for a non-empty list whose non-null items are all selected, e.g. [selected,
        // unselected] gives false. return@let only leaves the lambda, so the loop continues, and
        // the result is also pushed to the activity.
        var isFlag = false
        val list = myAdapter?.data
        if (!list.isNullOrEmpty()) {
            isFlag = true
            for (shopCartDetail in list) {
                shopCartDetail?.let {
                    if (it.isSelect)
                        return@let
                    isFlag = false
                    return@let
                }
            }
        }
        (activity as PersonCollectActivity).changeSelectAll(isFlag)
        return isFlag
    }
    //是否有选中
    private fun canDelete(): Boolean {
        // Returns true at the first selected non-null item; an empty or null list gives false.
        var isFlag = false
        val list = myAdapter?.data
        if (list.isNullOrEmpty())
            return isFlag
        for (shopCartDetail in list) {
            shopCartDetail?.let {
                if (it.isSelect) {
                    isFlag = true
                    return isFlag
                }
            }
        }
        return isFlag
    }
    //获取数据
    private fun getData(isLoadMore: Boolean) {
        if (isLoadMore) {
            vm?.getList(page)
        } else {
            // A refresh requests page 1 and sets page to 2 straight away, before the response
            // arrives.
            page = 1
            vm?.getList(page)
            page++
        }
    }
    //获取页面状态
    private fun getPageStatus(): Int?{
        // Safe cast: returns null under a different host activity, whereas the other helpers use a
        // hard cast.
        return (activity as? PersonCollectActivity)?.pageStatus
    }
}
