/*
 * On click, stores "0" in the shared selectType ref, shows checkedView as checked and homeView as
 * unchecked; SelectTypeOneClickListener mirrors this with "1".
 */
package com.pelsalix.rouge.dialog

import android.view.View
import android.widget.ImageView

import com.pelsalix.rouge.R

import kotlin.jvm.internal.Ref

class SelectTypeZeroClickListener(val checkedView: ImageView, val selectType: Ref.ObjectRef<String?>, val homeView: ImageView) :View.OnClickListener {
    override fun onClick(v: View?) {
        selectType.element = "0"
        checkedView.setImageResource(R.drawable.wy_checked)
        homeView.setImageResource(R.drawable.wy_unchecked)
    }
}
