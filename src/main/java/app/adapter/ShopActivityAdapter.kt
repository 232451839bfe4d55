/*
 * Lists full-gift promotions with their name and information text, skipping null items. The first
 * row hides view wy_adapter_shop_activity_3, which later rows show. That choice uses
 * layoutPosition at bind time, so rows must be rebound when their position changes.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.CalculateGoodsMoneyFullgiftM

class ShopActivityAdapter : BaseQuickAdapter<CalculateGoodsMoneyFullgiftM?, BaseViewHolder>(R.layout.wy_adapter_shop_activity) {

    override fun convert(holder: BaseViewHolder, m: CalculateGoodsMoneyFullgiftM?) {
        m ?: return

        if (holder.layoutPosition == 0) {
            holder.setGone(R.id.wy_adapter_shop_activity_3, true)
        } else {
            holder.setGone(R.id.wy_adapter_shop_activity_3, false)
        }

        holder.setText(R.id.wy_adapter_shop_activity_1, m.name)
        holder.setText(R.id.wy_adapter_shop_activity_2, m.information)
    }

}
