/*
 * Shows the user's goods favorites in a pull-to-refresh, paged list with an edit mode for
 * selecting and deleting items, and it needs PersonCollectActivity as its host. Refresh, retry and
 * load-more all go through getData, which asks the view model for a page. The one observer on
 * vm.data treats a response as an appended page when the load-more module is loading, and as a
 * full reload otherwise. Selection lives in each bean's isSelect, and after each change
 * checkCanDelete and checkAllSelect push the delete and select-all states to the activity. A
 * confirmed delete calls delCollection and, on success, reloads from the first page.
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
import com.pelsalix.rouge.activity.PersonCollectActivity
import com.pelsalix.rouge.adapter.GoodsCollectFragmentAdapter
import com.pelsalix.rouge.dialog.DialogUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.GoodsCollectBean
import com.pelsalix.rouge.model.GoodsCollectM
import com.pelsalix.rouge.utils.IntentToUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.GoodsCollectFragmentVM

/**
 * 商品收藏
 */
class GoodsCollectFragment : BaseFragment() {
    private var refreshLayout: SmartRefreshLayout? = null
    internal var myAdapter: GoodsCollectFragmentAdapter? = null
    /**
     * Next page number to request: it is 2 right after a reload, because getData increments it
     * straight after asking for page 1, and each non-empty load-more page adds one.
     */
    private var page = 1
    private var loadingDialog: LoadingDialog? = null
    private var vm: GoodsCollectFragmentVM? = null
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
        // Retry from the first-load view does a full reload, not a load-more.
        firstLoadView = FirstLoadView(view?.findViewById(R.id.wy_include_refresh_recycler1_2),
            object : OnMyListener {
                override fun back(type: Int, msg: String?, any: Any?) {
                    getData(false)
                }
            })
        refreshLayout = view?.findViewById(R.id.wy_include_refresh_recycler1_0)
        refreshLayout?.also { refreshLayout ->
            ViewUtil.initSmartRefreshLayout(refreshLayout, 1)
            refreshLayout.setOnRefreshListener {
                getData(false)
            }
        }
        myAdapter = GoodsCollectFragmentAdapter().apply {
            loadMoreModule.loadMoreView = MyBaseLoadMoreView()
            loadMoreModule.setOnLoadMoreListener {
                getData(true)
            }
            addChildLongClickViewIds(R.id.wy_adapter_gcf_4)
            // A long press on the title copies the period title; returning true consumes the press
            // so no click follows.
            setOnItemChildLongClickListener { adapter, view, position ->
                val data1: GoodsCollectBean? = adapter.getItemOrNull(position) as GoodsCollectBean?
                data1?.also {
                    if (view.id == R.id.wy_adapter_gcf_4) {
                        Utils.copyToClipboard(it.period_info?.title)
                    }
                }
                true
            }
            addChildClickViewIds(
                R.id.wy_adapter_gcf_1, R.id.wy_adapter_gcf_0,
                R.id.wy_adapter_gcf_4
            )
            setOnItemChildClickListener { adapter, view, position ->
                val data1: GoodsCollectBean? = adapter.getItemOrNull(position) as GoodsCollectBean?
                data1?.also { data ->
                    when (view.id) {
                        // Flips this row's selection, redraws only that row, then re-syncs the
                        // delete and select-all states in the activity.
                        R.id.wy_adapter_gcf_0 -> {//选择
                            data.isSelect = !data.isSelect
                            myAdapter?.notifyItemChanged(position)
                            checkCanDelete()
                            checkAllSelect()
                        }
                        R.id.wy_adapter_gcf_1,R.id.wy_adapter_gcf_4//期详情
                        -> {
                            // While the adapter is in edit mode, tapping the row or title does
                            // nothing instead of opening the period page.
                            if (!isEdit) {
                                IntentToUtil.intentWeb12(context, data.period_id)
                            }
                        }
                    }
                }
            }
            // Starts the adapter in edit mode when the host's pageStatus is already 1.
            getPageStatus()?.also {
                if (it == 1) {
                    isEdit = true
                }
            }
        }
        val recyclerView: RecyclerView? = view?.findViewById(R.id.wy_include_refresh_recycler1_1)
        recyclerView?.also { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = myAdapter
        }
        ViewUtil.setEmptyView(myAdapter, R.drawable.wy_empty_3, "暂无收藏")
        setOnMyListener(object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                // Codes from the listener: 1 enters edit mode, 0 leaves it, 3 deletes only if at
                // least one item is selected, and 2 toggles select-all.
                when (type) {
                    1 -> {
                        myAdapter?.isEdit = true
                        myAdapter?.notifyDataSetChanged()
                    }
                    0 -> {
                        myAdapter?.isEdit = false
                        myAdapter?.notifyDataSetChanged()
                    }
                    3 -> {
                        if (canDelete()) {
                            deleteData()
                        }
                    }
                    2 -> {
                        if (myAdapter?.data.isNullOrEmpty()) {
                            return
                        }
                        // Inverts the current state, for example with 3 of 5 selected
                        // checkAllSelect gives false, so all five become selected. The
                        // changeSelectAll call then overrides the value that checkAllSelect
                        // reported.
                        val isSelectAll = !checkAllSelect()
                        (activity as PersonCollectActivity).changeSelectAll(isSelectAll)
                        myAdapter?.also {
                            val data = it.data
                            data?.also { list0 ->
                                for (i in list0) {
                                    if (i != null) {
                                        i.isSelect = isSelectAll
                                    }
                                }
                                myAdapter?.notifyDataSetChanged()
                            }
                        }
                        checkCanDelete()
                    }
                }
            }

        })
        val vm = ViewModelProvider(this).get(GoodsCollectFragmentVM::class.java)
        vm.data.observe(this, object : Observer<BaseModel<GoodsCollectM>> {
            override fun onChanged(model: BaseModel<GoodsCollectM>?) {
                // A response that arrives while load-more is running is an appended page. An empty
                // list ends paging without advancing page, and a failure marks load-more failed
                // with page unchanged, so a retry asks for the same page.
                if (myAdapter?.loadMoreModule?.isLoading == true) {
                    if (model?.error_code == 0) {//成功
                        val list = model.data?.list
                        if (list.isNullOrEmpty()) {
                            myAdapter?.loadMoreModule?.loadMoreEnd()
                            return
                        }
                        page++
                        addData(list)
                        myAdapter?.loadMoreModule?.loadMoreComplete()
                    } else {
                        myAdapter?.loadMoreModule?.loadMoreFail()
                    }
                    return
                }
                loadingDialog?.dismiss()
                refreshLayout?.finishRefresh()
                // Full-load path: a null error_code counts as -1, so it is a failure. On success
                // setList replaces the whole list and the selection states are re-synced.
                if (model?.error_code?:-1 == 0) {//成功
                    firstLoadView?.loadSuccess()
                    myAdapter?.setList(model?.data?.list)
                    checkCanDelete()
                    checkAllSelect()
                    return
                }
                firstLoadView?.loadFail()
            }
        })
        vm.data1.observe(this, object : Observer<BaseModel<Any>> {
            override fun onChanged(model: BaseModel<Any>?) {
                // Handles the delete result. Only success shows the toast and reloads through
                // firstLoad(false), while a failure just closes the loading dialog.
                loadingDialog?.dismiss()
                if (model?.error_code?:-1 == 0) {//成功
                    ToastUtil.getInstance().showSubmit("删除")
                    firstLoadView?.firstLoad(false)
                }
            }
        })
        this.vm = vm
        firstLoadView?.firstLoad()
    }

    private fun getPageStatus():Int?{
        return (activity as? PersonCollectActivity)?.pageStatus
    }

    override fun onResume() {
        super.onResume()
        myAdapter?.also {
            // Each resume makes the adapter's edit mode follow the activity's current pageStatus
            // and refreshes the delete and select-all buttons.
            it.isEdit = getPageStatus() == 1
            it.notifyDataSetChanged()
        }
        checkCanDelete()
        checkAllSelect()
    }

    /**
     * Returns true at the first non-null selected item, and false for a null or empty list.
     */
    private fun canDelete(): Boolean {
        myAdapter?.data?.also {
            for (i in it) {
                if (i != null && i.isSelect) {
                    return true
                }
            }
        }
        return false
    }

    fun checkCanDelete() {
        if (canDelete()) {
            (activity as PersonCollectActivity).changeDelete(true)
        } else {
            (activity as PersonCollectActivity).changeDelete(false)
        }
    }

    /**
     * True only when every non-null item is selected, and it also reports that result to the
     * activity each time it is called.
     */
    fun checkAllSelect(): Boolean {
        // An empty or missing list never counts as all selected
        var isAllSelect = false
        myAdapter?.data?.also {
            if (it.isNotEmpty()) {
                isAllSelect = true
                for (i in it) {
                    if (i != null && !i.isSelect) {
                        isAllSelect = false
                        break
                    }
                }
            }
        }
        (activity as PersonCollectActivity).changeSelectAll(isAllSelect)
        return isAllSelect
    }

    private fun deleteData() {
        DialogUtil.showCommon(null, context, "是否删除所选收藏",
            "取消", "确定", object : OnMyListener {
                override fun back(type: Int, msg: String?, any: Any?) {
                    if (type == 1) {
                        loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
                        // Passes the whole current adapter list, not a filtered selection,
                        // together with the loading dialog, which the observer of data1 dismisses.
                        vm?.delCollection(loadingDialog, myAdapter?.data)
                    }
                }

            })
    }

    private fun addData(list: MutableList<GoodsCollectBean>?) {
        // When everything shown is already selected, the new items arrive selected so select-all
        // stays on, for example 10 selected rows plus 10 new ones gives 20 selected rows.
        if (checkAllSelect() && list?.isNotEmpty() == true) {//全选，增加自动选中
            for (bean in list) {
                bean?.isSelect = true
            }
        }
        myAdapter?.addData(list)
        checkAllSelect()
    }

    private fun getData(isLoadMore: Boolean) {
        if (isLoadMore) {
            vm?.getList(page)
        } else {
            // A full reload always requests page 1 and leaves page at 2 for the next load-more.
            page = 1
            vm?.getList(1)
            page++
        }
    }
}
