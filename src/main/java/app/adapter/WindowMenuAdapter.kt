/*
 * Binds menu strings, one per row, into wy_window_menu_1.
 */
package app.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.chad.library.adapter.base.BaseQuickAdapter

class WindowMenuAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.wy_adapter_window_menu) {
    override fun convert(helper: BaseViewHolder, item: String) {
        // Only the first row hides wy_window_menu_2; later rows show it, which resets recycled
        // holders.
        if (helper.layoutPosition == 0){
            helper.setGone(R.id.wy_window_menu_2,true)
        }else{
            helper.setGone(R.id.wy_window_menu_2,false)
        }
        helper.setText(R.id.wy_window_menu_1,item)
    }
}
