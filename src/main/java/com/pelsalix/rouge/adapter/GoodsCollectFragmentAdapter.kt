/*
 * Binds each collected goods entry to a row in a load-more list. The shared isEdit flag picks
 * between an edit layout, where the selection box wy_adapter_gcf_0 is shown and the card
 * wy_adapter_gcf_1 is shifted by its margins, and a plain layout. Each item's own isSelect flag
 * picks the checked or unchecked drawable for the box. The image, title, channel icon, price and
 * purchase limit all come from period_info and go through PictureUtil, ViewUtil and Utils.
 */
package com.pelsalix.rouge.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.GoodsCollectBean
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

class GoodsCollectFragmentAdapter : BaseQuickAdapter<GoodsCollectBean, BaseViewHolder>(R.layout.wy_adapter_gcf), LoadMoreModule {
    /**
     * Only convert reads this flag, so changing it affects a row only when that row is bound
     * again, for example after the caller notifies the adapter of a data change.
     */
    var isEdit = false

    override fun convert(holder: BaseViewHolder, item: GoodsCollectBean?) {
        if (item == null) return
        val dp16 = Utils.dp2px(16f)
        val dp48 = Utils.dp2px(48f)

        //适配约束布局
        val layoutParams = ConstraintLayout.LayoutParams(-1, -1)
        // Both branches set visibility and margins because a recycled holder keeps whatever the
        // previous row left. The -1 sizes are MATCH_PARENT, and edit mode moves the start margin
        // from 16dp to 48dp.
        if (isEdit) {
            holder.getView<View>(R.id.wy_adapter_gcf_0).visibility = View.VISIBLE
            layoutParams.marginStart = dp48
            layoutParams.marginEnd = -dp16
        } else {
            holder.getView<View>(R.id.wy_adapter_gcf_0).visibility = View.GONE
            layoutParams.marginStart = dp16
            layoutParams.marginEnd = dp16
        }
        holder.getView<View>(R.id.wy_adapter_gcf_1).layoutParams = layoutParams
        //选择
        if (item.isSelect)
            holder.setBackgroundResource(R.id.wy_adapter_gcf_0, R.drawable.wy_checked)
        else
            holder.setBackgroundResource(R.id.wy_adapter_gcf_0, R.drawable.wy_unchecked)
        //图片
        PictureUtil.loadImageRound(context, holder.getView(R.id.wy_adapter_gcf_2), Utils.getV3ImgPath(item.period_info?.banner_img_str), R.drawable.wy_default_grey_050)
        //标题
        ViewUtil.firstMarginSpan(holder.getView(R.id.wy_adapter_gcf_4), item.period_info?.title?.toString() ?: "", 30f)
        //频道图标
        ViewUtil.setGoodChancel(holder.getView(R.id.wy_adapter_gcf_3), item.periods_type, item.period_info?.marketing_attribute)
        //详情
        holder.setText(R.id.wy_adapter_gcf_5, item.period_info?.brief)
        //价格
        ViewUtil.setGoodPrice(holder.getView(R.id.wy_adapter_gcf_6), holder.getView(R.id.wy_adapter_gcf_7), item.period_info?.price, item.period_info?.group_price, item.period_info?.marketing_attribute, item.period_info?.is_hidden_price,item.period_info?.onsale_status)
        //限购数
        val purchased = Utils.parseInt(item.period_info?.purchased) + Utils.parseInt(item.period_info?.vest_purchased)
        // The count shown is the sum of purchased and vest_purchased, so 3 and 5 give "8". It is
        // passed as a string along with the item's limit number and quota.
        ViewUtil.setGoodLimitNumber(holder.getView(R.id.wy_adapter_gcf_9), item.periods_type, purchased.toString(), item.period_info?.limit_number, item.quota_rule?.quota_number)
    }
}
