/*
 * Binds a mixed feed of HomeSecondsBean items in a two-column staggered grid. setDataList and
 * insertItem turn each item's genre string into an item type through setItemType, and convert
 * picks a binder from that type. Card width comes from half the screen, and cover heights come
 * from sizes parsed out of image URLs. After layout, convert records which column each card landed
 * in, and insertItem uses that to place a new item in the same column. showMenuUI closes the
 * previously opened menu before opening a new one and tracks the open one in
 * lastShowMenuUIPosition.
 */
package app.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.HomeSecondsBean
import com.pelsalix.rouge.model.MyBannerImageAdapterM
import com.pelsalix.rouge.model.SecondGoodsLibelsBean
import com.pelsalix.rouge.model.SecondGoodsM
import com.pelsalix.rouge.model.SecondLikeTypeBean
import app.util.FormatUtils
import app.util.ImageLoader
import app.util.SchemeRouter
import app.util.Utils
import app.util.ViewHelper
import com.pelsalix.rouge.view.MyRecyclerView
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.listener.OnBannerListener

/**
 * The fast-delivery feed: goods, parties, posts, news, wines, topics, ads, auctions and the
 * questionnaire, in two staggered columns.
 */
class SecondsAdapter(
    recyclerView: RecyclerView?,
    val showChannelLabel: Boolean = false
) :
    BaseMultiItemQuickAdapter<HomeSecondsBean, BaseViewHolder>(),
    LoadMoreModule {

    /**
     * Card width is the screen width less 32dp, halved. On a 1080px-wide screen where 32dp is 96px
     * this gives (1080 - 96) / 2 = 492.
     */
    private val itemWith: Int = (Utils.getScreenWidth(false) - Utils.dp2px(32F)) / 2
    /**
     * Height bounds for post and wine covers. With itemWith 492, maxHeight is 870 (from 870.84)
     * and minHeight is 275 (from 275.52), since toInt truncates.
     */
    private val maxHeight: Int = (itemWith * 1.77).toInt()
    private val minHeight: Int = (itemWith * 0.56).toInt()
    /** Card corners, rounded at the top of cover images. */
    private val cornerRadius: Int = Utils.getDimensionPixelSize2(R.dimen.wy_corner_radius_card)
    /**
     * Position whose menu showMenuUI last opened, or -1 while none has been opened. insertItem
     * shifts it when an item is inserted before it.
     */
    private var lastShowMenuUIPosition: Int = -1

    init {
        // When a RecyclerView is given, the constructor attaches the staggered layout manager and
        // this adapter to it, so the caller does not have to.
        recyclerView?.let {
            it.layoutManager = ViewHelper.getStaggeredLayoutManager()
            it.adapter = this
        }
        // Types 1 and 13 share the goods layout. Type 13 is bound by setAuctionData, which reuses
        // the goods view ids.
        addItemType(1, R.layout.wy_adapter_seconds_fragment_good)
        addItemType(2, R.layout.wy_adapter_seconds_fragment_party)
        addItemType(3, R.layout.wy_adapter_seconds_fragment_post)
        addItemType(4, R.layout.wy_adapter_seconds_fragment_essay)
        addItemType(5, R.layout.wy_adapter_seconds_fragment_wine)

        addItemType(6, R.layout.wy_adapter_seconds_fragment_knowledge)

        addItemType(7, R.layout.wy_adapter_seconds_fragment_topic)
        addItemType(8, R.layout.wy_adapter_seconds_fragment_like)
        addItemType(9, R.layout.wy_adapter_seconds_fragment_like_type)
        addItemType(10, R.layout.wy_adapter_seconds_fragment_welfare)
        addItemType(11, R.layout.wy_adapter_seconds_fragment_welfare1)
        addItemType(12, R.layout.wy_adapter_seconds_fragment_ad)
        addItemType(13, R.layout.wy_adapter_seconds_fragment_good)
        addItemType(14, R.layout.wy_adapter_seconds_fragment_price_feedback)
    }

    private fun setAdData(holder: BaseViewHolder, item: HomeSecondsBean) {
        // The Banner is set up in full on every bind: a new ImageBannerAdapter, auto-loop, the
        // card corner radius and a left-aligned indicator.
        val view = holder.getView<Banner<MyBannerImageAdapterM, ImageBannerAdapter>>(R.id.wy_adapter_sfa)
        view.setAdapter(ImageBannerAdapter(), true)
        view.isAutoLoop(true)
        view.setBannerRound(Utils.getDimension(R.dimen.wy_corner_radius_card))
        // Child 0 of a ViewPager2 is its inner RecyclerView. Turning off its nested scrolling
        // stops the banner's swipes from being passed on to the feed as nested scrolls.
        view.viewPager2?.getChildAt(0)?.isNestedScrollingEnabled = false
        ViewHelper.setupBannerIndicator(
            view.context,
            view,
            gravity = IndicatorConfig.Direction.LEFT,
            normalStatus = true
        )
        view.setOnBannerListener(object : OnBannerListener<MyBannerImageAdapterM> {
            override fun OnBannerClick(bean: MyBannerImageAdapterM?, position: Int) {
                // A tap opens the ad's Android path with its parameter through SchemeRouter. A
                // null bean or path is passed on as null.
                SchemeRouter.openScheme(view.context, bean?.client_path?.android_path, bean?.ad_path_param)
            }
        })

        // Null ads are dropped. Each remaining ad becomes a banner page built from its vertical
        // image, the wy_default_write_150 placeholder, its client path and its parameter. A null
        // or empty list gives the banner an empty list.
        val data = mutableListOf<MyBannerImageAdapterM>()
        if (!item.wyADList.isNullOrEmpty()) {
            item.wyADList?.forEach {
                if (it != null) {
                    data.add(
                        MyBannerImageAdapterM(
                            it.vertical_image,
                            R.drawable.wy_default_write_150,
                            it.client_path,
                            it.ad_path_param
                        )
                    )
                }
            }
        }

        view.setDatas(data)
    }

    private fun setAuctionData(holder: BaseViewHolder, item: HomeSecondsBean) {
        // The menu overlay follows wyIsShowMenuUI, which showMenuUI and hideMenuUI set before they
        // ask for a rebind.
        if (item.wyIsShowMenuUI) {
            holder.setGone(R.id.wy_adapter_sfg_menu, false)
        } else {
            holder.setGone(R.id.wy_adapter_sfg_menu, true)
        }
        item.auction?.let {
            // parseSizeFromUrl gives the image size read from the URL as [0] and [1]. resetSize
            // fits the cover to the card width less 16dp and gets 0 and 0 where posts pass
            // minHeight and maxHeight.
            val size = Utils.parseSizeFromUrl(it.banner_img)
            ViewHelper.resetSize(
                holder.getView(R.id.wy_adapter_sfg_cover),
                itemWith - Utils.dp2px(16F),
                size[0],
                size[1],
                0,
                0
            )

            ImageLoader.loadImage(
                context,
                holder.getView(R.id.wy_adapter_sfg_cover),
                Utils.toPrefixUrl(it.banner_img),
                R.drawable.wy_default_write_1
            )

            holder.setText(R.id.wy_adapter_sfg_title, it.title)
            val priceType = ViewHelper.setPriceDisplay(
                holder.getView(R.id.wy_adapter_sfg_price),
                holder.getView(R.id.wy_adapter_sfg_money),
                it.price,
                null,
                null,
                it.is_hidden_price,
                it.onsale_status
            )
            val priceView = holder.getView<TextView>(R.id.wy_adapter_sfg_price)
            // A priceType of "0" from setPriceDisplay gets red 14sp bold text. Any other result
            // gets grey 12sp normal text, so a recycled holder is restyled either way.
            if (priceType == "0") {
                priceView.setTextColor(Utils.parseColor("#E80404"))
                ViewHelper.setTextSizeSp(priceView, R.dimen.wy_sp_14)
                ViewHelper.setTypefaceBOLD(priceView)
            } else {
                priceView.setTextColor(Utils.parseColor("#666666"))
                ViewHelper.setTextSizeSp(priceView, R.dimen.wy_sp_12)
                ViewHelper.setTypefaceDEFAULT(priceView)
            }
            val searchTagChildAdapter =
                SecondsGoodLabelAdapter(holder.getView(R.id.wy_adapter_sfg_label))
            // All product labels go to the label list here. Goods rows cap theirs at two.
            searchTagChildAdapter.setList(it.product_label)
            if (it.top_label.isNullOrEmpty()) {
                holder.setGone(R.id.wy_adapter_sfg_top, true)
            } else {
                holder.setGone(R.id.wy_adapter_sfg_top, false)
                // Only the first top label is shown. Types "4", "5" and "6" pick wy_top_1,
                // wy_top_2 and wy_top_3.
                val topLabel = it.top_label!![0]
                val type = topLabel?.type
                holder.setText(R.id.wy_adapter_sfg_top_title, topLabel?.title)
                when (type) {
                    "4" -> holder.setBackgroundResource(
                        R.id.wy_adapter_sfg_top_label,
                        R.drawable.wy_top_1
                    )
                    "5" -> holder.setBackgroundResource(
                        R.id.wy_adapter_sfg_top_label,
                        R.drawable.wy_top_2
                    )
                    "6" -> holder.setBackgroundResource(
                        R.id.wy_adapter_sfg_top_label,
                        R.drawable.wy_top_3
                    )
                }
            }
            // The left-top tag is fixed for auctions: the channel text and icon are hidden, and
            // the pink background with red 拍品 text is shown.
            holder.setGone(R.id.wy_adapter_sfg_ltl_channel, true)
            holder.setGone(R.id.wy_adapter_sfg_ltl_bg, false)
            holder.setGone(R.id.wy_adapter_sfg_ltl_icon, true)
            holder.setBackgroundResource(
                R.id.wy_adapter_sfg_ltl_bg,
                R.drawable.wy_shape_bg_fde8e8_sr_cr_b
            )
            holder.setText(R.id.wy_adapter_sfg_ltl_content, "拍品")
            holder.setTextColor(R.id.wy_adapter_sfg_ltl_content, Utils.parseColor("#E80404"))
            holder.setGone(R.id.wy_adapter_sfg_des, true)
            holder.setGone(R.id.wy_adapter_sfg_hint, false)
            holder.setGone(R.id.wy_adapter_sfg_title_top, true)

            // The hint line carries sell_time, and the left hint reads 起拍. The right hint, which
            // goods rows hide, is shown with 围观 and the view count, so pageviews 120 gives
            // "围观120".
            holder.setText(R.id.wy_adapter_sfg_hint, it.sell_time)
            holder.setText(R.id.wy_adapter_sfg_left_hint, "起拍")
            holder.setGone(R.id.wy_adapter_sfg_right_hint, false)
            holder.setText(R.id.wy_adapter_sfg_right_hint, "围观${it.pageviews}")
        }
    }

    private fun setEssayData(holder: BaseViewHolder, item: HomeSecondsBean) {
        if (item.wyIsShowMenuUI) {
            // The post and news layouts have their own menu views, so each binder toggles the one
            // in its layout.
            holder.setGone(R.id.wy_adapter_sfe_menu, false)
        } else {
            holder.setGone(R.id.wy_adapter_sfe_menu, true)
        }
        item.news?.let {
            val size = Utils.parseSizeFromUrl(it.banner_img)
            // News covers take the full card width and pass 0 and 0 as their height bounds.
            ViewHelper.resetSize(
                holder.getView(R.id.wy_adapter_sfe_cover),
                itemWith,
                size[0],
                size[1],
                0,
                0
            )

            ImageLoader.loadCornerImage(
                context,
                holder.getView(R.id.wy_adapter_sfe_cover),
                Utils.toPrefixUrl(it.banner_img),
                R.drawable.wy_default_write_1,
                cornerRadius, cornerRadius, 0, 0, true, false
            )

            holder.setText(R.id.wy_adapter_sfe_title, it.title)
            ImageLoader.loadAvatar(
                context,
                holder.getView(R.id.wy_adapter_sfe_head),
                Utils.toPrefixUrl(it.user_img)
            )
            // Author names go through getMaxLengthString with a limit of 5, and the view count
            // through formatNumber with 1 as its second argument.
            holder.setText(R.id.wy_adapter_sfp_name, Utils.getMaxLengthString(it.user_name, 5))
            holder.setText(
                R.id.wy_adapter_sfp_eye_count,
                FormatUtils.formatNumber(it.pageviews, 1)
            )
        }
    }

    private fun setGoodData(holder: BaseViewHolder, item: HomeSecondsBean) {
        if (item.wyIsShowMenuUI) {
            holder.setGone(R.id.wy_adapter_sfg_menu, false)
        } else {
            holder.setGone(R.id.wy_adapter_sfg_menu, true)
        }
        item.goods?.let {
            val size = Utils.parseSizeFromUrl(it.product_img)
            // Goods covers fit the card width less 16dp, like auction covers.
            ViewHelper.resetSize(
                holder.getView(R.id.wy_adapter_sfg_cover),
                itemWith - Utils.dp2px(16F),
                size[0],
                size[1],
                0,
                0
            )

            ImageLoader.loadImage(
                context,
                holder.getView(R.id.wy_adapter_sfg_cover),
                Utils.toPrefixUrl(it.product_img),
                R.drawable.wy_default_write_1
            )

            holder.setText(R.id.wy_adapter_sfg_title, it.title)
            val priceType = ViewHelper.setPriceDisplay(
                holder.getView(R.id.wy_adapter_sfg_price),
                holder.getView(R.id.wy_adapter_sfg_money),
                it.price,
                null,
                null,
                it.is_hidden_price,
                it.onsale_status
            )
            // Same price styling as auctions: red 14sp bold for priceType "0", grey 12sp normal
            // otherwise.
            if (priceType == "0") {
                (holder.getView(R.id.wy_adapter_sfg_price) as TextView).setTextColor(
                    Utils.parseColor("#E80404")
                )
                ViewHelper.setTextSizeSp(
                    (holder.getView(R.id.wy_adapter_sfg_price) as TextView),
                    R.dimen.wy_sp_14
                )
                ViewHelper.setTypefaceBOLD((holder.getView(R.id.wy_adapter_sfg_price) as TextView))
            } else {
                (holder.getView(R.id.wy_adapter_sfg_price) as TextView).setTextColor(
                    Utils.parseColor("#666666")
                )
                ViewHelper.setTextSizeSp(
                    (holder.getView(R.id.wy_adapter_sfg_price) as TextView),
                    R.dimen.wy_sp_12
                )
                ViewHelper.setTypefaceDEFAULT((holder.getView(R.id.wy_adapter_sfg_price) as TextView))
            }
            // More than two labels are cut to the first two, so four labels show indices 0 and 1.
            // A null or empty list, or one with up to two labels, is passed whole.
            if (!it.product_label.isNullOrEmpty() && it.product_label?.size!! > 2) {
                val searchTagChildAdapter =
                    SecondsGoodLabelAdapter(holder.getView(R.id.wy_adapter_sfg_label))
                val data = it.product_label!!
                searchTagChildAdapter.setList(data.subList(0, 2))
            } else {
                val searchTagChildAdapter =
                    SecondsGoodLabelAdapter(holder.getView(R.id.wy_adapter_sfg_label))
                searchTagChildAdapter.setList(it.product_label)
            }

            if (it.top_label.isNullOrEmpty()) {
                holder.setGone(R.id.wy_adapter_sfg_top, true)
            } else {
                holder.setGone(R.id.wy_adapter_sfg_top, false)
                // Only the first top label is shown. Its type picks the same three drawables as on
                // auction cards.
                val top = it.top_label!![0]
                holder.setText(R.id.wy_adapter_sfg_top_title, top?.title)
                when (top?.type) {
                    "4" -> holder.setBackgroundResource(
                        R.id.wy_adapter_sfg_top_label,
                        R.drawable.wy_top_1
                    )
                    "5" -> holder.setBackgroundResource(
                        R.id.wy_adapter_sfg_top_label,
                        R.drawable.wy_top_2
                    )
                    "6" -> holder.setBackgroundResource(
                        R.id.wy_adapter_sfg_top_label,
                        R.drawable.wy_top_3
                    )
                }
            }
            // The channel tag starts hidden. It is shown again below only when showChannelLabel is
            // set and there is no left-top label.
            holder.setGone(R.id.wy_adapter_sfg_ltl_channel, true)
            // periods_type "9" replaces left_top_label on the bean itself with one delivery tag
            // chosen by wyMerchantType. "1" gives 3小时达 and "2" gives 次日达. Any other value leaves
            // an empty list, which hides the tag below.
            if (it.periods_type == "9") {
                val labels = mutableListOf<SecondGoodsLibelsBean>()
                when (it.wyMerchantType) {
                    "1" -> labels.add(
                        SecondGoodsLibelsBean(
                            it.wyMerchantType,
                            "3小时达"
                        )
                    )
                    "2" -> labels.add(
                        SecondGoodsLibelsBean(
                            it.wyMerchantType,
                            "次日达"
                        )
                    )
                }
                it.left_top_label = labels
            }
            if (it.left_top_label.isNullOrEmpty()) {
                holder.setGone(R.id.wy_adapter_sfg_ltl_bg, true)
                // setOrderTypeText writes the channel name into the view and returns it. A result
                // of 其它 leaves the view hidden.
                if (showChannelLabel) {
                    val chancel = ViewHelper.setOrderTypeText(
                        holder.getView(R.id.wy_adapter_sfg_ltl_channel),
                        it.periods_type,
                        it.marketing_attribute
                    )
                    if (chancel != "其它") {
                        holder.setGone(R.id.wy_adapter_sfg_ltl_channel, false)
                    }
                }
            } else {
                // Only the first left-top label is shown, as grey text on the eeeeee background.
                // Type "7" also brings back the icon that was hidden just above.
                val leftTopLabel = it.left_top_label!![0]
                holder.setGone(R.id.wy_adapter_sfg_ltl_bg, false)
                holder.setGone(R.id.wy_adapter_sfg_ltl_icon, true)
                holder.setBackgroundResource(
                    R.id.wy_adapter_sfg_ltl_bg,
                    R.drawable.wy_shape_bg_eeeeee_sr_cr_b
                )
                holder.setTextColor(R.id.wy_adapter_sfg_ltl_content, Utils.parseColor("#666666"))
                holder.setText(R.id.wy_adapter_sfg_ltl_content, leftTopLabel?.title)
                if (leftTopLabel?.type == "7") {
                    holder.setGone(R.id.wy_adapter_sfg_ltl_icon, false)
                }
            }

            // Goods rows show the top title and hide the description and hint lines that auction
            // cards use.
            holder.setGone(R.id.wy_adapter_sfg_des, true)
            holder.setGone(R.id.wy_adapter_sfg_hint, true)
            holder.setGone(R.id.wy_adapter_sfg_title_top, false)

            // setSalesInfo fills the left hint from the period type, sold count and limit. The
            // right hint is hidden.
            ViewHelper.setSalesInfo(
                holder.getView(R.id.wy_adapter_sfg_left_hint),
                it.periods_type,
                it.saled_count,
                it.limit_number,
                null
            )
            holder.setGone(R.id.wy_adapter_sfg_right_hint, true)
        }
    }

    private fun setLikeData(holder: BaseViewHolder, item: HomeSecondsBean) {
        // The guess-you-like card needs at least four goods, and it binds the first four into its
        // four slots.
        if (item.wyYouLikeList.isNullOrEmpty() || item.wyYouLikeList?.size!! <= 3) {
            return
        }

        setLikeData(holder.getView(R.id.wy_adapter_sfl_item_1), item.wyYouLikeList!![0])
        setLikeData(holder.getView(R.id.wy_adapter_sfl_item_2), item.wyYouLikeList!![1])
        setLikeData(holder.getView(R.id.wy_adapter_sfl_item_3), item.wyYouLikeList!![2])
        setLikeData(holder.getView(R.id.wy_adapter_sfl_item_4), item.wyYouLikeList!![3])
    }

    /**
     * A null slot item binds nothing. The price pair gets null for the group price, the marketing
     * attribute and the hidden-price flag. The market price is shown through setPriceText with
     * false as its last argument.
     */
    private fun setLikeData(view: View, item: SecondGoodsM?) {
        item?.let {
            val imageCover =
                view.findViewById<ImageView>(R.id.wy_include_asfl_cover)
            val priceRMB2 = view.findViewById<View>(R.id.wy_include_asfl_rmb_2)
            val priceText1 = view.findViewById<TextView>(R.id.wy_include_asfl_price)
            val priceRMB1 = view.findViewById<TextView>(R.id.wy_include_asfl_rmb_1)
            val discountPrice =
                view.findViewById<TextView>(R.id.wy_include_asfl_discount_price)
            ImageLoader.loadUniformCornerImage(
                context,
                imageCover,
                Utils.toPrefixUrl(it.product_img),
                R.drawable.wy_default_write_1
            )
            ViewHelper.setPriceDisplay(
                priceText1,
                priceRMB2,
                it.price,
                null,
                null,
                null,
                it.onsale_status
            )
            ViewHelper.setPriceText(
                discountPrice,
                priceRMB1,
                it.market_price,
                null,
                it.onsale_status,
                false
            )
        }
    }

    private fun setLikeTypeData(holder: BaseViewHolder, item: HomeSecondsBean) {
        // setVisible(false) hides the three slots but keeps their space. setLikeTypeItem makes a
        // slot visible again only when it receives a label.
        holder.setVisible(R.id.wy_adapter_sflt_item_1, false)
        holder.setVisible(R.id.wy_adapter_sflt_item_2, false)
        holder.setVisible(R.id.wy_adapter_sflt_item_3, false)

        item.wySecondLikeType?.let {
            holder.setText(R.id.wy_adapter_sflt_title, it.name)
            holder.setText(R.id.wy_adapter_sflt_des, it.subhead)
            val labels = it.labels
            val showData = mutableListOf<SecondLikeTypeBean>()

            if (!labels.isNullOrEmpty()) {
                if (labels.size > 3) {
                    // When wyNeedChangeData is true, three labels are taken from wyIndex onward,
                    // and the index wraps to 0 past the end. Example: with five labels and wyIndex
                    // 3, labels 3, 4 and 0 are shown and wyIndex is left at 1 for the next change.
                    if (it.wyNeedChangeData == true) {
                        showData.add(labels[it.wyIndex])
                        it.wyIndex++
                        if (it.wyIndex > labels.size - 1) {
                            it.wyIndex = 0
                        }
                        showData.add(labels[it.wyIndex])
                        it.wyIndex++
                        if (it.wyIndex > labels.size - 1) {
                            it.wyIndex = 0
                        }
                        showData.add(labels[it.wyIndex])
                        it.wyIndex++
                        if (it.wyIndex > labels.size - 1) {
                            it.wyIndex = 0
                        }
                        // Clearing the flag and caching the three labels in wyShowLabels makes
                        // later binds, such as after a scroll or a selection tap, show the same
                        // three instead of moving on.
                        it.wyNeedChangeData = null
                        it.wyShowLabels = showData
                    } else {
                        // Binds that follow reuse the cached three labels from wyShowLabels in
                        // order.
                        it.wyShowLabels?.get(0)?.let(showData::add)
                        it.wyShowLabels?.get(1)?.let(showData::add)
                        it.wyShowLabels?.get(2)?.let(showData::add)
                    }
                }

                // Indices 0 to 2 map to the three slots in order.
                showData.forEachIndexed { index, secondLikeTypeBean ->
                    when (index) {
                        0 -> setLikeTypeItem(secondLikeTypeBean, holder.getView(R.id.wy_adapter_sflt_item_1))
                        1 -> setLikeTypeItem(secondLikeTypeBean, holder.getView(R.id.wy_adapter_sflt_item_2))
                        2 -> setLikeTypeItem(secondLikeTypeBean, holder.getView(R.id.wy_adapter_sflt_item_3))
                    }
                }
            }
        }
    }

    /**
     * Returns 1 when any label in wyShowLabels has wyIsSelect set. Returns 2 when none is selected
     * or the list is null or empty.
     */
    fun getLikeTypeBtnStatus(item: HomeSecondsBean): Int {
        var status = 2
        val secondLikeType = item.wySecondLikeType
        if (!secondLikeType?.wyShowLabels.isNullOrEmpty()) {
            secondLikeType?.wyShowLabels?.forEach {
                if (it?.wyIsSelect == true) {
                    status = 1
                    return@forEach
                }
            }
        }
        return status
    }

    /**
     * Joins the ids of the selected labels with commas. Ids 5 and 9 first build ",5,9", and
     * removing the leading comma gives "5,9". With no selected label the result is empty.
     */
    fun getLikeTypeItemIds(item: HomeSecondsBean):String{
        val secondLikeType = item.wySecondLikeType
        val ids = StringBuilder()
        if (!secondLikeType?.wyShowLabels.isNullOrEmpty()) {
            secondLikeType?.wyShowLabels?.forEach {
                if (it?.wyIsSelect == true) {
                    ids.append(",").append(it.id)
                }
            }
        }
        if (ids.isNotEmpty()){
            ids.deleteCharAt(0)
        }
        return ids.toString()
    }

    /**
     * A null label leaves its slot hidden. A selected label gets the red outline and the checked
     * box, and an unselected one gets the grey outline and the unchecked box.
     */
    private fun setLikeTypeItem(item: SecondLikeTypeBean?, view: View) {
        if (item == null){
            return
        }
        // This undoes the hiding done at the start of setLikeTypeData.
        view.visibility = View.VISIBLE
        val title = view.findViewById<TextView>(R.id.wy_include_asi_title)
        title.text = item.name

        if (item.wyIsSelect) {
            view.setBackgroundResource(R.drawable.wy_shape_bg_cr_b_e80404_l1)
            view.findViewById<View>(R.id.wy_include_asi_add)
                .setBackgroundResource(R.drawable.wy_checked)
        } else {
            view.setBackgroundResource(R.drawable.wy_shape_bg_cr_b_f0f0f0_l1)
            view.findViewById<View>(R.id.wy_include_asi_add)
                .setBackgroundResource(R.drawable.wy_unchecked)
        }
    }

    private fun setPartyData(holder: BaseViewHolder, item: HomeSecondsBean) {
        item.party?.let {
            // Party covers take the full card width and pass 0 and 0 as height bounds. Party cards
            // have no menu overlay to toggle.
            val size = Utils.parseSizeFromUrl(it.banner_img)
            ViewHelper.resetSize(
                holder.getView(R.id.wy_adapter_sfp_cover),
                itemWith,
                size[0],
                size[1],
                0,
                0
            )

            ImageLoader.loadCornerImage(
                context,
                holder.getView(R.id.wy_adapter_sfp_cover),
                Utils.toPrefixUrl(it.banner_img),
                R.drawable.wy_default_write_050,
                cornerRadius, cornerRadius, 0, 0, true, false
            )

            holder.setText(R.id.wy_adapter_sfp_title, it.title)
            // A formatted price of "0" shows 免费 at 12sp with the currency and hint views hidden.
            // Any other result is passed through formatPrice again and shown at 14sp with both
            // views visible.
            val price = FormatUtils.formatPrice(it.price)
            if (price == "0") {
                holder.setGone(R.id.wy_adapter_sfp_money, true)
                holder.setGone(R.id.wy_adapter_sfp_hint, true)
                (holder.getView(R.id.wy_adapter_sfp_price) as TextView).text = "免费"
                ViewHelper.setTextSizeSp(
                    (holder.getView(R.id.wy_adapter_sfp_price) as TextView),
                    R.dimen.wy_sp_12
                )
            } else {
                holder.setGone(R.id.wy_adapter_sfp_money, false)
                holder.setGone(R.id.wy_adapter_sfp_hint, false)
                (holder.getView(R.id.wy_adapter_sfp_price) as TextView).text =
                    FormatUtils.formatPrice(price)
                ViewHelper.setTextSizeSp(
                    (holder.getView(R.id.wy_adapter_sfp_price) as TextView),
                    R.dimen.wy_sp_14
                )
            }

            // The remaining quota goes through formatNumber and follows the 剩余名额 prefix.
            holder.setText(
                R.id.wy_adapter_sfp_number,
                "剩余名额 ${FormatUtils.formatNumber(it.remaining_quota)}"
            )
        }
    }

    private fun setPostData(holder: BaseViewHolder, item: HomeSecondsBean) {
        if (item.wyIsShowMenuUI) {
            holder.setGone(R.id.wy_adapter_sfp_menu, false)
        } else {
            holder.setGone(R.id.wy_adapter_sfp_menu, true)
        }
        item.posts?.let {
            val size = Utils.parseSizeFromUrl(it.banner_img)
            // Post covers pass minHeight and maxHeight where goods and news pass 0.
            ViewHelper.resetSize(
                holder.getView(R.id.wy_adapter_sfp_cover),
                itemWith,
                size[0],
                size[1],
                minHeight,
                maxHeight
            )

            // The sizing above runs even when there is no image. In that case the cover is hidden.
            if (it.banner_img.isNullOrEmpty()) {
                holder.setGone(R.id.wy_adapter_sfp_cover, true)
            } else {
                holder.setGone(R.id.wy_adapter_sfp_cover, false)
                ImageLoader.loadCornerImage(
                    context,
                    holder.getView(R.id.wy_adapter_sfp_cover),
                    Utils.toPrefixUrl(it.banner_img),
                    R.drawable.wy_default_write_150,
                    cornerRadius, cornerRadius, 0, 0, true, false
                )
            }

            holder.setText(R.id.wy_adapter_sfp_title, it.title)
            ImageLoader.loadAvatar(
                context,
                holder.getView(R.id.wy_adapter_sfp_head),
                Utils.toPrefixUrl(it.user_img)
            )
            holder.setText(R.id.wy_adapter_sfp_name, Utils.getMaxLengthString(it.user_name, 5))
            // user_type "2" hides the level badge. Other types show it from user_level and
            // user_type, with 1 and 2 as the last arguments.
            if (it.user_type == "2") {
                holder.setGone(R.id.wy_adapter_sfp_level, true)
            } else {
                holder.setGone(R.id.wy_adapter_sfp_level, false)
                ViewHelper.setLevelBadge(
                    holder.getView(R.id.wy_adapter_sfp_level),
                    it.user_level,
                    it.user_type,
                    1,
                    2
                )
            }
            holder.setText(
                R.id.wy_adapter_sfp_eye_count,
                FormatUtils.formatNumber(it.pageviews, 1)
            )
        }
    }

    private fun setQuestionData(holder: BaseViewHolder, item: HomeSecondsBean) {
        // Both buttons are reset to grey before the selected ones turn red, so a recycled card
        // does not keep an earlier choice. wyLeftSelect and wyRightSelect are checked separately,
        // so both buttons can show as selected at once.
        holder.setText(R.id.wy_adapter_sfpf_title, item.questionnaire?.title)
        (holder.getView(R.id.wy_adapter_sfpf_left_btn) as TextView).setBackgroundResource(R.drawable.wy_shape_bg_sr_cr_b_d8d8d8_l1)
        (holder.getView(R.id.wy_adapter_sfpf_left_btn) as TextView).setTextColor(Utils.parseColor("#333333"))
        (holder.getView(R.id.wy_adapter_sfpf_right_btn) as TextView).setBackgroundResource(R.drawable.wy_shape_bg_sr_cr_b_d8d8d8_l1)
        (holder.getView(R.id.wy_adapter_sfpf_right_btn) as TextView).setTextColor(Utils.parseColor("#333333"))
        item.questionnaire?.let {
            if (it.wyLeftSelect) {
                (holder.getView(R.id.wy_adapter_sfpf_left_btn) as TextView).setBackgroundResource(R.drawable.wy_shape_bg_sr_cr_b_e80404_l1)
                (holder.getView(R.id.wy_adapter_sfpf_left_btn) as TextView).setTextColor(Utils.parseColor("#E80404"))
            }
        }
        item.questionnaire?.let {
            if (it.wyRightSelect) {
                (holder.getView(R.id.wy_adapter_sfpf_right_btn) as TextView).setBackgroundResource(R.drawable.wy_shape_bg_sr_cr_b_e80404_l1)
                (holder.getView(R.id.wy_adapter_sfpf_right_btn) as TextView).setTextColor(Utils.parseColor("#E80404"))
            }
        }
    }

    private fun setTopicData(holder: BaseViewHolder, item: HomeSecondsBean) {
        // The topic card needs at least three hot topics and shows the titles of the first three.
        if (item.wyHotTopic.isNullOrEmpty() || item.wyHotTopic?.size!! <= 2) {
            return
        }

        holder.setText(R.id.wy_adapter_sft_title_1, item.wyHotTopic?.get(0)?.title)
        holder.setText(R.id.wy_adapter_sft_title_2, item.wyHotTopic?.get(1)?.title)
        holder.setText(R.id.wy_adapter_sft_title_3, item.wyHotTopic?.get(2)?.title)
    }

    private fun setWelfare1Data(holder: BaseViewHolder, item: HomeSecondsBean) {
        // Only the 签到领 prefix, starting at offset 0, is coloured #333333. The welfare binders
        // never read the item.
        ViewHelper.setColorSpanText(
            holder.getView(R.id.wy_adapter_sfw_title), "签到领福利", arrayOf("签到领"), arrayOf(0), "#333333"
        )
    }

    private fun setWelfareData(holder: BaseViewHolder, item: HomeSecondsBean) {
        ViewHelper.setColorSpanText(
            holder.getView(R.id.wy_adapter_sfw_title), "签到领0元红包", arrayOf("签到领"), arrayOf(0), "#333333"
        )
    }

    private fun setWineData(holder: BaseViewHolder, item: HomeSecondsBean) {
        item.wine?.let {
            val size = Utils.parseSizeFromUrl(it.banner_img)
            // Wine covers are sized like post covers, between minHeight and maxHeight, and are
            // hidden when there is no banner image.
            ViewHelper.resetSize(
                holder.getView(R.id.wy_adapter_sfw_cover),
                itemWith,
                size[0],
                size[1],
                minHeight,
                maxHeight
            )

            if (it.banner_img.isNullOrEmpty()) {
                holder.setGone(R.id.wy_adapter_sfw_cover, true)
            } else {
                holder.setGone(R.id.wy_adapter_sfw_cover, false)
                ImageLoader.loadCornerImage(
                    context,
                    holder.getView(R.id.wy_adapter_sfw_cover),
                    Utils.toPrefixUrl(it.banner_img),
                    R.drawable.wy_default_write_150,
                    cornerRadius, cornerRadius, 0, 0, true, false
                )
            }

            holder.setText(R.id.wy_adapter_sfw_title, it.title)
            ImageLoader.loadAvatar(
                context,
                holder.getView(R.id.wy_adapter_sfw_head),
                Utils.toPrefixUrl(it.user_img)
            )
            holder.setText(R.id.wy_adapter_sfw_name, Utils.getMaxLengthString(it.user_name, 5))
            if (it.user_type == "2") {
                holder.setGone(R.id.wy_adapter_sfw_level, true)
            } else {
                holder.setGone(R.id.wy_adapter_sfw_level, false)
                // Unlike on posts, the wine badge gets null in place of the user type.
                ViewHelper.setLevelBadge(
                    holder.getView(R.id.wy_adapter_sfw_level),
                    it.user_level,
                    null,
                    1,
                    2
                )
            }
            // A scoring of "1" to "5" fills that many of the five grade views with wy_star_4,
            // counting back from grade_5, and clears the rest. For example, "3" fills grades 3 to
            // 5 and clears 1 and 2. Any other value, null included, clears all five.
            when (it.scoring) {
                "1" -> {
                    holder.getView<View>(R.id.wy_adapter_sfp_grade_1).background = null
                    holder.getView<View>(R.id.wy_adapter_sfp_grade_2).background = null
                    holder.getView<View>(R.id.wy_adapter_sfp_grade_3).background = null
                    holder.getView<View>(R.id.wy_adapter_sfp_grade_4).background = null
                    holder.setBackgroundResource(
                        R.id.wy_adapter_sfp_grade_5,
                        R.drawable.wy_star_4
                    )
                }
                "2" -> {
                    holder.getView<View>(R.id.wy_adapter_sfp_grade_1).background = null
                    holder.getView<View>(R.id.wy_adapter_sfp_grade_2).background = null
                    holder.getView<View>(R.id.wy_adapter_sfp_grade_3).background = null
                    holder.setBackgroundResource(
                        R.id.wy_adapter_sfp_grade_4,
                        R.drawable.wy_star_4
                    )
                    holder.setBackgroundResource(
                        R.id.wy_adapter_sfp_grade_5,
                        R.drawable.wy_star_4
                    )
                }
                "3" -> {
                    holder.getView<View>(R.id.wy_adapter_sfp_grade_1).background = null
                    holder.getView<View>(R.id.wy_adapter_sfp_grade_2).background = null
                    holder.setBackgroundResource(
                        R.id.wy_adapter_sfp_grade_3,
                        R.drawable.wy_star_4
                    )
                    holder.setBackgroundResource(
                        R.id.wy_adapter_sfp_grade_4,
                        R.drawable.wy_star_4
                    )
                    holder.setBackgroundResource(
                        R.id.wy_adapter_sfp_grade_5,
                        R.drawable.wy_star_4
                    )
                }
                "4" -> {
                    holder.getView<View>(R.id.wy_adapter_sfp_grade_1).background = null
                    holder.setBackgroundResource(
                        R.id.wy_adapter_sfp_grade_2,
                        R.drawable.wy_star_4
                    )
                    holder.setBackgroundResource(
                        R.id.wy_adapter_sfp_grade_3,
                        R.drawable.wy_star_4
                    )
                    holder.setBackgroundResource(
                        R.id.wy_adapter_sfp_grade_4,
                        R.drawable.wy_star_4
                    )
                    holder.setBackgroundResource(
                        R.id.wy_adapter_sfp_grade_5,
                        R.drawable.wy_star_4
                    )
                }
                "5" -> {
                    holder.setBackgroundResource(
                        R.id.wy_adapter_sfp_grade_1,
                        R.drawable.wy_star_4
                    )
                    holder.setBackgroundResource(
                        R.id.wy_adapter_sfp_grade_2,
                        R.drawable.wy_star_4
                    )
                    holder.setBackgroundResource(
                        R.id.wy_adapter_sfp_grade_3,
                        R.drawable.wy_star_4
                    )
                    holder.setBackgroundResource(
                        R.id.wy_adapter_sfp_grade_4,
                        R.drawable.wy_star_4
                    )
                    holder.setBackgroundResource(
                        R.id.wy_adapter_sfp_grade_5,
                        R.drawable.wy_star_4
                    )
                }
                else -> {
                    holder.getView<View>(R.id.wy_adapter_sfp_grade_1).background = null
                    holder.getView<View>(R.id.wy_adapter_sfp_grade_2).background = null
                    holder.getView<View>(R.id.wy_adapter_sfp_grade_3).background = null
                    holder.getView<View>(R.id.wy_adapter_sfp_grade_4).background = null
                    holder.getView<View>(R.id.wy_adapter_sfp_grade_5).background = null
                }
            }
        }
    }

    /**
     * When the item's menu is open, this closes it with the item animator applied and returns
     * true. It returns false when the menu was already closed.
     */
    fun hideMenuUI(recyclerView: MyRecyclerView?, position: Int, item: HomeSecondsBean): Boolean {
        var isChanged = false
        if (item.wyIsShowMenuUI) {
            recyclerView?.applyItemAnimator()
            item.wyIsShowMenuUI = false
            notifyItemChanged(position)
            isChanged = true
        }
        return isChanged
    }

    fun insertItem(
        item: HomeSecondsBean,
        position: Int,
        recyclerView: MyRecyclerView?
    ) {
        val oldData = data
        // A position outside the current list is ignored.
        if (position < 0 || oldData.size <= position) {
            return
        }

        var addPosition = -1
        // Reads the column of the item at position, as recorded after layout in convert, then
        // scans forward for the next card in that column. Example: with columns "1", "2", "1", "2"
        // and position 0, addPosition is 2, so the new card lands right under position 0's card in
        // the left column.
        val leftOrRight = oldData[position].wyLeftOrRight
        for (i in position + 1 until oldData.size) {
            if (leftOrRight == oldData[i].wyLeftOrRight) {//找到后面对应的同一列，无需非要相同类型
                addPosition = i
                break
            }
        }

        recyclerView?.applyItemAnimator()
        // The type is set from genre before insertion so that the card binds with the right
        // layout.
        setItemType(item.genre, item)
        // A match is always at index position+1 or later. Only when no same-column item follows
        // is the item appended to the end.
        if (addPosition >= 0) {
            // An open menu at or after the insert index moves down one place, so
            // lastShowMenuUIPosition still points at the same item.
            if (lastShowMenuUIPosition >= addPosition) {
                lastShowMenuUIPosition++
            }
            addData(addPosition, item)
        } else {
            addData(item)
        }
    }

    /**
     * Drops the item animator, then rebinds every item, for example so that the columns can reflow
     * without animated moves.
     */
    fun resetDataPosition(recyclerView: MyRecyclerView?) {
        recyclerView?.clearItemAnimator()
        notifyDataSetChanged()
    }

    /**
     * Genre strings map to item types. Null or unknown genres fall back to 1, the goods layout.
     */
    fun setItemType(data_type: String?, item: HomeSecondsBean) {
        when (data_type) {
            "banner" -> item.itemType = 12
            "questionnaire" -> item.itemType = 14
            "youLike" -> item.itemType = 8
            "auction" -> item.itemType = 13
            "like" -> item.itemType = 9
            "news" -> item.itemType = 4
            "wine" -> item.itemType = 5
            "goods" -> item.itemType = 1
            "party" -> item.itemType = 2
            "posts" -> item.itemType = 3
            "topic" -> item.itemType = 7
            else -> item.itemType = 1
        }
    }

    /**
     * Types are set before the items reach the adapter. With isAdd, the items are appended, and
     * loading more is marked complete when the adapter then holds fewer than four items. A null or
     * empty list with isAdd changes nothing.
     */
    fun setDataList(list: List<HomeSecondsBean>?, isAdd: Boolean) {
        if (!list.isNullOrEmpty()) {
            list.forEach {
                setItemType(it.genre, it)
            }

            if (isAdd) {//添加
                addData(list)
                if (itemCount < 4) {
                    loadMoreModule.loadMoreComplete()
                }
            }
        }
        // Without isAdd the list replaces the data, even when it is null or empty.
        if (!isAdd) {//设置
            setList(list)
        }
    }

    /**
     * Applies the animator and closes the menu of the last opened item when that is another
     * position still in the list. It then opens this item's menu if it is closed and records the
     * position. Calling it again for the open item changes nothing.
     */
    fun showMenuUI(
        recyclerView: MyRecyclerView?,
        position: Int,
        item: HomeSecondsBean
    ) {
        recyclerView?.applyItemAnimator()
        if (lastShowMenuUIPosition != position) {
            val data = data
            if (lastShowMenuUIPosition >= 0 && data.size > lastShowMenuUIPosition) {
                val oldItem = getItem(lastShowMenuUIPosition)
                oldItem.wyIsShowMenuUI = false
                notifyItemChanged(lastShowMenuUIPosition)
            }
        }
        if (!item.wyIsShowMenuUI) {
            item.wyIsShowMenuUI = true
            notifyItemChanged(position)
            lastShowMenuUIPosition = position
        }
    }

    override fun convert(holder: BaseViewHolder, item: HomeSecondsBean) {
        // Layout params are rebuilt on every bind. Each card gets 4dp margins all round, except
        // positions 0 and 1, the first row of the two columns, which get no top margin.
        val layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val mRight = Utils.dp2px(4F)
        if (holder.layoutPosition == 0 || holder.layoutPosition == 1) {
            layoutParams.setMargins(mRight, 0, mRight, mRight)
        } else {
            layoutParams.setMargins(mRight, mRight, mRight, mRight)
        }
        holder.itemView.layoutParams = layoutParams

        // Types with no branch bind nothing beyond the margins.
        when (item.itemType) {
            1 -> setGoodData(holder, item)//商品
            2 -> setPartyData(holder, item)//派队，创建聚会
            3 -> setPostData(holder, item)//帖子
            4 -> setEssayData(holder, item)//随笔
            5 -> setWineData(holder, item)//酒单
            7 -> setTopicData(holder, item)//话题
            8 -> setLikeData(holder, item)//猜你喜欢
            9 -> setLikeTypeData(holder, item)//报道酒的类型
            10 -> setWelfareData(holder, item)//签到，0元红包
            11 -> setWelfare1Data(holder, item)//签到领福利
            12 -> setAdData(holder, item)//广告
            13 -> setAuctionData(holder, item)//拍卖
            14 -> setQuestionData(holder, item)//问卷
        }

        // Posted so that it runs after layout. A card whose x is beyond itemWith is marked as
        // right column "2", and any other card as "1". With itemWith 492, a card at x 500 gets "2"
        // and one at x 12 gets "1". insertItem reads this value.
        holder.itemView.post {
            if (holder.itemView.x > itemWith) {
                item.wyLeftOrRight = "2"
            } else {
                item.wyLeftOrRight = "1"
            }
        }
    }
}
