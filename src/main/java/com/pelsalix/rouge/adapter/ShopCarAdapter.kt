/*
 * Binds each shopping-cart group (ShopCarM) into one card row. convert sets the group checkbox and
 * a label chosen by type. For activity groups (type over 100) it works out a tiered reduction line
 * and a gift line from the selected goods. Each bind then builds a nested ShopItemAdapter over the
 * group's goods and wires its child clicks. Quantity, selection and menu actions are not applied
 * here: they go to onMyListener with a numeric code, and that listener's owner updates the data.
 * The one mutable field, changeNumberDialog, is shared by every row.
 */
package com.pelsalix.rouge.adapter

import android.app.Dialog
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.dialog.DialogUtil
import com.pelsalix.rouge.model.ShopCarChangeBean
import com.pelsalix.rouge.model.ShopCarM
import com.pelsalix.rouge.model.ShopCarNomalBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

/**
 * onMyListener gets every action from the nested item lists: code 1 with a ShopCarChangeBean
 * carrying a new quantity, code 2 with one carrying the current quantity, and codes 3 and 4 with
 * the bare ShopCarNomalBean.
 */
class ShopCarAdapter(val onMyListener: OnMyListener) : BaseQuickAdapter<ShopCarM, BaseViewHolder>(R.layout.wy_adapter_shop_car) {

    /**
     * Passed back into DialogUtil.showChangeNumber each time the dialog opens, replaced by what
     * that call returns, and set to null in the dialog callback whatever result type comes back.
     */
    var changeNumberDialog:Dialog?=null

    override fun convert(holder: BaseViewHolder, item: ShopCarM) {
        //商品类型
        //本地仓 1
        //酒云 2
        //失效 3
        //大于100为活动
        if (item.isSelect){
            holder.setBackgroundResource(R.id.wy_adapter_shop_car_0, R.drawable.wy_checked)
        }else{
            holder.setBackgroundResource(R.id.wy_adapter_shop_car_0, R.drawable.wy_unchecked)
        }
        // Rows are recycled, so views _9, _15 and _10 are hidden first and only the activity
        // branch shows them again. Without this, a previous group's promotion lines would stay
        // visible on a plain row.
        holder.setGone(R.id.wy_adapter_shop_car_9, true)
        holder.setGone(R.id.wy_adapter_shop_car_15, true)
        holder.setGone(R.id.wy_adapter_shop_car_10, true)
        when (item.type) {
            1 -> holder.setText(R.id.wy_adapter_shop_car_1, "本地仓商品")
            2 -> holder.setText(R.id.wy_adapter_shop_car_1, "酒云商品")
            3 -> {
                // This runs after the selection check above, so an invalid group shows this
                // background even when isSelect is true.
                holder.setBackgroundResource(R.id.wy_adapter_shop_car_0, R.drawable.wy_unchecked_1)
                holder.setText(R.id.wy_adapter_shop_car_1, "失效商品")
            }
            else -> {
                if(item.type>100){
                    holder.setText(R.id.wy_adapter_shop_car_1, item.activityInfo?.activity_name)
                    //被选中商品总额
                    var allMoney=0.0
                    //被选中可优惠商品总额
                    var comDiscountMoney =0.0
                    // Only non-null selected goods count. allMoney adds price times nums for every
                    // selected line and feeds the gift tiers. comDiscountMoney adds only lines
                    // whose is_support_reduction is "1" and feeds the reduction tiers. Example:
                    // selected lines of 2 x 30 (eligible) and 1 x 50 (not eligible) give allMoney
                    // 110 and comDiscountMoney 60.
                    item.activityInfo?.goods_info.let {
                        it?.forEach continuing@{
                            it?:return@continuing
                            if (!it.isSelect) return@continuing
                            Utils.moneyMultiply( it.price,it.nums).let {itt->
                                allMoney=Utils.parseDouble(Utils.moneyAdd(allMoney.toString(),itt))
                                if(it.is_support_reduction=="1") {
                                    comDiscountMoney = Utils.parseDouble(Utils.moneyAdd(comDiscountMoney.toString(), itt))
                                }
                            }
                        }
                    }

                    val reductions = item.activityInfo?.reduction
                    //是否有商品可优惠
                    if (!reductions.isNullOrEmpty() && item.activityInfo?.goodHasOneIsSupportReduction==true){
                        holder.setGone(R.id.wy_adapter_shop_car_9, false)
                        holder.setGone(R.id.wy_adapter_shop_car_15, false)
                        // If no tier is reached, comparabilityMoney stays 0 and the when below
                        // matches nothing, so this first-tier text is what gets shown.
                        val s = reductions[0]
                        //默认第一种优惠
                        var discription="满${FormatUtil.formatMaxTwoDouble(s?.fill.toString())}元减${FormatUtil.formatMaxTwoDouble(s?.decrease)}元"
                        //当前达标的满减金额
                        var discountMoney=0.0
                        //满减可叠加次数
                        var accumulateTemp=0
                        //满减达标/判断用
                        var comparabilityMoney=0.0
                        var position=0
                        // Tiers are scanned in list order, skipping nulls. The scan stops at the
                        // first tier the eligible total does not reach, so the highest reached
                        // tier is found only when fills ascend. Example: tiers 100/10 and 200/30
                        // with 150 eligible leave position 0, comparabilityMoney 100 and
                        // discountMoney 10, and the scan stops at the second tier.
                        run breaking@{
                            reductions.forEachIndexed continuing@{index, m ->
                                m?:return@continuing
                                if(comDiscountMoney>=Utils.parseDouble(FormatUtil.formatMaxTwoDouble(m.fill).toString())){
                                    comparabilityMoney=Utils.parseDouble(FormatUtil.formatMaxTwoDouble(m.fill).toString())
                                    discountMoney=Utils.parseDouble(FormatUtil.formatMaxTwoDouble(m.decrease).toString())
                                    // stacking_numb is read with Utils.parseInt and a second
                                    // argument of 1. A result of 0 is handled below as stacking
                                    // with no cap.
                                    accumulateTemp=Utils.parseInt(m.stacking_numb,1)
                                    position=index
                                }else{
                                    return@breaking
                                }
                            }
                        }
                        when{
                            //当前金额至少满足一档满减
                            comparabilityMoney>0->{
                                //满减倍数
                                val multiple=Utils.toInt(Utils.moneyDivide(comDiscountMoney.toString(), comparabilityMoney.toString()))
                                // multiple is the eligible total divided by the current fill, via
                                // Utils.moneyDivide and Utils.toInt. When a higher tier exists,
                                // the text shows the current cut, the gap to the next tier and how
                                // much more that tier removes. In the example above,
                                // lastCutDiscountMoney is 30 minus 10 and fullReductionDifference
                                // is 200 minus 150. Since 150 is not above 200, the text reads
                                // 已减10元（还差50再减20）.
                                if(position<reductions.size-1){
                                    val m=reductions[position+1]
                                    val nextHighComparability = Utils.parseDouble(FormatUtil.formatMaxTwoDouble(m?.fill).toString())
                                    val nextHighDiscountMoney=Utils.parseDouble(FormatUtil.formatMaxTwoDouble(m?.decrease).toString())
                                    //下一档与当前档减金额差距
                                    val lastCutDiscountMoney=Utils.moneySubtract(nextHighDiscountMoney.toString(),discountMoney.toString())
                                    //满减金额差距
                                    val fullReductionDifference = Utils.moneySubtract(nextHighComparability.toString(), comDiscountMoney.toString())
                                    //两倍满减金额差距
                                    val twiceFullReductionDifference = Utils.moneySubtract(Utils.moneyMultiply(nextHighComparability.toString(), "2"), comDiscountMoney.toString())
                                    // The twice-fill gap is used only when the eligible total
                                    // already exceeds the next tier's fill.
                                    discription = if (comDiscountMoney > nextHighComparability) {
                                        "已减${FormatUtil.formatMaxTwoDouble(discountMoney.toString())}元（还差${FormatUtil.formatMaxTwoDouble(twiceFullReductionDifference)}再减${lastCutDiscountMoney}）"
                                    } else {
                                        "已减${FormatUtil.formatMaxTwoDouble(discountMoney.toString())}元（还差${FormatUtil.formatMaxTwoDouble(fullReductionDifference)}再减${lastCutDiscountMoney}）"
                                    }
                                }else{
                                    //当前为最高满减
                                    if(accumulateTemp==0){
                                        //满足整倍数后剩余金额
                                        val remainder=Utils.parseDouble(Utils.moneySubtract(comDiscountMoney.toString(),Utils.moneyMultiply(comparabilityMoney.toString(),multiple.toString())))
                                        // This is the top tier with stacking 0, so the cut repeats
                                        // once per whole multiple with no cap. Example: fill 100,
                                        // decrease 10 and 250 eligible give multiple 2, remainder
                                        // 50, cutMoney 20 and the text 已减20元（还差50再减10）. With
                                        // exactly 200 eligible the remainder is 0, and the gap
                                        // shown is a full fill of 100.
                                        val cutMoney=Utils.moneyMultiply(discountMoney.toString(),multiple.toString())
                                        discription=if(remainder>0){
                                            "已减${cutMoney}元（还差${Utils.moneySubtract(comparabilityMoney.toString(),remainder.toString())}再减${FormatUtil.formatMaxTwoDouble(discountMoney.toString())}）"
                                        }else{
                                            "已减${cutMoney}元（还差${FormatUtil.formatMaxTwoDouble(comparabilityMoney.toString())}再减${FormatUtil.formatMaxTwoDouble(discountMoney.toString())}）"
                                        }
                                    }else{
                                        //满足可叠加次数后剩余金额
                                        val remainder=if(multiple>accumulateTemp){
                                            // With a stacking cap, the remainder is measured past
                                            // the smaller of multiple and accumulateTemp whole
                                            // fills.
                                            Utils.parseDouble(Utils.moneySubtract(comDiscountMoney.toString(),Utils.moneyMultiply(comparabilityMoney.toString(),accumulateTemp.toString())))
                                        }else{
                                            Utils.parseDouble(Utils.moneySubtract(comDiscountMoney.toString(),Utils.moneyMultiply(comparabilityMoney.toString(),multiple.toString())))
                                        }
                                        // maxCutMoney is the capped total cut and cutMoney the
                                        // uncapped one; which one is shown depends on whether
                                        // multiple has reached the cap.
                                        val maxCutMoney=Utils.moneyMultiply(discountMoney.toString(),accumulateTemp.toString())
                                        val cutMoney=Utils.moneyMultiply(discountMoney.toString(),multiple.toString())
                                        // Example with fill 100, decrease 10 and stacking 2: 350
                                        // eligible gives multiple 3, remainder 150 and just 已减20元.
                                        // 150 eligible gives multiple 1, remainder 50 and
                                        // 已减10元（还差50再减10）.
                                        discription=if(remainder>0){
                                            if(multiple>=accumulateTemp){
                                                "已减${maxCutMoney}元"
                                            }else{
                                                "已减${cutMoney}元（还差${Utils.moneySubtract(comparabilityMoney.toString(),remainder.toString())}再减${FormatUtil.formatMaxTwoDouble(discountMoney.toString())}）"
                                            }
                                        }else if(multiple>=accumulateTemp){
                                            "已减${maxCutMoney}元"
                                        }else{
                                            "已减${cutMoney}元（还差${FormatUtil.formatMaxTwoDouble(comparabilityMoney.toString())}再减${FormatUtil.formatMaxTwoDouble(discountMoney.toString())}）"
                                        }
                                    }
                                }
                            }
                        }
                        // The text goes into view _7 through ViewUtil.firstMarginSpan with 40f, so
                        // only the last value assigned to discription is shown.
                        ViewUtil.firstMarginSpan(holder.getView<TextView>(R.id.wy_adapter_shop_car_7),discription,40f)
                    }
                    val fullgifts=item.activityInfo?.fullgift
                    //是否有满赠
                    if(fullgifts!=null&&fullgifts.isNotEmpty()){
                        // View _15 is shown by either the reduction block or the gift block, so it
                        // appears when at least one of them applies.
                        holder.setGone(R.id.wy_adapter_shop_car_15, false)
                        holder.setGone(R.id.wy_adapter_shop_car_10, false)
                        // gitfsNum is the index of the last gift tier reached, or -1 if none is
                        // reached. The label names the tier after it, or the last tier once the
                        // end is reached.
                        var gitfsNum=-1
                        run breaking@{
                            fullgifts.forEachIndexed continuing@{index,fullgift->
                                fullgift?:return@continuing
                                // Gift tiers are compared against allMoney, which includes
                                // selected goods that do not support reduction, unlike the
                                // reduction tiers. The scan stops the same way. Example: gifts at
                                // 100 and 300 with allMoney 150 give gitfsNum 0, and the label
                                // names the 300 tier.
                                if(allMoney>=Utils.parseDouble(FormatUtil.formatMaxTwoDouble(fullgift.fill.toString()))){
                                    gitfsNum=index
                                }else{
                                    return@breaking
                                }
                            }
                        }
                        val description:String=if(gitfsNum<fullgifts.size-1){
                            "满${FormatUtil.formatMaxTwoDouble(fullgifts[gitfsNum+1]?.fill)}元赠${fullgifts[gitfsNum+1]?.goods_name}"
                        }else{
                            "满${FormatUtil.formatMaxTwoDouble(fullgifts[gitfsNum]?.fill)}元赠${fullgifts[gitfsNum]?.goods_name}"
                        }
                        ViewUtil.firstMarginSpan(holder.getView<TextView>(R.id.wy_adapter_shop_car_14),description,40f)
                    }
                }
            }
        }
        // A new layout manager and a new ShopItemAdapter are created on every bind.
        // ShopItemAdapter is told whether the group is invalid (type 3).
        holder.getView<RecyclerView>(R.id.wy_adapter_shop_car_8).let { me->
            me.layoutManager=LinearLayoutManager(me.context)
            val shopItemAdapter = ShopItemAdapter(item.type == 3)
            shopItemAdapter.setList(item.list)
            shopItemAdapter.addChildClickViewIds(R.id.wy_adapter_shop_item_13,
                    R.id.wy_adapter_shop_item_6,
                    R.id.wy_adapter_shop_item_7,
                    R.id.wy_adapter_shop_item_8,
                    R.id.wy_adapter_shop_item_1,
                    R.id.wy_adapter_shop_item_menu)
            // position is the index within this group's goods. holder.layoutPosition is read at
            // click time, so it gives the row's current position even if rows shifted after
            // binding. A null entry ends the click with no action.
            shopItemAdapter.setOnItemChildClickListener{adapter, view, position ->
                val shopItem = adapter.data[position] as ShopCarNomalBean? ?: return@setOnItemChildClickListener
                when(view.id){
                    // For an invalid group the four quantity controls do nothing; only _1 and the
                    // menu still reach the listener. Code 2 carries the current nums unchanged.
                    R.id.wy_adapter_shop_item_13->{
                        if(item.type==3) return@setOnItemChildClickListener
                        onMyListener.back(2,null, ShopCarChangeBean(shopItemAdapter,shopItem.id,holder.layoutPosition,position,shopItem.nums,shopItem.price))
                    }
                    R.id.wy_adapter_shop_item_6->{
                        if(item.type==3) return@setOnItemChildClickListener
                        // Code 1 here carries nums minus one, parsed with Utils.parseInt and sent
                        // back as a string.
                        onMyListener.back(1,null, ShopCarChangeBean(shopItemAdapter,shopItem.id,holder.layoutPosition,position,(Utils.parseInt(shopItem.nums)-1).toString(),shopItem.price))
                    }
                    R.id.wy_adapter_shop_item_7->{
                        if(item.type==3) return@setOnItemChildClickListener
                        // The dialog starts at the current quantity, with available_stock as
                        // maxDefault. Only result type 0 forwards msg as the new quantity, and
                        // every result clears changeNumberDialog.
                        changeNumberDialog = DialogUtil.showChangeNumber(changeNumberDialog, me.context, "修改商品数量", Utils.parseInt(shopItem.nums), object : OnMyListener{
                            override fun back(type: Int, msg: String?, any: Any?) {
                                if(type==0){
                                    onMyListener.back(1,null, ShopCarChangeBean(shopItemAdapter,shopItem.id,holder.layoutPosition,position,msg,shopItem.price))
                                }
                                changeNumberDialog=null
                            }
                        }, maxDefault = Utils.parseInt(shopItem.available_stock))
                    }
                    R.id.wy_adapter_shop_item_8->{
                        if(item.type==3) return@setOnItemChildClickListener
                        // Example: nums 5 and available_stock 5 give 6 > 5, so a toast is shown
                        // and no callback fires.
                        if (Utils.parseInt(shopItem.nums) + 1 > Utils.parseInt(shopItem.available_stock)) {
                            ToastUtil.getInstance().showExceedNumber()
                            return@setOnItemChildClickListener
                        }
                        onMyListener.back(1,null, ShopCarChangeBean(shopItemAdapter,shopItem.id,holder.layoutPosition,position,(Utils.parseInt(shopItem.nums)+1).toString(),shopItem.price))
                    }
                    R.id.wy_adapter_shop_item_1->{
                        // Codes 3 and 4 pass the ShopCarNomalBean itself rather than a change
                        // bean, and they fire even for invalid groups.
                        onMyListener.back(3,null,shopItem)
                    }
                    R.id.wy_adapter_shop_item_menu->{
                        onMyListener.back(4,null,shopItem)
                    }
                }
            }
            // The adapter is attached last, after its data and click listener are set.
            me.adapter=shopItemAdapter
        }
    }
}
