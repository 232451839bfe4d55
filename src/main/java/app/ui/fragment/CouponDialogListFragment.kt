/*
 * Shows one of two coupon lists from the CouponissueOrderCouponM given to newInstance: type 1
 * lists its `in` entries as a single-select list, and type 2 lists its `notIn` entries with no
 * click handling. createContentView reads the type from the arguments, so it must run before
 * loadData, which picks the adapter by that type. A tap in the type 1 list is reported to a parent
 * CouponUseDialog through onItemSelected. updateInData can later replace the type 1 list's items.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CouponSelectAdapter
import app.adapter.UnusableCouponAdapter
import app.dialog.CouponUseDialog
import app.util.Utils
import app.util.ViewHelper
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.CouponissueOrderCouponM
import com.pelsalix.rouge.model.NotIn
import kotlin.properties.Delegates

/**
 * 优惠券弹窗列表
 * 1. 可用优惠券
 * 2. 不可用优惠券
 */
class CouponDialogListFragment : BaseFragment() {
    /**
     * The notNull delegate makes any read of type before createContentView sets it throw
     * IllegalStateException.
     */
    private val typeDelegate = Delegates.notNull<Int>()
    private val type by typeDelegate
    private var inAdapter: CouponSelectAdapter? = null
    private var notInAdapter: UnusableCouponAdapter? = null
    private var coupon: CouponissueOrderCouponM? = null

    companion object {
        fun newInstance(type: Int, coupon: CouponissueOrderCouponM?): CouponDialogListFragment {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = CouponDialogListFragment()
            fragment.arguments = args
            fragment.coupon = coupon
            return fragment
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        typeDelegate.setValue(this, this::type, Utils.getBundleInt(arguments, "type"))
        return inflateLayout(R.layout.wy_fragment_coupon_dialog_list, inflater, container, savedInstanceState)
    }

    override fun loadData() {
        // A type other than 1 or 2 builds no adapter, so the RecyclerView stays empty.
        when (type) {
            //可用优惠券
            1 -> {
                setupInAdapter()
            }
            //不可用优惠券
            2 -> {
                setupNotInAdapter()
            }
        }
    }

    /**
     * 加载可用优惠券
     */
    private fun setupInAdapter() {
        val inAdapter = CouponSelectAdapter()
        // A null coupon or null `in` passes null to setNewData; otherwise toMutableList gives the
        // adapter its own list instead of the model's.
        inAdapter.setNewData(coupon?.`in`?.toMutableList())
        inAdapter.setOnItemClickListener { adapter, _, position ->
            if (type == 1) {
                //单选：点击项切换选中状态，其余取消选中
                for ((index, `in`) in inAdapter.data.withIndex()) {
                    if (`in` != null) {
                        // Tapping the selected item clears it, so at most one item is selected:
                        // with A selected, tapping B leaves only B selected, and tapping B again
                        // leaves none.
                        `in`.isSelect = if (index == position) {
                            !`in`.isSelect
                        } else {
                            false
                        }
                    }
                }
                inAdapter.notifyDataSetChanged()
                val parFt = parentFragment
                if (parFt is CouponUseDialog) {
                    // The tapped item is sent even when this tap has just deselected it, so the
                    // parent must read isSelect to tell the two cases apart.
                    parFt.onItemSelected(inAdapter.data[position]!!)
                }
            }
        }
        this.inAdapter = inAdapter
        // If the view is null here, the adapter is stored but never attached.
        view?.findViewById<RecyclerView>(R.id.wy_fragment_coupon_list_1)?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = inAdapter
        }
        ViewHelper.showEmptyDataView(inAdapter, R.drawable.wy_empty_4, "暂无优惠券", "#00000000")
    }

    /**
     * 加载不可用优惠券
     */
    private fun setupNotInAdapter() {
        val notInAdapter = UnusableCouponAdapter()
        notInAdapter.setNewData(coupon?.notIn?.toMutableList<NotIn?>())
        this.notInAdapter = notInAdapter
        view?.findViewById<RecyclerView>(R.id.wy_fragment_coupon_list_1)?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = notInAdapter
        }
        ViewHelper.showEmptyDataView(notInAdapter, R.drawable.wy_empty_4, "暂无优惠券", "#00000000")
    }

    /**
     * 可用优惠券数据更新
     */
    fun updateInData(list: List<NotIn>) {
        // Only the type 1 adapter is touched, so this does nothing before setupInAdapter has run
        // or in a type 2 instance.
        inAdapter?.setNewData(list.toMutableList())
    }
}
