/*
 * Reads the chosen entry from one or two wheels on confirm, storing the index and value in shared
 * holders, then reports them or shows a toast when the entry is empty.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import app.util.ResultCallback
import app.util.ToastUtil
import com.contrarywind.view.WheelView
import com.pelsalix.rouge.view.MyWheelView
import kotlin.jvm.internal.Ref

/**
 * 滚轮选择确定
 */
class WheelPickerConfirmListener(
    private val dialog: Dialog,
    private val wheelView: Ref.ObjectRef<MyWheelView?>,
    private val selectedIndex: Ref.IntRef,
    private val selectedValue: Ref.ObjectRef<String?>,
    private val secondWheel: Ref.ObjectRef<WheelView?>,
    title: String,
    private val items: List<String?>,
    private val callback: ResultCallback
) : View.OnClickListener {
    // The picker dialog hands over the wheels and the first entry as they stand when it is built.
    constructor(dialog: Dialog, wheelView: MyWheelView?, index: Int, value: String?, secondWheel: WheelView?, title: String,
        items: List<String?>, callback: ResultCallback) : this(dialog, Ref.ObjectRef<MyWheelView?>().apply { element = wheelView },
        Ref.IntRef().apply { element = index }, Ref.ObjectRef<String?>().apply { element = value },
        Ref.ObjectRef<WheelView?>().apply { element = secondWheel }, title, items, callback)

    override fun onClick(v: View) {
        // When both wheels are present, the second one's index and value overwrite the first's.
        wheelView.element?.let {
            selectedIndex.element = it.currentItem
            selectedValue.element = it.adapter.getItem(selectedIndex.element) as String
        }
        secondWheel.element?.let {
            selectedIndex.element = it.currentItem
            selectedValue.element = it.adapter.getItem(selectedIndex.element) as String
        }
        // An empty value shows a toast and keeps the dialog open with no callback.
        if (selectedValue.element!!.isEmpty()) {
            ToastUtil.lazyInstance.showOn("可选择的选项不存在")
        } else {
            // For example, a single wheel at item 2 showing "B" sends code 1 with "B" and the
            // index 2.
            callback.onResult(1, selectedValue.element, selectedIndex.element)
            dialog.dismiss()
        }
    }
}
