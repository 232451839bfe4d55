/*
 * Binds sift labels whose look comes from two flags, add and select. Each view is first set to a
 * default and then overridden, with the select style applied last so that it wins. Add items show
 * a fold icon and lose their plain background.
 */
package app.adapter

import android.view.View
import android.widget.TextView
import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.MiaoFaSift2RightBean

class MiaoFaSiftLabelAdapter : BaseQuickAdapter<MiaoFaSift2RightBean, BaseViewHolder>(
    R.layout.wy_adapter_miao_fa_sift_activity_label
) {

    override fun convert(holder: BaseViewHolder, item: MiaoFaSift2RightBean) {
        holder.run {
            getView<View>(R.id.wy_adapter_mfsal_0).run {
                background = Utils.getDrawable2(R.drawable.wy_shape_bg_f6f6f6_sr_cr_l)
                // For example, an item with both flags ends with the pink selected background,
                // because the select check runs after the add check has cleared it.
                if (item.isAdd)
                    background = null
                if (item.isSelect)
                    background = Utils.getDrawable2(R.drawable.wy_shape_bg_fce4e3_sr_cr_l)
            }
            getView<TextView>(R.id.wy_adapter_mfsal_1).run {
                setTextColor(Utils.parseColorOr("#666666"))
                text = if (item.title.isNullOrEmpty())
                    "全部"
                else
                    item.title
                if (item.isAdd)
                    setTextColor(Utils.parseColorOr("#999999"))
                if (item.isSelect)
                    setTextColor(Utils.parseColorOr("#ED2317"))
            }
            getView<View>(R.id.wy_adapter_mfsal_2).run {
                if (item.isAdd) {
                    // Among add items, only the exact title "更多" gets wy_fold_4; every other title
                    // gets wy_fold_8.
                    if (item.title == "更多")
                        setBackgroundResource(R.drawable.wy_fold_4)
                    else
                        setBackgroundResource(R.drawable.wy_fold_8)
                    visibility = View.VISIBLE
                } else
                    visibility = View.GONE
            }
        }
    }
}
