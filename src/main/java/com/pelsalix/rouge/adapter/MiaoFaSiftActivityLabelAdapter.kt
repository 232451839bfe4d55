package com.pelsalix.rouge.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.MiaoFaSift2RightBean
import com.pelsalix.rouge.utils.Utils

class MiaoFaSiftActivityLabelAdapter : BaseQuickAdapter<MiaoFaSift2RightBean, BaseViewHolder>(R.layout.wy_adapter_miao_fa_sift_activity_label) {
    /**
     * Binds one label chip, where isAdd and isSelect each override the default styling. Because
     * each isSelect check runs after its isAdd check, a selected item always ends with the
     * selected background and red text, even if it is also isAdd. An empty or null title shows a
     * fixed placeholder text.
     */
    override fun convert(holder: BaseViewHolder, item: MiaoFaSift2RightBean) {
        val wy_adapter_mfsal_0 = holder.getView<View>(R.id.wy_adapter_mfsal_0)
        wy_adapter_mfsal_0.background = Utils.getDrawableFromValues(R.drawable.wy_shape_bg_f6f6f6_sr_cr_l)
        // An isAdd chip drops the default shaped background entirely.
        if (item.isAdd) {
            wy_adapter_mfsal_0.background = null
        }
        if (item.isSelect) {
            wy_adapter_mfsal_0.background = Utils.getDrawableFromValues(R.drawable.wy_shape_bg_fce4e3_sr_cr_l)
        }
        val wy_adapter_mfsal_1 = holder.getView<TextView>(R.id.wy_adapter_mfsal_1)
        wy_adapter_mfsal_1.setTextColor(Utils.parseColor("#666666"))
        // Only the displayed text falls back. item.title itself stays empty, so the comparison
        // below still sees the raw title.
        wy_adapter_mfsal_1.text=if(item.title.isNullOrEmpty())"全部" else item.title
        if (item.isAdd) {
            wy_adapter_mfsal_1.setTextColor(Utils.parseColor("#999999"))
        }
        if (item.isSelect) {
            wy_adapter_mfsal_1.setTextColor(Utils.parseColor("#ED2317"))
        }
        val wy_adapter_mfsal_2 = holder.getView<View>(R.id.wy_adapter_mfsal_2)
        // The icon view defaults to GONE and is shown only for isAdd items. Its drawable is chosen
        // by whether the title equals the literal checked here, with wy_fold_8 for any other
        // title.
        var addVisibility=View.GONE
        if (item.isAdd) {
            addVisibility=View.VISIBLE
            if(item.title=="更多"){
                wy_adapter_mfsal_2.setBackgroundResource(R.drawable.wy_fold_4)
            }else{
                wy_adapter_mfsal_2.setBackgroundResource(R.drawable.wy_fold_8)
            }
        }
        wy_adapter_mfsal_2.visibility = addVisibility
    }
}
