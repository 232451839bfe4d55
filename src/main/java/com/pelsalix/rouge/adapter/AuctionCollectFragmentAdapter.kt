/*
 * Binds each favourited auction item into a row of R.layout.wy_adapter_acf, with load-more support
 * from LoadMoreModule. The caller sets isEdit to switch every row between the normal layout and a
 * selection layout, and each item's wyIsSelect sets its check mark. Each item's wyCount and
 * wyIndex decide whether the row is a lone card or the top, middle or bottom of a grouped white
 * card. convert then fills the image, title, price and like icon. The onsale_status branch runs
 * last, so its colours and icons override the ones set earlier for the time text and like icon.
 */
package com.pelsalix.rouge.adapter

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.AuctionCollectItemBean
import app.util.FormatUtils
import app.util.ImageLoader
import app.util.Utils

/**
 * 拍卖 收藏 适配器
 */
class AuctionCollectFragmentAdapter : BaseQuickAdapter<AuctionCollectItemBean, BaseViewHolder>(R.layout.wy_adapter_acf),
    LoadMoreModule {

    // 选择模式
    var isEdit = false

    override fun convert(holder: BaseViewHolder, item: AuctionCollectItemBean) {
        item ?: return

        // view 间距
        val px16 = Utils.dp2px(16f)
        val px48 = Utils.dp2px(48f)
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        // A new LayoutParams is built on every bind, so margins from a previously bound item never
        // carry over. In edit mode the start margin grows from 16dp to 48dp, leaving room for the
        // now visible check view wy_adapter_acf_0. The end margin becomes -16dp instead of 16dp.
        if (isEdit) {
            // 编辑模式
            holder.getView<View>(R.id.wy_adapter_acf_0).visibility = View.VISIBLE
            params.topMargin = Utils.dp2px(10f)
            params.marginStart = px48
            params.marginEnd = -px16
        } else {
            holder.getView<View>(R.id.wy_adapter_acf_0).visibility = View.GONE
            params.topMargin = Utils.dp2px(10f)
            params.marginStart = px16
            params.marginEnd = px16
        }
        holder.getView<View>(R.id.wy_adapter_acf_1).layoutParams = params
        // The check background is set even outside edit mode, where the view is hidden, so it is
        // already correct when isEdit turns on.
        if (item.wyIsSelect) {
            holder.setBackgroundResource(R.id.wy_adapter_acf_0, R.drawable.wy_checked)
        } else {
            holder.setBackgroundResource(R.id.wy_adapter_acf_0, R.drawable.wy_unchecked)
        }

        // 背景及时间
        val pxTop = Utils.dp2px(10f)
        // Recycled holders may still carry padding and visibility from another item, so these are
        // reset before the grouping rules below turn parts back on.
        holder.itemView.setPadding(0, 0, 0, 0)
        holder.setGone(R.id.wy_adapter_acf_13, true)
        holder.setGone(R.id.wy_adapter_acf_2, true)
        // wyCount is the size of the item's group and wyIndex its place in it. For a group of 3,
        // index 0 gets the top-rounded background, 10dp top padding, the divider wy_adapter_acf_13
        // and the time header. Index 1 gets plain white and the divider. Index 2 gets the
        // bottom-rounded background with both hidden. A lone item gets the fully rounded shape,
        // the padding and the time, but no divider.
        if (item.wyCount > 1) {
            if (item.wyIndex == 0) {
                holder.setBackgroundResource(R.id.wy_adapter_acf_1, R.drawable.wy_shape_bg_ffffff_sr_ctltr_c)
                holder.itemView.setPadding(0, pxTop, 0, 0)
                holder.setGone(R.id.wy_adapter_acf_13, false)
                holder.setGone(R.id.wy_adapter_acf_2, false)
            } else if (item.wyIndex == item.wyCount - 1) {
                holder.setBackgroundResource(R.id.wy_adapter_acf_1, R.drawable.wy_shape_bg_ffffff_sr_cblbr_c)
            } else {
                holder.setBackgroundColor(R.id.wy_adapter_acf_1, Utils.parseColor("#ffffff"))
                holder.setGone(R.id.wy_adapter_acf_13, false)
            }
        } else {
            holder.setBackgroundResource(R.id.wy_adapter_acf_1, R.drawable.wy_shape_bg_ffffff_sr_cr_c)
            holder.itemView.setPadding(0, pxTop, 0, 0)
            holder.setGone(R.id.wy_adapter_acf_2, false)
        }

        // 时间 文案
        holder.setText(R.id.wy_adapter_acf_2, item.wyTime)
        holder.setTextColor(R.id.wy_adapter_acf_2, Utils.parseColor("#666666"))

        // 图片
        val imgPath = when(val imgList = item.product_img) {
            null -> ""
            else -> {
                if (imgList.isEmpty()) "" else Utils.prefixBaseUrl(imgList.elementAt(0))
            }
        }
        ImageLoader.loadRoundedImage(
            context,
            holder.getView(R.id.wy_adapter_acf_5),
            imgPath,
            R.drawable.wy_default_grey_1
        )

        // 标题
        holder.setText(R.id.wy_adapter_acf_6, item.title)

        // 价钱
        if (item.final_auction_price == "0.00") {
            holder.setText(R.id.wy_adapter_acf_10, FormatUtils.formatDecimal(item.price))
        } else {
            holder.setText(R.id.wy_adapter_acf_10, FormatUtils.formatDecimal(item.final_auction_price))
        }
        // A liked item gets wy_love_5 here, but ended auctions replace it with wy_love_7 further
        // down.
        if (item.like_status == "1") {
            holder.setBackgroundResource(R.id.wy_adapter_acf_11, R.drawable.wy_love_5)
        } else {
            holder.setBackgroundResource(R.id.wy_adapter_acf_11, R.drawable.wy_love_6)
        }

        // 拍卖 状态
        when(item.onsale_status) {
            "2" -> { // 拍卖中
                holder.setTextColor(R.id.wy_adapter_acf_6, Utils.parseColor("#333333"))
                holder.setText(R.id.wy_adapter_acf_4, "竞拍中")
                holder.setTextColor(R.id.wy_adapter_acf_4, Utils.parseColor("#ffffff"))
                holder.setBackgroundResource(R.id.wy_adapter_acf_3, R.drawable.wy_auction_status_bg)
                holder.setText(R.id.wy_adapter_acf_8, "当前价")
                holder.setTextColor(R.id.wy_adapter_acf_9, Utils.parseColor("#E80404"))
                holder.setTextColor(R.id.wy_adapter_acf_8, Utils.parseColor("#E80404"))
                holder.setTextColor(R.id.wy_adapter_acf_10, Utils.parseColor("#E80404"))
                holder.setText(R.id.wy_adapter_acf_7, item.closing_auction_time_text + " 结束")
                holder.setTextColor(R.id.wy_adapter_acf_7, Utils.parseColor("#FF9127"))
                holder.setBackgroundResource(R.id.wy_adapter_acf_7, R.drawable.wy_shape_bg_ffecd3_sr_cr_l_ffe3b7_l1)
            }
            "3", "4", "5" -> { // 拍卖结束
                holder.setTextColor(R.id.wy_adapter_acf_2, Utils.parseColor("#D8D8D8"))
                if (item.like_status == "1") {
                    holder.setBackgroundResource(R.id.wy_adapter_acf_11, R.drawable.wy_love_7)
                }
                holder.setTextColor(R.id.wy_adapter_acf_6, Utils.parseColor("#D8D8D8"))
                holder.setText(R.id.wy_adapter_acf_4, "已结束")
                holder.setTextColor(R.id.wy_adapter_acf_4, Utils.parseColor("#666666"))
                holder.setBackgroundResource(R.id.wy_adapter_acf_3, R.drawable.wy_auction_status_bg3)
                // Only status "4" is captioned as the deal price; "3" and "5" show the
                // starting-price caption, while the number still comes from the price logic above.
                if (item.onsale_status == "4") {
                    holder.setText(R.id.wy_adapter_acf_8, "成交价")
                } else {
                    holder.setText(R.id.wy_adapter_acf_8, "起拍价")
                }
                holder.setTextColor(R.id.wy_adapter_acf_9, Utils.parseColor("#D8D8D8"))
                holder.setTextColor(R.id.wy_adapter_acf_8, Utils.parseColor("#D8D8D8"))
                holder.setTextColor(R.id.wy_adapter_acf_10, Utils.parseColor("#D8D8D8"))
                holder.setText(R.id.wy_adapter_acf_7, "已结束")
                holder.setTextColor(R.id.wy_adapter_acf_7, Utils.parseColor("#999999"))
                holder.setBackgroundResource(R.id.wy_adapter_acf_7, R.drawable.wy_shape_bg_f7f7f7_sr_cr_l)
            }
            else -> { // 待开始
                holder.setTextColor(R.id.wy_adapter_acf_6, Utils.parseColor("#333333"))
                holder.setText(R.id.wy_adapter_acf_4, "待开始")
                holder.setTextColor(R.id.wy_adapter_acf_4, Utils.parseColor("#ffffff"))
                holder.setBackgroundResource(R.id.wy_adapter_acf_3, R.drawable.wy_auction_status_bg4)
                holder.setText(R.id.wy_adapter_acf_8, "起拍价")
                holder.setTextColor(R.id.wy_adapter_acf_9, Utils.parseColor("#333333"))
                holder.setTextColor(R.id.wy_adapter_acf_8, Utils.parseColor("#666666"))
                holder.setTextColor(R.id.wy_adapter_acf_10, Utils.parseColor("#333333"))
                holder.setText(R.id.wy_adapter_acf_7, item.sell_time_text + " 开始")
                holder.setTextColor(R.id.wy_adapter_acf_7, Utils.parseColor("#FF9127"))
                holder.setBackgroundResource(R.id.wy_adapter_acf_7, R.drawable.wy_shape_bg_ffecd3_sr_cr_l_ffe3b7_l1)
            }
        }
    }

}
