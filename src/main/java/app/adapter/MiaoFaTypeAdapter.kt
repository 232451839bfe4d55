/*
 * Renders category tiles: an image loaded through ImageLoader with a grey placeholder, the
 * second_name label, and a selected look taken from each bean's isSelect flag.
 */
package app.adapter

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.MiaoFaSiftBean
import com.chad.library.adapter.base.BaseQuickAdapter
import app.util.ImageLoader
import app.util.Utils

/**
 * 秒法所有分类的界面
 */
class MiaoFaTypeAdapter:BaseQuickAdapter<MiaoFaSiftBean?, BaseViewHolder>(R.layout.wy_adapter_miao_fa_fragment_all_type) {
    override fun convert(helper: BaseViewHolder, item: MiaoFaSiftBean?) {
        item?:return
        val holder = helper.getView<ImageView>(R.id.wy_adapter_mff_type_0)
        ImageLoader.loadImageWithOptions(context,holder,Utils.toPrefixUrl(item.image),R.drawable.wy_default_grey_1)
        helper.setText(R.id.wy_adapter_mff_type_1,item.second_name)

        // Both branches set colour and typeface, because a recycled holder may still carry the
        // other state. A selected item gets #FF9127 bold text; any other item gets #333333 normal
        // text.
        if (item.isSelect) {
            helper.setTextColor(R.id.wy_adapter_mff_type_1, Utils.parseColor("#FF9127"))
            helper.getView<TextView>(R.id.wy_adapter_mff_type_1).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            helper.setTextColor(R.id.wy_adapter_mff_type_1, Utils.parseColor("#333333"))
            helper.getView<TextView>(R.id.wy_adapter_mff_type_1).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }
}
