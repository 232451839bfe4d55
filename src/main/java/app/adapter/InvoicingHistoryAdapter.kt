/*
 * Binds each invoice record to a row. The row shows the record's name, a status tag styled from
 * invoice_progress, a personal-or-unit label from type_id, and the creation time. LoadMoreModule
 * lets the list page in further records.
 */
package app.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import app.util.Utils
import app.viewmodel.InvoicingHistoryBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * 发票开具记录列表适配器
 * 适配InvoicingHistoryActivity的RecyclerView
 */
class InvoicingHistoryAdapter :
    BaseQuickAdapter<InvoicingHistoryBean, BaseViewHolder>(R.layout.wy_adapter_invoicing_history_activity),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, data: InvoicingHistoryBean) {
        if (data == null) return

        holder.setText(R.id.wy_adapter_iha_2,data?.invoice_name)

        // Every branch sets the background, text colour and text of wy_adapter_iha_3 together, so
        // a reused row never keeps the previous record's tag. "0", "1" and any unlisted value all
        // give the red "开具中" tag. "2" gives the grey outlined "已开具" tag, and "3" gives the grey
        // filled "开票失败" tag.
        when(data.invoice_progress){
            "0"->{
                holder.setBackgroundResource(R.id.wy_adapter_iha_3, R.drawable.wy_shape_bg_fce4ec_sr_cr_l)//背景
                holder.setTextColor(R.id.wy_adapter_iha_3, Utils.parseColorOr("#E80404"))//字体颜色
                holder.setText(R.id.wy_adapter_iha_3, "开具中")
            }
            "1"->{

                holder.setBackgroundResource(R.id.wy_adapter_iha_3, R.drawable.wy_shape_bg_fce4ec_sr_cr_l)//背景
                holder.setTextColor(R.id.wy_adapter_iha_3, Utils.parseColorOr("#E80404"))//字体颜色
                holder.setText(R.id.wy_adapter_iha_3, "开具中")
            }
            "2"->{
                holder.setBackgroundResource(R.id.wy_adapter_iha_3, R.drawable.wy_shape_bg_ffffff_sr_cr_l_999999_l1)//背景
                holder.setTextColor(R.id.wy_adapter_iha_3, Utils.parseColorOr("#666666"))//字体颜色
                holder.setText(R.id.wy_adapter_iha_3, "已开具")
            }
            "3"->{
                holder.setBackgroundResource(R.id.wy_adapter_iha_3, R.drawable.wy_shape_bg_e0e1e0_sr_cr_l)//背景
                holder.setTextColor(R.id.wy_adapter_iha_3, Utils.parseColorOr("#666666"))//字体颜色
                holder.setText(R.id.wy_adapter_iha_3, "开票失败")
            }else->{
                //默认
                holder.setBackgroundResource(R.id.wy_adapter_iha_3, R.drawable.wy_shape_bg_fce4ec_sr_cr_l)//背景
                holder.setTextColor(R.id.wy_adapter_iha_3, Utils.parseColorOr("#E80404"))//字体颜色
                holder.setText(R.id.wy_adapter_iha_3, "开具中")
            }
        }

        // A type_id of "1" shows "个人"; any other value, null included, shows "单位".
        if(data?.type_id=="1"){
            holder.setText(R.id.wy_adapter_iha_6, "个人")
        }else{
            holder.setText(R.id.wy_adapter_iha_6, "单位")
        }

        // created_time is shown as received, with no formatting.
        holder.setText(R.id.wy_adapter_iha_8, data.created_time)

    }
}
