/*
 * Binds order-detail goods rows in one of two layouts, picked by each bean's itemType. Type 1
 * shows an auction tag: the constructor's auctionType decides between personal and merchant. Any
 * other type shows the package name instead. Both paths then derive one margin from the label,
 * apply it to the tag and the title span, and set quantity and price, styled by isRabbit.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.OrderInfoGoodBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

/**
 * 订单详情商品item
 */
class OrderInfoGoodAdapter(private val auctionType: String?) :
    BaseMultiItemQuickAdapter<OrderInfoGoodBean, BaseViewHolder>() {
    /**
     * Read on every bind and has no setter hook, so a change reaches rows only when they are next
     * bound. Null is treated like false.
     */
    var isRabbit: Boolean? = null

    init {
        // These keys must match the itemType values the beans report. Type 1 gets the auction
        // layout and type 0 the plain one.
        addItemType(0, R.layout.wy_adapter_order_info_good)
        addItemType(1, R.layout.wy_adapter_order_info_good1)
    }

    override fun convert(holder: BaseViewHolder, item: OrderInfoGoodBean) {
        // Set visible first because a recycled holder may still have this view hidden from an
        // earlier row with no package name.
        holder.setGone(R.id.wy_adapter_oig_2, false)
        if (item.itemType==1){
            PictureUtil.loadImageRound(context, holder.getView(R.id.wy_adapter_oig_0), Utils.getV3ImgPath(item.goods_img),R.drawable.wy_default_grey_1)
            // Only the exact string "1" gives the personal-item label. Null or any other value
            // falls to the merchant label.
            if (auctionType=="1"){
                holder.setText(R.id.wy_adapter_oig_2,"个人拍品")
            }else{
                holder.setText(R.id.wy_adapter_oig_2,"商家拍品")
            }
        }else{
            PictureUtil.loadImageRound(context, holder.getView(R.id.wy_adapter_oig_0), Utils.getV3ImgPath(item.goods_img),R.drawable.wy_default_grey_050)
            if (item.package_name.isNullOrEmpty()){
                holder.setGone(R.id.wy_adapter_oig_2, true)
            }else{
                holder.setText(R.id.wy_adapter_oig_2,item.package_name)
            }
        }
        // Label "1" gives 40 and "2" gives 36; anything else keeps 26. The title span below adds
        // 2, so label "1" yields 42.
        var fl: Float? = 26F
        when (item.label) {
            "1" -> {
                fl = 40F
            }

            "2" -> {
                fl = 36F
            }
        }
        // A label that parses above zero picks the delivery tag; otherwise periods_type picks it.
        // Label "3", for example, shows a delivery tag but keeps the 26 margin.
        if (Utils.parseInt(item.label)>0){
            ViewUtil.setDeliveryType(holder.getView(R.id.wy_adapter_oig_7),item.label)
        }else{
            ViewUtil.setGoodChancel(holder.getView(R.id.wy_adapter_oig_7),item.periods_type)
        }
        ViewUtil.setGoodChancelMargin(holder.getView(R.id.wy_adapter_oig_7), fl!!)
        ViewUtil.firstMarginSpan(holder.getView(R.id.wy_adapter_oig_1), item.goods_title,
            fl + 2)
        holder.setText(R.id.wy_adapter_oig_3, "x" + item.order_qty)
        // True shows the price without the ¥ prefix and reveals views 5 and 6. False or null
        // prefixes ¥ and hides both.
        if (isRabbit==true){
            holder.setText(R.id.wy_adapter_oig_4, FormatUtil.formatMaxTwoDouble(item.package_price).toString())
            holder.setGone(R.id.wy_adapter_oig_6,false)
            holder.setGone(R.id.wy_adapter_oig_5,false)
        }else{
            holder.setText(R.id.wy_adapter_oig_4, "¥" + FormatUtil.formatMaxTwoDouble(item.package_price))
            holder.setGone(R.id.wy_adapter_oig_6,true)
            holder.setGone(R.id.wy_adapter_oig_5,true)
        }
    }
}
