/*
 * Binds store rows (shop image, name, address with formatted distance, opening hours, phone) for
 * choosing a delivery method, and keeps the selection flag on the beans themselves. convert only
 * reads each bean's isSelect to show or hide the mark, while selectItem flips those flags, writes
 * the chosen id into the passed BusinesshoursM and asks for the affected rows to be redrawn.
 * Selection therefore has to go through selectItem for the mark and lastSelectId to stay in step.
 */
package app.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.BusinesshoursBean
import com.pelsalix.rouge.model.BusinesshoursM
import com.chad.library.adapter.base.BaseQuickAdapter
import app.util.FormatUtils
import app.util.ImageLoader
import app.util.Utils

/**
 * 配送方式的适配器界面
 */
class DistributionModeAdapter : BaseQuickAdapter<BusinesshoursBean?, BaseViewHolder>(R.layout.wy_adapter_distribution_mode2) {
    override fun convert(helper: BaseViewHolder, item: BusinesshoursBean?) {
        item ?: return
        // The last row hides wy_adapter_dm2_10 and every other row shows it, so a recycled holder
        // is reset in both directions.
        if (helper.layoutPosition == (itemCount - 1)) helper.setGone(R.id.wy_adapter_dm2_10, true)
        else helper.setGone(R.id.wy_adapter_dm2_10, false)

        if (item.isSelect) helper.setGone(R.id.wy_adapter_dm2_2, false)
        else helper.setGone(R.id.wy_adapter_dm2_2, true)

        helper.setText(R.id.wy_adapter_dm2_3, item.name)

        helper.setText(R.id.wy_adapter_dm2_5, "${item.address} 离您${FormatUtils.formatDistance(item.distance)}")
        helper.setText(R.id.wy_adapter_dm2_7, "${item.start_time} - ${item.end_time}")
        helper.setText(R.id.wy_adapter_dm2_9, item.contact_telphone)

        ImageLoader.loadImageWithOptions(
            context,
            helper.getView<ImageView>(R.id.wy_adapter_dm2_1),
            Utils.toPrefixUrl(item.shop_images),
            R.drawable.wy_default_grey_1
        )
    }

    /**
     * Adapter position of the flagged row, or -1 before the first selectItem call.
     */
    var selectedPosition: Int = -1
    /**
     * Only one row stays flagged: the old flag is cleared and redrawn before the new one is set.
     * Selecting the same position again leaves it selected, and lastSelectId takes
     * getItem(position)?.id.
     */
    fun selectItem(position: Int,businesshoursM: BusinesshoursM) {
        // Deselect the previously selected item
        if (selectedPosition != -1) {
            getItem(selectedPosition)?.isSelect = false
            notifyItemChanged(selectedPosition)
        }

        // Select the new item
        selectedPosition = position
        getItem(position)?.isSelect = true
        businesshoursM.lastSelectId = getItem(position)?.id
        notifyItemChanged(position)
    }
}
