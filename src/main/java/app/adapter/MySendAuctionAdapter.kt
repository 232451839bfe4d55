/*
 * Renders MySendAuctionBean rows and, when given a RecyclerView, attaches itself to it with a
 * vertical layout. On each bind, convert first hides every optional view and restores the default
 * colours and cover opacity, because holders are reused and some status branches change them. It
 * then branches on the string status code to set the status label, price title, price and colours.
 * For statuses that need actions, it builds a list of button captions for setButtons, which shows
 * the divider and places up to two captions through bindButton. bindButton picks each button's
 * style from the caption text, so captions and styles must stay in step.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.MySendAuctionBean
import app.util.FormatUtils
import app.util.Utils
import app.util.ViewHelper
import app.util.ImageUtils

/**
 * Implementing LoadMoreModule turns on the library's load-more support for this adapter.
 */
class MySendAuctionAdapter(mRv: RecyclerView?, layoutResId: Int) :
    BaseQuickAdapter<MySendAuctionBean?, BaseViewHolder>(R.layout.wy_adapter_my_send_auction_fragment),
    LoadMoreModule {

    /**
     * When mRv is null neither step runs, and the layout manager is set before the adapter is
     * assigned.
     */
    init {
        mRv?.layoutManager = LinearLayoutManager(mRv.context)
        mRv?.adapter = this
    }

    override fun convert(helper: BaseViewHolder, item: MySendAuctionBean?) {
        // These views are reset to hidden on every bind because a reused holder may still show the
        // hint, buttons or divider from a row with another status. Only status 2 turns the hint
        // back on, and only statuses 2, 6, 7 and 10 turn buttons back on.
        helper.setGone(R.id.wy_adapter_msaf_hint,true)
        helper.setGone(R.id.wy_adapter_msaf_btn_1,true)
        helper.setGone(R.id.wy_adapter_msaf_cover_line,true)
        helper.setGone(R.id.wy_adapter_msaf_btn1_padding,true)
        helper.setGone(R.id.wy_adapter_msaf_btn2,true)

        // A null item stops after the reset, so nothing else in the row is rebound.
        item ?: return
        // Statuses 5 and 10 grey out the time and title, so the default colours are restored
        // before branching.
        helper.setTextColor(R.id.wy_adapter_msaf_time, Utils.parseColorOr("#666666"))
        helper.setTextColor(R.id.wy_adapter_msaf_title, Utils.parseColorOr("#333333"))

        // Only statuses 8 and 9 reveal the label again, and only status 7 reveals the error view.
        helper.setGone(R.id.wy_adapter_msaf_label, true)
        helper.setGone(R.id.wy_adapter_msaf_error, true)

        helper.setText(R.id.wy_adapter_msaf_time, item.created_time_str)
        ImageUtils.loadImage(
            context,
            helper.getView(R.id.wy_adapter_msaf_cover),
            Utils.prefixBaseUrl(item.product_img),
            R.drawable.wy_default_grey_1
        )

        // Status 5 dims the cover to 0.6, so full opacity is restored here for every other status.
        helper.getView<View>(R.id.wy_adapter_msaf_cover).alpha = 1f

        helper.setText(R.id.wy_adapter_msaf_title, item.title)
        // Statuses 1 to 4 and 9 show final_auction_price, while statuses 5 to 8 and 10 show price.
        // A code outside 1 to 10 sets no status or price text at all.
        when (item.status) {
            // 1:已拍出
            "1" -> {
                helper.setText(R.id.wy_adapter_msaf_status, "已拍出")
                helper.setTextColor(R.id.wy_adapter_msaf_status, Utils.parseColorOr("#333333"))

                helper.setText(R.id.wy_adapter_msaf_money_title, "成交价")
                helper.setTextColor(R.id.wy_adapter_msaf_money_title, Utils.parseColorOr("#666666"))
                helper.setTextColor(R.id.wy_adapter_msaf_money_symbol, Utils.parseColorOr("#333333"))
                helper.setTextColor(R.id.wy_adapter_msaf_money, Utils.parseColorOr("#333333"))
                helper.setText(R.id.wy_adapter_msaf_money, FormatUtils.formatPrice(item.final_auction_price))

            }// 2:待发货
            "2" -> {
                helper.setText(R.id.wy_adapter_msaf_status, "待发货")
                helper.setTextColor(R.id.wy_adapter_msaf_status, Utils.parseColorOr("#E80404"))

                helper.setText(R.id.wy_adapter_msaf_money_title, "成交价")
                helper.setTextColor(R.id.wy_adapter_msaf_money_title, Utils.parseColorOr("#666666"))
                helper.setTextColor(R.id.wy_adapter_msaf_money_symbol, Utils.parseColorOr("#333333"))
                helper.setTextColor(R.id.wy_adapter_msaf_money, Utils.parseColorOr("#333333"))
                helper.setText(R.id.wy_adapter_msaf_money, FormatUtils.formatPrice(item.final_auction_price))

                val express_number = item.express_number
                // A null or empty express_number gives the single caption 立即发货. Any non-empty
                // value gives 修改发货 and also shows the pickup hint.
                val express_status =
                    express_number?.isNotEmpty() ?: false
                var buttons: MutableList<String> = mutableListOf()
                if (express_status) {
                    // bindButton styles buttons by matching these literal captions, so a caption
                    // changed here must also be changed there.
                    buttons.add("修改发货")
                    helper.setGone(R.id.wy_adapter_msaf_hint, false)
                    val prefix = "预约时间："
                    val dateStr = item.pickup_date + " "
                    val timeStr = item.pickup_range.toString()
                    val palStr = prefix + dateStr + timeStr
                    // Highlight the time range that follows the date
                    ViewHelper.setHighlightText(
                        helper.getView(R.id.wy_adapter_msaf_hint),
                        palStr,
                        arrayOf(timeStr),
                        arrayOf(prefix.length + dateStr.length),
                        "#E80404"
                    )
                } else {
                    buttons.add("立即发货")
                }
                setButtons(buttons, helper, item)

            }
            // 3:已发货
            "3" -> {
                helper.setText(R.id.wy_adapter_msaf_status, "已发货")
                helper.setTextColor(R.id.wy_adapter_msaf_status, Utils.parseColorOr("#333333"))

                helper.setText(R.id.wy_adapter_msaf_money_title, "成交价")
                helper.setTextColor(R.id.wy_adapter_msaf_money_title, Utils.parseColorOr("#666666"))
                helper.setTextColor(R.id.wy_adapter_msaf_money_symbol, Utils.parseColorOr("#333333"))
                helper.setTextColor(R.id.wy_adapter_msaf_money, Utils.parseColorOr("#333333"))
                helper.setText(R.id.wy_adapter_msaf_money, FormatUtils.formatPrice(item.final_auction_price))
            }
            // 4:已完成
            "4" -> {
                helper.setText(R.id.wy_adapter_msaf_status, "已完成")
                helper.setTextColor(R.id.wy_adapter_msaf_status, Utils.parseColorOr("#333333"))

                helper.setText(R.id.wy_adapter_msaf_money_title, "成交价")
                helper.setTextColor(R.id.wy_adapter_msaf_money_title, Utils.parseColorOr("#666666"))
                helper.setTextColor(R.id.wy_adapter_msaf_money_symbol, Utils.parseColorOr("#333333"))
                helper.setTextColor(R.id.wy_adapter_msaf_money, Utils.parseColorOr("#333333"))
                helper.setText(R.id.wy_adapter_msaf_money, FormatUtils.formatPrice(item.final_auction_price))
            }
            // 5:已取消
            "5" -> {
                // Cancelled rows grey the time, title, status and price texts and dim the cover.
                // The resets at the top of convert undo this when the holder is reused.
                helper.setTextColor(R.id.wy_adapter_msaf_time, Utils.parseColorOr("#D8D8D8"))
                helper.setTextColor(R.id.wy_adapter_msaf_title, Utils.parseColorOr("#D8D8D8"))

                helper.getView<View>(R.id.wy_adapter_msaf_cover).alpha = 0.6f
                helper.setText(R.id.wy_adapter_msaf_status, "已取消")
                helper.setTextColor(R.id.wy_adapter_msaf_status, Utils.parseColorOr("#D8D8D8"))

                helper.setText(R.id.wy_adapter_msaf_money_title, "起拍价")
                helper.setTextColor(R.id.wy_adapter_msaf_money_title, Utils.parseColorOr("#D8D8D8"))
                helper.setTextColor(R.id.wy_adapter_msaf_money_symbol, Utils.parseColorOr("#D8D8D8"))
                helper.setTextColor(R.id.wy_adapter_msaf_money, Utils.parseColorOr("#D8D8D8"))
                helper.setText(R.id.wy_adapter_msaf_money, FormatUtils.formatPrice(item.price))
            }
            // 6:待审核
            "6" -> {
                helper.setText(R.id.wy_adapter_msaf_status, "待审核")
                helper.setTextColor(R.id.wy_adapter_msaf_status, Utils.parseColorOr("#E80404"))

                helper.setText(R.id.wy_adapter_msaf_money_title, "起拍价")
                helper.setTextColor(R.id.wy_adapter_msaf_money_title, Utils.parseColorOr("#666666"))
                helper.setTextColor(R.id.wy_adapter_msaf_money_symbol, Utils.parseColorOr("#333333"))
                helper.setTextColor(R.id.wy_adapter_msaf_money, Utils.parseColorOr("#333333"))
                helper.setText(R.id.wy_adapter_msaf_money, FormatUtils.formatPrice(item.price))

                val buttons: MutableList<String> = mutableListOf()
                buttons.add("放弃上拍")
                setButtons(buttons, helper, item)
            }


            // 7:已驳回
            "7" -> {
                // Only rejected rows reveal the error view that convert hid at the top.
                helper.setGone(R.id.wy_adapter_msaf_error,false)
                helper.setText(R.id.wy_adapter_msaf_status, "已驳回")
                helper.setTextColor(R.id.wy_adapter_msaf_status, Utils.parseColorOr("#333333"))

                helper.setText(R.id.wy_adapter_msaf_money_title, "起拍价")
                helper.setTextColor(R.id.wy_adapter_msaf_money_title, Utils.parseColorOr("#666666"))
                helper.setTextColor(R.id.wy_adapter_msaf_money_symbol, Utils.parseColorOr("#333333"))
                helper.setTextColor(R.id.wy_adapter_msaf_money, Utils.parseColorOr("#333333"))
                helper.setText(R.id.wy_adapter_msaf_money, FormatUtils.formatPrice(item.price))
                // Order matters here: setButtons puts 放弃上拍 on btn_1 and 重新提交 on btn2. Status 10
                // uses the same pair.
                val buttons: MutableList<String> = mutableListOf()
                buttons.add("放弃上拍")
                buttons.add("重新提交")
                setButtons(buttons, helper, item)
            }
            // 8:待开拍
            "8" -> {
                helper.setText(R.id.wy_adapter_msaf_status, "待开拍")
                helper.setTextColor(R.id.wy_adapter_msaf_status, Utils.parseColorOr("#FF9127"))

                helper.setGone(R.id.wy_adapter_msaf_label, false)
                // The label shows the sell time followed by the start marker. Status 9 uses the
                // closing time with the end marker instead.
                helper.setText(R.id.wy_adapter_msaf_label, "${item.sell_time_str} 开始")
                helper.setText(R.id.wy_adapter_msaf_money_title, "起拍价")
                helper.setTextColor(R.id.wy_adapter_msaf_money_title, Utils.parseColorOr("#666666"))
                helper.setTextColor(R.id.wy_adapter_msaf_money_symbol, Utils.parseColorOr("#333333"))
                helper.setTextColor(R.id.wy_adapter_msaf_money, Utils.parseColorOr("#333333"))
                helper.setText(R.id.wy_adapter_msaf_money, FormatUtils.formatPrice(item.price))

            }
            // 9:竞拍中
            "9" -> {
                helper.setText(R.id.wy_adapter_msaf_status, "竞拍中")
                helper.setTextColor(R.id.wy_adapter_msaf_status, Utils.parseColorOr("#E80404"))

                helper.setGone(R.id.wy_adapter_msaf_label, false)
                helper.setText(R.id.wy_adapter_msaf_label, "${item.closing_auction_time_str} 结束")
                // Status 9 is the only one that shows the current price title. It colours the
                // title, symbol and price with the same colour as its status text.
                helper.setText(R.id.wy_adapter_msaf_money_title, "当前价")
                helper.setTextColor(R.id.wy_adapter_msaf_money_title, Utils.parseColorOr("#E80404"))
                helper.setTextColor(R.id.wy_adapter_msaf_money_symbol, Utils.parseColorOr("#E80404"))
                helper.setTextColor(R.id.wy_adapter_msaf_money, Utils.parseColorOr("#E80404"))
                helper.setText(R.id.wy_adapter_msaf_money, FormatUtils.formatPrice(item.final_auction_price))
            }
            // 10:已流拍
            "10" -> {
                // Unlike status 5, this branch greys the time, title and price texts but keeps the
                // status text dark and the cover at full opacity.
                helper.setTextColor(R.id.wy_adapter_msaf_time, Utils.parseColorOr("#D8D8D8"))
                helper.setTextColor(R.id.wy_adapter_msaf_title, Utils.parseColorOr("#D8D8D8"))

                helper.setText(R.id.wy_adapter_msaf_status, "已流拍")
                helper.setTextColor(R.id.wy_adapter_msaf_status, Utils.parseColorOr("#333333"))
                helper.setText(R.id.wy_adapter_msaf_money_title, "起拍价")
                helper.setTextColor(R.id.wy_adapter_msaf_money_title, Utils.parseColorOr("#D8D8D8"))
                helper.setTextColor(R.id.wy_adapter_msaf_money_symbol, Utils.parseColorOr("#D8D8D8"))
                helper.setTextColor(R.id.wy_adapter_msaf_money, Utils.parseColorOr("#D8D8D8"))
                helper.setText(R.id.wy_adapter_msaf_money, FormatUtils.formatPrice(item.price))

                val buttons: MutableList<String> = mutableListOf()
                buttons.add("放弃上拍")
                buttons.add("重新提交")
                setButtons(buttons, helper, item)
            }
            else -> {
            }

        }
    }

    /**
     * The divider is shown only when there is at least one caption. An empty list leaves the
     * divider and both buttons hidden, as convert set them. Captions past the second are ignored
     * because only indices 0 and 1 are handled.
     */
    fun setButtons(
        mutableList: MutableList<String>,
        helper: BaseViewHolder,
        item: MySendAuctionBean
    ) {
        if (mutableList.isNotEmpty()) {
            helper.setGone(R.id.wy_adapter_msaf_cover_line, false)
            // The first entry goes to btn_1, the second to btn2
            for (i in mutableList.indices) {
                when (i) {
                    0 -> {
                        // btn1_padding is shown only together with btn_1.
                        helper.setGone(R.id.wy_adapter_msaf_btn1_padding, false)
                        bindButton(helper, R.id.wy_adapter_msaf_btn_1, mutableList[i])
                    }
                    1 -> {
                        // bindButton makes btn2 visible again right after this line, so the button
                        // ends up shown.
                        helper.setGone(R.id.wy_adapter_msaf_btn2, true)
                        bindButton(helper, R.id.wy_adapter_msaf_btn2, mutableList[i])
                    }

                }

            }
        }
    }

    /**
     * Makes the button visible, sets its caption, and chooses the text colour and bordered
     * background by matching the caption. 放弃上拍, 修改发货 and 重新提交 share the 666666 style, and 立即发货
     * gets the ff9127 style. Any other caption keeps whatever colour and background the view
     * already had.
     */
    fun bindButton(helper: BaseViewHolder, btnID: Int, txt: String) {
        helper.setGone(btnID, false)
        helper.setText(btnID, txt)
        when (txt) {
            "放弃上拍", "修改发货", "重新提交" -> {
                helper.setTextColor(btnID, Utils.parseColorOr("#666666"))
                helper.setBackgroundResource(btnID, R.drawable.wy_shape_bg_ffffff_sr_cr_b_666666_l1)
            }
            "立即发货" -> {
                helper.setTextColor(btnID, Utils.parseColorOr("#ff9127"))
                helper.setBackgroundResource(btnID, R.drawable.wy_shape_bg_ffffff_sr_cr_b_ff9127_l1)
            }
        }
    }

}
