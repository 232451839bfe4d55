/*
 * Handles a tap on a list row that both reports and closes the dialog. It looks up the tapped row
 * and, if one exists, sends code 1, the row's name and the row index to the listener, then
 * dismisses the dialog.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.model.CommonDialogBean
import com.pelsalix.rouge.model.CommonDialogM
import com.pelsalix.rouge.utils.OnMyListener

/**
 * item点击就关闭slide
 */
class Common4ItemClickListener(val dialog: Dialog, val context: Context, val model: CommonDialogM,val listener:OnMyListener)
    :OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bean: CommonDialogBean? = adapter.getItem(position) as CommonDialogBean?
        if(bean != null){
            listener.back(1,bean.name,position)
            dialog.dismiss()
        }
    }
}
