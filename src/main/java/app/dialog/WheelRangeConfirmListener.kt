/*
 * Checks the low and high wheel picks of a range dialog and reports them, stripping a unit and
 * enforcing the order when a unit is given.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import app.util.ResultCallback
import app.util.ToastUtil
import com.contrarywind.view.WheelView
import kotlin.jvm.internal.Ref

/**
 * 滚轮范围选择确定
 */
class WheelRangeConfirmListener(
    private val dialog: Dialog,
    private val minWheel: WheelView,
    private val minValue: Ref.ObjectRef<String?>,
    private val maxWheel: WheelView?,
    private val maxValue: Ref.ObjectRef<String?>,
    minTitle: String,
    maxTitle: String,
    private val minItems: List<String?>,
    private val maxItems: List<String?>,
    private val unit: String?,
    private val callback: ResultCallback
) : View.OnClickListener {
    override fun onClick(v: View) {
        minValue.element = minWheel.adapter.getItem(minWheel.currentItem) as String
        // Without a maxWheel, maxValue keeps whatever the holder already had.
        maxWheel?.let {
            maxValue.element = it.adapter.getItem(it.currentItem) as String
        }
        // If either side is empty, a toast shows and the dialog stays open.
        if (minValue.element!!.isEmpty() || maxValue.element!!.isEmpty()) {
            ToastUtil.lazyInstance.showOn("可选择的选项不存在")
            return
        }
        unit?.let {
            val minNum = minValue.element!!.replace(it, "")
            val maxNum = maxValue.element!!.replace(it, "")
            // Numeric order decides when both sides are numbers, else text order; equal values are
            // rejected: the max must sort strictly after the min.
            val minD = minNum.trim().toDoubleOrNull()
            val maxD = maxNum.trim().toDoubleOrNull()
            // With unit "kg", a min of "5kg" and a max of "12kg" pass as 5 and 12, while the
            // reverse shows the toast and returns before dismissing.
            if (if (minD != null && maxD != null) maxD <= minD else maxNum.compareTo(minNum) <= 0) {
                ToastUtil.lazyInstance.showOn("最低值必须小于最高值")
                return
            }
            // On success the numbers are sent with the unit removed, as min then max.
            callback.onResult(1, minNum, maxNum)
        }
        // With no unit the raw values go out unchecked for order, and the dialog closes in both
        // paths.
        if (unit == null) {
            callback.onResult(1, minValue.element, maxValue.element.toString())
        }
        dialog.dismiss()
    }
}
