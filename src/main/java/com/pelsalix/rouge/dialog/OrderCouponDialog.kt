/*
 * Shows a bottom dialog listing order coupons in two lists, one from getIn whose items can be
 * picked and one from getNotIn that is display only, and reports the outcome through OnMyListener.
 * The companion show builds the dialog once, fills both lists with setData and then preselects a
 * recommended coupon with setDefSelect, in that order, since setDefSelect searches the list that
 * setData stored. Selection is single-choice: lastIndex tracks the picked row across item clicks
 * and the preselect. Each report uses code 2, and the empty state's button uses code 1.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.UseCouponAdapter
import com.pelsalix.rouge.adapter.UseNotCouponAdapter
import com.pelsalix.rouge.model.CouponissueOrderCouponM
import com.pelsalix.rouge.model.NotIn
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils

/**
 * The constructor is private, so callers get instances only through the companion show.
 */
class OrderCouponDialog private constructor(context: Context, val onMyListener: OnMyListener) {
    private val dialog: Dialog
    private var emptyView: View? = null
    private var contentView: View? = null
    private var inCountText: TextView? = null
    private var notInCountText: TextView? = null

    private var couponissueOrderCouponM: CouponissueOrderCouponM? = null

    private var useAdapter: UseCouponAdapter? = null
    private var useNotAdapter: UseNotCouponAdapter? = null

    /**
     * Adapter position of the currently selected usable coupon; -1 means none is selected yet.
     */
    var lastIndex: Int = -1

    init {
        dialog = DialogUtil.initDialog(context, R.layout.wy_dialog_use_coupon, Gravity.BOTTOM, true, onMyListener = onMyListener)

        val emptyView = dialog.findViewById<View>(R.id.wy_dialog_use_coupon_8)
        emptyView.findViewById<ImageView>(R.id.wy_empty_data2_0).setImageDrawable(Utils.getDrawableFromValues(R.drawable.wy_empty_4))
        emptyView.findViewById<TextView>(R.id.wy_empty_data2_1).setText("暂无优惠券")
        val wyEmptyData22 = emptyView.findViewById<TextView>(R.id.wy_empty_data2_2)
        wyEmptyData22.setText("去兑换优惠券")
        // Code 1 is reported without closing the dialog.
        wyEmptyData22.setOnClickListener { onMyListener.back(1) }
        this.emptyView = emptyView

        contentView = dialog.findViewById(R.id.wy_dialog_use_coupon_7)
        inCountText = dialog.findViewById(R.id.wy_dialog_use_coupon_1)
        useAdapter = UseCouponAdapter().apply {
            // Clears the earlier pick first so that at most one row stays selected; clicking the
            // selected row again skips this step and just toggles it off.
            setOnItemClickListener { _, _, position ->
                if (lastIndex != position && lastIndex >= 0) {
                    val useAdapter = useAdapter
                    (useAdapter?.getItem(lastIndex) as NotIn?)?.setSelect(false)
                    useAdapter?.notifyItemChanged(lastIndex)
                }
                val inResult = useAdapter?.getItem(position) as NotIn?
                if (null == inResult) return@setOnItemClickListener
                inResult.setSelect(!inResult.isSelect())
                useAdapter?.notifyItemChanged(position)
                lastIndex = position
                // A selected coupon is sent with code 2, and a cleared one sends code 2 with no
                // coupon; the dialog closes either way.
                if (inResult.isSelect()) {
                    onMyListener.back(2, null, inResult)
                } else {
                    onMyListener.back(2)
                }
                dialog.dismiss()
            }
        }
        dialog.findViewById<RecyclerView>(R.id.wy_dialog_use_coupon_2).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = useAdapter
        }
        notInCountText = dialog.findViewById(R.id.wy_dialog_use_coupon_4)
        useNotAdapter = UseNotCouponAdapter()
        dialog.findViewById<RecyclerView>(R.id.wy_dialog_use_coupon_5).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = useNotAdapter
        }
    }

    private fun setData(data: CouponissueOrderCouponM?) {
        couponissueOrderCouponM = data

        //最多保留50张，并记录已选中优惠券的位置
        var inList = couponissueOrderCouponM?.getIn()
        if (null != inList && inList.isNotEmpty()) {
            // The shortened list is written back with setIn, so the adapter and the count text
            // below read the capped list and not the original.
            if (inList.size > 50) {
                inList = inList.subList(0, 50)
                couponissueOrderCouponM?.setIn(inList)
            }
            // Only the first selected entry is taken, so if entries 3 and 7 both arrive selected,
            // lastIndex becomes 3.
            for (i in 0 until inList.size) {
                val notIn = inList[i]
                if (null!=notIn&&notIn.isSelect()){
                    lastIndex=i
                    break
                }
            }
        }
        useAdapter?.setList(couponissueOrderCouponM?.getIn())
        var notInList = couponissueOrderCouponM?.getNotIn()
        if (null != notInList && notInList.isNotEmpty()) {
            if (notInList.size > 50) {
                notInList = notInList.subList(0, 50)
                couponissueOrderCouponM?.setNotIn(notInList)
            }
        }
        useNotAdapter?.setList(couponissueOrderCouponM?.getNotIn())

        // The empty view shows only when both lists are null or empty; one non-empty list is
        // enough to show the content.
        if ((data?.getIn()?.size?:0) == 0 && (data?.getNotIn()?.size?:0) == 0) {
            emptyView?.visibility = View.VISIBLE
            contentView?.visibility = View.GONE
        } else {
            emptyView?.visibility = View.GONE
            contentView?.visibility = View.VISIBLE
            inCountText?.text = "${data?.getIn()?.size}张"
            notInCountText?.text = "${data?.getNotIn()?.size}张"
        }
    }

    /**
     * Picks the coupon whose id matches the recommended one and moves the single selection onto
     * it, without reporting and without closing the dialog. Ids of 0 or below are ignored.
     */
    private fun setDefSelect(id: Long){
        if (id <= 0L) return
        val notInList=couponissueOrderCouponM?.getIn()
        var position=-1
        if (null!=notInList&&notInList.isNotEmpty()){
          // Ids are compared as strings, so 123 matches "123" but not "0123".
          val notIn=  notInList.firstOrNull { null != it && it.getId() == id.toString() }
            if (null!=notIn&&null!=useAdapter){
                position = useAdapter!!.getItemPosition(notIn)
            }
        }
        if (position!=-1){
            if (lastIndex!=position&&lastIndex>=0){
                (useAdapter?.getItem(lastIndex) as NotIn?)?.setSelect(false)
                useAdapter?.notifyItemChanged(lastIndex)
            }
            val getInResult=(useAdapter?.getItem(position) as NotIn?)?:return
            getInResult.setSelect(true)
            useAdapter?.notifyItemChanged(position)
            lastIndex=position
        }else{
            // With no matching coupon, code 2 is reported with no coupon.
            onMyListener.back(2)
        }
    }

    private fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    companion object {
        /**
         * Passing an existing dialog only shows it again; its data and selection are not
         * refreshed. With no dialog and no context, nothing is shown and null is returned, so
         * callers should keep the returned instance for reuse.
         */
        fun show(
            dialog: OrderCouponDialog?,
            context: Context?,
            data: CouponissueOrderCouponM?,
            recommendCouponId: String?,
            onMyListener: OnMyListener
        ): OrderCouponDialog? {
            if (dialog != null) {
                dialog.show()
                return dialog
            } else {
                if (context != null) {
                    val dialog=OrderCouponDialog(context, onMyListener)
                    dialog.setData(data)
                    dialog.setDefSelect(Utils.parseLong(recommendCouponId))
                    dialog.show()
                    return dialog
                }
            }
            return null
        }
    }
}
