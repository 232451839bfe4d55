/*
 * Lists the user's collected wine-smell entries with pull-to-refresh, paging and a multi-select
 * delete mode driven by the host PersonCollectActivity. loadData() builds the adapter and
 * registers a ResultCallback whose codes 0 to 3 switch select mode, flip select-all or open the
 * delete dialog. It also observes two WinesmellSearchViewModel streams: list pages and the delete
 * result. Selection lives in each bean's isSelect flag. After each change, syncSelectAll() and
 * updateEditMenu() push the all-selected and any-selected states to the activity's check and
 * delete views. Both helpers cast activity to PersonCollectActivity, so the fragment must be
 * hosted there.
 */
package app.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.WineSmellSelectAdapter
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.ToastUtil
import app.util.ViewHelper
import app.viewmodel.WinesmellSearchViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.activity.PersonCollectActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.AllSearchWinesmellBean
import com.pelsalix.rouge.model.AllSearchWinesmellM
import com.pelsalix.rouge.model.BaseModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener

/**
 * 香型收藏列表
 */
class WineCollectFragment : BaseFragment() {
    private var refreshLayout: SmartRefreshLayout? = null
    private var adapter: WineSmellSelectAdapter? = null
    /**
     * Same paging scheme as the order list: a refresh requests 1 and leaves 2, and each non-empty
     * load-more adds 1.
     */
    private var page = 1
    private var viewModel6: WinesmellSearchViewModel? = null
    /**
     * Loading dialog shown while a delete runs; both observers hide it.
     */
    private var loadingHelper6: LoadingDialog? = null
    /**
     * Kept so showTwoButtonDialog receives the previous instance; reset to null once the user
     * answers.
     */
    private var dialog: Dialog? = null

    /**
     * Reads the host activity's edit mode and gives null for any other host, in which case select
     * mode stays off.
     */
    val editMode: Int?
        get() {
            val hostActivity = activity
            return if (hostActivity is PersonCollectActivity) {
                hostActivity.editMode
            } else {
                null
            }
        }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateLayout(
            R.layout.wy_include_refresh_recycler1,
            inflater,
            container,
            savedInstanceState
        )
    }

    override fun loadData() {
        loadingHelper = StateView(view?.findViewById<View>(R.id.wy_include_refresh_recycler1_2), object : ResultCallback {
            override fun onResult(code: Int, msg: String?, data: Any?) {
                loadData(false)
            }
        })

        val refreshView = view?.findViewById<SmartRefreshLayout>(R.id.wy_include_refresh_recycler1_0)
        refreshView?.apply {
            ViewHelper.setupRefreshHeader(this, 1)
            setOnRefreshListener { loadData(false) }
        }
        refreshLayout = refreshView

        val mRecyclerView = view?.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)
        val selectAdapter = WineSmellSelectAdapter()
        selectAdapter.loadMoreModule.loadMoreView = LoadMoreFooter()
        selectAdapter.loadMoreModule.setOnLoadMoreListener { loadData(true) }
        selectAdapter.addChildClickViewIds(
            R.id.wy_adapter_wcf_0,
            R.id.wy_adapter_wcf_1
        )
        // The first child view toggles selection and the second opens the detail page; see
        // CollectItemChildClickListener.
        selectAdapter.setOnItemChildClickListener(CollectItemChildClickListener(selectAdapter, this))
        // Starts in select mode if the host is already in edit mode 1 when the list is built.
        if (editMode == 1) {
            selectAdapter.selectMode = true
        }

        adapter = selectAdapter
        mRecyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = selectAdapter
        }

        ViewHelper.showEmptyData(selectAdapter, R.drawable.wy_empty_3, "暂无收藏")

        // Commands from outside: 0 or 1 turns select mode off or on, 2 flips select-all, and 3
        // asks to delete when at least one row is selected.
        listener = (object : ResultCallback {
            override fun onResult(code: Int, msg: String?, data: Any?) {
                when (code) {
                    0, 1 -> {
                        adapter?.selectMode = code == 1
                        adapter?.notifyDataSetChanged()
                    }

                    2 -> {
                        if (adapter?.data.isNullOrEmpty()) {
                            return
                        }

                        // syncSelectAll reports whether every row is selected now, so inverting it
                        // gives the new state; with 2 of 3 selected it returns false and all three
                        // become selected.
                        val selectAll = !syncSelectAll()
                        (activity as PersonCollectActivity).setCheckViewState(selectAll)
                        val items = adapter?.data
                        items?.forEach { it?.isSelect = selectAll }
                        adapter?.notifyDataSetChanged()
                        updateEditMenu()
                    }

                    // isAllSelected is true when any row is selected, so the dialog also opens for
                    // a partial selection.
                    3 -> if (isAllSelected()) {
                        showDeleteDialog()
                    }
                }
            }
        })

        viewModel6 = ViewModelProvider(this).get(WinesmellSearchViewModel::class.java)
        viewModel6?.winesmellList?.observe(this, object : Observer<BaseModel<AllSearchWinesmellM>> {
            override fun onChanged(response: BaseModel<AllSearchWinesmellM>) {
                // As in the order list, the load-more loading flag separates appended pages from
                // refresh responses on this shared observer.
                if (adapter?.loadMoreModule?.isLoading == true) {
                    if (response.error_code == 0) {
                        val list = response.data?.list
                        if (list.isNullOrEmpty()) {
                            adapter?.loadMoreModule?.loadMoreEnd()
                            return
                        }

                        // page grows only when a non-empty page arrives, so a failed load-more
                        // retries the same page.
                        page++
                        replaceItems(list)
                        adapter?.loadMoreModule?.loadMoreComplete()
                    } else {
                        adapter?.loadMoreModule?.loadMoreFail()
                    }
                } else {
                    refreshLayout?.finishRefresh()
                    // The refresh path also closes any loading dialog left open by a delete.
                    loadingHelper6?.hide()
                    if (response.error_code == 0) {
                        loadingHelper?.dismiss()
                        val list = response.data?.list
                        // After replacing the rows, the delete and check views are recomputed from
                        // the new rows' flags.
                        setAdapterData(list)
                        updateEditMenu()
                        syncSelectAll()
                        return
                    }
                    // On error the current rows stay in place and only the state view changes.
                    loadingHelper?.showRequestError()
                }
            }
        })

        viewModel6?.favoriteResult?.observe(this, object : Observer<BaseModel<Any>> {
            override fun onChanged(response: BaseModel<Any>) {
                // The loading dialog closes on any outcome; only success shows the toast and calls
                // showContent(false).
                loadingHelper6?.hide()
                if (response.error_code == 0) {
                    ToastUtil.getInstance().showLiked("删除")
                    loadingHelper?.showContent(false)
                }
            }
        })

        loadingHelper?.showContent()
    }

    fun setAdapterData(list: List<AllSearchWinesmellBean?>?) {
        // Replaces all rows with the given list.
        adapter?.setList(list)
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the host's edit mode on every resume; any value other than 1, including null,
        // turns select mode off.
        adapter?.apply {
            selectMode = editMode == 1
            notifyDataSetChanged()
        }
        updateEditMenu()
        syncSelectAll()
    }

    /**
     * true appends the current page; false restarts from page 1 and leaves page at 2.
     */
    private fun loadData(flag: Boolean) {
        if (flag) {
            viewModel6?.loadWinesmellList(page)
        } else {
            page = 1
            viewModel6?.loadWinesmellList(page)
            page++
        }
    }

    /**
     * 更新编辑按钮状态
     */
    private fun updateEditMenu() {
        // The delete view is enabled when at least one row is selected.
        if (isAllSelected()) {
            (activity as PersonCollectActivity).setDeleteViewState(true)
        } else {
            (activity as PersonCollectActivity).setDeleteViewState(false)
        }
    }

    /**
     * 显示删除确认弹框
     */
    private fun showDeleteDialog() {
        // Callback code 1 starts the delete; any answer resets dialog to null.
        dialog = DialogFactory.showTwoButtonDialog(
            dialog,
            context,
            "是否删除所选收藏",
            "取消",
            "确定",
            object : ResultCallback {
                override fun onResult(code: Int, msg: String?, data: Any?) {
                    if (code == 1) {
                        // The loading dialog is shown first and handed to the view model together
                        // with the adapter's data.
                        loadingHelper6 = LoadingDialog.show(loadingHelper6, context)
                        val idList = adapter?.data
                        viewModel6?.toggleFavorite(loadingHelper6, idList)
                    }
                    dialog = null
                }
            }
        )
    }

    private fun replaceItems(list: List<AllSearchWinesmellBean?>?) {
        // If every existing row is selected, incoming rows arrive selected so select-all stays on;
        // 10 of 10 selected plus 5 new gives 15 selected.
        if (syncSelectAll() && !list.isNullOrEmpty()) {
            list.forEach {
                it?.isSelect = true
            }
        }
        // orEmpty keeps a null page from reaching addData.
        adapter?.addData(list.orEmpty())
        syncSelectAll()
    }

    // true when at least one item is selected
    private fun isAllSelected(): Boolean {
        val items = adapter?.data
        if (items.isNullOrEmpty()) {
            return false
        }
        // Null entries are skipped when looking for a selected row.
        for (item in items) {
            if (item != null && item.isSelect) {
                return true
            }
        }
        return false
    }

    private fun syncSelectAll(): Boolean {
        val list = adapter?.data
        // True only for a non-empty list with no unselected non-null row; null entries are
        // ignored, and an empty or missing list gives false.
        val allSelected = list.isNullOrEmpty().not() && list?.none { it != null && !it.isSelect } == true
        (activity as PersonCollectActivity).setCheckViewState(allSelected)
        return allSelected
    }

    /**
     * As a nested class rather than an inner one, it reaches fragment state only through the
     * fragment passed in; being nested also lets it call the fragment's private helpers.
     */
    private class CollectItemChildClickListener(
        private val adapter: WineSmellSelectAdapter,
        private val fragment: WineCollectFragment
    ) : OnItemChildClickListener {
        override fun onItemChildClick(
            helper: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // A null item at this position makes the click do nothing.
            val item = helper.getItem(position) as AllSearchWinesmellBean?
            item?.apply {
                when (view.id) {
                    R.id.wy_adapter_wcf_0 -> {
                        // Toggling redraws just this row, then refreshes the delete and check
                        // views.
                        item.isSelect = !item.isSelect
                        fragment.adapter?.notifyItemChanged(position)
                        fragment.updateEditMenu()
                        fragment.syncSelectAll()
                    }
                    R.id.wy_adapter_wcf_1 -> {
                        // Opening the detail page is blocked while select mode is on, so taps in
                        // edit mode do not navigate.
                        if (!adapter.selectMode) {
                            SchemeRouter.openWineSmellDetail(fragment.context, item.id)
                        }
                    }
                }
            }
        }
    }
}
