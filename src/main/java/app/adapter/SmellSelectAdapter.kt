/*
 * Shows smell groups, each with its own three-column grid of KnowWineSmellAdapter items, and keeps
 * one selection list across all groups. Tapping an inner item flips its isSelect flag, adds it to
 * or removes it from selectedItems, and reports the new count through listener.onResult with code
 * 1. resetSelection clears both the list and every flag, then rebinds.
 */
package app.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ResultCallback
import app.util.ToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.KnowWineEditSmellBean
import com.pelsalix.rouge.model.KnowWineEditSmellM

class SmellSelectAdapter(val listener: ResultCallback) :
    BaseQuickAdapter<KnowWineEditSmellM?, BaseViewHolder>(R.layout.wy_adapter_kwe_choose) {

    /**
     * Shared by every inner adapter, so its size is the total count of selected items across all
     * groups.
     */
    val selectedItems = mutableListOf<KnowWineEditSmellBean>()

    fun hasSelection(): Boolean = selectedItems.isNotEmpty()

    fun resetSelection() {
        // With nothing selected, only the toast is shown and the listener is not called.
        if (selectedItems.isEmpty()) {
            ToastUtil.getLazyInstance().showLiked("重置")
            return
        }

        selectedItems.clear()

        val data = this.data
        if (data.isNotEmpty()) {
            data.forEach { group ->
                group?.list?.forEach { item ->
                    item?.isSelect = false
                }
            }
        }
        notifyDataSetChanged()
        ToastUtil.getLazyInstance().showLiked("重置")
        // Reports "0" because the list was just cleared.
        listener.onResult(1, selectedItems.size.toString())
    }

    override fun convert(holder: BaseViewHolder, item: KnowWineEditSmellM?) {
        item ?: return

        //类型名称
        holder.setText(R.id.wy_adapter_kwe_choose_1,  item.name)
        // A new inner adapter and click handler are built on every bind. Each handler writes to
        // this adapter's shared selectedItems.
        val j = KnowWineSmellAdapter()
        j.setOnItemClickListener { _, _, position ->
            val m = j.getItem(position)
            if (m != null) {
                m.isSelect = !m.isSelect
                if (m.isSelect) {
                    selectedItems.add(m)
                } else {
                    selectedItems.remove(m)
                }
                j.notifyItemChanged(position)
                listener.onResult(1, selectedItems.size.toString())
            }
        }

        val recyclerView2 = holder.getView<RecyclerView>(R.id.wy_adapter_kwe_choose_2)
        recyclerView2.layoutManager = GridLayoutManager(recyclerView2.context, 3)
        recyclerView2.adapter = j
        //设置数据
        j.setList(item.list)
    }

}
