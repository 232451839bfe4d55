/*
 * Shows each related item of a battle as a single row holding only its title, using one fixed
 * layout.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.BattleInfoRelationM

class BattleGoodsAdapter : BaseQuickAdapter<BattleInfoRelationM, BaseViewHolder>(R.layout.wy_adapter_battle_info_goods) {
    override fun convert(helper: BaseViewHolder, item: BattleInfoRelationM) {
        helper.setText(R.id.wy_adapter_battle_info_goods_0, item.title)
    }
}
