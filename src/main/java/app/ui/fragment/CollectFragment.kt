/*
 * Shows the user's collected goods as a list with pull-to-refresh, paged load-more, and an edit
 * mode in which items can be selected and deleted. A refresh or load-more calls requestPage, which
 * asks GoodsCollectViewModel for a page. The collect LiveData observer then treats the result as
 * an appended page or a full replacement, depending on whether load-more is running. The hosting
 * PersonCollectActivity drives edit actions through the listener callback. The fragment reports
 * select-all and delete-button state back through the activity, with page as the shared cursor.
 */
package app.ui.fragment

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
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.pelsalix.rouge.activity.PersonCollectActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.GoodsCollectBean
import app.adapter.GoodsCollectAdapter
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.GoodsCollectViewModel

class CollectFragment : BaseFragment() {
    private var adapter: GoodsCollectAdapter? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var viewModel: GoodsCollectViewModel? = null
    private var loadingDialog: LoadingDialog? = null
    private var page = 1

    /**
     * Returns null when the host is not a PersonCollectActivity, so callers comparing with 1 then
     * see edit mode as off.
     */
    fun getEditMode(): Int? {
        val activity = this.activity
        return if (activity is PersonCollectActivity) {
            activity.editMode
        } else null
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateLayout(R.layout.wy_include_refresh_recycler1, inflater, container, savedInstanceState)
    }

    override fun loadData() {
        // The retry action of the state view always reloads from the first page; the callback's
        // arguments are ignored.
        loadingHelper = StateView(view?.findViewById<View?>(R.id.wy_include_refresh_recycler1_2), ResultCallback { i, s, o -> requestPage(false) })

        refreshLayout = view?.findViewById<SmartRefreshLayout?>(R.id.wy_include_refresh_recycler1_0)
        refreshLayout?.let {
            ViewHelper.setupRefreshHeader(it, 1)
            it.setOnRefreshListener(OnRefreshListener { requestPage(false) })
        }

        adapter = GoodsCollectAdapter().apply {
            // Load-more requests the current value of page, which a refresh has already advanced
            // to 2.
            loadMoreModule?.setOnLoadMoreListener(OnLoadMoreListener { requestPage(true) })
            loadMoreModule?.loadMoreView = LoadMoreFooter()
            // Only view gcf_4 reacts to long presses, while gcf_0, gcf_1 and gcf_4 get clicks; the
            // click listener is given the adapter so it can check editable.
            addChildLongClickViewIds(R.id.wy_adapter_gcf_4)
            setOnItemChildLongClickListener(CollectItemLongClickListener.instance)
            addChildClickViewIds(R.id.wy_adapter_gcf_1, R.id.wy_adapter_gcf_0, R.id.wy_adapter_gcf_4)
            setOnItemChildClickListener(CollectItemClickListener(this, this@CollectFragment))
            // Starts the adapter in edit mode if the activity is already in edit mode when the
            // data loads.
            if (getEditMode() == 1) {
                editable = true
            }
        }

        view?.findViewById<RecyclerView?>(R.id.wy_include_refresh_recycler1_1)?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CollectFragment.adapter
        }
        ViewHelper.setEmptyView(adapter, R.drawable.wy_empty_3, "暂无收藏")
        // 0/1: leave/enter edit mode, 2: toggle select all, 3: delete the selected items
        listener = (ResultCallback { type, s, o ->
            when (type) {
                0, 1 -> {
                    adapter?.editable = type == 1
                    adapter?.notifyDataSetChanged()
                }

                2 -> {
                    // With no items there is nothing to toggle, so the select-all check and the
                    // activity are left untouched.
                    if (adapter?.data.isNullOrEmpty()) return@ResultCallback
                    // Toggles: if every item is already selected, all are cleared; otherwise all
                    // are selected. For example, with 2 of 3 selected, syncSelectAll returns
                    // false, so needSelect is true and all 3 become selected.
                    val needSelect = !syncSelectAll()
                    (activity as PersonCollectActivity).setCheckViewState(needSelect)
                    adapter?.data?.forEach { it?.isSelect = needSelect }
                    adapter?.notifyDataSetChanged()
                    updateEditBar()
                }

                3 -> {
                    if (hasSelection()) {
                        showDeleteDialog()
                    }
                }
            }
        })

        val viewModel = ViewModelProvider(this).get(GoodsCollectViewModel::class.java)
        viewModel.getCollectLiveData().observe(this, Observer { result ->
            val moreModule = adapter?.loadMoreModule
            // While load-more is running, the result is handled as an appended page. page
            // advances only after a successful non-empty page, so a failed page is retried with
            // the same number.
            if (moreModule?.isLoading == true) {
                // A null error_code gives null, which is not equal to 0, so it is handled as a
                // failure just like a non-zero code.
                if (result.error_code?.toInt() != 0) {
                    adapter?.loadMoreModule?.loadMoreFail()
                    return@Observer
                }
                val list = result.data?.list
                // An empty or null page ends load-more and leaves page unchanged.
                if (list.isNullOrEmpty()) {
                    adapter?.loadMoreModule?.loadMoreEnd()
                    return@Observer
                }

                page += 1
                // Appends the page, pre-selecting its items when every existing item was already
                // selected.
                replaceItems(list)
                adapter?.loadMoreModule?.loadMoreComplete()
                return@Observer
            }

            // From here on the result is a first page from refresh, retry or the initial load, so
            // the dialog and the refresh animation are stopped whether or not it succeeded.
            loadingDialog?.hide()
            refreshLayout?.finishRefresh()
            if (result.error_code?.toInt() != 0) {
                loadingHelper?.showRequestError()
                return@Observer
            }

            loadingHelper?.dismiss()

            adapter?.run {
                // Replaces the whole list, which discards all earlier selections.
                setNewInstance(result.data?.list?.toMutableList<GoodsCollectBean?>())
            }

            updateEditBar()
            syncSelectAll()
        })
        viewModel.getDeleteLiveData().observe(this, Observer { result ->
            loadingDialog?.hide()
            // On failure only the dialog is hidden; the list is kept as it was.
            if (result.error_code?.toInt() != 0)
                return@Observer

            ToastUtil.getInstance().shortShow("删除")
            // After a successful delete, the state view is switched to its loading state with
            // false as its argument.
            loadingHelper?.showLoading(false)
        })

        this.viewModel = viewModel
        loadingHelper?.showLoading()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the activity's edit mode on each resume and redraws, so the adapter and the
        // delete and select-all controls match the activity.
        adapter?.run {
            editable = getEditMode() == 1
            notifyDataSetChanged()
        }
        updateEditBar()
        syncSelectAll()
    }

    /**
     * For a refresh, page is reset, page 1 is requested, and page becomes 2 at once, before any
     * result arrives. A later successful load-more of page 2 then moves it to 3.
     */
    private fun requestPage(loadMore: Boolean) {
        if (loadMore) {
            viewModel?.loadCollectList(page)
        } else {
            page = 1
            viewModel?.loadCollectList(page)
            page += 1
        }
    }

    fun replaceItems(list: List<GoodsCollectBean?>) {
        // Checks select-all before adding, so that a fully selected list stays fully selected once
        // the new items are appended.
        if (syncSelectAll() && !list.isNullOrEmpty()) {
            list.forEach { item -> item?.isSelect = true }
        }
        adapter?.addData(list)
        syncSelectAll()
    }

    /**
     * True as soon as one item is selected; null items and an empty or null list count as no
     * selection.
     */
    fun hasSelection(): Boolean {
        val list = adapter?.data
        if (!list.isNullOrEmpty()) {
            for (item in list) {
                if (item?.isSelect == true) {
                    return true
                }
            }
        }
        return false
    }

    // True only when the list is not empty and every item is selected; mirrors the result to the activity.
    fun syncSelectAll(): Boolean {
        val list = adapter?.data
        val selected = if (list.isNullOrEmpty()) {
            false
        } else {
            // A null item counts as selected here, because only an explicit false fails the check.
            list.all { it?.isSelect != false }
        }
        (activity as PersonCollectActivity).setCheckViewState(selected)
        return selected
    }

    fun updateEditBar() {
        // The delete control is enabled exactly when at least one item is selected.
        if (hasSelection()) {
            (activity as PersonCollectActivity).setDeleteViewState(true)
        } else {
            (activity as PersonCollectActivity).setDeleteViewState(false)
        }
    }

    fun showDeleteDialog() {
        DialogFactory.showConfirmDialog(null, context, "是否删除所选收藏",
            "取消", "确定", ResultCallback { `type1`, s, o ->
                if (`type1` == 1) {
                    // The previous dialog is passed in and the returned one is stored, so the
                    // delete observer can hide it later.
                    loadingDialog = LoadingDialog.LoadingDialogFactory.show(loadingDialog, context)
                    viewModel?.deleteCollects(loadingDialog, adapter?.data)
                }
            })
    }

    /**
     * Handles item clicks. The select control toggles one item and refreshes the bars; the other
     * two views open the goods detail only when the list is not in edit mode.
     */
    internal class CollectItemClickListener(
        private val adapter: GoodsCollectAdapter,
        private val fragment: CollectFragment
    ) : OnItemChildClickListener {
        override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // A null item at the position ends the click without any effect.
            val item = baseQuickAdapter.getItem(position) as GoodsCollectBean? ?: return
            when (view.id) {
                R.id.wy_adapter_gcf_0 -> {
                    item.isSelect = !item.isSelect
                    fragment.adapter?.notifyItemChanged(position)
                    fragment.updateEditBar()
                    fragment.syncSelectAll()
                }

                R.id.wy_adapter_gcf_1, R.id.wy_adapter_gcf_4 -> {
                    if (!adapter.editable) {
                        SchemeRouter.openGoodsDetail(fragment.context, item.period_id)
                    }
                }
            }
        }
    }

    /**
     * Stateless, so one shared instance serves every adapter. It copies the item title to the
     * clipboard on a long press of gcf_4. It returns true for every long press it receives, so the
     * press is always consumed.
     */
    internal class CollectItemLongClickListener private constructor() : OnItemChildLongClickListener {
        override fun onItemChildLongClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int): Boolean {
            val goodsCollectBean = baseQuickAdapter.getItem(i) as GoodsCollectBean?
            if (goodsCollectBean != null && view.id == R.id.wy_adapter_gcf_4) {
                Utils.copyToClipboard(goodsCollectBean.period_info?.title)
            }
            return true
        }

        companion object {
            val instance = CollectItemLongClickListener()
        }
    }
}
