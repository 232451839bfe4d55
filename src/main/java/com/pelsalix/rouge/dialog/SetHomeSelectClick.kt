/*
 * Reports the selection held in a shared Ref to the listener as type 0. The Ref is read on each
 * click, so a value changed after construction is still picked up.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import com.pelsalix.rouge.utils.OnMyListener
import kotlin.jvm.internal.Ref

class SetHomeSelectClick(
    private val selectType: Ref.ObjectRef<Any?>,
    private val showSelectType: String?,
    private val showHint: Boolean,
    private val onMyListener: OnMyListener
) : View.OnClickListener {
    override fun onClick(v: View?) {
        onMyListener.back(0, selectType.element as String?)
    }
}
