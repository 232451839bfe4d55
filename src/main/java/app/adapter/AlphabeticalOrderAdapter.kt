/*
 * Binds each AlphabeticalOrder1M item in the list to one row, showing only its title in the row's
 * single text view.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.AlphabeticalOrder1M

class AlphabeticalOrderAdapter : BaseQuickAdapter<AlphabeticalOrder1M, BaseViewHolder>(R.layout.wy_adapter_alphabetical_order1) {
    override fun convert(helper: BaseViewHolder, item: AlphabeticalOrder1M) {
        helper.setText(R.id.wy_adapter_alphabetical_order1_0, item.title)
    }
}
