/*
 * Runs a filter panel for an order receipt list inside an existing view rather than a separate
 * window, showing or hiding that view and animating one of its children. The init block wires two
 * date pickers, two price fields that clamp their input, three type chips that toggle one
 * selection, and reset and confirm buttons. Confirm copies the on-screen values into a single
 * OrderReceiptListDialogM and calls the listener with 0. Reset clears both the views and the model
 * and calls it with 1. Callers read the result through data and ask isNoData whether any filter is
 * set.
 */
package com.pelsalix.rouge.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.OrderReceiptListDialogM
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import java.util.Date

/**
 * Instances are built only through the companion show, which can hand back an existing panel so
 * its model and field contents carry over between openings.
 */
class OrderReceiptListSiftDialog private constructor(
        context: Context,
        val view: View,
        hideType: Boolean = true,
        val onMyListener: OnMyListener) {
    companion object {
        /**
         * Returns null when either context or view is null. Otherwise it reuses the given panel,
         * or builds one, and toggles it: calling this while the view is already visible hides it.
         */
        fun show(
                dialog: OrderReceiptListSiftDialog?,
                context: Context?,
                view: View?,
                onMyListener: OnMyListener,
                hideType: Boolean = true): OrderReceiptListSiftDialog? {
            context ?: return null
            view ?: return null
            val dialog1: OrderReceiptListSiftDialog
            if (dialog != null) {
                dialog1 = dialog
                dialog1.show(view)
            } else {
                dialog1 = OrderReceiptListSiftDialog(context, view, hideType, onMyListener)
                dialog1.show(view)
            }

            return dialog1
        }
    }

    /**
     * Returns the model object itself, so changes a caller makes through it are seen by isNoData
     * and by later confirm and reset calls.
     */
    val data: OrderReceiptListDialogM
        get() = dialogSiftM

    /**
     * Mutated in place; selectTypeIndex changes as soon as a chip is tapped, while dates and
     * prices are stored only on confirm.
     */
    private var dialogSiftM: OrderReceiptListDialogM = OrderReceiptListDialogM()
    private val showAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.wy_dialog_ttb_enter_anim)
    /**
     * The enter animation plays on this child, while visibility is switched on the whole panel
     * view.
     */
    private val animView: View = view.findViewById(R.id.wy_dialog_sift_13)
    var startDateDialog: TimePickerView? = null
    /**
     * These two views are hidden by hideType when the panel is built with hideType true.
     */
    private var orls8: View? = view.findViewById(R.id.wy_dialog_orls_8)
    private var orls12: View? = view.findViewById(R.id.wy_dialog_orls_12)
    var orls1: TextView? = null
    var orls3: TextView? = null
    /**
     * Assigned in init after each field's TextWatcher is attached; the watchers read them only
     * when text changes, which happens after init.
     */
    lateinit var orls5: EditText
    lateinit var orls7: EditText
    private var orls9: TextView? = null
    private var orls10: TextView? = null
    private var orls11: TextView? = null
    var endDateDialog: TimePickerView? = null


    init {
        if (hideType) {
            hideType()
        }
        // Swallows clicks on the panel so they don't reach the views beneath it
        view.setOnClickListener { }
        view.findViewById<View>(R.id.wy_dialog_orls_16).setOnClickListener { dismiss() }
        // The picker built on the first tap is kept in startDateDialog and passed back on later
        // taps; the chosen date is formatted by FormatUtil.getDate into this label.
        val startTimeView = view.findViewById<TextView>(R.id.wy_dialog_orls_1).apply {
            setOnClickListener { _ ->
                startDateDialog = DialogUtil.showChoseDate(startDateDialog, context,
                        object : OnTimeSelectListener {
                            override fun onTimeSelect(date: Date, v: View?) {
                                orls1?.text = FormatUtil.getDate(date)
                            }
                        })
            }
        }
        orls1 = startTimeView
        val endTimeView = view.findViewById<TextView>(R.id.wy_dialog_orls_3).apply {
            setOnClickListener { _ ->
                endDateDialog = DialogUtil.showChoseDate(endDateDialog, context,
                        object : OnTimeSelectListener {
                            override fun onTimeSelect(date: Date, v: View?) {
                                orls3?.text = FormatUtil.getDate(date)
                            }
                        })
            }
        }
        orls3 = endTimeView
        // One upper limit read from an integer resource, shared by both price fields.
        val integerFromValues = Utils.getIntegerFromValues(R.integer.wy_max_price_number)
        val minPriceEdit = view.findViewById<EditText>(R.id.wy_dialog_orls_5).apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val s1 = s?.toString() ?: ""
                    // Drops one leading zero when the text is longer than one character, so "05"
                    // becomes "5" while a lone "0" stays.
                    if (s1.length > 1 && s1.startsWith("0")) {
                        s?.replace(0, 1, "")
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Values above the limit are replaced by the limit, e.g. with a limit of 1000,
                    // typing 1500 turns the field into "1000"; negative values become "0".
                    val i = Utils.parseInt(s?.toString())
                    if (i > integerFromValues) {
                        ViewUtil.setEditText(orls5, integerFromValues.toString())
                    }
                    if (i < 0) {
                        ViewUtil.setEditText(orls5, "0")
                    }
                }
            })
        }
        orls5 = minPriceEdit
        val maxPriceEdit = view.findViewById<EditText>(R.id.wy_dialog_orls_7).apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val s1 = s?.toString() ?: ""
                    if (s1.length > 1 && s1.startsWith("0")) {
                        s?.replace(0, 1, "")
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val i = Utils.parseInt(s?.toString())
                    if (i > integerFromValues) {
                        ViewUtil.setEditText(orls7, integerFromValues.toString())
                    }
                    if (i < 0) {
                        ViewUtil.setEditText(orls7, "0")
                    }
                }
            })
        }
        orls7 = maxPriceEdit
        // Each chip passes its own index, 0 to 2, to changeKey.
        val key0View = view.findViewById<TextView>(R.id.wy_dialog_orls_9)
                .apply {
                    setOnClickListener { _ ->
                        changeKey(0)
                    }
                }
        orls9 = key0View
        val key1View = view.findViewById<TextView>(R.id.wy_dialog_orls_10)
                .apply {
                    setOnClickListener { _ ->
                        changeKey(1)
                    }
                }
        orls10 = key1View
        val key2View = view.findViewById<TextView>(R.id.wy_dialog_orls_11)
                .apply {
                    setOnClickListener { _ ->
                        changeKey(2)
                    }
                }
        orls11 = key2View

        val to = view.findViewById<View>(R.id.wy_dialog_orls_13)
        to.findViewById<TextView>(R.id.wy_include_bb1_0)
                .apply {
                    // The shared bottom bar gets its labels here: this one means reset, the next
                    // one confirm.
                    text = "重置"
                    setOnClickListener { _ ->
                        reset()
                    }
                }
        to.findViewById<TextView>(R.id.wy_include_bb1_1)
                .apply {
                    text = "确定"
                    setOnClickListener { _ ->
                        val minPrice = ViewUtil.getEditTextNoTrim(orls5)
                        val maxPrice = ViewUtil.getEditTextNoTrim(orls7)
                        // The order check runs only when both prices are filled in. With min 50
                        // and max 20, it shows a toast and returns, so nothing is saved and the
                        // listener is not called.
                        if (minPrice.length > 0 && maxPrice.length > 0) {
                            if (Utils.parseLong(minPrice) > Utils.parseLong(maxPrice)) {
                                ToastUtil.getInstance()
                                        .showToast("最低价不能高于最高价")
                                return@setOnClickListener
                            }
                        }
                        // Dates and prices go into the model untrimmed, and only at this point;
                        // the panel stays open because dismiss is not called.
                        dialogSiftM.apply {
                            startTime =
                                    ViewUtil.getTextNoTrim(orls1)
                            endTime =
                                    ViewUtil.getTextNoTrim(orls3)
                            this.minPrice = minPrice
                            this.maxPrice = maxPrice
                        }
                        onMyListener.back(0)
                    }
                }
    }

    /**
     * Tapping the selected chip again clears the selection to -1, and tapping another chip moves
     * it there. Then all three chips are painted grey and the selected one, if any, is painted
     * red.
     */
    private fun changeKey(selectTypeIndex: Int) {
        if (dialogSiftM.selectTypeIndex == selectTypeIndex) {
            dialogSiftM.selectTypeIndex = -1
        } else {
            dialogSiftM.selectTypeIndex = selectTypeIndex
        }
        orls9?.apply {
            setTextColor(Utils.parseColor("#333333"))
            setBackgroundResource(R.drawable.wy_shape_bg_f6f6f6_sr_cr_b)
        }
        orls10?.apply {
            setTextColor(Utils.parseColor("#333333"))
            setBackgroundResource(R.drawable.wy_shape_bg_f6f6f6_sr_cr_b)
        }
        orls11?.apply {
            setTextColor(Utils.parseColor("#333333"))
            setBackgroundResource(R.drawable.wy_shape_bg_f6f6f6_sr_cr_b)
        }
        // With -1, no branch matches, so all chips stay grey.
        when (dialogSiftM.selectTypeIndex) {
            0 ->
                orls9?.apply {
                    setTextColor(Utils.parseColor("#E80404"))
                    setBackgroundResource(R.drawable.wy_shape_bg_fce0e0_sr_cr_b)
                }
            1 ->
                orls10?.apply {
                    setTextColor(Utils.parseColor("#E80404"))
                    setBackgroundResource(R.drawable.wy_shape_bg_fce0e0_sr_cr_b)
                }
            2 ->
                orls11?.apply {
                    setTextColor(Utils.parseColor("#E80404"))
                    setBackgroundResource(R.drawable.wy_shape_bg_fce0e0_sr_cr_b)
                }
        }
    }

    private fun hideType() {
        orls8?.visibility = View.GONE
        orls12?.visibility = View.GONE
    }

    /**
     * changeKey(-1) always ends at -1: if -1 was already set, the equal branch sets -1, and
     * otherwise the else branch does. Unlike confirm, this writes the model at once before calling
     * back(1).
     */
    private fun reset() {
        ToastUtil.getInstance().showToast("已重置")
        changeKey(-1)
        orls1?.text = null
        orls3?.text = null
        ViewUtil.setEditText(orls5, null)
        ViewUtil.setEditText(orls7, null)
        dialogSiftM.apply {
            startTime = null
            endTime = null
            minPrice = null
            maxPrice = null
            selectTypeIndex = -1
        }
        onMyListener.back(1)
    }

    /**
     * Acts as a toggle: a visible panel is hidden, and a hidden one is shown with the enter
     * animation.
     */
    private fun show(view: View) {
        if (view.visibility == View.VISIBLE) {
            dismiss()
        } else {
            view.visibility = View.VISIBLE
            animView.startAnimation(showAnim)
        }
    }

    /**
     * Only hides the view. The model and the field contents are kept, so reopening shows the
     * earlier input.
     */
    fun dismiss() {
        view.visibility = View.GONE
    }

    /**
     * True only when no type is selected and all four strings are null or empty. It reads the
     * model, not the views, so unconfirmed typing does not count but a chip tap does.
     */
    fun isNoData(): Boolean {
        if (dialogSiftM.selectTypeIndex != -1) {
            return false
        }
        if (!dialogSiftM.startTime.isNullOrEmpty()) {
            return false
        }
        if (!dialogSiftM.endTime.isNullOrEmpty()) {
            return false
        }
        if (!dialogSiftM.minPrice.isNullOrEmpty()) {
            return false
        }
        if (!dialogSiftM.maxPrice.isNullOrEmpty()) {
            return false
        }
        return true
    }
}
