/*
 * Binds wish-list goods into rows that have an edit mode and a checked state per item, and hands
 * title, marketing tag, price and purchase-limit rendering to ViewUtil. Almost every field comes
 * from the nullable period_info, so a missing one sends nulls, or an empty title, down to those
 * helpers. The on-sale status decides at the end which of the two bottom views is visible.
 */
package com.pelsalix.rouge.adapter

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.GoodsCollectBean
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

/**
 * 类描述：愿望清单
 */
class WishListAdapter :
    BaseQuickAdapter<GoodsCollectBean, BaseViewHolder>(R.layout.wy_adapter_wish_list),
    LoadMoreModule {
    // 是否是编辑状态
    var isEdit = false

    override fun convert(holder: BaseViewHolder, item: GoodsCollectBean?) {
        if (item == null) {
            return
        }

        val dp16 = Utils.dp2px(16f)
        val dp48 = Utils.dp2px(48f)
        // These params are built fresh on every bind, so a recycled holder's edit margins don't
        // linger.
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        // Edit margins of 48dp and -16dp sum to the same 32dp as the normal 16dp+16dp, so on a
        // 360dp parent the content stays 328dp wide and only shifts 32dp toward the end.
        if (isEdit) {
            holder.getView<View>(R.id.wy_adapter_gcf_0).visibility = View.VISIBLE
            params.marginStart = dp48
            params.marginEnd = -dp16
        } else {
            holder.getView<View>(R.id.wy_adapter_gcf_0).visibility = View.GONE
            params.marginStart = dp16
            params.marginEnd = dp16
        }
        holder.getView<View>(R.id.wy_adapter_gcf_1).layoutParams = params

        if (item.isSelect){
            holder.setBackgroundResource(R.id.wy_adapter_gcf_0, R.drawable.wy_checked)
        }else{
            holder.setBackgroundResource(R.id.wy_adapter_gcf_0, R.drawable.wy_unchecked)
        }

        // The banner string goes through Utils.getV3ImgPath even when period_info is null, so that
        // helper receives null.
        PictureUtil.loadImageRound(
            context,
            holder.getView(R.id.wy_adapter_gcf_2),
            Utils.getV3ImgPath(item.period_info?.banner_img_str),
            R.drawable.wy_default_grey_050
        )

        // 标题
        val titleView = holder.getView<TextView>(R.id.wy_adapter_gcf_4)
        // A missing title becomes an empty string rather than null.
        ViewUtil.firstMarginSpan(titleView, item.period_info?.title?.toString() ?: "", 30f)

        // 营销标签
        val chanceView = holder.getView<TextView>(R.id.wy_adapter_gcf_3)
        ViewUtil.setGoodChancel(chanceView, item.periods_type, item.period_info?.marketing_attribute)

        holder.setText(R.id.wy_adapter_gcf_5, item.period_info?.brief)



        val priceView = holder.getView<TextView>(R.id.wy_adapter_gcf_6)
        val priceLine = holder.getView<View>(R.id.wy_adapter_gcf_7)
        // All seven inputs may be null when period_info is missing, and ViewUtil decides how each
        // case renders.
        ViewUtil.setGoodPrice(
            priceView,
            priceLine,
            item.period_info?.price,
            item.period_info?.group_price,
            item.period_info?.marketing_attribute,
            item.period_info?.is_hidden_price,
            item.period_info?.onsale_status,
        )

        // 限购

        ViewUtil.setGoodLimitNumber(
            holder.getView(R.id.wy_adapter_wish_list_2),
            item.periods_type,
            (Utils.parseInt(item.period_info?.purchased) + Utils.parseInt(item.period_info?.vest_purchased)).toString(),
            item.period_info?.limit_number,
            item.quota_rule?.quota_number
        )

        // This runs after setGoodLimitNumber, so when onsale_status is "2" the limit view just
        // filled is hidden and wy_adapter_wish_list_3 is shown; every other value, null included,
        // shows the limit view.
        if (item.period_info?.onsale_status == "2"){
            holder.setGone(R.id.wy_adapter_wish_list_2, true)
            holder.setGone(R.id.wy_adapter_wish_list_3, false)
        }else{
            holder.setGone(R.id.wy_adapter_wish_list_2, false)
            holder.setGone(R.id.wy_adapter_wish_list_3, true)
        }

    }
}
