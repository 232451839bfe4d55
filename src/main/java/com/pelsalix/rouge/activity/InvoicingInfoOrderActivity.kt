/*
 * Shows the invoicing details for an order, taking an id and an order_sn from the launching
 * intent. Pulling to refresh and tapping retry on the state view both call fetchInfo, which asks
 * InvoiceVM to load the invoice with those two values. The activity observes the view model's
 * invoiceInfo: a result with error code 0 hides the loading state and fills the total text and the
 * order list, and any other code shows a request error. The companion launcher opens the screen
 * only for a logged-in user.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.InvoicingInfoAdapter
import app.cache.UserPrefs
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.InvoiceVM
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.InvoicingInfoM
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class InvoicingInfoOrderActivity : BaseActivity() {

    private var refreshLayout: SmartRefreshLayout? = null
    private var viewModel: InvoiceVM? = null
    private var adapter: InvoicingInfoAdapter? = null

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_invoicing_info_order
    }

    override fun initView2() {
        // Either extra may be null; both are captured once here and reused unchanged on every
        // refresh and retry.
        val id = Utils.getIntentString(intent, "id")
        val orderSn = Utils.getIntentString(intent, "order_sn")
        setupTitleBar(R.id.wy_aiio_1, "开票详情")

        // The retry callback ignores state, msg and data and repeats the same fetch.
        setLoadingHelper(StateView(findViewById(R.id.wy_aiio_6), object : ResultCallback {
            override fun onResult(state: Int, msg: String?, data: Any?) {
                fetchInfo(id, orderSn)
            }
        }))
        refreshLayout = findViewById(R.id.wy_aiio_3)
        refreshLayout?.apply {
            ViewHelper.setupRefreshHeader(this, 1, "#F5F5F5")
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    fetchInfo(id, orderSn)
                }
            })
        }

        val tvTotal = findViewById<TextView>(R.id.wy_aiio_4)
        adapter = InvoicingInfoAdapter()

        // Inside apply, a bare adapter would mean the RecyclerView's own property, so the
        // activity's field is named through the qualified this.
        findViewById<RecyclerView>(R.id.wy_aiio_5).apply {
            layoutManager = LinearLayoutManager(this@InvoicingInfoOrderActivity)
            adapter = this@InvoicingInfoOrderActivity.adapter
        }
        viewModel = ViewModelProvider(this).get(InvoiceVM::class.java).apply {
            // The observer follows this activity's lifecycle, so results stop arriving once the
            // activity is destroyed.
            invoiceInfo.observe(this@InvoicingInfoOrderActivity, Observer<BaseModel<InvoicingInfoM>> {
                // Runs before the branch, so the pull-to-refresh spinner stops on both success and
                // error.
                refreshLayout?.finishRefresh()
                if (it.error_code == 0) {
                    loadingHelper?.dismiss()
                    // For example, an order_total of 3 gives "共计3个订单".
                    tvTotal?.text = "共计${it.data?.info?.order_total}个订单"
                    adapter?.setList(it.data?.info?.orders)
                } else {
                    loadingHelper?.showRequestError()
                }
            })
        }

        loadingHelper?.showContent()
    }

    private fun fetchInfo(id: String?, orderSn: String?) {
        viewModel?.loadInvoice(id, orderSn)
    }


    companion object Launcher {

        /**
         * A null context does nothing, and a logged-out user goes to login without the id or
         * order_sn.
         */
        fun start(context: Context?, id: String?, orderSn: String?) {
            if (context != null) {
                if (UserPrefs.getInstance().isLogin()) {
                    val intent = Intent(context, InvoicingInfoOrderActivity::class.java)
                    intent.putExtra("id", id)
                    intent.putExtra("order_sn", orderSn)
                    context.startActivity(intent)
                } else {
                    LoginActivity.start(context)
                }
            }
        }
    }
}
