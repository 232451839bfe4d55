/*
 * Binds a mixed feed of product cards and advertisement cards into a RecyclerView, choosing a
 * layout and a bind routine from each bean's itemType. The init block registers one layout per
 * type, and convert dispatches to a binder per type, with types 6 and 7 sharing one. Product
 * binders fill the banner, a title carrying inline tag views, price rows and a sales line through
 * ViewHelper. Types 4 and 5 read the nested ad bean, hide all four of their sections, then reveal
 * the one picked by its modul value. The two attach overrides hand FullSpanUtil view type 0 and
 * make the load-more row full-span in a staggered grid.
 */
package app.adapter

import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.ShanGoTabFragmentBean
import com.view.text.view.TagTextView

@Suppress("NAME_SHADOWING")
class ShanGoTabAdapter : BaseMultiItemQuickAdapter<ShanGoTabFragmentBean, BaseViewHolder>(), LoadMoreModule {

    /**
     * Registers a layout for each item type. No type 3 is registered here, and convert has no
     * branch for it. Types 6 and 7 get different layouts but share bindType6, so both layouts must
     * hold every sgtf6 id that binder looks up. Type 8 is bound with the sgtf1 ids of type 1, so
     * its layout must hold those ids too.
     */
    init {
        addItemType(1, R.layout.wy_adapter_mftf_1_shango);
        addItemType(2, R.layout.wy_adapter_mftf_2_shango);
        addItemType(4, R.layout.wy_adapter_mftf_4);
        addItemType(5, R.layout.wy_adapter_mftf_5)
        addItemType(6, R.layout.wy_adapter_mftf_6)
        addItemType(7, R.layout.wy_adapter_mftf_7)
        addItemType(8, R.layout.wy_adapter_mftf_8)
    }

    /**
     * Runs each time a holder's view is attached, so full-span is decided per attach rather than
     * once per bind.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Uses view type 0, the same value passed in onAttachedToRecyclerView; the two calls must
        // keep matching types.
        FullSpanUtil.onViewAttachedToWindow(holder, this, 0)
        val lp = holder.itemView.layoutParams
        // Applies only with a staggered grid and when the load-more view is shown. The holder whose
        // layoutPosition is the load-more view position is made full-span so it stretches across every
        // column. Other rows keep their span.
        if (lp is StaggeredGridLayoutManager.LayoutParams && loadMoreModule.hasLoadMoreView()) {
            // Uses the holder's current layout position, not its adapter position, for the
            // comparison with the load-more position.
            val position = holder.layoutPosition
            if (position == loadMoreModule.loadMoreViewPosition) {
                lp.isFullSpan = true
            }
        }
    }

    /**
     * Sets up full-span handling once, when the adapter is attached, using the same view type 0 as
     * the per-holder call.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 0)
    }

    /**
     * Picks the binder from item.itemType. The when has no else, so an item with any other type
     * leaves the recycled holder's views as they were.
     */
    override fun convert(helper: BaseViewHolder, item: ShanGoTabFragmentBean) {
        val bean1 = item
        when (item.itemType) {
            1 -> bindType1(helper, bean1)
            2 -> bindType2(helper, bean1)
            4 -> bindType4(helper, bean1)
            5 -> bindType5(helper, bean1)
            // Types 6 and 7 differ only in layout; both are filled by one binder.
            6 , 7 ->  bindType6(helper, bean1)
            8 ->  bindType8(helper, bean1)
        }
    }

    /**
     * Binds a product card: banner, promotion image views, a title with a leading label tag and
     * optional activity tags, brief, two price rows and a sales line. Type 8 repeats this shape
     * with different label content.
     */
    fun bindType1(helper: BaseViewHolder, bean: ShanGoTabFragmentBean) {
        // Hides both promotion views so that a recycled holder starts with them hidden before
        // bindGoodsImage, which receives these same views, runs.
        helper.setGone(R.id.wy_adapter_sgtf1_15, true)
        helper.setGone(R.id.wy_adapter_sgtf1_16, true)
        // Loads the banner path with the base URL prefixed, using the default drawable as the
        // placeholder resource.
        ImageUtils.loadUniformCornerImage(
            context,
            helper.getView(R.id.wy_adapter_sgtf1_0),
            Utils.prefixBaseUrl(bean.banner_img),
            R.drawable.wy_default_flash_item_bg
        )


        // Each activity field is read through a safe call, so a bean without special_activity_data
        // passes null for all three fields.
        ViewHelper.bindGoodsImage(context, helper.getView(R.id.wy_adapter_sgtf1_15), // ImageView
            helper.getView(R.id.wy_adapter_sgtf1_16),
            helper.getView(R.id.wy_adapter_sgtf1_17),
            helper.getView(R.id.wy_adapter_sgtf1_20),
            helper.getView(R.id.wy_adapter_sgtf1_19),
            bean.special_activity_data?.title_map,
            bean.special_activity_data?.list_back,
            bean.special_activity_data?.activity_name,
            bean.newcomer_price
        )

        // Resolved as TagTextView so label views can be attached with addViewTag.
        val titleView = helper.getView<TagTextView>(R.id.wy_adapter_sgtf1_1)

        // Sets the plain title first; the label and tags below are then added to this same view.
        titleView.text = bean.title

        // A fresh label view is inflated on every bind with no parent. It reaches the screen only
        // through the addViewTag call below.
        val activityLabel = View.inflate(
            titleView.context,
            R.layout.wy_include_activity_label,
            null
        )

        // A delivery_type of "2" parses to 2 and takes the status branch. "0" takes the order-type
        // branch, which reads periods_type and marketing_attribute instead.
        if (Utils.parseIntOr(bean.delivery_type) > 0) {
            // The inflated label root is passed along with its inner text view, so the helper can
            // style the whole label.
            ViewHelper.setStatusText(
                activityLabel.findViewById(R.id.textView),
                bean.delivery_type,
                activityLabel
            )
        } else {
            ViewHelper.setOrderTypeText(
                activityLabel.findViewById(R.id.textView),
                bean.periods_type,
                bean.marketing_attribute,
                activityLabel
            )
        }

        // Added before the loop below, so the status or order-type label is the first tag given to
        // the title, with 5dp spacing.
        titleView.addViewTag(activityLabel, Utils.dpToPx(5.0f))


        val activityType = bean.activity_label

        // A null or empty activity_label adds no tags. Each string gets its own freshly inflated
        // tag view, so three strings give three tags after the label.
        if (activityType?.isNotEmpty() == true) {
            for (textStr in activityType) {
                val include = View.inflate(titleView.context, R.layout.wy_include_activity_tag, null)
                val textView = include.findViewById<TextView>(R.id.textView)
                textView.text = textStr
                titleView.addViewTag(include, Utils.dpToPx(5.0f))
            }

        }


        helper.setText(R.id.wy_adapter_sgtf1_2, bean.brief)

        // Fills the two main price views from price and group_price, shaped by
        // marketing_attribute, the hidden-price flag and the on-sale status.
        ViewHelper.setPriceDisplay(
            helper.getView(R.id.wy_adapter_sgtf1_4),
            helper.getView(R.id.wy_adapter_sgtf1_3),
            bean.price,
            bean.group_price,
            bean.marketing_attribute,
            bean.is_hidden_price,
            bean.onsale_status
        )

        // Fills the market-price views. The same hidden-price flag and status are passed, so both
        // price rows follow the same visibility inputs.
        ViewHelper.setPriceText(
            helper.getView(R.id.wy_adapter_sgtf1_13),
            helper.getView(R.id.wy_adapter_sgtf1_12),
            bean.market_price,
            bean.is_hidden_price,
            bean.onsale_status
        )

        // Only is_deposit "1" blanks the sales line. Null or any other value shows sales info.
        if (bean.is_deposit != null && bean.is_deposit == "1"){
            helper.setText(R.id.wy_adapter_sgtf1_6, "")

        }else{
            ViewHelper.setSalesInfo(
                helper.getView(R.id.wy_adapter_sgtf1_6),
                bean.periods_type,
                (Utils.parseIntOr(bean.purchased) + Utils.parseIntOr(bean.vest_purchased)).toString(),
                bean.limit_number,
                bean.quota_rule?.quota_number,
                true
            )
        }

    }

    /**
     * Binds a larger product card. The label is a fixed view in the layout rather than an inline
     * tag, and its text size is driven by delivery_type. There is no market-price row.
     */
    fun bindType2(helper: BaseViewHolder, bean: ShanGoTabFragmentBean) {
        ImageUtils.loadUniformCornerImage(
            context,
            helper.getView(R.id.wy_adapter_sgtf2_0),
            Utils.prefixBaseUrl(bean.banner_img),
            R.drawable.wy_default_flash_item_bg
        )

        // Unlike types 1 and 8, nothing is hidden before this call, and the image view id here is
        // sgtf2_21.
        ViewHelper.bindGoodsImage(context,helper.getView(R.id.wy_adapter_sgtf2_21),// ImageView
            helper.getView(R.id.wy_adapter_sgtf2_16),
            helper.getView(R.id.wy_adapter_sgtf2_17),
            helper.getView(R.id.wy_adapter_sgtf2_20),
            helper.getView(R.id.wy_adapter_sgtf2_19),
            bean.special_activity_data?.title_map,
            bean.special_activity_data?.list_back,
            bean.special_activity_data?.activity_name,
            bean.newcomer_price )


        // A delivery_type of "1" gives 40, "2" gives 36, and any other value, including null,
        // keeps 26.
        var titleTextSize = 26f

        when (bean.delivery_type) {
            "1" -> {
                titleTextSize = 40f
            }
            "2" -> {
                titleTextSize = 36f
            }
        }


        // Uses the same positive-number rule as type 1, but writes straight into the label view in
        // the layout with no container argument.
        if (Utils.parseIntOr(bean.delivery_type) > 0) {
            ViewHelper.setStatusText(
                helper.getView(R.id.wy_adapter_sgtf2_14),
                bean.delivery_type
            )
        } else {
            ViewHelper.setOrderTypeText(
                helper.getView(R.id.wy_adapter_sgtf2_14),
                bean.periods_type,
                bean.marketing_attribute
            )
        }
        // Sizes the label from titleTextSize before the title is set, so both follow the same
        // delivery_type choice.
        ViewHelper.setTextViewLayout(helper.getView(R.id.wy_adapter_sgtf2_14), titleTextSize)
        // The title is always 2 larger than the label. For delivery_type "1", the label gets 40
        // and the title gets 42.
        ViewHelper.setTitleText(helper.getView(R.id.wy_adapter_sgtf2_1), bean.title, titleTextSize + 2)

        helper.setText(R.id.wy_adapter_sgtf2_2, bean.brief)

        ViewHelper.setPriceDisplay(
            helper.getView(R.id.wy_adapter_sgtf2_4),
            helper.getView(R.id.wy_adapter_sgtf2_3),
            bean.price,
            bean.group_price,
            bean.marketing_attribute,
            bean.is_hidden_price,
            bean.onsale_status
        )

        // Same deposit rule as type 1: "1" blanks the sales line, and anything else computes
        // purchased plus vest_purchased.
        if (bean.is_deposit != null && bean.is_deposit == "1"){
            helper.setText(R.id.wy_adapter_sgtf2_11, "")

        }else{
            ViewHelper.setSalesInfo(
                helper.getView(R.id.wy_adapter_sgtf2_11),
                bean.periods_type,
                (Utils.parseIntOr(bean.purchased) + Utils.parseIntOr(bean.vest_purchased)).toString(),
                bean.limit_number,
                bean.quota_rule?.quota_number,
                true
            )
        }



    }

    /**
     * Binds the same sgtf1 views as type 1. The label here shows the activity label name with an
     * optional gradient background, the extra tags use a different layout, and the sales line gets
     * an extra colour argument.
     */
    fun bindType8(helper: BaseViewHolder, bean: ShanGoTabFragmentBean) {
        // Resets both promotion views to hidden for a recycled holder, exactly as in type 1.
        helper.setGone(R.id.wy_adapter_sgtf1_15, true)
        helper.setGone(R.id.wy_adapter_sgtf1_16, true)
        ImageUtils.loadUniformCornerImage(
            context,
            helper.getView(R.id.wy_adapter_sgtf1_0),
            Utils.prefixBaseUrl(bean.banner_img),
            R.drawable.wy_default_flash_item_bg
        )


        ViewHelper.bindGoodsImage(context, helper.getView(R.id.wy_adapter_sgtf1_15), // ImageView
            helper.getView(R.id.wy_adapter_sgtf1_16),
            helper.getView(R.id.wy_adapter_sgtf1_17),
            helper.getView(R.id.wy_adapter_sgtf1_20),
            helper.getView(R.id.wy_adapter_sgtf1_19),
            bean.special_activity_data?.title_map,
            bean.special_activity_data?.list_back,
            bean.special_activity_data?.activity_name,
            bean.newcomer_price
        )

        val titleView = helper.getView<TagTextView>(R.id.wy_adapter_sgtf1_1)

        titleView.text = bean.title

        val activityLabel = View.inflate(
            titleView.context,
            R.layout.wy_include_activity_label,
            null
        )

        val textView = activityLabel.findViewById<TextView>(R.id.textView)
        // Falls back to an empty string when the activity data or its label name is null, so the
        // label is still added to the title with no text.
        val labelName = bean.special_activity_data?.activity_label_name ?:""
        textView.text = labelName




        // Without activity_label_color, the label keeps the background from its layout. With it,
        // the gradient is applied only when the first two entries are in a form Color.parseColor
        // accepts. The first is the top colour and the second the bottom; further entries are not read.
        bean.special_activity_data?.activity_label_color?.let { colors ->
            val top = runCatching { android.graphics.Color.parseColor(colors[0]) }.getOrNull()
            // With a single-entry list, colors[1] throws inside runCatching and yields null. The
            // background then stays as the layout defines it.
            val bottom = runCatching { android.graphics.Color.parseColor(colors[1]) }.getOrNull()
            if (top != null && bottom != null) {
                val gradient = android.graphics.drawable.GradientDrawable(
                    android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(top, bottom)
                )
                // Replaces the whole background of the label root, not only its text view.
                activityLabel.background = gradient
            }
        }

        // Added after the background is set, so the tag is attached already styled.
        titleView.addViewTag(activityLabel, Utils.dpToPx(5.0f))


        val activityType = bean.activity_label

        if (activityType?.isNotEmpty() == true) {
            for (textStr in activityType) {
                // Uses a different tag layout from type 1. The text view inside must still have
                // the id textView.
                val include = View.inflate(titleView.context, R.layout.wy_include_activity_tag_liejiu, null)
                val textView = include.findViewById<TextView>(R.id.textView)
                textView.text = textStr
                titleView.addViewTag(include, Utils.dpToPx(5.0f))
            }

        }


        helper.setText(R.id.wy_adapter_sgtf1_2, bean.brief)

        ViewHelper.setPriceDisplay(
            helper.getView(R.id.wy_adapter_sgtf1_4),
            helper.getView(R.id.wy_adapter_sgtf1_3),
            bean.price,
            bean.group_price,
            bean.marketing_attribute,
            bean.is_hidden_price,
            bean.onsale_status
        )

        ViewHelper.setPriceText(
            helper.getView(R.id.wy_adapter_sgtf1_13),
            helper.getView(R.id.wy_adapter_sgtf1_12),
            bean.market_price,
            bean.is_hidden_price,
            bean.onsale_status
        )

        if (bean.is_deposit != null && bean.is_deposit == "1"){
            helper.setText(R.id.wy_adapter_sgtf1_6, "")

        }else{
            // Same inputs as type 1, plus an explicit colour string passed to the helper.
            ViewHelper.setSalesInfo(
                helper.getView(R.id.wy_adapter_sgtf1_6),
                bean.periods_type,
                (Utils.parseIntOr(bean.purchased) + Utils.parseIntOr(bean.vest_purchased)).toString(),
                bean.limit_number,
                bean.quota_rule?.quota_number,
                true,
                "#FF9500"
            )
        }

    }

    /**
     * Binds an advertisement card. Four section containers are hidden first, then at most one is
     * shown according to adBean.modul. A null ad bean, a null modul or a modul outside "1" to "4"
     * leaves all four sections hidden.
     */
    fun bindType4(helper: BaseViewHolder, bean: ShanGoTabFragmentBean) {
        // Hiding every section on each bind keeps a recycled holder from showing a section left
        // over from its previous ad type.
        helper.setGone(R.id.wy_adapter_sgtf4_24, true)
        helper.setGone(R.id.wy_adapter_sgtf4_23, true)
        helper.setGone(R.id.wy_adapter_sgtf4_26, true)
        helper.setGone(R.id.wy_adapter_sgtf4_31, true)

         val adBean = bean.shanGoItemAdBean
         val modul = adBean?.modul

        // Both must be non-null. The when then matches modul as a string, so a value such as "01"
        // matches no branch.
        if (adBean != null && modul != null){
            when(modul){
                "1" -> {
                    helper.setGone(R.id.wy_adapter_sgtf4_24, false)
                    ImageUtils.loadUniformCornerImage(
                        context,
                        helper.getView(R.id.wy_adapter_sgtf4_0),
                        Utils.prefixBaseUrl(adBean.image),
                        R.drawable.wy_default_flash_item_bg
                    )

                    // modul "1" fills time, address, a decimal amount and a remaining count.
                    // modul_data fields are read through safe calls, so a null modul_data passes
                    // nulls to the formatters.
                    helper.setText(R.id.wy_adapter_sgtf4_15, adBean.title)
                    helper.setText(R.id.wy_adapter_sgtf4_16, adBean.modul_data?.activity_time)
                    helper.setText(R.id.wy_adapter_sgtf4_17, adBean.modul_data?.address)
                    helper.setText(R.id.wy_adapter_sgtf4_20, FormatUtils.formatDecimal(adBean.modul_data?.money) )
                    helper.setText(R.id.wy_adapter_sgtf4_21, FormatUtils.formatNumber(adBean.modul_data?.last_num) )
                }
                "2" -> {
                    helper.setGone(R.id.wy_adapter_sgtf4_26, false)
                    ImageUtils.loadUniformCornerImage(
                        context,
                        helper.getView(R.id.wy_adapter_sgtf4_0),
                        Utils.prefixBaseUrl(adBean.image),
                        R.drawable.wy_default_flash_item_bg
                    )

                    // modul "2" shows a title, a start time and a formatted count.
                    helper.setText(R.id.wy_adapter_sgtf4_27, adBean.title)
                    helper.setText(R.id.wy_adapter_sgtf4_28, adBean.modul_data?.start_time)
                    helper.setText(R.id.wy_adapter_sgtf4_29, FormatUtils.formatNumber(adBean.modul_data?.num) )
                }
                "3" -> {
                    helper.setGone(R.id.wy_adapter_sgtf4_31, false)
                    ImageUtils.loadUniformCornerImage(
                        context,
                        helper.getView(R.id.wy_adapter_sgtf4_0),
                        Utils.prefixBaseUrl(adBean.image),
                        R.drawable.wy_default_flash_item_bg
                    )

                    // modul "3" shows only the image and the title.
                    helper.setText(R.id.wy_adapter_sgtf4_32, adBean.title)
                }
                "4" -> {
                    // modul "4" renders a product-style card from modul_data. Every branch loads
                    // the image into the same view, sgtf4_0.
                    helper.setGone(R.id.wy_adapter_sgtf4_23, false)
                    ImageUtils.loadUniformCornerImage(
                        context,
                        helper.getView(R.id.wy_adapter_sgtf4_0),
                        Utils.prefixBaseUrl(adBean.image),
                        R.drawable.wy_default_flash_item_bg
                    )

                    ViewHelper.setOrderTypeText(
                        helper.getView(R.id.wy_adapter_sgtf4_14),
                        adBean.modul_data?.periods_type,
                        adBean.modul_data?.marketing_attribute
                    )

                    // The title size is fixed at 40 here, rather than derived from delivery_type
                    // as in type 2.
                    ViewHelper.setTitleText(helper.getView(R.id.wy_adapter_sgtf4_1), adBean.title, 40f)
                    helper.setText(R.id.wy_adapter_sgtf4_2, adBean.modul_data?.brief)

                    ViewHelper.setPriceDisplay(
                        helper.getView(R.id.wy_adapter_sgtf4_4),
                        helper.getView(R.id.wy_adapter_sgtf4_3),
                        adBean.modul_data?.price,
                        adBean.modul_data?.group_price,
                        adBean.modul_data?.marketing_attribute,
                        adBean.modul_data?.is_hidden_price,
                        adBean.modul_data?.onsale_status
                    )

                    ViewHelper.setPriceText(
                        helper.getView(R.id.wy_adapter_sgtf4_13),
                        helper.getView(R.id.wy_adapter_sgtf4_12),
                        adBean.modul_data?.market_price,
                        adBean.modul_data?.is_hidden_price,
                        adBean.modul_data?.onsale_status
                    )

                    // No deposit check is made here, so the sales line is always filled for this
                    // branch.
                    ViewHelper.setSalesInfo(
                        helper.getView(R.id.wy_adapter_sgtf4_11),
                        adBean.modul_data?.periods_type,
                        (Utils.parseIntOr(adBean.modul_data?.purchased) + Utils.parseIntOr(adBean.modul_data?.vest_purchased)).toString(),
                        adBean.modul_data?.limit_number,
                        Utils.optJsonString(FormatUtils.parseJsonObject(adBean.modul_data?.quota_rule),"quota_number"),
                        true
                    )

                }
            }
        }

    }

    /**
     * Binds the second advertisement layout with the same modul rules as type 4, but with sgtf5
     * ids. Branch "1" puts the title in sgtf5_18, and branch "4" uses a smaller title size and has
     * no market-price row.
     */
    fun bindType5(helper: BaseViewHolder, bean: ShanGoTabFragmentBean) {
        // Hides all four sections first, as in type 4, so only the matched modul's section is
        // visible.
        helper.setGone(R.id.wy_adapter_sgtf5_24, true)
        helper.setGone(R.id.wy_adapter_sgtf5_23, true)
        helper.setGone(R.id.wy_adapter_sgtf5_26, true)
        helper.setGone(R.id.wy_adapter_sgtf5_31, true)

        val adBean = bean.shanGoItemAdBean
        val modul = adBean?.modul

        // A null ad bean, a null modul or an unknown modul leaves every section hidden, with no
        // image loaded.
        if (adBean != null && modul != null){
            when(modul){
                "1" -> {
                    helper.setGone(R.id.wy_adapter_sgtf5_24, false)
                    ImageUtils.loadUniformCornerImage(
                        context,
                        helper.getView(R.id.wy_adapter_sgtf5_0),
                        Utils.prefixBaseUrl(adBean.image),
                        R.drawable.wy_default_flash_item_bg
                    )

                    helper.setText(R.id.wy_adapter_sgtf5_18, adBean.title)
                    helper.setText(R.id.wy_adapter_sgtf5_16, adBean.modul_data?.activity_time)
                    helper.setText(R.id.wy_adapter_sgtf5_17, adBean.modul_data?.address)
                    helper.setText(R.id.wy_adapter_sgtf5_20, FormatUtils.formatDecimal(adBean.modul_data?.money) )
                    helper.setText(R.id.wy_adapter_sgtf5_21, FormatUtils.formatNumber(adBean.modul_data?.last_num) )
                }
                "2" -> {
                    helper.setGone(R.id.wy_adapter_sgtf5_26, false)
                    ImageUtils.loadUniformCornerImage(
                        context,
                        helper.getView(R.id.wy_adapter_sgtf5_0),
                        Utils.prefixBaseUrl(adBean.image),
                        R.drawable.wy_default_flash_item_bg
                    )

                    helper.setText(R.id.wy_adapter_sgtf5_27, adBean.title)
                    helper.setText(R.id.wy_adapter_sgtf5_28, adBean.modul_data?.start_time)
                    helper.setText(R.id.wy_adapter_sgtf5_29, FormatUtils.formatNumber(adBean.modul_data?.num) )
                }
                "3" -> {
                    helper.setGone(R.id.wy_adapter_sgtf5_31, false)
                    ImageUtils.loadUniformCornerImage(
                        context,
                        helper.getView(R.id.wy_adapter_sgtf5_0),
                        Utils.prefixBaseUrl(adBean.image),
                        R.drawable.wy_default_flash_item_bg
                    )

                    helper.setText(R.id.wy_adapter_sgtf5_32, adBean.title)
                }
                "4" -> {
                    helper.setGone(R.id.wy_adapter_sgtf5_23, false)
                    ImageUtils.loadUniformCornerImage(
                        context,
                        helper.getView(R.id.wy_adapter_sgtf5_0),
                        Utils.prefixBaseUrl(adBean.image),
                        R.drawable.wy_default_flash_item_bg
                    )

                    ViewHelper.setOrderTypeText(
                        helper.getView(R.id.wy_adapter_sgtf5_14),
                        adBean.modul_data?.periods_type,
                        adBean.modul_data?.marketing_attribute
                    )

                    // The title size is fixed at 28 for this layout, against 40 in type 4.
                    ViewHelper.setTitleText(helper.getView(R.id.wy_adapter_sgtf5_1), adBean.title, 28f)
                    helper.setText(R.id.wy_adapter_sgtf5_2, adBean.modul_data?.brief)

                    ViewHelper.setPriceDisplay(
                        helper.getView(R.id.wy_adapter_sgtf5_4),
                        helper.getView(R.id.wy_adapter_sgtf5_3),
                        adBean.modul_data?.price,
                        adBean.modul_data?.group_price,
                        adBean.modul_data?.marketing_attribute,
                        adBean.modul_data?.is_hidden_price,
                        adBean.modul_data?.onsale_status
                    )

                    // As in type 4, the quota number comes from a JSON string and there is no
                    // deposit check.
                    ViewHelper.setSalesInfo(
                        helper.getView(R.id.wy_adapter_sgtf5_11),
                        adBean.modul_data?.periods_type,
                        (Utils.parseIntOr(adBean.modul_data?.purchased) + Utils.parseIntOr(adBean.modul_data?.vest_purchased)).toString(),
                        adBean.modul_data?.limit_number,
                        Utils.optJsonString(FormatUtils.parseJsonObject(adBean.modul_data?.quota_rule),"quota_number"),
                        true
                    )

                }
            }
        }
    }

    /**
     * Binds compact product cards for both types 6 and 7: banner, plain title, two price rows and
     * a sales line. There are no tags, no promotion images and no deposit check.
     */
    fun bindType6(helper: BaseViewHolder, bean: ShanGoTabFragmentBean) {

        ImageUtils.loadUniformCornerImage(
            context,
            helper.getView(R.id.wy_adapter_sgtf6_1),
            Utils.prefixBaseUrl(bean.banner_img),
            R.drawable.wy_default_flash_item_bg
        )


        // Set as plain text. No label or activity tags are added for these types.
        helper.setText(R.id.wy_adapter_sgtf6_3, bean.title)

        ViewHelper.setPriceDisplay(
            helper.getView(R.id.wy_adapter_sgtf6_6),
            helper.getView(R.id.wy_adapter_sgtf6_5),
            bean.price,
            bean.group_price,
            bean.marketing_attribute,
            bean.is_hidden_price,
            bean.onsale_status
        )

        ViewHelper.setPriceText(
            helper.getView(R.id.wy_adapter_sgtf6_11),
            helper.getView(R.id.wy_adapter_sgtf6_10),
            bean.market_price,
            bean.is_hidden_price,
            bean.onsale_status
        )

        // The count is purchased plus vest_purchased, shown even when is_deposit is "1".
        ViewHelper.setSalesInfo(
            helper.getView(R.id.wy_adapter_sgtf6_4),
            bean.periods_type,
            (Utils.parseIntOr(bean.purchased) + Utils.parseIntOr(bean.vest_purchased)).toString(),
            bean.limit_number,
            bean.quota_rule?.quota_number,
            true
        )

    }




}
