/*
 * Forwards a click on a view to the checkbox, so it toggles as if tapped directly.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import android.widget.CheckBox

class CommentCheckBoxClickListener(val checkBox: CheckBox): View.OnClickListener {

    override fun onClick(view: View?) {
        checkBox.performClick()
    }
}
