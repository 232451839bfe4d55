/*
 * Renders order cards. Each non-null MyOrderFragmentBean becomes a row with its order number, a
 * price label, the formatted payment_amount and a nested list of its goods. When the constructor
 * gets a RecyclerView, it attaches itself to it with a vertical layout. A tap anywhere in a card's
 * nested goods list is forwarded to this adapter's own item click listener, so one listener covers
 * the whole card.
 */
package app.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.FormatUtils
import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.MyOrderFragmentBean
import com.pelsalix.rouge.model.OrderInfoGoodBean
import com.chad.library.adapter.base.module.LoadMoreModule

class DepositOrderAdapter(recyclerView: RecyclerView?) :
    BaseQuickAdapter<MyOrderFragmentBean?, BaseViewHolder>(R.layout.wy_adapter_deposit_order),
    LoadMoreModule {

    /**
     * With a RecyclerView, both the layout manager and this adapter are set during construction.
     * With null, the caller has to attach the adapter itself.
     */
    init {
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter=this
        }
    }

    override fun convert(helper: BaseViewHolder, m: MyOrderFragmentBean?) {
        m?:return
        helper.setText(R.id.wy_adapter_mo_1,"订单号："+m.order_no)
        helper.setTextColor(R.id.wy_adapter_mo_1,Utils.parseColorOr("#333333"))
        // mo_2 is cleared and mo_19 and mo_23 are hidden on every bind, so recycled rows never
        // keep them.
        helper.setText(R.id.wy_adapter_mo_2,"")
        helper.setGone(R.id.wy_adapter_mo_19,true)
        helper.setGone(R.id.wy_adapter_mo_23,true)
        // Order type "11" shows only the deal-price label 成交价. Every other type shows the item
        // count and a paid label; for example, total_qty 3 gives 共3件   实付款：.
        if (m.order_type=="11"){
            helper.setText(R.id.wy_adapter_mo_7,"成交价：")
        }else{
            helper.setText(R.id.wy_adapter_mo_7,"共${m.total_qty}件   实付款：")
        }
        helper.setTextColor(R.id.wy_adapter_mo_7,Utils.parseColorOr("#333333"))
        helper.setTextColor(R.id.wy_adapter_mo_8,Utils.parseColorOr("#333333"))
        helper.setText(R.id.wy_adapter_mo_9, FormatUtils.formatPrice(m.payment_amount))
        helper.setTextColor(R.id.wy_adapter_mo_9,Utils.parseColorOr("#333333"))

        // A new goods adapter is made on every bind, and selected is turned off for its rows.
        MyOrderGoodAdapter(m.auction_type).let {adapter->
            adapter.selected=false
            // a tap on a goods row counts as a tap on the whole order item
            adapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
                getOnItemClickListener()?.onItemClick(
                    this@DepositOrderAdapter,
                    helper.itemView,
                    helper.layoutPosition
                )
            })
            val goods=Utils.replaceNulls<OrderInfoGoodBean>(m.goodsInfo,OrderInfoGoodBean())
            helper.getView<RecyclerView>(R.id.wy_adapter_mo_3).let {
                it.layoutManager = LinearLayoutManager(it.context)
                it.adapter=adapter
            }
            // More than three goods shows only the first three and makes mo_15 visible; for
            // example, 5 goods show items 0 to 2. Three or fewer goods, or none, show the whole
            // list and hide mo_15.
            if ((goods?.size ?: 0) >3){
                helper.setGone(R.id.wy_adapter_mo_15,false)
                adapter.setNewData(goods?.subList(0,3))
            }else{
                helper.setGone(R.id.wy_adapter_mo_15,true)
                adapter.setNewData(goods)
            }
        }

    }

}
