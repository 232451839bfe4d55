/*
 * Binds one order line of the confirm-order list from a ConfirmOrderBean into a reused row, and
 * writes the user's switch choices back into that same bean. convert sets up the label view and
 * its text first. It then fills the image, title, package, price and count, and binds the optional
 * switch at view 11. Finally it splits on isDelivery into a deliverable layout and a dimmed
 * undeliverable one. Rows are reused, so the branches set visibility and colors explicitly, and
 * each switch loses its old listener before its state is set.
 */
package com.pelsalix.rouge.adapter

import android.widget.Switch

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ConfirmOrderBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

/**提交订单*/
class ConfirmOrderActivityAdapter :BaseQuickAdapter<ConfirmOrderBean?,BaseViewHolder>(R.layout.wy_adapter_confirm_order_activity)  {
    /**
     * A null entry leaves the row exactly as the previous item bound it.
     */
    override fun convert(holder: BaseViewHolder, item:ConfirmOrderBean?) {

        if (item ==null){
            return
        }
        // The starting 56f is always replaced by the when: deliveryType "1" gives 56f, "2" gives
        // 50f, and anything else, null included, gives 36f.
        var OFFSET_DEFAULT =56f//距离首部
        when(item.deliveryType){
            "1"-> OFFSET_DEFAULT =56f
            "2"->OFFSET_DEFAULT =50f
            else ->OFFSET_DEFAULT =36f
        }


        //标签类型
        ViewUtil.setGoodChancelMargin(holder.getView(R.id.wy_adapter_confirm_order_activity_15),OFFSET_DEFAULT)
        // The returned string is used as a prefix, so a result of "X" makes view 0 read "X商品".
        val setGoodChancel = ViewUtil.setGoodChancel(
            holder.getView(R.id.wy_adapter_confirm_order_activity_15),
            item.periods_type.toString()
        )
        holder.setText(
            R.id.wy_adapter_confirm_order_activity_0,
            setGoodChancel + "商品"
        )

        //是否配送
        if (Utils.parseInt(item.deliveryType)>0){
            ViewUtil.setDeliveryType(holder.getView(R.id.wy_adapter_confirm_order_activity_15),item.deliveryType)
        }


        PictureUtil.loadImageRound(
            context,
            holder.getView(R.id.wy_adapter_confirm_order_activity_1),
            Utils.getV3ImgPath(item.banner_img),
            defaultImg = R.drawable.wy_default_grey_050)
        holder.setText(R.id.wy_adapter_confirm_order_activity_2, item.title)
        holder.setText(R.id.wy_adapter_confirm_order_activity_3, item.package_name)
        holder.setText(
            R.id.wy_adapter_confirm_order_activity_4,
            "¥${FormatUtil.formatMaxTwoDouble(item.price)}"
        )
        holder.setText(
            R.id.wy_adapter_confirm_order_activity_5,
            "x${item.nums.toString()}"
        )

        // Defaulting is_ts to 0 gives the bean an explicit off value even when no switch is shown
        // for it.
        if (item.is_ts()==null){
            item.set_ts(0)
        }

        if (item.goods_is_ts!=null && item.goods_is_ts ==1){
            holder.setGone(R.id.wy_adapter_confirm_order_activity_13,false)
          val switchXa :Switch =  holder.getView(R.id.wy_adapter_confirm_order_activity_11)
            // The listener is cleared first because setting isChecked on a reused Switch would
            // otherwise fire the listener left by the row's previous item and write into that
            // other bean.
            switchXa.setOnCheckedChangeListener(null)
            switchXa.isChecked=item.is_ts()!=null && item.is_ts()==1
            // Toggling stores 1 or 0 in the bound item's is_ts; the bean is the only place the
            // choice is kept.
            switchXa.setOnCheckedChangeListener { buttonView, isChecked ->
                    item.set_ts(if (isChecked) 1 else 0)
            }
        }else{
            holder.setGone(R.id.wy_adapter_confirm_order_activity_13,true)
        }
        if (item.isDelivery == "1"){//可以配送的情况
            holder.setGone(R.id.wy_adapter_confirm_order_activity_15,false)

            holder.setGone(R.id.wy_adapter_confirm_order_activity_12,false)
                // For deliveryType "1", view 12 shows predictDeliveryTimeMsg only when
                // express_type is 2 and is hidden otherwise. Every other type always gets a
                // shipping-time line.
                if (item.deliveryType =="1"){
                    if (item.express_type==2){
                        holder.setText(
                            R.id.wy_adapter_confirm_order_activity_12,
                            item.predictDeliveryTimeMsg
                        )
                    }else{
                        holder.setGone(R.id.wy_adapter_confirm_order_activity_12,true)
                    }
                }else{
            val predict_time :String?= item.expressInfo?.predict_time
            // The chosen delivery method's predict_time wins when it is non-empty; otherwise the
            // item's own predict_time fills the line.
            if (predict_time!=null && predict_time.isNotEmpty()){
                holder.setText(
                    R.id.wy_adapter_confirm_order_activity_12,
                    "预计发货时间：${predict_time}"
                )
            }else{
                holder.setText(
                    R.id.wy_adapter_confirm_order_activity_12,
                    "预计发货时间：${item.predict_time}"
                )
            }
                }


            // Views 8 and 16 are shown here and hidden again below for every periods_type other
            // than "9", so only "9" leaves them visible.
            holder.setGone(R.id.wy_adapter_confirm_order_activity_8,false)

            holder.setGone(R.id.wy_adapter_confirm_order_activity_16,false)
            var isHaveFreezer=false
            if (item.periods_type.toString()!="9"){
                holder.setGone(R.id.wy_adapter_confirm_order_activity_8,true)
                holder.setGone(R.id.wy_adapter_confirm_order_activity_16,true)
                //冻柜
                var expressInfoList= item.expressInfoList
                // The freezer switch is offered only when there are at least two delivery methods
                // and one has express_type "3".
                if (expressInfoList!=null && expressInfoList.isNotEmpty()&&expressInfoList.size>1){
                   val freezerbean =  expressInfoList.toMutableList()?.firstOrNull { it?.express_type.toString()=="3" }
                    if (freezerbean!=null){
                        holder.setGone(R.id.wy_adapter_confirm_order_activity_18,false)
                        holder.setGone(R.id.wy_adapter_confirm_order_activity_19,false)
                        val switchXa :Switch =  holder.getView(R.id.wy_adapter_confirm_order_activity_19)
                        switchXa.setOnCheckedChangeListener(null)
                        // The switch starts from the freezer entry's is_selected flag, and
                        // wyIsSelectCold is copied at once. The bean therefore holds the default
                        // even if the user never touches the switch, and every rebind derives it
                        // again this way.
                        switchXa.isChecked = freezerbean.is_selected()=="1"
                        item.wyIsSelectCold = switchXa.isChecked
                        switchXa.setOnCheckedChangeListener { buttonView, isChecked ->
                            item.wyIsSelectCold =isChecked
                        }
                        isHaveFreezer =true
                    }
                }
            }
            // This runs for periods_type "9", for fewer than two methods, or when no entry has
            // express_type "3"; views 18 and 19 then stay hidden.
            if (!isHaveFreezer){
                holder.setGone(R.id.wy_adapter_confirm_order_activity_18,true)
                holder.setGone(R.id.wy_adapter_confirm_order_activity_19,true)
            }

            holder.setGone(R.id.wy_adapter_confirm_order_activity_17,true)
            holder.setTextColor(
                R.id.wy_adapter_confirm_order_activity_2, Utils.parseColor("#999999")
            )
            holder.setTextColor(
                R.id.wy_adapter_confirm_order_activity_3, Utils.parseColor("#000000")
            )
            holder.setTextColor(
                R.id.wy_adapter_confirm_order_activity_4, Utils.parseColor("#666666")
            )
            holder.setTextColor(
                R.id.wy_adapter_confirm_order_activity_5, Utils.parseColor("#E80404")
            )

            holder.setTextColor(
                R.id.wy_adapter_confirm_order_activity_7, Utils.parseColor("#333333")
            )
            val expressInfoBean = item.expressInfo
            if (expressInfoBean == null ){
                holder.setText(R.id.wy_adapter_confirm_order_activity_7,"请选择配送方式")
            }else{
                holder.setText(R.id.wy_adapter_confirm_order_activity_7,expressInfoBean.express_name.toString())
            }

        }else{//不可以
            // This arm hides every delivery control the other arm may have shown on this reused
            // row, and shows view 17 instead.
            holder.setGone(R.id.wy_adapter_confirm_order_activity_15,true)
            holder.setGone(R.id.wy_adapter_confirm_order_activity_12,true)
            holder.setGone(R.id.wy_adapter_confirm_order_activity_16,true)
            holder.setGone(R.id.wy_adapter_confirm_order_activity_8,true)

            holder.setGone(R.id.wy_adapter_confirm_order_activity_18,true)
            holder.setGone(R.id.wy_adapter_confirm_order_activity_19,true)
            holder.setGone(R.id.wy_adapter_confirm_order_activity_17,false)

            // The colors are the deliverable arm's hex values prefixed with 80 for alpha. The
            // exceptions are view 5, which goes from red to gray, and view 7, which turns red for
            // the warning.
            holder.setTextColor(
                R.id.wy_adapter_confirm_order_activity_2, Utils.parseColor("#80999999")
            )
            holder.setTextColor(
                R.id.wy_adapter_confirm_order_activity_3, Utils.parseColor("#80000000")
            )
            holder.setTextColor(
                R.id.wy_adapter_confirm_order_activity_4, Utils.parseColor("#80666666")
            )
            holder.setTextColor(
                R.id.wy_adapter_confirm_order_activity_5, Utils.parseColor("#80999999")
            )
            holder.setTextColor(
                R.id.wy_adapter_confirm_order_activity_7, Utils.parseColor("#E80404")
            )
            holder.setText(R.id.wy_adapter_confirm_order_activity_7,"该地址无法配送")
        }



    }
}
