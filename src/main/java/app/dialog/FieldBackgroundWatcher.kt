/*
 * TextWatcher that re-checks both EditTexts after every text change. It sets the button to the
 * active drawable when both have a trimmed length above zero, and to the inactive drawable
 * otherwise.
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
class FieldBackgroundWatcher(
    private val first: EditText,
    private val second: EditText,
    private val button: Ref.ObjectRef<View?>,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // Unlike DoubleFieldBackgroundWatcher, both fields are held directly; only the button is
        // read through a Ref, and a null button is skipped.
        if (ViewHelper.getTrimmedLength(first) > 0 && ViewHelper.getTrimmedLength(second) > 0) {
            button.element?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
        } else {
            button.element?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
        }
    }
}
