/*
 * Click handler that only calls the listener's back with type 0 and no message or object.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import com.pelsalix.rouge.model.SignDayM
import com.pelsalix.rouge.utils.OnMyListener

class SignDayClick(
    private val data: SignDayM,
    private val onMyListener: OnMyListener
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        onMyListener.back(0)
    }
}
