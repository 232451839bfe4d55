/*
 * Forwards each click to onMyListener as a back call with type 2, whichever view was clicked.
 */
package com.pelsalix.rouge.dialog

import android.content.Context
import android.view.View

import com.pelsalix.rouge.utils.OnMyListener

/**
 * 点击后以类型 2 回调
 */
class KnowNoWineSecondClickListener(
    private val context: Context,
    private val img: Any?,
    private val onMyListener: OnMyListener
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        onMyListener.back(2)
    }
}
