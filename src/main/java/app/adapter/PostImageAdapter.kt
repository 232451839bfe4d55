/*
 * Draws the tiles of an image and video grid. Each bind first resets the tile to its button state
 * and sets spi_0's background from bkbg, then switches on the type. Types 1 and 2 are add-image
 * and add-video buttons, type 4 is a button captioned with item.string, and types 0 and 3 load
 * item.string as a rounded image.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import app.util.ImageUtils
import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.SendPostImgM

class PostImageAdapter : BaseQuickAdapter<SendPostImgM, BaseViewHolder>(R.layout.wy_adapter_send_post_img) {
    override fun convert(helper: BaseViewHolder, item: SendPostImgM) {
        // This reset runs on every bind because holders are recycled; a type outside 0 to 4 keeps
        // only this state.
        helper.setGone(R.id.wy_adapter_spi_0, false)
        helper.setGone(R.id.wy_adapter_spi_3, true)
        helper.setGone(R.id.wy_adapter_spi_5, true)
        helper.setGone(R.id.wy_adapter_spi_4, true)
        helper.setBackgroundResource(R.id.wy_adapter_spi_0, item.bkbg)
        when (item.type) {
            1 -> {//上传图片
                helper.setText(R.id.wy_adapter_spi_2, "添加图片")
                helper.setBackgroundResource(R.id.wy_adapter_spi_1, R.drawable.wy_post_1)
            }
            2 -> {//上传视频
                helper.setBackgroundResource(R.id.wy_adapter_spi_1, R.drawable.wy_post_2)
                helper.setText(R.id.wy_adapter_spi_2, "添加视频")
            }
            // Type 3 differs from type 0 only in showing spi_5 and in the flag it passes to
            // loadRoundedImage.
            3, 0 -> {//显示图片
                if (item.type == 3) {
                    helper.setGone(R.id.wy_adapter_spi_5, false)
                }
                // The image state reverses the button state, hiding spi_0 and showing spi_3.
                helper.setGone(R.id.wy_adapter_spi_0, true)
                helper.setGone(R.id.wy_adapter_spi_3, false)
                val imageView = helper.getView<ImageView>(R.id.wy_adapter_spi_4)
                imageView.visibility = View.VISIBLE
                ImageUtils.loadRoundedImage(
                    imageView.context,
                    imageView,
                    item.string,
                    R.drawable.wy_default_write_050,
                    Utils.getDimensionPixelSize2(R.dimen.wy_corner_radius_label),
                    false,
                    item.type == 3,
                    false
                )
            }
            4 -> {
                helper.setText(R.id.wy_adapter_spi_2, item.string)
                helper.setBackgroundResource(R.id.wy_adapter_spi_1, R.drawable.wy_post_1)
            }
        }
    }
}
