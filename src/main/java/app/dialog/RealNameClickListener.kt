/*
 * Closes the dialog, then opens SendAuctionRealNameActivity through its start helper, using the
 * stored context.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.pelsalix.rouge.activity.SendAuctionRealNameActivity

class RealNameClickListener(
    private val dialog: Dialog,
    private val context: Context
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
        SendAuctionRealNameActivity.start(context)
    }
}
