/*
 * Opens a detail screen for a tapped banner item, passing the banner's context and the item's
 * otherStr1 to SchemeRouter.
 */
package com.pelsalix.rouge.adapter

import com.pelsalix.rouge.model.MyBannerImageAdapterM
import app.util.SchemeRouter
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener

class BannerClickListener<T>(private val banner: Banner<*, *>) : OnBannerListener<MyBannerImageAdapterM> {
    override fun OnBannerClick(m: MyBannerImageAdapterM, position: Int) {
        val url = m.otherStr1
        val type = m.otherStr2
        // Only type "1" goes to the ad detail; any other value, null included, opens the goods
        // detail.
        when (type) {
            "1" -> {
                SchemeRouter.openAuctionAdDetail(banner.context, url)
            }
            else -> {
                SchemeRouter.openAuctionGoodsDetail(banner.context, url)
            }
        }
    }
}
