/*
 * Binds a list of ShanGoTabFragmentBean rows into four layouts picked by itemType (1, 2, 4 and 5),
 * in a RecyclerView that may use a staggered grid. Types 1 and 2 draw a product card: image,
 * activity views, a delivery or channel tag whose margin also sets the title's first-line indent,
 * prices and a purchase count. Types 4 and 5 draw an ad block whose sub-layout is chosen by
 * shanGoItemAdBean.modul, after first hiding every sub-layout. Full-span handling runs when the
 * adapter attaches to the RecyclerView and again as each holder attaches, where the load-more
 * footer is also made full-span.
 */
package com.pelsalix.rouge.adapter

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ShanGoTabFragmentBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

/**
 * LoadMoreModule gives this adapter the loadMoreModule that onViewAttachedToWindow queries for the
 * footer position.
 */
class MiaoFaFragmentAdapter : BaseMultiItemQuickAdapter<ShanGoTabFragmentBean, BaseViewHolder>(), LoadMoreModule {
    init {
        // convert branches on these same four numbers, so a type registered here also needs a
        // matching branch there to have any data bound.
        addItemType(1, R.layout.wy_adapter_mftf_1)
        addItemType(2, R.layout.wy_adapter_mftf_2)
        addItemType(4, R.layout.wy_adapter_mftf_4)
        addItemType(5, R.layout.wy_adapter_mftf_5)
    }

    /**
     * 附着到Recyclerview时设置全列布局
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The base adapter's own attach handling runs first, then the full-span setup is added on
        // top of it.
        super.onAttachedToRecyclerView(recyclerView)
        //设置瀑布流下的 FullSpanUtil，FullSpanUtil 作用在于占满屏幕
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 0)
    }

    /**
     * Called for every bind of a recycled holder, so any view that one item can show or hide is
     * reset at the start of its branch before being set again.
     */
    override fun convert(holder: BaseViewHolder, item: ShanGoTabFragmentBean) {
        when (item.itemType) {
            1 -> {
                // Both activity views are hidden before setGoodActivity receives them, so a
                // recycled row does not keep badges left over from an earlier item.
                holder.setGone(R.id.wy_adapter_sgtf1_15, true)
                holder.setGone(R.id.wy_adapter_sgtf1_16, true)
                PictureUtil.loadImageTopRound(context, holder.getView(R.id.wy_adapter_sgtf1_0), Utils.getV3ImgPath(item.banner_img), R.drawable.wy_default_write_050)
                //活动相关
                ViewUtil.setGoodActivity(context, holder.getView(R.id.wy_adapter_sgtf1_15), holder.getView(R.id.wy_adapter_sgtf1_16), holder.getView(R.id.wy_adapter_sgtf1_17), holder.getView(R.id.wy_adapter_sgtf1_20), holder.getView(R.id.wy_adapter_sgtf1_19), item.special_activity_data?.title_map, item.special_activity_data?.list_back, item.special_activity_data?.activity_name, item.newcomer_price)
                // The default margin of 36 applies to any delivery_type other than "1" or "2",
                // including null; "1" gives 48 and "2" gives 38.
                var mar = 36f
                when (item.delivery_type) {
                    "1" -> {
                        mar = 48f
                    }
                    "2" -> {
                        mar = 38f
                    }
                }
                // A delivery_type that parses above zero shows the delivery tag; anything else,
                // such as null or "0", shows the channel tag built from periods_type and
                // marketing_attribute instead. A value such as "3" shows the delivery tag but
                // keeps the default margin of 36.
                if (Utils.parseInt(item.delivery_type) > 0) {
                    ViewUtil.setDeliveryType(holder.getView(R.id.wy_adapter_sgtf1_14), item.delivery_type)
                } else {
                    ViewUtil.setGoodChancel(holder.getView(R.id.wy_adapter_sgtf1_14), item.periods_type, item.marketing_attribute)
                }
                // The tag margin and the title indent come from the same mar, so they change
                // together.
                ViewUtil.setGoodChancelMargin(holder.getView(R.id.wy_adapter_sgtf1_14), mar)
                // The title's first line is indented by the tag margin plus 4, e.g. delivery_type
                // "1" gives a tag margin of 48 and an indent of 52.
                ViewUtil.firstMarginSpan(holder.getView(R.id.wy_adapter_sgtf1_1), item.title, mar + 4f)
                holder.setText(R.id.wy_adapter_sgtf1_2, item.brief)

                // Current price and group price go into views 4 and 3; the hidden-price and
                // on-sale flags are passed along for setGoodPrice to use.
                ViewUtil.setGoodPrice(holder.getView(R.id.wy_adapter_sgtf1_4), holder.getView(R.id.wy_adapter_sgtf1_3), item.price, item.group_price, item.marketing_attribute, item.is_hidden_price, item.onsale_status)
                // Only type 1 and the "4" ad row of type 4 show the market price; the other
                // layouts skip this call.
                ViewUtil.setGoodDiscountPrice(holder.getView(R.id.wy_adapter_sgtf1_13), holder.getView(R.id.wy_adapter_sgtf1_12), item.market_price, item.is_hidden_price, item.onsale_status)
                val tv11: TextView = holder.getView(R.id.wy_adapter_sgtf1_6)
                // The count shown is purchased plus vest_purchased, each parsed by Utils.parseInt,
                // e.g. "12" and "30" give "42"; quota_number is read null-safely from quota_rule.
                ViewUtil.setGoodLimitNumber(tv11, item.periods_type, (Utils.parseInt(item.purchased) + Utils.parseInt(item.vest_purchased)).toString(), item.limit_number, item.quota_rule?.quota_number, true)

            }
            // Same card as type 1 but with its own ids; its activity views are not hidden first,
            // and the first view passed to setGoodActivity is sgtf2_21 rather than the sgtf2_15
            // pattern of type 1.
            2 -> {
                PictureUtil.loadImageTopRound(context, holder.getView(R.id.wy_adapter_sgtf2_0), Utils.getV3ImgPath(item.banner_img), R.drawable.wy_default_write_050)
                //活动相关
                ViewUtil.setGoodActivity(context, holder.getView(R.id.wy_adapter_sgtf2_21), holder.getView(R.id.wy_adapter_sgtf2_16), holder.getView(R.id.wy_adapter_sgtf2_17), holder.getView(R.id.wy_adapter_sgtf2_20), holder.getView(R.id.wy_adapter_sgtf2_19), item.special_activity_data?.title_map, item.special_activity_data?.list_back, item.special_activity_data?.activity_name, item.newcomer_price)
                // Margins here are 26 by default, 40 for "1" and 36 for "2", and the title indent
                // adds 2, e.g. delivery_type "2" gives 36 and 38.
                var mar = 26f
                when (item.delivery_type) {
                    "1" -> {
                        mar = 40f
                    }
                    "2" -> {
                        mar = 36f
                    }
                }
                if (Utils.parseInt(item.delivery_type) > 0) {
                    ViewUtil.setDeliveryType(holder.getView(R.id.wy_adapter_sgtf2_14), item.delivery_type)
                } else {
                    ViewUtil.setGoodChancel(holder.getView(R.id.wy_adapter_sgtf2_14), item.periods_type, item.marketing_attribute)
                }
                ViewUtil.setGoodChancelMargin(holder.getView(R.id.wy_adapter_sgtf2_14), mar)
                ViewUtil.firstMarginSpan(holder.getView(R.id.wy_adapter_sgtf2_1), item.title, mar + 2f)
                holder.setText(R.id.wy_adapter_sgtf2_2, item.brief)

                ViewUtil.setGoodPrice(holder.getView(R.id.wy_adapter_sgtf2_4), holder.getView(R.id.wy_adapter_sgtf2_3), item.price, item.group_price, item.marketing_attribute, item.is_hidden_price, item.onsale_status)
                // The purchase-count view in this layout is sgtf2_11, where type 1 uses sgtf1_6.
                val tv11: TextView = holder.getView(R.id.wy_adapter_sgtf2_11)
                ViewUtil.setGoodLimitNumber(tv11, item.periods_type, (Utils.parseInt(item.purchased) + Utils.parseInt(item.vest_purchased)).toString(), item.limit_number, item.quota_rule?.quota_number, true)
            }
            4 -> {
                // All four sub-layouts start hidden and at most one is shown again below; if
                // shanGoItemAdBean is null or modul is not "1" to "4", the row shows none of them
                // and binds nothing else.
                holder.setGone(R.id.wy_adapter_sgtf4_23, true)//一行图
                holder.setGone(R.id.wy_adapter_sgtf4_24, true)//三小图
                holder.setGone(R.id.wy_adapter_sgtf4_26, true)//实体海报
                holder.setGone(R.id.wy_adapter_sgtf4_31, true)//一幅海报

                // Only the branch bodies read shanGoItemAdBean directly, so the null case falls
                // through the when untouched.
                when (item.shanGoItemAdBean?.modul) {
                    "1" -> {//三小图
                        holder.setGone(R.id.wy_adapter_sgtf4_24, false)
                        // Every branch loads its image into the same view sgtf4_0, so that view is
                        // shared by all four sub-layouts.
                        PictureUtil.loadImageTopRound(context, holder.getView(R.id.wy_adapter_sgtf4_0), Utils.getV3ImgPath(item.shanGoItemAdBean.image), R.drawable.wy_default_write_050)
                        holder.setText(R.id.wy_adapter_sgtf4_15, item.shanGoItemAdBean.title)
                        holder.setText(R.id.wy_adapter_sgtf4_16, item.shanGoItemAdBean.modul_data?.activity_time)
                        holder.setText(R.id.wy_adapter_sgtf4_17, item.shanGoItemAdBean.modul_data?.address)
                        // money is formatted by formatMaxTwoDouble, while last_num goes through
                        // formatNumber.
                        holder.setText(R.id.wy_adapter_sgtf4_20, FormatUtil.formatMaxTwoDouble(item.shanGoItemAdBean.modul_data?.money))
                        holder.setText(R.id.wy_adapter_sgtf4_21, FormatUtil.formatNumber(item.shanGoItemAdBean.modul_data?.last_num))
                    }
                    "2" -> {//实体海报
                        holder.setGone(R.id.wy_adapter_sgtf4_26, false)
                        PictureUtil.loadImageTopRound(context, holder.getView(R.id.wy_adapter_sgtf4_0), Utils.getV3ImgPath(item.shanGoItemAdBean.image), R.drawable.wy_default_write_050)
                        holder.setText(R.id.wy_adapter_sgtf4_27, item.shanGoItemAdBean.title)
                        holder.setText(R.id.wy_adapter_sgtf4_28, item.shanGoItemAdBean.modul_data?.start_time)
                        // The count in this sub-layout comes from modul_data.num rather than
                        // last_num.
                        holder.setText(R.id.wy_adapter_sgtf4_29, FormatUtil.formatNumber(item.shanGoItemAdBean.modul_data?.num))
                    }
                    "3" -> {//一幅海报
                        holder.setGone(R.id.wy_adapter_sgtf4_31, false)
                        PictureUtil.loadImageTopRound(context, holder.getView(R.id.wy_adapter_sgtf4_0), Utils.getV3ImgPath(item.shanGoItemAdBean.image), R.drawable.wy_default_write_050)
                        holder.setText(R.id.wy_adapter_sgtf4_32, item.shanGoItemAdBean.title)
                    }
                    "4" -> {//一行图
                        holder.setGone(R.id.wy_adapter_sgtf4_23, false)
                        PictureUtil.loadImageTopRound(context, holder.getView(R.id.wy_adapter_sgtf4_0), Utils.getV3ImgPath(item.shanGoItemAdBean.image), R.drawable.wy_default_write_050)
                        // The single-row ad is drawn as a product card, but it always uses the
                        // channel tag, with no delivery-type branch.
                        ViewUtil.setGoodChancel(holder.getView(R.id.wy_adapter_sgtf4_14), item.shanGoItemAdBean.modul_data?.periods_type, item.shanGoItemAdBean.modul_data?.marketing_attribute)
                        // The title indent is fixed at 40 here, since no tag margin is computed
                        // for ad rows.
                        ViewUtil.firstMarginSpan(holder.getView(R.id.wy_adapter_sgtf4_1), item.shanGoItemAdBean.title, 40F)
                        holder.setText(R.id.wy_adapter_sgtf4_2, item.shanGoItemAdBean.modul_data?.brief)

                        ViewUtil.setGoodPrice(holder.getView(R.id.wy_adapter_sgtf4_4), holder.getView(R.id.wy_adapter_sgtf4_3), item.shanGoItemAdBean.modul_data?.price, item.shanGoItemAdBean.modul_data?.group_price, item.shanGoItemAdBean.modul_data?.marketing_attribute, item.shanGoItemAdBean.modul_data?.is_hidden_price, item.shanGoItemAdBean.modul_data?.onsale_status)
                        ViewUtil.setGoodDiscountPrice(holder.getView(R.id.wy_adapter_sgtf4_13), holder.getView(R.id.wy_adapter_sgtf4_12), item.shanGoItemAdBean.modul_data?.market_price, item.shanGoItemAdBean.modul_data?.is_hidden_price, item.shanGoItemAdBean.modul_data?.onsale_status)
                        val tv11: TextView = holder.getView(R.id.wy_adapter_sgtf4_11)
                        // Unlike types 1 and 2, quota_rule here is passed through
                        // FormatUtil.getJsonObj and quota_number is read out by key with
                        // Utils.getJsonObjParameter.
                        ViewUtil.setGoodLimitNumber(tv11, item.shanGoItemAdBean.modul_data?.periods_type, (Utils.parseInt(item.shanGoItemAdBean.modul_data?.purchased) + Utils.parseInt(item.shanGoItemAdBean.modul_data?.vest_purchased)).toString(), item.shanGoItemAdBean.modul_data?.limit_number, Utils.getJsonObjParameter(FormatUtil.getJsonObj(item.shanGoItemAdBean.modul_data?.quota_rule), "quota_number"), true)
                    }
                }

            }
            5 -> {
                // Type 5 follows type 4 with sgtf5 ids, except that the "1" title goes to
                // sgtf5_18, the "4" title indent is 28 and no market price is shown.
                holder.setGone(R.id.wy_adapter_sgtf5_23, true)//一行图
                holder.setGone(R.id.wy_adapter_sgtf5_24, true)//三小图
                holder.setGone(R.id.wy_adapter_sgtf5_26, true)//实体海报
                holder.setGone(R.id.wy_adapter_sgtf5_31, true)//一幅海报

                when (item.shanGoItemAdBean?.modul) {
                    "1" -> {//三小图
                        holder.setGone(R.id.wy_adapter_sgtf5_24, false)
                        // As in type 4, every sub-layout loads its image into the one view
                        // sgtf5_0.
                        PictureUtil.loadImageTopRound(context, holder.getView(R.id.wy_adapter_sgtf5_0), Utils.getV3ImgPath(item.shanGoItemAdBean.image), R.drawable.wy_default_write_050)
                        holder.setText(R.id.wy_adapter_sgtf5_18, item.shanGoItemAdBean.title)
                        holder.setText(R.id.wy_adapter_sgtf5_16, item.shanGoItemAdBean.modul_data?.activity_time)
                        holder.setText(R.id.wy_adapter_sgtf5_17, item.shanGoItemAdBean.modul_data?.address)
                        holder.setText(R.id.wy_adapter_sgtf5_20, FormatUtil.formatMaxTwoDouble(item.shanGoItemAdBean.modul_data?.money))
                        holder.setText(R.id.wy_adapter_sgtf5_21, FormatUtil.formatNumber(item.shanGoItemAdBean.modul_data?.last_num))
                    }
                    "2" -> {//实体海报
                        holder.setGone(R.id.wy_adapter_sgtf5_26, false)
                        PictureUtil.loadImageTopRound(context, holder.getView(R.id.wy_adapter_sgtf5_0), Utils.getV3ImgPath(item.shanGoItemAdBean.image), R.drawable.wy_default_write_050)
                        holder.setText(R.id.wy_adapter_sgtf5_27, item.shanGoItemAdBean.title)
                        holder.setText(R.id.wy_adapter_sgtf5_28, item.shanGoItemAdBean.modul_data?.start_time)
                        holder.setText(R.id.wy_adapter_sgtf5_29, FormatUtil.formatNumber(item.shanGoItemAdBean.modul_data?.num))
                    }
                    "3" -> {//一幅海报
                        holder.setGone(R.id.wy_adapter_sgtf5_31, false)
                        PictureUtil.loadImageTopRound(context, holder.getView(R.id.wy_adapter_sgtf5_0), Utils.getV3ImgPath(item.shanGoItemAdBean.image), R.drawable.wy_default_write_050)
                        holder.setText(R.id.wy_adapter_sgtf5_32, item.shanGoItemAdBean.title)
                    }
                    "4" -> {//一行图
                        holder.setGone(R.id.wy_adapter_sgtf5_23, false)
                        PictureUtil.loadImageTopRound(context, holder.getView(R.id.wy_adapter_sgtf5_0), Utils.getV3ImgPath(item.shanGoItemAdBean.image), R.drawable.wy_default_write_050)
                        ViewUtil.setGoodChancel(holder.getView(R.id.wy_adapter_sgtf5_14), item.shanGoItemAdBean.modul_data?.periods_type, item.shanGoItemAdBean.modul_data?.marketing_attribute)
                        // A smaller fixed indent than the 40 used by type 4's single-row ad.
                        ViewUtil.firstMarginSpan(holder.getView(R.id.wy_adapter_sgtf5_1), item.shanGoItemAdBean.title, 28f)
                        holder.setText(R.id.wy_adapter_sgtf5_2, item.shanGoItemAdBean.modul_data?.brief)

                        ViewUtil.setGoodPrice(holder.getView(R.id.wy_adapter_sgtf5_4), holder.getView(R.id.wy_adapter_sgtf5_3), item.shanGoItemAdBean.modul_data?.price, item.shanGoItemAdBean.modul_data?.group_price, item.shanGoItemAdBean.modul_data?.marketing_attribute, item.shanGoItemAdBean.modul_data?.is_hidden_price, item.shanGoItemAdBean.modul_data?.onsale_status)

                        val tv11: TextView = holder.getView(R.id.wy_adapter_sgtf5_11)
                        // Purchase count and quota_number are computed the same way as in type 4's
                        // single-row ad.
                        ViewUtil.setGoodLimitNumber(tv11, item.shanGoItemAdBean.modul_data?.periods_type, (Utils.parseInt(item.shanGoItemAdBean.modul_data?.purchased) + Utils.parseInt(item.shanGoItemAdBean.modul_data?.vest_purchased)).toString(), item.shanGoItemAdBean.modul_data?.limit_number, Utils.getJsonObjParameter(FormatUtil.getJsonObj(item.shanGoItemAdBean.modul_data?.quota_rule), "quota_number"), true)
                    }
                }

            }
        }
    }

    /**
     * 确保在瀑布流中占满全屏
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Each holder goes through FullSpanUtil as it attaches, after the base adapter's own
        // attach handling.
        FullSpanUtil.onViewAttachedToWindow(holder, this, 0)
        val lp = holder.itemView.layoutParams
        // Only staggered-grid layout params have isFullSpan; with any other layout manager this
        // step is skipped.
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            // The footer is found by comparing the holder's layout position with
            // loadMoreViewPosition, and only when a load-more view exists.
            if (loadMoreModule.hasLoadMoreView() && holder.layoutPosition == loadMoreModule.loadMoreViewPosition) {
                //如果你有使用到瀑布流，需要加上这句，才会占满全屏
                lp.isFullSpan = true
            }
        }
    }

}
