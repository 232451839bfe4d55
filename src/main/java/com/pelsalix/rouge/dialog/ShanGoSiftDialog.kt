/*
 * A bottom filter dialog: setData splits the raw options by type code into city, type and keyword
 * lists, shown in three 3-column grids beside a min/max price pair. Each grid allows at most one
 * pick, kept as an index on the working DialogSiftM, while each item's isSelect flag drives its
 * look. Confirm copies the prices in, publishes the model as sureSiftM and calls back with 0;
 * pull-to-refresh and the reload view call back with 1, and reset calls back with 2. The companion
 * show builds or reuses the instance, and show clears sureSiftM, so data stays null until confirm
 * is pressed again.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.SiftDialogAdapter
import com.pelsalix.rouge.model.DialogSiftBean
import com.pelsalix.rouge.model.DialogSiftM
import com.pelsalix.rouge.model.SiftMBean
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView

/**
 * The constructor is private, so instances come only from the companion show, and the listener
 * passed at construction is the one every callback uses for the life of the instance.
 */
class ShanGoSiftDialog private constructor(context: Context, onMyListener: OnMyListener) {
    private val dialog: Dialog
    private var refreshLayout: SmartRefreshLayout? = null
    private var firstLoadView: FirstLoadView? = null
    /**
     * The working model built by setData; it stays null until a non-empty load, and until then
     * reset sends no callback and confirm does nothing.
     */
    private var dialogSiftM: DialogSiftM? = null
    var selectDialogSiftM: DialogSiftM? = null
    private var adapter1: SiftDialogAdapter? = null
    private var adapter2: SiftDialogAdapter? = null
    private var sift7: EditText? = null
    private var sift8: EditText? = null
    private var adapter3: SiftDialogAdapter? = null
    /**
     * After confirm this is the same object as dialogSiftM, not a copy; show and reset set it back
     * to null.
     */
    private var sureSiftM: DialogSiftM? = null

    /**
     * Clearing sureSiftM first means a confirm from an earlier opening is not reported again
     * unless the user confirms this time.
     */
    private fun show() {
        sureSiftM = null
        dialog.show()
    }

    /**
     * Returns null both before confirm and when confirm was pressed with nothing chosen, so
     * callers get one "no filter" case.
     */
    val data: DialogSiftM?
        get() = if (isNoData) {
            null
        } else sureSiftM

    /**
     * True when nothing is confirmed or when all three indexes are -1 and both prices are null or
     * empty; an empty price field is stored as "" and counts as no price.
     */
    val isNoData: Boolean
        get() {
            val sureSiftM = this.sureSiftM
            if (sureSiftM != null) {
                if (sureSiftM.selectTypeIndex != -1) {
                    return false
                }
                if (sureSiftM.selectCityIndex != -1) {
                    return false
                }
                if (sureSiftM.selectKeyIndex != -1) {
                    return false
                }
                if (!sureSiftM.minPrice.isNullOrEmpty()) {
                    return false
                }
                if (!sureSiftM.maxPrice.isNullOrEmpty()) {
                    return false
                }
            }
            return true
        }

    /**
     * Stops the refresh animation and switches the load view to its failed state; the null checks
     * cover views not found in the layout.
     */
    fun loadFail() {
        if (refreshLayout != null) {
            refreshLayout!!.finishRefresh()
        }
        if (firstLoadView != null) {
            firstLoadView!!.loadFail()
        }
    }

    /**
     * Each group's index is read before it is set to -1, because it is the only record of which
     * cell has isSelect set; only that cell is redrawn. The toast and back(2) happen only when a
     * listener is given and data has loaded; the reset button always passes its listener.
     */
    fun reset(onMyListener: OnMyListener?) {
        var index: Int
        index = if (dialogSiftM != null) dialogSiftM!!.selectTypeIndex else -1
        if (index >= 0) {
            val adapter1 = adapter1
            if (adapter1 != null) {
                adapter1.getItem(index).isSelect = false
                adapter1.notifyItemChanged(index)
            }
        }
        if (dialogSiftM != null) {
            dialogSiftM!!.selectTypeIndex = -1
        }
        index = if (dialogSiftM != null) dialogSiftM!!.selectCityIndex else -1
        if (index >= 0) {
            val adapter2 = adapter2
            if (adapter2 != null) {
                adapter2.getItem(index).isSelect = false
                adapter2.notifyItemChanged(index)
            }
        }
        if (dialogSiftM != null) {
            dialogSiftM!!.selectCityIndex = -1
        }
        index = if (dialogSiftM != null) dialogSiftM!!.selectKeyIndex else -1
        if (index >= 0) {
            val adapter3 = adapter3
            if (adapter3 != null) {
                adapter3.getItem(index).isSelect = false
                adapter3.notifyItemChanged(index)
            }
        }
        if (dialogSiftM != null) {
            dialogSiftM!!.selectKeyIndex = -1
        }
        if (dialogSiftM != null) {
            dialogSiftM!!.minPrice = null
        }
        if (dialogSiftM != null) {
            dialogSiftM!!.maxPrice = null
        }
        if (sift7 != null) {
            sift7!!.setText(null)
        }
        if (sift8 != null) {
            sift8!!.setText(null)
        }
        if (onMyListener != null && dialogSiftM != null) {
            ToastUtil.getInstance().showToast("已重置")
            onMyListener.back(2)
        }
        sureSiftM = null
    }

    /**
     * Ends the loading state first, so refresh and the first-load view finish even when the result
     * is empty.
     */
    fun setData(data: List<SiftMBean?>?) {
        if (refreshLayout != null) {
            refreshLayout!!.finishRefresh()
        }
        if (firstLoadView != null) {
            firstLoadView!!.loadSuccess()
        }
        // On null or empty input the previous model and grid contents are kept unchanged.
        if (data == null || data.isEmpty()) {
            return
        }
        // A fresh model is built per load, so picks made against the previous lists are not
        // carried over.
        val dialogSiftM = DialogSiftM()
        for (siftMBean in data) {
            if (siftMBean == null) {
                continue
            }
            if (siftMBean.type == null) {
                continue
            }
            // Code "1" fills the city list, "2" the type list and "3" the keyword list; any other
            // code is skipped.
            when (siftMBean.type) {
                "1" -> {
                    dialogSiftM.cityList.add(DialogSiftBean(siftMBean.name, 0))
                }
                "2" -> {
                    //类型
                    dialogSiftM.typeList.add(DialogSiftBean(siftMBean.name, 0))
                }
                "3" -> {
                    //关键字
                    dialogSiftM.keyList.add(DialogSiftBean(siftMBean.name, 0))
                }
            }
        }
        // Above 9 entries, a "查看更多" item with itemType 1 is put at index 8. With 12 cities the
        // list grows to 13 and the grid's first 9 cells are 8 cities plus that item; the ninth
        // city moves to index 9. With exactly 9 nothing is added and all show.
        if (dialogSiftM.cityList.size > 9) {
            dialogSiftM.cityList.add(8, DialogSiftBean("查看更多", 1))
        }
        if (dialogSiftM.typeList.size > 9) {
            dialogSiftM.typeList.add(8, DialogSiftBean("查看更多", 1))
        }
        if (dialogSiftM.keyList.size > 9) {
            dialogSiftM.keyList.add(8, DialogSiftBean("查看更多", 1))
        }
        this.dialogSiftM = dialogSiftM
        if (sift7 != null) {
            sift7!!.setText(null)
        }
        if (sift8 != null) {
            sift8!!.setText(null)
        }
        // Only the first 9 entries are shown until the itemType 1 item is tapped.
        if (adapter1 != null) {
            val list = this.dialogSiftM!!.typeList
            if (list.size > 9) {
                adapter1!!.setList(list.subList(0, 9))
            } else {
                adapter1!!.setList(list)
            }
        }
        if (adapter2 != null) {
            val list = this.dialogSiftM!!.cityList
            if (list.size > 9) {
                adapter2!!.setList(list.subList(0, 9))
            } else {
                adapter2!!.setList(list)
            }
        }
        if (adapter3 != null) {
            val list = this.dialogSiftM!!.keyList
            if (list.size > 9) {
                adapter3!!.setList(list.subList(0, 9))
            } else {
                adapter3!!.setList(list)
            }
        }
    }

    init {
        // The dialog is created with the bottom gravity and the sift layout, and every view below
        // is looked up inside it.
        dialog = DialogUtil.initDialog(context, R.layout.wy_dialog_sift, Gravity.BOTTOM, true, onMyListener = onMyListener)
        refreshLayout = dialog.findViewById(R.id.wy_dialog_sift_16)
        if (refreshLayout != null) {
            ViewUtil.initSmartRefreshLayout(refreshLayout!!, 1)
            // Pull-to-refresh only asks the host to reload through back(1); the result returns
            // through setData or loadFail.
            refreshLayout!!.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    onMyListener.back(1)
                }
            })
        }
        //重新加载
        firstLoadView = FirstLoadView(dialog.findViewById(R.id.wy_dialog_sift_15), object : OnMyListener {
            override fun back(type: Int, msg: String?, obj: Any?) {
                onMyListener.back(1)
            }
        })
        val lp = dialog.findViewById<View>(R.id.wy_dialog_sift_13).layoutParams
        // The panel height is fixed at 78% of the screen height, for example 1560 px on a 2000 px
        // screen.
        lp.height = (Utils.getScreenHeight(false) * 0.78).toInt()
        // Closing this way skips confirm, so sureSiftM stays null after the show that opened it.
        dialog.findViewById<View>(R.id.wy_dialog_sift_1).setOnClickListener(View.OnClickListener { dialog.dismiss() })
        val typeAdapter = SiftDialogAdapter()
        // Tapping the itemType 1 item removes it from the full list and shows the full list. Since
        // it sat at index 8, items 0 to 7 keep their positions, so a stored index stays valid.
        // Other taps are single-select: with index 2 chosen, tapping 5 selects 5, clears 2 and
        // stores 5; tapping 5 again clears it and stores -1.
        typeAdapter.setOnItemClickListener { _, _, position ->
            val obj = typeAdapter.getItem(position)
            if (obj !is DialogSiftBean) {
                return@setOnItemClickListener
            }
            if (obj.itemType == 1) {
                var list = if (dialogSiftM != null) dialogSiftM!!.typeList else null
                list?.remove(obj)
                typeAdapter.setList(list)
            } else {
                var index = if (dialogSiftM != null) dialogSiftM!!.selectTypeIndex else -1
                if (index == position) {
                    obj.isSelect = !obj.isSelect
                    typeAdapter.notifyItemChanged(position)
                } else {
                    obj.isSelect = true
                    typeAdapter.notifyItemChanged(position)
                    if (index >= 0) {
                        typeAdapter.getItem(index).isSelect = false
                        typeAdapter.notifyItemChanged(index)
                    }
                }
                if (obj.isSelect) {
                    if (dialogSiftM != null) {
                        dialogSiftM!!.selectTypeIndex = position
                    }
                } else {
                    if (dialogSiftM != null) {
                        dialogSiftM!!.selectTypeIndex = -1
                    }
                }
            }
        }
        adapter1 = typeAdapter
        var recyclerView: RecyclerView = dialog.findViewById(R.id.wy_dialog_sift_3)
        // Three columns, so the nine cells shown before expansion form three full rows.
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.adapter = adapter1
        val cityAdapter = SiftDialogAdapter()
        // Same expand and single-select rules as the type grid, kept in selectCityIndex.
        cityAdapter.setOnItemClickListener { _, _, position ->
            val obj = cityAdapter.getItem(position)
            if (obj !is DialogSiftBean) {
                return@setOnItemClickListener
            }
            if (obj.itemType == 1) {
                var list = if (dialogSiftM != null) dialogSiftM!!.cityList else null
                list?.remove(obj)
                cityAdapter.setList(list)
            } else {
                var index = if (dialogSiftM != null) dialogSiftM!!.selectCityIndex else -1
                if (index == position) {
                    obj.isSelect = !obj.isSelect
                    cityAdapter.notifyItemChanged(position)
                } else {
                    obj.isSelect = true
                    cityAdapter.notifyItemChanged(position)
                    if (index >= 0) {
                        cityAdapter.getItem(index).isSelect = false
                        cityAdapter.notifyItemChanged(index)
                    }
                }
                if (obj.isSelect) {
                    if (dialogSiftM != null) {
                        dialogSiftM!!.selectCityIndex = position
                    }
                } else {
                    if (dialogSiftM != null) {
                        dialogSiftM!!.selectCityIndex = -1
                    }
                }
            }
        }
        adapter2 = cityAdapter
        recyclerView = dialog.findViewById(R.id.wy_dialog_sift_5)
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.adapter = adapter2
        // Upper limit for both price fields, read from an integer resource.
        val maxInt: Int = Utils.getIntegerFromValues(R.integer.wy_max_price_number)
        sift7 = dialog.findViewById(R.id.wy_dialog_sift_7)
        // Typed values above maxInt are replaced by maxInt and negatives by "0", so the field
        // never holds a number outside 0 to maxInt.
        sift7!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val value: String? = s?.toString()
                val number: Int = Utils.parseInt(value)
                if (number > maxInt) {
                    ViewUtil.setEditText(sift7, maxInt.toString())
                }
                if (number < 0) {
                    ViewUtil.setEditText(sift7, "0")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Drops one leading zero when there is more than one character, so "05" becomes "5"
            // while "0" alone stays. The edit calls the watcher again, so "007" becomes "07" and
            // then "7".
            override fun afterTextChanged(s: Editable?) {
                val value: String = s?.toString() ?: ""
                if (value.length > 1) {
                    if (value.startsWith("0")) {
                        s?.replace(0, 1, "")
                    }
                }
            }
        })
        sift8 = dialog.findViewById(R.id.wy_dialog_sift_8)
        // Same clamping and leading-zero rules as the minimum field, applied to the maximum.
        sift8!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val value: String? = s?.toString()
                val number: Int = Utils.parseInt(value)
                if (number > maxInt) {
                    ViewUtil.setEditText(sift8, maxInt.toString())
                }
                if (number < 0) {
                    ViewUtil.setEditText(sift8, "0")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val value: String = s?.toString() ?: ""
                if (value.length > 1) {
                    if (value.startsWith("0")) {
                        s?.replace(0, 1, "")
                    }
                }
            }
        })
        val keyAdapter = SiftDialogAdapter()
        // Same expand and single-select rules as the type grid, kept in selectKeyIndex.
        keyAdapter.setOnItemClickListener { _, _, position ->
            val obj = keyAdapter.getItem(position)
            if (obj !is DialogSiftBean) {
                return@setOnItemClickListener
            }
            if (obj.itemType == 1) {
                var list = if (dialogSiftM != null) dialogSiftM!!.keyList else null
                list?.remove(obj)
                keyAdapter.setList(list)
            } else {
                var index = if (dialogSiftM != null) dialogSiftM!!.selectKeyIndex else -1
                if (index == position) {
                    obj.isSelect = !obj.isSelect
                    keyAdapter.notifyItemChanged(position)
                } else {
                    obj.isSelect = true
                    keyAdapter.notifyItemChanged(position)
                    if (index >= 0) {
                        keyAdapter.getItem(index).isSelect = false
                        keyAdapter.notifyItemChanged(index)
                    }
                }
                if (obj.isSelect) {
                    if (dialogSiftM != null) {
                        dialogSiftM!!.selectKeyIndex = position
                    }
                } else {
                    if (dialogSiftM != null) {
                        dialogSiftM!!.selectKeyIndex = -1
                    }
                }
            }
        }
        adapter3 = keyAdapter
        recyclerView = dialog.findViewById(R.id.wy_dialog_sift_10)
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.adapter = adapter3
        // Both buttons are found inside the included bar with id wy_dialog_sift_11: the first
        // resets, the second confirms.
        var button: TextView = dialog.findViewById<View>(R.id.wy_dialog_sift_11).findViewById(R.id.wy_include_bb1_0)
        button.setText("重置")
        button.setOnClickListener(View.OnClickListener { reset(onMyListener) })
        button = dialog.findViewById<View>(R.id.wy_dialog_sift_11).findViewById(R.id.wy_include_bb1_1)
        button.setText("确定")
        // Prices are compared only when both are filled: min 500 and max 300 shows a toast and
        // leaves the dialog open. One side empty passes and is stored as "". The text is not
        // trimmed before it is stored.
        button.setOnClickListener(View.OnClickListener {
            if (this@ShanGoSiftDialog.dialogSiftM == null) {
                return@OnClickListener
            }
            val minValue: String = ViewUtil.getEditTextNoTrim(sift7)
            val maxValue: String = ViewUtil.getEditTextNoTrim(sift8)
            if (minValue.length > 0 && maxValue.length > 0) {
                if (Utils.parseLong(minValue) > Utils.parseLong(maxValue)) {
                    ToastUtil.getInstance().showToast("最低价不能高于最高价")
                    return@OnClickListener
                }
            }
            if (dialogSiftM != null) {
                dialogSiftM!!.minPrice = minValue
            }
            if (dialogSiftM != null) {
                dialogSiftM!!.maxPrice = maxValue
            }
            // Publishes the working model by reference; this is what data and isNoData read.
            sureSiftM = dialogSiftM
            dialog.dismiss()
            onMyListener.back(0)
        })

        // The first load starts only after every view and listener is wired, so a quick setData or
        // loadFail can reach the adapters.
        if (firstLoadView != null) {
            firstLoadView!!.firstLoad()
        }
    }

    companion object {
        /**
         * A given instance is reused and re-shown, and the listener passed here is then ignored.
         * With no instance, a new one is built from the context. With neither, the result is null.
         */
        fun show(dialogInstance: ShanGoSiftDialog?, context: Context?, onMyListener: OnMyListener): ShanGoSiftDialog? {
            var dialog = dialogInstance
            if (dialog != null) {
                dialog.show()
            } else if (context != null) {
                dialog = ShanGoSiftDialog(context, onMyListener)
                dialog.show()
            } else {
                dialog = null
            }
            return dialog
        }
    }
}
