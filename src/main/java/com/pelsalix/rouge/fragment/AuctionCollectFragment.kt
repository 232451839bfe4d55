/*
 * Shows the user's collected auction items in a pull-to-refresh, load-more list, with an edit mode
 * for selecting and deleting items and a per-row collect toggle. Requests go through
 * AuctionCollectFragmentVM. A raw page response arrives on data and is passed to editData. The
 * resulting item list comes back on data3, where it either replaces the list or is appended.
 * Delete and collect results arrive on data1, data2 and data4 and either reload the list or update
 * one row, while the host PersonCollectActivity supplies edit mode and shows the delete and
 * select-all state.
 */
package com.pelsalix.rouge.fragment

import app.ui.fragment.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.PersonCollectActivity
import com.pelsalix.rouge.adapter.AuctionCollectFragmentAdapter
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import com.pelsalix.rouge.model.AuctionCollectItemBean
import app.util.SchemeRouter
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.ViewHelper
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.AuctionCollectFragmentVM

//拍品收藏

class AuctionCollectFragment : BaseFragment() {

    /**
     * Kept so the list observer can end the refresh animation.
     */
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Created in loadData; before that every vm call is skipped by the safe calls.
     */
    var vm: AuctionCollectFragmentVM? = null


    /**
     * 删除
     */
    private fun deleteData() {
        // Asks for confirmation, and only callback type 1 sends the request. It passes the
        // adapter's item list to delCollection, and the result arrives on data1.
        DialogFactory.showCommonDialog(null, context,
                "是否删除所选收藏", "取消", "确定",
                object : ResultCallback {
                    override fun onResult(type: Int, msg: String?, any: Any?) {
                        if (type == 1) {
                            // The dialog is stored in loadingDialog so the data1 observer can
                            // dismiss it.
                            loadingDialog = LoadingDialog.getOrCreate(loadingDialog, context)
                            vm?.delCollection(loadingDialog, myAdapter?.data)
                        }
                    }

                })
    }

    /**
     * 加载数据 lastId
     */
    private var lastId: String? = null
    /**
     * Refresh and first load always restart from cursor "0". Load more reuses lastId, which the
     * data observer sets from last_id of each successful page.
     */
    private fun getData(isLoadMore: Boolean) {
        if (isLoadMore) {
            vm?.getList(lastId)
        } else {
            lastId = "0"
            vm?.getList("0")
        }
    }

    //addData
    private fun addData(list: List<AuctionCollectItemBean>) {
        //checkAll
        if (checkAllSelect() && list.isNotEmpty()) {
            // If every loaded row is already selected, new rows arrive selected too, so select-all
            // stays on after paging. For example, 10 selected rows plus 10 new rows gives 20
            // selected rows.
            list.forEach {
                it?.wyIsSelect = true
            }
        }
        myAdapter?.addData(list)
        // Re-evaluated after adding so the activity's select-all view matches the grown list.
        checkAllSelect()
    }

    /**
     * Enables the activity's delete view when at least one row is selected. It casts the host
     * directly, so the host must be PersonCollectActivity.
     */
    private fun checkCanDelete() {
        if (canDelete()) {//可以删除
            (activity as PersonCollectActivity).setDeleteViewState(true)
        } else {
            (activity as PersonCollectActivity).setDeleteViewState(false)
        }
    }

    //page status
    private fun getPageStatus(): Int? {
        // Returns the host's editMode, where 1 means edit mode here. It returns null when the host
        // is another activity, and the adapter then stays out of edit mode.
        val activity = activity
        if (activity is PersonCollectActivity) {
            return activity.editMode
        }
        return null
    }

    //checkCanDelete
    private fun canDelete(): Boolean {
        // Stops at the first selected item; an empty or missing list gives false.
        myAdapter?.data?.let {
            if (it.isNotEmpty()) {
                it.forEach { item ->
                    if (item?.wyIsSelect == true) {
                        return true
                    }
                }
            }
        }
        return false
    }

    //checkAllSelect
    fun checkAllSelect(): Boolean {
        // An empty list counts as not all selected, so select-all is off when nothing is loaded.
        // return@forEach only moves to the next item, but isAll stays false once cleared. Null
        // items are ignored.
        var isAll = false
        myAdapter?.data?.let {
            if (it.isNotEmpty()) {
                isAll = true
                it.forEach { item ->
                    if (item?.wyIsSelect == false) {
                        isAll = false
                        return@forEach
                    }
                }
            }
        }
        //setSelectAll
        (activity as PersonCollectActivity).setCheckViewState(isAll)
        // Besides returning the state, it pushes it to the activity's check view, so callers also
        // use it to resync the UI.
        return isAll
    }

    override fun createContentView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The layout holds refresh layout _0, recycler _1 and the first-load container _2 used in
        // loadData.
        return inflateLayout(
                R.layout.wy_include_refresh_recycler1, inflater,
                container,
                savedInstanceState
        )
    }

    /**
     * Set on every row child click and read by the data2 and data4 observers, so a response
     * updates whichever row was clicked last.
     */
    var clickPosition = 0
    var myAdapter: AuctionCollectFragmentAdapter? = null

    var loadingDialog: LoadingDialog? = null //loading

    /**
     * Builds the views and adapter and registers every observer before calling firstLoad, so the
     * first response already has its observers.
     */
    override fun loadData() {
        view.let { v ->
            //空白布局
            firstLoadView = FirstLoadView(v?.findViewById(R.id.wy_include_refresh_recycler1_2),
                    object : ResultCallback {

                        // The retry and first-load callback always loads from the first page.
                        override fun onResult(type: Int, msg: String?, any: Any?) {
                            getData(false)
                        }
                    })
            val smartRefreshLayout =
                    v?.findViewById<SmartRefreshLayout>(R.id.wy_include_refresh_recycler1_0)
            smartRefreshLayout?.let { srL ->
                ViewHelper.initRefreshLayout(srL, 1)
                // Pull-to-refresh resets the cursor through getData(false).
                srL.setOnRefreshListener {
                    getData(false)
                }
            }
            refreshLayout = smartRefreshLayout

            val adapter = AuctionCollectFragmentAdapter()
            //load more module
            adapter.loadMoreModule.loadMoreView =
                    MyBaseLoadMoreView()
            // While this load runs, loadMoreModule.isLoading is true. The data and data3 observers
            // check it to tell paging apart from a refresh.
            adapter.loadMoreModule.setOnLoadMoreListener {
                getData(true)
            }

            adapter.addChildClickViewIds(
                    R.id.wy_adapter_acf_1,
                    R.id.wy_adapter_acf_0,
                    R.id.wy_adapter_acf_11
            )
            adapter.setOnItemChildClickListener { baseAdapter, view1, position ->
                clickPosition = position
                val item = baseAdapter.getItem(position)
                if (item is AuctionCollectItemBean) {
                    when (view1.id) {
                        R.id.wy_adapter_acf_11 -> {//收藏
                            // like_status "1" means the item is already collected, so the tap asks
                            // to remove it. Otherwise it collects the item, and data4 then marks
                            // the row.
                            if (item.like_status == "1") {//已收藏
                                deleteData(item.goods_id)
                            } else {//未收藏
                                loadingDialog =
                                        LoadingDialog.getOrCreate(
                                                loadingDialog,
                                                context
                                        )
                                vm?.collection(loadingDialog, item.goods_id)
                            }
                        }
                        R.id.wy_adapter_acf_0 -> {//checkBox
                            // Toggling one checkbox re-checks both the delete and select-all
                            // views.
                            item.wyIsSelect = !item.wyIsSelect
                            myAdapter?.notifyItemChanged(position)
                            //checkCanDelete
                            checkCanDelete()

                            checkAllSelect()
                        }
                        R.id.wy_adapter_acf_1 -> {//wy_adapter_acf_item_1
                            // Opens the detail page only outside edit mode; in edit mode this tap
                            // does nothing.
                            if (!adapter.isEdit) {
                                //start web
                                SchemeRouter.openAuctionGoodsDetail(context, item.goods_id)
                            }
                        }
                    }
                }
            }

            //edit page
            getPageStatus()?.let { pageS ->
                if (pageS == 1) {
                    // The host's edit mode is applied before the adapter is attached, and onResume
                    // applies it again.
                    adapter.isEdit = true
                }
            }
            myAdapter = adapter

            //mRecyclerView
            val mRecyclerView =
                    v?.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)
            mRecyclerView?.let { mR ->
                val linearLayoutManager = LinearLayoutManager(mR.context)
                mR.layoutManager = linearLayoutManager
                mR.adapter = myAdapter
            }

            //emptyView
            ViewHelper.setEmptyView(myAdapter, R.drawable.wy_empty_3, "暂无收藏")

            //btn listener
            listener = object : ResultCallback {
                // Commands from the host: 0 and 1 leave or enter edit mode, 2 toggles select-all,
                // and 3 deletes when something is selected.
                override fun onResult(type: Int, msg: String?, any: Any?) {
                    when (type) {
                        0, 1 -> {
                            myAdapter?.isEdit = type == 1
                            myAdapter?.notifyDataSetChanged()
                        }
                        2 -> {//全选
                            val data = myAdapter?.data
                            if (data.isNullOrEmpty()) {
                                return
                            }
                            // Inverts the current state. With 5 of 5 rows selected, b is false and
                            // all are cleared; with 3 of 5, b is true and all become selected. The
                            // activity's view is set again because checkAllSelect just set it to
                            // the old state.
                            val b = !checkAllSelect()
                            //setSelectAll
                            (activity as PersonCollectActivity).setCheckViewState(b)

                            //apply to all items
                            myAdapter?.data?.forEach {
                                it?.wyIsSelect = b
                            }
                            myAdapter?.notifyDataSetChanged()

                            //checkCanDelete
                            checkCanDelete()
                        }
                        3 -> {//删除
                            // With nothing selected, the confirmation is not shown.
                            if (canDelete()) {
                                deleteData()
                            }
                        }
                    }
                }
            }

            //vm
            vm = ViewModelProvider(this)[AuctionCollectFragmentVM::class.java]
            // Page responses arrive here first. A successful page is not shown directly but sent
            // to editData, whose output comes back on data3.
            vm?.data?.observe(this, { model ->//拍品收藏列表
                //load more or refresh
                myAdapter?.loadMoreModule?.run {
                    // While loading more, the dialog and refresh header are left alone. The
                    // current last item is given to editData along with the new page, and a
                    // failure only marks load-more as failed.
                    if (this.isLoading) {
                        if (model?.error_code == 0) {
                            lastId = model.data?.last_id
                            vm?.editData(model.data, myAdapter?.data?.last())
                            return@observe
                        } else {
                            myAdapter?.loadMoreModule?.loadMoreFail()
                            return@observe
                        }
                    }
                }

                // On the refresh or first-load path, the dialog and refresh header are closed
                // whatever the outcome.
                loadingDialog?.dismiss()
                refreshLayout?.finishRefresh()

                if (model?.error_code == 0) {
                    lastId = model.data?.last_id
                    vm?.editData(model.data, null)
                } else {
                    // A failed refresh shows the first-load failure state.
                    firstLoadView?.loadFail()
                }
            })
            vm?.data1?.observe(this, { model ->//删除
                loadingDialog?.dismiss()
                if (model?.error_code == 0) {
                    //删除已选
                    ToastUtil.getInstance().showActionSuccess("删除")
                    // On success, the list is reloaded through firstLoadView, which was built with
                    // a callback that calls getData(false). A failed delete only closes the
                    // dialog.
                    firstLoadView?.firstLoad(false)
                }
            })
            vm?.data2?.observe(this, { model ->//取消收藏
                loadingDialog?.dismiss()
                // Only the clicked row is updated in place; the list is not reloaded.
                if (model?.error_code == 0) {
                    //change
                    myAdapter?.getItem(clickPosition)?.run {
                        like_status = "0"
                    }
                    myAdapter?.notifyItemChanged(clickPosition)
                    ToastUtil.getInstance().showActionSuccess("删除")
                }
            })
            vm?.data3?.observe(this, { list ->//拍品收藏 add data
                myAdapter?.loadMoreModule?.run {
                    if (this.isLoading) {
                        // An empty processed page ends paging.
                        if (list.isNullOrEmpty()) {
                            myAdapter?.loadMoreModule?.loadMoreEnd()
                            return@observe
                        } else {
                            // The previous last row is redrawn because it was handed to editData.
                            // With no data, the index falls back to 0.
                            myAdapter?.notifyItemChanged(
                                    (myAdapter?.data?.lastIndex) ?: 0
                            )
                            addData(list)

                            myAdapter?.loadMoreModule?.loadMoreComplete()
                            return@observe
                        }
                    }
                }
                // The refresh path replaces the whole list, then resyncs the delete and select-all
                // views.
                firstLoadView?.loadSuccess()
                myAdapter?.setList(list)

                //checkCanDelete
                checkCanDelete()
                checkAllSelect()
            })
            vm?.data4?.observe(this, { model ->//收藏
                loadingDialog?.dismiss()
                // The same in-place update as data2, but it sets like_status to "1".
                if (model?.error_code == 0) {
                    //change
                    myAdapter?.getItem(clickPosition)?.run {
                        like_status = "1"
                    }
                    myAdapter?.notifyItemChanged(clickPosition)
                    ToastUtil.getInstance().showActionSuccess("收藏")
                }
            })

            //first load
            firstLoadView?.firstLoad()
        }
    }

    override fun onResume() {
        super.onResume()
        myAdapter?.run {
            // Re-read on every resume so the list follows the host's current editMode, then the
            // delete and select-all views are resynced.
            isEdit = (getPageStatus() == 1)
            notifyDataSetChanged()
        }
        //checkCanDelete
        checkCanDelete()
        //checkAllSelect
        checkAllSelect()
    }

    /**
     * Confirms removal of a single collected item by goods_id. Here callback type 0 sends the
     * request to delCollection.
     */
    fun deleteData(id: String?) {
        DialogFactory.showCommonDialog(null, context,
                "真的不喜欢我了嘛", "哼，善变的兔子君！", "确认", "取消",
                object : ResultCallback {
                    override fun onResult(type: Int, msg: String?, any: Any?) {
                        if (type == 0) {
                            loadingDialog = LoadingDialog.getOrCreate(loadingDialog, context)
                            vm?.delCollection(loadingDialog, id)
                        }
                    }

                })
    }

}
