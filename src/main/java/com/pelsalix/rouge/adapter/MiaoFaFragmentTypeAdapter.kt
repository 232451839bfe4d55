/*
 * Binds each category row with a rounded image and its second_name label. It uses the same view
 * ids as the full category adapter but applies no selection styling.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.MiaoFaSiftBean
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils

/**
 * 秒发 --- 分类
 */
class MiaoFaFragmentTypeAdapter() : BaseQuickAdapter<MiaoFaSiftBean, BaseViewHolder>(R.layout.wy_adapter_miao_fa_fragment_type) {
    override fun convert(holder: BaseViewHolder, item: MiaoFaSiftBean?) {
        if (item == null) {
            return
        }
        // The image path goes through getV3ImgPath, with the grey default drawable passed as the
        // placeholder.
        PictureUtil.loadImageRound(
            context,
            holder.getView(R.id.wy_adapter_mff_type_0),
            Utils.getV3ImgPath(item.image),
            R.drawable.wy_default_grey_1
        )
        holder.setText(R.id.wy_adapter_mff_type_1, item.second_name)
    }
}
