/*
 * Lists logistics push notices with paging from LoadMoreModule. Each row shows a title, content,
 * cover and time from the nested logistics_data, plus a marker whose visibility follows the read
 * flag.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.PushNoticeBean
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils

class LogisticsNoticeFragmentAdapter() : BaseQuickAdapter<PushNoticeBean, BaseViewHolder>(R.layout.wy_adapter_lnf), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: PushNoticeBean?) {
        if (item == null) {
            return
        }

        // The marker is shown only when is_read is exactly "0"; any other value, null included,
        // hides it.
        if (item.is_read == "0") {
            holder.setGone(R.id.wy_adapter_inf_7, false)
        } else {
            holder.setGone(R.id.wy_adapter_inf_7, true)
        }
        // logistics_data may be null; the safe calls then pass null for title, content, cover path
        // and time.
        holder.setText(R.id.wy_adapter_inf_0, item.logistics_data?.title)
        holder.setText(R.id.wy_adapter_inf_5, item.logistics_data?.content)
        PictureUtil.loadImage(
            context,
            holder.getView(R.id.wy_adapter_inf_2),
            Utils.getV3ImgPath(item.logistics_data?.cover),
            R.drawable.wy_default_grey_050
        )
        holder.setText(R.id.wy_adapter_inf_1, item.logistics_data?.created_at)
    }


}
