/*
 * Builds an AddressManageBean from two text fields when the dialog's save button is clicked,
 * passes it to the callback with code 1 and closes the dialog.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import android.widget.EditText
import app.util.ResultCallback
import app.util.ViewHelper
import com.pelsalix.rouge.model.AddressManageBean
import kotlin.jvm.internal.Ref

class AddressSaveClickListener(
    private val dialog: Dialog,
    private val editRef: Ref.ObjectRef<*>,
    private val editText: EditText,
    bean: AddressManageBean?,
    private val callback: ResultCallback,
    bean1: AddressManageBean?
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Both fields need trimmed length above 0, or the click is ignored and the dialog stays
        // open. editRef.element must hold an EditText, as it is cast on every click.
        if (ViewHelper.getTrimmedLength(editRef.element as EditText) > 0 &&
            ViewHelper.getTrimmedLength(editText) > 0
        ) {
            // editText supplies the consignee and the field in editRef supplies consignee_phone.
            callback.onResult(
                1, null,
                AddressManageBean(
                    consignee = ViewHelper.getTrimmedText(editText),
                    consignee_phone = ViewHelper.getTrimmedText(editRef.element as EditText)
                )
            )
            dialog.dismiss()
        }
    }
}
