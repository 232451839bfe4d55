/*
 * Click handler for one button of a prompt dialog: it closes the dialog and then, if a listener
 * was given, reports code 3. Because dismiss runs before the callback, the listener is notified
 * only after the dialog has been asked to close.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.text.SpannableString
import android.view.View
import com.pelsalix.rouge.utils.OnMyListener

class Common7FirstClickListener(val dialog: Dialog
                                ,val titleTextColor:String?
                                ,val titleSS: SpannableString?
                                ,val title: String?
                                ,val content: String?
                                ,val useOneBtn: Boolean
                                ,val onMyListener: OnMyListener?
                                ,val leftString: String?
                                ,val rightTextBg: Int
                                ,val rightTextColor: String
                                ,val rightString: String) :View.OnClickListener{
    override fun onClick(v: View?) {
        dialog.dismiss()
        onMyListener?.back(3)
    }
}
