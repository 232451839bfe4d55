/*
 * Shows a centered dialog reporting how many coupons became invalid, and its button dismisses it
 * and reports 1 to an optional callback.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.util.ResultCallback
import com.pelsalix.rouge.activity.R

/**
 * 优惠券失效弹窗
 */
class CouponInvalidDialog private constructor(context: Context, s: String?, n: ResultCallback?) {
    private val dialog: Dialog

    init {
        dialog = DialogFactory.createDialog(context,
            R.layout.wy_coupon_invalid_dialog,
            Gravity.CENTER,
            false,
            false,
            0.5f, false, n)
        // The non-null assertion throws if the inflated layout has no view with this id.
        val tips = dialog.findViewById<TextView>(R.id.titleTv)!!
        // The count string is inserted as given, so s = "3" puts 3 into the message.
        tips.text = "您有" + s + "张优惠券因商品下架已失效"
        val button = dialog.findViewById<View>(R.id.button)!!
        // The listener holds the same dialog and callback, so clicking dismisses this instance
        // before reporting.
        button.setOnClickListener(DismissClickListener(dialog, s, n))
    }

    fun showDialog() {
        dialog.show()
    }


    private class DismissClickListener(
        private val dialog: Dialog,
        s: String?,
        private val n: ResultCallback?
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            dialog.dismiss()
            // When n is null, the click only dismisses.
            n?.onResult(1)
        }

    }

    companion object {
        private fun show(dialog: CouponInvalidDialog) {
            dialog.showDialog()
        }

        /**
         * When a dialog is passed, it is shown again with its original text and callback, and s
         * and n are ignored.
         */
        fun getOrShow(
            dialog: CouponInvalidDialog?,
            context: Context?,
            s: String?, n: ResultCallback?
        ): CouponInvalidDialog? {
            var dialog: CouponInvalidDialog? = dialog
            if (dialog != null) {
                show(dialog)
            } else {
                // Returns null only when there is neither an existing dialog nor a context.
                if (context == null) return null
                dialog = CouponInvalidDialog(context, s, n)
                show(dialog)
            }
            return dialog
        }
    }
}
