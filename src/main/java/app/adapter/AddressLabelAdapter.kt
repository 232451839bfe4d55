/*
 * Binds each AddressLabelM to one text label. The label shows the item's string with dark text on
 * an outlined background, or with white text on a filled background when isSelect is true.
 */
package app.adapter

import android.widget.TextView
import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.AddressLabelM

class AddressLabelAdapter() : BaseQuickAdapter<AddressLabelM, BaseViewHolder>(R.layout.wy_adapter_create_address_label) {
    override fun convert(helper: BaseViewHolder, m: AddressLabelM) {
        with(helper.getView<TextView>(R.id.wy_adapter_cal_0)){
            // The unselected look is applied first on every bind, so a recycled label that was
            // last selected returns to the plain style.
            setTextColor(Utils.parseColorOr("#333333"))
            background= Utils.getDrawable2(R.drawable.wy_shape_bg_sr_cr_c_979797_l1)
            text=m.string
            if (m.isSelect){
                setTextColor(Utils.parseColorOr("#FFFFFF"))
                background= Utils.getDrawable2(R.drawable.wy_shape_bg_2e7bff_sr_cr_b)
            }
        }

    }

}
