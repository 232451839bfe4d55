/*
 * Shows the host activity's collected items as a paged, pull-to-refresh list where rows can be
 * selected and deleted. Refresh and load-more both go through getData, which asks the view model
 * for a page. Each result from the view model's data LiveData takes the load-more path if the
 * adapter is mid-load, otherwise the refresh path. Selection lives in each bean's isSelect flag,
 * and after each change checkCanDelete and checkAllSelect push the delete and select-all states to
 * PersonCollectActivity. The activity drives edit mode, select-all and delete through the listener
 * registered with setOnMyListener.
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.PersonCollectActivity
import com.pelsalix.rouge.adapter.WinemellCollectFragmentAdapter
import com.pelsalix.rouge.dialog.DialogUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.AllSearchWinesmellBean
import com.pelsalix.rouge.model.AllSearchWinesmellM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.utils.IntentToUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.WinesmellCollectFragmentVM

class WinesmellCollectFragment: BaseFragment() {
    /**
     * Used by the click and observer callbacks; assigned only after the adapter is fully
     * configured.
     */
    internal var myAdapter: WinemellCollectFragmentAdapter? = null
    private var refreshLayout: SmartRefreshLayout? = null

    private var vm: WinesmellCollectFragmentVM? = null

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflaterView(
            R.layout.wy_include_refresh_recycler1,
            inflater,
            container,
            savedInstanceState
        )
    }

    override fun initData() {
        // Retrying after a failed first load restarts from page 1.
        firstLoadView = FirstLoadView(view?.findViewById(R.id.wy_include_refresh_recycler1_2), object :OnMyListener{
            override fun back(type: Int, msg: String?, any: Any?) {
                getData(false)
            }
        })

        val wy_include_refresh_recycler1_0 = view?.findViewById<SmartRefreshLayout>(R.id.wy_include_refresh_recycler1_0)
        wy_include_refresh_recycler1_0?.apply {
            ViewUtil.initSmartRefreshLayout(this, 1)

            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    // Pull-to-refresh discards paging and reloads from page 1.
                    getData(false)
                }
            })
        }
        refreshLayout = wy_include_refresh_recycler1_0

        val wy_include_refresh_recycler1_1 = view?.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)

        val adapter = WinemellCollectFragmentAdapter()
        adapter.loadMoreModule.apply {
            setLoadMoreView(MyBaseLoadMoreView())
            setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    // Requests the current value of page; the observer advances page only after a
                    // non-empty page arrives.
                    getData(true)
                }
            })
        }
        // Only these two child views are routed to the listener below.
        adapter.addChildClickViewIds(R.id.wy_adapter_wcf_0, R.id.wy_adapter_wcf_1)
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                quickAdapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // Null items are ignored.
                val item = quickAdapter.getItem(position) as AllSearchWinesmellBean?
                item?.apply {
                    when (view.id) {
                        R.id.wy_adapter_wcf_0 -> {
                            // Toggling one row re-evaluates both the delete button and the
                            // select-all state, since either may flip.
                            item.isSelect = !item.isSelect
                            myAdapter?.notifyItemChanged(position)

                            checkCanDelete()

                            checkAllSelect()
                        }
                        R.id.wy_adapter_wcf_1 -> {
                            // Outside edit mode the row opens the item by its id; in edit mode the
                            // tap does nothing.
                            if(!adapter.isEdit){
                                IntentToUtil.intentWeb6(context, item.id)
                            }
                        }
                    }
                }
            }
        })

        // A page status of 1 means edit mode, the same meaning as listener type 1 below.
        getPageStatus()?.let {
            if (it == 1) {
                adapter.isEdit = true
            }
        }

        this.myAdapter = adapter

        wy_include_refresh_recycler1_1?.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = myAdapter
        }

        ViewUtil.setEmptyView(myAdapter, R.drawable.wy_empty_3, "暂无收藏")
        setOnMyListener(object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                when(type) {
                    0, 1 -> {//普通或者编辑1
                        // Type 0 leaves edit mode and type 1 enters it; every row changes, so the
                        // whole list is redrawn.
                        myAdapter?.isEdit = type == 1
                        myAdapter?.notifyDataSetChanged()
                    }
                    3 -> {//删除
                        if(canDelete()){
                            deleteData()
                        }
                    }
                    2 -> {//全选
                        val list = myAdapter?.data
                        if(list != null && list.isNotEmpty()){
                            // Inverts the current state: if any row is unselected, all become
                            // selected, otherwise all are cleared. Example: 3 rows with 2 selected
                            // gives checkAllSelect false, so select is true and all 3 become
                            // selected.
                            val select = !checkAllSelect()
                            (activity as PersonCollectActivity)?.changeSelectAll(select)

                            myAdapter?.data?.forEach { data ->
                                data?.isSelect = select
                            }
                            myAdapter?.notifyDataSetChanged()

                            checkCanDelete()
                        }
                    }
                }
            }
        })

        val vm_tmp = ViewModelProvider(this).get(WinesmellCollectFragmentVM::class.java)
        vm_tmp.data.observe(this, object : Observer<BaseModel<AllSearchWinesmellM>> {
            override fun onChanged(it: BaseModel<AllSearchWinesmellM>) {
                //上拉加载
                if (myAdapter?.loadMoreModule?.isLoading == true) {//当前是加载中
                    // error_code 0 is success; an empty page ends loading more, while any other
                    // error lets the user retry the same page.
                    if (it.error_code == 0) {
                        val list = it.data?.list
                        if(list == null || list.isEmpty()){
                            myAdapter?.loadMoreModule?.loadMoreEnd()
                        }else{
                            // Example: refresh asks for page 1 and leaves page at 2; the first
                            // load-more asks for 2 and, if rows come back, page becomes 3.
                            page++

                            addData(list)

                            myAdapter?.loadMoreModule?.loadMoreComplete()
                        }
                    } else {
                        myAdapter?.loadMoreModule?.loadMoreFail()
                    }

                    // Load-more results must not stop the refresh indicator or replace the list.
                    return
                }

                // On the refresh path the indicator and loading dialog are closed whether the
                // request succeeded or not.
                refreshLayout?.finishRefresh()
                loadingDialog?.dismiss()

                if (it.error_code == 0) {
                    firstLoadView?.loadSuccess()

                    // Replaces every row, so selections reflect only what the new beans carry.
                    setData(it.data?.list)

                    checkCanDelete()

                    checkAllSelect()
                }else{
                    firstLoadView?.loadFail()
                }
            }
        })

        vm_tmp.data1.observe(this, object : Observer<BaseModel<Any>> {
            override fun onChanged(it: BaseModel<Any>) {
                // data1 carries the result of a delete request.
                loadingDialog?.dismiss()

                if (it.error_code == 0) {
                    ToastUtil.getInstance().showSubmit("删除")

                    //刷新当前页
                    firstLoadView?.firstLoad(false)
                }
            }
        })
        vm = vm_tmp

        // Starts the first load once the view model and both observers are set up.
        firstLoadView?.firstLoad()
    }

    override fun onResume() {
        super.onResume()

        myAdapter?.apply {
            // Re-reads edit mode from the host, since it may have changed while this fragment was
            // not resumed.
            isEdit = (getPageStatus() == 1)
            notifyDataSetChanged()
        }

        checkCanDelete()
        checkAllSelect()
    }

    internal fun checkCanDelete(){
        if(canDelete()){
            (activity as PersonCollectActivity).changeDelete(true)
        }else{
            (activity as PersonCollectActivity).changeDelete(false)
        }
    }

    private var page = 1
    private fun getData(
        isLoadMore: Boolean
    ){
        // Load-more requests page as it stands; refresh resets it below.
        if (isLoadMore) {
            //加载下一页
            vm?.getList(page)
        } else {
            //刷新
            page = 1
            // The first page is requested and page is then advanced straight away, so the next
            // load-more asks for page 2.
            vm?.getList(page)
            page++
        }
    }

    private fun getPageStatus(): Int? {
        // Returns null when the host is not PersonCollectActivity, in which case edit mode is
        // never turned on.
        return (activity as? PersonCollectActivity)?.pageStatus
    }

    private var loadingDialog: LoadingDialog? = null

    private var deleteOrderDialog: Dialog? = null
    private fun deleteData(){
        // Asks for confirmation before anything is sent.
        deleteOrderDialog = DialogUtil.showCommon(deleteOrderDialog, context, "是否删除所选收藏", "取消", "确定",
            object : OnMyListener {
                override fun back(type: Int, msg: String?, any: Any?) {
                    when (type) {
                        1 -> {//确定删除
                            loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
                            // Passes the whole adapter list, not only the selected rows, along
                            // with the loading dialog.
                            vm?.delCollection(loadingDialog, myAdapter?.data)
                        }
                    }

                    // Cleared after any choice, so the next delete request starts from a null
                    // dialog.
                    deleteOrderDialog = null
                }
            })
    }

    /**
     * True as soon as one row is selected; a null or empty list gives false.
     */
    private fun canDelete(): Boolean{
        var can = false
        val list = myAdapter?.data
        if(list != null && list.isNotEmpty()){
            for (data in list) {
                if(data?.isSelect == true){
                    //有一条数据被选中就可以删除
                    can = true
                    break
                }
            }
        }
        return can
    }

    /**
     * Returns false for an empty list, and reports the result to the host activity each time it
     * runs. A null row does not count as unselected, so [selected, null] counts as all selected.
     */
    internal fun checkAllSelect(): Boolean{
        //是否全选
        var selectAll = false
        //判断是全选还是取消全选
        myAdapter?.data?.apply {
            if(isNotEmpty()){
                //先假设全部选中
                selectAll = true
                forEach {
                    //有一个没选中，则不是全选
                    if(it?.isSelect == false){
                        selectAll = false
                        // Leaves the loop at the first unselected row; the result is already
                        // known.
                        return@apply
                    }
                }
            }
        }

        (activity as PersonCollectActivity)?.changeSelectAll(selectAll)

        return selectAll
    }

    private fun setData(list: MutableList<AllSearchWinesmellBean?>?){
        myAdapter?.setList(list)
    }

    private fun addData(list: MutableList<AllSearchWinesmellBean?>?){
        //加载更多时，如果是全选，则默认选中
        if(checkAllSelect()){
            if(!list.isNullOrEmpty()){
                list.forEach {
                    it?.isSelect = true
                }
            }
        }

        myAdapter?.addData(list)

        // Re-reports select-all now that the list has grown.
        checkAllSelect()
    }

}
