/*
 * Binds one avatar in a group-buying participant row. By default the progress icon is shown, while
 * the success icon and the text are hidden. A negative end margin of 10dp makes neighbouring
 * avatars overlap. Item type 1 additionally shows the text, while type 2 removes the overlap and
 * swaps the progress icon for the success icon.
 */
package com.pelsalix.rouge.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.PinTuanPersonM
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils

/**
 * 拼团人员 适配器
 */
class PinTuanPersonAdapter : BaseQuickAdapter<PinTuanPersonM, BaseViewHolder>(R.layout.wy_adapter_pin_tuan_person) {
    override fun convert(holder: BaseViewHolder, item: PinTuanPersonM) {
        // Fresh layout params on every bind keep a margin set for one item from leaking into a
        // recycled holder.
        var layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        holder.setGone(R.id.wy_adapter_ptp_3, false)//进度图标
        holder.setGone(R.id.wy_adapter_ptp_5, true)//成功的图标
        holder.setGone(R.id.wy_adapter_ptp_1, true)//拼团文字
        layoutParams.marginEnd = -Utils.dp2px(10f)
        // Item types other than 1 and 2 keep the defaults set above.
        when (item.itemType) {
            1 -> {//参团
                holder.setGone(R.id.wy_adapter_ptp_1, false)
            }
            2 -> {//开团
                layoutParams.marginEnd = 0
                holder.setGone(R.id.wy_adapter_ptp_3, true)
                holder.setGone(R.id.wy_adapter_ptp_5, false)

            }
        }
        holder.getView<View>(R.id.wy_adapter_ptp_2).layoutParams = layoutParams
        PictureUtil.loadCircle(context, holder.getView<ImageView>(R.id.wy_adapter_ptp_0), item.image)
    }
}
