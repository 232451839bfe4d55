/*
 * Binds one event into a paged row: cover image, title, time, full address, a price or free label,
 * and a button or status text. The price views depend on the formatted money string, and the
 * button depends on status and last_num. Views 9 and 10 are first hidden, and then at most one of
 * them is shown, so a reused holder starts each bind from a known state.
 */
package com.pelsalix.rouge.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ReceptionListBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils

class ReceptionListActivityAdapter : BaseQuickAdapter<ReceptionListBean, BaseViewHolder>(R.layout.wy_adapter_reception_list)
    , LoadMoreModule{

    override fun convert(holder: BaseViewHolder, item: ReceptionListBean?) {
        item ?: let { return }
        PictureUtil.loadImageTopRound(context,holder.getView<ImageView>(R.id.wy_adapter_reception_list_0),item.thumb_image,R.drawable.wy_default_write_050)
        holder.setText(R.id.wy_adapter_reception_list_2,item.title)
        holder.setText(R.id.wy_adapter_reception_list_4,item.activity_time)
        // Joins province, city, district and address with nothing between them; with string
        // concatenation a null part turns into the text null.
        holder.setText(R.id.wy_adapter_reception_list_6,item.province_name+""+item.city_name+""+item.district_name+""+item.address)
        var sMoney = FormatUtil.formatMaxTwoDouble(item.money)
        // Only an exact "0" from the formatter counts as free: the price labels 7 and 12 are
        // hidden and 8 gets the free text, while any other string is shown as the price.
        if (sMoney == "0") {
            holder.setGone(R.id.wy_adapter_reception_list_7, true)
            holder.setGone(R.id.wy_adapter_reception_list_12, true)
            holder.setText(R.id.wy_adapter_reception_list_8,"免费")
        }else{
            holder.setGone(R.id.wy_adapter_reception_list_7, false)
            holder.setGone(R.id.wy_adapter_reception_list_12, false)
            holder.setText(R.id.wy_adapter_reception_list_8,sMoney)
        }
        //visibility - 不显示
        holder.setGone(R.id.wy_adapter_reception_list_9, true)
        holder.setGone(R.id.wy_adapter_reception_list_10, true)
        // With status "0", a last_num above zero shows view 9 as the red-backed sign-up button,
        // and zero or less shows the full text in view 10. Any other status, null included, shows
        // view 9 with the grey background and the ended text.
        if (item.status=="0"){
            if (Utils.parseInt(item.last_num)>0){
                holder.setGone(R.id.wy_adapter_reception_list_9, false)
                holder.setBackgroundResource(R.id.wy_adapter_reception_list_9,R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                holder.setText(R.id.wy_adapter_reception_list_9,"立即报名")
                holder.setTextColor(R.id.wy_adapter_reception_list_9,Utils.parseColor("#ffffff"))
            }else{
                holder.setGone(R.id.wy_adapter_reception_list_10, false)
                holder.setText(R.id.wy_adapter_reception_list_10,"报名人数已满")

            }
        }else{
            holder.setGone(R.id.wy_adapter_reception_list_9, false)
            holder.setBackgroundResource(R.id.wy_adapter_reception_list_9,R.drawable.wy_shape_bg_dddddd_sr_cr_b)
            holder.setText(R.id.wy_adapter_reception_list_9,"已结束")
            holder.setTextColor(R.id.wy_adapter_reception_list_9,Utils.parseColor("#ffffff"))
        }


    }
}
