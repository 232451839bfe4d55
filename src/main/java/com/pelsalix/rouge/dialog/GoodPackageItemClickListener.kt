/*
 * Row-tap handler for the package list. Choosing a visible package marks it selected and shows its
 * price and market price, each formatted by FormatUtil.formatMaxTwoDouble. It also resets the
 * quantity to 1 in the shared nums Ref, which the submit and quantity-change handlers read later.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.adapter.GoodPackageAdapter
import com.pelsalix.rouge.model.GoodPackageBean
import com.pelsalix.rouge.utils.FormatUtil
import kotlin.jvm.internal.Ref

class GoodPackageItemClickListener(private val myAdapter: GoodPackageAdapter,
                                   private val gp4:TextView,
                                   private val gp5:TextView,
                                   private val nums:Ref.IntRef,
                                   private val gp11:TextView) :OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        if (item !is GoodPackageBean) {
            return
        }
        // Rows whose is_hidden equals "1" ignore taps, and any other value is selectable.
        if(item.is_hidden!="1") {
            myAdapter.setSelect(position)
            gp4.text = FormatUtil.formatMaxTwoDouble(item.price)
            gp5.text = FormatUtil.formatMaxTwoDouble(item.market_price)
            // The count restarts at 1 on each new selection, so a quantity set for one package
            // never carries over to another.
            nums.element = 1
            gp11.text = nums.element.toString()
        }
    }
}
