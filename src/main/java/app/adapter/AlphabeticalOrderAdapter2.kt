/*
 * Binds AlphabeticalOrderM rows that are either headers (isType true) or entries. A header shows
 * only view _0, and an entry shows views _1 and _2. The title is written into both text views, so
 * whichever one is visible displays it.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.AlphabeticalOrderM

class AlphabeticalOrderAdapter2 :
    BaseQuickAdapter<AlphabeticalOrderM, BaseViewHolder>(R.layout.wy_adapter_alphabetical_order) {

    override fun convert(helper: BaseViewHolder, item: AlphabeticalOrderM) {
        if (item.isType){
            helper.setGone(R.id.wy_adapter_alphabetical_order_0,false)
            helper.setGone(R.id.wy_adapter_alphabetical_order_1,true)
            helper.setGone(R.id.wy_adapter_alphabetical_order_2,true)
        }else{
            helper.setGone(R.id.wy_adapter_alphabetical_order_0,true)
            helper.setGone(R.id.wy_adapter_alphabetical_order_1,false)
            helper.setGone(R.id.wy_adapter_alphabetical_order_2,false)
        }
        // The row at position 0 never shows view _1, even when it is an entry.
        if (helper.layoutPosition==0){
            helper.setGone(R.id.wy_adapter_alphabetical_order_1,true)
        }
        helper.setText(R.id.wy_adapter_alphabetical_order_0,item.title)
        helper.setText(R.id.wy_adapter_alphabetical_order_2,item.title)
    }


}
