/*
 * Reads a payer's name and ID card number from two inputs. It rejects either when blank, saves
 * both to preferences, returns them to the callback with code 1, and closes the dialog.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import android.widget.EditText
import app.cache.AppPrefs
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.ViewHelper
import com.pelsalix.rouge.model.ShopEditIdCardInfoM

class SubmitIdCardClickListener(
    private val dialog: Dialog,
    private val nameInput: EditText,
    private val idCardInput: EditText,
    private val callback: ResultCallback
) : View.OnClickListener {

    override fun onClick(v: View) {
        val name = ViewHelper.getTrimmedText(nameInput)
        // Each blank field shows its own toast and stops the click. The name is checked before the
        // ID number, and the dialog stays open.
        if (name.isEmpty()) {
            ToastUtil.getInstance().showToast("请填写付款人真实姓名")
            return
        }

        val idCard = ViewHelper.getTrimmedText(idCardInput)
        if (idCard.isEmpty()) {
            ToastUtil.getInstance().showToast("请填写付款人真实身份证号")
            return
        }

        val data = ShopEditIdCardInfoM(name, idCard)
        // Saving comes before the callback, so the preferences already hold the new data when the
        // callback runs.
        AppPrefs.saveShopEditIdCardInfo(data)
        callback.onResult(1, data = data)
        dialog.dismiss()
    }
}
