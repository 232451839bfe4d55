/*
 * Shows the details of one invoice, identified by the id and order_sn extras that start puts on
 * the Intent. Retry from the state view and pull-to-refresh both call fetchInfo, which asks
 * InvoiceVM to load. The invoiceInfo observer stores the result in info, and bindInfo copies it
 * into the cached TextViews. The invoice-file button and the status text both read
 * invoice_progress from that stored info, so they reflect the last successful load.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.model.InvoicingInfoBean
import app.cache.UserPrefs
import app.ui.widget.StateView
import app.util.FormatUtils
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.InvoiceVM

class InvoicingInfoActivity : BaseActivity() {

    private var refreshLayout: SmartRefreshLayout? = null
    private var viewModel: InvoiceVM? = null

    private var invoiceNameText: TextView? = null
    private var taxpayerRow: View? = null
    private var taxpayerText: TextView? = null
    private var emailText: TextView? = null
    private var amountText: TextView? = null
    private var createdTimeText: TextView? = null
    private var orderCountText: TextView? = null
    private var orderTimeText: TextView? = null
    private var statusText: TextView? = null

    /**
     * Last successfully loaded invoice. It stays null until the first successful response, so
     * until then the file button only shows its toast.
     */
    private var info: InvoicingInfoBean? = null

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_invoicing_info
    }

    override fun initView2() {
        // Read once here and captured by the retry, refresh and order-list listeners, so every
        // reload and the order screen use the same keys.
        val id = Utils.getIntentString(intent, "id")
        val orderSn = Utils.getIntentString(intent, "order_sn")
        setupTitleBar(R.id.wy_activity_invoicing_info_1, "开票详情")
        val loadingView = findViewById<View>(R.id.wy_activity_invoicing_info_4)
        setLoadingHelper(StateView(loadingView, object : ResultCallback {
            override fun onResult(code: Int, msg: String?, data: Any?) {
                fetchInfo(id, orderSn)
            }
        }))
        refreshLayout = findViewById<SmartRefreshLayout?>(R.id.wy_activity_invoicing_info_3)?.apply {
            ViewHelper.setupRefreshHeader(this, 1)
            setOnRefreshListener {
                fetchInfo(id, orderSn)
            }
        }
        findViewById<View>(R.id.wy_activity_invoicing_info_5).setOnClickListener {
            // Only progress "2" counts as issued. Any other value, including null before data
            // loads, shows a toast and does not open the preview.
            if (info?.invoice_progress != "2") {
                ToastUtil.instance.show("未开票成功,无法查看")
                return@setOnClickListener
            }
            // The file at pdf_url is passed as a one-item, non-video picture list, opened at index
            // 0 with download enabled.
            val pictures = arrayListOf<ChoosePictureInfoBean>().apply {
                add(ChoosePictureInfoBean(path = info?.pdf_url.toString(), isVideo = false))
            }
            PicturePreviewActivity.start(
                this@InvoicingInfoActivity,
                pictures,
                0,
                showDownload = true
            )
        }

        invoiceNameText = findViewById(R.id.wy_activity_invoicing_info_11)
        taxpayerRow = findViewById(R.id.wy_activity_invoicing_info_24)
        taxpayerText = findViewById(R.id.wy_activity_invoicing_info_14)
        emailText = findViewById(R.id.wy_activity_invoicing_info_17)
        amountText = findViewById(R.id.wy_activity_invoicing_info_20)
        createdTimeText = findViewById(R.id.wy_activity_invoicing_info_23)
        orderCountText = findViewById(R.id.wy_activity_invoicing_info_9)
        orderTimeText = findViewById(R.id.wy_activity_invoicing_info_25)
        statusText = findViewById(R.id.wy_activity_invoicing_info_26)
        findViewById<View>(R.id.wy_activity_invoicing_info_27).setOnClickListener {
            // Opens the order list for this invoice with the same id and order_sn.
            InvoicingInfoOrderActivity.start(this, id, orderSn)
        }

        viewModel = ViewModelProvider(this).get(InvoiceVM::class.java).apply {
            invoiceInfo.observe(this@InvoicingInfoActivity) {
                refreshLayout?.finishRefresh()
                // On error, the previous info and bound text are kept; only the state view
                // switches to its error screen.
                if (it.error_code == 0) {
                    loadingHelper?.dismiss()
                    info = it.data?.info
                    bindInfo()
                } else loadingHelper?.showRequestError()
            }
        }
        loadingHelper?.showLoading()
    }

    private fun fetchInfo(id: String?, orderSn: String?) {
        viewModel?.loadInvoice(id, orderSn)
    }

    private fun bindInfo() {
        // "2" maps to issued, "3" to failed, and any other value, null included, to in progress.
        when (info?.invoice_progress) {
            "2" -> statusText?.text = "已开票"
            "3" -> statusText?.text = "开票失败"
            else -> statusText?.text = "开票中"
        }
        invoiceNameText?.text = info?.receipt_record?.invoice_name
        // The taxpayer row is hidden when the value is null or empty and shown again otherwise, so
        // a refresh can flip it either way.
        if (info?.receipt_record?.taxpayer.isNullOrEmpty()) {
            taxpayerRow?.visibility = View.GONE
        } else {
            taxpayerRow?.visibility = View.VISIBLE
            taxpayerText?.text = info?.receipt_record?.taxpayer
        }
        emailText?.text = info?.receipt_record?.email
        val amount = FormatUtils.formatDecimal(info?.sum_amount)
        // The formatted amount is followed by the yuan unit, and the amount part is highlighted in
        // red.
        ViewHelper.setHighlightText(amountText, "${amount}元", arrayOf(amount), arrayOf(0), "#E80404")
        createdTimeText?.text = info?.created_time
        orderCountText?.text = "1张发票，含${info?.order_total}个订单"
        val orders = info?.orders
        // With more than one order, the text spans the first and last entries' created_time; for
        // three orders it reads "first - third". One order shows only its own time, and no orders
        // leaves the field blank.
        if (orders.isNullOrEmpty())
            orderTimeText?.text = ""
        else if (orders.size > 1)
            orderTimeText?.text = "${orders[0]?.created_time} - ${orders[orders.lastIndex]?.created_time}"//开始结束时间
        else
            orderTimeText?.text = orders[0]?.created_time //开始时间
    }

    companion object {
        /**
         * A null context does nothing. A logged-in user gets this screen with the "id" and
         * "order_sn" extras that initView2 reads; anyone else is sent to the login screen instead.
         */
        fun start(context: Context?, id: String?, orderSn: String?) {
            context ?: return
            if (UserPrefs.isLogin()) context.startActivity(
                Intent(context, InvoicingInfoActivity::class.java)
                    .putExtra("id", id).putExtra("order_sn", orderSn)
            )
            else LoginActivity.start(context)
        }
    }

}
