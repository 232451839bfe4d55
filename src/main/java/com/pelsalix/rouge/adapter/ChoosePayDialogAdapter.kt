/*
 * Lays out payment methods as a flexbox grid of chips and keeps a single selection among the
 * enabled ones. The constructor attaches the adapter to the given RecyclerView. select moves the
 * isSelect flag from the old item to the new one and rebinds both, getSelectData reads back the
 * item at the tracked position, and convert styles each chip from isAble and isSelect.
 */
package com.pelsalix.rouge.adapter

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ChoosePayMethodDialogM
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

class ChoosePayDialogAdapter(recyclerView: RecyclerView) :
    BaseQuickAdapter<ChoosePayMethodDialogM, BaseViewHolder>(
        R.layout.wy_adapter_choose_pay_dialog, null,
    ) {
    /**
     * This is the index of the current choice. It starts at 0 whatever the items' isSelect flags
     * say, so getSelectData called before any select returns the first item.
     */
    private var selectPosition: Int = 0

    init {
        recyclerView.layoutManager = FlexboxLayoutManager(recyclerView.context)
        recyclerView.adapter = this
    }

    fun getSelectData(): ChoosePayMethodDialogM {
        return getItem(selectPosition)
    }

    /**
     * A disabled target changes nothing, but its method is still returned. For example, with 0
     * selected, select(2) on an enabled item clears item 0, flags item 2 and stores 2, while
     * select(3) on a disabled item leaves the selection at 2 and returns item 3's method.
     */
    fun select(position: Int): Int {
        if (getItem(position).isAble) {
            getItem(selectPosition).isSelect = false
            notifyItemChanged(selectPosition)
            getItem(position).isSelect = true
            notifyItemChanged(position)
            selectPosition = position
        }
        return getItem(position).method
    }

    /**
     * Every branch sets the background, text color and typeface together, because a recycled
     * holder would otherwise keep the previous chip's style. The disabled styling is checked
     * first, so it wins over isSelect.
     */
    override fun convert(holder: BaseViewHolder, item: ChoosePayMethodDialogM) {
        holder.setText(R.id.wy_adapter_choose_pay_dialog_title, item.title)
        if (!item.isAble) {
            holder.setBackgroundResource(R.id.wy_adapter_choose_pay_dialog_title,
                R.drawable.wy_shape_bg_f7f7f7_sr_cr_b_dbdbdb_l1_1)
            holder.setTextColor(R.id.wy_adapter_choose_pay_dialog_title, Utils.parseColor("#C9C9C9"))
            ViewUtil.setTypefaceDEFAULT(holder.getView<TextView>(R.id.wy_adapter_choose_pay_dialog_title))
        } else {
            if (item.isSelect) {
                holder.setBackgroundResource(R.id.wy_adapter_choose_pay_dialog_title,
                    R.drawable.wy_shape_bg_fce0e0_sr_cr_b_e80404_l1)
                holder.setTextColor(R.id.wy_adapter_choose_pay_dialog_title, Utils.parseColor("#E80404"))
                ViewUtil.setTypefaceBOLD(holder.getView<TextView>(R.id.wy_adapter_choose_pay_dialog_title))
            } else {
                holder.setBackgroundResource(R.id.wy_adapter_choose_pay_dialog_title,
                    R.drawable.wy_ripple_bg_f6f6f6_sr_cr_b)
                holder.setTextColor(R.id.wy_adapter_choose_pay_dialog_title, Utils.parseColor("#333333"))
                ViewUtil.setTypefaceDEFAULT(holder.getView<TextView>(R.id.wy_adapter_choose_pay_dialog_title))
            }
        }
    }
}
