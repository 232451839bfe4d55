/*
 * Lists picture folders, each with a cover taken from its first image, the folder name, the image
 * count, and a checkbox that mirrors isChoose.
 */
package com.pelsalix.rouge.adapter

import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ChoosePictureFolderBean
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.utils.PictureUtil

class ChoosePictureTypeDialogAdapter : BaseQuickAdapter<ChoosePictureFolderBean, BaseViewHolder>(
    R.layout.wy_adapter_cptd, null) {
    override fun convert(holder: BaseViewHolder, item: ChoosePictureFolderBean) {

        // Expects images to hold at least one ChoosePictureInfoBean, because entry 0 supplies the
        // cover path.
        PictureUtil.loadImage(context, holder.getView(R.id.wy_adapter_cptd_0), (item.images[0] as ChoosePictureInfoBean).path, R.drawable.wy_default_write_050)
        holder.setText(R.id.wy_adapter_cptd_1, item.name)
        holder.setText(R.id.wy_adapter_cptd_2, item.images.size.toString())
        val view = holder.getView<CheckBox>(R.id.wy_adapter_cptd_3)
        // The box is made non-clickable, so taps go to the row and the box only shows state.
        view.isClickable = false
        view.isChecked = item.isChoose
    }
}
