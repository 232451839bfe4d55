/*
 * When the dialog is dismissed, calls destroy on the held banner, so the banner does not outlive
 * the dialog.
 */
package com.pelsalix.rouge.dialog

import android.content.DialogInterface

import com.youth.banner.Banner

class AdDismissListener(
    val banner: Banner
): DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface?) {
        banner.apply {
            destroy()
        }
    }
}
