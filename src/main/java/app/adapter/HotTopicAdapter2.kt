/*
 * Binds hot-topic rows in a paged list, each showing a title, an optional short description, a hot
 * or new badge and a formatted read count. When showRank is true, which is the default, the rank
 * view and wy_adapter_mhta_7 are shown. The rank is then coloured by position. Setting showRank to
 * false hides both views.
 */
package app.adapter

import app.util.FormatUtils
import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.HotTopicBean
import com.chad.library.adapter.base.module.LoadMoreModule

class HotTopicAdapter2 : BaseQuickAdapter<HotTopicBean?, BaseViewHolder>(R.layout.wy_adapter_more_hot_topic_activity),
        LoadMoreModule {
    /** 是否显示排名 */
    var showRank = true

    /**
     * A null item binds nothing, leaving the recycled holder's previous content in place.
     */
    override fun convert(helper: BaseViewHolder, item: HotTopicBean?) {
        if (item == null) {
            return
        }
        if (showRank) {
            helper.setGone(R.id.wy_adapter_mhta_0, false)
            helper.setGone(R.id.wy_adapter_mhta_7, false)
            // The rank is the holder's layout position plus one, so the first row shows "1". It
            // comes from position alone, not from any field of the bean.
            helper.setText(R.id.wy_adapter_mhta_0, (helper.layoutPosition + 1).toString())
            // This colour is set before the when, so positions 0 to 2 keep it and only the else
            // branch overrides it. Setting it on every bind also undoes that override when a
            // holder is recycled to a top position.
            helper.setTextColor(R.id.wy_adapter_mhta_0, Utils.parseColorOr("#ffffff"))
            // Positions 0, 1 and 2 each get their own background drawable. Every later position
            // shares wy_shape_bg_eeeeee_sr_cr_l and the second text colour.
            when (helper.layoutPosition) {
                0 -> {
                    helper.setBackgroundResource(R.id.wy_adapter_mhta_0, R.drawable.wy_shape_bg_e80404_sr_cr_l)
                }
                1 -> {
                    helper.setBackgroundResource(R.id.wy_adapter_mhta_0, R.drawable.wy_shape_bg_ff9127_sr_cr_l)
                }
                2 -> {
                    helper.setBackgroundResource(R.id.wy_adapter_mhta_0, R.drawable.wy_shape_bg_f7ec74_sr_cr_l)
                }
                else -> {
                    helper.setBackgroundResource(R.id.wy_adapter_mhta_0, R.drawable.wy_shape_bg_eeeeee_sr_cr_l)
                    helper.setTextColor(R.id.wy_adapter_mhta_0, Utils.parseColorOr("#666666"))
                }
            }
        } else {
            helper.setGone(R.id.wy_adapter_mhta_0, true)
            helper.setGone(R.id.wy_adapter_mhta_7, true)
        }
        helper.setText(R.id.wy_adapter_mhta_2, item.title)
        // A blank shortdesc, as judged by Utils.isBlank, collapses the description view instead of
        // leaving an empty line.
        if (Utils.isBlank(item.shortdesc)) {
            helper.setGone(R.id.wy_adapter_mhta_6, true)
        } else {
            helper.setGone(R.id.wy_adapter_mhta_6, false)
            helper.setText(R.id.wy_adapter_mhta_6, item.shortdesc)
        }
        // The badge is hidden first, so a row with neither flag clears any badge left by a
        // recycled holder. ishot is checked first, so it wins over isrecommend when both are "1".
        helper.setGone(R.id.wy_adapter_mhta_5, true)
        if (item.ishot == "1") {
            helper.setGone(R.id.wy_adapter_mhta_5, false)
            helper.setBackgroundResource(R.id.wy_adapter_mhta_5, R.drawable.wy_hot)
        } else if (item.isrecommend == "1") {
            helper.setGone(R.id.wy_adapter_mhta_5, false)
            helper.setBackgroundResource(R.id.wy_adapter_mhta_5, R.drawable.wy_new)
        }
        helper.setText(R.id.wy_adapter_mhta_4, FormatUtils.formatCount(item.posts_read_num))
    }
}
