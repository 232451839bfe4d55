/*
 * Handles the second of two paired pay-way options by showing zfbView as checked and wxView as
 * unchecked, then sending code 2 to the listener.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import com.pelsalix.rouge.R
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils

class DialogUtilShowChoosePayWayLambda2(
    private val zfbView: View, private val wxView: View,
    private val onMyListener: OnMyListener
) : View.OnClickListener {
    override fun onClick(v: View?) {
        zfbView.background =
            Utils.getDrawableFromValues(R.drawable.wy_checked)
        wxView.background =
            Utils.getDrawableFromValues(R.drawable.wy_unchecked_1)
        // Code 2 tells this option apart from the wxView handler, which sends 1.
        onMyListener.back(2)
    }

}
