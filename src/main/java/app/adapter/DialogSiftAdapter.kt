/*
 * Binds sift options for a dialog as a multi-type list: type 0 rows render a selectable label, and
 * type 1 rows get only their layout. The dark-style flag, fixed at construction, picks which
 * backgrounds, colours and fonts mark a row as selected or unselected.
 */
package app.adapter

import android.widget.TextView
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.DialogSiftBean

class DialogSiftAdapter(val darkStyle: Boolean) : BaseMultiItemQuickAdapter<DialogSiftBean, BaseViewHolder>() {

    init {
        // Each item's itemType picks its layout: 0 uses wy_adapter_sift_dialog and 1 uses
        // wy_adapter_sift_dialog_1.
        addItemType(0, R.layout.wy_adapter_sift_dialog);
        addItemType(1, R.layout.wy_adapter_sift_dialog_1);
    }

    override fun convert(holder: BaseViewHolder, item: DialogSiftBean) {
        when (item.itemType) {
            0 -> {
                holder.run {
                    // Both branches set background, colour and font, so a recycled holder never
                    // keeps the previous row's style. Selected light rows are red (#E80404) and
                    // bold, while selected dark rows stay #333333 with the default font and differ
                    // only by background.
                    if (item.isSelect) {
                        setBackgroundResource(R.id.wy_adapter_sd_0
                            , if (darkStyle) R.drawable.wy_sift_dialog_bg_liejiu else R.drawable.wy_shape_bg_fce0e0_sr_cr_b_e80404_l1)
                        setTextColor(R.id.wy_adapter_sd_0, Utils.parseColorOr(if (darkStyle) "#333333" else "#E80404"))
                        if (darkStyle) {
                            ViewHelper.setDefaultFont(getView<TextView>(R.id.wy_adapter_sd_0))
                        } else {
                            ViewHelper.setBoldFont(getView<TextView>(R.id.wy_adapter_sd_0))
                        }
                    } else {
                        setTextColor(R.id.wy_adapter_sd_0, Utils.parseColorOr("#333333"))
                        setBackgroundResource(R.id.wy_adapter_sd_0
                            , if (darkStyle) R.drawable.wy_shape_bg_f6f6f6_sr_cr_b_liejiu else R.drawable.wy_shape_bg_f6f6f6_sr_cr_b)
                        ViewHelper.setDefaultFont(getView<TextView>(R.id.wy_adapter_sd_0))
                    }
                    setText(R.id.wy_adapter_sd_0, item.string)
                }
            }
        }
    }
}
