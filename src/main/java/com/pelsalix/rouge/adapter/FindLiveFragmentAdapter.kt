/*
 * Binds live-stream rows in a load-more list, switching on item.status. Status "1" is an upcoming
 * stream with a reservation count and a reserve button, "2" is live now, and "3" has ended and
 * shows view and comment counts in place of the start time. Each bind first restores the default
 * visibility (time shown, stats hidden), because holders are recycled and status "3" flips both
 * groups. The action button flf_4 gets white text up front, and only the reserved case overrides
 * it.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.FindLiveListBean
import app.util.FormatUtils
import app.util.ImageLoader
import app.util.Utils

class FindLiveFragmentAdapter : BaseQuickAdapter<FindLiveListBean, BaseViewHolder>(R.layout.wy_adapter_find_live_fragment), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: FindLiveListBean) {
        if (item == null) return
        // The cover URL passes through Utils.prefixBaseUrl before loading, with
        // wy_default_write_050 as the placeholder.
        ImageLoader.loadUniformCornerImage(
            context,
            holder.getView(R.id.wy_adapter_flf_0),
            Utils.prefixBaseUrl(item.cover_url),
            R.drawable.wy_default_write_050
        )
        //标题
        holder.setText(R.id.wy_adapter_flf_1, item.title)
        //时间
        holder.setText(R.id.wy_adapter_flf_3, item.start_time)
        //按钮的字体颜色
        holder.setTextColor(R.id.wy_adapter_flf_4, Utils.parseColor("#ffffff"))
        //默认显示时间。
        holder.setGone(R.id.wy_adapter_flf_2, false)
        holder.setGone(R.id.wy_adapter_flf_3, false)
        //默认隐藏统计。
        holder.setGone(R.id.wy_adapter_flf_7, true)
        holder.setGone(R.id.wy_adapter_flf_8, true)
        holder.setGone(R.id.wy_adapter_flf_9, true)
        holder.setGone(R.id.wy_adapter_flf_10, true)
        // A status other than "1", "2" or "3" matches no branch, so flf_4, flf_5 and flf_6 keep
        // whatever the holder was last bound with.
        when (item.status) {
            "1" -> {
                //人数
                holder.setText(
                    R.id.wy_adapter_flf_6,
                    FormatUtils.formatNumber(item.subscribe_count) + "人已预约"
                )
                //图标。
                holder.setBackgroundResource(R.id.wy_adapter_flf_5, R.drawable.wy_play_2)
                // Only is_subscribe equal to "1" counts as reserved. That branch switches to a
                // grey background with dark text, while the other branch keeps the white text set
                // above on a gradient.
                if (item.is_subscribe == "1") {
                    //已预约。
                    holder.setBackgroundResource(
                        R.id.wy_adapter_flf_4,
                        R.drawable.wy_shape_bg_sr_cr_b_e7e7e7_l1
                    )
                    holder.setText(R.id.wy_adapter_flf_4, "已预约")
                    holder.setTextColor(R.id.wy_adapter_flf_4, Utils.parseColor("#333333"))
                } else {
                    //预约直播
                    holder.setBackgroundResource(
                        R.id.wy_adapter_flf_4,
                        R.drawable.wy_shape_gd_505cfb_5ac2ff_0_b
                    )
                    holder.setText(R.id.wy_adapter_flf_4, "预约直播")
                }
            }
            "2" -> {
                //正在直播中。
                holder.setText(R.id.wy_adapter_flf_6, "正在直播中")
                //图标。
                holder.setBackgroundResource(R.id.wy_adapter_flf_5, R.drawable.wy_live_bg_2)
                //状态。
                holder.setBackgroundResource(
                    R.id.wy_adapter_flf_4,
                    R.drawable.wy_shape_gd_e70000_ff6161_0_b
                )
                holder.setText(R.id.wy_adapter_flf_4, "进入直播")
            }
            "3" -> {
                //隐藏时间。
                holder.setGone(R.id.wy_adapter_flf_2, true)
                holder.setGone(R.id.wy_adapter_flf_3, true)
                //显示统计。
                holder.setGone(R.id.wy_adapter_flf_7, false)
                holder.setGone(R.id.wy_adapter_flf_8, false)
                holder.setGone(R.id.wy_adapter_flf_9, false)
                holder.setGone(R.id.wy_adapter_flf_10, false)
                holder.setText(R.id.wy_adapter_flf_6, "直播已结束")
                // num fills the first count and comment fills the second, both through
                // FormatUtils.formatNumber.
                holder.setText(R.id.wy_adapter_flf_8, FormatUtils.formatNumber(item.num))
                holder.setText(R.id.wy_adapter_flf_10, FormatUtils.formatNumber(item.comment))
                //图标。
                holder.setBackgroundResource(R.id.wy_adapter_flf_5, R.drawable.wy_live_bg_3)
                //状态。
                holder.setBackgroundResource(
                    R.id.wy_adapter_flf_4,
                    R.drawable.wy_shape_gd_f35d00_ff9144_0_b
                )
                holder.setText(R.id.wy_adapter_flf_4, "回看直播")
            }
        }
    }
}
