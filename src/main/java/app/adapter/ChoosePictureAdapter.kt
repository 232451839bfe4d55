/*
 * Binds picture and video entries into thumbnails with a check mark. Video entries show two extra
 * views, one holding the duration formatted by FormatUtils.formatHms, and photos hide both. The
 * check icon follows isChoose, so a caller toggles an entry by changing isChoose and redrawing
 * that row.
 */
package app.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import app.util.FormatUtils
import app.util.ImageUtils

/**
 * 选择图片列表
 */
class ChoosePictureAdapter : BaseQuickAdapter<ChoosePictureInfoBean, BaseViewHolder>(R.layout.wy_adapter_choose_picture_activity) {

    override fun convert(holder: BaseViewHolder, item: ChoosePictureInfoBean) {
        //加载照片
        ImageUtils.loadThumbnail(context, holder.getView<ImageView>(R.id.wt_adapter_choose_picture_activity_0), item.path, R.drawable.wy_default_write_050, isVideo = item.isVideo)

        //显示视频图层
        if (item.isVideo) {
            // Passing false to setGone shows the view. Both branches set both views because
            // recycled holders keep their last visibility.
            holder.setGone(R.id.wt_adapter_choose_picture_activity_4, false)
            holder.setGone(R.id.wt_adapter_choose_picture_activity_3, false)
            holder.setText(R.id.wt_adapter_choose_picture_activity_3, FormatUtils.formatHms(item.duration))
        } else {
            holder.setGone(R.id.wt_adapter_choose_picture_activity_4, true)
            holder.setGone(R.id.wt_adapter_choose_picture_activity_3, true)
        }

        //设置选中状态
        if (item.isChoose) {
            holder.setBackgroundResource(R.id.wt_adapter_choose_picture_activity_1, R.drawable.wy_checked)
        } else {
            holder.setBackgroundResource(R.id.wt_adapter_choose_picture_activity_1, R.drawable.wy_unchecked)
        }
    }
}
