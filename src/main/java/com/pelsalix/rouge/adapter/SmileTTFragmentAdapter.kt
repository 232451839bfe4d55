/*
 * Binds each SmileModel to one item of wy_adapter_smile_tt_fragment, with the model's drawable as
 * a local image and its name as the text.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.SmileModel
import com.pelsalix.rouge.utils.PictureUtil

class SmileTTFragmentAdapter: BaseQuickAdapter<SmileModel,BaseViewHolder>(R.layout.wy_adapter_smile_tt_fragment,null){
	override fun convert(helper: BaseViewHolder, item: SmileModel) {
		PictureUtil.loadImageLocationNoGif(context,helper.getView(R.id.wy_adapter_sttf_0),item.drawable)
		helper.setText(R.id.wy_adapter_sttf_1,item.name)
	}
}
