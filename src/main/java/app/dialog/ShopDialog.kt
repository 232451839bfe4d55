/*
 * Shows a bottom-anchored goods list dialog that asks its owner for data instead of loading it.
 * Pull-to-refresh and the state view's callback both call listener.onResult(1). The owner then
 * drives the view with refreshData and setData. Tapping a goods item opens its detail page through
 * SchemeRouter. The companion reuses an existing instance or builds one, and shows it in both
 * cases.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LiveShopAdapter
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.ViewHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.ESGoodBean
import com.pelsalix.rouge.model.ESGoodM

class ShopDialog(
    context: Context,
    listener: ResultCallback
) {

    companion object Factory {
        /**
         * An existing dialog wins, and context and onMyListener are ignored in that case. A new
         * dialog needs a non-null context, otherwise null is returned.
         */
        fun getOrCreate(shopDialog: ShopDialog?, context: Context?, onMyListener: ResultCallback): ShopDialog? {
            return if (shopDialog != null) {
                showFor(shopDialog)
                shopDialog
            } else {
                if (context == null) null
                else {
                    val dialog = ShopDialog(context, onMyListener)
                    showFor(dialog)
                    dialog
                }
            }
        }

        private fun showFor(shopDialog: ShopDialog) {
            shopDialog.show()
        }
    }

    private val dialog: Dialog

    private val stateHelper: StateView

    private var refreshLayout: SmartRefreshLayout? = null

    private val adapter = LiveShopAdapter()

    init {
        dialog = DialogFactory.createDialog(context, R.layout.wy_dialog_live_shop,
            Gravity.BOTTOM, true,
            listener = listener
        )

        // Whatever the state view reports, the listener receives type 1, the same as a
        // pull-to-refresh, so the owner handles both alike.
        stateHelper = StateView(dialog.findViewById<View>(R.id.wy_dialog_live_shop_4), object : ResultCallback {
            override fun onResult(type: Int, data: String?, other: Any?) {
                listener.onResult(1)
            }
        })

        // The refresh layout is optional. refreshLayout stays null without it, which is why
        // refreshData and setData use safe calls.
        dialog.findViewById<SmartRefreshLayout>(R.id.wy_dialog_live_shop_3)?.let {
            refreshLayout = it
            ViewHelper.setupRefreshHeader(it, 1)
            it.setOnRefreshListener {
                listener.onResult(1)
            }
        }

        // 点击商品进入详情
        adapter.setOnItemClickListener { adapter, _, position ->
            val model = adapter.getItem(position)
            if (model is ESGoodBean) {
                SchemeRouter.openGoodsDetail(context, model.id)
            }
        }
        // The list view is required; the double-bang throws if it is missing.
        dialog.findViewById<RecyclerView>(R.id.wy_dialog_live_shop_0).also {
            it!!.layoutManager = LinearLayoutManager(context)
            it!!.adapter = adapter
        }


        ViewHelper.setEmptyView(adapter, R.drawable.wy_empty_11, "暂无商品")

        // Starts in the content state, so before any data arrives the adapter's empty view is what
        // appears.
        stateHelper.showContent()
    }

    fun show() {
        dialog.show()
    }

    /**
     * 刷新数据
     */
    fun refreshData() {
        // Ends a running pull-to-refresh animation and switches the state view to loading until
        // setData arrives.
        refreshLayout?.finishRefresh()
        stateHelper.showLoading()
    }

    /**
     * 填充数据
     */
    fun setData(m: ESGoodM?) {
        refreshLayout?.finishRefresh()
        // The state view is cleared before the list is filled. m may be null, and its list goes to
        // the adapter as it is.
        stateHelper.dismiss()
        adapter.setList(m?.list)
    }
}
