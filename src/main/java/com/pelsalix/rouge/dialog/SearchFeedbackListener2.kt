/*
 * On click, reports code 1 to the OnMyListener and then dismisses dialog d2.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View

import com.pelsalix.rouge.utils.OnMyListener

class SearchFeedbackListener2(  val d2: Dialog,
val onMyListener: OnMyListener): View.OnClickListener {
    override fun onClick(v: View?) {
        onMyListener.back(1)
        d2.dismiss()
    }

}
