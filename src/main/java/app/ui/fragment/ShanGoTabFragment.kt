/*
 * Tab page built on ShanGoTabBaseFragment that adds a filter button, a horizontal row of
 * selectable labels and a grid of person shortcuts. loadData runs the base setup and then wires
 * the three widgets. The overrides onPersonItems and onTagClients fill the adapters and decide
 * whether each list shows. Label taps and filter-dialog results change shared state (the label
 * adapter's selection and the saved model on siftData's dialog) and then call refresh without a
 * title. getSiftOrderLabels reports the selected label ids to the base.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.activity.R
import app.adapter.PersonItemAdapter3
import app.adapter.TagClientAdapter
import app.dialog.SiftDialog
import app.ui.widget.SpacingItemDecoration
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.Utils
import app.util.Utils as DensityUtils
import com.pelsalix.rouge.model.PersonItemBean
import com.pelsalix.rouge.model.ShanGoTabFragmentBean
import com.pelsalix.rouge.model.TagClientListBean

class ShanGoTabFragment : ShanGoTabBaseFragment() {
    private var filterText: TextView? = null
    private var filterIcon: View? = null
    /**
     * Created by initLabelList; its selection is what getSiftOrderLabels reads.
     */
    var labelAdapter: TagClientAdapter? = null
        private set
    private var labelList: RecyclerView? = null
    var personAdapter: PersonItemAdapter3? = null
        private set
    private var personList: RecyclerView? = null
    /**
     * Both managers are lazy and reused, so switching between 4 and 5 columns does not create a
     * new manager each time.
     */
    val grid4LayoutManager by lazy { GridLayoutManager(getContext(), 4) }
    val grid5LayoutManager by lazy { GridLayoutManager(getContext(), 5) }
    /**
     * Spacing decoration currently attached to personList, kept so the next layout change can
     * remove it before adding another.
     */
    private var layoutDecoration: SpacingItemDecoration? = null

    companion object {
        /**
         * Null ids become empty strings, so the three fields are never set to null here.
         */
        fun newInstance(pageId: String?, channelId: String?, activityId: String?): ShanGoTabFragment {
            val shanGoTabFragment = ShanGoTabFragment()
            shanGoTabFragment.pageId = pageId ?: ""
            shanGoTabFragment.channelId = channelId ?: ""
            shanGoTabFragment.activityId = activityId ?: ""
            return shanGoTabFragment
        }
    }

    override fun bindItem(itemBean: ShanGoTabFragmentBean) {
        // Item type 1 becomes 2 unless siftData.isOne is set; other types pass through unchanged.
        if (itemBean.itemType == 1 && !siftData.isOne) {
            itemBean.itemType = 2
        }
    }

    override fun onPersonItems(personItems: List<PersonItemBean>?) {
        var showList = true
        super.onPersonItems(personItems)
        // Shown only for 4, 5, 8 or 10 items, the sizes that fill whole rows of 4 or 5 and total
        // no more than 10. Example: 6 fails both divisions, and 12 divides by 4 but exceeds 10.
        if (personItems == null || personItems.isEmpty()) {
            showList = false
        } else {
            if (personItems.size % 5 != 0 && personItems.size % 4 != 0 || personItems.size > 10) {
                showList = false
            }
        }
        // The adapter gets the list even when the list stays hidden.
        this.personAdapter?.setList(personItems)
        val listView = this.personList
        listView?.visibility = if (showList) 0 else 8
        if (personItems != null) {
            // Removing the old decoration first keeps spacings from stacking across calls. An
            // empty list takes the five-column branch because 0 divides by 5, and a size such as 6
            // takes neither branch, so no decoration stays attached.
            this.layoutDecoration?.let {
                listView?.removeItemDecoration(it)
            }
            // The width left over after the icons is spread evenly between the columns. The list
            // starts gone and may not be laid out yet, so the width is its parent's, which it fills.
            if (personItems.size % 5 == 0) {
                // Example: with the parent 1080 px wide, no padding and 48 dp = 144 px, the icons
                // use 720 px and (1080 - 720) / 4 = 90 px goes into each of the 4 gaps. The !!
                // requires initPersonList to have found the list.
                val iconsWidth = DensityUtils.dp2px(48.0f).toInt() * 5
                val fiveColumnList = this.personList
                val width = (fiveColumnList!!.parent as View).width - fiveColumnList.paddingLeft - fiveColumnList.paddingRight
                val fiveColumnDecoration = SpacingItemDecoration(
                    verticalSpacing = DensityUtils.dp2px(10.0f).toInt(),
                    horizontalSpacing = (width - iconsWidth) / 4,
                    includeEdge = false
                )
                this.layoutDecoration = fiveColumnDecoration
                this.personList?.addItemDecoration(fiveColumnDecoration)
                this.personList?.layoutManager = this.grid5LayoutManager
            } else if (personItems.size % 4 == 0) {
                // Same rule with 3 gaps: (1080 - 576) / 3 = 168 px at the same density. Five
                // columns win when a size divides by both, such as 20.
                val iconsWidth = DensityUtils.dp2px(48.0f).toInt() * 4
                val fourColumnList = this.personList
                val width = (fourColumnList!!.parent as View).width - fourColumnList.paddingLeft - fourColumnList.paddingRight
                val fourColumnDecoration = SpacingItemDecoration(
                    verticalSpacing = DensityUtils.dp2px(10.0f).toInt(),
                    horizontalSpacing = (width - iconsWidth) / 3,
                    includeEdge = false
                )
                this.layoutDecoration = fourColumnDecoration
                this.personList?.addItemDecoration(fourColumnDecoration)
                this.personList?.layoutManager = this.grid4LayoutManager
            }
        }
    }

    override fun onTagClients(tagClientList: List<TagClientListBean>?) {
        super.onTagClients(tagClientList)
        this.labelAdapter?.setList(tagClientList)
        // A null or empty list hides the row.
        this.labelList?.visibility = if (tagClientList?.isNotEmpty() == true) 0 else 8
    }

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateLayout(R.layout.wy_fragment_shan_go_2_tab_kuajing, inflater, parent, savedInstanceState)
    }

    override fun loadData() {
        // Base setup runs before this fragment's widgets are found and wired.
        super.loadData()
        initFilterViews()
        initLabelList()
        initPersonList()
    }

    fun initFilterViews() {
        val contentView = getView() ?: return
        val filterContainer = contentView.findViewById<View>(R.id.wy_fragment_sg_fliter) ?: return
        val filterTextView = filterContainer.findViewById<TextView>(R.id.wy_fragment_sg_filter_tv)
        filterTextView?.setOnClickListener { showSiftDialog() }
        filterText = filterTextView
        val filterIconView = filterContainer.findViewById<View>(R.id.wy_fragment_sg_filter_iv)
        // The icon forwards to the text's click, so both open the dialog; if the text view is
        // missing, the icon does nothing.
        filterIconView?.setOnClickListener { filterText?.performClick() }
        filterIcon = filterIconView
    }

    fun initPersonList() {
        personAdapter = PersonItemAdapter3()
        personAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Routes to the item's Android path with its ad parameters; missing fields reach
                // SchemeRouter as null.
                val bean: PersonItemBean? = personAdapter?.data?.get(position)
                SchemeRouter.jump(context, bean?.client_path?.android_path, bean?.ad_path_param)
            }
        })
        val listView = getView()?.findViewById<RecyclerView>(R.id.wy_fragment_sgt_jingangqu)
        if (listView != null) {
            // Vertical spacing only, until onPersonItems replaces it with one sized for the column
            // count.
            val itemDecoration = SpacingItemDecoration(
                verticalSpacing = DensityUtils.dp2px(10.0f).toInt(),
                includeEdge = false
            )
            layoutDecoration = itemDecoration
            listView.addItemDecoration(itemDecoration)
            listView.layoutManager = grid5LayoutManager
            listView.adapter = personAdapter
        }
        personList = listView
        // Starts gone; onPersonItems decides when it shows.
        listView?.visibility = View.GONE
    }

    fun initLabelList() {
        labelAdapter = TagClientAdapter()
        labelAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Each tap flips that label's selection and reloads without a title.
                labelAdapter?.toggleSelection(position)
                refresh(showTitle = false)
            }
        })
        val listView = getView()?.findViewById<RecyclerView>(R.id.wy_adapter_sg_label_rv)
        if (listView != null) {
            listView.layoutManager = LinearLayoutManager(listView.context, LinearLayoutManager.HORIZONTAL, false)
            listView.adapter = labelAdapter
        }
        labelList = listView
        listView?.visibility = View.GONE
    }

    private fun updateFilterColors(isChecked: Boolean) {
        // Red text and the wy_sift_1 icon mark an active saved filter; grey text and wy_sift mark
        // none.
        if (isChecked) {
            filterText?.setTextColor(Utils.parseColorOr("#E80404"))
            filterIcon?.setBackgroundResource(R.drawable.wy_sift_1)
        } else {
            filterText?.setTextColor(Utils.parseColorOr("#666666"))
            filterIcon?.setBackgroundResource(R.drawable.wy_sift)
        }
    }

    override fun getSiftOrderLabels(): List<String>? {
        // Null before initLabelList has run; otherwise the ids of the selected labels, with null
        // entries and null ids dropped.
        val labelAdapter = labelAdapter ?: return null
        return labelAdapter.selectedMap?.values?.mapNotNull { it?.label_id }
    }

    private fun showSiftDialog() {
        // The existing dialog is passed to obtain and whatever it returns is stored back in
        // siftData, so the dialog and its saved model carry over between openings.
        siftData.shanGoSiftDialog = SiftDialog.obtain(siftData.shanGoSiftDialog, context, object : ResultCallback {
            override fun onResult(v: Int, s: String?, model: Any?) {
                // Result 0 saves the current valid draft as the filter (a null draft clears it),
                // recolors the button and reloads. When both the saved model and the draft are
                // null there is nothing to change, so nothing reloads.
                if (v == 0) {
                    val siftModel = siftData.shanGoSiftDialog?.validDraft
                    if (siftData.shanGoSiftDialog?.savedModel == null && siftModel == null) {
                        return
                    }
                    siftData.shanGoSiftDialog?.savedModel = siftModel
                    updateFilterColors(siftData.shanGoSiftDialog?.savedModel != null)
                    refresh(showTitle = false)
                } else if (v == 1) {
                    // Result 1 only asks the view model to load the sift fields.
                    viewModel?.loadSiftFields()
                } else if (v == 2) {
                    // Result 2 resets the button colors first, even if a non-null draft is then
                    // saved. Otherwise it follows the same save-and-reload rule as result 0.
                    val draftModel = siftData.shanGoSiftDialog?.validDraft
                    updateFilterColors(isChecked = false)
                    if (siftData.shanGoSiftDialog?.savedModel == null && draftModel == null) {
                        return
                    }
                    siftData.shanGoSiftDialog?.savedModel = draftModel
                    refresh(showTitle = false)
                }
            }
        }, crossBorder = true)
    }
}
