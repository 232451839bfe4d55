/*
 * Binds each HotTopicBean to a chip. A normal topic reads #title#. An item with isAdd reads "# 话题"
 * and also shows the extra view spl_2.
 */
package app.adapter

import android.view.View
import android.widget.TextView
import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.HotTopicBean
import com.chad.library.adapter.base.module.LoadMoreModule

class HotTopicAdapter() : BaseQuickAdapter<HotTopicBean?, BaseViewHolder>(R.layout.wy_adapter_send_post_label),LoadMoreModule {
    override fun convert(helper: BaseViewHolder, m: HotTopicBean?) {
        if (m==null)return
        // The background follows a precedence: the default ripple is set first, isAdd replaces it,
        // and isSelect replaces both. A selected add item therefore gets the selected background.
        helper.getView<View>(R.id.wy_adapter_spl_0).background = Utils.getDrawable2(R.drawable.wy_ripple_bg_eeeeee_sr_cr_b)
        if (m.isAdd)helper.getView<View>(R.id.wy_adapter_spl_0).background = Utils.getDrawable2(R.drawable.wy_shape_bg_sr_cr_b_e7e7e7_l1)
        if (m.isSelect)helper.getView<View>(R.id.wy_adapter_spl_0).background = Utils.getDrawable2(R.drawable.wy_shape_bg_e2ebfa_sr_cr_b)

        // The text color is reset to #333333 on every bind and changes to #2E7BFF only for a
        // selected item.
        helper.getView<TextView>(R.id.wy_adapter_spl_1).setTextColor(Utils.parseColorOr("#333333"))
        helper.getView<TextView>(R.id.wy_adapter_spl_1).text = if (m.isAdd) "# " +"话题" else "#" + m.title + "#"
        if (m.isSelect)helper.getView<TextView>(R.id.wy_adapter_spl_1).setTextColor(Utils.parseColorOr("#2E7BFF"))

        helper.getView<View>(R.id.wy_adapter_spl_2).visibility = if (m.isAdd) View.VISIBLE else View.GONE
    }
}
