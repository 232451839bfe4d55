/*
 * Shows the signed-in user's invoice titles in a pull-to-refresh list where they can be added,
 * edited, batch-deleted or, when the screen is opened for a result, picked and returned to the
 * caller. initView2 wires the views and adapter listeners, then observes list and delete results
 * from InvoiceViewModel2. Selection is kept in each bean's wyIsChecked flag. Each change to those
 * flags is followed by refreshDeleteButton and isSelectAll, so the delete button and the
 * select-all box match the data. The launch mode comes from the string extra "type", which
 * startForResult sets to "2".
 */
package com.pelsalix.rouge.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.InvoiceManageBean
import com.pelsalix.rouge.model.InvoiceManageM
import app.adapter.InvoiceManageAdapter
import app.cache.UserPrefs
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.InvoiceViewModel2
import java.io.Serializable
import java.util.ArrayList

class InvoiceManageActivity : BaseActivity() {
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Created only in showDeleteDialog and hidden by both observers, so it stays null until a
     * delete is confirmed.
     */
    private var loadingDialog: LoadingDialog? = null
    private var adapter: InvoiceManageAdapter? = null
    private var viewModel: InvoiceViewModel2? = null
    /**
     * Holds the delete TextView from the bottom bar, not the title bar's edit text;
     * refreshDeleteButton recolours it.
     */
    private var editButton: TextView? = null
    private var selectAllView: View? = null

    private fun reloadData() {
        viewModel?.loadInvoiceList()
    }

    /**
     * Sets the status bar colour as a side effect before returning the layout.
     */
    override fun getLayoutId(): Int? {
            Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
            return R.layout.wy_activity_invoice_manage
        }

    override fun initView2() {
        // The extra is read as a string and parsed, which is why the companion puts "2" as a
        // String; a screen opened with start has no extra and gets the parse default.
        val type = Utils.toIntOrDefault(Utils.getIntentString(getIntent(), "type"))
        val hint = Utils.getIntentString(getIntent(), "hint")
        val hintReplaceTag = Utils.getIntentString(getIntent(), "hintReplaceTag")

        val deleteLine = findViewById<View>(R.id.wy_aim_9)
        val deleteView = findViewById<View>(R.id.wy_aim_4)
        val delete = deleteView.findViewById<TextView>(R.id.wy_include_bad_2)
        // The button is always clickable; the dialog only opens when at least one bean is checked,
        // whatever colour refreshDeleteButton gave it.
        delete.setOnClickListener {
            if (anySelected()) {
                showDeleteDialog()
            }
        }
        editButton = delete
        val selectAll = deleteView.findViewById<View>(R.id.wy_include_bad_0)
        selectAll.setOnClickListener {
            val data = adapter?.data
            if (data.isNullOrEmpty()) {
                return@setOnClickListener
            }
            // The target state is the opposite of the current one: with items checked, checked,
            // unchecked the list is not fully selected, so all three become checked.
            val selected = !isSelectAll()
            if (selected) {
                selectAllView?.setBackgroundResource(R.drawable.wy_checked)
            } else {
                selectAllView?.setBackgroundResource(R.drawable.wy_unchecked)
            }
            for (bean in data) {
                bean?.wyIsChecked = selected
            }
            adapter?.notifyDataSetChanged()
            refreshDeleteButton()
        }
        selectAllView = selectAll
        val selectAllText = deleteView.findViewById<View>(R.id.wy_include_bad_1)
        // The label forwards to the box so both areas share one handler.
        selectAllText.setOnClickListener {
            selectAllView?.performClick()
        }
        val addLine = findViewById<View>(R.id.wy_aim_8)
        val addView = findViewById<View>(R.id.wy_aim_5)
        val add = addView.findViewById<TextView>(R.id.wy_include_bb)
        add.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
        add.text = "添加发票抬头"
        // Request code 1 is the one onActivityResult checks to refresh the list after an add.
        add.setOnClickListener {
            AddInvoiceActivity.start(this@InvoiceManageActivity, 1)
        }
        setupTitleBar(
            R.id.wy_aim_0,
            "发票抬头管理",
            rightText = "编辑",
            rightTextClick = View.OnClickListener {
                // The mode is read back from the title text, so the strings passed to setRightText
                // must stay "编辑" and "完成" for the toggle to work.
                if (rightTextView?.text == "编辑") {
                    //显示编辑选项
                    adapter?.selectMode = true
                    setRightText("完成")
                    deleteView.visibility = View.VISIBLE
                    deleteLine.visibility = View.VISIBLE
                    addView.visibility = View.GONE
                    addLine.visibility = View.GONE
                } else {
                    setRightText("编辑")
                    deleteView.visibility = View.GONE
                    deleteLine.visibility = View.GONE
                    addView.visibility = View.VISIBLE
                    addLine.visibility = View.VISIBLE
                    adapter?.selectMode = false
                }
                adapter?.notifyDataSetChanged()
            }
        )
        // With type 1 the edit toggle is hidden, so the list can never enter select mode.
        if (type == 1) {
            rightTextView?.visibility = View.GONE
        }
        findViewById<View>(R.id.wy_aim_1)
            .setOnClickListener(View.OnClickListener { v: View? -> SchemeRouter.openCommonProblem(this) })
        refreshLayout = findViewById<SmartRefreshLayout>(R.id.wy_aim_2)
        if (refreshLayout != null) {
            ViewHelper.setupRefreshHeader(refreshLayout!!, 1)
            refreshLayout!!.setOnRefreshListener { refreshLayout: RefreshLayout -> this@InvoiceManageActivity.reloadData() }
        }

        // The state view's retry callback reloads the list through the view model.
        setLoadingHelper(StateView(findViewById(R.id.wy_aim_6), object : ResultCallback {
            override fun onResult(code: Int, message: String?, data: Any?) {
                this@InvoiceManageActivity.reloadData()
            }
        }))

        // type 2 is passed to the adapter as a flag.
        val invoiceAdapter = InvoiceManageAdapter(type == 2)
        ViewHelper.addLastView(this, invoiceAdapter, true)
        // Only these three child ids reach the child click listener below.
        invoiceAdapter.addChildClickViewIds(R.id.wy_adapter_ima_0, R.id.wy_adapter_ima_6, R.id.wy_adapter_ima_select)
        invoiceAdapter.setOnItemChildClickListener(OnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val o = adapter.getItem(position)
            if (o !is InvoiceManageBean) {
                return@OnItemChildClickListener
            }
            val bean = o
            when (view.id) {
                R.id.wy_adapter_ima_0 -> {
                    // Checks or unchecks one row and redraws only that row; isSelectAll is called
                    // for its side effect of updating the select-all box, and its result is
                    // ignored.
                    bean.wyIsChecked = !bean.wyIsChecked
                    adapter.notifyItemChanged(position)
                    refreshDeleteButton()
                    isSelectAll()
                }
                // Editing from a row is ignored while select mode is on.
                R.id.wy_adapter_ima_6 -> if (!invoiceAdapter.selectMode) {
                    AddInvoiceActivity.start(this@InvoiceManageActivity, 1, bean)
                }
                R.id.wy_adapter_ima_select -> {
                    // The hint's tag is replaced with the title name: with the defaults and a name
                    // ABC the message is 确认使用“ABC”抬头进行开票吗？.
                    DialogFactory.showTwoButtonDialog(
                        null,
                        this@InvoiceManageActivity,
                        hint.replace(hintReplaceTag, bean.invoice_name.toString()),
                        "取消",
                        "确认",
                        object : ResultCallback {
                            override fun onResult(code: Int, message: String?, data: Any?) {
                                // Code 1 is the confirm button; the bean goes back to the caller
                                // as the "item" extra.
                                if (code == 1) {
                                    val intent = Intent()
                                    intent.putExtra("item", bean as Serializable?)
                                    setResult(Activity.RESULT_OK, intent)
                                    finish()
                                }
                            }
                        }
                    )
                }
            }
        })
        invoiceAdapter.setOnItemClickListener(OnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val o = adapter.getItem(position)
            if (o !is InvoiceManageBean) {
                return@OnItemClickListener
            }
            val bean = o
            if (!invoiceAdapter.selectMode) {
                // Outside select mode a tap returns the bean for type 1, opens the editor for
                // other types and does nothing for type 2.
                if (type == 1) {
                    val intent = Intent()
                    intent.putExtra("item", bean as Serializable?)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else if (type != 2) {
                    AddInvoiceActivity.start(this@InvoiceManageActivity, 1, bean)
                }
            }
        })
        adapter = invoiceAdapter
        val ima = findViewById<RecyclerView>(R.id.wy_aim_3)
        ima.setLayoutManager(LinearLayoutManager(ima.context))
        ima.setAdapter(adapter)
        ViewHelper.setEmptyView(adapter, R.drawable.wy_empty_6, "您还没有发票抬头哦！")

        viewModel = ViewModelProvider(this)[InvoiceViewModel2::class.java]
        // A reply of either kind ends the pull-to-refresh and hides the loading dialog. Only
        // error_code 0 replaces the list; other codes show the request-error state.
        viewModel!!.invoiceListData.observe(this) { data ->
            refreshLayout?.finishRefresh()
            loadingDialog?.hide()
            data.apply {
                if (this.error_code == 0) {
                    loadingHelper?.dismiss()
                    applyInvoiceList(this.data?.list)
                } else {
                    loadingHelper?.showRequestError()
                }
            }
        }
        viewModel!!.deleteResult.observe(this) { data ->
            loadingDialog?.hide()
            data.apply {
                if (this.error_code == 0) {
                    ToastUtil.getLazyInstance().showLiked("删除")
                    // After a successful delete the list is not edited locally; showContent(false)
                    // on the loading helper is the only step taken.
                    loadingHelper?.showContent(false)
                }
            }
        }
        // Both observers are registered before this call, so any result that follows is handled.
        loadingHelper?.showContent()
    }

    private fun showDeleteDialog() {
        DialogFactory.showTwoButtonDialog(
            null,
            this@InvoiceManageActivity,
            "是否删除所选发票",
            "取消", "确定",
            object : ResultCallback {
                override fun onResult(code: Int, message: String?, data: Any?) {
                    if (code == 1) {
                        //删除指定的抬头
                        loadingDialog = LoadingDialog.LoadingDialogFactory.create(loadingDialog, this@InvoiceManageActivity)
                        // Collects the ids of checked, non-null beans in list order: ids "3", "7",
                        // "9" with the first and last checked give [3, 9].
                        val ids = ArrayList<Int>()
                        adapter?.data?.forEach {
                            if (it != null) {
                                if (it.wyIsChecked) {
                                    ids.add(Utils.toIntOrDefault(it.id))
                                }
                            }
                        }
                        viewModel?.deleteInvoices(loadingDialog, ids)
                    }
                }
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches only the request code 1 used to open AddInvoiceActivity, and only when that
        // screen returned RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            loadingHelper?.showContent(false)
        }
    }

    companion object {
        //确认使用“x”抬头进行开票吗？
        fun startForResult(
            activity: Activity,
            requestCode: Int,
            hint: String = "确认使用“x”抬头进行开票吗？",
            hintReplaceTag: String = "x"
        ) {
            // Without a login the user is sent to LoginActivity and no result request is made.
            if (UserPrefs.instance.isLogin) {
                val intent = Intent(activity, InvoiceManageActivity::class.java)
                // Selection mode; the default hint holds the tag "x", which initView2 replaces
                // with the chosen title's name.
                intent.putExtra("type", "2")//选择模式
                intent.putExtra("hint", hint)
                intent.putExtra("hintReplaceTag", hintReplaceTag)
                activity.startActivityForResult(intent, requestCode)
            } else {
                LoginActivity.start(activity)
            }
        }

        /**
         * Opens the screen without any extras and shows the login screen instead when the user is
         * not logged in.
         */
        fun start(context: Context) {
            if (UserPrefs.instance.isLogin) {
                val intent = Intent(context, InvoiceManageActivity::class.java)
                context.startActivity(intent)
            } else {
                LoginActivity.start(context)
            }
        }
    }

    /**
     * Replaces the adapter data. The delete button and select-all box are then recomputed, so
     * checked flags that arrive with the new beans set their state.
     */
    private fun applyInvoiceList(list: List<InvoiceManageBean>?) {
        adapter?.setList(list)
        refreshDeleteButton()
        isSelectAll()
    }

    /**
     * Returns false when the adapter or its data is null; null entries never count as selected.
     */
    private fun anySelected(): Boolean {
        return adapter?.data?.any {
            it != null && it.wyIsChecked
        } ?: false
    }

    /**
     * Only the background changes, red when something is checked and pale otherwise, as a visual
     * enabled state.
     */
    private fun refreshDeleteButton() {
        if (anySelected()) {
            editButton?.background =
                Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
        } else {
            editButton?.background =
                Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
        }
    }

    /**
     * Also sets the select-all box to match its result: [checked, null, checked] gives true,
     * [checked, unchecked] gives false.
     */
    private fun isSelectAll(): Boolean {
        val data = adapter?.data
        // null entries are skipped, an empty list never counts as all selected
        val isSelectAll =
            if (data.isNullOrEmpty()) false else data.all { it == null || it.wyIsChecked }
        if (isSelectAll) {
            selectAllView?.setBackgroundResource(R.drawable.wy_checked)
        } else {
            selectAllView?.setBackgroundResource(R.drawable.wy_unchecked)
        }
        return isSelectAll
    }
}
