/*
 * Shows product cards as banner pages, each page holding up to two products side by side.
 * onBindView takes a page's card_extend_detail list and fills the left half from entry 0 and the
 * right half from entry 1, using two setters that run the same steps on different views. A tap on
 * either half goes to cardItemClick, which sends a buried-point event with the page's mid and then
 * hands the item id to IntentToUtil. The data list is null at construction and is supplied to the
 * banner later.
 */
package com.pelsalix.rouge.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.CardExtendDetailM
import com.pelsalix.rouge.model.MiaoFaCardM
import com.pelsalix.rouge.utils.IntentToUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.RxBusUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.youth.banner.adapter.BannerAdapter

/**
 *
 * 妙法商品卡片组件 banner
 */
class BannerMiaoFaCardAdapter : BannerAdapter<MiaoFaCardM, BannerMiaoFaCardAdapter.BannerMiaoFaCardHolder>(null) {
    /**
     * Two mirrored groups of views: leftView, card4 to card8 and card15 show entry 0, while
     * rightView, card10 to card14 and card16 show entry 1.
     */
    class BannerMiaoFaCardHolder(view: View) : RecyclerView.ViewHolder(view) {
        val leftView: View = view.findViewById(R.id.wy_banner_mf_card_1)//全部区域
        val card4: ImageView = view.findViewById(R.id.wy_banner_mf_card_4)//商品图片
        val card5: TextView = view.findViewById(R.id.wy_banner_mf_card_5)//商品文案，一行或两行文案
        val card6: View = view.findViewById(R.id.wy_banner_mf_card_6)//价格区域
        val card7: TextView = view.findViewById(R.id.wy_banner_mf_card_7)//价格
        val card15: TextView =
            view.findViewById(R.id.wy_banner_mf_card_15)//市场价

        val card8: TextView = view.findViewById(R.id.wy_banner_mf_card_8)//市场价金额
        val rightView: View = view.findViewById(R.id.wy_banner_mf_card_2)//全部区域
        val card10: ImageView = view.findViewById(R.id.wy_banner_mf_card_10)//商品图片

        val card11: TextView = view.findViewById(R.id.wy_banner_mf_card_11)//商品文案，一行或两行文案
        val card12: View = view.findViewById(R.id.wy_banner_mf_card_12)//价格区域
        val card13: TextView = view.findViewById(R.id.wy_banner_mf_card_13)//价格
        val card16: TextView = view.findViewById(R.id.wy_banner_mf_card_16)//市场价
        val card14: TextView = view.findViewById(R.id.wy_banner_mf_card_14)//市场价金额
    }

    /**
     * The inflated root's layout params are replaced with MATCH_PARENT in both directions, so each
     * page fills the whole banner area.
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerMiaoFaCardHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.wy_banner_miaofa_card, parent, false)
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        view.layoutParams = layoutParams
        return BannerMiaoFaCardHolder(view)
    }

    override fun onBindView(
        holder: BannerMiaoFaCardHolder?,
        data: MiaoFaCardM?,
        position: Int,
        size: Int
    ) {
//数据：
//1、当card_extend_detail数据个数为1时，只显示第一条，右侧隐藏
//2、当card_extend_detail数据个数为2时，两条都显示
        val cardExtendDetail = data?.card_extend_detail?.size
        var liftItem: CardExtendDetailM? = null
        var rightItem: CardExtendDetailM? = null
        // Only sizes 1 and 2 are handled. A null size, 0, or 3 or more binds nothing and leaves
        // both items null, so neither half reacts to taps.
        when (cardExtendDetail) {
            1 -> {
                liftItem = data!!.card_extend_detail!![0]
                setLiftItemData(holder, liftItem)
                // INVISIBLE rather than GONE, so the right half still takes its space in the
                // layout.
                holder?.rightView?.visibility = View.INVISIBLE
            }
            2 -> {
                liftItem = data!!.card_extend_detail!![0]
                setLiftItemData(holder, liftItem)
                rightItem = data.card_extend_detail!![1]
                // This is set back to VISIBLE because a recycled holder may have been hidden by an
                // earlier one-item page.
                holder?.rightView?.visibility = View.VISIBLE
                setRightItemData(holder, rightItem)
            }
        }
        // These are copied into vals so the click lambdas capture fixed values and can smart-cast
        // them after the null check.
        val finalLiftItem = liftItem
        val finalRightItem = rightItem
        // Both listeners are set again on every bind, which replaces those left by the page this
        // holder showed before.
        holder?.leftView?.setOnClickListener {
            if (finalLiftItem != null) {
                cardItemClick(it.context, finalLiftItem, data?.mid)
            }
        }
        holder?.rightView?.setOnClickListener {
            if (finalRightItem != null) {
                cardItemClick(it.context, finalRightItem, data?.mid)
            }
        }
    }

    /**
     * Returns without touching any view if holder or item is null. The image path goes through
     * Utils.getV3ImgPath into a rounded load with a grey placeholder, and price display, together
     * with the hidden-price and on-sale flags, is left to ViewUtil.
     */
    private fun setLiftItemData(
        holder: BannerMiaoFaCardHolder?,
        item: CardExtendDetailM?
    ) {
        if (holder == null) return
        if (item == null) return
        holder.apply {
            val context = leftView.context
            PictureUtil.loadImageRound(
                context,
                card4,
                Utils.getV3ImgPath(item.product_img),
                R.drawable.wy_default_grey_1
            )
            card5.text = item.title
            ViewUtil.setGoodPrice(
                card7,
                card6,
                item.price,
                item.group_price,
                item.marketing_attribute,
                item.is_hidden_price,
                item.onsale_status
            )
            ViewUtil.setGoodDiscountPrice(
                card8,
                card15,
                item.market_price,
                item.is_hidden_price,
                item.onsale_status
            )
        }
    }

    /**
     * Mirrors setLiftItemData, with the same calls in the same order, but writes to the right-half
     * views.
     */
    private fun setRightItemData(
        holder: BannerMiaoFaCardHolder?,
        item: CardExtendDetailM?
    ) {
        if (holder == null) return
        if (item == null) return
        holder.apply {
            val context = rightView.context
            PictureUtil.loadImageRound(
                context,
                card10,
                Utils.getV3ImgPath(item.product_img),
                R.drawable.wy_default_grey_1
            )
            card11.text = item.title
            ViewUtil.setGoodPrice(
                card13,
                card12,
                item.price,
                item.group_price,
                item.marketing_attribute,
                item.is_hidden_price,
                item.onsale_status
            )
            ViewUtil.setGoodDiscountPrice(
                card14,
                card16,
                item.market_price,
                item.is_hidden_price,
                item.onsale_status
            )
        }
    }

    /**
     * The event is sent before navigating. The id goes through Utils.parseInt for the event and is
     * passed unchanged to intentWeb12. mid is null when the page data was null.
     */
    private fun cardItemClick(context: Context, item: CardExtendDetailM, mid: String?) {
        RxBusUtil.getInstance()
            .sendMainBuriedPoint(
                2,
                4,
                304000,
                Utils.parseInt(item.id),
                mid
            )
        IntentToUtil.intentWeb12(context, item.id)
    }

}
