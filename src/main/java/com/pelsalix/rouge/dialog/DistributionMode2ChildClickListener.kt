/*
 * Handles taps on child views inside rows of a list of BusinesshoursBean items. Either location
 * view opens a map at the row's address and coordinates, and a third view dials the row's contact
 * phone. Only the tapped item and the context are read, and nothing is reported to OnMyListener.
 */
package com.pelsalix.rouge.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.BusinesshoursBean
import com.pelsalix.rouge.model.BusinesshoursM
import com.pelsalix.rouge.utils.IntentToUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import kotlin.jvm.internal.Ref

class DistributionMode2ChildClickListener(
    private val isCan:Ref.BooleanRef,
    private val submitView:Ref.ObjectRef<TextView?>,
    private val businesshoursM:BusinesshoursM,
    private val context: Context,
    private val selectStoreAddressManageBean: AddressManageBean?,
    private val addressManage:AddressManageBean,
    private val onMyListener: OnMyListener,
    private val selectId:String) :OnItemChildClickListener{
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        val item = adapter.getItem(position)
        // getItem yields an untyped value, so rows that are not a BusinesshoursBean are skipped
        // and the fields below can be read through the smart cast.
        if (item !is BusinesshoursBean) {
            return
        }
        when (view.id) {
            // Both location views lead to the same map call, built from the row's address text and
            // its lonlat value.
            R.id.wy_adapter_dm2_4, R.id.wy_adapter_dm2_5 -> { //位置
                IntentToUtil.toMap(
                    context,
                    item.address,
                    item.lonlat
                )
            }
            // This view calls the row's contact number; any child id other than the three listed
            // falls through the when and does nothing.
            R.id.wy_adapter_dm2_9 -> {
                Utils.toCall(context, item.contact_telphone)
            }
        }
    }
}
