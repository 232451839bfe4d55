/*
 * Binds ShanGoTabFragmentBean rows into a multi-type RecyclerView list and supports paged loading
 * through LoadMoreModule. The init block ties each item type number to a layout. convert then
 * sends each item to a private binder picked by its itemType. Each binder fills its layout's views
 * through ViewUtil, PictureUtil and holder setters, so the layout ids a binder reads must exist in
 * the layout registered for that type. The two attach hooks handle row-wide items in grid or
 * staggered layouts, including the load-more footer.
 */
package com.pelsalix.rouge.adapter

import android.view.ViewGroup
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
 * Holds no state of its own: every view is filled from the bean passed to convert. A recycled
 * holder therefore keeps whatever visibility or text an earlier bind left, unless the binder
 * resets it.
 */
class ShanGoFragmentAdapter :
    BaseMultiItemQuickAdapter<ShanGoTabFragmentBean, BaseViewHolder>(), LoadMoreModule {

    /**
     * Registers the item types 1, 2, 4, 5, 6 and 7 and no others, so beans must report one of
     * these itemType values to get a layout. Type 7 gets its own layout but is bound by
     * setItemType6Data, so that layout needs the sgtf6 ids.
     */
    init {
        addItemType(1, R.layout.wy_adapter_mftf_1)
        addItemType(2, R.layout.wy_adapter_mftf_2)
        addItemType(4, R.layout.wy_adapter_mftf_4)
        addItemType(5, R.layout.wy_adapter_mftf_5)
        addItemType(6, R.layout.wy_adapter_mftf_6)
        addItemType(7, R.layout.wy_adapter_mftf_7)
    }

    /**
     * Fills a type-1 row with banner, activity badge, channel or delivery tag, title, brief,
     * prices and purchase-limit text. The tag's margin and the title's leading margin come from
     * the same number, so the tag lines up in front of the title.
     */
    private fun setItemType1Data(holder: BaseViewHolder, bean: ShanGoTabFragmentBean) {
        // These two views are hidden before setGoodActivity gets them, so a recycled row starts
        // with them gone rather than keeping a state from an earlier item.
        holder.setGone(R.id.wy_adapter_sgtf1_15, true)
        holder.setGone(R.id.wy_adapter_sgtf1_16, true)
        PictureUtil.loadImageTopRound(
            context,
            holder.getView(R.id.wy_adapter_sgtf1_0),
            Utils.getV3ImgPath(bean.banner_img),
            R.drawable.wy_default_flash_item_bg
        )
        ViewUtil.setGoodActivity(context,
            holder.getView(R.id.wy_adapter_sgtf1_15),
            holder.getView(R.id.wy_adapter_sgtf1_16),
            holder.getView(R.id.wy_adapter_sgtf1_17),
            holder.getView(R.id.wy_adapter_sgtf1_20),
            holder.getView(R.id.wy_adapter_sgtf1_19),
            bean.special_activity_data?.title_map,
            bean.special_activity_data?.list_back,
            bean.special_activity_data?.activity_name, bean.newcomer_price)
        // The default margin is 36. A delivery_type of "1" sets it to 48 and "2" sets it to 38.
        // Any other value, including a larger number such as "3", keeps 36 even though it still
        // takes the delivery branch below.
        var margins = 36f
        when (bean.delivery_type) {
            "1" -> margins = 48f
            "2" -> margins = 38f
        }
        // A delivery_type that parses above zero shows a delivery tag in sgtf1_14. Otherwise the
        // same view shows the channel tag built from periods_type and marketing_attribute.
        if (Utils.parseInt(bean.delivery_type) > 0) {
            ViewUtil.setDeliveryType(
                holder.getView(R.id.wy_adapter_sgtf1_14),
                bean.delivery_type
            )
        } else {
            ViewUtil.setGoodChancel(
                holder.getView(R.id.wy_adapter_sgtf1_14),
                bean.periods_type,
                bean.marketing_attribute
            )
        }
        // The margin is applied to whichever tag the branch above put in sgtf1_14.
        ViewUtil.setGoodChancelMargin(holder.getView(R.id.wy_adapter_sgtf1_14), margins)
        // The title's first-line margin is 4 more than the tag's margin. For example,
        // delivery_type "1" gives a tag margin of 48 and a title margin of 52.
        ViewUtil.firstMarginSpan(
            holder.getView(R.id.wy_adapter_sgtf1_1),
            bean.title,
            margins + 4
        )
        holder.setText(R.id.wy_adapter_sgtf1_2, bean.brief)
        ViewUtil.setGoodPrice(
            holder.getView(R.id.wy_adapter_sgtf1_4),
            holder.getView(R.id.wy_adapter_sgtf1_3),
            bean.price, bean.group_price, bean.marketing_attribute, bean.is_hidden_price(),
            bean.onsale_status
        )
        ViewUtil.setGoodDiscountPrice(
            holder.getView(R.id.wy_adapter_sgtf1_13),
            holder.getView(R.id.wy_adapter_sgtf1_12),
            bean.market_price, bean.is_hidden_price(), bean.onsale_status
        )
        // The purchased count passed on is the sum of purchased and vest_purchased turned back
        // into a string. For example, "12" and "3" become "15".
        ViewUtil.setGoodLimitNumber(
            holder.getView(R.id.wy_adapter_sgtf1_6),
            bean.periods_type,
            (Utils.parseInt(bean.purchased) + Utils.parseInt(bean.vest_purchased)).toString(),
            bean.limit_number, bean.quota_rule?.quota_number, true
        )
    }

    /**
     * Binds the type-2 layout with the same steps as type 1. It has other margin values, sends the
     * activity badge to sgtf2_21 and shows no market (discount) price. Unlike types 1, 4 and 5, it
     * hides nothing before binding.
     */
    private fun setItemType2Data(holder: BaseViewHolder, bean: ShanGoTabFragmentBean) {
        PictureUtil.loadImageTopRound(
            context,
            holder.getView(R.id.wy_adapter_sgtf2_0),
            Utils.getV3ImgPath(bean.banner_img),
            R.drawable.wy_default_flash_item_bg
        )
        ViewUtil.setGoodActivity(context,
            holder.getView(R.id.wy_adapter_sgtf2_21),
            holder.getView(R.id.wy_adapter_sgtf2_16),
            holder.getView(R.id.wy_adapter_sgtf2_17),
            holder.getView(R.id.wy_adapter_sgtf2_20),
            holder.getView(R.id.wy_adapter_sgtf2_19),
            bean.special_activity_data?.title_map,
            bean.special_activity_data?.list_back,
            bean.special_activity_data?.activity_name, bean.newcomer_price)
        // The default margin is 26. A delivery_type of "1" sets it to 40 and "2" sets it to 36.
        var margins = 26f
        when (bean.delivery_type) {
            "1" -> margins = 40f
            "2" -> margins = 36f
        }
        if (Utils.parseInt(bean.delivery_type) > 0) {
            ViewUtil.setDeliveryType(
                holder.getView(R.id.wy_adapter_sgtf2_14),
                bean.delivery_type
            )
        } else {
            ViewUtil.setGoodChancel(
                holder.getView(R.id.wy_adapter_sgtf2_14),
                bean.periods_type,
                bean.marketing_attribute
            )
        }
        ViewUtil.setGoodChancelMargin(holder.getView(R.id.wy_adapter_sgtf2_14), margins)
        // Here the title margin is only 2 more than the tag's. For example, delivery_type "2"
        // gives 36 for the tag and 38 for the title.
        ViewUtil.firstMarginSpan(
            holder.getView(R.id.wy_adapter_sgtf2_1),
            bean.title,
            margins + 2
        )
        holder.setText(R.id.wy_adapter_sgtf2_2, bean.brief)
        ViewUtil.setGoodPrice(
            holder.getView(R.id.wy_adapter_sgtf2_4),
            holder.getView(R.id.wy_adapter_sgtf2_3),
            bean.price, bean.group_price, bean.marketing_attribute, bean.is_hidden_price(),
            bean.onsale_status
        )
        ViewUtil.setGoodLimitNumber(
            holder.getView(R.id.wy_adapter_sgtf2_11),
            bean.periods_type,
            (Utils.parseInt(bean.purchased) + Utils.parseInt(bean.vest_purchased)).toString(),
            bean.limit_number, bean.quota_rule?.quota_number, true
        )
    }

    /**
     * Binds an ad row. The ad's modul picks which of four sections is shown, and all four share
     * the image view sgtf4_0.
     */
    private fun setItemType4Data(holder: BaseViewHolder, bean: ShanGoTabFragmentBean) {
        holder.setGone(R.id.wy_adapter_sgtf4_24, true)
        holder.setGone(R.id.wy_adapter_sgtf4_23, true)
        holder.setGone(R.id.wy_adapter_sgtf4_26, true)
        holder.setGone(R.id.wy_adapter_sgtf4_31, true)
        // All four sections are hidden first, so only the matching branch shows one. A null
        // shanGoItemAdBean, or a modul other than "1" to "4", leaves the whole row hidden, with no
        // image loaded and no text set.
        when (bean.shanGoItemAdBean?.modul) {
            "1" -> {
                holder.setGone(R.id.wy_adapter_sgtf4_24, false)
                PictureUtil.loadImageTopRound(
                    context,
                    holder.getView(R.id.wy_adapter_sgtf4_0),
                    Utils.getV3ImgPath(bean.shanGoItemAdBean.image),
                    R.drawable.wy_default_flash_item_bg
                )
                holder.setText(R.id.wy_adapter_sgtf4_15, bean.shanGoItemAdBean.title)
                holder.setText(
                    R.id.wy_adapter_sgtf4_16,
                    bean.shanGoItemAdBean.modul_data?.activity_time
                )
                holder.setText(
                    R.id.wy_adapter_sgtf4_17,
                    bean.shanGoItemAdBean.modul_data?.address
                )
                holder.setText(
                    R.id.wy_adapter_sgtf4_20,
                    FormatUtil.formatMaxTwoDouble(bean.shanGoItemAdBean.modul_data?.money)
                )
                holder.setText(
                    R.id.wy_adapter_sgtf4_21,
                    FormatUtil.formatNumber(bean.shanGoItemAdBean.modul_data?.last_num)
                )
            }
            "2" -> {
                // modul "2" shows a start time and a number, formatted by FormatUtil.formatNumber.
                holder.setGone(R.id.wy_adapter_sgtf4_26, false)
                PictureUtil.loadImageTopRound(
                    context,
                    holder.getView(R.id.wy_adapter_sgtf4_0),
                    Utils.getV3ImgPath(bean.shanGoItemAdBean.image),
                    R.drawable.wy_default_flash_item_bg
                )
                holder.setText(R.id.wy_adapter_sgtf4_27, bean.shanGoItemAdBean.title)
                holder.setText(
                    R.id.wy_adapter_sgtf4_28,
                    bean.shanGoItemAdBean.modul_data?.start_time
                )
                holder.setText(
                    R.id.wy_adapter_sgtf4_29,
                    FormatUtil.formatNumber(bean.shanGoItemAdBean.modul_data?.num)
                )
            }
            "3" -> {
                // modul "3" shows only the image and the title.
                holder.setGone(R.id.wy_adapter_sgtf4_31, false)
                PictureUtil.loadImageTopRound(
                    context,
                    holder.getView(R.id.wy_adapter_sgtf4_0),
                    Utils.getV3ImgPath(bean.shanGoItemAdBean.image),
                    R.drawable.wy_default_flash_item_bg
                )
                holder.setText(R.id.wy_adapter_sgtf4_32, bean.shanGoItemAdBean.title)
            }
            "4" -> {
                // modul "4" renders the ad as a product, taking its price, channel and limit
                // fields from modul_data instead of from the bean itself.
                holder.setGone(R.id.wy_adapter_sgtf4_23, false)
                PictureUtil.loadImageTopRound(
                    context,
                    holder.getView(R.id.wy_adapter_sgtf4_0),
                    Utils.getV3ImgPath(bean.shanGoItemAdBean.image),
                    R.drawable.wy_default_flash_item_bg
                )
                ViewUtil.setGoodChancel(
                    holder.getView(R.id.wy_adapter_sgtf4_14),
                    bean.shanGoItemAdBean.modul_data?.periods_type,
                    bean.shanGoItemAdBean.modul_data?.marketing_attribute
                )
                // The title margin is fixed at 40 here, because this branch shows a channel tag
                // and never a delivery tag.
                ViewUtil.firstMarginSpan(
                    holder.getView(R.id.wy_adapter_sgtf4_1),
                    bean.shanGoItemAdBean.title,
                    40f
                )
                holder.setText(R.id.wy_adapter_sgtf4_2, bean.shanGoItemAdBean.modul_data?.brief)
                ViewUtil.setGoodPrice(
                    holder.getView(R.id.wy_adapter_sgtf4_4),
                    holder.getView(R.id.wy_adapter_sgtf4_3),
                    bean.shanGoItemAdBean.modul_data?.price,
                    bean.shanGoItemAdBean.modul_data?.group_price,
                    bean.shanGoItemAdBean.modul_data?.marketing_attribute,
                    bean.shanGoItemAdBean.modul_data?.is_hidden_price(),
                    bean.shanGoItemAdBean.modul_data?.onsale_status
                )
                ViewUtil.setGoodDiscountPrice(
                    holder.getView(R.id.wy_adapter_sgtf4_13),
                    holder.getView(R.id.wy_adapter_sgtf4_12),
                    bean.shanGoItemAdBean.modul_data?.market_price,
                    bean.shanGoItemAdBean.modul_data?.is_hidden_price(),
                    bean.shanGoItemAdBean.modul_data?.onsale_status
                )
                // Unlike types 1, 2 and 6, the quota number is not a typed field here.
                // modul_data.quota_rule is parsed with FormatUtil.getJsonObj, and its
                // "quota_number" key is read with Utils.getJsonObjParameter.
                ViewUtil.setGoodLimitNumber(
                    holder.getView(R.id.wy_adapter_sgtf4_11),
                    bean.shanGoItemAdBean.modul_data?.periods_type,
                    (Utils.parseInt(bean.shanGoItemAdBean.modul_data?.purchased) + Utils.parseInt(
                        bean.shanGoItemAdBean.modul_data?.vest_purchased
                    )).toString(),
                    bean.shanGoItemAdBean.modul_data?.limit_number,
                    Utils.getJsonObjParameter(
                        FormatUtil.getJsonObj(bean.shanGoItemAdBean.modul_data?.quota_rule),
                        "quota_number"
                    ), true
                )
            }
        }
    }

    /**
     * Binds the ad row for type 5 with the same four modul sections as type 4, but on sgtf5 ids.
     * Its modul "1" title goes to sgtf5_18, and its modul "4" branch uses a 28 title margin and
     * shows no market price.
     */
    private fun setItemType5Data(holder: BaseViewHolder, bean: ShanGoTabFragmentBean) {
        holder.setGone(R.id.wy_adapter_sgtf5_24, true)
        holder.setGone(R.id.wy_adapter_sgtf5_23, true)
        holder.setGone(R.id.wy_adapter_sgtf5_26, true)
        holder.setGone(R.id.wy_adapter_sgtf5_31, true)
        // As in type 4, the sections are reset before the branch runs, and a missing ad bean or an
        // unknown modul leaves the row blank.
        when (bean.shanGoItemAdBean?.modul) {
            "1" -> {
                holder.setGone(R.id.wy_adapter_sgtf5_24, false)
                PictureUtil.loadImageTopRound(
                    context,
                    holder.getView(R.id.wy_adapter_sgtf5_0),
                    Utils.getV3ImgPath(bean.shanGoItemAdBean.image),
                    R.drawable.wy_default_flash_item_bg
                )
                holder.setText(R.id.wy_adapter_sgtf5_18, bean.shanGoItemAdBean.title)
                holder.setText(
                    R.id.wy_adapter_sgtf5_16,
                    bean.shanGoItemAdBean.modul_data?.activity_time
                )
                holder.setText(
                    R.id.wy_adapter_sgtf5_17,
                    bean.shanGoItemAdBean.modul_data?.address
                )
                holder.setText(
                    R.id.wy_adapter_sgtf5_20,
                    FormatUtil.formatMaxTwoDouble(bean.shanGoItemAdBean.modul_data?.money)
                )
                holder.setText(
                    R.id.wy_adapter_sgtf5_21,
                    FormatUtil.formatNumber(bean.shanGoItemAdBean.modul_data?.last_num)
                )
            }
            "2" -> {
                holder.setGone(R.id.wy_adapter_sgtf5_26, false)
                PictureUtil.loadImageTopRound(
                    context,
                    holder.getView(R.id.wy_adapter_sgtf5_0),
                    Utils.getV3ImgPath(bean.shanGoItemAdBean.image),
                    R.drawable.wy_default_flash_item_bg
                )
                holder.setText(R.id.wy_adapter_sgtf5_27, bean.shanGoItemAdBean.title)
                holder.setText(
                    R.id.wy_adapter_sgtf5_28,
                    bean.shanGoItemAdBean.modul_data?.start_time
                )
                holder.setText(
                    R.id.wy_adapter_sgtf5_29,
                    FormatUtil.formatNumber(bean.shanGoItemAdBean.modul_data?.num)
                )
            }
            "3" -> {
                holder.setGone(R.id.wy_adapter_sgtf5_31, false)
                PictureUtil.loadImageTopRound(
                    context,
                    holder.getView(R.id.wy_adapter_sgtf5_0),
                    Utils.getV3ImgPath(bean.shanGoItemAdBean.image),
                    R.drawable.wy_default_flash_item_bg
                )
                holder.setText(R.id.wy_adapter_sgtf5_32, bean.shanGoItemAdBean.title)
            }
            "4" -> {
                holder.setGone(R.id.wy_adapter_sgtf5_23, false)
                PictureUtil.loadImageTopRound(
                    context,
                    holder.getView(R.id.wy_adapter_sgtf5_0),
                    Utils.getV3ImgPath(bean.shanGoItemAdBean.image),
                    R.drawable.wy_default_flash_item_bg
                )
                ViewUtil.setGoodChancel(
                    holder.getView(R.id.wy_adapter_sgtf5_14),
                    bean.shanGoItemAdBean.modul_data?.periods_type,
                    bean.shanGoItemAdBean.modul_data?.marketing_attribute
                )
                // The fixed margin is 28 here, against 40 in the type-4 product branch.
                ViewUtil.firstMarginSpan(
                    holder.getView(R.id.wy_adapter_sgtf5_1),
                    bean.shanGoItemAdBean.title,
                    28f
                )
                holder.setText(R.id.wy_adapter_sgtf5_2, bean.shanGoItemAdBean.modul_data?.brief)
                ViewUtil.setGoodPrice(
                    holder.getView(R.id.wy_adapter_sgtf5_4),
                    holder.getView(R.id.wy_adapter_sgtf5_3),
                    bean.shanGoItemAdBean.modul_data?.price,
                    bean.shanGoItemAdBean.modul_data?.group_price,
                    bean.shanGoItemAdBean.modul_data?.marketing_attribute,
                    bean.shanGoItemAdBean.modul_data?.is_hidden_price(),
                    bean.shanGoItemAdBean.modul_data?.onsale_status
                )
                // The quota number comes from the quota_rule JSON again, as in the type-4 product
                // branch.
                ViewUtil.setGoodLimitNumber(
                    holder.getView(R.id.wy_adapter_sgtf5_11),
                    bean.shanGoItemAdBean.modul_data?.periods_type,
                    (Utils.parseInt(bean.shanGoItemAdBean.modul_data?.purchased) + Utils.parseInt(
                        bean.shanGoItemAdBean.modul_data?.vest_purchased
                    )).toString(),
                    bean.shanGoItemAdBean.modul_data?.limit_number,
                    Utils.getJsonObjParameter(
                        FormatUtil.getJsonObj(bean.shanGoItemAdBean.modul_data?.quota_rule),
                        "quota_number"
                    ), true
                )
            }
        }
    }

    /**
     * Binds the plain product row used by both type 6 and type 7. It has no activity badge, no
     * channel tag and no brief, so the title is set as plain text.
     */
    private fun setItemType6Data(holder: BaseViewHolder, bean: ShanGoTabFragmentBean) {
        PictureUtil.loadImageTopRound(
            context,
            holder.getView(R.id.wy_adapter_sgtf6_1),
            Utils.getV3ImgPath(bean.banner_img),
            R.drawable.wy_default_flash_item_bg
        )
        holder.setText(R.id.wy_adapter_sgtf6_3, bean.title)
        ViewUtil.setGoodPrice(
            holder.getView(R.id.wy_adapter_sgtf6_6),
            holder.getView(R.id.wy_adapter_sgtf6_5),
            bean.price, bean.group_price, bean.marketing_attribute, bean.is_hidden_price(),
            bean.onsale_status
        )
        ViewUtil.setGoodDiscountPrice(
            holder.getView(R.id.wy_adapter_sgtf6_11),
            holder.getView(R.id.wy_adapter_sgtf6_10),
            bean.market_price, bean.is_hidden_price(), bean.onsale_status
        )

        // The purchase count sums purchased and vest_purchased, as in types 1 and 2.
        ViewUtil.setGoodLimitNumber(
            holder.getView(R.id.wy_adapter_sgtf6_4),
            bean.periods_type,
            (Utils.parseInt(bean.purchased) + Utils.parseInt(bean.vest_purchased)).toString(),
            bean.limit_number, bean.quota_rule?.quota_number, true
        )
    }

    /**
     * The super call runs first so the base adapter's own attach handling is done before the
     * full-span setup.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Passes this adapter and the type value 0 to FullSpanUtil when the adapter joins a
        // RecyclerView.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 0)
    }

    /**
     * Dispatches on itemType alone. Any type not listed here gets no binding, and types 6 and 7
     * share one binder.
     */
    override fun convert(holder: BaseViewHolder, item: ShanGoTabFragmentBean) {
        when (item.itemType) {
            1 -> setItemType1Data(holder, item)
            2 -> setItemType2Data(holder, item)
            4 -> setItemType4Data(holder, item)
            5 -> setItemType5Data(holder, item)
            6 -> setItemType6Data(holder, item)
            7 -> setItemType6Data(holder, item)
        }
    }

    /**
     * Runs each time a row's view is attached, so the full-span rules are applied again to
     * recycled holders.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Passes the same adapter and type value 0 as the attach hook above, this time for the
        // single holder being attached.
        FullSpanUtil.onViewAttachedToWindow(holder, this, 0)
        // 让上拉加载视图在瀑布流中占满整行
        val lp: ViewGroup.LayoutParams? = holder.itemView.layoutParams
        // This only applies under StaggeredGridLayoutManager and while a load-more view exists.
        // For other layout params the cast check fails and nothing changes.
        if (lp is StaggeredGridLayoutManager.LayoutParams && loadMoreModule.hasLoadMoreView()) {
            // Only the holder at the load-more position gets full span, so ordinary rows keep
            // their normal span.
            if (holder.layoutPosition == loadMoreModule.loadMoreViewPosition) {
                lp.isFullSpan = true
            }
        }
    }
}
