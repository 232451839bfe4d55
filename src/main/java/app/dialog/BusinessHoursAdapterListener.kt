/*
 * Handles taps on child views inside a list row whose item is a BusinesshoursBean. Two of the view
 * ids open a map chooser for the row's address and coordinates, and a third dials the row's
 * contact phone. Rows of any other item type, and any other child id, are ignored.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.BusinesshoursBean
import com.pelsalix.rouge.model.BusinesshoursM
import app.util.ResultCallback
import app.util.Utils
import app.util.SchemeRouter
import kotlin.jvm.internal.Ref

// 配送列表子控件点击
class BusinessHoursAdapterListener(
    selected: Ref.BooleanRef,
    viewRef: Ref.ObjectRef<TextView?>,
    businessHours: BusinesshoursM,
    private val context: Context,
    address: AddressManageBean?,
    pickupAddress: AddressManageBean,
    private val callback: ResultCallback,
    tag: String?,
) : OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        // The item is type-checked rather than cast, so a row of another type returns quietly
        // instead of throwing.
        if (item !is BusinesshoursBean) {
            return
        }
        val id = view.id
        if (id == R.id.wy_adapter_dm2_5 || id == R.id.wy_adapter_dm2_4) {
            SchemeRouter.openMapChooser(context, item.address, item.lonlat)
        } else if (id == R.id.wy_adapter_dm2_9) {
            Utils.dialPhone(context, item.contact_telphone)
        }
    }
}
