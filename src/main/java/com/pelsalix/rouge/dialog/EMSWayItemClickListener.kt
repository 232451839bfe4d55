/*
 * Item-tap handler for a list dialog. It returns the adapter's item at the tapped position as code
 * 0 and then closes the dialog. The item is passed on with no type check, so the receiver must
 * cast it.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.utils.OnMyListener

class EMSWayItemClickListener(private val dialog:Dialog,private val context: Context,private val list:List<*>, private val onMyListener: OnMyListener):OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        onMyListener.back(0,data = adapter.getItem(position))
        dialog.dismiss()
    }
}
