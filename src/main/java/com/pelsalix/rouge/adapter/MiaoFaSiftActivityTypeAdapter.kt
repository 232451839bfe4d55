/*
 * Binds category items into a horizontal strip, with image, second_name, and bold dark text when
 * isSelect is set. When a RecyclerView is passed in, construction already attaches it with a
 * horizontal NoScrollLinearLayoutManager and this adapter as its adapter. With null, the caller
 * must attach the adapter itself.
 */
package com.pelsalix.rouge.adapter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.MiaoFaSiftBean
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.NoScrollLinearLayoutManager

class MiaoFaSiftActivityTypeAdapter(recyclerView: RecyclerView?) : BaseQuickAdapter<MiaoFaSiftBean, BaseViewHolder>(R.layout.wy_adapter_miao_fa_sift_activity_type) {
    init {
        recyclerView?.let {
            val layoutManager = NoScrollLinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
            recyclerView.layoutManager = layoutManager
            // The qualified this is needed inside let, where the receiver-less lambda would
            // otherwise not refer to the adapter.
            recyclerView.adapter = this@MiaoFaSiftActivityTypeAdapter
        }

    }

    override fun convert(holder: BaseViewHolder, item: MiaoFaSiftBean?) {
        item ?: return
        PictureUtil.loadImageRound(context, holder.getView(R.id.wy_adapter_mff_type_0), Utils.getV3ImgPath(item.image), R.drawable.wy_default_grey_1)
        holder.setText(R.id.wy_adapter_mff_type_1, item.second_name)
        // Both branches set typeface and colour, so recycled holders never keep the selected
        // styling.
        if (item.isSelect) {//选中
            ViewUtil.setTypefaceBOLD(holder.getView(R.id.wy_adapter_mff_type_1))
            holder.setTextColor(R.id.wy_adapter_mff_type_1, Utils.parseColor("#333333"))
        } else {
            ViewUtil.setTypefaceDEFAULT(holder.getView(R.id.wy_adapter_mff_type_1))
            holder.setTextColor(R.id.wy_adapter_mff_type_1, Utils.parseColor("#666666"))
        }
    }

}
