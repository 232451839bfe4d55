/*
 * Click listener that reports result code 2 to the callback on each click, passing no text or
 * object and leaving the dialog open.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import app.util.ResultCallback
import com.pelsalix.rouge.model.AddressManageBean

/**
 * 地址操作监听器（备选）。
 * 点击时以结果码 2 通知回调。
 */
class AddressConfirmTwoListener(
    dialog: Dialog,
    bean: AddressManageBean,
    private val callback: ResultCallback,
) : View.OnClickListener {

    override fun onClick(v: View) {
        callback.onResult(2)
    }
}
