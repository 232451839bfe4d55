/*
 * Shows the logged-in user's address list and lets them copy, set as default, delete, edit, or
 * pick an address. The companion launchers open the screen only after a login check, and the
 * result-based ones put an "isSelect" extra of "1" so that tapping an item returns it to the
 * caller. AddressViewModel does the loading, set-default and delete calls, and three LiveData
 * observers route the answers back into the adapter, the refresh header, the loading dialog and
 * the StateView. The title bar's right text switches edit mode, which swaps the checkbox/delete
 * bar in for the add/bottom bars. Check state lives on each AddressManageBean, so the select-all
 * box and the confirm button are recomputed from the adapter data after every change.
 */
package com.pelsalix.rouge.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.AddressManageM
import com.pelsalix.rouge.model.BaseModel
import app.adapter.AddressManageAdapter
import app.dialog.DialogFactory
import app.util.LoadingHelper
import app.cache.UserPrefs
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.AddressViewModel
import app.ui.widget.StateView

class AddressManageActivity : BaseActivity() {

    private var viewModel: AddressViewModel? = null
    private var adapter: AddressManageAdapter? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var loadingDialog: LoadingHelper? = null
    /**
     * Select-all layout; its background is the only visible record of the all-checked state.
     */
    private var checkView: View? = null
    private var confirmButton: TextView? = null
    /**
     * Kept so DialogFactory receives the previous instance; cleared by the dialog callback.
     */
    private var dialog: Dialog? = null

    companion object {
        /**
         * When the user is not logged in, LoginActivity opens instead and this screen is not
         * started.
         */
        fun start(context: Context) {
            if (UserPrefs.isLogin()) {
                context.startActivity(
                    Intent(context, AddressManageActivity::class.java)
                )
            } else {
                LoginActivity.start(context)
            }
        }

        /**
         * A null fragment makes this a no-op. The result comes back to the fragment's
         * onActivityResult under requestCode.
         */
        fun startFromFragment(fragment: Fragment?, requestCode: Int) {
            fragment ?: return
            if (UserPrefs.isLogin()) {
                val intent = Intent(fragment.context, AddressManageActivity::class.java)
                intent.putExtra("isSelect", "1")
                fragment.startActivityForResult(intent,requestCode)
            } else {
                LoginActivity.start(fragment.context)
            }
        }

        /**
         * Same as startFromFragment, but the result comes back to the given activity.
         */
        fun startForResult(activity: Activity?, requestCode: Int) {
            activity ?: return
            if (UserPrefs.isLogin()) {
                val intent = Intent(activity, AddressManageActivity::class.java)
                intent.putExtra("isSelect", "1")
                activity.startActivityForResult(intent,requestCode)
            } else {
                LoginActivity.start(activity)
            }
        }
    }

    override fun getLayoutId(): Int? {
        // Side effect: sets the status bar colour before the base class inflates the returned
        // layout.
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_address_manage
    }

    private fun hasCheckedItem(): Boolean {
        // True if at least one non-null item is checked; false when the adapter or its data is
        // null.
        return adapter?.data?.any { it?.isChecked == true } ?: false
    }

    // Null entries do not count against "all checked"
    private fun updateSelectAll(): Boolean {
        // An empty list yields false through takeIf. Example: [checked, null] gives true, while
        // [checked, unchecked] gives false.
        val allChecked = adapter?.data?.takeIf { it.isNotEmpty() }?.all { it?.isChecked != false } ?: false
        if (allChecked) {
            checkView?.setBackgroundResource(R.drawable.wy_checked)
        } else {
            checkView?.setBackgroundResource(R.drawable.wy_unchecked)
        }
        return allChecked
    }

    private fun updateConfirmButton() {
        // The drawable tracks hasCheckedItem, so the button looks enabled only when a delete would
        // act.
        if (hasCheckedItem()) {
            confirmButton?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
        } else {
            confirmButton?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
        }
    }

    /**
     * A null bean deletes every checked item; a non-null bean deletes only that address.
     */
    private fun showDeleteDialog(bean: AddressManageBean?) {
        //弹出对话框
        dialog = DialogFactory.showTitledDialog(dialog, this, "是否删除所选地址", "取消", "确定", object : ResultCallback {
            override fun onResult(type: Int, msg: String?, data: Any?) {
                // Only a callback type of 1 starts deletion; every callback type clears the dialog
                // reference below.
                if (type == 1) {
                    loadingDialog = LoadingHelper.create(loadingDialog, this@AddressManageActivity)

                    val ids = ArrayList<Int>()
                    if (bean == null) {
                        adapter?.data?.forEach {
                            if (it?.isChecked == true) {
                                // Ids go through Utils.getIdInt before being sent to
                                // deleteAddress.
                                ids.add(Utils.getIdInt(it.id))
                            }
                        }
                    } else {
                        ids.add(Utils.getIdInt(bean.id))
                    }

                    viewModel?.deleteAddress(loadingDialog, ids)
                }

                dialog = null
            }
        })
    }

    private fun loadAddressList() {
        viewModel?.loadAddressList()
    }

    private fun updateList(list: List<AddressManageBean?>?) {
        // The checked flags come with the new beans, so both bars are recomputed after the list is
        // replaced.
        adapter?.setList(list)
        updateConfirmButton()
        updateSelectAll()
    }

    override fun initView2() {
        // Read once here and captured by the item click listener and by the result preset at the
        // end.
        val isSelect = Utils.getIntentString(intent,"isSelect")

        val editLayout = findViewById<View>(R.id.wy_activity_address_manage_7)
        val confirmLayout = findViewById<View>(R.id.wy_activity_address_manage_4)
        confirmButton = confirmLayout.findViewById<TextView>(R.id.wy_include_bad_2).apply {
            setOnClickListener {
                // Clicks do nothing while no item is checked.
                if (hasCheckedItem()) {
                    showDeleteDialog(null)
                }
            }
        }

        val selectAllLayout = confirmLayout.findViewById<View>(R.id.wy_include_bad_0)
        selectAllLayout.run {
            setOnClickListener {
                // An empty or missing list ignores the tap, so select-all cannot flip with nothing
                // to check.
                if (adapter?.data.isNullOrEmpty()) {
                    return@setOnClickListener
                }

                // updateSelectAll repaints and returns the current state, and the new state is its
                // negation. Example: with three items and two checked it returns false, so check
                // is true and all three become checked.
                val check = !updateSelectAll()
                //全选
                if (check) {
                    checkView?.setBackgroundResource(R.drawable.wy_checked)
                } else {
                    checkView?.setBackgroundResource(R.drawable.wy_unchecked)
                }

                adapter?.data?.forEach {
                    it?.isChecked = check
                }
                adapter?.notifyDataSetChanged()
                updateConfirmButton()
            }
            // Stored so the label view can forward its clicks to this layout through performClick.
            checkView = this


        }

        confirmLayout.findViewById<View>(R.id.wy_include_bad_1).run {
            setOnClickListener {
                checkView?.performClick()
            }
        }


        val bottomLayout = findViewById<View>(R.id.wy_activity_address_manage_8)
        val addAddressLayout = findViewById<View>(R.id.wy_activity_address_manage_5)
        addAddressLayout.run {
            addAddressLayout.findViewById<TextView>(R.id.wy_include_bb).apply {
                background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                text = "新建地址"

                setOnClickListener {
                    // Request code 1 matches the check in onActivityResult.
                    CreateAddressActivity.start(this@AddressManageActivity, 1)
                }
            }
        }


        setupTitleBar(R.id.wy_activity_address_manage_0, "地址管理", rightText = "编辑", rightTextClick = {
            //设置编辑或取消编辑
            val text = rightTextView
            if (text?.text == "编辑") {
                adapter?.editMode = true
                setRightText("完成")
                confirmLayout.visibility = View.VISIBLE
                editLayout.visibility = View.VISIBLE
                addAddressLayout.visibility = View.GONE
                bottomLayout.visibility = View.GONE
            } else {
                setRightText("编辑")
                confirmLayout.visibility = View.GONE
                editLayout.visibility = View.GONE
                addAddressLayout.visibility = View.VISIBLE
                bottomLayout.visibility = View.VISIBLE
                adapter?.editMode = false
            }

            adapter?.notifyDataSetChanged()
        })

        findViewById<SmartRefreshLayout>(R.id.wy_activity_address_manage_2)?.run {
            ViewHelper.setupRefreshHeader(this, 1)
            // Pull-to-refresh reloads the list; finishRefresh is called by the addressList
            // observer.
            setOnRefreshListener {
                loadAddressList()
            }

            refreshLayout = this
        }

        loadingHelper = StateView(findViewById(R.id.wy_activity_address_manage_6), object : ResultCallback {
            override fun onResult(type: Int, msg: String?, data: Any?) {
                // Every callback type from the StateView reloads the list.
                this@AddressManageActivity.loadAddressList()
            }
        })

        adapter = AddressManageAdapter().apply {
            //设置item子View点击事件
            addChildClickViewIds(R.id.wy_adapter_ama_11, R.id.wy_adapter_ama_12, R.id.wy_adapter_ama_13, R.id.wy_adapter_ama_0, R.id.wy_adapter_ama_8)
            //item子View的点击事件
            setOnItemChildClickListener { adapter, view, position ->
                val bean = adapter.getItem(position) as? AddressManageBean ?: return@setOnItemChildClickListener
                when (view.id) {
                    //复制
                    R.id.wy_adapter_ama_11 -> {
                        Utils.copyToClipboard(bean.consignee + " " + bean.consignee_phone + " " + bean.province_name + " " + bean.city_name + " " + bean.town_name + " " + bean.address)
                    }

                    //设置地址
                    R.id.wy_adapter_ama_12 -> {
                        // Reuses or creates the loading dialog that the defaultAddressResult
                        // observer hides.
                        loadingDialog = LoadingHelper.create(loadingDialog, this@AddressManageActivity)

                        viewModel?.setDefaultAddress(loadingDialog, bean.id)
                    }

                    //删除地址
                    R.id.wy_adapter_ama_13 -> {
                        showDeleteDialog(bean)
                    }

                    R.id.wy_adapter_ama_0 -> {
                        // Toggles only this bean, then redraws the row and both bars so they stay
                        // consistent.
                        bean.isChecked = !bean.isChecked
                        adapter.notifyItemChanged(position)
                        updateConfirmButton()
                        updateSelectAll()
                    }

                    R.id.wy_adapter_ama_8 -> {
                        // Outside edit mode this view opens the editor for the bean.
                        if (!editMode) {
                            CreateAddressActivity.start(this@AddressManageActivity, 1, bean)
                        }
                    }
                }
            }
            //设置rv的item的事件
            setOnItemClickListener { adapter, view, position ->
                val bean = adapter.getItem(position) as? AddressManageBean ?: return@setOnItemClickListener
                // A tap on a long-pressed item only clears its long-press flag, and nothing else
                // happens.
                if (bean.isLongClick) {
                    bean.isLongClick = !bean.isLongClick
                    adapter.notifyItemChanged(position)
                    return@setOnItemClickListener
                }
                //非编辑状态下才有效
                if (!editMode) {
                    // In select mode the bean returns as the "item" extra with RESULT_OK and the
                    // screen closes.
                    if (isSelect=="1"){
                        val intent=Intent()
                        intent.putExtra("item",bean)
                        setResult(RESULT_OK,intent)
                        finish()
                    }else {
                        //跳转编辑界面
                        CreateAddressActivity.start(this@AddressManageActivity, 1, bean)
                    }
                }
            }
            //item长按事件
            setOnItemLongClickListener { adapter, view, position ->
                if (!editMode) {
                    // The event is consumed only outside edit mode and only when the flag was not
                    // already set; otherwise false lets the press fall through.
                    val bean = adapter.getItem(position) as? AddressManageBean ?: return@setOnItemLongClickListener false
                    if (!bean.isLongClick) {
                        bean.isLongClick = !bean.isLongClick
                        adapter.notifyItemChanged(position)
                        return@setOnItemLongClickListener true
                    }
                }

                return@setOnItemLongClickListener false
            }
        }
        // The adapter is attached once here; later data changes go through setList or notify
        // calls.
        findViewById<RecyclerView>(R.id.wy_activity_address_manage_3).run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AddressManageActivity.adapter
        }



        //空数据的处理
        ViewHelper.createEmptyView(adapter, R.drawable.wy_empty_1, "您还没有添加收货地址")

        val vm = ViewModelProvider(this).get(AddressViewModel::class.java).apply {
            addressList.observe(this@AddressManageActivity, Observer<BaseModel<AddressManageM>> {
                refreshLayout?.finishRefresh()
                loadingDialog?.hide()
                // A null response also counts as a failure, since a null error_code is not 0.
                if (it?.error_code != 0) {
                    loadingHelper?.showRequestError()
                    return@Observer
                }

                loadingHelper?.dismiss()
                // After the check above, it is non-null here; a null data or list is passed on to
                // setList as is.
                val m = it.data
                updateList(m?.list)
            })

            defaultAddressResult.observe(this@AddressManageActivity, Observer<BaseModel<Any>> {
                loadingDialog?.hide()
                // On failure only the loading dialog is hidden; no toast is shown.
                if (it?.error_code != 0) {
                    return@Observer
                }

                // On success it shows a toast and then calls showLoading(false) on the StateView.
                ToastUtil.toast.showToast("设置")
                loadingHelper?.showLoading(false)
            })

            deleteResult.observe(this@AddressManageActivity, Observer<BaseModel<Any>> {
                loadingDialog?.hide()
                // Same handling as set-default: on failure the loading dialog is hidden and
                // nothing else happens.
                if (it?.error_code != 0) {
                    return@Observer
                }

                ToastUtil.toast.showToast("删除")
                loadingHelper?.showLoading(false)
            })
        }
        viewModel = vm

        // The StateView starts in its loading state before any list data arrives.
        loadingHelper?.showLoading()
        // In select mode RESULT_OK is preset with an empty AddressManageBean, so leaving without a
        // tap still returns OK with that empty bean. A real item tap overwrites it.
        if (isSelect=="1"){
            val intent=Intent()
            intent.putExtra("item",AddressManageBean())
            setResult(RESULT_OK,intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from request code 1, used by the CreateAddressActivity launches, calls
        // showLoading(false).
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                loadingHelper?.showLoading(false)
            }
        }
    }
}
