package app.dialog

import android.content.Context
import android.view.View
import app.adapter.PickUpDateRangeAdapter
import app.util.ResultCallback

/**
 * 日期范围列表项点击监听器。
 * 点击列表项时以结果码 2 通知索引位置。
 */
class ItemIndexListener(
    context: Context,
    adapter: PickUpDateRangeAdapter,
    private val list: List<*>,
    private val callback: ResultCallback,
) : g.d.a.c.a.f.d_2 {

    /**
     * The position travels as a decimal string in str, e.g. row 3 gives "3". The dialog stays
     * open.
     */
    override fun a(adapter: g.d.a.c.a.b<*, *>, view: View, position: Int) {
        callback.onResult(2, position.toString())
    }
}
