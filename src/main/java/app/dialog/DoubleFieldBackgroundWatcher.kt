/*
 * TextWatcher that restyles a button after every text change. The button gets the active drawable
 * when both fields have a trimmed length above zero, and the inactive one otherwise. The second
 * field and the button are read through Refs at each change, so they can be assigned after the
 * watcher is attached.
 */
package app.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import app.util.Utils
import app.util.ViewHelper
import com.pelsalix.rouge.activity.R
import kotlin.jvm.internal.Ref

/**
 * 双输入框背景切换 TextWatcher。
 * 两个输入框都非空时将按钮背景切换为激活可用状态。
 */
class DoubleFieldBackgroundWatcher(
    private val first: EditText,
    private val second: Ref.ObjectRef<EditText?>,
    private val button: Ref.ObjectRef<View?>,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // Only the background changes and the button's enabled state is left alone, so click
        // handlers must check the fields themselves.
        if (ViewHelper.getTrimmedLength(first) > 0 && ViewHelper.getTrimmedLength(second.element) > 0) {
            button.element?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
        } else {
            button.element?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
        }
    }
}
