package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.pelsalix.rouge.activity.SendOtherAuctionActivity
import app.util.ResultCallback

class OtherAuctionClickListener(
    private val dialog: Dialog,
    private val context: Context,
    private val callback: ResultCallback?,
) : View.OnClickListener {

    /**
     * Dismisses before opening the send screen with null; code 1 reaches only a non-null callback.
     */
    override fun onClick(v: View?) {
        dialog.dismiss()
        SendOtherAuctionActivity.startSendOtherAuction(context, null)
        callback?.onResult(1)
    }
}
