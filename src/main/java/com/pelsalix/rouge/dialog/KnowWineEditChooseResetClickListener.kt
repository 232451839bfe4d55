/*
 * On click, resets the choose adapter and then reports type 1 with a KnowWineEditSmellM built from
 * default arguments, leaving the dialog open.
 */
package com.pelsalix.rouge.dialog

import android.content.Context
import android.view.View

import com.pelsalix.rouge.adapter.KnowWineEditChooseAdapter
import com.pelsalix.rouge.model.KnowWineEditAscM
import com.pelsalix.rouge.model.KnowWineEditSmellM
import com.pelsalix.rouge.utils.OnMyListener

class KnowWineEditChooseResetClickListener(
    private val myAdapter: KnowWineEditChooseAdapter,
    private val onMyListener: OnMyListener,
    private val context: Context,
    private val type: Int?,
    private val data: KnowWineEditAscM?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Reset runs before the callback, so the listener is called after the adapter has already
        // been reset.
        myAdapter.reset()
        onMyListener.back(1, any = KnowWineEditSmellM())
    }
}
