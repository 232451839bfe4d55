/*
 * Shows a city list with a single-choice check mark driven by each bean's wyIsSelect flag. The
 * constructor can attach itself to a RecyclerView. selectPosition clears every flag and then marks
 * one item, and convert turns the flag into a checked or unchecked background.
 */
package app.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.MiaoFaCityBean

class MiaoFaCityAdapter(recyclerView: RecyclerView?) : BaseQuickAdapter<MiaoFaCityBean?, BaseViewHolder>(R.layout.wy_adapter_mfcs) {

    /**
     * When a RecyclerView is given, it gets a vertical LinearLayoutManager and this adapter; a
     * null view leaves the wiring to the caller.
     */
    init {
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = this
        }
    }

    /**
     * Resets wyIsSelect on the optional outside list as well as on the adapter's own data, then
     * redraws every row so no stale checks remain.
     */
    fun clearSelection(currentAllData: List<MiaoFaCityBean?>?) {
        currentAllData?.forEach { it?.wyIsSelect = false }
        data.forEach { it?.wyIsSelect = false }
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: MiaoFaCityBean?) {
        val bean = item ?: return
        holder.setText(R.id.wy_adapter_mfcs_2, bean.name)
        if (bean.wyIsSelect) {
            holder.setBackgroundResource(R.id.wy_adapter_mfcs_3, R.drawable.wy_checked)
        } else {
            holder.setBackgroundResource(R.id.wy_adapter_mfcs_3, R.drawable.wy_unchecked)
        }
    }

    /**
     * Keeps at most one adapter item selected: if row 0 was checked and row 3 is chosen, all flags
     * are cleared and then only row 3 is set.
     */
    fun selectPosition(position: Int) {
        clearSelection(null)
        getItem(position)?.wyIsSelect = true
        notifyItemChanged(position)
    }
}
