/*
 * Row-tap handler for the store list: it marks the tapped row as selected and unlocks the confirm
 * button. It shares state with the other dialog listeners through Ref holders. The isCan flag set
 * here is the one DistributionMode2ConfirmListener checks before it will submit, and submitView is
 * the button restyled to show it is active.
 */
package com.pelsalix.rouge.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.DistributionMode2Adapter
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.BusinesshoursM
import com.pelsalix.rouge.utils.OnMyListener
import kotlin.jvm.internal.Ref

class DistributionMode2SelectListener(private val myAdapter: DistributionMode2Adapter,
                                      private val isCan:Ref.BooleanRef,
                                      private val submitView:Ref.ObjectRef<TextView?>,
                                      private val businesshoursM:BusinesshoursM,
                                      private val context: Context,
                                      private val selectStoreAddressManageBean: AddressManageBean?,
                                      private val addressManage:AddressManageBean,
                                      private val onMyListener: OnMyListener,
                                      private val selectId:String) :OnItemClickListener{
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The adapter, not this listener, records which row is chosen, and it is given
        // businesshoursM along with the position.
        myAdapter.select(position,businesshoursM)
        // Nothing here clears the flag, so later taps only move the selection.
        isCan.element = true
        // If submitView has not been bound yet, the ?. call skips the restyle, but the flag above
        // is already set.
        submitView.element?.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
    }
}
