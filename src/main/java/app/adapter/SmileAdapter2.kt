/*
 * Binds each SmileModel row by loading its drawable resource into the image view and setting its
 * name as text.
 */
package app.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.SmileModel
import app.util.ImageUtils

class SmileAdapter2 :
    BaseQuickAdapter<SmileModel, BaseViewHolder>(R.layout.wy_adapter_smile_tt_fragment) {

    /**
     * The item type is non-null here, so unlike the other adapters there is no null check before
     * binding.
     */
    override fun convert(holder: BaseViewHolder, item: SmileModel) {
        ImageUtils.loadResource(
            context, holder.getView<ImageView>(R.id.wy_adapter_sttf_0), item.drawable
        )
        holder.setText(R.id.wy_adapter_sttf_1, item.name)
    }
}
