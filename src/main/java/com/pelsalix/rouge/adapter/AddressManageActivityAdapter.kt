/*
 * Binds one saved address per list row. The public isEdit flag switches every row between a normal
 * mode and an edit mode: edit mode shows a check indicator drawn from item.isChecked and shifts
 * the row content sideways with margins. Each item's own fields decide the default-address
 * markers, the label views and whether wy_adapter_ama_14 appears. convert reads isEdit and the
 * item flags only when a row is bound, so after changing them the caller must have the rows
 * rebound.
 */
package com.pelsalix.rouge.adapter

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.utils.Utils

class AddressManageActivityAdapter : BaseQuickAdapter<AddressManageBean, BaseViewHolder>(R.layout.wy_adapter_ama) {
    /**
     * Shared by all rows and false until the owner sets it; changing it does nothing visible until
     * rows are bound again.
     */
    var isEdit = false

    override fun convert(
        holder: BaseViewHolder,
        item: AddressManageBean?
    ) {
        if(item == null) return

        // Visibility is set both ways in every branch because holders are recycled; here only the
        // row at layout position 0 hides wy_adapter_ama_2.
        if(holder.layoutPosition == 0){
            holder.setGone(R.id.wy_adapter_ama_2,true)
        }else{
            holder.setGone(R.id.wy_adapter_ama_2,false)
        }

        val w = Utils.dp2px(32f)
        // New params are built on every bind, so they replace whatever margins wy_adapter_ama_1
        // had from the layout file; both dimensions are MATCH_PARENT.
        val layoutParams2: ViewGroup.MarginLayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        if(isEdit){
            holder.getView<View>(R.id.wy_adapter_ama_0).visibility = View.VISIBLE
            if(item.isChecked){
                holder.getView<View>(R.id.wy_adapter_ama_0).setBackgroundResource(R.drawable.wy_checked)
            }else {
                holder.getView<View>(R.id.wy_adapter_ama_0).setBackgroundResource(R.drawable.wy_unchecked)
            }

            // The start margin and end margin are equal and opposite: 32 dp converted to pixels at
            // the start and the negative of that at the end.
            layoutParams2.marginStart = w
            layoutParams2.marginEnd = -w
        }else{
            holder.getView<View>(R.id.wy_adapter_ama_0).visibility = View.GONE

            layoutParams2.marginStart = 0
            layoutParams2.marginEnd = 0
        }
        holder.getView<View>(R.id.wy_adapter_ama_1).layoutParams = layoutParams2

        //默认地址
        if(item.is_default == "1"){
            // Both default-address views show only when is_default is exactly the string "1"; any
            // other value, including null, hides them.
            holder.getView<View>(R.id.wy_adapter_ama_6).visibility = View.VISIBLE
            holder.getView<View>(R.id.wy_adapter_ama_3).visibility = View.VISIBLE
        }else{
            holder.getView<View>(R.id.wy_adapter_ama_3).visibility = View.GONE
            holder.getView<View>(R.id.wy_adapter_ama_6).visibility = View.GONE
        }

        //标签
        if(item.label.isNullOrEmpty()){
            holder.getView<View>(R.id.wy_adapter_ama_9).visibility = View.GONE
            holder.getView<View>(R.id.wy_adapter_ama_4).visibility = View.GONE
        }else{
            // A null or empty label hides both label views; otherwise its text goes into
            // wy_adapter_ama_4.
            holder.setText(R.id.wy_adapter_ama_4,item.label)
            holder.getView<View>(R.id.wy_adapter_ama_9).visibility = View.VISIBLE
            holder.getView<View>(R.id.wy_adapter_ama_4).visibility = View.VISIBLE
        }

        holder.setText(R.id.wy_adapter_ama_5,item.consignee)
        holder.setText(R.id.wy_adapter_ama_7,item.consignee_phone)
        // Joins province, city, town and street address in that order, with single spaces between
        // them.
        holder.setText(R.id.wy_adapter_ama_10,item.province_name + " " + item.city_name + " " + item.town_name + " " + item.address)

        // wy_adapter_ama_14 shows only for a long-clicked item while edit mode is off; turning
        // edit mode on hides it even on a long-clicked item.
        if(item.isLongClick){
            if(isEdit){
                holder.getView<View>(R.id.wy_adapter_ama_14).visibility = View.GONE
            }else{
                holder.getView<View>(R.id.wy_adapter_ama_14).visibility = View.VISIBLE
            }
        }else {
            holder.getView<View>(R.id.wy_adapter_ama_14).visibility = View.GONE
        }
    }
}
