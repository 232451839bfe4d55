/*
 * Feeds a banner carousel, loading each item's image with its own fallback drawable. It starts
 * with null data, so data is supplied later.
 */
package com.pelsalix.rouge.adapter

import com.pelsalix.rouge.model.MyBannerImageAdapterM
import com.pelsalix.rouge.utils.PictureUtil
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**标准图片轮播适配器*/
class MyBannerImageAdapter : BannerImageAdapter<MyBannerImageAdapterM>(null) {

    /**图片轮播适配器*/
    override fun onBindView(holder: BannerImageHolder?, data: MyBannerImageAdapterM, position: Int, size: Int) {
        // A null holder binds nothing.
        holder?.run {
            PictureUtil.loadImage(imageView.context, holder.imageView, data.image, data.defImg)
        }
    }
}
