/*
 * On click, passes the stored context to QiYuUtil.inToUnicorn and leaves any dialog open.
 */
package com.pelsalix.rouge.dialog

import android.content.Context
import android.view.View

import com.pelsalix.rouge.utils.QiYuUtil

class ReleaseReceptionUnicornListener(val context: Context): View.OnClickListener {
    override fun onClick(v: View?) {
        QiYuUtil.inToUnicorn(context)
    }
}
