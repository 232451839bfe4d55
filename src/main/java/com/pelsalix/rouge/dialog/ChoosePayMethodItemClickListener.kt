/*
 * On tapping a payment option, lets the adapter record the selection and shows the hint view when
 * select returns 2. For any other result, the hint is hidden only if transfer is allowed;
 * otherwise it keeps its current visibility.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.adapter.ChoosePayDialogAdapter
import com.pelsalix.rouge.utils.OnMyListener

class ChoosePayMethodItemClickListener(private val payAdapter: ChoosePayDialogAdapter, private val hintView: View, private val isAbleTransfer: Boolean, private val onMyListener: OnMyListener) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (payAdapter.select(position) == 2) {
            hintView.visibility = View.VISIBLE
        } else {
            if (isAbleTransfer) {
                hintView.visibility = View.INVISIBLE
            }
        }
    }
}
