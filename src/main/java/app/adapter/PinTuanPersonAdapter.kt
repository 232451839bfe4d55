/*
 * Shows participant avatars, loading each image with ImageUtils.loadUserAvatar. Which views appear
 * and what margin ptp_2 gets depend on the item's itemType.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.util.ImageUtils
import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.PinTuanPersonM

class PinTuanPersonAdapter() : BaseQuickAdapter<PinTuanPersonM, BaseViewHolder>(R.layout.wy_adapter_pin_tuan_person) {
    override fun convert(helper: BaseViewHolder, m: PinTuanPersonM) {
        // These are the defaults for every bind: ptp_3 shown, ptp_5 and ptp_1 hidden, and a
        // negative 10dp end margin. A new LayoutParams is made on every bind, so one item's margin
        // is never carried over to another.
        var lp=LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
        helper.setGone(R.id.wy_adapter_ptp_3,false)
        helper.setGone(R.id.wy_adapter_ptp_5,true)
        helper.setGone(R.id.wy_adapter_ptp_1,true)
        lp.setMarginEnd(-Utils.dpToPx(10f.toFloat()))
        // itemType 1 also shows ptp_1. itemType 2 sets the margin to 0 and shows ptp_5 in place of
        // ptp_3. Any other type keeps the defaults.
        when(m.itemType){
            1->{
                helper.setGone(R.id.wy_adapter_ptp_1,false)
            }
            2->{
                lp.setMarginEnd(0)
                helper.setGone(R.id.wy_adapter_ptp_3,true)
                helper.setGone(R.id.wy_adapter_ptp_5,false)
            }
        }
        helper.getView<View>(R.id.wy_adapter_ptp_2).layoutParams=lp
        ImageUtils.loadUserAvatar(context,helper.getView<ImageView>(R.id.wy_adapter_ptp_0),m.image)
    }

}
