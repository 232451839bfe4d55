/*
 * Binds one row per auction the user has put up for sale, filling the title, time, cover image,
 * status text and price from a MySendAuctionBean. convert first hides every optional view and
 * resets the default colours, then a when over the string status code picks the status label,
 * price caption, price field and colours. Some statuses also build a list of button labels, which
 * manageBtn places into at most two button slots and setBtnView styles. The constructor can attach
 * the adapter to a list itself, and LoadMoreModule gives it load-more paging.
 */
package com.pelsalix.rouge.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.MySendAuctionBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

/**
 * The layout for each row is wy_adapter_my_send_auction_fragment; the type passed in is stored but
 * nothing in this class reads it.
 */
class MySendAuctionFragmentAdapter(recyclerView: RecyclerView?, val type: Int) : BaseQuickAdapter<MySendAuctionBean, BaseViewHolder>(R.layout.wy_adapter_my_send_auction_fragment), LoadMoreModule {
    init {
        // With a null RecyclerView the caller has to set a layout manager and attach this adapter
        // itself; otherwise a vertical LinearLayoutManager is created from the list's own context.
        if (recyclerView != null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = this
        }
    }

    /**
     * Only the first two labels are used: index 0 fills btn_1 and shows its padding view, index 1
     * fills btn2, and any later entries are skipped. For example, status "7" passes two labels, so
     * btn_1 gets the first and btn2 the second. An empty list leaves the divider and both buttons
     * hidden.
     */
    private fun manageBtn(list: MutableList<String>, holder: BaseViewHolder, item: MySendAuctionBean) {
        if (list.isNotEmpty()) {
            // The cover line is shown only when at least one button will be shown.
            holder.setGone(R.id.wy_adapter_msaf_cover_line, false)
            for (i in 0 until list.size) {
                when (i) {
                    0 -> {
                        holder.setGone(R.id.wy_adapter_msaf_btn1_padding, false)
                        setBtnView(holder, R.id.wy_adapter_msaf_btn_1, list[i])
                    }
                    1 -> {
                        // The slot is hidden here, but setBtnView makes it visible again straight
                        // after, so btn2 ends up shown.
                        holder.setGone(R.id.wy_adapter_msaf_btn2, true)
                        setBtnView(holder, R.id.wy_adapter_msaf_btn2, list[i])
                    }
                }
            }
        }
    }

    /**
     * Makes the given button visible and sets its label. The label text alone picks the look: the
     * ship-now label gets the orange text and border, and the other three known labels get the
     * grey one. Any other label keeps whatever colour and background the view already had.
     */
    private fun setBtnView(holder: BaseViewHolder, viewId: Int, btnStr: String) {
        holder.setGone(viewId, false)
        holder.setText(viewId, btnStr)
        when (btnStr) {
            "立即发货" -> {
                holder.setTextColor(viewId, Utils.parseColor("#ff9127"))
                holder.setBackgroundResource(viewId, R.drawable.wy_shape_bg_ffffff_sr_cr_b_ff9127_l1)
            }
            "修改发货", "放弃上拍", "重新提交" -> {
                holder.setTextColor(viewId, Utils.parseColor("#666666"))
                holder.setBackgroundResource(viewId, R.drawable.wy_shape_bg_ffffff_sr_cr_b_666666_l1)
            }
        }
    }

    /**
     * Rows are recycled, so every view that some status changes has to be reset here first.
     * Otherwise a row reused from a cancelled or rejected item would keep its grey text, dimmed
     * cover, error view or buttons.
     */
    override fun convert(holder: BaseViewHolder, item: MySendAuctionBean?) {
        // These five views are hidden before the null check, so a null item leaves a row with no
        // hint and no buttons.
        holder.setGone(R.id.wy_adapter_msaf_hint, true)
        holder.setGone(R.id.wy_adapter_msaf_btn_1, true)
        holder.setGone(R.id.wy_adapter_msaf_cover_line, true)
        holder.setGone(R.id.wy_adapter_msaf_btn1_padding, true)
        holder.setGone(R.id.wy_adapter_msaf_btn2, true)
        if (item == null) return
        // The default title and time colours are restored because statuses "5" and "10" grey them
        // out.
        holder.setTextColor(R.id.wy_adapter_msaf_title, Utils.parseColor("#333333"))
        holder.setTextColor(R.id.wy_adapter_msaf_time, Utils.parseColor("#666666"))
        holder.setGone(R.id.wy_adapter_msaf_label, true)
        holder.setGone(R.id.wy_adapter_msaf_error, true)
        holder.setText(R.id.wy_adapter_msaf_time, item.created_time_str)
        PictureUtil.loadImageRound(context, holder.getView<ImageView>(R.id.wy_adapter_msaf_cover), Utils.getV3ImgPath(item.product_img), R.drawable.wy_default_grey_1)
        // Status "5" dims the cover to 0.6, so full opacity is restored for every other status.
        holder.getView<View>(R.id.wy_adapter_msaf_cover).alpha = 1.0f
        holder.setText(R.id.wy_adapter_msaf_title, item.title)
        // Statuses "1", "2", "3", "4" and "9" show final_auction_price, and "5" through "8" and
        // "10" show the starting price field price. A status outside "1" to "10" sets no status or
        // price text at all, so the row keeps whatever the recycled holder last showed there.
        when (item.status) {
            "1" -> {//已拍出
                holder.setText(R.id.wy_adapter_msaf_status, "已拍出")
                holder.setTextColor(R.id.wy_adapter_msaf_status, Utils.parseColor("#333333"))
                holder.setText(R.id.wy_adapter_msaf_money_title, "成交价")
                holder.setTextColor(R.id.wy_adapter_msaf_money_title, Utils.parseColor("#666666"))
                holder.setTextColor(R.id.wy_adapter_msaf_money_symbol, Utils.parseColor("#333333"))
                holder.setTextColor(R.id.wy_adapter_msaf_money, Utils.parseColor("#333333"))
                holder.setText(R.id.wy_adapter_msaf_money, FormatUtil.formatMaxTwoDouble(item.final_auction_price))
            }
            "2" -> {//待发货
                holder.setText(R.id.wy_adapter_msaf_status, "待发货")
                holder.setTextColor(R.id.wy_adapter_msaf_status, Utils.parseColor("#e80404"))
                holder.setText(R.id.wy_adapter_msaf_money_title, "成交价")
                holder.setTextColor(R.id.wy_adapter_msaf_money_title, Utils.parseColor("#666666"))
                holder.setTextColor(R.id.wy_adapter_msaf_money_symbol, Utils.parseColor("#333333"))
                holder.setTextColor(R.id.wy_adapter_msaf_money, Utils.parseColor("#333333"))
                holder.setText(R.id.wy_adapter_msaf_money, FormatUtil.formatMaxTwoDouble(item.final_auction_price))
                // Only these statuses build a button list: "2" gives one button, "6" one, and "7"
                // and "10" two each.
                val strList = mutableListOf<String>()
                when {
                    // With no express number, only the ship-now button is offered. Once a number
                    // exists, the pickup time hint and a modify-shipment button are shown instead.
                    item.express_number.isNullOrEmpty() -> {
                        strList.add("立即发货")
                    }
                    else -> {//(若【物流单号】为空就不显示预约）
                        holder.setGone(R.id.wy_adapter_msaf_hint, false)
                        // The trailing space separates the date from the range. The range text
                        // starts at offset hintStr.length: if hintStr is 12 characters long, the
                        // highlighted span starts at index 12 and runs to the end of the string.
                        val hintStr = "预约时间：${item.pickup_date} "
                        val rangStr = "${item.pickup_range}"
                        ViewUtil.setTextColorSpan(holder.getView(R.id.wy_adapter_msaf_hint), hintStr + rangStr, arrayOf(rangStr), arrayOf(hintStr.length), "#e80404")
                        strList.add("修改发货")
                    }
                }
                manageBtn(strList, holder, item)
            }
            "3" -> {//已发货
                holder.setText(R.id.wy_adapter_msaf_status, "已发货")
                holder.setTextColor(R.id.wy_adapter_msaf_status, Utils.parseColor("#333333"))
                holder.setText(R.id.wy_adapter_msaf_money_title, "成交价")
                holder.setTextColor(R.id.wy_adapter_msaf_money_title, Utils.parseColor("#666666"))
                holder.setTextColor(R.id.wy_adapter_msaf_money_symbol, Utils.parseColor("#333333"))
                holder.setTextColor(R.id.wy_adapter_msaf_money, Utils.parseColor("#333333"))
                holder.setText(R.id.wy_adapter_msaf_money, FormatUtil.formatMaxTwoDouble(item.final_auction_price))
            }
            "4" -> {//已完成
                holder.setText(R.id.wy_adapter_msaf_status, "已完成")
                holder.setTextColor(R.id.wy_adapter_msaf_status, Utils.parseColor("#333333"))
                holder.setText(R.id.wy_adapter_msaf_money_title, "成交价")
                holder.setTextColor(R.id.wy_adapter_msaf_money_title, Utils.parseColor("#666666"))
                holder.setTextColor(R.id.wy_adapter_msaf_money_symbol, Utils.parseColor("#333333"))
                holder.setTextColor(R.id.wy_adapter_msaf_money, Utils.parseColor("#333333"))
                holder.setText(R.id.wy_adapter_msaf_money, FormatUtil.formatMaxTwoDouble(item.final_auction_price))
            }
            "5" -> {//已取消
                // The cancelled state greys the title, time, status and price and dims the cover,
                // and it shows the starting price rather than a deal price.
                holder.setTextColor(R.id.wy_adapter_msaf_title, Utils.parseColor("#d8d8d8"))
                holder.setTextColor(R.id.wy_adapter_msaf_time, Utils.parseColor("#d8d8d8"))
                holder.getView<View>(R.id.wy_adapter_msaf_cover).alpha = 0.6f
                holder.setText(R.id.wy_adapter_msaf_status, "已取消")
                holder.setTextColor(R.id.wy_adapter_msaf_status, Utils.parseColor("#d8d8d8"))
                holder.setText(R.id.wy_adapter_msaf_money_title, "起拍价")
                holder.setTextColor(R.id.wy_adapter_msaf_money_title, Utils.parseColor("#d8d8d8"))
                holder.setTextColor(R.id.wy_adapter_msaf_money_symbol, Utils.parseColor("#d8d8d8"))
                holder.setTextColor(R.id.wy_adapter_msaf_money, Utils.parseColor("#d8d8d8"))
                holder.setText(R.id.wy_adapter_msaf_money, FormatUtil.formatMaxTwoDouble(item.price))
            }
            "6" -> {//待审核
                holder.setText(R.id.wy_adapter_msaf_status, "待审核")
                holder.setTextColor(R.id.wy_adapter_msaf_status, Utils.parseColor("#e80404"))
                holder.setText(R.id.wy_adapter_msaf_money_title, "起拍价")
                holder.setTextColor(R.id.wy_adapter_msaf_money_title, Utils.parseColor("#666666"))
                holder.setTextColor(R.id.wy_adapter_msaf_money_symbol, Utils.parseColor("#333333"))
                holder.setTextColor(R.id.wy_adapter_msaf_money, Utils.parseColor("#333333"))
                holder.setText(R.id.wy_adapter_msaf_money, FormatUtil.formatMaxTwoDouble(item.price))
                val strList = mutableListOf<String>()
                strList.add("放弃上拍")
                manageBtn(strList, holder, item)
            }
            "7" -> {//已驳回
                // Of all the statuses, only the rejected one shows the error view.
                holder.setGone(R.id.wy_adapter_msaf_error, false)
                holder.setText(R.id.wy_adapter_msaf_status, "已驳回")
                holder.setTextColor(R.id.wy_adapter_msaf_status, Utils.parseColor("#333333"))
                holder.setText(R.id.wy_adapter_msaf_money_title, "起拍价")
                holder.setTextColor(R.id.wy_adapter_msaf_money_title, Utils.parseColor("#666666"))
                holder.setTextColor(R.id.wy_adapter_msaf_money_symbol, Utils.parseColor("#333333"))
                holder.setTextColor(R.id.wy_adapter_msaf_money, Utils.parseColor("#333333"))
                holder.setText(R.id.wy_adapter_msaf_money, FormatUtil.formatMaxTwoDouble(item.price))
                val strList = mutableListOf<String>()
                strList.add("放弃上拍")
                strList.add("重新提交")
                manageBtn(strList, holder, item)
            }
            "8" -> {//待开拍
                holder.setText(R.id.wy_adapter_msaf_status, "待开拍")
                holder.setTextColor(R.id.wy_adapter_msaf_status, Utils.parseColor("#ff9127"))
                // The label view is shown only for "8" and "9". It carries the start time here and
                // the closing time for status "9".
                holder.setGone(R.id.wy_adapter_msaf_label, false)
                holder.setText(R.id.wy_adapter_msaf_label, "${item.sell_time_str} 开始")
                holder.setText(R.id.wy_adapter_msaf_money_title, "起拍价")
                holder.setTextColor(R.id.wy_adapter_msaf_money_title, Utils.parseColor("#666666"))
                holder.setTextColor(R.id.wy_adapter_msaf_money_symbol, Utils.parseColor("#333333"))
                holder.setTextColor(R.id.wy_adapter_msaf_money, Utils.parseColor("#333333"))
                holder.setText(R.id.wy_adapter_msaf_money, FormatUtil.formatMaxTwoDouble(item.price))
            }
            "9" -> {//竞拍中
                holder.setText(R.id.wy_adapter_msaf_status, "竞拍中")
                holder.setTextColor(R.id.wy_adapter_msaf_status, Utils.parseColor("#e80404"))
                holder.setGone(R.id.wy_adapter_msaf_label, false)
                holder.setText(R.id.wy_adapter_msaf_label, "${item.closing_auction_time_str} 结束")
                // While bidding is live, the caption, currency symbol and price all take the
                // status colour, and the price shows final_auction_price as the current bid.
                holder.setText(R.id.wy_adapter_msaf_money_title, "当前价")
                holder.setTextColor(R.id.wy_adapter_msaf_money_title, Utils.parseColor("#e80404"))
                holder.setTextColor(R.id.wy_adapter_msaf_money_symbol, Utils.parseColor("#e80404"))
                holder.setTextColor(R.id.wy_adapter_msaf_money, Utils.parseColor("#e80404"))
                holder.setText(R.id.wy_adapter_msaf_money, FormatUtil.formatMaxTwoDouble(item.final_auction_price))
            }
            "10" -> {//已流拍
                // Unsold items grey the title, time and price like cancelled ones, but they keep
                // the cover at full opacity and the status text dark. They offer the same two
                // buttons as a rejected item.
                holder.setTextColor(R.id.wy_adapter_msaf_title, Utils.parseColor("#d8d8d8"))
                holder.setTextColor(R.id.wy_adapter_msaf_time, Utils.parseColor("#d8d8d8"))
                holder.setText(R.id.wy_adapter_msaf_status, "已流拍")
                holder.setTextColor(R.id.wy_adapter_msaf_status, Utils.parseColor("#333333"))
                holder.setText(R.id.wy_adapter_msaf_money_title, "起拍价")
                holder.setTextColor(R.id.wy_adapter_msaf_money_title, Utils.parseColor("#d8d8d8"))
                holder.setTextColor(R.id.wy_adapter_msaf_money_symbol, Utils.parseColor("#d8d8d8"))
                holder.setTextColor(R.id.wy_adapter_msaf_money, Utils.parseColor("#d8d8d8"))
                holder.setText(R.id.wy_adapter_msaf_money, FormatUtil.formatMaxTwoDouble(item.price))
                val strList = mutableListOf<String>()
                strList.add("放弃上拍")
                strList.add("重新提交")
                manageBtn(strList, holder, item)
            }
        }
    }
}
