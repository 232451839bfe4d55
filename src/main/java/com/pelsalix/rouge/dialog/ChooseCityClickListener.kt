/*
 * Reports code 1 with whatever string the shared selection holder currently contains; it does not
 * close any dialog itself.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import com.pelsalix.rouge.utils.OnMyListener
import kotlin.jvm.internal.Ref

class ChooseCityClickListener(private val selectContext: Ref.ObjectRef<*>, private val cityList: List<*>, private val onMyListener: OnMyListener) : View.OnClickListener {
    override fun onClick(v: View) {
        onMyListener.back(1, selectContext.element as String?)
    }
}
