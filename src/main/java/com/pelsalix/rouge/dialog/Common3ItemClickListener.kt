/*
 * Uses the same single-choice marking as the stay-open variant, but a tap also commits the choice.
 * After moving the choose flag from the row at model.lastPosition to the tapped row and redrawing
 * both rows, it reports code 1 with the row's name and the row object to the listener, then
 * dismisses the dialog.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.adapter.Common3DialogAdapter
import com.pelsalix.rouge.model.CommonDialogBean
import com.pelsalix.rouge.model.CommonDialogM
import com.pelsalix.rouge.utils.OnMyListener

/**
 * item点击就关闭slide
 */
class Common3ItemClickListener(val dialogAdapter: Common3DialogAdapter
                               , val dialog: Dialog
                               , val title: String
                               , val context: Context
                               , val model: CommonDialogM
                               , val listener:OnMyListener)
    :OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val lastDate: CommonDialogBean? = adapter.getItem(model.lastPosition) as CommonDialogBean
        lastDate ?.choose = false
        dialogAdapter.notifyItemChanged(model.lastPosition)
        model.lastPosition = position
        val nowDate: CommonDialogBean = adapter.getItem(model.lastPosition) as CommonDialogBean
        nowDate.choose = true
        dialogAdapter.notifyItemChanged(model.lastPosition)
        // The item passed here is the same row as nowDate, because lastPosition was just set to
        // position.
        listener.back(1,nowDate.name,adapter.getItem(position))
        dialog.dismiss()
    }
}
