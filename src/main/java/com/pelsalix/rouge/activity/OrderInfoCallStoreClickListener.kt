/*
 * Click handler that dials the store's contact number, read from the activity's current order each
 * time it is clicked.
 */
package com.pelsalix.rouge.activity

import android.view.View
import android.widget.TextView
import app.util.Utils

/**
 * 拨打门店电话 点击监听器
 */
class OrderInfoCallStoreClickListener(private val textView: TextView, private val activity: OrderInfoActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        Utils.dialPhone(textView.context, activity.orderPersonInfo?.storeInfo?.contact_telphone)
    }
}
