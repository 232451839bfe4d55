/*
 * Item-click handler that reports the tapped position as a decimal string under result code 2; for
 * example, the third row gives "2". It neither reads the item nor dismisses a dialog.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.adapter.PickUpDateRangeAdapter
import app.util.ResultCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * 日期范围列表项点击监听器。
 * 点击列表项时以结果码 2 通知索引位置。
 */
class ItemIndexListener(
    context: Context,
    adapter: PickUpDateRangeAdapter,
    private val list: List<*>?,
    private val callback: ResultCallback,
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        callback.onResult(2, position.toString())
    }
}
