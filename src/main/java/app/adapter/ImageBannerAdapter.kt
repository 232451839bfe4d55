/*
 * Loads each banner item's image into the holder's image view, passing along the item's default
 * image. It starts with no data list.
 */
package app.adapter

import com.pelsalix.rouge.model.MyBannerImageAdapterM
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import app.util.ImageUtils

class ImageBannerAdapter :
    BannerImageAdapter<MyBannerImageAdapterM>(null) {
    override fun onBindView(
        holder: BannerImageHolder?,
        data: MyBannerImageAdapterM,
        position: Int,
        size: Int
    ) {
        // Binding is skipped when the holder is null.
        if (holder != null) {
            ImageUtils.loadImage(
                holder.imageView.context,
                holder.imageView,
                data.image,
                data.defImg
            )
        }
    }
}
