/*
 * Renders invoice-title rows. The constructor flag showSelect shows or hides a select view, and
 * the mutable selectMode shows a checkbox and shifts the card. Callers change selectMode or a
 * bean's wyIsChecked and then refresh the adapter so rows redraw.
 */
package app.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.InvoiceManageBean
import app.util.Utils

class InvoiceManageAdapter(val showSelect: Boolean) :
    BaseQuickAdapter<InvoiceManageBean?, BaseViewHolder>(
        R.layout.wy_adapter_invoice_manage_activity,
        null
    ) {
    // 是否处于选择模式
    var selectMode = false

    override fun convert(holder: BaseViewHolder, item: InvoiceManageBean?) {
        // This runs before the null check, so even a null item's row follows showSelect.
        if(showSelect){
            holder.setGone(R.id.wy_adapter_ima_select, false)
        }else{
            holder.setGone(R.id.wy_adapter_ima_select, true)
        }
        if (item == null)
            return
        // 48 22 12
        val dp48 = Utils.dpToPx(48F)
        val dp22 = Utils.dpToPx(22F)
        val dp12 = Utils.dpToPx(12F)
        // A new LayoutParams is built on each bind and replaces the card's params, so constraints
        // set on it elsewhere are not kept.
        val params: ConstraintLayout.LayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        if (selectMode) {
            holder.getView<View>(R.id.wy_adapter_ima_0).visibility = View.VISIBLE
            if (item.wyIsChecked) {
                holder.getView<View>(R.id.wy_adapter_ima_0)
                    .setBackgroundResource(R.drawable.wy_checked)
            } else {
                holder.getView<View>(R.id.wy_adapter_ima_0)
                    .setBackgroundResource(R.drawable.wy_unchecked)
            }
            // Margins total 48 − 22 = 26dp here versus 12 + 12 = 24dp normally. The card moves
            // right 36dp but narrows by only 2dp.
            params.marginStart = dp48
            params.marginEnd = -dp22
        } else {
            holder.getView<View>(R.id.wy_adapter_ima_0).visibility = View.GONE
            params.marginStart = dp12
            params.marginEnd = dp12
        }
        holder.getView<View>(R.id.wy_adapter_ima_1).layoutParams = params
        // The taxpayer line is hidden first and shown again only for type_id "2", which also
        // resets recycled rows.
        holder.setGone(R.id.wy_adapter_ima_5, true)
        val sb = StringBuilder()
        // Codes other than "1" and "2" add nothing. For example, invoice_type "3" with type_id "1"
        // gives just "-个人".
        when (item.invoice_type) {
            "1" -> {
                sb.append("普通发票抬头")
            }
            "2" -> {
                sb.append("专用发票抬头")
            }
        }
        when (item.type_id) {
            "1" -> {
                sb.append("-个人")
            }
            "2" -> {
                sb.append("-单位")
                holder.setGone(R.id.wy_adapter_ima_5, false)
            }
        }
        holder.setText(R.id.wy_adapter_ima_2, sb)
        holder.setText(R.id.wy_adapter_ima_4, item.invoice_name)
        holder.setText(R.id.wy_adapter_ima_5, item.taxpayer)
    }
}
