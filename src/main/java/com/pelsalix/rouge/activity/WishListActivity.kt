/*
 * Shows the signed-in user's wish list as a paged, pull-to-refresh list with an edit mode for
 * selecting and deleting entries. initView2 wires the views, a WishListAdapter and a
 * GoodsCollectViewModel2. requestPage asks the view model for a page, and both kinds of result
 * come back through the one goodsCollect observer, which tells a first-page load from a load-more
 * by the adapter's loadMoreModule.isLoading flag. Selection lives in each GoodsCollectBean's
 * isSelect, and the select-all icon and delete button are recomputed from it after each change.
 * Deletion goes through handleAction, a confirm dialog and removeCollects, whose result arrives on
 * removeResult.
 */
package com.pelsalix.rouge.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.GoodsCollectBean
import com.pelsalix.rouge.model.GoodsCollectM
import app.adapter.WishListAdapter
import app.cache.UserPrefs
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.PushUtils
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.GoodsCollectViewModel2

/**
 * 心愿清单Activity
 *
 */
class WishListActivity: BaseActivity() {

    /**
     * Null while browsing and ACTION_EDIT while the title bar shows "完成". It is read once in
     * initView2 to carry edit mode over to the adapter.
     */
    var editMode: Int? = null
        private set

    private var selectAllView: View?= null
        set(value) {
            field= value
        }
    private var deleteButton: View?= null
        set(value) {
            field = value
        }

    private var adapter: WishListAdapter?= null
        set(value) {
            field = value
        }

    private var refreshLayout: SmartRefreshLayout?= null
        set(value) {
            field = value
        }

    private var viewModel: GoodsCollectViewModel2?= null
        set(value) {
            field = value
        }

    private var loader: LoadingDialog?= null
        set(value) {
            field = value
        }

    private var dialog: Dialog?= null
        set(value) {
            field = value
        }

    /**
     * Next page number to request. A refresh requests page 1 and leaves this at 2, and each
     * non-empty load-more adds one, so after pages 1 and 2 it is 3. A failed or empty load-more
     * leaves it unchanged, so the same page is asked for again.
     */
    private var page = 1

    companion object{

        //操作类型--无状态
        const val ACTION_NONE = 0
        //操作类型--编辑
        const val ACTION_EDIT = 1
        //操作类型--全选
        const val ACTION_SELECT = 2
        //操作类型--删除
        const val ACTION_DELETE = 3


        /**
         * 跳转到心愿清单页面，未登录时跳转到登录页面
         *
         * @param context 上下文
         */
        fun start(context: Context?){
            // A null context is ignored, and a logged-out user is sent to login instead of the
            // wish list.
            if(context == null) return
            if(UserPrefs.isLogin()) {
                context.startActivity(Intent(context, WishListActivity::class.java))
            }else{
                LoginActivity.start(context)
            }
        }
    }

    override fun getLayoutId(): Int? {
        // Sets the status bar color as a side effect before returning the layout id.
        Utils.setStatusBarColor(this, R.color.wy_title_bar2,true)
        return R.layout.wy_activity_wish_list
    }

    override fun initView2() {
        PushUtils.checkNotificationPermission(this)
        //底部操作栏
        val bottomBar = findViewById<View>(R.id.wy_activity_wish_list_2)
        // The bottom bar and its divider start hidden and are shown only while edit mode is on.
        bottomBar.visibility = View.GONE
        //初始化全选图标
        val selectAllView = bottomBar.findViewById<View>(R.id.wy_include_bad_0)
        selectAllView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                handleAction(ACTION_SELECT)
            }
        })
        this.selectAllView = selectAllView
        //初始化全选文字
        val selectAllText = bottomBar.findViewById<View>(R.id.wy_include_bad_1)
        selectAllText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Tapping the label goes through the icon's listener, so both share one select-all
                // path.
                selectAllView.performClick()
            }
        })
        //初始化删除按钮
        val deleteView = bottomBar.findViewById<View>(R.id.wy_include_bad_2)
        (deleteView as TextView).setText("删除清单")
        deleteView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
               handleAction(ACTION_DELETE)
            }
        })
        this.deleteButton = deleteView

        //删除栏分割线
        val titleBarDivider = findViewById<View>(R.id.wy_activity_wish_list_3)
        titleBarDivider.visibility = View.GONE
        setupTitleBar(R.id.wy_activity_wish_list_0,"心愿清单",rightText="编辑", rightTextClick = object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The mode is read back from the right-hand label, so the label text and editMode
                // must stay in step: "编辑" means browsing, and any other text means editing.
                if (rightTextView?.text == "编辑") {
                    //编辑
                    editMode = ACTION_EDIT
                    setRightText("完成")
                    bottomBar.visibility = View.VISIBLE
                    titleBarDivider.visibility = View.VISIBLE
                    handleAction(ACTION_EDIT)
                } else {
                    //完成
                    editMode = null
                    setRightText("编辑")
                    bottomBar.visibility = View.GONE
                    titleBarDivider.visibility = View.GONE
                    handleAction(ACTION_NONE)
                }
            }
        })

        //初始化页面状态辅助类
        loadingHelper = StateView(findViewById(R.id.wy_activity_wish_list_6), object : ResultCallback {
            // Status, msg and data are ignored, so any callback from the state view reloads the
            // first page.
            override fun onResult(status: Int, msg: String?, data: Any?) {
                //加载页面数据
                requestPage(false)
            }
        })

        //刷新辅助类
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.wy_activity_wish_list_4)
        refreshLayout?.let {
            ViewHelper.setupRefreshHeader(it,1)
            refreshLayout.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(layout: RefreshLayout) {
                    //下拉刷新，重新加载第一页
                    requestPage(false)
                }
            })
        }
        this.refreshLayout = refreshLayout
        //适配器
        val adapter  = WishListAdapter()
        //加载更多
        adapter.loadMoreModule.loadMoreView = LoadMoreFooter()
        adapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                //加载页面数据
                requestPage(true)
            }
        })
        // Long-press is registered only on gcf_4, which also has a click, so that view both opens
        // details and copies the title.
        adapter.addChildLongClickViewIds(R.id.wy_adapter_gcf_4)
        adapter.setOnItemChildLongClickListener(ItemLongClickListener)
        adapter.addChildClickViewIds(R.id.wy_adapter_gcf_1, R.id.wy_adapter_gcf_0, R.id.wy_adapter_gcf_4)
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                baseAdapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val item = baseAdapter.getItem(position)
                if (item !is GoodsCollectBean) return
                // gcf_0 flips this row's selection and then rebuilds the delete button and
                // select-all icon from the whole list. gcf_1 and gcf_4 open goods details only
                // when the adapter is not in edit mode.
                when (view?.id) {
                    R.id.wy_adapter_gcf_0 -> {
                        //选中/取消选中
                        item.isSelect = !item.isSelect
                        adapter.notifyItemChanged(position)
                        refreshDeleteButton()
                        //是否要全选
                        refreshAllSelected()
                    }
                    R.id.wy_adapter_gcf_1, R.id.wy_adapter_gcf_4 -> {
                        //跳转到商品详情
                        if (!adapter.editMode) {
                            SchemeRouter.openGoodsDetail(this@WishListActivity, item.period_id)
                        }
                    }
                }
            }
        })
        //编辑模式
        if (editMode == ACTION_EDIT) {
            // Carries an edit mode that is already chosen over to the new adapter.
            adapter.editMode = true
        }

        this.adapter = adapter

        //初始化recyclerView
        val recyclerView = findViewById<RecyclerView>(R.id.wy_activity_wish_list_5)
        recyclerView?.let {
            var layoutManager = LinearLayoutManager(this)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter
        }

        //空
        ViewHelper.showEmptyViewWithIcon(adapter,R.drawable.wy_empty_3,"暂无心愿清单")

        //设置数据
        val viewModel = ViewModelProvider(this).get(GoodsCollectViewModel2::class.java)

        viewModel.goodsCollect.observe(this,object : Observer<BaseModel<GoodsCollectM>> {

            override fun onChanged(model: BaseModel<GoodsCollectM>) {
                // A response counts as a first-page result unless a load-more is in progress. That
                // branch replaces the whole list and resets the loading dialog and refresh header.
                // The code below it appends.
                if(adapter== null||adapter?.loadMoreModule==null|| adapter?.loadMoreModule?.isLoading != true){
                    //非加载更多
                    loader?.hide()
                    refreshLayout?.finishRefresh()
                    //初始化页面状态
                    val page = loadingHelper
                    // The local page above is the StateView helper and shadows the page counter
                    // field.
                    if(model.error_code == 0){
                        page?.dismiss()
                        adapter?.setList(model.data?.list)
                        //删除按钮
                        refreshDeleteButton()
                        //是否要全选
                        refreshAllSelected()
                    }else{
                        //请求失败
                        page?.showRequestError()
                    }
                    return
                }
                // On the load-more path, a failed request lets the footer offer a retry without
                // moving page. An empty or null list ends paging.
                if (model.error_code != 0) {
                    adapter?.loadMoreModule?.loadMoreFail()
                    return
                }
                val list = model.data?.list
                if (list.isNullOrEmpty()) {
                    adapter?.loadMoreModule?.loadMoreEnd()
                    return
                }
                // Advances only after a non-empty page, so the next load-more asks for the page
                // that follows.
                page += 1
                setItems(list)
                adapter?.loadMoreModule?.loadMoreComplete()
            }
        })

        viewModel.removeResult.observe(this, object : Observer<BaseModel<Any>> {
            override fun onChanged(model: BaseModel<Any>) {
                loader?.hide()
                // Only success gets a toast and a content refresh. On failure, hiding the loading
                // dialog is the only effect.
                if (model.error_code == 0) {
                    ToastUtil.getInstance().showLiked("删除")
                    //刷新列表
                    loadingHelper?.showContent(false)
                }
            }
        })

        this.viewModel = viewModel

        // The first page is not requested directly here. requestPage(false) is reached through the
        // StateView callback, pull-to-refresh or load-more.
        loadingHelper?.showContent()
    }

    /**
     * Appends a load-more page while keeping select-all intact. If every existing row was selected
     * before the append, the new rows are marked selected too. For example, 10 selected rows plus
     * 10 new rows give 20 selected rows, and the icon stays checked. It then recomputes the icon
     * over the combined list.
     */
    private fun setItems(items: List<GoodsCollectBean?>?) {
        val allSelect = refreshAllSelected()
        if (allSelect) {
            items?.forEach {
                //全选
                it?.isSelect = true
            }
        }
        adapter?.addData(items ?: emptyList())
        refreshAllSelected()
    }

    /**
     * True as soon as any row has isSelect set. A null or empty list, or one with only null rows,
     * gives false.
     */
    private fun hasSelection(): Boolean {
        val data = adapter?.data
        data?.forEach {
            if (it?.isSelect == true) {
                return true
            }
        }
        return false
    }

    private fun updateSelectAllIcon(allSelect: Boolean) {
        if(allSelect){
            selectAllView?.setBackgroundResource(R.drawable.wy_checked)
        }else{
            selectAllView?.setBackgroundResource(R.drawable.wy_unchecked)
        }
    }

    private fun updateDeleteButtonBackground(selected: Boolean) {
        if (selected) {
            deleteButton?.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
        } else {
            deleteButton?.setBackgroundResource(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
        }
    }

    /**
     * Returns whether every non-null row is selected and sets the select-all icon to match. An
     * empty or null list counts as not all selected. A list holding only null rows counts as all
     * selected.
     */
    private fun refreshAllSelected(): Boolean {
        val items = adapter?.data
        if (items.isNullOrEmpty()) {
            updateSelectAllIcon(false)
            return false
        }
        items.forEach {
            //空项不参与判断
            if (it != null && !it.isSelect) {
                updateSelectAllIcon(false)
                return false
            }
        }
        updateSelectAllIcon(true)
        return true
    }

    private fun refreshDeleteButton() {
        if (hasSelection()) {
            updateDeleteButtonBackground(true)
        } else {
            updateDeleteButtonBackground(false)
        }
    }

    /**
     * ACTION_NONE and ACTION_EDIT only switch the adapter's edit mode and redraw all rows.
     * ACTION_SELECT toggles select-all. ACTION_DELETE asks for confirmation, but only when
     * something is selected.
     */
    private fun handleAction(action: Int) {
        when (action) {
            ACTION_NONE, ACTION_EDIT -> {
                val editMode = action == ACTION_EDIT
                adapter?.editMode = editMode
                adapter?.notifyDataSetChanged()
            }
            ACTION_SELECT -> {
                val items = adapter?.data
                if (items.isNullOrEmpty()) {
                    return
                }
                // Inverts the current state. For example, with 3 rows of which 2 are selected,
                // this is true and all 3 become selected. With all 3 selected, all 3 are cleared.
                val allSelect = !refreshAllSelected()
                updateSelectAllIcon(allSelect)
                adapter?.data?.forEach {
                    it?.isSelect = allSelect
                }
                adapter?.notifyDataSetChanged()
                refreshDeleteButton()
            }
            ACTION_DELETE -> {
                val hasSelect = hasSelection()
                if (!hasSelect) {
                    return
                }
                //二次确认
                showDeleteDialog()
            }
        }
    }

    private fun showDeleteDialog() {
        // The current dialog is passed back to the factory. Status 1 from the callback is taken as
        // confirmation.
        dialog = DialogFactory.showTwoButtonDialog(dialog,this,"是否删除所选清单","取消","确定",object : ResultCallback {
            override fun onResult(status: Int, msg: String?, data: Any?) {
                if(status==1){
                    // 删除
                    loader = LoadingDialog.create(loader, this@WishListActivity)
                    // Hands the view model the adapter's whole list, selected and unselected rows
                    // alike. The outcome arrives on removeResult.
                    viewModel?.removeCollects(loader, adapter?.data)
                }
                // Cleared after either answer, so the next delete passes null to the factory.
                dialog = null
            }
        })
    }

    /**
     * Copies the goods title on a long-press of gcf_4. It returns true for every long-press,
     * including rows that are not GoodsCollectBean, so the event is always consumed.
     */
    private object ItemLongClickListener: OnItemChildLongClickListener {
        override fun onItemChildLongClick(
            baseAdapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ): Boolean {
            val item = baseAdapter.getItem(position)
            if (item !is GoodsCollectBean) return true
            if(view?.id == R.id.wy_adapter_gcf_4){
                Utils.copyToClipboard(item?.period_info?.title)
            }
            return true
        }

    }

    /**
     * A load-more requests the current page and leaves advancing to the observer. A refresh
     * requests page 1 and sets page to 2 right away, so a following load-more asks for page 2.
     */
    private fun requestPage(loadMore: Boolean) {
        if(loadMore){
            viewModel?.loadGoodsCollects(page)
        }else{
            page = 1
            viewModel?.loadGoodsCollects(page)
            page++
        }
    }
}
