/*
 * Binds invoicing history records to a load-more list. Each row shows the invoice name, a status
 * badge, the header kind and the creation time.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.vm.InvoicingHistoryBean

class InvoicingHistoryAdapter : BaseQuickAdapter<InvoicingHistoryBean, BaseViewHolder>(R.layout.wy_adapter_invoicing_history_activity), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: InvoicingHistoryBean?) {
        if (item == null) return
        holder.setText(R.id.wy_adapter_iha_2, item.invoice_name)
        //发票状态
        when (item.invoice_progress) {
            "2" -> {
                // Status "2" shows 已开具 (issued) and "3" shows 开票失败 (failed), both in grey text.
                // Any other value, null included, falls through to the red 开具中 (in progress)
                // badge.
                holder.setBackgroundResource(R.id.wy_adapter_iha_3, R.drawable.wy_shape_bg_ffffff_sr_cr_l_999999_l1)
                holder.setTextColor(R.id.wy_adapter_iha_3, Utils.parseColor("#666666"))
                holder.setText(R.id.wy_adapter_iha_3, "已开具")
            }
            "3" -> {
                holder.setBackgroundResource(R.id.wy_adapter_iha_3, R.drawable.wy_shape_bg_e0e1e0_sr_cr_l)
                holder.setTextColor(R.id.wy_adapter_iha_3, Utils.parseColor("#666666"))
                holder.setText(R.id.wy_adapter_iha_3, "开票失败")
            }
            else -> {
                holder.setBackgroundResource(R.id.wy_adapter_iha_3, R.drawable.wy_shape_bg_fce4ec_sr_cr_l)
                holder.setTextColor(R.id.wy_adapter_iha_3, Utils.parseColor("#E80404"))
                holder.setText(R.id.wy_adapter_iha_3, "开具中")
            }
        }
        // Only type_id "1" shows 个人 (personal); every other value, null included, shows 单位
        // (company).
        holder.setText(R.id.wy_adapter_iha_6, if (item.type_id == "1") "个人" else "单位")
        holder.setText(R.id.wy_adapter_iha_8, item.created_time)
    }
}
