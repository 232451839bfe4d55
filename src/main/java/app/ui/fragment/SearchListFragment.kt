/*
 * Shows a search result list that lets the user pick a chateau, country or area (modes 1 to 3), or
 * build up a list of grapes (mode 4), and hands the choice back to the host SearchActivity through
 * the application-wide searchList. The mode comes from the fragment arguments and decides which
 * adapter is created, which list gets the result RecyclerView and which LiveData observer has
 * effect. A search starts only when the inherited listener is called with code 0; it reads the
 * keyword from the host activity, and the matching observer fills the list and switches between
 * the content and placeholder views. In modes 1 to 3 one tap ends the activity with RESULT_OK,
 * while mode 4 collects up to 20 distinct grapes and finishes only from the confirm button once at
 * least one grape is chosen.
 */
package app.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CountryListAdapter
import app.adapter.GrapeSearchAdapter
import app.adapter.GrapeSearchAdapter2
import app.adapter.RegionAdapter
import app.adapter.SearchListAdapter
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.Utils
import app.viewmodel.KnowWineEditViewModel
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.SearchActivity
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.KnowWineEditAreaBean
import com.pelsalix.rouge.model.KnowWineEditAreaM
import com.pelsalix.rouge.model.KnowWineEditChateauBean
import com.pelsalix.rouge.model.KnowWineEditChateauM
import com.pelsalix.rouge.model.KnowWineEditCountryBean
import com.pelsalix.rouge.model.KnowWineEditCountryM
import com.pelsalix.rouge.model.KnowWineEditGrapeBean
import com.pelsalix.rouge.model.KnowWineEditGrapeM
import com.pelsalix.rouge.model.SearchListM
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlin.properties.Delegates

class SearchListFragment : BaseFragment() {
    /**
     * Only the adapter that matches the mode is created in loadData; the other three result
     * adapters stay null, so their observers and safe calls do nothing.
     */
    private var chateauAdapter: SearchListAdapter? = null
    private var countryAdapter: CountryListAdapter? = null
    private var areaAdapter: RegionAdapter? = null
    private var grapeAdapter: GrapeSearchAdapter2? = null
    /**
     * Shows the grapes picked so far in mode 4 and is kept in step with searchList.kweGrape on
     * every add and remove.
     */
    private var selectedGrapeAdapter: GrapeSearchAdapter? = null
    private var viewModel: KnowWineEditViewModel? = null
    private var loadingHelper9: LoadingDialog? = null
    /**
     * Holds the open remove-grape dialog so DialogFactory can reuse it; the dialog callback sets
     * it back to null on any result.
     */
    private var confirmDialog: Dialog? = null

    // 1: chateau, 2: country, 3: area, 4: grape (multiple selection)
    private var from: Int by Delegates.notNull()
    /**
     * Looked up only in mode 4, so in modes 1 to 3 showEmpty and showContent just hide or show the
     * result list.
     */
    private var placeholderView: View? = null
    private var contentView: View? = null
    private var confirmButton: TextView? = null

    override fun createContentView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        return inflateLayout(R.layout.wy_fragment_search_list, inflater, group, bundle)
    }

    /**
     * Reads the mode, wires the views and adapters, and registers the observers; it does not start
     * a search itself, which waits for the listener set at the end.
     */
    override fun loadData() {
        // Must run before any use of from, because the notNull delegate throws
        // IllegalStateException if the value is read before it is set.
        from = Utils.getBundleInt(arguments, "from")
        contentView = view?.findViewById(R.id.wy_fragment_search_list_2)
        // Results stay hidden until an observer gets a non-empty list.
        contentView?.visibility = View.GONE
        view?.findViewById<View>(R.id.wy_fragment_search_list_7)?.setOnClickListener {
            showEmpty()
        }
        if (4 == from) {
            placeholderView = view?.findViewById(R.id.wy_fragment_search_list_6)
        }
        view?.findViewById<View>(R.id.wy_fragment_search_list_5)
            ?.findViewById<TextView>(R.id.wy_include_bb)?.apply {
                confirmButton = this
                text = "确认"
                setOnClickListener {
                    // Finishes the activity only in mode 4 and only while at least one grape is
                    // selected; the chosen grapes are already in searchList.kweGrape, so no result
                    // data is attached.
                    if (hasSelectedGrapes() && 4 == from) {
                        (activity as? SearchActivity)?.apply {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                }
            }
        when (from) {
            // Modes 1 to 3 share one pattern: a tap wraps the item in the matching slot of a new
            // SearchListM, stores it on the application and finishes with RESULT_OK. A null item,
            // or a host that is not a SearchActivity, leaves everything unchanged.
            1 -> chateauAdapter = SearchListAdapter().apply {
                setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        val data = adapter.getItem(position) as KnowWineEditChateauBean?
                        data?.also {
                            (activity as? SearchActivity)?.apply {
                                WyApplication.instance().searchList =
                                    SearchListM(data, null, null, null)
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        }
                    }
                })
            }

            2 -> countryAdapter = CountryListAdapter().apply {
                setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        val data = adapter.getItem(position) as KnowWineEditCountryBean?
                        data?.also {
                            (activity as? SearchActivity)?.apply {
                                WyApplication.instance().searchList =
                                    SearchListM(null, data, null, null)
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        }
                    }
                })
            }

            3 -> areaAdapter = RegionAdapter().apply {
                setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        val data = adapter.getItem(position) as KnowWineEditAreaBean?
                        data?.also {
                            (activity as? SearchActivity)?.apply {
                                WyApplication.instance().searchList =
                                    SearchListM(null, null, data, null)
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        }
                    }
                })
            }

            4 -> {
                // Each call of loadData in mode 4 replaces searchList with a fresh empty grape
                // list, so any earlier selection is dropped.
                val grapeList: ArrayList<KnowWineEditGrapeBean> = ArrayList()
                WyApplication.instance().searchList =
                    SearchListM(null, null, null, grapeList)
                grapeAdapter = GrapeSearchAdapter2().apply {
                    setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                            val data = adapter.getItem(position) as KnowWineEditGrapeBean?
                            data?.apply {
                                // With 20 grapes already chosen, the 21st tap shows the limit
                                // toast, hides the results and returns before adding. A count of
                                // 19 still lets the grape in, so the list never grows past 20.
                                if ((WyApplication.instance().searchList?.kweGrape?.size ?: 0) >= 20){
                                    ToastUtil.lazyInstance().showOn("最多可选择20条数据")
                                    return showEmpty()
                                }
                                val kweGrape = WyApplication.instance().searchList?.kweGrape
                                // Duplicates are found by id, not by object identity, so a grape
                                // returned again by a new search is not added twice.
                                val matching = kweGrape?.any { it.id == data.id } ?: false
                                if (!matching) {
                                    WyApplication.instance().searchList?.kweGrape?.add(data)
                                    selectedGrapeAdapter?.addData(data)
                                }
                                // After each tap, added or not, the results are hidden so the
                                // selected list below is visible, and the button colour follows
                                // the new count.
                                showEmpty()
                                updateConfirmButton()
                            }
                        }
                    })
                }
                selectedGrapeAdapter = GrapeSearchAdapter().apply {
                    setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                            val data = adapter.getItem(position) as KnowWineEditGrapeBean?
                            data ?: return
                            // Asks for confirmation before removing a selected grape; only result
                            // code 1 removes it from both the adapter and the shared list.
                            confirmDialog = DialogFactory.showTwoButtonDialog(
                                confirmDialog,
                                context,
                                "是否清除该选项",
                                "取消",
                                "确定",
                                object : ResultCallback {
                                    override fun onResult(code: Int, desc: String?, any: Any?) {
                                        if (1 == code) {
                                            selectedGrapeAdapter?.remove(data)
                                            WyApplication.instance().searchList?.apply {
                                                kweGrape?.remove(data)
                                            }
                                            updateConfirmButton()
                                        }
                                        confirmDialog = null
                                    }
                                })
                        }
                    })
                }
                view?.findViewById<RecyclerView>(R.id.wy_fragment_search_list_4)?.apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = selectedGrapeAdapter
                }
            }
        }
        // The mode picks the adapter, so an unknown mode leaves the result list without one.
        view?.findViewById<RecyclerView>(R.id.wy_fragment_search_list_1)?.apply {
            layoutManager = LinearLayoutManager(context)
            when (from) {
                1 -> adapter = chateauAdapter
                2 -> adapter = countryAdapter
                3 -> adapter = areaAdapter
                4 -> adapter = grapeAdapter
            }
        }
        // The observers are tied to the fragment's lifecycle owner, so updates stop once the
        // fragment is destroyed.
        viewModel = ViewModelProvider(this).get(KnowWineEditViewModel::class.java)
        viewModel?.also {
            it.chateauLiveData.observe(this, object : Observer<BaseModel<KnowWineEditChateauM>> {
                override fun onChanged(t: BaseModel<KnowWineEditChateauM>) {
                    // The loading dialog is hidden on every response, including errors; a non-zero
                    // error_code leaves the list and visibility as they were.
                    loadingHelper9?.hide()
                    if (t.error_code == 0) {
                        val list = t.data?.list
                        // A null or empty list shows the placeholder and the no-data toast. The
                        // adapter is still updated with the list, so an empty result also replaces
                        // the rows shown before.
                        if (list.isNullOrEmpty()) {
                            showEmpty()
                            ToastUtil.lazyInstance().showOn(Utils.getStringRes(R.string.wy_search_no_data))
                        }else {
                            showContent()
                        }
                        chateauAdapter?.setList(list)
                    }
                }
            })
            it.countryLiveData.observe(this, object : Observer<BaseModel<KnowWineEditCountryM>> {
                override fun onChanged(t: BaseModel<KnowWineEditCountryM>) {
                    loadingHelper9?.hide()
                    if (t.error_code == 0) {
                        val list = t.data?.list
                        if (list.isNullOrEmpty()) {
                            showEmpty()
                            ToastUtil.lazyInstance().showOn(Utils.getStringRes(R.string.wy_search_no_data))
                        } else {
                            showContent()
                        }
                        countryAdapter?.setList(list)
                    }
                }
            })
            it.areaLiveData.observe(this, object : Observer<BaseModel<KnowWineEditAreaM>> {
                override fun onChanged(t: BaseModel<KnowWineEditAreaM>) {
                    loadingHelper9?.hide()
                    if (t.error_code == 0) {
                        val list = t.data?.list
                        if (list.isNullOrEmpty()) {
                            showEmpty()
                            ToastUtil.lazyInstance().showOn(Utils.getStringRes(R.string.wy_search_no_data))
                        } else {
                            showContent()
                        }
                        areaAdapter?.setList(list)
                    }
                }
            })
            it.grapeLiveData.observe(this, object : Observer<BaseModel<KnowWineEditGrapeM>> {
                override fun onChanged(t: BaseModel<KnowWineEditGrapeM>) {
                    loadingHelper9?.hide()
                    if (t.error_code == 0) {
                        val list = t.data?.list
                        if (list.isNullOrEmpty()) {
                            showEmpty()
                            ToastUtil.lazyInstance().showOn(Utils.getStringRes(R.string.wy_search_no_data))
                        } else {
                            showContent()
                        }
                        grapeAdapter?.setList(list)
                    }
                }
            })
        }
        // The inherited listener is the only way a search starts here; code 0 runs loadData2 and
        // any other code is ignored.
        listener = (object : ResultCallback {
            override fun onResult(code: Int, desc: String?, any: Any?) {
                if (0 == code) loadData2()
            }
        })
    }

    /**
     * Checks the mode as well, so it is false in modes 1 to 3 even if searchList still holds
     * grapes from elsewhere.
     */
    private fun hasSelectedGrapes(): Boolean {
        return 4 == from && WyApplication.instance().searchList?.kweGrape?.isNotEmpty() == true
    }

    /**
     * Swaps between two ripple backgrounds, one while grapes are selected and one while none are,
     * without enabling or disabling the button.
     */
    private fun updateConfirmButton() {
        if (hasSelectedGrapes()) {
            confirmButton?.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
        } else {
            confirmButton?.setBackgroundResource(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
        }
    }

    /**
     * Reuses the existing loading dialog if there is one, then passes the mode so the view model
     * can choose which of the four LiveData streams to fill.
     */
    private fun loadData2() {
        loadingHelper9 = LoadingDialog.getOrCreate(loadingHelper9, context)
        viewModel?.loadData(
            from, loadingHelper9, getSearchKeyword()
        )
    }

    /**
     * Falls back to an empty keyword when the host is not a SearchActivity or has no input.
     */
    private fun getSearchKeyword(): String {
        return (activity as? SearchActivity)?.inputText ?: ""
    }

    private fun refreshSearchActivity() {
        (activity as? SearchActivity)?.apply {
            loadFeedbackPopup()
        }
    }

    /**
     * Calls loadFeedbackPopup on the host only when a search returns rows.
     */
    private fun showContent() {
        refreshSearchActivity()
        contentView?.visibility = View.VISIBLE
        placeholderView?.visibility = View.GONE
    }

    private fun showEmpty() {
        contentView?.visibility = View.GONE
        placeholderView?.visibility = View.VISIBLE
    }

    companion object {
        /**
         * The mode stored here under the key from is read back by Utils.getBundleInt in loadData,
         * so it is fixed at creation time.
         */
        fun newInstance(from: Int): SearchListFragment {
            return SearchListFragment().apply {
                arguments = Bundle().apply {
                    putInt("from", from)
                }
            }
        }
    }
}
