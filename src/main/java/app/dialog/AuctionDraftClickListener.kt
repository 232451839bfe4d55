/*
 * Click handler that closes the given dialog, opens the auction draft send screen from the stored
 * context, and then reports code 1 to the optional callback.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.pelsalix.rouge.activity.SendAuctionDraftActivity
import app.util.ResultCallback

class AuctionDraftClickListener(
    private val dialog: Dialog,
    private val context: Context,
    private val callback: ResultCallback?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
        SendAuctionDraftActivity.start(context)
        callback?.onResult(1)
    }
}
