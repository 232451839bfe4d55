/*
 * Shows pay methods as chips in a flex-wrapping list and tracks one selection. The constructor
 * fits the given RecyclerView with a FlexboxLayoutManager and sets this adapter on it, so creating
 * the adapter is enough to show the list once data is set. convert draws each chip as disabled
 * grey, selected red and bold, or normal. selectPayMethod moves the isSelect flag between items
 * and redraws both rows, and getSelectedItem reads the item at the stored position.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.ChoosePayMethodDialogM
import app.util.Utils
import app.util.ViewHelper

class ChoosePayMethodAdapter(recyclerView: RecyclerView) : BaseQuickAdapter<ChoosePayMethodDialogM, BaseViewHolder>(R.layout.wy_adapter_choose_pay_dialog) {
    init {
        recyclerView.layoutManager = FlexboxLayoutManager(recyclerView.context)
        recyclerView.adapter = this
    }

    override fun convert(holder: BaseViewHolder, item: ChoosePayMethodDialogM) {
        holder.setText(R.id.wy_adapter_choose_pay_dialog_title, item.title)
        // The disabled check comes first and returns early, so a disabled item is drawn grey even
        // if its isSelect flag is true.
        if (!item.isAble) {
            holder.setBackgroundResource(
                R.id.wy_adapter_choose_pay_dialog_title,
                R.drawable.wy_shape_bg_f7f7f7_sr_cr_b_dbdbdb_l1_1
            )
            holder.setTextColor(R.id.wy_adapter_choose_pay_dialog_title, Utils.parseColorOr("#C9C9C9"))
            ViewHelper.setDefaultFont(holder.getView<TextView>(R.id.wy_adapter_choose_pay_dialog_title))
            return
        }

        if (item.isSelect) {
            holder.setBackgroundResource(
                R.id.wy_adapter_choose_pay_dialog_title,
                R.drawable.wy_shape_bg_fce0e0_sr_cr_b_e80404_l1
            )
            holder.setTextColor(R.id.wy_adapter_choose_pay_dialog_title, Utils.parseColorOr("#E80404"))
            ViewHelper.setBoldFont(holder.getView<TextView>(R.id.wy_adapter_choose_pay_dialog_title))
        } else {
            holder.setBackgroundResource(R.id.wy_adapter_choose_pay_dialog_title, R.drawable.wy_ripple_bg_f6f6f6_sr_cr_b)
            holder.setTextColor(R.id.wy_adapter_choose_pay_dialog_title, Utils.parseColorOr("#333333"))
            ViewHelper.setDefaultFont(holder.getView<TextView>(R.id.wy_adapter_choose_pay_dialog_title))
        }
    }

    /**
     * Starts at 0, so the first item counts as selected until selectPayMethod picks another. The
     * items' isSelect flags are never read to set it.
     */
    private var selectedPosition: Int = 0//选中的位置

    fun getSelectedItem(): ChoosePayMethodDialogM {
        return getItem(selectedPosition)
    }

    /**
     * Only an enabled item takes the selection: the old item is cleared and redrawn, then the new
     * one is set and redrawn. The tapped item's method is returned either way, so a tap on a
     * disabled item still yields its method while the selection stays put.
     */
    fun selectPayMethod(position: Int): Int {
        if (getItem(position).isAble) {
            getItem(selectedPosition).isSelect = false
            notifyItemChanged(selectedPosition)

            getItem(position).isSelect = true
            notifyItemChanged(position)

            selectedPosition = position
        }

        return getItem(position).method
    }
}
