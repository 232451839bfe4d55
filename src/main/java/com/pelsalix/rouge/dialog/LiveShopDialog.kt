/*
 * Bottom dialog listing live-stream products, with a pull-to-refresh list and a first-load
 * placeholder. Both the placeholder's retry and pull-to-refresh report type 1 to the caller's
 * listener. The caller answers with setData or loadFail, and each of these ends the refresh and
 * updates the placeholder. Instances are only created and shown through the companion show, which
 * reuses an instance passed to it.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.LiveActivityShopAdapter
import com.pelsalix.rouge.model.ESGoodBean
import com.pelsalix.rouge.model.ESGoodM
import com.pelsalix.rouge.utils.IntentToUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView

/**
 * description ： 直播产品dialog
 */
class LiveShopDialog private constructor(context: Context, onMyListener: OnMyListener) {
    private val dialog: Dialog
    //空布局
    private var firstLoadView: FirstLoadView? = null
    //刷新布局
    private var refreshLayout: SmartRefreshLayout? = null
    //adapter
    private var myAdapter: LiveActivityShopAdapter? = null
    init {
        // The dialog is built into a local and copied into the field only at the end, so the val
        // is assigned once, after every view lookup has used it.
        val dialog = DialogUtil.initDialog(context, R.layout.wy_dialog_live_shop,
            Gravity.BOTTOM, true, false, 0f, false, onMyListener)
        firstLoadView = FirstLoadView(dialog.findViewById(R.id.wy_dialog_live_shop_4),
            object : OnMyListener {
                override fun back(type: Int, msg: String?, any: Any?) {
                    //再次刷新
                    onMyListener.back(1)
                }
            })
        refreshLayout = dialog.findViewById<SmartRefreshLayout>(R.id.wy_dialog_live_shop_3)?.let {
            ViewUtil.initSmartRefreshLayout(it, 1)
            //刷新
            it.setOnRefreshListener { _ -> onMyListener.back(1) }
            it
        }
        this.myAdapter = LiveActivityShopAdapter().also {
            //点击事件
            it.setOnItemClickListener { adapter, _, position ->
                (adapter.getItem(position) as? ESGoodBean ?: return@setOnItemClickListener)
                    .let { info ->
                        IntentToUtil.intentWeb12(context, info.id)
                    }
            }
        }
        //初始化列表
        dialog.findViewById<RecyclerView>(R.id.wy_dialog_live_shop_0).let {
            it.layoutManager = LinearLayoutManager(context)
            //适配器
            it.adapter = myAdapter
        }
        ViewUtil.setEmptyView(myAdapter, R.drawable.wy_empty_11, "暂无商品")
        // The placeholder enters its first-load state at construction, before the caller has
        // supplied any data.
        firstLoadView?.firstLoad()
        this.dialog = dialog
    }
    private fun show() {
        dialog.show()
    }
    fun dismiss() {
        dialog.dismiss()
    }
    /**
     * 加载失败
     * */
    fun loadFail() {
        refreshLayout?.finishRefresh()
        firstLoadView?.loadFail()
    }
    /**
     * 加载成功
     * @param data 数据
     * */
    fun setData(data: ESGoodM?) {
        refreshLayout?.finishRefresh()
        firstLoadView?.loadSuccess()
        myAdapter?.setList(data?.list)
    }
    companion object {
        /**
         * An existing instance is shown again without being rebuilt and without a new load
         * request; with no instance and a null context nothing is built and null is returned.
         */
        fun show(dialog: LiveShopDialog?, context: Context?, onMyListener: OnMyListener): LiveShopDialog? {
            if (dialog != null) {
                dialog.show()
                return dialog
            }
            context?.let {
                return LiveShopDialog(context, onMyListener).also { newDialog ->
                    //直接弹
                    newDialog.show()
                }
            }
            return null
        }
    }

}
