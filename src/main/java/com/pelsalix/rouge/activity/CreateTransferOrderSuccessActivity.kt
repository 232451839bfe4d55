/*
 * Confirmation screen shown after a transfer order is created. start turns the transfer info into
 * JSON and opens this activity by class name, with the JSON as the transferInfo parameter.
 * initView2 reads that parameter back, posts a refresh on RxBus, and then either shows only the
 * explanatory text or fills in the bank transfer fields with a copy button, depending on whether
 * transfer_name is present. Both buttons close this screen before going elsewhere.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.view.View
import android.widget.TextView
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.OrderCreateTransferInfoM
import app.util.FormatUtils
import app.util.NavigationHelper
import app.util.RxBus
import app.util.Utils
import app.util.ViewHelper

class CreateTransferOrderSuccessActivity : BaseActivity() {

    /**
     * Builds five labelled lines from the transfer fields, joined by newlines, and copies them to
     * the clipboard; a null info copies nothing.
     */
    class CopyInfoClickListener(private val info: OrderCreateTransferInfoM?) : View.OnClickListener {
        override fun onClick(v: View?) {
            info?.let {
                val str = "户号：${it.transfer_name}\n账号：${it.transfer_account}\n开户行：${it.transfer_bank}\n联行号：${it.transfer_interbank}\n汇款支付码：${it.transfer_remittance}"
                Utils.copyToClipboard(str)
            }
        }
    }

    companion object {
        fun start(context: Context, m: OrderCreateTransferInfoM?) {
            val list = arrayListOf<ClientParamBean>()
            val json = FormatUtils.toJson2(m)
            list.add(ClientParamBean("transferInfo", json))
            NavigationHelper.openPage(context, "com.pelsalix.rouge.activity.CreateTransferOrderSuccessActivity", list)
        }
    }

    override fun getLayoutId(): Int? {
        Utils.setStatusBarTransparent(this, false)
        return R.layout.wy_activity_create_transfer_order_success
    }

    override fun initView2() {
        RxBus.lazyInstance.postRefresh(1)
        setupTitleBar(R.id.wy_activity_ctos_title, "")
        ViewHelper.bindStatusView(findViewById<View>(R.id.wy_activity_ctos_status))
        // info is nullable, and every read of it below uses a safe call.
        val info = FormatUtils.fromJson2(Utils.getIntentString(intent, "transferInfo"), OrderCreateTransferInfoM::class.java)
        // finish runs before the next screen is started in both handlers, so this page closes as
        // the next one opens.
        findViewById<View>(R.id.wy_activity_ctos_btn1).setOnClickListener { finish();MyOrderActivity.start(this,1)  }
        findViewById<View>(R.id.wy_activity_ctos_btn2).setOnClickListener { finish();WyApplication.instance.dispatchPush(this,-1) }
        // A null info or an empty transfer_name means there are no bank details: the details block
        // and the copy button are hidden and only illustrate is shown.
        if (info?.transfer_name.isNullOrEmpty()) {
            findViewById<View>(R.id.wy_activity_ctos_other_ui).visibility = View.GONE
            findViewById<View>(R.id.wy_activity_ctos_info_copy).visibility = View.GONE
            findViewById<TextView>(R.id.wy_activity_ctos_info).text = info?.illustrate
        } else {
            // The listener captures this same info, so the copied text matches the values shown in
            // the fields.
            findViewById<View>(R.id.wy_activity_ctos_info_copy).setOnClickListener(CopyInfoClickListener(info))
            findViewById<TextView>(R.id.wy_activity_ctos_info).text = info?.illustrate
            findViewById<TextView>(R.id.wy_activity_ctos_name).text = info?.transfer_name
            findViewById<TextView>(R.id.wy_activity_ctos_id).text = info?.transfer_account
            findViewById<TextView>(R.id.wy_activity_ctos_bank).text = info?.transfer_bank
            findViewById<TextView>(R.id.wy_activity_ctos_joint).text = info?.transfer_interbank
            findViewById<TextView>(R.id.wy_activity_ctos_code).text = info?.transfer_remittance
            findViewById<TextView>(R.id.wy_activity_ctos_info_hint).text = info?.describe
        }
    }

}
