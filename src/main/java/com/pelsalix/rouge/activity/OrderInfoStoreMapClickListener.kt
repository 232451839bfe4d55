/*
 * Click handler that opens a map chooser for the store's address and coordinates, read from the
 * activity's current order when clicked.
 */
package com.pelsalix.rouge.activity

import android.view.View
import android.widget.TextView
import app.util.SchemeRouter

/**
 * 打开地图 查询门店点击监听器
 */
class OrderInfoStoreMapClickListener(private val textView: TextView, private val activity: OrderInfoActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        SchemeRouter.openMapChooser(textView.context, activity.orderPersonInfo?.storeInfo?.address, activity.orderPersonInfo?.storeInfo?.lonlat)
    }
}
