/*
 * Handles a row tap in the distribution-mode list. The adapter marks the tapped position as
 * selected against the shared business-hours data, and the shared flag and label reference are
 * updated so the caller can see that a choice was made.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.BusinesshoursM
import app.adapter.DistributionModeAdapter
import app.util.ResultCallback
import kotlin.jvm.internal.Ref

// 配送列表条目点击
class BusinessHoursItemListener(
    private val distributionAdapter: DistributionModeAdapter,
    private val selected: Ref.BooleanRef,
    private val viewRef: Ref.ObjectRef<TextView?>,
    private val businessHours: BusinesshoursM,
    context: Context,
    address: AddressManageBean?,
    pickupAddress: AddressManageBean,
    private val callback: ResultCallback,
    tag: String?,
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        distributionAdapter.selectItem(position, businessHours)
        selected.element = true
        // The shared label may still be null, and the safe call then skips restyling; once it is
        // set, the label switches to the active background.
        viewRef.element?.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
    }
}
