/*
 * Click handler that closes the dialog, opens the auction shop screen, and then reports code 1 to
 * the optional callback.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.pelsalix.rouge.activity.MyAuctionShopActivity
import app.util.ResultCallback

class ShopOpenClickListener(
    private val dialog: Dialog,
    private val context: Context,
    private val callback: ResultCallback?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
        MyAuctionShopActivity.start(context)
        callback?.onResult(1)
    }
}
