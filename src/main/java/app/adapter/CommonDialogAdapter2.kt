/*
 * Binds each CommonDialogBean to a wy_adapter_common4_dialog row by putting its name into
 * wy_adapter_common4_dialog_1, and binds nothing else.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.CommonDialogBean

class CommonDialogAdapter2 :
    BaseQuickAdapter<CommonDialogBean, BaseViewHolder>(R.layout.wy_adapter_common4_dialog) {

    override fun convert(helper: BaseViewHolder, item: CommonDialogBean) {
        helper.setText(R.id.wy_adapter_common4_dialog_1, item.name)
    }
}
