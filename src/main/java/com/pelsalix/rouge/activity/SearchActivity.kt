/*
 * Runs a search screen whose tabs, hint text and saved history all depend on the "from" string
 * read from the intent. Before a search, the screen shows history and hot keywords. A search
 * passes the text to the selected result fragment with dispatchEvent(0), saves it to history and
 * swaps the keyword panel for the ViewPager2 of result fragments. SearchViewModel supplies hot
 * keywords, a default hint keyword and feedback-popup data through LiveData observed here.
 * getLayoutId must set from before initView2 runs, because every later step branches on it.
 */
package com.pelsalix.rouge.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.tabs.TabLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.SearchFeedbackM
import com.pelsalix.rouge.model.SearchHotBean
import com.pelsalix.rouge.model.SearchKeyListBean
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.adapter.FragmentsAdapter
import app.adapter.SearchHistoryAdapter
import app.adapter.SearchHotAdapter
import app.adapter.SearchKeyListAdapter
import app.cache.AppPrefs
import app.dialog.DialogFactory
import app.dialog.OrderPopups
import app.ui.fragment.BaseFragment
import app.ui.fragment.KnowWineFragment
import app.ui.fragment.MyOrderFragment
import app.ui.fragment.SearchFansFragment
import app.ui.fragment.SearchListFragment
import app.ui.fragment.SearchPostFragment
import app.ui.fragment.SearchResultFragment
import app.ui.fragment.SearchResultFragment2
import app.ui.fragment.SearchSecondsFragment
import app.ui.fragment.SearchWinesmellFragment
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.SearchViewModel

class SearchActivity : BaseActivity() {

    /**
     * Suggestion list; hideResultViews hides it whenever the screen is reset or a search runs.
     */
    private var resultView: View? = null
    private var popupWindow: PopupWindow? = null

    /**
     * While the feedback popup is open, leaving the screen reports the current input with feedback
     * value 0. This method does not dismiss the popup; onDestroy does.
     */
    private fun closePopup() {
        if (popupWindow?.isShowing == true) {
            viewModel?.addSearchFeedback(inputText, 0)
        }
    }

    /**
     * Assigned in getLayoutId; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var from: String
    private var viewModel: SearchViewModel? = null
    /**
     * Index of the selected page, shared by fragments and tabViews. The page callback updates it,
     * and search uses it to pick which fragment receives the query.
     */
    private var currentTab: Int = 0
    private var parentView: View? = null
    private var contentView: View? = null
    private var emptyView: View? = null
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager2? = null
    private var keywordAdapter: SearchHistoryAdapter? = null
    private var hotAdapter: SearchHotAdapter? = null
    /**
     * Last submitted query; a cancel sets it to null.
     */
    private var searchText: String? = null
    private var clearDialog: Dialog? = null
    /**
     * Server-supplied default keyword, set only when it is non-empty; the "direct search" action
     * submits it.
     */
    private var hintText: String? = null
    private var searchEditText: EditText? = null
    private var suggestAdapter: SearchKeyListAdapter? = null

    private var headerView: View? = null
    private var tipView: View? = null

    /**
     * Read live from the edit text, so each feedback report sends whatever is typed at that
     * moment.
     */
    val inputText: String
        get() = ViewHelper.getInputText(searchEditText)

    /**
     * Throws if called before getLayoutId has assigned from.
     */
    fun getFromType(): String = from

    override fun getLayoutId(): Int? {
        // Defaults to "3" when the extra is absent, which gives the three-tab setup in setupTabs.
        from = Utils.getIntentString(intent, "from", "3")
        Utils.setStatusBarTransparent(this, true)
        return R.layout.wy_activity_search
    }

    private fun hideResultViews() {
        headerView?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        tipView?.visibility = View.GONE
        resultView?.visibility = View.GONE
    }

    override fun initView2() {
        ViewHelper.setStatusBarHeight(findViewById(R.id.wy_activity_search_14))
        initView()
        observeViewModel()
        setupTabs()
        // These six values match INDICATOR_GONE_LIST. Those sources skip the keyword panel and
        // show their single result page at once; the others show the panel and wait for a query.
        when (from) {
            "1", "6", "7", "8", "9", "10" -> {
                loadingHelper?.dismiss()
                updateTabVisibility()
            }

            else -> {
                loadingHelper?.showContent()
            }
        }
    }

    /**
     * One entry per tab, appended by the tab configurator, so index n matches pager position n; it
     * stays empty for sources without titles.
     */
    private val tabViews: MutableList<TextView> = ArrayList()
    private val fragments: MutableList<BaseFragment> = ArrayList()

    /**
     * Builds the fragment list for from. For example, "3" yields three fragments and three titles,
     * while "7" yields one fragment and no titles, so no tab strip. An unmatched from leaves
     * fragments empty, and search then does nothing.
     */
    private fun setupTabs() {
        tabLayout?.visibility = View.GONE
        viewPager?.visibility = View.GONE
        val titleList = ArrayList<String>()
        when (from) {
            "1" -> {
                fragments += (MyOrderFragment.factory.newInstance(0, 1))
            }

            "2" -> {
                titleList += ("商品")
                fragments += (SearchResultFragment2())
            }

            "3" -> {
                titleList += ("商品")
                fragments += (SearchResultFragment2())
                titleList += ("酒闻")
                fragments += (SearchWinesmellFragment())
                titleList += ("酒会")
                fragments += (SearchResultFragment())
            }

            "4" -> {
                titleList += ("帖子")
                fragments += (SearchPostFragment())
                titleList += ("用户")
                fragments += (SearchFansFragment())
            }

            "5" -> {
                titleList += ("商品")
                fragments += (SearchResultFragment2())
            }

            "6" -> {
                fragments += (KnowWineFragment())
            }

            "7" -> {
                fragments += (SearchListFragment.newInstance(1))
            }
            "8" -> {
                fragments += (SearchListFragment.newInstance(2))
            }
            "9" -> {
                fragments += (SearchListFragment.newInstance(3))
            }
            "10" -> {
                fragments += (SearchListFragment.newInstance(4))
            }

            "11" -> {
                titleList += "商品"
                fragments += SearchSecondsFragment.newInstance(1)
                titleList += "内容"
                fragments += SearchSecondsFragment.newInstance(3)
                titleList += "酒会"
                fragments += SearchSecondsFragment.newInstance(4)
            }

            "12" -> {
                titleList += "商品"
                fragments += SearchSecondsFragment.newInstance(1)
            }
        }
        // Fragments go in the same order as titleList, so pager position and tab title refer to
        // the same page.
        viewPager?.let { pager ->
            val adapter = FragmentsAdapter(this)
            for (fragment in fragments) {
                adapter.addFragment(fragment)
            }
            pager.adapter = adapter
        }
        if (titleList.isNotEmpty()) {
            ViewHelper.setupTabWithPager(viewPager, tabLayout, true, null) { tab, position ->
                val view = LayoutInflater.from(this)
                    .inflate(R.layout.wy_tab_item_0_1, viewPager, false)
                // Appending and then indexing by position assumes the configurator is called once
                // per position, in ascending order.
                tabViews += view.findViewById<TextView>(R.id.wy_tab_item0_0)
                tabViews[position].text = titleList[position]
                tab.customView = view
            }
        }
    }

    private fun observeViewModel() {
        // Scoped to this activity; the observers stop when it is destroyed.
        viewModel = ViewModelProvider(this).get(SearchViewModel::class.java).apply {
            // The default-keyword request runs only after hot keywords load successfully. On
            // failure, the error state's retry callback reloads hot keywords.
            hotSearch.observe(this@SearchActivity) { result ->
                if (result.error_code == 0) {
                    loadingHelper?.dismiss()
                    hotAdapter?.setList(result.data?.list)
                    viewModel?.loadDefaultKeyword(from)
                } else {
                    loadingHelper?.showRequestError()
                }
            }
            // A failed or empty response leaves the from-based hint in place.
            hotSearchBeans.observe(this@SearchActivity) { result ->
                if (result.error_code == 0) {
                    val text = result.data?.keyword
                    if (!text.isNullOrEmpty()) {
                        hintText = text
                        searchEditText?.hint = hintText
                    }
                }
            }
            feedbackResult.observe(this@SearchActivity) { result ->
                showFeedbackResult(result)
            }
        }
    }

    private fun initView() {
        parentView = findViewById(R.id.wy_activity_search_parent)
        headerView = findViewById(R.id.wy_activity_search_3)
        tipView = findViewById(R.id.wy_activity_search_15)
        // A suggestion click runs the search first, then writes the chosen text into the box.
        suggestAdapter = SearchKeyListAdapter().apply {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val item = adapter.getItem(position)
                    if (item is SearchKeyListBean) {
                        search(item.content)
                        ViewHelper.setEditText(searchEditText, item.content)
                    }
                }
            })
        }
        resultView = findViewById<RecyclerView>(R.id.wy_activity_search_17).apply {
            layoutManager = LinearLayoutManager(this@SearchActivity)
            adapter = suggestAdapter
        }
        hideResultViews()
        // The retry callback reloads hot keywords for the current source.
        loadingHelper = StateView(findViewById(R.id.wy_activity_search_12), ResultCallback { _, _, _ ->
            viewModel?.loadHotRecommend(from)
        })
        // Source "1" also registers this activity with the application; onDestroy removes it for
        // the same source.
        val hint = when (from) {
            "1" -> {
                WyApplication.getInstance().addPayActivity(this)
                "请输入关键词搜索订单"
            }

            "7" -> "请输入酒庄名称"
            "8" -> "请输入国家名称"
            "9" -> "请输入产区名称"
            "10" -> "请输入葡萄品种名称"

            else -> "大家都在搜"
        }
        contentView = findViewById(R.id.wy_activity_search_11)
        val searchView = findViewById<View>(R.id.wy_activity_search_1)
        searchEditText = searchView.findViewById(R.id.wy_include_search_1)
        val cancel = searchView.findViewById<TextView>(R.id.wy_include_search_3)
        // On cancel, tabbed sources return to the keyword panel. Sources in INDICATOR_GONE_LIST
        // keep their pager, since they have no panel.
        ViewHelper.setupSearchBar(searchView, hint, { code, data, _ ->
            when (code) {
                // 开始搜索
                0 -> search(data)
                // 取消搜索
                1 -> {
                    searchText = null
                    if (from !in INDICATOR_GONE_LIST) {
                        tabLayout?.visibility = View.GONE
                        viewPager?.visibility = View.GONE
                        contentView?.visibility = View.VISIBLE
                    }
                    hideResultViews()
                }
                // 直接搜索
                2 -> {
                    // When hintText is null or empty, the direct-search action does nothing.
                    hintText?.let {
                        if (it.isNotEmpty()) {
                            ViewHelper.setEditText(searchEditText, it)
                            search(it)
                        }
                    }
                }
                // 输入框数据更改
                3 -> {
                    if (data == searchText) {
                    }
                }
            }
        }, searchEditText, cancel)
        // 清除历史记录
        findViewById<View>(R.id.wy_activity_search_7).setOnClickListener {
            // The previous dialog is passed in and the returned one is stored. Button code 1
            // clears the history for the current from only, then refreshes the list.
            clearDialog = DialogFactory.showTwoButtonDialog(
                clearDialog,
                this,
                "是否清除全部搜索历史?",
                "取消",
                "确定", ResultCallback { code, _, _ ->
                    if (code == 1) {
                        AppPrefs.resetSearchHistory(from)
                        reloadHistory()
                    }
                })
        }
        emptyView = findViewById(R.id.wy_activity_search_13)
        // A history click fills the input, then simulates a click on the search bar's cancel view,
        // so that view's listener runs with the keyword already in place.
        keywordAdapter = SearchHistoryAdapter().apply {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Unchecked cast: a history item that is not a String throws
                    // ClassCastException.
                    val keyword = adapter.getItem(position) as String
                    ViewHelper.setEditText(searchEditText, keyword)
                    cancel.performClick()
                }
            })
        }
        findViewById<RecyclerView>(R.id.wy_activity_search_8).apply {
            layoutManager = FlexboxLayoutManager(context)
            adapter = keywordAdapter
        }
        reloadHistory()
        hotAdapter = SearchHotAdapter().apply {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // The safe cast returns early for items that are not SearchHotBean, unlike the
                    // history listener.
                    val keyword = (adapter.getItem(position) as? SearchHotBean) ?: return
                    ViewHelper.setEditText(searchEditText, keyword.keyword)
                    cancel.performClick()
                }
            })
        }
        findViewById<RecyclerView>(R.id.wy_activity_search_10).apply {
            layoutManager = FlexboxLayoutManager(context)
            adapter = hotAdapter
        }
        // The back button reports an open popup before finishing.
        findViewById<View>(R.id.wy_activity_search_0).setOnClickListener {
            closePopup()
            finish()
        }
        tabLayout = findViewById(R.id.wy_activity_search_4)
        viewPager = findViewById<ViewPager2>(R.id.wy_activity_search_5).apply {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Untabbed sources have no tabViews, so page changes there neither notify
                    // fragments nor recolor tabs.
                    if (tabViews.isNotEmpty()) {
                        popupWindow?.dismiss()
                        // The newly selected fragment receives event 1. The old tab is greyed
                        // using the old currentTab before it is overwritten, and then the new tab
                        // turns red.
                        fragments[position].dispatchEvent(1)
                        // 反选
                        tabViews[currentTab]?.setTextColor(Utils.parseColorOr("#333333"))

                        // 选中
                        currentTab = position
                        tabViews[currentTab]?.setTextColor(Utils.parseColorOr("#e80404"))
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the popup window from outliving the activity.
        popupWindow?.dismiss()
        if (from == "1") {
            WyApplication.getInstance().removePayActivity(this)
        }

    }

    /**
     * Feedback is reported on back, but super still runs, so normal back handling proceeds.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePopup()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Skips the request while a popup is showing, so a second popup cannot stack. The answer
     * arrives through feedbackResult and is handled by showFeedbackResult.
     */
    fun loadFeedbackPopup() {
        if (popupWindow?.isShowing == true) {
            return
        }
        viewModel?.loadFeedbackCount()
    }

    /**
     * Opens the popup only when error_code is 0 and is_pop_up is true. Popup choices 1, 2 and 3
     * send feedback values 1, 3 and 0 with the current input; only the first two show a thank-you
     * toast.
     */
    private fun showFeedbackResult(result: BaseModel<SearchFeedbackM>) {
        if (result.error_code != 0) {
            return
        }
        val data = result.data
        if (data?.is_pop_up == true) {
            popupWindow = OrderPopups.showFeedbackPopup(popupWindow, parentView, ResultCallback { type, _, _ ->
                when (type) {
                    1 -> {
                        viewModel?.addSearchFeedback(inputText, 1)
                        ToastUtil.getLazyInstance().showToast("谢谢您的反馈")
                    }

                    2 -> {
                        viewModel?.addSearchFeedback(inputText, 3)
                        ToastUtil.getLazyInstance().showToast("谢谢您的反馈")
                    }

                    3 -> {
                        viewModel?.addSearchFeedback(inputText, 0)
                    }
                }
            })
        }
    }

    private fun search(text: String?) {
        // Without fragments (an unmatched from), searching is a no-op.
        if (fragments.isNotEmpty()) {
            loadingHelper?.dismiss()
            searchText = text
            hideResultViews()
            Utils.hideKeyboard(this)
            // Only the selected tab is told to search; other tabs are not notified here.
            fragments[currentTab].dispatchEvent(0)
            // INDICATOR_GONE_LIST sources return here, so their searches are never saved to
            // history; initView2 already showed their pager.
            if (from in INDICATOR_GONE_LIST) {
                return
            }
            // History is stored per from, so a search under "4" does not appear in the list for
            // "3".
            AppPrefs.addSearchHistory(from, text)
            reloadHistory()
            updateTabVisibility()
        }
    }

    private fun updateTabVisibility() {
        // 已进入结果页面
        contentView?.visibility = View.GONE
        viewPager?.visibility = View.VISIBLE
        if (from in INDICATOR_GONE_LIST) {
            tabLayout?.visibility = View.GONE
        } else {
            tabLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Reads history saved under the current from and loads it into the history list.
     */
    private fun reloadHistory() {
        val history = AppPrefs.getSearchHistory(from)
        keywordAdapter?.setList(history)
        // emptyView is made visible when there is history and hidden otherwise, so it acts as the
        // history section's container.
        if (!history.isNullOrEmpty()) {
            emptyView?.visibility = View.VISIBLE
        } else {
            emptyView?.visibility = View.GONE
        }
    }

    companion object {

        /**
         * The sources that have a single untitled fragment and no history panel.
         */
        private val INDICATOR_GONE_LIST = listOf("1", "6", "7", "8", "9", "10")

        // 普通搜索
        fun start(context: Context?, from: String) {
            // Passes from as the only parameter, under the same "from" key that getLayoutId reads.
            val params: MutableList<ClientParamBean> = ArrayList()
            params.add(ClientParamBean("from", from))
            SchemeRouter.openScheme(context, 
                SearchActivity::class.java.name,
                params
            )
        }

        /**
         * Same as start, but opens the screen for a result with the given request code.
         */
        fun startForResult(activity: Activity?, requestCode: Int, from: String) {
            val params: MutableList<ClientParamBean> = ArrayList()
            params.add(ClientParamBean("from", from))
            SchemeRouter.openSchemeForResult(activity, requestCode, SearchActivity::class.java.name, params)
        }
    }
}
