/*
 * Agree button handler for the scroll-to-read consent dialog; it acts only once the shared isCheck
 * flag is true, which SlidingConsentScrollListener and SlidingConsentRunnable set.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.pelsalix.rouge.utils.OnMyListener
import kotlin.jvm.internal.Ref

class SlidingConsentAgreeClick(
    private val dialog: Dialog,
    private val isCheck: Ref.BooleanRef,
    private val titleStr: String?,
    private val context: Context,
    private val contentStr: String?,
    private val onMyListener: OnMyListener,
    private val agreeStr: String?
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // While unchecked a click does nothing and the dialog stays open; once checked it calls
        // back with type 0 before dismissing.
        if (isCheck.element) {
            onMyListener.back(0)
            dialog.dismiss()
        }
    }
}
