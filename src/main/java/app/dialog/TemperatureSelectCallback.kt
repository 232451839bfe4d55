/*
 * Callback that, on result code 1, marks the range as chosen and shows the TemperatureView's
 * current range in selectView; other codes are ignored.
 */
package app.dialog

import android.widget.TextView
import app.util.Utils
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.view.TemperatureView
import app.util.ResultCallback
import kotlin.jvm.internal.Ref

/**
 * 温度选择回调。
 * 结果码为 1 时更新界面显示的温度范围。
 */
class TemperatureSelectCallback(
    private val selected: Ref.BooleanRef,
    private val startView: TextView,
    private val selectView: TextView,
    private val rangeView: TemperatureView,
) : ResultCallback {

    override fun onResult(resultCode: Int, str: String?, obj: Any?) {
        if (resultCode == 1) {
            // The first code-1 result sets the flag, activates the start view's background and
            // darkens the text; later results only refresh the text.
            if (!selected.element) {
                selected.element = true
                startView.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                selectView.setTextColor(Utils.parseColorOr("#333333"))
            }
            // For smallRange 18 and bigRange 26 the text reads "18℃ ~ 26℃".
            selectView.text = "${rangeView.smallRange}℃ ~ ${rangeView.bigRange}℃"
        }
    }
}
