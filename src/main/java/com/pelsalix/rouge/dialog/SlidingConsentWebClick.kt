/*
 * Click handler that opens a web page through IntentToUtil.intentWeb19 using the stored context,
 * without touching any dialog or the listener.
 */
package com.pelsalix.rouge.dialog

import android.content.Context
import android.view.View
import com.pelsalix.rouge.utils.IntentToUtil
import com.pelsalix.rouge.utils.OnMyListener

class SlidingConsentWebClick(
    private val titleStr: String?,
    private val context: Context,
    private val contentStr: String?,
    private val onMyListener: OnMyListener,
    private val agreeStr: String?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        IntentToUtil.intentWeb19(context)
    }
}
