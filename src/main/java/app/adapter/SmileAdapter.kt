/*
 * Binds each SmileModel to a wy_adapter_smile_def_fragment row by setting its msg as the text of
 * wy_adapter_sdf_0.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.SmileModel

class SmileAdapter : BaseQuickAdapter<SmileModel, BaseViewHolder>(R.layout.wy_adapter_smile_def_fragment) {
    override fun convert(helper: BaseViewHolder, item: SmileModel) {
        helper.setText(R.id.wy_adapter_sdf_0, item.msg)
    }
}
