/*
 * Item-click handler for the certify level entry list. It moves the single selection to the tapped
 * entry, records that entry's info in infoHolder, and switches the TextView to the active
 * drawable. selectedIndex records which entry has isSelect set, and CertifyLevelItemClickListener
 * resets it to -1 when it replaces the list.
 */
package app.dialog

import android.view.View
import android.widget.TextView
import app.adapter.CertifyInfoLevelAdapter
import com.pelsalix.rouge.activity.R
import kotlin.jvm.internal.Ref
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * 认证级别选择监听器。
 * 点击时更新选中状态并记录选中项信息。
 */
class CertifyLevelSelectListener(
    private val levelAdapter: CertifyInfoLevelAdapter,
    private val selectedIndex: Ref.IntRef,
    private val infoHolder: Ref.ObjectRef<String?>,
    private val textView: TextView,
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // 取消上一个选中项
        if (selectedIndex.element >= 0 && levelAdapter.data.size > selectedIndex.element) {
            val previousItem = levelAdapter.getItem(selectedIndex.element)
            previousItem?.isSelect = false
            levelAdapter.notifyItemChanged(selectedIndex.element)
        }

        // Tapping the entry that is already selected clears and then sets the same flag, so it
        // stays selected.
        selectedIndex.element = position
        val item = levelAdapter.getItem(position)
        item?.isSelect = true
        levelAdapter.notifyItemChanged(position)

        val selectedBean = levelAdapter.getItem(position)
        // A null item or a null info stores null in the holder.
        infoHolder.element = selectedBean?.info
        textView.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
    }
}
