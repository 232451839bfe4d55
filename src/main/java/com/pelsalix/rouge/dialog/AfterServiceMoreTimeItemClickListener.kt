/*
 * Forwards a tap on a list row to the listener as code 2, with the zero-based position as a
 * decimal string: the third row sends "2". The dialog is left open.
 */
package com.pelsalix.rouge.dialog

import android.content.Context
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.adapter.DialogAfterServiceReturnMethodAdapter
import com.pelsalix.rouge.utils.OnMyListener

class AfterServiceMoreTimeItemClickListener(
    val context: Context,
    val myAdapter: DialogAfterServiceReturnMethodAdapter,
    val dataList: List<*>,
    val listener: OnMyListener
): OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        listener.also{
            it.back(2, position.toString())
        }
    }
}
