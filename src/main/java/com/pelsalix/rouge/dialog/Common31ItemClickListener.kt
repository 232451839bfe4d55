/*
 * Handles a tap on a row of a single-choice list in a dialog without closing the dialog. The row
 * at model.lastPosition is unmarked, the tapped row is marked, and both rows are redrawn. The new
 * index is stored in model.lastPosition and also in the selectItemPosition box, so a confirm
 * handler holding the same box can read it later. The button, when given, gets a new background.
 */
package com.pelsalix.rouge.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.Common3DialogAdapter
import com.pelsalix.rouge.model.CommonDialogBean
import com.pelsalix.rouge.model.CommonDialogM
import com.pelsalix.rouge.utils.OnMyListener
import kotlin.jvm.internal.Ref

class Common31ItemClickListener(val dialogAdapter: Common3DialogAdapter
                                , val selectItemPosition: Ref.IntRef
                                , val btnView: TextView?
                                , val title: String
                                , val listener:OnMyListener
                                , val context: Context
                                , val model: CommonDialogM
                                , val defaultSelectPosition: Int)
    :OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val lastDate: CommonDialogBean? = adapter.getItem(model.lastPosition) as CommonDialogBean
        lastDate ?.choose = false
        dialogAdapter.notifyItemChanged(model.lastPosition)
        // Order matters here: the old row must be cleared while lastPosition still points at it.
        // Updating lastPosition first would clear the tapped row and then mark it again, leaving
        // the old row marked.
        model.lastPosition = position
        val nowDate: CommonDialogBean = adapter.getItem(model.lastPosition) as CommonDialogBean
        nowDate.choose = true
        dialogAdapter.notifyItemChanged(model.lastPosition)
        selectItemPosition.element = model.lastPosition
        if(btnView != null){
            btnView.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
        }
    }

}
