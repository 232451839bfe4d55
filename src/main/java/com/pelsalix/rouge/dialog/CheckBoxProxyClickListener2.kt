/*
 * Forwards a click on any view to the cporv6 check box through performClick.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import android.widget.CheckBox

class CheckBoxProxyClickListener2(val cporv6: CheckBox) : View.OnClickListener {
    override fun onClick(v: View?) {
        cporv6.performClick()
    }
}
