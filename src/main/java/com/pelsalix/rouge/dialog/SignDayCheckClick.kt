/*
 * Toggles a shared checkbox flag on each click, swaps the check view's drawable to match and
 * stores the new state through SPUserUtil.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import com.pelsalix.rouge.R
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.utils.Utils
import kotlin.jvm.internal.Ref

class SignDayCheckClick(private val isCheck: Ref.BooleanRef, private val checkView: View) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Writing the Ref's element makes the new value visible to every other holder of the same
        // Ref.
        isCheck.element = !isCheck.element
        if (isCheck.element) {
            checkView.background =
                Utils.getDrawableFromValues(R.drawable.wy_checked)
        } else {
            checkView.background =
                Utils.getDrawableFromValues(R.drawable.wy_unchecked)
        }
        SPUserUtil.setCheckSignDayDialog(isCheck.element)
    }
}
