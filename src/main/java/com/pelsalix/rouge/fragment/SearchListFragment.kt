/*
 * Lets the user pick search results and hands the choice back to the hosting SearchActivity
 * through the shared WyApplication.instance.searchListData. The "from" argument picks the mode: 1,
 * 2 and 3 end on a single chateau, country or area tap, while 4 collects up to 20 grapes before
 * the confirm button finishes. A callback of type 0 on onMyListener calls getData, which asks
 * SearchListFragmentVM for results using the activity's search key. The matching data1 to data4
 * observer then fills the adapter for that mode and switches between the sl2 and sl6 panels.
 * initData must run first, because it sets from, the adapters, the observers and the listener that
 * everything else reads.
 */
package com.pelsalix.rouge.fragment

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.SearchActivity
import com.pelsalix.rouge.adapter.SearchListFragmentAreaAdapter
import com.pelsalix.rouge.adapter.SearchListFragmentChateauAdapter
import com.pelsalix.rouge.adapter.SearchListFragmentCountryAdapter
import com.pelsalix.rouge.adapter.SearchListFragmentGrapeAdapter
import com.pelsalix.rouge.adapter.SearchListFragmentSelectGrapeAdapter
import com.pelsalix.rouge.dialog.DialogUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.KnowWineEditAreaBean
import com.pelsalix.rouge.model.KnowWineEditChateauBean
import com.pelsalix.rouge.model.KnowWineEditCountryBean
import com.pelsalix.rouge.model.KnowWineEditGrapeBean
import com.pelsalix.rouge.model.SearchListM
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.vm.SearchListFragmentVM
import kotlin.properties.Delegates

class SearchListFragment : BaseFragment() {
    companion object {
        /**
         * The mode travels in the arguments bundle under "from", and initData reads it back.
         * Values outside 1 to 4 leave both lists without an adapter.
         */
        fun newInstance(from: Int): SearchListFragment {
            val bundle = Bundle()
            bundle.putInt("from", from)
            val fragment = SearchListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Confirm button whose background shows whether canDo currently holds.
     */
    private var btnTextView: TextView? = null
    /**
     * Handed back to DialogUtil.showCommon on each grape removal prompt and set back to null once
     * the prompt answers.
     */
    internal var commonDialog: Dialog? = null
    /**
     * Reused across searches through LoadingDialog.getLoading, and dismissed by every data
     * observer.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * sl2 is shown when results arrive; sl6 is only looked up in mode 4, so elsewhere showSelectUi
     * just hides sl2.
     */
    private var sl2: View? = null
    private var sl6: View? = null

    /**
     * Reading from before initData assigns it throws IllegalStateException, so every method below
     * relies on initData having run.
     */
    private var from: Int by Delegates.notNull()
    private var vm: SearchListFragmentVM? = null
    private var chateauAdapter: SearchListFragmentChateauAdapter? = null
    private var countryAdapter: SearchListFragmentCountryAdapter? = null
    private var areaAdapter: SearchListFragmentAreaAdapter? = null
    private var grapeAdapter: SearchListFragmentGrapeAdapter? = null
    internal var grapeSelectAdapter: SearchListFragmentSelectGrapeAdapter? = null

    /**
     * True only in mode 4 with at least one grape chosen. For example, mode 1 is always false, and
     * mode 4 with an empty list is false.
     */
    private fun canDo(): Boolean {
        if (from == 4) {
            val s = WyApplication.instance.searchListData
            val list = s?.kweGrape
            if (list?.isNotEmpty() == true) {
                return true
            }
        }
        return false
    }

    /**
     * Called after every grape add or remove so the button look follows the selection.
     */
    internal fun checkCanDo() {
        if (canDo()) {
            btnTextView?.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
        } else {
            btnTextView?.setBackgroundResource(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
        }
    }

    /**
     * Passing from lets the view model know which of the four lists to fetch; the reply comes back
     * through the matching dataN observer.
     */
    private fun getData() {
        loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
        vm?.getSearchList(from, loadingDialog, getSearchKey())
    }

    /**
     * Falls back to an empty key when the host is not a SearchActivity.
     */
    private fun getSearchKey(): String {
        val ac = activity
        return if (ac is SearchActivity) ac.getSearchKey()
        else ""
    }

    private fun requestSearchSuccess() {
        val ac = activity
        if (ac is SearchActivity) {
            ac.requestSearchSuccess()
        }
    }

    /**
     * Tells the activity a search succeeded before switching to the results panel.
     */
    private fun showContentUi() {
        requestSearchSuccess()
        sl2?.visibility = View.VISIBLE
        sl6?.visibility = View.GONE
    }

    private fun showSelectUi() {
        sl2?.visibility = View.GONE
        sl6?.visibility = View.VISIBLE
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflaterView(R.layout.wy_fragment_search_list, inflater, container, savedInstanceState)
    }

    override fun initData() {
        // Read first, because every step below branches on the mode.
        from = Utils.getArgumentIntExtra(arguments, "from")
        // Results panel stays hidden until a non-empty reply arrives.
        sl2 = view?.findViewById<View>(R.id.wy_fragment_search_list_2)?.apply {
            visibility = View.GONE
        }
        view?.findViewById<View>(R.id.wy_fragment_search_list_7)?.setOnClickListener {
            showSelectUi()
        }
        if (from == 4) {
            sl6 = view?.findViewById(R.id.wy_fragment_search_list_6)
        }
        btnTextView = view?.findViewById<View>(R.id.wy_fragment_search_list_5)?.findViewById<TextView>(R.id.wy_include_bb)?.apply {
            // Taps are ignored unless canDo holds. In mode 4 the chosen grapes are already in
            // searchListData, so finishing with RESULT_OK is all that remains.
            text = "确认"
            setOnClickListener {
                if (!canDo()) return@setOnClickListener
                when (from) {
                    4 -> {
                        val ac = activity
                        if (ac is SearchActivity) {
                            ac.setResult(Activity.RESULT_OK)
                            ac.finish()
                        }
                    }
                    else -> {}
                }
            }
        }
        when (from) {
            1 -> {
                // Mode 1: one tap replaces searchListData with the tapped chateau and closes the
                // activity; a null item or another host does nothing.
                chateauAdapter = SearchListFragmentChateauAdapter().apply {
                    setOnItemClickListener { adapter, _, position ->
                        val item = adapter.data[position] as KnowWineEditChateauBean?
                        val ac = activity
                        if (item != null && ac is SearchActivity) {
                            WyApplication.instance.searchListData = SearchListM(item)
                            ac.setResult(Activity.RESULT_OK)
                            ac.finish()
                        }
                    }
                }
            }
            // Mode 2: same single-tap flow, storing the country as kweCountry.
            2 -> {
                countryAdapter = SearchListFragmentCountryAdapter().apply {
                    setOnItemClickListener { adapter, _, position ->
                        val item = adapter.data[position] as KnowWineEditCountryBean?
                        val ac = activity
                        if (item != null && ac is SearchActivity) {
                            WyApplication.instance.searchListData = SearchListM(kweCountry = item)
                            ac.setResult(Activity.RESULT_OK)
                            ac.finish()
                        }
                    }
                }
            }
            // Mode 3: same single-tap flow, storing the area as kweArea.
            3 -> {
                areaAdapter = SearchListFragmentAreaAdapter().apply {
                    setOnItemClickListener { adapter, _, position ->
                        val item = adapter.data[position] as KnowWineEditAreaBean?
                        val ac = activity
                        if (item != null && ac is SearchActivity) {
                            WyApplication.instance.searchListData = SearchListM(kweArea = item)
                            ac.setResult(Activity.RESULT_OK)
                            ac.finish()
                        }
                    }
                }
            }
            4 -> {
                // Each initData in mode 4 starts a fresh empty grape list, so earlier picks are
                // dropped. The handlers below change this list in place.
                WyApplication.instance.searchListData = SearchListM(kweGrape = ArrayList())
                grapeAdapter = SearchListFragmentGrapeAdapter().apply {
                    setOnItemClickListener { adapter, _, position ->
                        val item = adapter.data[position] as KnowWineEditGrapeBean?
                        if (item != null) {
                            val l = WyApplication.instance.searchListData?.kweGrape
                            // The limit is checked before the duplicate test. With 20 chosen, even
                            // re-tapping a grape already chosen shows the toast.
                            if ((l?.size ?: 0) >= 20) {
                                ToastUtil.getInstance().showToast("最多可选择20条数据")
                                showSelectUi()
                                return@setOnItemClickListener
                            }
                            // Add the grape only if it isn't selected yet
                            var next = false
                            // Matching is by id. If the list holds id 7 and id 7 is tapped, next
                            // becomes true and nothing is added, but the selection panel still
                            // opens.
                            if (!l.isNullOrEmpty()) {
                                for (i in l) {
                                    if (i.id == item.id) {
                                        next = true
                                        break
                                    }
                                }
                            }
                            // The shared list and the select adapter are both updated so the two
                            // stay in step.
                            if (!next) {
                                WyApplication.instance.searchListData?.kweGrape?.add(item)
                                grapeSelectAdapter?.addData(item)
                            }
                            showSelectUi()
                            checkCanDo()
                        }
                    }
                }
                grapeSelectAdapter = SearchListFragmentSelectGrapeAdapter().apply {
                    setOnItemClickListener { adapter, _, position ->
                        val item = adapter.data[position] as KnowWineEditGrapeBean?
                        if (item != null) {
                            // A tap on a chosen grape asks for confirmation before removing it.
                            commonDialog =
                                DialogUtil.showCommon(
                                    commonDialog,
                                    this@SearchListFragment.context, "是否清除该选项", "取消", "确定",
                                    object : OnMyListener {
                                        override fun back(type: Int, msg: String?, any: Any?) {
                                            // Only type 1 removes; commonDialog is cleared
                                            // whatever the answer.
                                            if (type == 1) {
                                                // The item leaves both the adapter and the shared
                                                // list, then the button look is refreshed.
                                                grapeSelectAdapter?.remove(item)
                                                WyApplication.instance.searchListData?.kweGrape?.remove(item)
                                                checkCanDo()
                                            }
                                            commonDialog = null
                                        }
                                    }
                                )
                        }
                    }
                }
                // Only mode 4 shows the chosen grapes, in list 4.
                view?.findViewById<RecyclerView>(R.id.wy_fragment_search_list_4)?.apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = grapeSelectAdapter
                }
            }
        }

        // List 1 gets the adapter for the current mode; for any other value no adapter is set.
        view?.findViewById<RecyclerView>(R.id.wy_fragment_search_list_1)?.apply {
            layoutManager = LinearLayoutManager(context)
            when (from) {
                1 -> chateauAdapter
                2 -> countryAdapter
                3 -> areaAdapter
                4 -> grapeAdapter
                else -> null
            }?.let { adapter = it }
        }

        // The view model is scoped to this fragment. Observers are registered on all four streams,
        // but only the current mode's adapter is non-null, so the other setList calls do nothing.
        vm = ViewModelProvider(this).get(SearchListFragmentVM::class.java).also { m ->
            m.data1.observe(this) {
                loadingDialog?.dismiss()
                // A non-zero error_code only dismisses the loading dialog and leaves the panels
                // and list as they were.
                if (it.error_code == 0) {
                    val list = it.data?.list
                    // An empty reply shows the selection panel and a no-data toast; setList still
                    // runs with that empty or null list.
                    if (list.isNullOrEmpty()) {
                        showSelectUi()
                        ToastUtil.getInstance().showToast(Utils.getStringFromValues(R.string.wy_search_no_data))
                    } else {
                        showContentUi()
                    }
                    chateauAdapter?.setList(list)
                }
            }
            // Country results, handled the same way as data1.
            m.data2.observe(this) {
                loadingDialog?.dismiss()
                if (it.error_code == 0) {
                    val list = it.data?.list
                    if (list.isNullOrEmpty()) {
                        showSelectUi()
                        ToastUtil.getInstance().showToast(Utils.getStringFromValues(R.string.wy_search_no_data))
                    } else {
                        showContentUi()
                    }
                    countryAdapter?.setList(list)
                }
            }
            // Area results, handled the same way as data1.
            m.data3.observe(this) {
                loadingDialog?.dismiss()
                if (it.error_code == 0) {
                    val list = it.data?.list
                    if (list.isNullOrEmpty()) {
                        showSelectUi()
                        ToastUtil.getInstance().showToast(Utils.getStringFromValues(R.string.wy_search_no_data))
                    } else {
                        showContentUi()
                    }
                    areaAdapter?.setList(list)
                }
            }
            // Grape results; tapping a row here adds it to the selection.
            m.data4.observe(this) {
                loadingDialog?.dismiss()
                if (it.error_code == 0) {
                    val list = it.data?.list
                    if (list.isNullOrEmpty()) {
                        showSelectUi()
                        ToastUtil.getInstance().showToast(Utils.getStringFromValues(R.string.wy_search_no_data))
                    } else {
                        showContentUi()
                    }
                    grapeAdapter?.setList(list)
                }
            }
        }

        // Assigned last, so a type 0 callback can only start a search once the adapters and
        // observers exist; other types are ignored.
        onMyListener = object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                when (type) {
                    0 -> getData()
                    else -> {}
                }
            }
        }
    }
}
