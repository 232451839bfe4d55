/*
 * Binds push-notification records to list rows in a multi-layout list adapter with load-more
 * support. The init block registers one layout per numeric item type. resolveItemType maps a raw
 * type string onto one of those types, falling back to 18 for anything not marked "1" in
 * enabledTypes. convert then fills the row from the data object that matches the type, such as
 * goods_data for type 1 or comment_data for type 12. The base class picks the layout from
 * itemType, so itemType has to be set before binding, and resolveItemType is what sets it here.
 */
package app.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.PushNoticeBean
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * Several types share a layout: 0, 11 and 17 use wy_adapter_snf_0, and 12, 13 and 14 use
 * wy_adapter_snf_12. Their branches in convert therefore write to the same view ids with different
 * data.
 */
class PushNoticeAdapter2() :
    BaseMultiItemQuickAdapter<PushNoticeBean, BaseViewHolder>(), LoadMoreModule {

    //值为"1"的类型可按自身布局展示
    val enabledTypes: Map<String, String> = linkedMapOf(
        "0" to "1",
        "1" to "1",
        "2" to "1",
        "3" to "1",
        "4" to "1",
        "11" to "1",
        "12" to "1",
        "13" to "1",
        "14" to "1",
        "16" to "1",
        "17" to "1",
        "18" to "1",
    )

    init {
        // Each call ties an itemType number to a layout, and the base class inflates that layout
        // for any bean carrying that itemType.
        addItemType(0, R.layout.wy_adapter_snf_0)
        //商品
        addItemType(1, R.layout.wy_adapter_snf_1)
        addItemType(2, R.layout.wy_adapter_snf_2)
        addItemType(3, R.layout.wy_adapter_snf_3)
        //文章
        addItemType(4, R.layout.wy_adapter_winesmell_list_activity)
        addItemType(11, R.layout.wy_adapter_snf_0)
        //评论
        addItemType(12, R.layout.wy_adapter_snf_12)
        //回复
        addItemType(13, R.layout.wy_adapter_snf_12)
        //点赞
        addItemType(14, R.layout.wy_adapter_snf_12)
        //退回
        addItemType(16, R.layout.wy_adapter_snf_16)
        addItemType(17, R.layout.wy_adapter_snf_0)
        //通用推送
        addItemType(18, R.layout.wy_adapter_snf_18)
        addItemType(100, R.layout.wy_adapter_snf_read)

    }

    /**
     * Runs for each row as it is bound, dispatching on itemType. Holders are reused between rows
     * of the same type, so a branch has to set every text and visibility it depends on rather than
     * trust what the layout starts with.
     */
    override fun convert(holder: BaseViewHolder, item: PushNoticeBean) {
        when (item.itemType) {
            0 -> {
                //动态设置背景图
                holder.setBackgroundResource(
                    R.id.wy_adapter_snf_1_1, R.drawable.wy_notice_1
                )

                // Type 0 makes the time view invisible, which keeps its space, whereas types 11
                // and 17 show it and fill it with created_at.
                holder.setVisible(R.id.wy_adapter_snf_1_4, false)

                holder.setText(R.id.wy_adapter_snf_1_2, item.notice_data?.title)

                holder.setText(R.id.wy_adapter_snf_1_3, item.notice_data?.content)
            }
            //商品
            1 -> {
                //封面
                ImageUtils.loadImage(
                    context,
                    holder.getView<ImageView>(R.id.wy_adapter_sgf_2),
                    Utils.prefixBaseUrl(item.goods_data?.banner_img),
                    R.drawable.wy_default_grey_050
                )
                // The status label is derived from periods_type together with marketing_attribute.
                val statusView = holder.getView<TextView>(R.id.wy_adapter_sgf_3)
                val marketingType = item.goods_data?.periods_type
                val attribute = item.goods_data?.marketing_attribute
                ViewHelper.setMarketingText(statusView, marketingType, attribute)

                //取标题
                val titleText = holder.getView<TextView>(R.id.wy_adapter_sgf_4)
                val lineHeightDp = 30f
                ViewHelper.setTitleText(titleText, item.goods_data?.title, lineHeightDp)

                holder.setText(R.id.wy_adapter_sgf_5, item.goods_data?.brief)

                //取价格
                val priceView = holder.getView<TextView>(R.id.wy_adapter_sgf_6)
                val spaceView = holder.getView<View>(R.id.wy_adapter_sgf_7)
                //设置价格
                ViewHelper.setPriceDisplay(
                    priceView, spaceView,
                    item.goods_data?.price,
                    item.goods_data?.group_price,
                    item.goods_data?.marketing_attribute,
                    item.goods_data?.is_hidden_price,
                    item.goods_data?.onsale_status,
                )

                // The color is chosen from the text setPriceDisplay has just written, so this
                // check must stay after that call. If the helper's wording for a hidden price
                // changes, the grey branch no longer matches and the text turns red.
                if (priceView.text == "价格保密") {
                    priceView.setTextColor(Color.parseColor("#666666"))
                } else {
                    priceView.setTextColor(Color.parseColor("#FF0013"))
                }

                holder.setText(R.id.wy_adapter_sgf_time, item.goods_data?.created_at)

                //取限购
                val tvAlreadyPurchased = holder.getView<TextView>(R.id.wy_adapter_snf_1_6)
                val marketingType1 = item.goods_data?.periods_type
                // The shown count is the sum of both counters, so purchased "3" and vest_purchased
                // "2" give "5".
                val alreadyPurchased = (Utils.parseIntOr(item.goods_data?.purchased)
                        + Utils.parseIntOr(item.goods_data?.vest_purchased)).toString()
                val maxQuantity = item.goods_data?.limit_number
                val period = item.goods_data?.quota_rule?.quota_number
                ViewHelper.setQuotaText(
                    tvAlreadyPurchased, marketingType1, alreadyPurchased, maxQuantity, period
                )

                // These lines first restore the defaults: time hidden, quota shown and view 1_7
                // hidden. Without them, a reused holder could keep the state set for an earlier
                // data_from "1" item.
                holder.setGone(R.id.wy_adapter_snf_1_4, true)
                holder.setGone(R.id.wy_adapter_snf_1_6, false)
                holder.setGone(R.id.wy_adapter_snf_1_7, true)

                // Only data_from "1" shows the time view and looks at the sale status.
                if (item.goods_data?.data_from == "1") {
                    holder.setGone(R.id.wy_adapter_snf_1_4, false)

                    //是否上架
                    if (item.goods_data?.onsale_status == "2") {
                        holder.setGone(R.id.wy_adapter_snf_1_6, true)
                        holder.setGone(R.id.wy_adapter_snf_1_7, false)
                    }
                }
            }
            2 -> {

                holder.setText(R.id.wy_adapter_snf_2_2, item.posts_data?.title)

                holder.setText(R.id.wy_adapter_snf_2_3, item.posts_data?.content)
            }
            3 -> {
                //封面
                ImageUtils.loadImage(
                    context,
                    holder.getView<ImageView>(R.id.wy_adapter_snf_3_1),
                    Utils.prefixBaseUrl(item.activity_data?.image),
                    R.drawable.wy_default_grey_1
                )

                holder.setText(R.id.wy_adapter_snf_3_2, item.activity_data?.main_title)

                holder.setText(R.id.wy_adapter_snf_3_3, item.activity_data?.sub_title)

                // Start and end are joined with a hyphen into one range string.
                holder.setText(
                    R.id.wy_adapter_snf_3_5,
                    item.activity_data?.start_at + "-" + item.activity_data?.end_at
                )
            }
            //文章
            4 -> {
                val newsData = item.news_data
                //封面
                ImageUtils.loadImage(
                    context,
                    holder.getView<ImageView>(R.id.wy_adapter_wla_0),
                    Utils.prefixBaseUrl(newsData?.img),
                    R.drawable.wy_default_grey_1
                )
                holder.setText(R.id.wy_adapter_wla_1, item.news_data?.title)
                holder.setText(R.id.wy_adapter_wla_2, item.news_data?.abst)
                // View and comment counts are passed through FormatUtils.formatCount before
                // display.
                holder.setText(R.id.wy_adapter_wla_4, FormatUtils.formatCount(item.news_data?.viewnums))
                holder.setText(R.id.wy_adapter_wla_6, FormatUtils.formatCount(item.news_data?.commentnums))
            }
            11 -> {
                // An is_read of "0" keeps the unread marker, and any other value, null included,
                // hides it.
                holder.setGone(
                    R.id.wy_adapter_snf_1_5,
                    item.is_read != "0",
                )
                holder.setVisible(R.id.wy_adapter_snf_1_4, true)

                //动态设置背景图
                holder.setBackgroundResource(
                    R.id.wy_adapter_snf_1_1, R.drawable.wy_push_bg_1
                )

                holder.setText(R.id.wy_adapter_snf_1_2, item.fans_data?.title)

                holder.setText(R.id.wy_adapter_snf_1_3, item.fans_data?.content)

                holder.setText(R.id.wy_adapter_snf_1_4, item.fans_data?.created_at)
            }
            //评论
            12 -> {
                // Types 12 to 14 share one layout, so each sets its own verb text and color on
                // 12_4. Replies put a fixed phrase in 12_5 instead of type_title.
                holder.setTextColor(R.id.wy_adapter_snf_12_4, Utils.parseColorOr("#2B8CF7"))
                holder.setGone(R.id.wy_adapter_snf_12_7, item.is_read != "0")
                holder.setText(R.id.wy_adapter_snf_12_6, item.comment_data?.content)
                holder.setText(R.id.wy_adapter_snf_12_3, item.comment_data?.nickname)
                holder.setText(R.id.wy_adapter_snf_12_4, "评论了")
                holder.setText(R.id.wy_adapter_snf_12_5, item.comment_data?.type_title)
                holder.setText(R.id.wy_adapter_snf_12_2, item.comment_data?.created_at)
            }
            //回复
            13 -> {
                holder.setTextColor(R.id.wy_adapter_snf_12_4, Utils.parseColorOr("#FF9127"))
                holder.setGone(R.id.wy_adapter_snf_12_7, item.is_read != "0")
                holder.setText(R.id.wy_adapter_snf_12_6, item.reply_data?.content)
                holder.setText(R.id.wy_adapter_snf_12_3, item.reply_data?.nickname)
                holder.setText(R.id.wy_adapter_snf_12_4, "回复了")
                holder.setText(R.id.wy_adapter_snf_12_5, "你的评论")
                holder.setText(R.id.wy_adapter_snf_12_2, item.reply_data?.created_at)
            }
            //点赞
            14 -> {
                holder.setTextColor(R.id.wy_adapter_snf_12_4, Utils.parseColorOr("#E80404"))
                holder.setGone(R.id.wy_adapter_snf_12_7, item.is_read != "0")
                holder.setText(R.id.wy_adapter_snf_12_6, item.digg_data?.content)
                holder.setText(R.id.wy_adapter_snf_12_3, item.digg_data?.nickname)
                holder.setText(R.id.wy_adapter_snf_12_4, "点赞了")
                holder.setText(R.id.wy_adapter_snf_12_5, item.digg_data?.type_title)
                holder.setText(R.id.wy_adapter_snf_12_2, item.digg_data?.created_at)
            }
            //退回
            16 -> {
                holder.setGone(R.id.wy_adapter_snf_16_5, item.is_read != "0")
                holder.setText(R.id.wy_adapter_snf_16_1, item.reject_data?.type_title)
                holder.setText(R.id.wy_adapter_snf_16_3, item.reject_data?.content)
                holder.setText(R.id.wy_adapter_snf_16_2, item.reject_data?.created_at)

                // A reject of type 0 picks the button text from refuse_pid. Only exactly "0" gives
                // the blue "重新提交", while null becomes "" and falls to the grey "已重新提交". Other
                // reject types decide by is_read instead.
                if (Utils.parseIntOr(item.reject_data?.type) == 0) {
                    if ((item.reject_data?.refuse_pid ?: "") == "0") {
                        holder.setText(R.id.wy_adapter_snf_16_4, "重新提交")
                        holder.setTextColor(R.id.wy_adapter_snf_16_4, Utils.parseColorOr("#2B8CF7"))
                    } else {
                        holder.setText(R.id.wy_adapter_snf_16_4, "已重新提交")
                        holder.setTextColor(R.id.wy_adapter_snf_16_4, Utils.parseColorOr("#999999"))
                    }
                } else {
                    //是否读
                    if (item.is_read == "0") {
                        // Unread items (is_read "0") offer resubmission in blue, and read items
                        // show the grey resubmitted label.
                        holder.setText(R.id.wy_adapter_snf_16_4, "重新提交")
                        holder.setTextColor(R.id.wy_adapter_snf_16_4, Utils.parseColorOr("#2B8CF7"))
                    } else {
                        holder.setText(R.id.wy_adapter_snf_16_4, "已重新提交")
                        holder.setTextColor(R.id.wy_adapter_snf_16_4, Utils.parseColorOr("#999999"))
                    }
                }
            }
            // Same layout and unread handling as type 11, but with a different background and with
            // text taken from live_data.
            17 -> {
                holder.setGone(
                    R.id.wy_adapter_snf_1_5,
                    item.is_read != "0",
                )
                //动态设置背景图
                holder.setBackgroundResource(
                    R.id.wy_adapter_snf_1_1, R.drawable.wy_push_bg_2
                )

                holder.setVisible(R.id.wy_adapter_snf_1_4, true)

                holder.setText(R.id.wy_adapter_snf_1_2, item.live_data?.title)

                holder.setText(R.id.wy_adapter_snf_1_3, item.live_data?.content)

                holder.setText(R.id.wy_adapter_snf_1_4, item.live_data?.created_at)
            }
            //通用推送
            18 -> {
                // Type 18 is also where every unrecognised type ends up, so this branch reads only
                // common_data.
                holder.setGone(
                    R.id.wy_adapter_snf_18_5,
                    item.is_read != "0",
                )
                holder.setText(R.id.wy_adapter_snf_18_1, item.common_data?.title)
                holder.setText(R.id.wy_adapter_snf_18_3, item.common_data?.content)
                holder.setText(R.id.wy_adapter_snf_18_2, item.common_data?.created_at)
            }
        }
    }

    //不在enabledTypes中的类型按通用推送(18)展示
    fun resolveItemType(type: String?, item: PushNoticeBean) {
        // The raw type is parsed and turned back into a string, so the lookup key is the parsed
        // number's decimal form. If "12" parses to 12, key "12" maps to "1" and itemType becomes
        // 12. A parsed 5 or 100 finds no entry and becomes 18.
        val requestedType = Utils.parseIntOr(type)
        if (enabledTypes[requestedType.toString()] != "1") {
            item.itemType = 18
            return
        }
        // This line is reached only for keys marked "1", and init registers a layout for each of
        // those.
        item.itemType = requestedType
    }

}
