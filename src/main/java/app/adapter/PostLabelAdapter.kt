/*
 * Shows topic labels, wrapping each title in hash marks; for example, a title of abc is displayed
 * as #abc#.
 */
package app.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.VideoListTopicNamesM
import com.chad.library.adapter.base.BaseQuickAdapter

class PostLabelAdapter : BaseQuickAdapter<VideoListTopicNamesM?, BaseViewHolder>(R.layout.wy_adapter_post_label) {
    override fun convert(helper: BaseViewHolder, item: VideoListTopicNamesM?) {
        item?:return
        helper.setText(R.id.wy_adapter_pl_1,"#${item.title}#")
    }
}
