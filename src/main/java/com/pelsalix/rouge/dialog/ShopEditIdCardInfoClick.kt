/*
 * Checks the name and ID card fields of a dialog, saves them together as a ShopEditIdCardInfoM
 * through SPSystemUtil, hands that same object to the listener with type 1 and then closes the
 * dialog.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.pelsalix.rouge.db.SPSystemUtil
import com.pelsalix.rouge.model.ShopEditIdCardInfoM
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.ViewUtil

class ShopEditIdCardInfoClick(
    private val dialog: Dialog,
    private val nameEdit: EditText,
    private val idCardEdit: EditText,
    private val onMyListener: OnMyListener
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val nameStr = ViewUtil.getEditTextNoTrim(nameEdit)
        // The only check is isEmpty, field by field: the first empty one shows its toast and
        // returns, so nothing is saved and the dialog stays open for correction.
        if (nameStr.isEmpty()) {
            ToastUtil.getInstance().showToast("请填写付款人真实姓名")
            return
        }
        val idCardStr = ViewUtil.getEditTextNoTrim(idCardEdit)
        if (idCardStr.isEmpty()) {
            ToastUtil.getInstance().showToast("请填写付款人真实身份证号")
            return
        }
        val shopEditIdCardInfoM = ShopEditIdCardInfoM(nameStr, idCardStr)
        SPSystemUtil.setShopEditIdCardInfoM(shopEditIdCardInfoM)
        onMyListener.back(1, null, shopEditIdCardInfoM)
        // Dismissed only after both saving and the callback, so a failed check never closes the
        // dialog.
        dialog.dismiss()
    }
}
