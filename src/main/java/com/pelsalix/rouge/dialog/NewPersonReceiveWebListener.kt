/*
 * On click, passes the stored context to IntentToUtil.intentWeb36, with no dialog dismissed and no
 * callback made.
 */
package com.pelsalix.rouge.dialog

import android.content.Context
import android.view.View

import com.pelsalix.rouge.utils.IntentToUtil
import com.pelsalix.rouge.utils.OnMyListener

class NewPersonReceiveWebListener(val onMyListener: OnMyListener,val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        IntentToUtil.intentWeb36(context)
    }
}
