/*
 * Binds one product record into a row of a paging list (BaseQuickAdapter with LoadMoreModule).
 * Each bind sets every visibility it touches in both directions, because recycled rows keep
 * whatever the previous item left. The price and crossed-out price views are both filled by
 * ViewUtil from the same price, hidden-price and on-sale fields.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.MiaoFaGoodBean
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

class MiaoFaGoodAdapter: BaseQuickAdapter<MiaoFaGoodBean, BaseViewHolder>(R.layout.wy_adapter_miao_fa_good),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: MiaoFaGoodBean?) {
        item?:return
        // Only the row at layout position 0 hides mfg_6. Every other row shows it again, so a
        // holder recycled away from position 0 gets it back.
        if(holder.layoutPosition == 0){
            holder.setGone(R.id.wy_adapter_mfg_6, true)
        }else{
            holder.setGone(R.id.wy_adapter_mfg_6, false)
        }
        val imgs = item.product_img
        // Only the first image is used. A null or empty list passes an empty path to getV3ImgPath,
        // and the grey default drawable is the fallback.
        val img: String = if (imgs.isNullOrEmpty()) "" else imgs!![0]
        PictureUtil.loadImageRound(context, holder.getView(R.id.wy_adapter_mfg_0), Utils.getV3ImgPath(img), R.drawable.wy_default_grey_1)//商品图片
        holder.setText(R.id.wy_adapter_mfg_1, item.title)//商品标题
        ViewUtil.setGoodPrice(holder.getView(R.id.wy_adapter_mfg_3), holder.getView(R.id.wy_adapter_mfg_2),//销售价
            item.price, item.group_price, item.marketing_attribute, item.is_hidden_price, item.onsale_status)
        ViewUtil.setGoodDiscountPrice(holder.getView(R.id.wy_adapter_mfg_12), holder.getView(R.id.wy_adapter_mfg_11),//划线价
            item.market_price, item.is_hidden_price, item.onsale_status)
        // Hidden by default and shown only when the first label is non-empty; later labels are
        // ignored, so ["", "x"] keeps it hidden.
        holder.setGone(R.id.wy_adapter_mfg_14, true)
        val label = item.label
        if (!label.isNullOrEmpty()) {
            val e = label[0]
            if (!e.isNullOrEmpty()) {
                holder.setGone(R.id.wy_adapter_mfg_14, false)
                holder.setText(R.id.wy_adapter_mfg_9, e)
            }
        }

    }
}
