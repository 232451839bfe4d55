/*
 * Binds topic rows for a paging list, optionally with a numbered rank badge. The badge number and
 * colour come only from layout position, not from any field of the item. The other views come from
 * the title, shortdesc, the hot or recommend flags and the formatted read count.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.HotTopicBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.Utils

class MoreHotTopicActivityAdapter : BaseQuickAdapter<HotTopicBean, BaseViewHolder>(R.layout.wy_adapter_more_hot_topic_activity),
    LoadMoreModule {
    /**
     * When false, every row hides both the rank badge mhta_0 and mhta_7, whatever its position.
     */
    var showRanking=true
    override fun convert(holder: BaseViewHolder, item: HotTopicBean?) {
        item?:return
        if(showRanking){
            holder.setGone(R.id.wy_adapter_mhta_0, false)
            holder.setGone(R.id.wy_adapter_mhta_7, false)
            // Rank is position plus one, so position 4 shows "5".
            holder.setText(R.id.wy_adapter_mhta_0, (holder.layoutPosition + 1).toString())
            // White text is the default for the first three badges; the else branch below
            // overrides it to grey.
            holder.setTextColor(R.id.wy_adapter_mhta_0, Utils.parseColor("#ffffff"))
            // Positions 0, 1 and 2 each get their own coloured shape. Every later position shares
            // the eeeeee shape with #666666 text.
            when(holder.layoutPosition){
                0->holder.setBackgroundResource(R.id.wy_adapter_mhta_0,R.drawable.wy_shape_bg_e80404_sr_cr_l)
                1->holder.setBackgroundResource(R.id.wy_adapter_mhta_0,R.drawable.wy_shape_bg_ff9127_sr_cr_l)
                2->holder.setBackgroundResource(R.id.wy_adapter_mhta_0,R.drawable.wy_shape_bg_f7ec74_sr_cr_l)
                else->{
                    holder.setBackgroundResource(R.id.wy_adapter_mhta_0,R.drawable.wy_shape_bg_eeeeee_sr_cr_l)
                    holder.setTextColor(R.id.wy_adapter_mhta_0,Utils.parseColor("#666666"))
                }
            }
        }else{
            holder.setGone(R.id.wy_adapter_mhta_0,true)
            holder.setGone(R.id.wy_adapter_mhta_7,true)
        }

        holder.setText(R.id.wy_adapter_mhta_2,item.title)//标题
        // Rows whose shortdesc Utils.checkNullString flags have mhta_6 hidden and no text set.
        if(Utils.checkNullString(item.shortdesc)){
            holder.setGone(R.id.wy_adapter_mhta_6, true)
        }else{
            holder.setGone(R.id.wy_adapter_mhta_6, false)
            holder.setText(R.id.wy_adapter_mhta_6,item.shortdesc)
        }
        // Reset first, then shown only for a flag equal to "1". ishot is checked before
        // isrecommend, so an item with both shows the hot drawable.
        holder.setGone(R.id.wy_adapter_mhta_5, true)
        if(item.ishot=="1"){
            holder.setGone(R.id.wy_adapter_mhta_5, false)
            holder.setBackgroundResource(R.id.wy_adapter_mhta_5,R.drawable.wy_hot)
        }else if(item.isrecommend=="1"){
            holder.setGone(R.id.wy_adapter_mhta_5, false)
            holder.setBackgroundResource(R.id.wy_adapter_mhta_5,R.drawable.wy_new)
        }

        // The raw posts_read_num goes through FormatUtil.formatNumber before display.
        holder.setText(R.id.wy_adapter_mhta_4, FormatUtil.formatNumber(item.posts_read_num))//阅读数
    }
}
