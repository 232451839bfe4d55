/*
 * On confirm, passes the adapter's selected items back to onMyListener as a KnowWineEditSmellM
 * with type 1, then closes the dialog.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View

import com.pelsalix.rouge.adapter.KnowWineEditChooseAdapter
import com.pelsalix.rouge.model.KnowWineEditAscM
import com.pelsalix.rouge.model.KnowWineEditSmellM
import com.pelsalix.rouge.utils.OnMyListener

/**
 * 确认按钮点击监听器
 */
class KnowWineEditChooseConfirmClickListener(
    private val thisApply: Dialog,
    private val myAdapter: KnowWineEditChooseAdapter,
    private val onMyListener: OnMyListener,
    private val context: Context,
    private val type: Int?,
    private val data: KnowWineEditAscM?
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // When isSelectOne is false the click does nothing: no callback is made and the dialog
        // stays open.
        if (myAdapter.isSelectOne()) {
            onMyListener.back(1, any = KnowWineEditSmellM(list = myAdapter.getSelectList()))
            thisApply.dismiss()
        }
    }
}
