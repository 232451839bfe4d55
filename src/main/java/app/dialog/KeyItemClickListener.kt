package app.dialog

import android.content.Context
import android.view.View
import app.adapter.DialogSiftAdapter
import app.util.ResultCallback
import com.pelsalix.rouge.model.DialogSiftBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * 关键字列表的 Click 响应
 */
class KeyItemClickListener(
        private val keyAdapter: DialogSiftAdapter,
        private val sift: SiftDialog,
        private val callback: ResultCallback,
        withRegions: Boolean,
        context: Context,
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val o = adapter.getItem(position)
        if (o is DialogSiftBean) {
            val bean = o as DialogSiftBean?
            if (bean!!.itemType == 1) {
                // 展示更多
                sift.siftModel?.keyList?.remove(o)
                // This reveals the keywords past the nine cells that bindSiftList bound at first.
                keyAdapter.setList(sift.siftModel?.keyList)
            } else {
                // 更新内容
                val oldIndex = sift.siftModel?.selectKeyIndex ?: -1
                // Tapping the cell already stored as selected toggles it. For example, index 3
                // stored and a tap on 3 leaves nothing selected, and -1 is cached.
                if (oldIndex == position) {
                    bean.isSelect = !bean.isSelect
                    keyAdapter.notifyItemChanged(position)
                } else {
                    bean.isSelect = true
                    keyAdapter.notifyItemChanged(position)
                    // When another cell was selected, it is cleared and redrawn after the new one
                    // is marked.
                    if (oldIndex >= 0) {
                        (keyAdapter.getItem(oldIndex) as DialogSiftBean).isSelect = false
                        keyAdapter.notifyItemChanged(oldIndex)
                    }
                }
                // 缓存
                if (bean.isSelect) {
                    sift.siftModel?.selectKeyIndex = position
                } else {
                    sift.siftModel?.selectKeyIndex = -1
                }
            }
        }
    }

}
