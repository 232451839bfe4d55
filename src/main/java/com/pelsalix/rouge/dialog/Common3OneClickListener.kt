/*
 * Confirm button for the stay-open list dialog: it reads the index that an item tap stored in the
 * shared selectItemPosition box and reports it as a string.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.pelsalix.rouge.model.CommonDialogM
import com.pelsalix.rouge.utils.OnMyListener
import kotlin.jvm.internal.Ref

class Common3OneClickListener(val dialog: Dialog
                              , val selectItemPosition: Ref.IntRef
                              , val title: String
                              ,val listener: OnMyListener
                              , val context: Context
                              , val model: CommonDialogM
                              , val defaultSelectPosition: Int)
    :View.OnClickListener {
    override fun onClick(v: View?) {
        // A negative value means no row has been picked yet, so the click does nothing and the
        // dialog stays open.
        if(selectItemPosition.element >= 0){
            listener.back(1,"${selectItemPosition.element}")
            dialog.dismiss()
        }
    }

}
