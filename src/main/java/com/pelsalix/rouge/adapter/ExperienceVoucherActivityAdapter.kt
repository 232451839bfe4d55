/*
 * Binds experience-voucher rows in a load-more list. Each bind first hides the four optional
 * views, then styles the image and text by whether status is "1", and fills the name, validity
 * range and store. Last, it shows either the two action buttons for status "1" or a status badge
 * whose background depends on the status. Holders are recycled, so the resets at the top keep one
 * row's visible views from carrying into the next row.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.vm.ExperienceVoucherBean

class ExperienceVoucherActivityAdapter :
    BaseQuickAdapter<ExperienceVoucherBean, BaseViewHolder>(R.layout.wy_adapter_experience_voucher_activity),
    LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: ExperienceVoucherBean?) {
        if (item == null) return

        // Reset all four conditional views to gone so that the status branch below only has to
        // reveal what it needs.
        helper.setGone(R.id.wy_adapter_eva_8,true)
        helper.setGone(R.id.wy_adapter_eva_9,true)
        helper.setGone(R.id.wy_adapter_eva_4,true)
        helper.setGone(R.id.wy_adapter_eva_5,true)
        // Status "1" gets the available image, a bold title and darker text; every other status
        // gets the invalid image, the default typeface and lighter grey text.
        if (item.status=="1"){
            PictureUtil.loadImage(context,helper.getView(R.id.wy_adapter_eva_0),item.available_img,R.drawable.wy_default_grey_050)
            ViewUtil.setTypefaceBOLD(helper.getView(R.id.wy_adapter_eva_6))
            helper.setTextColor(R.id.wy_adapter_eva_6,Utils.parseColor("#333333"))
            helper.setTextColor(R.id.wy_adapter_eva_7,Utils.parseColor("#666666"))
        }else{
            PictureUtil.loadImage(context,helper.getView(R.id.wy_adapter_eva_0),item.invalid_img,R.drawable.wy_default_grey_050)
            ViewUtil.setTypefaceDEFAULT(helper.getView(R.id.wy_adapter_eva_6))
            helper.setTextColor(R.id.wy_adapter_eva_6,Utils.parseColor("#666666"))
            helper.setTextColor(R.id.wy_adapter_eva_7,Utils.parseColor("#999999"))
        }
        helper.setText(R.id.wy_adapter_eva_6,item.c_name)
        // The validity text joins addtime and endtime with a hyphen after the fixed label, without
        // formatting either value.
        helper.setText(R.id.wy_adapter_eva_7,"有效期："+item.addtime+"-"+item.endtime)
        helper.setText(R.id.wy_adapter_eva_3,item.store_name)
        when(item.status){
            "1"->{
                //可使用
                helper.setGone(R.id.wy_adapter_eva_8,false)
                helper.setGone(R.id.wy_adapter_eva_4,false)
                helper.setBackgroundResource(R.id.wy_adapter_eva_4,R.drawable.wy_shape_bg_ffffff_sr_cr_b_c69154_l1)
                helper.setText(R.id.wy_adapter_eva_4,"赠送好友")
                helper.setTextColor(R.id.wy_adapter_eva_4,Utils.parseColor("#C59053"))
                helper.setGone(R.id.wy_adapter_eva_5,false)
                helper.setBackgroundResource(R.id.wy_adapter_eva_5,R.drawable.wy_shape_bg_ffffff_sr_cr_b_e80404_l1)
                helper.setText(R.id.wy_adapter_eva_5,"立即使用")
                helper.setTextColor(R.id.wy_adapter_eva_5,Utils.parseColor("#E80404"))
            }
            "3"->{
                // Statuses "3" and "4" each get their own badge background; any other status that
                // is not "1", null included, falls through to bg_2.
                helper.setGone(R.id.wy_adapter_eva_9,false)
                helper.setBackgroundResource(R.id.wy_adapter_eva_9,R.drawable.wy_experience_voucher_bg_4)
            }
            "4"->{
                helper.setGone(R.id.wy_adapter_eva_9,false)
                helper.setBackgroundResource(R.id.wy_adapter_eva_9,R.drawable.wy_experience_voucher_bg_1)
            }
            else->{
                helper.setGone(R.id.wy_adapter_eva_9,false)
                helper.setBackgroundResource(R.id.wy_adapter_eva_9,R.drawable.wy_experience_voucher_bg_2)
            }
        }
    }
}
