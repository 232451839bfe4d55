/*
 * Two-level picker in which each outer row shows a group name above an inner three-column grid of
 * KnowWineEditSmellBean items. Tapping an inner item flips its isSelect flag, adds the item to
 * selectList or removes it, and reports the new count through onMyListener.back with code 1.
 * selectList holds the same bean objects that sit in data. That shared ownership lets reset()
 * clear the list and every flag, then redraw with the count back at zero.
 */
package com.pelsalix.rouge.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.KnowWineEditSmellBean
import com.pelsalix.rouge.model.KnowWineEditSmellM
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.ToastUtil

class KnowWineEditChooseAdapter(val onMyListener: OnMyListener) :
    BaseQuickAdapter<KnowWineEditSmellM, BaseViewHolder>(R.layout.wy_adapter_kwe_choose) {
    val selectList: MutableList<KnowWineEditSmellBean> = ArrayList()

    fun isSelectOne(): Boolean {
        return !selectList.isEmpty()
    }

    fun reset() {
        // When nothing is selected, only the toast is shown and the listener is not called.
        if (selectList.isEmpty()) {
            ToastUtil.getInstance().showSubmit("重置")
            return
        }
        selectList.clear()
        val list = data
        if (!list.isEmpty()) {
            for (m in list) {
                val smellList = m?.list
                if (smellList != null && smellList.isNotEmpty()) {
                    for (bean in smellList) {
                        if (bean != null) {
                            bean.isSelect = false
                        }
                    }
                }
            }
        }
        notifyDataSetChanged()
        ToastUtil.getInstance().showSubmit("重置")

        // Reports a count of "0" after the clear.
        onMyListener.back(1, selectList.size.toString())
    }

    override fun convert(holder: BaseViewHolder, item: KnowWineEditSmellM?) {
        if (item == null) {
            return
        }
        holder.setText(R.id.wy_adapter_kwe_choose_1, item.name)

        // A new inner adapter is created on every bind. Its click listener captures both that
        // adapter and this outer adapter's selectList.
        val adapter = KnowWineEditChooseContentAdapter()
        adapter.setOnItemClickListener { baseAdapter, _, position ->
            val bean: KnowWineEditSmellBean? = baseAdapter.getItem(position) as KnowWineEditSmellBean?
            if (bean != null) {
                bean.isSelect = !bean.isSelect
                if (bean.isSelect) {
                    selectList.add(bean)
                } else {
                    selectList.remove(bean)
                }
                adapter.notifyItemChanged(position)

                onMyListener.back(1, selectList.size.toString())
            }
        }

        val rvList = holder.getView<RecyclerView>(R.id.wy_adapter_kwe_choose_2)
        rvList.layoutManager = GridLayoutManager(rvList.context, 3)
        rvList.adapter = adapter
        adapter.setList(item.list)
    }
}
