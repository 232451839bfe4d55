/*
 * Stores the string at the selected wheel index into the shared selectContext ref on each
 * selection.
 */
package com.pelsalix.rouge.dialog

import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView

import kotlin.jvm.internal.Ref

/**
 * Describe: 滚轮选择
 */
class WheelSelectListener(
    val wheelView: WheelView,
    val data: List<String?>,
    val selectContext: Ref.ObjectRef<String?>
) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        // The value comes from the wheel's current adapter at that index.
        selectContext.element = wheelView.adapter.getItem(index) as String
    }
}
