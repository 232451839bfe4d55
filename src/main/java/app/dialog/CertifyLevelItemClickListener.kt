/*
 * Item-click handler for a list of certify level groups that highlights the tapped group and loads
 * its entries into the level adapter. The selectedIndex Ref is shared with
 * CertifyLevelSelectListener, which sets it when an entry is picked. Here it is reset to -1
 * because the entry list is replaced. The TextView background is then set to a different drawable
 * from the one used on selection.
 */
package app.dialog

import android.view.View
import android.widget.TextView
import app.adapter.CertifyInfoLevelAdapter
import app.adapter.CertifyInfoLevelListAdapter
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.CertifyInfoLevelListBean
import kotlin.jvm.internal.Ref
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * 认证级别列表项点击监听器。
 * 点击列表项时更新选中状态并刷新级别信息列表。
 */
class CertifyLevelItemClickListener(
    private val listAdapter: CertifyInfoLevelListAdapter,
    private val levelAdapter: CertifyInfoLevelAdapter,
    private val selectedIndex: Ref.IntRef,
    private val textView: TextView,
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Returns early for null items and for items flagged nullData, so every selection stays
        // unchanged.
        val item = adapter.getItem(position) as CertifyInfoLevelListBean? ?: return
        if (item.nullData) return

        listAdapter.selectedPosition = position
        listAdapter.notifyDataSetChanged()

        // 取消上一个选中项
        if (selectedIndex.element >= 0 && levelAdapter.data.size > selectedIndex.element) {
            val previousItem = levelAdapter.getItem(selectedIndex.element)
            previousItem?.isSelect = false
            levelAdapter.notifyItemChanged(selectedIndex.element)
        }

        // setList replaces the entries, so the old index no longer points at a chosen entry.
        selectedIndex.element = -1
        levelAdapter.setList(item.list)
        textView.setBackgroundResource(R.drawable.wy_ripple_bg_fce4e3_sr_cr_b)
    }
}
