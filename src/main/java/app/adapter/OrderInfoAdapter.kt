/*
 * Binds order line items in two layouts chosen by each bean's itemType: 0 uses
 * wy_adapter_order_info_good and 1 uses wy_adapter_order_info_good1. Type 1 rows show an auction
 * badge driven by the constructor's auctionType, and other rows show the package name. All rows
 * then share the label, title, quantity and price binding. The label value sets the text sizes,
 * and personalFlag, set after construction, switches the price format and two extra views.
 */
package app.adapter

import android.widget.ImageView
import android.widget.TextView
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.OrderInfoGoodBean

/**
 * 订单详情的适配器，设置item数据
 */
class OrderInfoAdapter(val auctionType: String?) :
    BaseMultiItemQuickAdapter<OrderInfoGoodBean, BaseViewHolder>()
{
    init {
        addItemType(0, R.layout.wy_adapter_order_info_good)
        addItemType(1, R.layout.wy_adapter_order_info_good1)
    }

    /**
     * Null and false are treated alike: only true takes the branch without the ¥ prefix.
     */
    var personalFlag: Boolean? = null
    override fun convert(holder: BaseViewHolder, item: OrderInfoGoodBean) {
        // Made visible first because the type 0 branch may hide it when package_name is empty.
        // Without this, a recycled row could stay hidden.
        holder.setGone(R.id.wy_adapter_oig_2,false)
        // auctionType "1" shows 个人拍品 and any other value, including null, shows 商家拍品. Type 1 rows
        // also use a different placeholder image.
        if (item.itemType == 1) {
            //goods_img：图片
            ImageUtils.loadRoundedImage(
                context,
                holder.getView<ImageView>(R.id.wy_adapter_oig_0),
                Utils.prefixBaseUrl(item.goods_img),
                R.drawable.wy_default_grey_1
            )
            //auctionType：拍卖的类型
            if (auctionType == "1") {
                holder.setText(R.id.wy_adapter_oig_2, "个人拍品")
            } else {
                holder.setText(R.id.wy_adapter_oig_2, "商家拍品")
            }
        } else {
            ImageUtils.loadRoundedImage(
                context,
                holder.getView<ImageView>(R.id.wy_adapter_oig_0),
                Utils.prefixBaseUrl(item.goods_img),
                R.drawable.wy_default_grey_050
            )
            if(item.package_name.isNullOrEmpty()){
                holder.setGone(R.id.wy_adapter_oig_2,true)
            }else{
                holder.setText(R.id.wy_adapter_oig_2, item.package_name)
            }

        }
        //标签文字大小，随label变化
        var defaultLabelTextSize=26f
        // Label "1" gives 40, "2" gives 36, and anything else, including null, keeps 26. The title
        // then uses this size plus 2, so label "1" yields a title size of 42.
        if(item.label!=null){
            when(item.label){
                "1" ->{
                    defaultLabelTextSize=40f
                }
                "2" -> {defaultLabelTextSize=36f}
            }

        }
        //标签
        if (Utils.indexOfLabel(item.label) > 0) {
            // Used when Utils.indexOfLabel returns a positive value. Otherwise the same TextView
            // gets the periods_type text.
            ViewHelper.setLabelText(
                holder.getView<TextView>(R.id.wy_adapter_oig_7),
                item.label
            )
        } else {
            ViewHelper.setPeriodsText(
                holder.getView<TextView>(R.id.wy_adapter_oig_7),
                item.periods_type
            )
        }
        //标签的文字大小
        ViewHelper.setLabelTextSize(holder.getView<TextView>(R.id.wy_adapter_oig_7), defaultLabelTextSize)
        //商品标题
        ViewHelper.setTitleWithSize(holder.getView<TextView>(R.id.wy_adapter_oig_1),item.goods_title,defaultLabelTextSize+2)
        //件
        holder.setText(R.id.wy_adapter_oig_3, "x" + item.order_qty)
        //价格

        if (personalFlag == true){
            // Here the price is shown without a currency sign, and oig_5 and oig_6 are made
            // visible.
            holder.setText(
                R.id.wy_adapter_oig_4,
                FormatUtils.formatDecimal(item.package_price).toString()
            )
            holder.setGone(R.id.wy_adapter_oig_6,false)
            holder.setGone(R.id.wy_adapter_oig_5,false)

        }else{
            holder.setText(
                R.id.wy_adapter_oig_4,
                "¥" + FormatUtils.formatDecimal(item.package_price)
            )
            // When personalFlag is not true, oig_5 and oig_6 are hidden and the price carries a ¥
            // prefix.
            holder.setGone(R.id.wy_adapter_oig_6,true)
            holder.setGone(R.id.wy_adapter_oig_5,true)
        }

    }

}
