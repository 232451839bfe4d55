/*
 * On click, reads the current text of rr1 without trimming and copies it to the clipboard through
 * Utils.copyToClipboard.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import android.widget.TextView

import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

class ReleaseReceptionCopyListener(val rr1: TextView) : View.OnClickListener {
    override fun onClick(v: View?) {
        Utils.copyToClipboard(ViewUtil.getTextNoTrim(rr1))
    }
}
