/*
 * Handles long presses on child views of list items by copying a title to the clipboard. Only the
 * listed child ids of ShanGoTabFragmentBean items copy anything. Every long press is reported as
 * handled, whatever the item or view.
 */
package com.pelsalix.rouge.fragment

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ShanGoTabFragmentBean
import com.pelsalix.rouge.utils.Utils

object MiaoFaItemChildLongClickListener : OnItemChildLongClickListener {
    override fun onItemChildLongClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int): Boolean {
        var data = (adapter.getItem(position));
        // Items that are not ShanGoTabFragmentBean copy nothing but still consume the long press.
        if(data !is ShanGoTabFragmentBean){
            return true;
        }
        when(view.id) {
            R.id.wy_adapter_sgtf1_1,
            R.id.wy_adapter_sgtf2_1,
            R.id.wy_adapter_sgtf4_1,
            R.id.wy_adapter_sgtf5_1->{
                // Item types 4 and 5 copy the title of shanGoItemAdBean; all other types copy the
                // item's own title.
                if(data.getItemType() == 4 || data.getItemType() == 5) {
                    Utils.copyToClipboard(data.shanGoItemAdBean?.title)
                }else{
                    Utils.copyToClipboard(data.title)
                }
            }
        }
        return true;
    }
}
