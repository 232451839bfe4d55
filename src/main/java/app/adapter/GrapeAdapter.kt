/*
 * Binds one grape row in a list, choosing an icon from the grape's color_id and showing its names;
 * null items are skipped.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.WineInfoGrapeM

class GrapeAdapter : BaseQuickAdapter<WineInfoGrapeM?, BaseViewHolder>(R.layout.wy_adapter_fragment_kwt1_grape) {

    /**
     * color_id is matched as a string. Values 24 to 27 each get their own drawable, while 28 and
     * every other value fall back to wy_grape_6. The Chinese and English names share one text
     * view, separated by a space.
     */
    override fun convert(helper: BaseViewHolder, m: WineInfoGrapeM?) {

        // m为空校验
        if (m == null) {
            return
        }

        // ---------------------------------------------------------------------------------------设置页面---------------------------------------------------------------------------------------

        // 按颜色设置图片
        when (m.color_id) {
            "24" -> helper.setBackgroundResource(R.id.wy_adapter_f_kwt1_grape_1, R.drawable.wy_grape_2)
            "25" -> helper.setBackgroundResource(R.id.wy_adapter_f_kwt1_grape_1, R.drawable.wy_grape_3)
            "26" -> helper.setBackgroundResource(R.id.wy_adapter_f_kwt1_grape_1, R.drawable.wy_grape_4)
            "27" -> helper.setBackgroundResource(R.id.wy_adapter_f_kwt1_grape_1, R.drawable.wy_grape_5)
            "28" -> helper.setBackgroundResource(R.id.wy_adapter_f_kwt1_grape_1, R.drawable.wy_grape_6)
            // 其它
            else -> helper.setBackgroundResource(R.id.wy_adapter_f_kwt1_grape_1, R.drawable.wy_grape_6)
        }

        // 葡萄名称
        helper.setText(R.id.wy_adapter_f_kwt1_grape_2, "${m.gname_cn} ${m.gname_en}")
    }
}
