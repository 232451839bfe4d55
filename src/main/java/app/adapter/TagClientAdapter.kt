/*
 * Shows client tags as labels that act as a single-choice toggle. selectedMap is keyed by adapter
 * position, and convert draws a label as selected when its layoutPosition is a key.
 * toggleSelection keeps at most one entry, and it redraws the rows itself.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.TagClientListBean
import app.util.Utils

import java.util.HashMap

class TagClientAdapter : BaseQuickAdapter<TagClientListBean?, BaseViewHolder>(R.layout.wy_adapter_shan_go_label_kuajing) {
    //用来记录选中
    val selectedMap: HashMap<Int, TagClientListBean?> by lazy { hashMapOf() }

    override fun convert(holder: BaseViewHolder, bean: TagClientListBean?) {
        bean ?: return

        holder.setText(R.id.wy_adapter_hss_title, bean.label_name)


        if (selectedMap.containsKey(holder.layoutPosition)) {
            holder.setBackgroundResource(R.id.wy_adapter_hss_title, R.drawable.wy_shape_bg_shango_kuajing_label_selected)
            holder.setTextColor(R.id.wy_adapter_hss_title, Utils.parseColorOr("#FFFFFF"))
        } else {
            holder.setBackgroundResource(R.id.wy_adapter_hss_title, R.drawable.wy_shape_bg_shango_kuajing_label_normal)
            holder.setTextColor(R.id.wy_adapter_hss_title, Utils.parseColorOr("#333333"))
        }
    }


    /**
     * With an empty map, the tapped position is added and only that row is redrawn. Otherwise the
     * map is cleared, the tapped position is added back only if it was not selected before, and
     * every row is redrawn. With {2} selected, tapping 2 leaves the map empty and tapping 5 gives
     * {5}.
     */
    fun toggleSelection(position: Int) {

        if (selectedMap.isEmpty()) {
            selectedMap[position] = getItem(position)
            notifyItemChanged(position)
        } else {
            val containsKey = selectedMap.contains(position)
            selectedMap.clear()
            if (containsKey) {
            } else {
                selectedMap[position] = getItem(position)
            }
            notifyDataSetChanged()
        }
    }
}
