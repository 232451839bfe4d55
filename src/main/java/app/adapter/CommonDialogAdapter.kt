/*
 * Binds dialog options to rows, each with a name and a read-only check box driven by the item's
 * choose flag. The constructor flag sets bold or default font on every row, and the first row
 * hides one view that later rows show.
 */
package app.adapter

import android.widget.CheckBox
import android.widget.TextView
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.CommonDialogBean

class CommonDialogAdapter(val bold: Boolean = false) : BaseQuickAdapter<CommonDialogBean, BaseViewHolder>(R.layout.wy_adapter_common3_dialog) {

    override fun convert(holder: BaseViewHolder, item: CommonDialogBean) {
        holder.run {
            // layoutPosition is read on each bind, so this view's visibility follows the row's
            // current position rather than the item.
            if (layoutPosition==0) {
                setGone(R.id.wy_adapter_common3_dialog_0, true)
            } else {
                setGone(R.id.wy_adapter_common3_dialog_0, false)

            }
            if (bold) {
                ViewHelper.setBoldFont(getView<TextView>(R.id.wy_adapter_common3_dialog_1))
            } else {
                ViewHelper.setDefaultFont(getView<TextView>(R.id.wy_adapter_common3_dialog_1))
            }
            setText(R.id.wy_adapter_common3_dialog_1, item.name)
            getView<CheckBox>(R.id.wy_adapter_common3_dialog_2).run {
                isClickable = false
                isChecked = item.isChoose
            }

        }

    }
}
