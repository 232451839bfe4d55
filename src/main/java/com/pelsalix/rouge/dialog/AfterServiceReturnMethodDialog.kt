/*
 * Builds a bottom dialog for choosing between two return methods: sending the item back yourself
 * (chooseType 1, which shows the address) or a home pickup (chooseType 2) at a chosen time slot.
 * While it is being built, the pickup date ranges are flattened into dataList and click handlers
 * are wired to swap the two checkboxes and the visible slot buttons. Pickup mode is then clicked
 * as the default. Up to two slots show as inline buttons (drm4, drm5), and longer lists are
 * reached through showMoreTimeDialog. Every slot choice goes through selectTime, which keeps the
 * selected index, the select flags and the button styles in step, and callers read the result back
 * with getChooseTypeString and getPickUpDateRangeUseBean.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.DialogAfterServiceReturnMethodAdapter
import com.pelsalix.rouge.model.PickUpDateRangeM
import com.pelsalix.rouge.model.PickUpDateRangeUseBean
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

/**
 * The constructor is private, so instances come only from the companion show.
 */
class AfterServiceReturnMethodDialog private constructor(
    val context: Context,
    address: String?,
    title: String?,
    pickUpDateRangeM: PickUpDateRangeM?,
    val onMyListener: OnMyListener
) {
    /**
     * Stays null until showMoreTimeDialog first runs, so the myAdapter?. calls made while the
     * dialog is being built do nothing.
     */
    private var myAdapter: DialogAfterServiceReturnMethodAdapter? = null
    /**
     * Holds whatever DialogUtil.showAfterServiceMoreTime returned, and is passed back to it on the
     * next call.
     */
    private var moreTimeDialog: Dialog? = null

    /**
     * This must be declared above dialog, because Kotlin initializes properties in declaration
     * order and the dialog initializer fills this list and calls selectTime; declared later, it
     * would still be null at that point.
     */
    private var dataList: MutableList<PickUpDateRangeUseBean> = ArrayList()

    /**
     * Index into dataList of the chosen slot, changed only by selectTime after a range check, so
     * it is valid whenever dataList is non-empty.
     */
    private var selectUseRangeBeanPosition = 0
    /**
     * Holds 0 only until construction ends, when the default pickup click sets it to 2; the drm2
     * handler sets it to 1.
     */
    var chooseType = 0

    private fun dismiss(){
        dialog.dismiss()
    }

    /**
     * The drm fields are assigned inside this block. Lambdas that use drm2 before it is set are
     * fine because they run only on a later click, but the direct selectTime call further down
     * needs drm4 and drm5, which are assigned before it.
     */
    private val dialog = DialogUtil.initDialog(context, R.layout.wy_dialog_return_method, Gravity.BOTTOM,
        true,
        onMyListener = onMyListener
    ).apply {
        findViewById<TextView>(R.id.wy_dialog_return_method_9).text = title
        this.findViewById<View>(R.id.wy_dialog_return_method_7).let {
            drm7 = it
            it.setOnClickListener {
                chooseType = 2
                (it as CheckBox).isChecked = true
                (drm2 as CheckBox).isChecked = false
                (this.findViewById(R.id.wy_dialog_return_method_0) as TextView).visibility =
                    View.GONE
                // Shows slot buttons by count: 1 slot shows drm4 only, 2 slots show both, and 3 or
                // more also show the more entry.
                if (dataList.size==0){
                    drm4.visibility=View.GONE
                    drm5.visibility=View.GONE
                    (this.findViewById<View>(R.id.wy_dialog_return_method_8)).visibility=View.GONE
                } else if (dataList.size==1){
                    drm4.visibility=View.VISIBLE
                } else if (dataList.size==2){
                    drm4.visibility=View.VISIBLE
                    drm5.visibility=View.VISIBLE
                } else {
                    drm4.visibility=View.VISIBLE
                    drm5.visibility=View.VISIBLE
                    (this.findViewById<View>(R.id.wy_dialog_return_method_8)).visibility=View
                        .VISIBLE
                }
                val tv = this.findViewById<TextView>(R.id.wy_dialog_return_method_6)

                // In pickup mode the hint uses the same highlight color as a selected slot.
                tv.text = "请选择上门取件时间，我们将为您上门取件，可随时修改或取消时间"
                tv.setTextColor(Utils.parseColor("#FF9127"))
            }
        }
        // The more entry starts hidden and only becomes visible once there are more than two
        // slots.
        this.findViewById<View>(R.id.wy_dialog_return_method_8).let {
            it.visibility=View.GONE
            it.setOnClickListener {
                //显示更多的dialog
                showMoreTimeDialog()
            }
        }
        this.findViewById<TextView>(R.id.wy_dialog_return_method_4).let {
            it.visibility=View.GONE
            it.setOnClickListener {
                selectTime(0)
            }
            drm4=it
        }
        this.findViewById<TextView>(R.id.wy_dialog_return_method_5).let {
            it.visibility=View.GONE
            it.setOnClickListener {
                selectTime(1)
            }
            drm5=it
        }
        // Self-send mode shows the address, hides every slot button and the more entry, and greys
        // the hint.
        this.findViewById<CheckBox>(R.id.wy_dialog_return_method_2).let {
            drm2=it
            it.setOnClickListener {
                chooseType = 1
                (it as CheckBox).isChecked = true
                (drm7 as CheckBox).isChecked = false
                (this.findViewById(R.id.wy_dialog_return_method_0) as TextView).visibility =
                    View.VISIBLE
                drm4.visibility=View.GONE
                drm5.visibility=View.GONE
                (this.findViewById<View>(R.id.wy_dialog_return_method_8)).visibility=View.GONE
                val tv = this.findViewById<TextView>(R.id.wy_dialog_return_method_6)

                tv.text = "选择上门取件时间后，我们将为您预约上门取"
                tv.setTextColor(Utils.parseColor("#999999"))
            }
        }
        // These surrounding rows forward clicks to the two checkboxes, so the mode logic lives
        // only in their handlers.
        this.findViewById<View>(R.id.wy_dialog_return_method_11).let {
            it.setOnClickListener { drm2.performClick() }
        }
        this.findViewById<View>(R.id.wy_dialog_return_method_10).let {
            it.setOnClickListener { drm7.performClick() }
        }
        this.findViewById<TextView>(R.id.wy_dialog_return_method_6).let {
            it.setOnClickListener { drm7.performClick() }
        }
        this.findViewById<View>(R.id.wy_dialog_return_method_1).let {
            it.setOnClickListener { drm2.performClick() }
        }
        this.findViewById<TextView>(R.id.wy_dialog_return_method_0).let {
            it.text = address
        }

        // Each non-null slot of each non-null day becomes one entry, with null fields turned into
        // empty strings; for example, days with 3 and 2 slots give 5 entries in day order.
        val pickUpDateRangeMList = pickUpDateRangeM?.list
        if (pickUpDateRangeMList != null && pickUpDateRangeMList.isNotEmpty()) {
            for (it1 in pickUpDateRangeMList) {
                if (it1 == null) {
                    continue
                }
                val timeList = it1.timeList
                if (timeList != null && timeList.isNotEmpty()) {
                    for (timeListDTO in timeList) {
                        if (timeListDTO == null) {
                            continue
                        }
                        dataList.add(
                            PickUpDateRangeUseBean(
                                select = false,
                                day = it1.day ?: "",
                                startTime = timeListDTO.startTime ?: "",
                                endTime = timeListDTO.endTime ?: "",
                                timeRange = timeListDTO.timeRange ?: ""
                            )
                        )
                    }
                }
            }
        }
        if (dataList.isEmpty()) {
            drm4.visibility=View.GONE
            drm5.visibility=View.GONE
            (this.findViewById<View>(R.id.wy_dialog_return_method_8)).visibility=View.GONE
        } else {
            // Preselects the first slot so getPickUpDateRangeUseBean has a value right away.
            selectTime(0)
            myAdapter?.setList(dataList)
            // Up to two time slots are shown inline, the rest via the "more" entry
            when (dataList.size) {
                1 -> {
                    drm4.visibility=View.VISIBLE
                    // Each label puts the time range above the day; the visibility set here is
                    // recomputed by the pickup click below.
                    drm4.text = "${dataList[0].timeRange}\n${dataList[0].day}"
                }
                2 -> {
                    drm4.text = "${dataList[0].timeRange}\n${dataList[0].day}"
                    drm5.visibility=View.VISIBLE
                    drm5.text = "${dataList[1].timeRange}\n${dataList[1].day}"
                }
                else -> {
                    drm4.text = "${dataList[0].timeRange}\n${dataList[0].day}"
                    drm5.text = "${dataList[1].timeRange}\n${dataList[1].day}"
                    (this.findViewById<View>(R.id.wy_dialog_return_method_8)).visibility=View
                        .VISIBLE
                }
            }
        }
        // Defaults to pickup mode, which sets chooseType to 2 and applies the count-based
        // visibility.
        drm7.performClick()
    }
    private lateinit var drm2: View
    private lateinit var drm4: TextView
    private lateinit var drm5: TextView
    private lateinit var drm7: View


    /**
     * Moves the selection to position, and ignores indexes outside dataList, such as a bad parsed
     * value from the more dialog.
     */
    private fun selectTime(position: Int) {
        val size = dataList.size
        if (!(position < 0 || size <= position)) {
            // Clears the old selection both in dataList and in the adapter's own item, so only one
            // entry is ever marked.
            dataList[selectUseRangeBeanPosition].select = false
            myAdapter?.let {
                it.getItem(selectUseRangeBeanPosition).select = false
                it.notifyItemChanged(selectUseRangeBeanPosition)
            }
            selectUseRangeBeanPosition = position
            dataList[selectUseRangeBeanPosition].select = true
            myAdapter?.let {
                it.getItem(selectUseRangeBeanPosition).select = true
                it.notifyItemChanged(selectUseRangeBeanPosition)
            }
            // Resets both inline buttons, then highlights one only for position 0 or 1; for
            // example, picking index 3 in the more dialog leaves both plain.
            drm4.apply {
                background = Utils.getDrawableFromValues(R.drawable.wy_shape_bg_f7f7f7_sr_cr_l)
                setTextColor(Utils.parseColor("#999999"))
                ViewUtil.setTypefaceDEFAULT(this)
            }
            drm5.apply {
                background = Utils.getDrawableFromValues(R.drawable.wy_shape_bg_f7f7f7_sr_cr_l)
                setTextColor(Utils.parseColor("#999999"))
                ViewUtil.setTypefaceDEFAULT(this)
            }
            if (position==0){
                drm4.background=Utils.getDrawableFromValues(R.drawable.wy_shape_bg_sr_cr_l_ff9127_l1)
                drm4.setTextColor(Utils.parseColor("#FF9127"))
                ViewUtil.setTypefaceBOLD(drm4)
            }
            if (position==1){
                drm5.background=Utils.getDrawableFromValues(R.drawable.wy_shape_bg_sr_cr_l_ff9127_l1)
                drm5.setTextColor(Utils.parseColor("#FF9127"))
                ViewUtil.setTypefaceBOLD(drm5)
            }
        }
    }

    /**
     * After showing, it posts a click on the current mode's checkbox, so the checkboxes, hint and
     * slots are re-applied to match chooseType.
     */
    private fun show() {
        dialog.show()
        if (chooseType==1){
            drm2.post {
                drm2.performClick()
            }
        } else {
            drm7.post {
                drm7.performClick()
            }
        }
    }

    /**
     * Gives the label for mode 1 or 2, and an empty string for any other value.
     */
    fun getChooseTypeString(): String {
        return when (chooseType) {
            1->{"自行寄回"}
            2->{"上门取件"}
            else->""
        }
    }


    /**
     * Returns null when there are no slots, otherwise the entry chosen by selectTime, which is
     * index 0 by default.
     */
    fun getPickUpDateRangeUseBean(): PickUpDateRangeUseBean? {
        if (dataList.isEmpty()) {
            return null
        }
        return dataList[selectUseRangeBeanPosition]
    }

    /**
     * Dismisses this dialog, creates the adapter once, then opens the slot list, reusing
     * moreTimeDialog.
     */
    fun showMoreTimeDialog() {
        dismiss()
        if (myAdapter == null) {
            myAdapter = DialogAfterServiceReturnMethodAdapter()
            ViewUtil.addLastView(context, myAdapter, true)
        }
        moreTimeDialog = DialogUtil.showAfterServiceMoreTime(moreTimeDialog,
            context, myAdapter, dataList, object : OnMyListener {
                // Type 1 is passed through to the caller's listener, and type 2 carries the picked
                // index as text.
                override fun back(type: Int, str: String?, obj: Any?) {
                    when (type) {
                        1 -> {
                            onMyListener.back(1)
                        }

                        2 -> {
                            selectTime(Utils.parseInt(str))
                        }
                    }
                }
            })

    }

    companion object{
        /**
         * Reuses an existing instance by simply showing it again; otherwise it builds and shows a
         * new one, returning null only when there is no instance and no context.
         */
        fun show(dialog: AfterServiceReturnMethodDialog?, context: Context?,
        address: String?,title: String?, pickUpDateRangeM: PickUpDateRangeM?,
                 onMyListener: OnMyListener): AfterServiceReturnMethodDialog? {
            if (dialog != null){
                dialog.show()
                return dialog
            }
            if (context == null) return null
            return AfterServiceReturnMethodDialog(context,address,title, pickUpDateRangeM ,
                onMyListener).apply {
                this.show()
            }
        }
    }
}
