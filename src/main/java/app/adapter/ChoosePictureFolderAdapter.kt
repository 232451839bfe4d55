/*
 * Binds each picture folder to a row showing the first image as cover, the folder name, the image
 * count and a read-only check box that mirrors the folder's chosen flag.
 */
package app.adapter

import android.widget.CheckBox
import android.widget.ImageView
import app.util.ImageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.ChoosePictureFolderBean

class ChoosePictureFolderAdapter : BaseQuickAdapter<ChoosePictureFolderBean, BaseViewHolder>(R.layout.wy_adapter_cptd) {

    override fun convert(holder: BaseViewHolder, item: ChoosePictureFolderBean) {
        holder.run {
            // Reads images[0], so each folder must hold at least one image; an empty list throws
            // here.
            ImageUtils.loadImage(
                context, getView<ImageView>(R.id.wy_adapter_cptd_0),
                item.images[0].path, R.drawable.wy_default_write_050
            )
            setText(R.id.wy_adapter_cptd_1, item.name)
            setText(R.id.wy_adapter_cptd_2, "${item.images.size}")
            getView<CheckBox>(R.id.wy_adapter_cptd_3).run {
                isClickable = false
                isChecked = item.isChoose
            }
        }
    }

}
