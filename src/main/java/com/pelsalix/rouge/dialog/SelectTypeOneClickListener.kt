/*
 * On click, stores "1" in the shared selectType ref, shows checkedView as checked and secondsView
 * as unchecked; SelectTypeZeroClickListener mirrors this with "0".
 */
package com.pelsalix.rouge.dialog

import android.view.View
import android.widget.ImageView

import com.pelsalix.rouge.R

import kotlin.jvm.internal.Ref

class SelectTypeOneClickListener(val checkedView: ImageView, val selectType: Ref.ObjectRef<String?>, val secondsView: ImageView) :View.OnClickListener {
    override fun onClick(v: View?) {
        selectType.element = "1"
        checkedView.setImageResource(R.drawable.wy_checked)
        secondsView.setImageResource(R.drawable.wy_unchecked)
    }
}
