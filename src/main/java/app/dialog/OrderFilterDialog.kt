/*
 * Drives a filter panel for order lists that lives inside a view the caller supplies. It binds
 * date, price and type controls, keeps the applied values in filterModel, and reports to the
 * ResultCallback with 0 on confirm and 1 on reset. Dates and prices reach filterModel only on
 * confirm or reset, while the type index is written on each tap. The companion's obtain builds the
 * panel once and then only toggles its visibility, so callers must keep the returned instance and
 * pass it back.
 */
package app.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.TextView

import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.OrderReceiptListDialogM

import app.util.FormatUtils
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper

import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView

class OrderFilterDialog(context: Context, val rootView: View, hidden: Boolean, val listener: ResultCallback) {
    /**
     * Each picker is null until its field is first tapped; the value createDatePicker returns is
     * stored and passed back in on the next tap.
     */
    var startPicker: TimePickerView? = null
    var endPicker: TimePickerView? = null
    /**
     * Holds the applied filter; read it after a result-0 callback or through isFilterEmpty.
     */
    val filterModel = OrderReceiptListDialogM()

    /**
     * Replayed on contentView each time toggleVisibility shows the panel.
     */
    private val enterAnimation = AnimationUtils.loadAnimation(context, R.anim.wy_dialog_ttb_enter_anim)
    private val contentView = rootView.findViewById<View>(R.id.wy_dialog_sift_13)
    /**
     * These two rows are hidden when the panel is built with hidden set, and hideOptionalRows
     * reaches them through ?. calls.
     */
    private val optionsRow = rootView.findViewById<View>(R.id.wy_dialog_orls_8)
    private val extraRow = rootView.findViewById<View>(R.id.wy_dialog_orls_12)

    lateinit var startTimeText: TextView
    lateinit var endTimeText: TextView
    lateinit var minPriceInput: EditText
    lateinit var maxPriceInput: EditText
    lateinit var typeButtonFirst: TextView
    lateinit var typeButtonSecond: TextView
    lateinit var typeButtonThird: TextView

    init {
        if (hidden) {
            hideOptionalRows()
        }

        // Consume clicks so they don't reach the views underneath
        rootView.setOnClickListener {
        }

        // Hides the panel without touching filterModel or calling the listener.
        rootView.findViewById<View>(R.id.wy_dialog_orls_16)!!.setOnClickListener {
            hide()
        }

        startTimeText = rootView.findViewById<TextView>(R.id.wy_dialog_orls_1)!!.apply {
            setOnClickListener {
                // The picked date is only written to the label; filterModel.startTime is copied
                // from the label text on confirm.
                startPicker = DialogFactory.createDatePicker(startPicker, context, OnTimeSelectListener { date, _ ->
                    startTimeText.text = FormatUtils.formatDate(date)
                })
            }
        }

        endTimeText = rootView.findViewById<TextView>(R.id.wy_dialog_orls_3)!!.apply {
            setOnClickListener {
                endPicker = DialogFactory.createDatePicker(endPicker, context, OnTimeSelectListener { date, _ ->
                    endTimeText.text = FormatUtils.formatDate(date)
                })
            }
        }

        // Upper bound shared by both price fields, read once from resources.
        val limitMaxPrice = Utils.getIntegerRes(R.integer.wy_max_price_number)

        minPriceInput = rootView.findViewById<EditText>(R.id.wy_dialog_orls_5)!!.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Clamps out-of-range values by rewriting the field. That rewrite fires this
                    // watcher again, but the new value is in range, so the second pass changes
                    // nothing.
                    val v = Utils.parseIntSafe(s?.toString())
                    if (v > limitMaxPrice) {
                        ViewHelper.setEditText(this@OrderFilterDialog.minPriceInput, limitMaxPrice.toString())
                    }
                    if (v < 0) {
                        ViewHelper.setEditText(this@OrderFilterDialog.minPriceInput, "0")
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                    val text = s?.toString() ?: ""
                    // Drops one leading zero when more text follows, e.g. "05" becomes "5".
                    // Replacing the Editable re-enters this method, so "007" goes to "07" and then
                    // to "7". A lone "0" is kept.
                    if (text.length > 1 && text.startsWith("0")) {
                        s?.replace(0, 1, "")
                    }
                }
            })
        }

        maxPriceInput = rootView.findViewById<EditText>(R.id.wy_dialog_orls_7)!!.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Same clamping to the resource limit and to 0 as in minPriceInput, applied to the
                // upper price field.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val v = Utils.parseIntSafe(s?.toString())
                    if (v > limitMaxPrice) {
                        ViewHelper.setEditText(this@OrderFilterDialog.maxPriceInput, limitMaxPrice.toString())
                    }
                    if (v < 0) {
                        ViewHelper.setEditText(this@OrderFilterDialog.maxPriceInput, "0")
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                    val text = s?.toString() ?: ""
                    // Same leading-zero stripping as the lower field, repeating until no leading
                    // zero remains.
                    if (text.length > 1 && text.startsWith("0")) {
                        s?.replace(0, 1, "")
                    }
                }
            })
        }

        // The indexes 0, 1 and 2 passed here match the branches in updateTypeSelection.
        typeButtonFirst = rootView.findViewById<TextView>(R.id.wy_dialog_orls_9)!!.apply {
            setOnClickListener {
                updateTypeSelection(0)
            }
        }
        typeButtonSecond = rootView.findViewById<TextView>(R.id.wy_dialog_orls_10)!!.apply {
            setOnClickListener {
                updateTypeSelection(1)
            }
        }
        typeButtonThird = rootView.findViewById<TextView>(R.id.wy_dialog_orls_11)!!.apply {
            setOnClickListener {
                updateTypeSelection(2)
            }
        }

        // In the shared bottom bar, the left button resets the filter and the right one applies
        // it.
        rootView.findViewById<View>(R.id.wy_dialog_orls_13)!!.apply {
            findViewById<TextView>(R.id.wy_include_bb1_0)!!.apply {
                text = "重置"
                setOnClickListener {
                    resetFilter()
                }
            }
            findViewById<TextView>(R.id.wy_include_bb1_1)!!.apply {
                text = "确定"
                setOnClickListener {
                    // The local maxPrice holds minPriceInput's text and minPrice holds
                    // maxPriceInput's. The check and the model assignments below keep that
                    // pairing, so filterModel.minPrice ends up with the lower field's text.
                    val maxPrice = ViewHelper.getTrimmedText(minPriceInput)
                    val minPrice = ViewHelper.getTrimmedText(maxPriceInput)
                    if (minPrice.isNotEmpty() && maxPrice.isNotEmpty()) {
                        // The fields are compared only when both have text; e.g. lower 50 and
                        // upper 20 show the toast and return before filterModel changes.
                        if (Utils.parsePrice(maxPrice) > Utils.parsePrice(minPrice)) {
                            ToastUtil.getLazyInstance().showOn("最低价不能高于最高价")
                            return@setOnClickListener
                        }
                    }
                    // Dates are taken from the labels, which only the pickers and resetFilter
                    // write.
                    val start = ViewHelper.getTrimmedTextOf(startTimeText)
                    val end = ViewHelper.getTrimmedTextOf(endTimeText)
                    filterModel.apply {
                        this.startTime = start
                        endTime = end
                        this.minPrice = maxPrice
                        this.maxPrice = minPrice
                    }
                    // Result 0 tells the caller that filterModel now holds the confirmed values.
                    listener.onResult(0)
                }
            }
        }
    }

    /**
     * Tapping the selected button clears the choice to -1, and any other index selects that
     * button. All three buttons are first painted as unselected and then the matching one is
     * highlighted, so -1 or any index outside 0..2 leaves none highlighted.
     */
    fun updateTypeSelection(n: Int) {
        if (filterModel.selectTypeIndex == n) {
            filterModel.selectTypeIndex = -1
        } else {
            filterModel.selectTypeIndex = n
        }
        typeButtonFirst.setTextColor(Utils.parseColorOr("#333333"))
        typeButtonFirst.setBackgroundResource(R.drawable.wy_shape_bg_f6f6f6_sr_cr_b)
        typeButtonSecond.setTextColor(Utils.parseColorOr("#333333"))
        typeButtonSecond.setBackgroundResource(R.drawable.wy_shape_bg_f6f6f6_sr_cr_b)
        typeButtonThird.setTextColor(Utils.parseColorOr("#333333"))
        typeButtonThird.setBackgroundResource(R.drawable.wy_shape_bg_f6f6f6_sr_cr_b)
        when (filterModel.selectTypeIndex) {
            0 -> {
                typeButtonFirst.setTextColor(Utils.parseColorOr("#E80404"))
                typeButtonFirst.setBackgroundResource(R.drawable.wy_shape_bg_fce0e0_sr_cr_b)
            }
            1 -> {
                typeButtonSecond.setTextColor(Utils.parseColorOr("#E80404"))
                typeButtonSecond.setBackgroundResource(R.drawable.wy_shape_bg_fce0e0_sr_cr_b)
            }
            2 -> {
                typeButtonThird.setTextColor(Utils.parseColorOr("#E80404"))
                typeButtonThird.setBackgroundResource(R.drawable.wy_shape_bg_fce0e0_sr_cr_b)
            }
        }
    }

    fun hide() {
        // Only visibility changes; typed values and filterModel stay, so reopening shows the same
        // state.
        rootView.visibility = View.GONE
    }

    fun hideOptionalRows() {
        optionsRow?.visibility = View.GONE
        extraRow?.visibility = View.GONE
    }

    companion object {
        /**
         * Returns null when context or dialogView is null. A reused instance keeps its original
         * listener and hidden flag. Both paths toggle dialogView, so on the first call a panel
         * whose view starts hidden is opened.
         */
        fun obtain(me: OrderFilterDialog?, context: Context?, dialogView: View?, onMyListener: ResultCallback, hidden: Boolean = true): OrderFilterDialog? {
            context ?: return null
            dialogView ?: return null
            if (me != null) {
                me.toggleVisibility(dialogView)
                return me
            } else {
                return OrderFilterDialog(context, dialogView, hidden, onMyListener).also {
                    it.toggleVisibility(dialogView)
                }
            }
        }
    }

    fun toggleVisibility(view: View) {
        // Hiding goes through hide() on rootView, while showing sets the passed view visible and
        // replays the enter animation each time.
        if (view.visibility == View.VISIBLE) {
            hide()
        } else {
            view.visibility = View.VISIBLE
            contentView!!.startAnimation(enterAnimation)
        }
    }

    fun isFilterEmpty(): Boolean {
        // True only when no type is selected and all four stored strings are null or empty. Values
        // typed but not yet confirmed don't count.
        if (filterModel.selectTypeIndex != -1) {
            return false
        }
        if (filterModel.startTime.isNullOrEmpty()) {
            if (filterModel.endTime.isNullOrEmpty()) {
                if (filterModel.minPrice.isNullOrEmpty()) {
                    if (filterModel.maxPrice.isNullOrEmpty()) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun resetFilter() {
        // updateTypeSelection(-1) ends at -1 whatever was selected and repaints all buttons as
        // unselected; views and model are cleared before result 1 is reported.
        ToastUtil.getLazyInstance().showOn("已重置")
        updateTypeSelection(-1)
        startTimeText.text = null
        endTimeText.text = null
        ViewHelper.setEditText(minPriceInput, null)
        ViewHelper.setEditText(maxPriceInput, null)
        filterModel.startTime = null
        filterModel.endTime = null
        filterModel.minPrice = null
        filterModel.maxPrice = null
        filterModel.selectTypeIndex = -1
        listener.onResult(1)
    }
}
