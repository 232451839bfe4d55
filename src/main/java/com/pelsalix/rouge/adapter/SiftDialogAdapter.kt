/*
 * Binds filter options for a dialog as two row kinds, type 0 and type 1, each with its own layout.
 * A selected type 0 option gets a tinted background and red bold text. An unselected one gets a
 * grey background and dark regular text.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.DialogSiftBean
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

class SiftDialogAdapter : BaseMultiItemQuickAdapter<DialogSiftBean,BaseViewHolder>(null){
	init {
		addItemType(0, R.layout.wy_adapter_sift_dialog)
		addItemType(1, R.layout.wy_adapter_sift_dialog_1)
	}
	override fun convert(helper: BaseViewHolder, item: DialogSiftBean) {
		// Type 1 rows get no binding, so they show their layout as inflated.
		if(item.itemType== 0){
			if(item.isSelect){
				helper.setBackgroundResource(R.id.wy_adapter_sd_0,R.drawable.wy_shape_bg_fce0e0_sr_cr_b_e80404_l1)
				helper.setTextColor(R.id.wy_adapter_sd_0, Utils.parseColor("#E80404"))
				ViewUtil.setTypefaceBOLD(helper.getView(R.id.wy_adapter_sd_0))
			}else{
				helper.setTextColor(R.id.wy_adapter_sd_0, Utils.parseColor("#333333"))
				helper.setBackgroundResource(R.id.wy_adapter_sd_0,R.drawable.wy_shape_bg_f6f6f6_sr_cr_b)
				ViewUtil.setTypefaceDEFAULT(helper.getView(R.id.wy_adapter_sd_0))
			}
			helper.setText(R.id.wy_adapter_sd_0,item.string)
		}
	}
}
