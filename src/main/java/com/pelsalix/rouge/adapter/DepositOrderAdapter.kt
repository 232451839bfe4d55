/*
 * Shows deposit orders in a load-more list, and each row holds its own nested RecyclerView of
 * goods. When given a RecyclerView, the constructor attaches itself with a vertical
 * LinearLayoutManager. Each bind fills in the order number, description and amount, then builds a
 * fresh MyOrderFragmentGoodAdapter that shows at most three goods.
 */
package com.pelsalix.rouge.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.MyOrderFragmentBean
import com.pelsalix.rouge.model.OrderInfoGoodBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.Utils

class DepositOrderAdapter(rv: RecyclerView?) : BaseQuickAdapter<MyOrderFragmentBean, BaseViewHolder>(R.layout.wy_adapter_deposit_order), LoadMoreModule {
    init {
        // A null RecyclerView skips this set-up, so the caller must attach the adapter itself.
        rv?.run {
            layoutManager = LinearLayoutManager(rv.context)
            adapter = this@DepositOrderAdapter
        }
    }

    override fun convert(holder: BaseViewHolder, item: MyOrderFragmentBean?) {
        if (item == null) return
        holder.setText(R.id.wy_adapter_mo_1, "订单号：${item.order_no}")
        holder.setTextColor(R.id.wy_adapter_mo_1, Utils.parseColor("#333333"))

        holder.setText(R.id.wy_adapter_mo_2, "")

        holder.setGone(R.id.wy_adapter_mo_19,true)
        holder.setGone(R.id.wy_adapter_mo_23,true)
        //描述
        if (item.order_type == "11"){
            holder.setText(R.id.wy_adapter_mo_7, "成交价：")
        }else{
            holder.setText(R.id.wy_adapter_mo_7, "共${item.total_qty}件   实付款：")
        }
        holder.setTextColor(R.id.wy_adapter_mo_7, Utils.parseColor("#333333"))
        holder.setTextColor(R.id.wy_adapter_mo_8, Utils.parseColor("#333333"))
        //金额
        holder.setText(R.id.wy_adapter_mo_9, FormatUtil.formatMaxTwoDouble(item.payment_amount))
        holder.setTextColor(R.id.wy_adapter_mo_9, Utils.parseColor("#333333"))

        //商品信息
        val goodsAdapter = MyOrderFragmentGoodAdapter(item.auction_type)
        goodsAdapter.invalid = false
        goodsAdapter.setOnItemClickListener { _, _, _ ->
            onItemClickListener?.onItemClick(this@DepositOrderAdapter, holder.itemView, holder.layoutPosition)
        }
        holder.getView<RecyclerView>(R.id.wy_adapter_mo_3).run {
            layoutManager = LinearLayoutManager(context)
            adapter = goodsAdapter
        }
        //商品信息处理
        val goodList = Utils.getNotNullList(item.goodsInfo, OrderInfoGoodBean())
        // Elvis binds tighter than >, so a null list counts as 0. With 5 goods, only the first 3
        // are shown and view 15 is revealed. With 3 or fewer, all are shown and view 15 stays
        // hidden.
        if (goodList?.size ?: 0 > 3) {
            holder.setGone(R.id.wy_adapter_mo_15, false)
            goodsAdapter.setList(goodList?.subList(0, 3))
        } else {
            holder.setGone(R.id.wy_adapter_mo_15, true)
            goodsAdapter.setList(goodList)
        }
    }
}
