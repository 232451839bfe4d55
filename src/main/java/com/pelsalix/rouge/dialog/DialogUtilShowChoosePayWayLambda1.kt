/*
 * Handles the first of two paired pay-way options by showing wxView as checked and zfbView as
 * unchecked, then sending code 1 to the listener.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import com.pelsalix.rouge.R
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils

class DialogUtilShowChoosePayWayLambda1(
    private val wxView: View, private val zfbView: View,
    private val onMyListener: OnMyListener
) : View.OnClickListener {
    override fun onClick(v: View?) {
        wxView.background =
            Utils.getDrawableFromValues(R.drawable.wy_checked)
        zfbView.background =
            Utils.getDrawableFromValues(R.drawable.wy_unchecked_1)
        // The backgrounds change before the callback, so the listener runs with the new choice
        // already shown.
        onMyListener.back(1)
    }

}
