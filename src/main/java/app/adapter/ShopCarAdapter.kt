/*
 * Binds one shopping cart group and the goods list nested inside it. Each bind sets the group's
 * check drawable and a header chosen by type. For activity groups (type above 100) it also totals
 * the selected goods and builds hint texts for the tiered reduction and gift rules. It then builds
 * a fresh inner ShopCarAdapter2 and wires its child clicks to a ShopCarItemClickListener, which
 * reports actions back through onMyListener. That listener also reads and writes the dialog field,
 * so one quantity dialog reference is shared across all groups.
 */
package app.adapter

import android.annotation.SuppressLint
import android.app.Dialog
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.FormatUtils
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.ShopCarActivity
import com.pelsalix.rouge.model.ShopCarM

class ShopCarAdapter(
    val onMyListener: ResultCallback
) : BaseQuickAdapter<ShopCarM, BaseViewHolder>(
    R.layout.wy_adapter_shop_car
) {
    /**
     * Holds the quantity dialog last returned by DialogFactory.showChangeNumberDialog;
     * ShopCarItemClickListener sets it and clears it when the dialog reports back.
     */
    var dialog: Dialog?=null

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: ShopCarM) {
        if (item.isSelect){
            holder.setBackgroundResource(R.id.wy_adapter_shop_car_0,R.drawable.wy_checked)
        }else{
            holder.setBackgroundResource(R.id.wy_adapter_shop_car_0,R.drawable.wy_unchecked)
        }
        // The promotion views are hidden on every bind and shown again only by the activity branch
        // below, so a recycled holder never keeps another group's promotion rows.
        holder.setGone(R.id.wy_adapter_shop_car_9,true)
        holder.setGone(R.id.wy_adapter_shop_car_15,true)
        holder.setGone(R.id.wy_adapter_shop_car_10,true)
        when(item.type){
            1->{
                holder.setText(R.id.wy_adapter_shop_car_1,"本地仓商品")
            }
            2->{
                holder.setText(R.id.wy_adapter_shop_car_1,"星桥商品")
            }
            3->{
                // Requires the adapter context to be a ShopCarActivity. Outside edit mode, type 3
                // groups replace the selection drawable chosen above with wy_unchecked_1.
                if (!(context as ShopCarActivity).isEditMode()){
                    holder.setBackgroundResource(R.id.wy_adapter_shop_car_0,R.drawable.wy_unchecked_1)
                }
                holder.setText(R.id.wy_adapter_shop_car_1,"失效商品")
            }
            else->{
                // Types 4 to 100 fall through with no header text set.
                if (item.type>100){
                    holder.setText(R.id.wy_adapter_shop_car_1,item.activityInfo?.activity_name)
                    val goodsList=item.activityInfo?.goods_info
                    var sumMoney=0.0
                    var supportReductionMoney=0.0
                    // A null or empty goods list leaves both totals at 0.0.
                    if (goodsList?.isEmpty() != false) {

                    }else{
                        // Only non-null selected goods count. Each line total price × nums is
                        // added through the decimal helpers and parsed back to Double, so sumMoney
                        // covers all selected goods and supportReductionMoney only those with
                        // is_support_reduction "1".
                        goodsList.forEach {
                            if (it!=null){
                                if (it.isSelect){
                                    val goodSumMoney=Utils.multiplyDecimal(it.price,it.nums)
                                    sumMoney= Utils.parseDoubleOr(
                                        Utils.addDecimal(
                                            sumMoney.toString(),
                                            goodSumMoney
                                        )
                                    )
                                    if (it.is_support_reduction=="1"){//是否支持满减，1支持
                                        supportReductionMoney= Utils.parseDoubleOr(
                                            Utils.addDecimal(
                                                supportReductionMoney.toString(),
                                                goodSumMoney
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                    //满减
                    val reductionBeans=item.activityInfo?.reduction
                    // The reduction hint is shown only if tiers exist and at least one good
                    // supports reduction. If no tier is met, the text stays as the first tier's
                    // fill and decrease built below.
                    if (reductionBeans==null||reductionBeans.isEmpty()){
                    }else if(item.activityInfo?.goodHasOneIsSupportReduction==true){
                        holder.setGone(R.id.wy_adapter_shop_car_15,false)
                        holder.setGone(R.id.wy_adapter_shop_car_9,false)
                        var text="满${FormatUtils.formatDecimal(reductionBeans[0]?.fill.toString())}元减${FormatUtils.formatDecimal(reductionBeans[0]?.decrease)}元"
                        var amountOfSatisfaction=0.0//满足得额度
                        var amountOfReduction=0.0//减少得额度
                        var stacking=1//0不可叠加1可叠加
                        var loopindex=0
                        // Tiers are scanned in list order, and the scan stops at the first unmet
                        // one. Null tiers are skipped. It keeps the last met tier's fill, decrease
                        // and stacking_numb (defaulting to 1), so it depends on tiers being sorted
                        // by rising fill.
                        for (index in reductionBeans.indices) {
                            val bean=reductionBeans[index]
                            if (bean!=null){
                                val fill= Utils.parseDoubleOr(FormatUtils.formatDecimal(bean.fill).toString())//满得金额
                                if (supportReductionMoney>=fill){
                                    val decrease= Utils.parseDoubleOr(FormatUtils.formatDecimal(bean.decrease).toString())//减得金额
                                    loopindex=index
                                    amountOfSatisfaction=fill
                                    amountOfReduction=decrease
                                    stacking= Utils.parseIntOr(bean.stacking_numb,1)
                                }else{
                                    break
                                }
                            }
                        }
                        if (amountOfSatisfaction>0.0){
                            //满了几次，不满就是0次
                            var fullAmount= Utils.roundToIntOr(
                                Utils.divideDecimal(
                                    supportReductionMoney.toString(),
                                    amountOfSatisfaction.toString()
                                )
                            )
                            // When a higher tier exists, the hint shows the current decrease and
                            // the gap to that next tier. For tiers 100→10 and 200→30 with 150
                            // eligible: deffval = 30 − 10 = 20 and deffPrice = 200 − 150 = 50,
                            // giving the current 10 and the 50 still needed for 20 more.
                            if (loopindex<reductionBeans.size-1){
                                var hit= reductionBeans[loopindex+1]
                                var num1= Utils.parseDoubleOr(FormatUtils.formatDecimal(hit?.fill).toString());//满的金额
                                var num2= Utils.parseDoubleOr(FormatUtils.formatDecimal(hit?.decrease).toString());//减得金额
                                val deffval=Utils.subtractDecimal(num2.toString(),amountOfReduction.toString())
                                val deffPrice=Utils.subtractDecimal(num1.toString(),supportReductionMoney.toString())
                                var deffPrice2=Utils.subtractDecimal(Utils.multiplyDecimal(num1.toString(),"2"),supportReductionMoney.toString())
                                // If the eligible amount already exceeds the next tier's fill, the
                                // gap is measured to twice that fill instead.
                                if (supportReductionMoney>num1){
                                    text="已减${FormatUtils.formatDecimal(amountOfReduction.toString())}元（还差${FormatUtils.formatDecimal(deffPrice2)}再减${deffval}）"
                                }else{
                                    text="已减${FormatUtils.formatDecimal(amountOfReduction.toString())}元（还差${FormatUtils.formatDecimal(deffPrice)}再减${deffval}）"
                                }
                            }else{
                                // At the top tier, stacking_numb decides the text. With 0, the
                                // reduction is the decrease × fullAmount. For one tier 100→10 and
                                // 230 eligible: fullAmount 2, deff = 230 − 200 = 30, so 20 is
                                // shown as reduced and 70 as still needed for another 10.
                                if (stacking==0){
                                    //不可叠加
                                    var deff=Utils.parseDoubleOr(Utils.subtractDecimal(supportReductionMoney.toString(),Utils.multiplyDecimal(amountOfSatisfaction.toString(),fullAmount.toString())))
                                    val txt=Utils.multiplyDecimal(amountOfReduction.toString(),fullAmount.toString())
                                    if (deff > 0.0){
                                        text="已减${txt}元（还差${Utils.subtractDecimal(amountOfSatisfaction.toString(),deff.toString())}再减${FormatUtils.formatDecimal(amountOfReduction.toString())}）"
                                    }else{
                                        text="已减${txt}元（还差${FormatUtils.formatDecimal(amountOfSatisfaction.toString())}再减${FormatUtils.formatDecimal(amountOfReduction.toString())}）"
                                    }
                                }else{
                                    //可叠加
                                    var deff=0.0
                                    var isdd=false
                                    // Any other stacking_numb caps how many times the tier
                                    // applies. With a cap of 2 and 330 eligible, fullAmount 3
                                    // exceeds the cap, so deff = 330 − 200 = 130, the reduction is
                                    // 10 × 2 = 20, and only the reduced amount is shown.
                                    if (fullAmount>stacking){
                                        //按最大叠加
                                        deff=Utils.parseDoubleOr(Utils.subtractDecimal(supportReductionMoney.toString(),Utils.multiplyDecimal(amountOfSatisfaction.toString(),stacking.toString())))
                                        isdd=true
                                    }else{
                                        //按当前满得次数
                                        deff=Utils.parseDoubleOr(Utils.subtractDecimal(supportReductionMoney.toString(),Utils.multiplyDecimal(amountOfSatisfaction.toString(),fullAmount.toString())))
                                    }
                                    //计算实际能减得数量
                                    val assume=if(isdd){
                                        Utils.multiplyDecimal(amountOfReduction.toString(),stacking.toString())
                                    }else{
                                        Utils.multiplyDecimal(amountOfReduction.toString(),fullAmount.toString())
                                    }
                                    // Below the cap (for example a cap of 5 with 230 eligible,
                                    // giving fullAmount 2), the text adds the amount still missing
                                    // for the next repeat. When deff is 0, that amount is a whole
                                    // fill.
                                    if (deff>0.0){
                                        text = if (isdd || fullAmount>=stacking){
                                            "已减${assume}元"
                                        }else{
                                            val txt=Utils.multiplyDecimal(amountOfReduction.toString(),fullAmount.toString())
                                            "已减${txt}元（还差${Utils.subtractDecimal(amountOfSatisfaction.toString(),deff.toString())}再减${FormatUtils.formatDecimal(amountOfReduction.toString())}）"
                                        }
                                    }else{
                                        text = if (isdd || fullAmount>=stacking){
                                            "已减${assume}元"
                                        }else{
                                            val txt=Utils.multiplyDecimal(amountOfReduction.toString(),fullAmount.toString())
                                            "已减${txt}元（还差${FormatUtils.formatDecimal(amountOfSatisfaction.toString())}再减${FormatUtils.formatDecimal(amountOfReduction.toString())}）"
                                        }
                                    }
                                }
                            }
                        }
                        // Written even when no tier is met, so the row then shows the first tier's
                        // base offer.
                        ViewHelper.setIndentText(holder.getView<TextView>(R.id.wy_adapter_shop_car_7),text,40f)
                    }

                    val fullgiftBeans=item.activityInfo?.fullgift
                    var text2=""
                    // Gift tiers show whenever the list is non-empty, independent of the reduction
                    // flag.
                    if (fullgiftBeans==null||fullgiftBeans.isEmpty()) {

                    }else{
                        //满赠
                        holder.setGone(R.id.wy_adapter_shop_car_15,false)
                        holder.setGone(R.id.wy_adapter_shop_car_10,false)
                        var index=-1
                        // Same ascending scan as the reduction tiers, but against sumMoney. index
                        // stays -1 when no tier is met.
                        for (index2 in fullgiftBeans.indices) {
                            val bean=fullgiftBeans[index2]
                            if (bean!=null){
                                val fill=Utils.parseDoubleOr(FormatUtils.formatDecimal(bean.fill.toString()))
                                if (sumMoney>=fill){
                                   index=index2
                                }else break
                            }
                        }
                        // Shows the next tier when one exists. index −1 then means tier 0.
                        // Otherwise it shows the top tier itself. With tiers at 100 and 300:
                        // sumMoney 50 shows 100, 150 shows 300, and 400 shows 300.
                        if (index<fullgiftBeans.size-1){
                            val hit=fullgiftBeans[index+1]
                            text2="满${FormatUtils.formatDecimal(hit?.fill)}元赠${hit?.goods_name}"
                        }else{
                            val hit=fullgiftBeans[index]
                            text2="满${FormatUtils.formatDecimal(hit?.fill)}元赠${hit?.goods_name}"
                        }
                        ViewHelper.setIndentText(holder.getView<TextView>(R.id.wy_adapter_shop_car_14),text2,40f)
                    }
                }
            }
        }
        // The nested list is rebuilt on every bind with a new layout manager and a new
        // ShopCarAdapter2, which is told whether this is a type 3 group.
        val recyclerView=holder.getView<RecyclerView>(R.id.wy_adapter_shop_car_8)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        val adapter=ShopCarAdapter2(item.type==3)
        adapter.setNewData(item.list)
        // Only views registered here trigger onItemChildClick, so every id handled in
        // ShopCarItemClickListener must appear in this list.
        adapter.addChildClickViewIds(
            R.id.wy_adapter_shop_item_13,
            R.id.wy_adapter_shop_item_6,
            R.id.wy_adapter_shop_item_7,
            R.id.wy_adapter_shop_item_8,
            R.id.wy_adapter_shop_item_1,
            R.id.wy_adapter_shop_item_content,
            R.id.wy_adapter_shop_item_menu
        )
        // The inner adapter is passed for both adapter parameters. The outer holder is passed so
        // the listener can read the group's layoutPosition when a click happens.
        adapter.setOnItemChildClickListener(
            ShopCarItemClickListener(
                adapter,
                recyclerView,
                adapter,
                this,
                item,
                holder
            )
        )
        recyclerView.adapter=adapter
    }
}
