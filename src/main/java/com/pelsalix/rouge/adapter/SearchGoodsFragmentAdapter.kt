/*
 * Binds one wine product search result: a rounded banner, a channel tag, the title, the brief, the
 * price views and a purchase or limit view. Most formatting is handed to ViewUtil with the raw
 * fields, so this adapter only picks the views and the values.
 */
package com.pelsalix.rouge.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.AllSearchGoodBean
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

/**
 * 搜索酒品
 */
class SearchGoodsFragmentAdapter : BaseQuickAdapter<AllSearchGoodBean, BaseViewHolder>(R.layout.wy_adapter_sgf),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: AllSearchGoodBean?) {
        item ?: let {
            return
        }

        //图片
        PictureUtil.loadImageRound(
            context,
            holder.getView<ImageView>(R.id.wy_adapter_sgf_2),
            Utils.getV3ImgPath(item.banner_img),
            R.drawable.wy_default_grey_050
        )

        ViewUtil.setGoodChancel(holder.getView(R.id.wy_adapter_sgf_3),item.periods_type,item.marketing_attribute)
        // The title goes through firstMarginSpan with 30f, which suits a title that shares its
        // first line with the tag in view 3.
        ViewUtil.firstMarginSpan(holder.getView(R.id.wy_adapter_sgf_4),item.title,30f)
        holder.setText(R.id.wy_adapter_sgf_5,item.brief)
        ViewUtil.setGoodPrice(holder.getView(R.id.wy_adapter_sgf_6),holder.getView(R.id.wy_adapter_sgf_7),item.price,item.group_price,item.marketing_attribute,item.is_hidden_price,item.onsale_status)

        // The count passed on is purchased plus vest_purchased, each read with Utils.parseInt and
        // then turned back into a string; quota_number becomes null when quota_rule is missing.
        ViewUtil.setGoodLimitNumber(holder.getView(R.id.wy_adapter_sgf_9),item.periods_type,(Utils.parseInt(item.purchased) + Utils.parseInt(item.vest_purchased)).toString(),item.limit_number,item.quota_rule?.quota_number)

    }
}
