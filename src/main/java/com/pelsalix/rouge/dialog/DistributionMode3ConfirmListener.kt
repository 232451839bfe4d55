/*
 * Confirm handler for a form with a name field, dm36, and a phone field, dm310. When both hold
 * text, it builds a new AddressManageBean from them, returns it as code 1 and closes the dialog.
 * If either field is empty, the tap does nothing and the dialog stays open.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.ViewUtil
import kotlin.jvm.internal.Ref

class DistributionMode3ConfirmListener(private val dialog:Dialog,
                                       private val dm310:Ref.ObjectRef<EditText?>,
                                       private val dm36:EditText,
                                       private val addressManage:AddressManageBean,
                                       private val onMyListener: OnMyListener,
                                       private val selectStoreAddressManageBean: AddressManageBean?) :View.OnClickListener {
    override fun onClick(v: View?) {
        // dm310 is read from its Ref at click time. Lengths are taken without trimming, so a field
        // holding only spaces counts as filled.
        if(ViewUtil.getEditTextNoTrimLength(dm310.element) > 0 && ViewUtil.getEditTextNoTrimLength(dm36) > 0) {
            // The text is stored untrimmed, exactly as typed.
            onMyListener.back(1,data = AddressManageBean().also {
                it.consignee = ViewUtil.getEditTextNoTrim(dm36)
                it.consignee_phone = ViewUtil.getEditTextNoTrim(dm310.element)
            })
            dialog.dismiss()
        }
    }
}
