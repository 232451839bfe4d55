/*
 * Binds one level row of the certification-level picker. The row holds two text views, one styled
 * as selected and one as unselected, and both get the item's info. isSelect decides which of the
 * two is shown; null items are skipped.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.CertifyInfoLevelBean

/**
 * 鉴定等级选择弹窗 适配器: the levels of the chosen group
 */
class CertifyInfoLevelAdapter : BaseQuickAdapter<CertifyInfoLevelBean?, BaseViewHolder>(R.layout.wy_adapter_authentication_level_dialog2) {

    override fun convert(holder: BaseViewHolder, item: CertifyInfoLevelBean?) {
        item ?: return
        // Both views carry the same text, so a change of selection only swaps which view is gone.
        // Each branch sets both views, so a recycled holder is reset either way.
        if (item.isSelect) {
            holder.setGone(R.id.wy_adapter_ald2_0, true)
            holder.setGone(R.id.wy_adapter_ald2_1, false)
        } else {
            holder.setGone(R.id.wy_adapter_ald2_0, false)
            holder.setGone(R.id.wy_adapter_ald2_1, true)
        }
        holder.setText(R.id.wy_adapter_ald2_0, item.info)
        holder.setText(R.id.wy_adapter_ald2_1, item.info)
    }

}
