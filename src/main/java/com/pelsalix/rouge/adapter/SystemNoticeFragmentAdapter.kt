/*
 * Shows a paged list of push notices, each drawn with one of several row layouts chosen by an
 * integer item type. The init block links each type to a layout. setItemType turns a server data
 * type string into that integer and falls back to 18 for any value it does not list. convert then
 * fills the row from the data object that matches the type. Because the library recycles row
 * views, a view hidden for one row stays hidden for the next unless convert sets it again.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.PushNoticeBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

/**
 * The constructor passes null, so the adapter starts with no data. Each item's itemType must be
 * set, for example through setItemType, before the item is shown, because the type picks the
 * layout.
 */
class SystemNoticeFragmentAdapter : BaseMultiItemQuickAdapter<PushNoticeBean, BaseViewHolder>(null), LoadMoreModule {

    /**
     * Some types share a layout: 0, 11 and 17 use snf_0, and 12, 13 and 14 use snf_12. convert
     * tells them apart only by the text, colours and backgrounds it sets.
     */
    init {
        addItemType(0, R.layout.wy_adapter_snf_0)
        addItemType(1, R.layout.wy_adapter_snf_1)
        addItemType(2, R.layout.wy_adapter_snf_2)
        addItemType(3, R.layout.wy_adapter_snf_3)
        addItemType(4, R.layout.wy_adapter_winesmell_list_activity)
        addItemType(11, R.layout.wy_adapter_snf_0)
        addItemType(12, R.layout.wy_adapter_snf_12)
        addItemType(13, R.layout.wy_adapter_snf_12)
        addItemType(14, R.layout.wy_adapter_snf_12)
        addItemType(16, R.layout.wy_adapter_snf_16)
        addItemType(17, R.layout.wy_adapter_snf_0)
        addItemType(18, R.layout.wy_adapter_snf_18)

        addItemType(100, R.layout.wy_adapter_snf_read)
    }
    /**
     * Lists the types that setItemType keeps as they are; a value is kept only when its entry is
     * "1". The map is declared after init, which runs first, so init must not read it. Type 100
     * has a layout but no entry here, so setItemType never produces it.
     */
    private val itemTypeMap = mapOf(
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

    /**
     * Picks the branch by item.itemType and reads only the data object for that type, such as
     * goods_data for 1 or comment_data for 12. A type that has a layout but no branch is shown
     * with no data bound.
     */
    public override fun convert(holder: BaseViewHolder, item: PushNoticeBean) {
        when (item.itemType) {
            // Plain notice. The time view is made invisible rather than gone, so it still takes up
            // its space.
            0 -> {
                holder.setBackgroundResource(R.id.wy_adapter_snf_1_1, R.drawable.wy_notice_1)
                holder.setVisible(R.id.wy_adapter_snf_1_4, false)
                holder.setText(R.id.wy_adapter_snf_1_2, item.notice_data?.title)
                holder.setText(R.id.wy_adapter_snf_1_3, item.notice_data?.content)
            }
            // Goods row: image, channel tag, title, brief, price pair and purchase limit line,
            // then extra views chosen by data_from.
            1 -> {
                PictureUtil.loadImageRound(
                    context,
                    holder.getView(R.id.wy_adapter_sgf_2),
                    Utils.getV3ImgPath(item.goods_data?.banner_img),
                    R.drawable.wy_default_grey_050
                )
                ViewUtil.setGoodChancel(holder.getView(R.id.wy_adapter_sgf_3), item.goods_data?.periods_type, item.goods_data?.marketing_attribute)
                ViewUtil.firstMarginSpan(holder.getView(R.id.wy_adapter_sgf_4), item.goods_data?.title, 30f)
                holder.setText(R.id.wy_adapter_sgf_5, item.goods_data?.brief)
                ViewUtil.setGoodPrice(
                    holder.getView(R.id.wy_adapter_sgf_6),
                    holder.getView(R.id.wy_adapter_sgf_7),
                    item.goods_data?.price,
                    item.goods_data?.group_price,
                    item.goods_data?.marketing_attribute,
                    item.goods_data?.is_hidden_price,
                    item.goods_data?.onsale_status
                )
                // The sold count passed on is the sum of purchased and vest_purchased; for
                // example, "120" and "30" give "150".
                ViewUtil.setGoodLimitNumber(
                    holder.getView(R.id.wy_adapter_snf_1_6),
                    item.goods_data?.periods_type,
                    (Utils.parseInt(item.goods_data?.purchased) + Utils.parseInt(item.goods_data?.vest_purchased)).toString(),
                    item.goods_data?.limit_number,
                    item.goods_data?.quota_rule?.quota_number
                )

                // Resets the three optional views to their defaults first, since a recycled holder
                // may still show them from an earlier goods row.
                holder.setGone(R.id.wy_adapter_snf_1_4, true)
                holder.setGone(R.id.wy_adapter_snf_1_6, false)
                holder.setGone(R.id.wy_adapter_snf_1_7, true)
                // Only data_from "1" shows snf_1_4. If onsale_status is also "2", the limit line
                // is hidden and snf_1_7 is shown in its place. Any other data_from keeps the
                // defaults set above.
                when (item.goods_data?.data_from) {
                    "1" -> {
                        holder.setGone(R.id.wy_adapter_snf_1_4, false)
                        if (item.goods_data?.onsale_status == "2") {
                            holder.setGone(R.id.wy_adapter_snf_1_6, true)
                            holder.setGone(R.id.wy_adapter_snf_1_7, false)
                        }
                    }
                }
            }
            2 -> {
                holder.setText(R.id.wy_adapter_snf_2_2, item.posts_data?.title)
                holder.setText(R.id.wy_adapter_snf_2_3, item.posts_data?.content)
            }
            3 -> {
                PictureUtil.loadImageRound(
                    context,
                    holder.getView(R.id.wy_adapter_snf_3_1),
                    Utils.getV3ImgPath(item.activity_data?.image),
                    R.drawable.wy_default_grey_1
                )
                holder.setText(R.id.wy_adapter_snf_3_2, item.activity_data?.main_title)
                holder.setText(R.id.wy_adapter_snf_3_3, item.activity_data?.sub_title)
                // The period is start_at, a dash, then end_at, joined as plain text with no date
                // formatting.
                holder.setText(R.id.wy_adapter_snf_3_5, item.activity_data?.start_at + "-" + item.activity_data?.end_at)
            }
            4 -> {
                PictureUtil.loadImageRound(
                    context,
                    holder.getView(R.id.wy_adapter_wla_0),
                    Utils.getV3ImgPath(item.news_data?.img),
                    R.drawable.wy_default_grey_1
                )
                holder.setText(R.id.wy_adapter_wla_1, item.news_data?.title)
                holder.setText(R.id.wy_adapter_wla_2, item.news_data?.abst)
                // View and comment counts go through FormatUtil.formatNumber before display, not
                // shown raw.
                holder.setText(R.id.wy_adapter_wla_4, FormatUtil.formatNumber(item.news_data?.viewnums))
                holder.setText(R.id.wy_adapter_wla_6, FormatUtil.formatNumber(item.news_data?.commentnums))
            }
            // Fans notice on the shared snf_0 layout. snf_1_5 is shown only while is_read is "0",
            // and the time view is made visible again because type 0 hides it on the same layout.
            11 -> {
                if (item.is_read == "0"){
                    holder.setGone(R.id.wy_adapter_snf_1_5, false)
                }else{
                    holder.setGone(R.id.wy_adapter_snf_1_5, true)
                }
                holder.setVisible(R.id.wy_adapter_snf_1_4, true)
                holder.setBackgroundResource(R.id.wy_adapter_snf_1_1, R.drawable.wy_push_bg_1)
                holder.setText(R.id.wy_adapter_snf_1_2, item.fans_data?.title)
                holder.setText(R.id.wy_adapter_snf_1_3, item.fans_data?.content)
                holder.setText(R.id.wy_adapter_snf_1_4, item.fans_data?.created_at)
            }
            // Comment notice. Types 12, 13 and 14 share this layout and differ in the colour and
            // text of the verb view snf_12_4: blue "评论了" (commented), orange "回复了" (replied) and
            // red "点赞了" (liked).
            12 -> {
                holder.setTextColor(R.id.wy_adapter_snf_12_4, Utils.parseColor("#2B8CF7"))
                // snf_12_7 is shown only for unread items, where is_read is "0". Any other value,
                // including null, hides it.
                if (item.is_read == "0"){
                    holder.setGone(R.id.wy_adapter_snf_12_7, false)
                }else{
                    holder.setGone(R.id.wy_adapter_snf_12_7, true)
                }
                holder.setText(R.id.wy_adapter_snf_12_6, item.comment_data?.content)
                holder.setText(R.id.wy_adapter_snf_12_3, item.comment_data?.nickname)
                holder.setText(R.id.wy_adapter_snf_12_4, "评论了")
                holder.setText(R.id.wy_adapter_snf_12_5, item.comment_data?.type_title)
                holder.setText(R.id.wy_adapter_snf_12_2, item.comment_data?.created_at)
            }
            13 -> {
                holder.setTextColor(R.id.wy_adapter_snf_12_4, Utils.parseColor("#FF9127"))
                if (item.is_read == "0"){
                    holder.setGone(R.id.wy_adapter_snf_12_7, false)
                }else{
                    holder.setGone(R.id.wy_adapter_snf_12_7, true)
                }
                holder.setText(R.id.wy_adapter_snf_12_6, item.reply_data?.content)
                holder.setText(R.id.wy_adapter_snf_12_3, item.reply_data?.nickname)
                holder.setText(R.id.wy_adapter_snf_12_4, "回复了")
                // For replies, the target text is fixed to "你的评论" (your comment) instead of a
                // type_title from the data.
                holder.setText(R.id.wy_adapter_snf_12_5, "你的评论")
                holder.setText(R.id.wy_adapter_snf_12_2, item.reply_data?.created_at)
            }
            14 -> {
                holder.setTextColor(R.id.wy_adapter_snf_12_4, Utils.parseColor("#E80404"))
                if (item.is_read == "0"){
                    holder.setGone(R.id.wy_adapter_snf_12_7, false)
                }else{
                    holder.setGone(R.id.wy_adapter_snf_12_7, true)
                }
                holder.setText(R.id.wy_adapter_snf_12_6, item.digg_data?.content)
                holder.setText(R.id.wy_adapter_snf_12_3, item.digg_data?.nickname)
                holder.setText(R.id.wy_adapter_snf_12_4, "点赞了")
                holder.setText(R.id.wy_adapter_snf_12_5, item.digg_data?.type_title)
                holder.setText(R.id.wy_adapter_snf_12_2, item.digg_data?.created_at)
            }
            // Rejection notice. The action label snf_16_4 shows either "重新提交" (resubmit) in blue
            // or "已重新提交" (resubmitted) in grey.
            16 -> {
                if (item.is_read == "0"){
                    holder.setGone(R.id.wy_adapter_snf_16_5, false)
                }else{
                    holder.setGone(R.id.wy_adapter_snf_16_5, true)
                }
                holder.setText(R.id.wy_adapter_snf_16_1, item.reject_data?.type_title)
                holder.setText(R.id.wy_adapter_snf_16_3, item.reject_data?.content)
                holder.setText(R.id.wy_adapter_snf_16_2, item.reject_data?.created_at)
                // When reject_data.type parses to 0, the label depends on refuse_pid: "0" gives
                // resubmit, and anything else gives resubmitted. For other types the label follows
                // is_read instead, so an unread item offers resubmit and a read one shows
                // resubmitted.
                if (Utils.parseInt(item.reject_data?.type) == 0){
                    if (item.reject_data?.refuse_pid == "0"){
                        holder.setText(R.id.wy_adapter_snf_16_4, "重新提交")
                        holder.setTextColor(R.id.wy_adapter_snf_16_4, Utils.parseColor("#2B8CF7"))
                    }else{
                        holder.setText(R.id.wy_adapter_snf_16_4, "已重新提交")
                        holder.setTextColor(R.id.wy_adapter_snf_16_4, Utils.parseColor("#999999"))
                    }
                }else{
                    if (item.is_read == "0"){
                        holder.setText(R.id.wy_adapter_snf_16_4, "重新提交")
                        holder.setTextColor(R.id.wy_adapter_snf_16_4, Utils.parseColor("#2B8CF7"))
                    }else{
                        holder.setText(R.id.wy_adapter_snf_16_4, "已重新提交")
                        holder.setTextColor(R.id.wy_adapter_snf_16_4, Utils.parseColor("#999999"))
                    }
                }
            }
            // Live notice on the shared snf_0 layout. It works like type 11 but uses the
            // wy_push_bg_2 background and reads live_data.
            17 -> {
                if (item.is_read == "0"){
                    holder.setGone(R.id.wy_adapter_snf_1_5, false)
                }else{
                    holder.setGone(R.id.wy_adapter_snf_1_5, true)
                }
                holder.setBackgroundResource(R.id.wy_adapter_snf_1_1, R.drawable.wy_push_bg_2)
                holder.setVisible(R.id.wy_adapter_snf_1_4, true)
                holder.setText(R.id.wy_adapter_snf_1_2, item.live_data?.title)
                holder.setText(R.id.wy_adapter_snf_1_3, item.live_data?.content)
                holder.setText(R.id.wy_adapter_snf_1_4, item.live_data?.created_at)
            }
            // Generic row that every unlisted data type falls back to; it reads only common_data.
            18 -> {
                if (item.is_read == "0"){
                    holder.setGone(R.id.wy_adapter_snf_18_5, false)
                }else{
                    holder.setGone(R.id.wy_adapter_snf_18_5, true)
                }
                holder.setText(R.id.wy_adapter_snf_18_1, item.common_data?.title)
                holder.setText(R.id.wy_adapter_snf_18_3, item.common_data?.content)
                holder.setText(R.id.wy_adapter_snf_18_2, item.common_data?.created_at)
            }
        }
    }

    /**
     * Turns a server data type into the row type. data_type is parsed, the number is turned back
     * into a string and looked up in itemTypeMap. For example, "12" becomes 12, is found, and
     * itemType is set to 12; "5" is not listed, so itemType becomes 18.
     */
    fun setItemType(data_type: String?, item: PushNoticeBean) {
        val type = Utils.parseInt(data_type)
        if (itemTypeMap[type.toString()] == "1") {
            item.itemType = type
            return
        }

        // Every value missing from itemTypeMap ends here, so such items are drawn with the generic
        // type 18 layout.
        item.itemType = 18
    }
}
