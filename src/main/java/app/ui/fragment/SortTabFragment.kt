/*
 * A row of sort tabs, a "ONE" toggle and a filter entry all write into the shared `siftData` state
 * and then call `refresh()` to reload with the new parameters. `loadData` finds the views and
 * installs the click handlers. Each tab handler calls `resetSort` first, then highlights its own
 * tab and writes `sort_type` and `order`. `toggleOne` flips `isOne`, which `bindItem` later reads
 * when binding items. `showSiftDialog` reuses the dialog kept on `siftData` and maps its result
 * codes to saving the draft, loading countries or clearing the filter.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dialog.SiftDialog
import app.util.ResultCallback
import app.util.RxBus
import app.util.Utils
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.ShanGoTabFragmentBean

/**
 * 排序标签页 Fragment
 * 包含默认、在售、已购、价格等排序方式，以及 ONE 切换和筛选
 */
class SortTabFragment : ShanGoTabBaseFragment() {

    private var tabDefault: TextView? = null
    private var tabOnsale: TextView? = null
    private var onsaleArrow: View? = null
    private var tabPurchased: TextView? = null
    private var purchasedArrow: View? = null
    private var tabPrice: TextView? = null
    private var priceArrow: View? = null
    private var oneToggle: View? = null
    private var siftText: TextView? = null
    private var siftBackground: View? = null

    companion object {
        /**
         * Null ids become empty strings, so the created fragment never holds null for these three
         * ids.
         */
        fun create(pageId: String?, channelId: String?, activityId: String?): SortTabFragment {
            return SortTabFragment().apply {
                this.pageId = pageId ?: ""
                this.channelId = channelId ?: ""
                this.activityId = activityId ?: ""
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateLayout(R.layout.wy_fragment_shan_go_2_tab_normal, inflater, container, savedInstanceState)
    }

    override fun loadData() {
        super.loadData()
        // All wiring depends on this container; if it is missing, no tab, toggle or filter handler
        // is installed.
        view?.findViewById<View>(R.id.wy_fragment_sg_9)?.let { root ->
            tabDefault = root.findViewById<TextView>(R.id.wy_adapter_sgtf0_0).apply {
                setOnClickListener { selectDefaultSort() }
            }
            root.findViewById<View?>(R.id.wy_adapter_sgtf0_1)?.setOnClickListener { selectOnsaleSort() }
            tabOnsale = root.findViewById(R.id.wy_adapter_sgtf0_2)
            onsaleArrow = root.findViewById(R.id.wy_adapter_sgtf0_3)
            view?.findViewById<View>(R.id.wy_adapter_sgtf0_7)?.setOnClickListener { selectPurchasedSort() }
            tabPurchased = view?.findViewById(R.id.wy_adapter_sgtf0_8)
            purchasedArrow = view?.findViewById(R.id.wy_adapter_sgtf0_9)
            view?.findViewById<View>(R.id.wy_adapter_sgtf0_4)?.setOnClickListener { selectPriceSort() }
            tabPrice = view?.findViewById(R.id.wy_adapter_sgtf0_5)
            priceArrow = view?.findViewById(R.id.wy_adapter_sgtf0_6)
            // A tracking event is posted before the toggle runs, so it is sent even when
            // `toggleOne` changes nothing.
            root.findViewById<View>(R.id.wy_adapter_sgtf0_10).setOnClickListener {
                RxBus.getLazyInstance().postBuriedPoint(3, 3, 204000, 1)
                toggleOne()
            }
            oneToggle = root.findViewById(R.id.wy_adapter_sgtf0_14)
            siftText = root.findViewById<TextView?>(R.id.wy_adapter_sgtf0_12)?.apply {
                setOnClickListener { showSiftDialog() }
            }
            // Tapping the background forwards to the label's click, so both open the same dialog.
            siftBackground = root.findViewById<View>(R.id.wy_adapter_sgtf0_13)?.apply {
                setOnClickListener { siftText?.performClick() }
            }
        }
    }

    /**
     * Greys every tab and arrow and decides the sort direction; it must run before the caller
     * stores the new `typeSelect`, because it compares against the previous one.
     */
    private fun resetSort(sortType: Int) {
        tabDefault?.setTextColor(Utils.parseColorOr("#666666"))
        tabPurchased?.setTextColor(Utils.parseColorOr("#666666"))
        tabPrice?.setTextColor(Utils.parseColorOr("#666666"))
        tabOnsale?.setTextColor(Utils.parseColorOr("#666666"))
        onsaleArrow?.setBackgroundResource(R.drawable.wy_select_0)
        purchasedArrow?.setBackgroundResource(R.drawable.wy_select_0)
        priceArrow?.setBackgroundResource(R.drawable.wy_select_0)

        val data = siftData
        // With `typeSelect` at 1, tapping price gives true, since the tabs differ, so the order is
        // "asc". Tapping price again gives `!true`, which is false, so the order is "desc". A
        // third tap gives "asc" again. Switching to another tab always restarts at ascending.
        data.isUp = sortType == 1 || data.typeSelect != sortType || !data.isUp
        // Default sort keeps both fields null, so no sort parameters are sent for it.
        data.sort_type = null
        data.order = null
    }

    private fun selectDefaultSort() {
        resetSort(1)
        tabDefault?.setTextColor(Utils.parseColorOr("#E80404"))
        siftData.typeSelect = 1
        refresh()
    }

    private fun toggleOne() {
        // The flag and icon change only when `updateItemTypes()` reports true; otherwise the tap
        // has no visible effect.
        if (updateItemTypes()) {
            siftData.isOne = !siftData.isOne
            if (siftData.isOne) {
                oneToggle?.setBackgroundResource(R.drawable.wy_parse_2)
            } else {
                oneToggle?.setBackgroundResource(R.drawable.wy_parse_4)
            }
        }
    }

    private fun selectOnsaleSort() {
        resetSort(2)
        tabOnsale?.setTextColor(Utils.parseColorOr("#E80404"))
        val data = siftData
        data.typeSelect = 2
        data.sort_type = "onsale_time"
        // `isUp` was just recomputed by `resetSort(2)`, so repeated taps on this tab alternate the
        // arrow and the order.
        if (data.isUp) {
            onsaleArrow?.setBackgroundResource(R.drawable.wy_select_1)
            data.order = "asc"
        } else {
            onsaleArrow?.setBackgroundResource(R.drawable.wy_select_2)
            data.order = "desc"
        }
        refresh()
    }

    private fun selectPriceSort() {
        resetSort(3)
        tabPrice?.setTextColor(Utils.parseColorOr("#E80404"))
        val data = siftData
        data.typeSelect = 3
        data.sort_type = "price"
        if (data.isUp) {
            priceArrow?.setBackgroundResource(R.drawable.wy_select_1)
            data.order = "asc"
        } else {
            priceArrow?.setBackgroundResource(R.drawable.wy_select_2)
            data.order = "desc"
        }
        refresh()
    }

    private fun selectPurchasedSort() {
        resetSort(4)
        tabPurchased?.setTextColor(Utils.parseColorOr("#E80404"))
        val data = siftData
        data.typeSelect = 4
        data.sort_type = "purchased"
        if (data.isUp) {
            purchasedArrow?.setBackgroundResource(R.drawable.wy_select_1)
            data.order = "asc"
        } else {
            purchasedArrow?.setBackgroundResource(R.drawable.wy_select_2)
            data.order = "desc"
        }
        refresh()
    }

    /**
     * Red text with the active background marks a filter as applied; grey with the plain
     * background marks none.
     */
    private fun updateSiftState(isActive: Boolean) {
        if (isActive) {
            siftText?.setTextColor(Utils.parseColorOr("#E80404"))
            siftBackground?.setBackgroundResource(R.drawable.wy_sift_1)
        } else {
            siftText?.setTextColor(Utils.parseColorOr("#666666"))
            siftBackground?.setBackgroundResource(R.drawable.wy_sift)
        }
    }

    private fun showSiftDialog() {
        // The previous dialog instance is passed in and the returned one is stored back, so later
        // opens hand it the same saved model and draft.
        siftData.shanGoSiftDialog = SiftDialog.obtain(siftData.shanGoSiftDialog, context, object : ResultCallback {
            override fun onResult(code: Int, text: String?, data: Any?) {
                when (code) {
                    // Code 0 replaces the saved model with the current valid draft, which may be
                    // null and so clears the filter. The refresh is skipped only when both the
                    // saved model and the draft are null, because then nothing changes.
                    0 -> {
                        val validDraft = siftData.shanGoSiftDialog?.getValidDraft()
                        if (siftData.shanGoSiftDialog?.getSavedModel() != null || validDraft != null) {
                            siftData.shanGoSiftDialog?.setSavedModel(validDraft)
                            updateSiftState(siftData.shanGoSiftDialog?.getSavedModel() != null)
                            refresh()
                        }
                    }
                    1 -> {
                        viewModel?.loadSiftCountries()
                    }
                    // Code 2 always greys the filter entry, then saves the draft and refreshes
                    // under the same condition as code 0.
                    2 -> {
                        val validDraft = siftData.shanGoSiftDialog?.getValidDraft()
                        updateSiftState(false)
                        if (siftData.shanGoSiftDialog?.getSavedModel() != null || validDraft != null) {
                            siftData.shanGoSiftDialog?.setSavedModel(validDraft)
                            refresh()
                        }
                    }
                }
            }
        }, false)
    }

    /**
     * Items of type 1 keep it only while `isOne` is on; otherwise they are changed in place to
     * type 2. Other types are left untouched.
     */
    override fun bindItem(item: ShanGoTabFragmentBean) {
        if (item.itemType == 1 && !siftData.isOne) {
            item.itemType = 2
        }
    }
}
