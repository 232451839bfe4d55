/*
 * Forwards a click on any view to the cporv4 check box through performClick.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import android.widget.CheckBox

class CheckBoxProxyClickListener(val cporv4: CheckBox) : View.OnClickListener {
    override fun onClick(v: View?) {
        cporv4.performClick()
    }
}
