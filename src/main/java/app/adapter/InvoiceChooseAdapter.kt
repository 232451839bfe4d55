/*
 * Lists saved invoice titles with a check icon driven by wyIsChecked. When a RecyclerView is
 * passed at construction, the adapter attaches itself to it with a vertical linear layout.
 */
package app.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.InvoiceManageBean
import com.chad.library.adapter.base.BaseQuickAdapter

class InvoiceChooseAdapter(rv: RecyclerView?) : BaseQuickAdapter<InvoiceManageBean?, BaseViewHolder>(R.layout.wy_adapter_choose_invoice_dialog) {
    init {
        if (null!=rv) {
            rv.layoutManager = LinearLayoutManager(rv.context)
            rv.adapter = this
        }
    }
    override fun convert(helper: BaseViewHolder, item: InvoiceManageBean?) {
        item?:return
        if (item.wyIsChecked){
            helper.setImageResource(R.id.wy_adapter_cid_select,R.drawable.wy_checked)
        }else{
            helper.setImageResource(R.id.wy_adapter_cid_select,R.drawable.wy_unchecked)
        }

        // Hidden by default, so a recycled row that last showed a unit title does not keep its
        // taxpayer line.
        helper.setGone(R.id.wy_adapter_cid_5,true)

        val sb = StringBuilder()
        when(item.invoice_type){
            "1"-> sb.append("普通发票抬头")
            "2"-> sb.append("专用发票抬头")
        }

        // Codes other than "1" and "2" add nothing. For example, invoice_type "2" with type_id "1"
        // gives "专用发票抬头-个人" and leaves the taxpayer line hidden.
        when(item.type_id){
            "1"-> sb.append("-个人")
            "2"->{
                sb.append("-单位")
                helper.setGone(R.id.wy_adapter_cid_5,false)
            }
        }
        helper.setText(R.id.wy_adapter_cid_2,sb)
        helper.setText(R.id.wy_adapter_cid_4,item.invoice_name)
        helper.setText(R.id.wy_adapter_cid_5,item.taxpayer)
    }
}
