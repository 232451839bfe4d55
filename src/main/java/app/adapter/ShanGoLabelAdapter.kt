/*
 * Shows activity labels as a single-choice toggle row. selectedLabels maps an adapter position to
 * its label and holds at most one entry; toggleSelection updates it. convert marks a label view
 * selected when its layoutPosition is a key in the map, so the mark follows row positions rather
 * than label objects.
 */
package app.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.ShanGoTypeActivityLabel
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 闪购标签的适配器
 */
class ShanGoLabelAdapter : BaseQuickAdapter<ShanGoTypeActivityLabel?, BaseViewHolder>(R.layout.wy_adapter_shan_go_liejiu_label) {
    override fun convert(helper: BaseViewHolder, item: ShanGoTypeActivityLabel?) {
        item ?: return
        helper.setText(R.id.wy_adapter_sg_liejiu_label_name, item.label_name)
        // 找到当前的View绑定的数据是否处于选中状态
        val containsKey = selectedLabels.containsKey(helper.layoutPosition)
        helper.getView<View>(R.id.wy_adapter_sg_liejiu_label_name).isSelected = containsKey
        // 设置标签之间的空隙
        helper.setGone(R.id.wy_adapter_sg_liejiu_label_space, helper.layoutPosition == data.size - 1)
    }

    // 选中标记的集合
    val selectedLabels: HashMap<Int, ShanGoTypeActivityLabel?> by lazy { hashMapOf() }

    /**
     * 可以选择是否选中
     */
    fun toggleSelection(position: Int) {
        // Traced with an empty map: toggling 2 gives {2} and redraws only row 2. Toggling 2 again
        // clears the map. Toggling 5 from {2} gives {5} with a full refresh, because row 2 must
        // also lose its mark.
        if (selectedLabels.isEmpty()) {
            // 如果当前的选中的集合是空，那么就直接将对应的位置的数据存入到集合中，以及刷新这指定的item即可
            selectedLabels[position] = data[position]
            notifyItemChanged(position)
        } else {
            // 如果选中的集合不为空，那么需要就先找到选中集合中是否存在当前位置对应的数据
            val containsKey = selectedLabels.containsKey(position)
            // 清空集合
            selectedLabels.clear()
            // 当前位置对象的数据不存在，就重新将其添加到集合当中
            if (!containsKey){
                selectedLabels[position] = data[position]
            }
            notifyDataSetChanged()
        }
    }

}
