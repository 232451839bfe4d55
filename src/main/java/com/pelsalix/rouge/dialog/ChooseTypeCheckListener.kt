/*
 * On click, stores 1 in the shared chooseType ref, checks checkBox and unchecks cporv6;
 * ChooseTypeCheckListener2 mirrors this with 2.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import android.widget.CheckBox

import kotlin.jvm.internal.Ref

/**
 * Describe: 选中当前项，取消另一项
 */
class ChooseTypeCheckListener(
    val checkBox: CheckBox,
    val chooseType: Ref.IntRef,
    val cporv6: CheckBox
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        chooseType.element = 1
        checkBox.isChecked = true
        cporv6.isChecked = false
    }
}
