/*
 * Binds topic chips and supports load-more. The background is chosen by overwriting: the ripple
 * default comes first, isAdd replaces it, and isSelect replaces that. An item that is both isAdd
 * and isSelect therefore gets the selected background. Text and colour follow the same order, and
 * wy_adapter_spl_2 appears only on the add item.
 */
package com.pelsalix.rouge.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.HotTopicBean
import com.pelsalix.rouge.utils.Utils
import android.widget.TextView

class SendPostLabelAdapter : BaseQuickAdapter<HotTopicBean, BaseViewHolder>(R.layout.wy_adapter_send_post_label)
    , LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: HotTopicBean?) {
        item?.let {
            holder.getView<View>(R.id.wy_adapter_spl_0).let { view ->
                view.background =
                    Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_eeeeee_sr_cr_b)
                if (item.isAdd) {
                    view.background =
                        Utils.getDrawableFromValues(R.drawable.wy_shape_bg_sr_cr_b_e7e7e7_l1)
                }
                if (item.isSelect) {
                    view.background =
                        Utils.getDrawableFromValues(R.drawable.wy_shape_bg_e2ebfa_sr_cr_b)
                }
            }
            holder.getView<TextView>(R.id.wy_adapter_spl_1).let { textView ->
                textView.setTextColor(Utils.parseColor("#333333"))
                // The add item shows the fixed placeholder "# 话题", and other items wrap their
                // title in # on both sides.
                textView.text = if (item.isAdd) {
                    "# 话题"
                } else {
                    "#${item.title}#"
                }
                // The colour is reset to #333333 above, so a recycled view drops the blue unless
                // this item is selected.
                if (item.isSelect) {
                    textView.setTextColor(Utils.parseColor("#2E7BFF"))
                }
            }
            holder.getView<View>(R.id.wy_adapter_spl_2).let{ view->
                view.visibility=if (item.isAdd){
                    View.VISIBLE
                }else {
                    View.GONE
                }
            }
        }
    }
}
