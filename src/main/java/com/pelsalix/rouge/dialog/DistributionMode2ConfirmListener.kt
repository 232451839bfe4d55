/*
 * Confirm-button handler for the store-selection dialog. It acts only after the shared isCan flag
 * is true, which DistributionMode2SelectListener sets when a row is tapped. It then takes the
 * adapter's row at lastPosition, fills in that row's delivery consignee name and phone, returns
 * the row as code 1 and closes the dialog.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.pelsalix.rouge.adapter.DistributionMode2Adapter
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.BusinesshoursBean
import com.pelsalix.rouge.model.BusinesshoursM
import com.pelsalix.rouge.utils.OnMyListener
import kotlin.jvm.internal.Ref

class DistributionMode2ConfirmListener(private val dialog:Dialog,
                                       private val isCan:Ref.BooleanRef,
                                       private val myAdapter: DistributionMode2Adapter,
                                       private val businesshoursM:BusinesshoursM,
                                       private val context: Context,
                                       private val selectStoreAddressManageBean: AddressManageBean?,
                                       private val addressManage:AddressManageBean,
                                       private val onMyListener: OnMyListener,
                                       private val selectId:String) :View.OnClickListener {
    override fun onClick(v: View?) {
        // While isCan is false, taps do nothing and the dialog stays open.
        if(isCan.element) {
            // If getItem returns null, run is skipped and null is still passed to back as the
            // data.
            val item = myAdapter.getItem(myAdapter.lastPosition)
            item?.run {
                // When a store address was selected, it supplies the consignee name and phone.
                // Otherwise they come from addressManage.
                if(selectStoreAddressManageBean == null) {
                    deliveryConsignee = addressManage.consignee
                    deliveryConsigneePhone = addressManage.consignee_phone
                }else{
                    deliveryConsignee = selectStoreAddressManageBean.consignee
                    deliveryConsigneePhone = selectStoreAddressManageBean.consignee_phone
                }
            }
            // Code 1 with the item as data marks a confirmed choice, apart from codes 2 and 3 sent
            // by the close handlers.
            onMyListener.back(1,data = item)
            dialog.dismiss()
        }
    }
}
