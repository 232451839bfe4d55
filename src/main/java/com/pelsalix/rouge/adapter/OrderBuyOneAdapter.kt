/*
 * Shows a horizontal list of add-on purchase packages, each with a checkbox, cover, title, package
 * name, price and reduced price. clickItem keeps a single selection by remembering the last
 * clicked position and flipping the wyIsSelect flags on the items. convert then draws the checkbox
 * from each item's flag.
 */
package com.pelsalix.rouge.adapter

import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.OrderAddPurchaseM
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils

class OrderBuyOneAdapter(recyclerView: RecyclerView) : BaseQuickAdapter<OrderAddPurchaseM, BaseViewHolder>(R.layout.wy_adapter_order_buy_one) {
    /**
     * This holds the index of the last clicked row; -1 means nothing has been clicked yet, and
     * init sets it to that.
     */
    private var lastSelectPosition = 0

    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = this
        lastSelectPosition = -1
    }

    /**
     * 切换当前item的选中状态（单选），并设置
     * 返回当前item是否选中
     */
    fun clickItem(position: Int): Boolean {
        // Clicking the remembered row again toggles it and returns the new state.
        // lastSelectPosition stays put, so a third click turns it back on. For example, clicking 2
        // selects it, clicking 2 again clears it and returns false, and clicking 0 clears 2 and
        // selects 0.
        if (lastSelectPosition == position) {
            val isSelect = getItem(lastSelectPosition)?.wyIsSelect ?: false
            getItem(lastSelectPosition)?.wyIsSelect = !isSelect
            notifyItemChanged(lastSelectPosition)
            return !isSelect
        } else {
            val sIndex = data.size
            // The range check skips clearing when nothing has been clicked yet (-1) or when the
            // data has shrunk below the remembered index.
            if (lastSelectPosition in 0 until sIndex) {
                getItem(lastSelectPosition)?.wyIsSelect = false
                notifyItemChanged(lastSelectPosition)
            }
        }
        getItem(position)?.wyIsSelect = true
        notifyItemChanged(position)
        lastSelectPosition = position
        return true
    }

    override fun convert(holder: BaseViewHolder, item: OrderAddPurchaseM?) {
        if (item == null) return
        // Both branches are needed because recycled rows would otherwise keep the previous row's
        // checkbox image.
        if (item.wyIsSelect) {
            holder.setBackgroundResource(R.id.wy_adapter_obo_check, R.drawable.wy_checked)
        } else {
            holder.setBackgroundResource(R.id.wy_adapter_obo_check, R.drawable.wy_unchecked)
        }
        PictureUtil.loadImageRound(context, holder.getView<ImageView>(R.id.wy_adapter_obo_cover), Utils.getV3ImgPath(item.ap_product_img), R.drawable.wy_default_grey_1)
        holder.setText(R.id.wy_adapter_obo_title, item.ap_title)
        holder.setText(R.id.wy_adapter_obo_package, item.package_name)
        holder.setText(R.id.wy_adapter_obo_money, FormatUtil.formatMaxTwoDouble(item.package_price))
        holder.setText(R.id.wy_adapter_obo_discount_money, FormatUtil.formatDoubleToInt(item.reduced_price))
    }
}
