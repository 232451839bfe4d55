/*
 * Click listener that reports result code 1 to the callback on each click, passing no text or
 * object and leaving the dialog open.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import app.util.ResultCallback
import com.pelsalix.rouge.model.AddressManageBean

/**
 * 地址确认监听器。
 * 点击时以结果码 1 通知回调。
 */
class AddressConfirmListener(
    dialog: Dialog,
    bean: AddressManageBean,
    private val callback: ResultCallback,
) : View.OnClickListener {

    override fun onClick(v: View) {
        callback.onResult(1)
    }
}
