/*
 * Presents a bottom dialog for choosing how an item goes back: returnType 1 for sending it back,
 * or 2 for a door pickup with a time slot. init turns the nested day and time lists in
 * PickUpDateRangeM into one flat dateRanges list. The first two entries fill two slot buttons, and
 * when there are more than two, a row opens a full picker through openPicker. The two checkbox
 * listeners share state through their owner reference, writing returnType and toggling the slot
 * views. selectDateRange keeps selectedIndex, the isSelect flags, the picker adapter and the two
 * buttons' looks in step, and the dialog starts in pickup mode.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.adapter.PickUpDateRangeAdapter
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.PickUpDateRangeM
import com.pelsalix.rouge.model.PickUpDateRangeUseBean

/**
 * listener is given to DialogFactory for the dialog's own events, and it also receives onResult(1)
 * when the picker reports type 1.
 */
class ReturnMethodDialog(
    private val context: Context,
    title: String?,
    actionText: String?,
    data: PickUpDateRangeM?,
    val listener: ResultCallback,
) {
    private val dialog: Dialog
    private val selfReturnCheckBox: View
    private val pickUpCheckBox: View
    private val timeSlotView1: TextView
    private val timeSlotView2: TextView
    /**
     * adapter and pickDialog stay null until openPicker first runs and are reused after that;
     * selectDateRange touches the adapter only when it exists.
     */
    private var adapter: PickUpDateRangeAdapter? = null
    private var pickDialog: Dialog? = null
    private val dateRanges: MutableList<PickUpDateRangeUseBean> = ArrayList()
    /**
     * Starts at 0 and changes only after selectDateRange's bounds check, so once the list is
     * non-empty it always points into dateRanges.
     */
    private var selectedIndex = 0

    // 1: sent back by the user, 2: picked up at the door
    var returnType: Int = 0

    init {
        dialog = DialogFactory.createDialog(
            context,
            R.layout.wy_dialog_return_method,
            Gravity.BOTTOM,
            true,
            onMyListener = listener
        )
        val titleView = dialog.findViewById<TextView>(R.id.wy_dialog_return_method_9)!!
        titleView.text = actionText

        pickUpCheckBox = dialog.findViewById<View>(R.id.wy_dialog_return_method_7)!!
        val openListView = dialog.findViewById<View>(R.id.wy_dialog_return_method_8)!!
        // All slot controls start hidden; the size of dateRanges later decides which of them
        // become visible.
        openListView.visibility = View.GONE
        openListView.setOnClickListener { openPicker() }

        timeSlotView1 = dialog.findViewById<TextView>(R.id.wy_dialog_return_method_4)!!
        timeSlotView1.visibility = View.GONE
        timeSlotView1.setOnClickListener { selectDateRange(0) }

        timeSlotView2 = dialog.findViewById<TextView>(R.id.wy_dialog_return_method_5)!!
        timeSlotView2.visibility = View.GONE
        timeSlotView2.setOnClickListener { selectDateRange(1) }

        val descriptionView = dialog.findViewById<TextView>(R.id.wy_dialog_return_method_6)!!
        val selfReturnTitle = dialog.findViewById<TextView>(R.id.wy_dialog_return_method_0)!!
        selfReturnTitle.text = title

        selfReturnCheckBox = dialog.findViewById<View>(R.id.wy_dialog_return_method_2)!!
        selfReturnCheckBox.setOnClickListener(
            SelfReturnClickListener(
                selfReturnCheckBox as CheckBox,
                selfReturnTitle,
                openListView,
                descriptionView,
                this,
                actionText,
                title,
                data
            )
        )
        // Taps on these views are forwarded to the checkbox, so the switch to self-return runs
        // only in SelfReturnClickListener.
        dialog.findViewById<View>(R.id.wy_dialog_return_method_11)!!
            .setOnClickListener { selfReturnCheckBox.performClick() }
        dialog.findViewById<View>(R.id.wy_dialog_return_method_1)!!
            .setOnClickListener { selfReturnCheckBox.performClick() }

        pickUpCheckBox.setOnClickListener(
            PickUpClickListener(
                pickUpCheckBox as CheckBox,
                selfReturnTitle,
                openListView,
                descriptionView,
                this,
                actionText,
                title,
                data
            )
        )
        // Likewise, taps here and on the description are forwarded so that only
        // PickUpClickListener switches to pickup.
        dialog.findViewById<View>(R.id.wy_dialog_return_method_10)!!
            .setOnClickListener { pickUpCheckBox.performClick() }
        descriptionView.setOnClickListener { pickUpCheckBox.performClick() }

        // Flatten every day's time slots into one selectable list
        val list = data?.list
        if (!list.isNullOrEmpty()) {
            for (bean in list) {
                // Null days and null slots are skipped, and null fields become empty strings; a
                // day with two slots followed by a day with one gives three entries in order, all
                // unselected.
                if (bean == null) {
                    continue
                }
                val timeList = bean.timeList
                if (!timeList.isNullOrEmpty()) {
                    for (time in timeList) {
                        if (time == null) {
                            continue
                        }
                        dateRanges.add(
                            PickUpDateRangeUseBean(
                                false,
                                bean.day ?: "",
                                time.startTime ?: "",
                                time.endTime ?: "",
                                time.timeRange ?: ""
                            )
                        )
                    }
                }
            }
        }
        if (dateRanges.isEmpty()) {
            timeSlotView1.visibility = View.GONE
            timeSlotView2.visibility = View.GONE
            openListView.visibility = View.GONE
        } else {
            // Marks entry 0 as selected and styles the first button as chosen before any slot is
            // shown.
            selectDateRange(0)
            adapter?.setNewData(dateRanges)
            when (dateRanges.size) {
                // With one entry only the first button is made visible; with two, both get text;
                // with three or more, the first two get text and the picker row is shown, so
                // entries after the second can be reached only through the picker.
                1 -> {
                    timeSlotView1.visibility = View.VISIBLE
                    timeSlotView1.text = dateRanges[0].timeRange + "\n" + dateRanges[0].day
                }

                2 -> {
                    timeSlotView1.text = dateRanges[0].timeRange + "\n" + dateRanges[0].day
                    timeSlotView2.visibility = View.VISIBLE
                    timeSlotView2.text = dateRanges[1].timeRange + "\n" + dateRanges[1].day
                }

                else -> {
                    timeSlotView1.text = dateRanges[0].timeRange + "\n" + dateRanges[0].day
                    timeSlotView2.text = dateRanges[1].timeRange + "\n" + dateRanges[1].day
                    openListView.visibility = View.VISIBLE
                }
            }
        }
        // Runs PickUpClickListener after dateRanges is filled, so pickup becomes the starting mode
        // and button visibility follows the list size; for example, two entries make both buttons
        // visible even though the two-entry branch above only set text on the first.
        pickUpCheckBox.performClick()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    /**
     * Gives the label for returnType 1 or 2; any other value, including 0 before either checkbox
     * is clicked, gives an empty string.
     */
    fun getReturnTypeText(): String {
        return when (returnType) {
            1 -> "自行寄回"
            2 -> "上门取件"
            else -> ""
        }
    }

    /**
     * Returns null for an empty list; otherwise it returns the entry at selectedIndex, which is 0
     * unless selectDateRange has moved it.
     */
    fun getSelectedBean(): PickUpDateRangeUseBean? {
        if (dateRanges.isEmpty()) {
            return null
        }
        return dateRanges[selectedIndex]
    }

    /**
     * An out-of-range index returns before any state changes; with three entries, index 3 or -1 is
     * ignored. Otherwise the old entry is cleared and the new one set, in both dateRanges and the
     * adapter. Both buttons are then reset to the plain style, and only the button for index 0 or
     * 1 is highlighted, so index 2 leaves both plain.
     */
    fun selectDateRange(index: Int) {
        val size = dateRanges.size
        if (index < 0 || size <= index) return
        // The bounds check above means the list is non-empty, and selectedIndex came from an
        // earlier in-range index, so this access is in range.
        dateRanges[selectedIndex].isSelect = false
        var bean = adapter
        if (bean != null) {
            bean.getItem(selectedIndex)!!.isSelect = false
            bean.notifyItemChanged(selectedIndex)
        }
        selectedIndex = index
        dateRanges[index].isSelect = true
        bean = adapter
        if (bean != null) {
            bean.getItem(selectedIndex)!!.isSelect = true
            bean.notifyItemChanged(selectedIndex)
        }
        timeSlotView1.background =
            Utils.getDrawable2(R.drawable.wy_shape_bg_f7f7f7_sr_cr_l)
        timeSlotView1.setTextColor(Utils.parseColorOr("#999999"))
        ViewHelper.setDefaultFont(timeSlotView1)
        timeSlotView2.background =
            Utils.getDrawable2(R.drawable.wy_shape_bg_f7f7f7_sr_cr_l)
        timeSlotView2.setTextColor(Utils.parseColorOr("#999999"))
        ViewHelper.setDefaultFont(timeSlotView2)
        if (index == 0) {
            timeSlotView1.background =
                Utils.getDrawable2(R.drawable.wy_shape_bg_sr_cr_l_ff9127_l1)
            timeSlotView1.setTextColor(Utils.parseColorOr("#FF9127"))
            ViewHelper.setBoldFont(timeSlotView1)
        }
        if (index == 1) {
            timeSlotView2.background =
                Utils.getDrawable2(R.drawable.wy_shape_bg_sr_cr_l_ff9127_l1)
            timeSlotView2.setTextColor(Utils.parseColorOr("#FF9127"))
            ViewHelper.setBoldFont(timeSlotView2)
        }
    }

    fun show() {
        dialog.show()
        // Repeats the click for the current mode after showing, posted to the checkbox's queue so
        // it runs after show. This brings the views back in line with returnType, for example when
        // the dialog is shown again after openPicker dismissed it.
        if (returnType == 1) {
            selfReturnCheckBox.post { selfReturnCheckBox.performClick() }
        } else {
            pickUpCheckBox.post { pickUpCheckBox.performClick() }
        }
    }

    fun openPicker() {
        // This dialog is closed before the picker dialog appears.
        dismiss()
        if (adapter == null) {
            adapter = PickUpDateRangeAdapter()
            ViewHelper.addLastView(context, adapter, true)
        }
        // The earlier pickDialog is passed in along with the shared adapter and dateRanges, and
        // the returned dialog is stored for the next call.
        pickDialog = DialogFactory.showAfterServiceMoreTime(
            pickDialog, context, adapter, dateRanges,
            object : ResultCallback {
                override fun onResult(type: Int, message: String?, extra: Any?) {
                    // Type 1 is forwarded as onResult(1); type 2 carries the chosen position in
                    // message, parsed to an int for selectDateRange, whose bounds check drops any
                    // out-of-range value.
                    if (type == 1) {
                        listener.onResult(1)
                    } else if (type == 2) {
                        selectDateRange(Utils.parseIntOrZero(message))
                    }
                }
            }
        )
    }

    /**
     * Switches to returnType 1: its own box is checked and the pickup box unchecked, hintView (the
     * title view passed by init) is shown, and both slot buttons and the picker row are hidden.
     * The description takes the same color as an unselected slot, and actionText, title and data
     * are not read.
     */
    class SelfReturnClickListener(
        private val checkBox: CheckBox,
        private val hintView: TextView,
        private val timeSlotRow: View,
        private val descriptionView: TextView,
        private val owner: ReturnMethodDialog,
        actionText: String?,
        title: String?,
        data: PickUpDateRangeM?,
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            owner.returnType = 1
            checkBox.isChecked = true
            (owner.pickUpCheckBox as CheckBox).isChecked = false
            hintView.visibility = View.VISIBLE
            owner.timeSlotView1.visibility = View.GONE
            owner.timeSlotView2.visibility = View.GONE
            timeSlotRow.visibility = View.GONE
            descriptionView.text = "选择上门取件时间后，我们将为您预约上门取"
            descriptionView.setTextColor(Utils.parseColorOr("#999999"))
        }
    }

    /**
     * Switches to returnType 2 and sets the slot controls by list size: one entry shows only the
     * first button, two show both, none hides all three controls, and more than two also show the
     * picker row. The description takes the highlight color of a selected slot.
     */
    class PickUpClickListener(
        private val checkBox: CheckBox,
        private val hintView: TextView,
        private val timeSlotRow: View,
        private val descriptionView: TextView,
        private val owner: ReturnMethodDialog,
        actionText: String?,
        title: String?,
        data: PickUpDateRangeM?,
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            owner.returnType = 2
            checkBox.isChecked = true;
            (owner.selfReturnCheckBox as CheckBox).isChecked = false;
            hintView.visibility = View.GONE
            when (owner.dateRanges.size) {
                1 -> {
                    owner.timeSlotView1.visibility = View.VISIBLE
                }

                2 -> {
                    owner.timeSlotView1.visibility = View.VISIBLE
                    owner.timeSlotView2.visibility = View.VISIBLE
                }

                0 -> {
                    owner.timeSlotView1.visibility = View.GONE
                    owner.timeSlotView2.visibility = View.GONE
                    timeSlotRow.visibility = View.GONE
                }

                else -> {
                    owner.timeSlotView1.visibility = View.VISIBLE
                    owner.timeSlotView2.visibility = View.VISIBLE
                    timeSlotRow.visibility = View.VISIBLE
                }
            }
            descriptionView.text = "请选择上门取件时间，我们将为您上门取件，可随时修改或取消时间"
            descriptionView.setTextColor(Utils.parseColorOr("#FF9127"))
        }
    }

    companion object {
        /**
         * An existing dialog is shown again, which also repeats its current mode, and the title,
         * text and data passed now are not applied to it. Otherwise a new dialog is built and
         * shown, or null is returned when context is null.
         */
        fun getInstance(
            existingDialog: ReturnMethodDialog?,
            context: Context?,
            title: String?,
            actionText: String?,
            data: PickUpDateRangeM?,
            onMyListener: ResultCallback,
        ): ReturnMethodDialog? {
            if (existingDialog != null) {
                existingDialog.show()
                return existingDialog
            }
            if (context == null) {
                return null
            }
            val dialog = ReturnMethodDialog(context, title, actionText, data, onMyListener)
            dialog.show()
            return dialog
        }
    }
}
