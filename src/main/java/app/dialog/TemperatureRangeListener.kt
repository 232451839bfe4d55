/*
 * Confirm-click listener that, once a range has been chosen, reports result code 1 with the
 * TemperatureView's smallRange and bigRange as strings and dismisses the dialog.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import app.util.ResultCallback
import com.pelsalix.rouge.view.TemperatureView
import kotlin.jvm.internal.Ref

/**
 * 温度范围选择监听器。
 * 范围已选择时通知最小和最大温度值。
 */
class TemperatureRangeListener(
    private val dialog: Dialog,
    private val selected: Ref.BooleanRef,
    private val rangeView: TemperatureView,
    private val callback: ResultCallback,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Until the BooleanRef is true, clicks are ignored and the dialog stays open.
        if (selected.element) {
            callback.onResult(1, rangeView.smallRange.toString(), rangeView.bigRange.toString())
            dialog.dismiss()
        }
    }
}
