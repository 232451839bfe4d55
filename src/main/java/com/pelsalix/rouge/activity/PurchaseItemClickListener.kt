/*
 * Handles taps on add-on purchase rows. Each tap toggles that row's selection in the adapter and
 * reports the newly selected item, or null, to ConfirmOrderActivity.
 */
package com.pelsalix.rouge.activity

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.model.OrderAddPurchaseM

import app.adapter.OrderBuyOneAdapter

class PurchaseItemClickListener(
    private val adapter: OrderBuyOneAdapter,
    private val activity: ConfirmOrderActivity
) : OnItemClickListener {
    override fun onItemClick(
        adapter1: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The row is looked up in the stored adapter, not adapter1, and non-OrderAddPurchaseM
        // items are ignored.
        val item = adapter.getItem(position) as? OrderAddPurchaseM
        if (item != null) {
            // A true result passes the item to the activity, while false clears the choice with
            // null.
            if (adapter.toggleSelection(position)) {
                activity.selectAddPurchase(item)
            } else {
                activity.selectAddPurchase(null)
            }
        }
    }
}
