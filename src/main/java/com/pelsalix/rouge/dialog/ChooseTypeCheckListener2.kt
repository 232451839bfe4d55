/*
 * On click, stores 2 in the shared chooseType ref, checks checkBox and unchecks cporv4;
 * ChooseTypeCheckListener mirrors this with 1.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import android.widget.CheckBox

import kotlin.jvm.internal.Ref

/**
 * Describe: 选中当前项，取消另一项
 */
class ChooseTypeCheckListener2(val checkBox: CheckBox, val chooseType: Ref.IntRef, val cporv4: CheckBox) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        chooseType.element = 2
        checkBox.isChecked = true
        cporv4.isChecked = false
    }
}
