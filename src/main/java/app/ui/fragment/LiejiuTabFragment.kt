/*
 * Shows one list tab with a horizontal row of label filters and a sift dialog on top of the shared
 * tab base class. The first loadData call builds the label adapter and wires the filter views.
 * Tapping a label toggles its selection and refreshes the list, and getSiftTypeLabels returns the
 * selected labels. Dialog results are stored in siftData.shanGoSiftDialog.savedModel, which sets
 * the filter highlight and triggers a refresh. bindItem tags each list item and fills in its label
 * colour and name from the adapter's labels.
 */
package app.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.DialogSiftM
import com.pelsalix.rouge.model.ShanGoTabFragmentBean
import com.pelsalix.rouge.model.ShanGoTypeActivityLabel
import app.adapter.ShanGoLabelAdapter
import app.dialog.SiftDialog
import app.util.ResultCallback
import app.util.Utils

/**
 * 猎酒tab
 */
class LiejiuTabFragment : ShanGoTabBaseFragment() {

    /**
     * Returns null until initViews has created the adapter; after that it returns the non-null
     * values of the selected-labels map, which may be an empty list.
     */
    override fun getSiftTypeLabels(): List<ShanGoTypeActivityLabel>? {
        return labelAdapter?.selectedLabels?.values?.filterNotNull()
    }

    companion object {
        /**
         * Null arguments become empty strings, so pageId, channelId and activityId are never set
         * to null here.
         */
        fun create(pageId: String?, channelId: String?, activityId: String?): LiejiuTabFragment {
            return LiejiuTabFragment().apply {
                this.pageId = pageId ?: ""
                this.channelId = channelId ?: ""
                this.activityId = activityId ?: ""
            }
        }
    }

    /**
     * Assigned only in initViews, so it stays null until loadData has run; other classes can read
     * it but not replace it.
     */
    var labelAdapter: ShanGoLabelAdapter? = null
        private set
    private var filterTextView: TextView? = null
    private var filterIconView: View? = null

    /**
     * The label whose id equals item.activity_label_id wins, otherwise the first label is used;
     * for labels with ids "a" and "b", an item with id "b" gets label "b", and one with id "c"
     * gets "a".
     */
    override fun bindItem(item: ShanGoTabFragmentBean) {
        item.itemType = 8
        // 优先取与条目活动标签id一致的标签，否则取第一个标签
        val chooseLabel :ShanGoTypeActivityLabel ?=  labelAdapter?.data?.firstOrNull { x -> x?.id == item.activity_label_id }?:labelAdapter?.data?.firstOrNull();

        // The colour is always overwritten, and becomes null when there are no labels, but the
        // name is filled only when the item has none, so an item's own name is kept.
        item.special_activity_data?.activity_label_color = chooseLabel?.label_color
        if(TextUtils.isEmpty( item.special_activity_data?.activity_label_name)){
            item.special_activity_data?.activity_label_name = chooseLabel?.label_name
        }
    }



    override fun refresh(loadNext: Boolean, switchScene: Boolean) {
        super.refresh(loadNext, switchScene)
        // Labels are reloaded from the host's current type after each base refresh.
        labelAdapter?.setList(pageHost?.currentType?.activity_label)

    }

    private fun initViews() {
        //猎酒特有的筛选展示
        labelAdapter = ShanGoLabelAdapter().apply {

            // Selection changes refresh without switching scene. The lambda reads the labelAdapter
            // property, which is already assigned by the time a click can happen.
            setOnItemClickListener { _, _, position ->
                labelAdapter?.toggleSelection(position)
                refresh(switchScene = false)
            }

        }
        val flyFilterModule: View? = view?.findViewById(R.id.wy_fragment_sg_liejiu_fliter);
        // If the filter module is absent from the layout, the adapter still exists but is not
        // attached to any RecyclerView, and the highlight calls do nothing.
        if (flyFilterModule != null) {
            val labelRV: RecyclerView? =
                flyFilterModule.findViewById(R.id.wy_adapter_sg_liejiu_label_rv);
            labelRV?.apply {
                this.layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
                this.adapter = labelAdapter
            }

            val filterText: TextView? =
                flyFilterModule.findViewById(R.id.wy_fragment_sg_liejiu_filter_tv);
            filterText?.setOnClickListener {
                showSiftDialog()
            }
            filterTextView = filterText

            val filterIcon: View? = flyFilterModule.findViewById(R.id.wy_fragment_sg_liejiu_filter_iv);
            filterIcon?.setOnClickListener {
                showSiftDialog()
            }

            filterIconView = filterIcon
        }
        labelAdapter?.setList(pageHost?.currentType?.activity_label)

    }


    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflateLayout(
            R.layout.wy_fragment_shan_go_2_tab_liejiu,
            inflater,
            container,
            savedInstanceState
        )
    }

    /**
     * Only changes appearance: the text colour and the icon drawable.
     */
    private fun setFilterHighlight(highlight:Boolean){
        if(highlight){
            filterTextView?.setTextColor(Utils.parseColorOr("#E80404"))
            filterIconView?.setBackgroundResource(R.drawable.wy_sift_1)
        }else{
            filterTextView?.setTextColor(Utils.parseColorOr("#666666"))
            filterIconView?.setBackgroundResource(R.drawable.wy_sift)
        }
    }

    private fun showSiftDialog() {
        // The existing dialog is passed to obtain and the returned one is stored back, so the
        // dialog and its saved model live in siftData across calls.
        siftData.shanGoSiftDialog = SiftDialog.obtain(siftData.shanGoSiftDialog, context, object :ResultCallback{
            override fun onResult(status: Int, msg: String?, data: Any?) {
                when(status){
                    0->{
                        // 确定按钮
                        val temp: DialogSiftM? =
                            siftData.shanGoSiftDialog?.getValidDraft()
                        // When there is neither a saved model nor a valid draft, confirming does
                        // nothing; otherwise the draft (possibly null) replaces the saved model.
                        if (siftData.shanGoSiftDialog?.savedModel == null && temp == null) {
                            // no condition to determine whether modified or not
                        } else {
                            siftData.shanGoSiftDialog?.savedModel = temp
                            setFilterHighlight(siftData.shanGoSiftDialog?.savedModel!=null)
                            refresh(switchScene = false)
                        }
                    }
                    1->{
                        // Status 1 asks the view model to load the sift options.
                        viewModel?.loadLiquorSift()
                    }
                    2->{
                        // 清空按钮事件
                        val temp: DialogSiftM? =
                            siftData.shanGoSiftDialog?.getValidDraft()
                        // On clear, the highlight is turned off even when nothing else changes.
                        setFilterHighlight(false)
                        if (siftData.shanGoSiftDialog?.savedModel == null && temp == null) {
                            // no condition to determine whether modified or not
                        } else {
                            siftData.shanGoSiftDialog?.savedModel = temp
                            refresh(switchScene = false)
                        }
                    }
                }
            }
        }, true)
    }

    override fun loadData() {
        super.loadData()
        // initViews runs on each loadData call, so each call builds a new adapter and new click
        // listeners.
        initViews()

    }

}
