/*
 * On click, reports code 1 to the given OnMyListener and dismisses nothing itself.
 */
package com.pelsalix.rouge.dialog

import android.view.View

import com.pelsalix.rouge.utils.OnMyListener

class NewPersonCancelListener(val onMyListener: OnMyListener)  :View.OnClickListener{
    override fun onClick(v: View?) {
        onMyListener.back(1)
    }
}
