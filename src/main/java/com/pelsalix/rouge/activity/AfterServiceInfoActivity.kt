/*
 * Shows one after-sale case, read by order number, and lets a case that is still open be
 * withdrawn. The starter passes the order number as the extra "order_no". initView2 registers
 * observers on AfterSaleViewModel's LiveData and only then asks for the detail. Each observer
 * hides the loading dialog. A successful detail fills the rows through show. A successful cancel
 * posts refreshes and asks for a delayed poll, and the poll's answer loads the detail again. That
 * redraw hides the withdraw button once the status is no longer "0" or "1".
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.dialog.LoadingDialog
import app.util.RxBus
import app.util.Utils
import app.viewmodel.AfterSaleViewModel
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.AfterServiceInfoM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.MyOrderFragmentBean

/**
 * The detail of one after-sale case: progress, refund amount and reason, return address and
 * courier; a case still in progress can be withdrawn.
 */
class AfterServiceInfoActivity : BaseActivity() {

    companion object STARTER {
        fun start(context: Context?, bean: MyOrderFragmentBean?) {
            context ?: return
            val intent = Intent(context, AfterServiceInfoActivity::class.java)
            // A null bean puts a null order number in the intent, so the page then asks for the
            // detail of a null order.
            intent.putExtra("order_no", bean?.order_no)
            context.startActivity(intent)
        }
    }

    private var orderNo: String? = null
    private var viewModel: AfterSaleViewModel? = null
    private var loadingDialog: LoadingDialog? = null

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_after_service_info
    }

    override fun initView2() {
        setupTitleBar(R.id.wy_activity_asi_0, "售后详情")
        orderNo = intent.getStringExtra("order_no")
        // viewModel is assigned further down in this method. The click reads the field only when
        // tapped, by which time it is set.
        findViewById<View>(R.id.wy_activity_asi_9).setOnClickListener {
            loadingDialog = LoadingDialog.getOrCreate(loadingDialog, this)
            viewModel?.cancelAfterSale(loadingDialog, orderNo)
        }
        val model = ViewModelProvider(this).get(AfterSaleViewModel::class.java)
        model.afterServiceData.observe(this, Observer<BaseModel<AfterServiceInfoM>> { result ->
            loadingDialog?.hide()
            // A non-zero error code leaves the rows as they are.
            if (result.error_code == 0) show(result.data)
        })
        model.cancelResult.observe(this, Observer<BaseModel<Any>> { result ->
            loadingDialog?.hide()
            if (result.error_code == 0) {
                // The order lists refresh, and the detail is read again once the server has moved on.
                RxBus.getInstance().postRefresh(2)
                RxBus.getInstance().postRefresh(7)
                // delayStatusPoll answers on pollResult, and that observer reloads the detail.
                model.delayStatusPoll()
            }
        })
        // Every poll answer reloads the detail, whatever its error code.
        model.pollResult.observe(this, Observer<BaseModel<Any>> { model.loadAfterServiceDetail(orderNo) })
        viewModel = model
        // The dialog is created here but is not handed to loadAfterServiceDetail. The detail
        // observer hides it when the answer arrives.
        loadingDialog = LoadingDialog.getOrCreate(loadingDialog, this)
        model.loadAfterServiceDetail(orderNo)
    }

    private fun show(info: AfterServiceInfoM?) {
        // status_msg wins, and title is used only when status_msg is null. An empty status_msg
        // hides the row.
        setText(R.id.wy_activity_asi_1, info?.status_msg ?: info?.title)
        setText(R.id.wy_activity_asi_2, info?.description)
        // For example, a return_money of 12.50 shows as ¥12.50, and a null amount hides the row.
        setText(R.id.wy_activity_asi_3, info?.return_money?.let { "¥$it" })
        setText(R.id.wy_activity_asi_4, info?.refund_reason)
        setText(R.id.wy_activity_asi_5, info?.reject_reason)
        // Null parts are dropped before joining. For example, contacts null, phone "p" and address
        // "a" give "p a". When all three are null the join is empty, and ifEmpty turns that into
        // null so the row hides.
        setText(R.id.wy_activity_asi_6, listOfNotNull(info?.return_contacts, info?.return_phone, info?.return_address)
            .joinToString(" ").ifEmpty { null })
        setText(R.id.wy_activity_asi_7, listOfNotNull(info?.return_logistics, info?.return_waybill_no)
            .joinToString(" ").ifEmpty { null })
        // The refund number is preferred, and the exchange number is used only when it is null.
        setText(R.id.wy_activity_asi_8, info?.refund_order_no ?: info?.exchange_order_no)
        // A case waiting for review ("0") or for the goods to come back ("1") can be withdrawn.
        val open = info?.status == "0" || info?.status == "1"
        findViewById<View>(R.id.wy_activity_asi_9).visibility = if (open) View.VISIBLE else View.GONE
    }

    /** An empty value hides its line, the label with it. */
    private fun setText(id: Int, text: String?) {
        // Each id's parent must be the row view that holds the label, because that parent is what
        // gets hidden.
        val view = findViewById<TextView>(id)
        view.text = text
        (view.parent as View).visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
