/*
 * Lays out a logistics trace as a vertical timeline of TraceM entries, each showing ftime and
 * context. Which views and colors appear depends on position: the first row gets its own marker
 * views and red and dark text, later rows use gray text, and the last row hides lia_5.
 */
package app.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.TraceM

class LogisticsAdapter(recyclerView: RecyclerView?): BaseQuickAdapter<TraceM?, BaseViewHolder>(R.layout.wy_adapter_logistics_info_activity) {

    init {
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter=this
        }
    }
    override fun convert(helper: BaseViewHolder, m: TraceM?) {
        if (m==null)return
        // Both branches set every toggled view and color, because one holder can be recycled
        // between the first position and later ones.
        if (helper.layoutPosition==0){//首项
            helper.setGone(R.id.wy_adapter_lia_4,true)
            helper.setGone(R.id.wy_adapter_lia_0,false)
            helper.setGone(R.id.wy_adapter_lia_12,true)
            helper.setTextColor(R.id.wy_adapter_lia_1,Utils.parseColorOr("#E80404")) //字段颜色
            helper.setTextColor(R.id.wy_adapter_lia_3,Utils.parseColorOr("#333333")) //字段颜色
        }else{
            helper.setGone(R.id.wy_adapter_lia_4,false)
            helper.setGone(R.id.wy_adapter_lia_0,true)
            helper.setGone(R.id.wy_adapter_lia_12,false)
            helper.setTextColor(R.id.wy_adapter_lia_1,Utils.parseColorOr("#999999")) //字段颜色
            helper.setTextColor(R.id.wy_adapter_lia_3,Utils.parseColorOr("#999999")) //字段颜色
        }
        // data.size-1 is the last index. For example, with 4 traces, position 3 hides lia_5 and
        // positions 0 to 2 show it. A single trace is both first and last.
        if (helper.layoutPosition==data.size-1){//末项
            helper.setGone(R.id.wy_adapter_lia_5,true)
        }else{
            helper.setGone(R.id.wy_adapter_lia_5,false)
        }
        helper.setText(R.id.wy_adapter_lia_1,m.ftime)
        helper.setText(R.id.wy_adapter_lia_3,m.context)
    }
}
