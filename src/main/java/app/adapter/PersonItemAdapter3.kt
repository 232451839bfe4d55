/*
 * Binds one icon-and-label cell per PersonItemBean. The icon goes through Utils.toPrefixUrl and
 * ImageLoader with a grey placeholder, and label_name fills the text view.
 */
package app.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.PersonItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import app.util.ImageLoader
import app.util.Utils

class PersonItemAdapter3:BaseQuickAdapter<PersonItemBean?, BaseViewHolder>(R.layout.wy_adapter_shango_kuajing_jingangqu) {
    override fun convert(helper: BaseViewHolder, item: PersonItemBean?) {
        // Null entries return before any view is touched, so the holder keeps whatever it showed
        // last.
        item?:return
        ImageLoader.loadImageWithOptions(context,helper.getView<ImageView>(R.id.wy_adapter_mff_type_0),Utils.toPrefixUrl(item.icon),R.drawable.wy_default_grey_1)
        helper.setText(R.id.wy_adapter_mff_type_1,item.label_name)
    }
}
