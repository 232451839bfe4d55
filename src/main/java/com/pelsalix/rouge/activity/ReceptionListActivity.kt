/*
 * Shows a paged, searchable list of wine-party receptions backed by ReceptionListViewModel.
 * Pull-to-refresh, the state view's retry and a search submit all restart from page 1. The
 * adapter's load-more module asks for the current page instead. Every response arrives through the
 * single receptionList observer, which tells the two kinds apart by whether load-more is in
 * progress. The page counter is shared between the loaders and that observer: a reload leaves it
 * at 2, and each non-empty load-more page bumps it by one. The title bar's right button opens the
 * release dialog.
 */
package com.pelsalix.rouge.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ReceptionListBean
import com.pelsalix.rouge.model.ReceptionListM
import app.adapter.ReceptionListAdapter
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.NavigationHelper
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.ReceptionListViewModel

class ReceptionListActivity : BaseActivity() {
  private var adapter: ReceptionListAdapter? = null
  private var viewModel: ReceptionListViewModel? = null
  private var refreshLayout: SmartRefreshLayout? = null

  /**
   * Next page to request on load-more. A reload sets it to 1 and then advances it to 2 once page 1
   * is requested, so the first load-more asks for page 2.
   */
  private var page: Int = 1
  private var keyword: String? = null

  private var loadingDialog: Dialog? = null
  private var progress: LoadingDialog? = null

  /**
   * Last text submitted from the search bar. It is sent with every request, so paging and
   * refreshes stay within the current search.
   */
  private var searchText: String? = null

  override fun getLayoutId(): Int? {
    Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
    return R.layout.wy_activity_reception_list
  }

  /**
   * With true it requests the current page without touching the counter, because the observer
   * advances it on success. With false it reloads from page 1 and leaves page at 2.
   */
  private fun loadPage(refresh: Boolean) {
    if (refresh) {
      viewModel?.loadReceptionList(page, keyword, searchText)
    } else {
      run {
        page = 1
        viewModel?.loadReceptionList(1, keyword, searchText)
      }
      page++
    }
  }

  /**
   * Does the same reload as loadPage(false), but goes through loadReceptionListIfLogin with a
   * loading dialog. The dialog is kept in progress so the observer can hide it when the response
   * arrives.
   */
  private fun restartLoad() {
    val dialog = LoadingDialog.LoadingDialogFactory.create(progress, this)
    progress = dialog
    run {
      page = 1
      viewModel?.loadReceptionListIfLogin(dialog, 1, keyword, searchText)
    }
    page++
  }

  override fun initView2() {
    setupTitleBar(R.id.wy_activity_reception_list_0, "精品酒会", null, null, null, "发布酒会", object: View.OnClickListener {
      override fun onClick(v: View?) {
        loadingDialog = DialogFactory.showReleaseReceptionDialog(loadingDialog, this@ReceptionListActivity)
      }
    })

    // The state view's retry callback ignores its arguments and reloads from page 1.
    loadingHelper = StateView(findViewById(R.id.wy_activity_reception_list_8), object: ResultCallback {
      override fun onResult(flag: Int, content: String?, data: Any?) {
        loadPage(false)
      }

    })

    // 下拉刷新
    this.refreshLayout = findViewById<SmartRefreshLayout>(R.id.wy_activity_reception_list_2)?.apply {
      ViewHelper.setupRefreshHeader(this, RecyclerView.VERTICAL, "#F7F7F7")
      setOnRefreshListener(object: OnRefreshListener {
        override fun onRefresh(refreshLayout: RefreshLayout) {
          loadPage(false)
        }
      })
    }

    // 搜索视图
    findViewById<View>(R.id.wy_activity_reception_list_1).apply {
      ViewHelper.setupSearchBar(this, "大家都在搜", object: ResultCallback {
        override fun onResult(flag: Int, content: String?, data: Any?) {
          // Only flags 0 and 2 start a search; other flags are ignored and keep the previous
          // searchText.
          if (flag != 0 && flag != 2) return

          searchText = content
          restartLoad()
        }

      })
    }

    adapter = ReceptionListAdapter().apply {
      setOnItemClickListener(object: OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
          // Items that are not ReceptionListBean are skipped rather than failing the cast.
          val item = adapter.getItem(position) as? ReceptionListBean ?: return
          NavigationHelper.openWinePartyDetail(this@ReceptionListActivity, item.id)
        }
      })
      loadMoreModule.apply {
        loadMoreView = LoadMoreFooter()
        setOnLoadMoreListener(object: OnLoadMoreListener {
          override fun onLoadMore() {
            loadPage(true)
          }
        })
      }
    }
    findViewById<RecyclerView>(R.id.wy_activity_reception_list_3)?.apply {
      layoutManager = LinearLayoutManager(context)
      setAdapter(this@ReceptionListActivity.adapter)
    }

    ViewHelper.addLastView(this, adapter, true)
    ViewHelper.setEmptyView(adapter, R.drawable.wy_empty_5, "暂无酒会")

    // 监听数据
    this.viewModel = ViewModelProvider(this).get(ReceptionListViewModel::class.java).apply {
      // Load-more and reload responses share this stream, so isLoading must be checked first.
      // Otherwise a load-more page would replace the list instead of being appended.
      receptionList.observe(this@ReceptionListActivity, Observer<BaseModel<ReceptionListM>> {
        val adapter = this@ReceptionListActivity.adapter
        if (null != adapter && adapter.loadMoreModule?.isLoading == true) {
          // A missing or non-zero error_code counts as failure.
          if (null == it.error_code || it.error_code != 0) {
            adapter?.loadMoreModule?.loadMoreFail()
            return@Observer
          }
          val list = it.data?.list
          // A null or empty page marks the end, so the footer stops asking. For example, page 3
          // returning an empty list ends paging with page still 3.
          if (null == list || list.isEmpty()) {
            adapter?.loadMoreModule?.loadMoreEnd()
            return@Observer
          }
          // Advance only after a non-empty page arrives, so a failed load-more retries the same
          // page.
          page++
          adapter?.addData(list)
          adapter?.loadMoreModule?.loadMoreComplete()
          return@Observer
        }
        // Reload path: stops the pull-to-refresh animation and hides the search loading dialog,
        // whichever of them started the request.
        refreshLayout?.finishRefresh()

        progress?.hide()
        if (null == it.error_code || it.error_code != 0) {
          loadingHelper?.showRequestError()
          // A failed reload clears the list, so results from an earlier search are not shown under
          // the error state.
          adapter?.setNewInstance(null)
          return@Observer
        }

        loadingHelper?.dismiss()
        adapter?.setList(it.data?.list)
      })
    }

    loadingHelper?.showContent()
  }

  companion object Launcher {
    val launcher get() = this
    /**
     * Does nothing when context is null.
     */
    fun start(context: Context?) {
      if(null == context) return
      val intent = Intent(context, ReceptionListActivity::class.java)
      context.startActivity(intent)
    }
  }
}
