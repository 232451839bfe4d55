/*
 * Hosts a strip of shopping-channel tabs over a ViewPager2 inside a pull-to-refresh layout, under
 * a top bar with logo, search, cart and message buttons. loadData wires the views in a fixed
 * order, then the view model's typeListResult feeds updateTabs, which builds one page fragment per
 * type, binds the adapter and tab views, and selects any pending tab. Page changes set
 * currentPosition, currentType and theme, recolor the header through applyTheme and report
 * exposure. pendingTag and pendingPosition carry state across a refresh: the first picks which tab
 * to select once pages exist, the second holds back exposure reports after a refresh.
 */
package app.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.activity.MainActivity
import com.pelsalix.rouge.activity.MessageCenterActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.SearchActivity
import com.pelsalix.rouge.activity.ShopCarActivity
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ShanGoTypeBean
import com.pelsalix.rouge.model.ShanGoTypeM
import app.adapter.FragmentsAdapter
import app.cache.UserPrefs
import app.ui.widget.StateView
import app.util.ImageUtils
import app.util.ResultCallback
import app.util.RxBus
import app.util.SchemeRouter
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.ShanGoTypeViewModel

/**
 * Relies on BaseFragment for the createContentView and loadData hooks, inflateLayout and the
 * loadingHelper property used below.
 */
class ShanGoMainFragment : BaseFragment() {

    /** 待选中的tab标识：查询到正确的tab后再选中，null说明不用选中 */
    var pendingTag: String? = null
    /** 上报计数，-1表示不计数 */
    private var pendingPosition: Int = -1
    /** 标题背景View */
    private var headerView: View? = null
    /** 标题栏 */
    private var topBarView: View? = null
    /** 标题logo */
    private var logoView: View? = null
    /**
     * Badge on the message button, filled from UserPrefs.getTotalNumbersWithoutOther in onResume
     * and updateBalanceText.
     */
    private var balanceText: TextView? = null
    /**
     * Badge on the cart button, set only in onResume from UserPrefs.getCartCount.
     */
    private var secondaryText: TextView? = null
    /** 刷新组件 */
    var refreshLayout: SmartRefreshLayout? = null
        /**
         * Read-only outside this class; it is assigned only in initRefreshLayout.
         */
        private set
    /** 标题栏tab */
    private var tabLayout: TabLayout? = null
    /** 标题栏tab对应的页面 */
    private var viewPager: ViewPager2? = null
    /** 请求接口用 */
    private var viewModel: ShanGoTypeViewModel? = null
    /** 当前位置 */
    var currentPosition: Int = 0
    /** 当前标题栏标签 */
    var currentType: ShanGoTypeBean? = null
    /** 标题栏tab绑定 */
    private var tabMediator: TabLayoutMediator? = null
    /** 标题栏标签集合 */
    private var typeList: List<ShanGoTypeBean>? = null
    /** 标题栏tabView列表 */
    private val tabViews: MutableList<View> = ArrayList()
    /** ViewPager2对应的fragment集合 */
    private val pageFragments: MutableList<ShanGoTabBaseFragment> = ArrayList()

    /** 当前主题配置 */
    var theme: ToolbarConfig = ToolbarConfig.HomeStyle

    companion object {
        /** id校验：非空且不为"null"、"0" */
        fun isValidId(id: String?): Boolean {
            // Example: null, "", "null" and "0" give false, "57" gives true; the same check picks
            // the page class in updateTabs and the theme in onPageSelected.
            return !id.isNullOrEmpty() && "null" != id && "0" != id
        }
    }

    // =================================================== 公共方法 Start ===================================================
    fun currentType(): ShanGoTypeBean? = currentType

    /** 选中标识为[tag]的tab */
    fun setTabParam(tag: String?) {
        // If no pages exist yet, selectPendingTab returns before clearing pendingTag, so the tag
        // waits for updateTabs or onResume to apply it.
        pendingTag = tag
        selectPendingTab()
    }

    /** 未读消息数变化 */
    fun refresh() {
        // Only the message badge is refreshed here; the cart badge is reread only in onResume.
        updateBalanceText()
    }

    fun onTabDoubleClick() {
        // Takes the same path as onLoadMore: the current page scrolls to top and a pull-to-refresh
        // starts.
        onLoadMore()
    }

    /** 更新角标数据 */
    fun updateBalanceText() {
        // 实时更新角标数据
        ViewHelper.setBadgeCount(balanceText, UserPrefs.getTotalNumbersWithoutOther())
    }
    // =================================================== 公共方法 End ===================================================

    // =================================================== 其他方法 Start ===================================================
    /** 切换标题配色 */
    fun applyTheme(theme: ToolbarConfig) {
        // The passed theme drives backgrounds, icons, tab colors and the refresh header;
        // Color.parseColor throws IllegalArgumentException if titleBg, topBg or bottomBg is not a
        // valid color string.
        view?.setBackgroundColor(Color.parseColor(theme.titleBg))
        headerView?.setBackgroundColor(Color.parseColor(theme.topBg))
        topBarView?.setBackgroundColor(Color.parseColor(theme.bottomBg))
        logoView?.setBackgroundResource(theme.logo)
        // 3个按钮一起更新图标
        view?.findViewById<ImageView>(R.id.wy_include_tsg_3)?.setImageResource(theme.search)
        view?.findViewById<ImageView>(R.id.wy_include_tsg_2)?.setImageResource(theme.shopImg)
        view?.findViewById<ImageView>(R.id.wy_include_tsg_1)?.setImageResource(theme.msgImg)
        tabLayout?.setBackgroundColor(Utils.parseColorOr(theme.tabBg))
        tabLayout?.setSelectedTabIndicatorColor(Utils.parseColorOr(theme.indicator))
        ViewHelper.setupRefreshHeader(refreshLayout, theme.refresh, theme.navText)
        (requireActivity() as MainActivity).applyTheme(theme.action)
        // 文字tab的颜色取自当前主题
        for ((index, view) in tabViews.withIndex()) {
            // Only text tabs are recolored, so icon tabs keep their look. These colors come from
            // the theme field, which onPageSelected sets before calling, and the tab at
            // currentPosition gets the selected color.
            if (view is TextView) {
                if (index == currentPosition) {
                    view.setTextColor(Utils.parseColorOr(this.theme.selected))
                } else {
                    view.setTextColor(Utils.parseColorOr(this.theme.unselected))
                }
            }
        }
    }
    /** 更新标题tab数据 */
    private fun updateTabs(types: List<ShanGoTypeBean>?) {
        // A null or empty result leaves the current tabs and pages as they are.
        if (types.isNullOrEmpty()) return
        // 已经添加完成
        val hasBind = (typeList == types)
        // List equality compares elements, so a refresh that returns the same types skips the
        // rebuild and only scrolls and reloads the page at currentPosition.
        if (hasBind) {
            pageFragments[currentPosition].scrollToTop()
            pageFragments[currentPosition].refresh(false)
            return
        }
        // Rebuild: old tab views and the mediator are dropped and old pages close their loading
        // dialogs before new pages are created, so nothing from the previous list stays bound.
        typeList = types
        tabViews.clear()
        tabMediator?.detach()
        for (page in pageFragments) { page.dismissLoadingDialog() }
        pageFragments.clear()
        for (type in types) {
            // Type "1" entries get no url and keep activity_id; the others use channel as url and
            // a null activity id. So LiejiuTabFragment is chosen only for type "1" with an id
            // passing isValidId, while a type "1" entry with id "0" falls through to the name
            // check with a null url.
            val url = if (type.type == "1") null else type.channel
            val activityId = if (type.type == "1") type.activity_id else null
            if (isValidId(activityId)) {
                val fragment = LiejiuTabFragment.create(type.id, url, activityId)
                fragment.pageHost = this
                pageFragments.add(fragment)
            } else if (type.name == "跨境") {
                // 跨境页面
                val fragment = ShanGoTabFragment.newInstance(type.id, url, activityId)
                fragment.pageHost = this
                pageFragments.add(fragment)
            } else {
                val fragment = SortTabFragment.create(type.id, url, activityId)
                fragment.pageHost = this
                pageFragments.add(fragment)
            }
        }

        // 只添加1次
        if (viewPager?.adapter == null) {
            viewPager?.let { viewPager ->
                viewPager.adapter = object : FragmentsAdapter(activity as FragmentActivity) {
                    // Item ids are fragment hash codes, so rebuilt pages get new ids, and an id
                    // whose fragment has left pageFragments answers false here, which lets the
                    // fragment adapter drop the old page instead of reusing it.
                    override fun containsItem(itemId: Long): Boolean {
                        for (fragment in pageFragments) {
                            if (fragment.hashCode().toLong() == itemId) {
                                return true
                            }
                        }
                        return false
                    }

                    override fun getItemId(position: Int): Long {
                        return pageFragments[position].hashCode().toLong()
                    }
                }.also { adapter ->
                    for (fragment in pageFragments) {
                        adapter.addFragment(fragment)
                    }
                }
            }
        } else {
            (viewPager?.adapter as FragmentsAdapter).setFragments(pageFragments)
            viewPager?.adapter?.notifyDataSetChanged()
        }
        // Each callback appends one view to tabViews, so an index in tabViews follows the order of
        // these calls; selectPendingTab and applyTheme treat that index as the tab position.
        tabMediator = ViewHelper.setupTabWithPager(
            viewPager, tabLayout, true, pageFragments.size
        ) { tab, position ->
            // 修改默认自定义view
            val currentType = types[position]
            val view: View
            val icon = currentType.icon
            if (icon.isNullOrEmpty()) {
                view = LayoutInflater.from(context).inflate(
                    R.layout.wy_tab_item_0_3, viewPager, false
                )
                tabViews.add(view.findViewById<TextView>(R.id.wy_tab_item0_0).also { textView ->
                    val tag = if (currentType.type == "1") currentType.activity_id else currentType.channel
                    textView.tag = tag
                    textView.text = currentType.name
                    if (position == currentPosition) {
                        textView.setTextColor(Utils.parseColorOr(theme.selected))
                    } else {
                        textView.setTextColor(Utils.parseColorOr(theme.unselected))
                    }
                })
            } else {
                view = LayoutInflater.from(context).inflate(
                    R.layout.wy_tab_item_2, viewPager, false
                )
                // Icon tabs show an image in place of text; applyTheme skips them when recoloring
                // because they are not TextViews.
                tabViews.add(view.findViewById<ImageView>(R.id.wy_tab_item0_0).also { textView ->
                    val tag = if (currentType.type == "1") currentType.activity_id else currentType.channel
                    textView.tag = tag
                    // Height is fixed at 18dp, and the two numbers parsed from the icon URL are
                    // passed along with it to size the view.
                    val size = Utils.parseSizeFromUrl(currentType.icon)
                    ViewHelper.resetHeight(textView, Utils.dpToPx(18f), size[0], size[1])
                    ImageUtils.loadImage(
                        textView.context, textView, Utils.getImageUrl(currentType.icon),
                        R.drawable.wy_default_write_050
                    )
                })
            }
            tab.customView = view
        }
        // Applies a tag stored by setTabParam or by a refresh now that pages exist.
        selectPendingTab()
    }
    /** 当前页回到顶部 */
    fun onLoadMore() {
        // Skips while a refresh is running, so a repeated tap does not restart it.
        if (refreshLayout?.isRefreshing == true) {
            return
        }
        if (pageFragments.isEmpty()) {
            return
        }
        pageFragments[currentPosition].scrollToTop()
        // Starting a refresh runs the listener from initRefreshLayout, which reloads types and
        // keeps the current tab.
        refreshLayout?.autoRefresh()
    }
    /** 上报曝光数据 */
    fun reportExposure() {
        // 没有视图
        if (pageFragments.isEmpty()) {
            return
        }
        // A refresh started away from the first page sets pendingPosition to 0. Trace: refresh on
        // page 2 sets 0; the next selection posts nothing and bumps it to 1; a later selection of
        // page 0 shows page 0's loading state, resets it to -1 and posts; selecting another page
        // while it is 1 posts and bumps it to 2.
        if (currentPosition == 0 && pendingPosition > 0) {
            pageFragments[0].showLoading()
            pendingPosition = -1
        }
        // With pendingPosition at -1, every selection posts exactly one exposure event with the
        // current page's code.
        if (currentPosition == 0) {
            if (pendingPosition == -1) {
                RxBus.getLazyInstance().postBuriedPoint(3, 3, 201000, Utils.getPageCode(pageFragments[currentPosition].pageId))
            }
        } else {
            if (pendingPosition != 0) {
                RxBus.getLazyInstance().postBuriedPoint(3, 3, 201000, Utils.getPageCode(pageFragments[currentPosition].pageId))
            }
        }
        // Counting only runs after such a refresh; -1 stays -1.
        if (pendingPosition != -1) {
            ++pendingPosition
        }
    }
    // =================================================== 其他方法 End ===================================================

    // =================================================== 重写方法 Start ===================================================
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateLayout(R.layout.wy_fragment_shan_go_2_main, inflater, container, savedInstanceState)
    }
    /**
     * Order matters: initRefreshLayout creates the loadingHelper and refreshLayout the observer
     * uses, and initViewPager must find tabLayout and viewPager before initViewModel can deliver
     * types to updateTabs.
     */
    override fun loadData() {
        // 初始化标题
        initHeaderView()
        // 初始化标题栏
        initTopBar()
        // 初始化刷新组件
        initRefreshLayout()
        // 初始化页面
        initViewPager()
        // 初始化网络接口
        initViewModel()
        // 页面加载状态
        loadingHelper?.showContent()
    }
    override fun onResume() {
        super.onResume()
        // 实时更新角标数据
        ViewHelper.setBadgeCount(balanceText, UserPrefs.getTotalNumbersWithoutOther())
        // Both badges are reread on every resume, and a tag stored while pages were missing gets
        // another chance here.
        ViewHelper.setBadgeCount(secondaryText, UserPrefs.getCartCount())
        selectPendingTab()
    }
    // =================================================== 重写方法 End ===================================================

    // =================================================== 创建视图 Start ===================================================
    private fun reloadData() {
        // Used by the error-state retry and by pull-to-refresh; the result arrives through
        // typeListResult.
        viewModel?.loadTypes()
    }
    /** 初始化刷新组件 */
    private fun initRefreshLayout() {
        // 错误提示
        loadingHelper = StateView(view?.findViewById<View>(R.id.wy_fragment_sg_5), object : ResultCallback {
            override fun onResult(code: Int, message: String?, data: Any?) {
                // Any result, whatever its code, triggers a reload.
                reloadData()
            }
        })

        // 刷新组件
        val refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.wy_fragment_sg_8)
        if (refreshLayout != null) {
            ViewHelper.setupRefreshHeader(refreshLayout, 1)
            refreshLayout.setOnRefreshListener {
                // "-1" makes selectPendingTab keep currentPosition instead of searching tabs by
                // tag.
                pendingTag = "-1"
                if (currentPosition != 0) {
                    // Starts the exposure counter used by reportExposure; a refresh on the first
                    // page leaves it as it was.
                    pendingPosition = 0
                }
                reloadData()
            }
        }
        // Assigned even when the view is missing, so later refreshLayout?. calls do nothing.
        this.refreshLayout = refreshLayout
    }
    /** 初始化标题背景 */
    private fun initHeaderView() {
        // The header is padded by the status bar height.
        headerView = view?.findViewById<View>(R.id.wy_fragment_sg_1)

        // 状态栏间隔
        ViewHelper.setStatusBarHeight(headerView)
    }
    /** 初始化标题对应的页面 */
    private fun initViewPager() {
        tabLayout = view?.findViewById<TabLayout>(R.id.wy_fragment_sg_3)
        viewPager = view?.findViewById<ViewPager2>(R.id.wy_fragment_sg_4)?.also {
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // Before the first tab build there is nothing to update, so selection events
                    // are ignored.
                    if (tabViews.isEmpty()) {
                        return
                    }
                    currentPosition = position
                    // This relies on the list last bound to the tabs, whose order matches the
                    // tabs.
                    val typeList = this@ShanGoMainFragment.typeList ?: return
                    currentType = typeList[position]
                    // 设置主题
                    theme = when {
                        // Checked in order: a valid activity_id gives SearchStyle, the 跨境 name
                        // gives MainStyle, anything else HomeStyle.
                        isValidId(currentType!!.activity_id) ->
                            ToolbarConfig.SearchStyle
                        currentType?.name == "跨境" ->
                            ToolbarConfig.MainStyle
                        else -> ToolbarConfig.HomeStyle
                    }
                    // 全局样式处理
                    applyTheme(theme)
                    reportExposure()
                }
            })
        }
    }

    /** 初始化标题栏 */
    private fun initTopBar() {
        // The click listeners keep the header view only to get a Context when clicked.
        val header = view?.findViewById<View>(R.id.wy_fragment_sg_2)?.also {
            // 品牌logo
            val logo = it.findViewById<View>(R.id.wy_include_tsg_5)
            // Initial logo; applyTheme replaces it with the theme's logo.
            logo.setBackgroundResource(R.drawable.wy_logo)
            logo.setOnClickListener(LogoClickListener(logo))
            logoView = logo

            // 搜索入口
            it.findViewById<View>(R.id.wy_include_tsg_3).setOnClickListener(SearchClickListener(it))

            // 购物车
            it.findViewById<View>(R.id.wy_include_tsg_2).setOnClickListener(ShopCartClickListener(it))

            // 消息中心
            it.findViewById<View>(R.id.wy_include_tsg_1).setOnClickListener(MessageCenterClickListener(it))

            balanceText = it.findViewById<TextView>(R.id.wy_include_tsg_0)

            secondaryText = it.findViewById<TextView>(R.id.wy_include_tsg_4)
        }
        topBarView = header
    }
    /** 初始化网络配置 */
    private fun initViewModel() {
        // 获取分类
        viewModel = ViewModelProvider(this).get(ShanGoTypeViewModel::class.java).also { viewModel ->
            // 标签获取结果
            viewModel.typeListResult.observe(this, Observer<BaseModel<ShanGoTypeM>> { model ->
                loadingHelper?.dismiss()
                // The loading state and refresh spinner end on every result, error or not; tabs
                // update only when error_code is 0.
                refreshLayout?.finishRefresh()
                // 设置数据
                if (model.error_code == 0) {
                    updateTabs(Utils.safeList(model.data?.list))
                }
            })
        }
    }
    /** 选中待选中的位置 */
    private fun selectPendingTab() {
        // Returns before clearing pendingTag, so a tag set too early is kept until pages exist.
        if (pageFragments.isEmpty()) return

        // Example: a pendingTag equal to the third tab's channel gives index 2, and a tag with no
        // match leaves index at currentPosition. A null or empty tag selects nothing but is still
        // cleared.
        if (!pendingTag.isNullOrEmpty()) {
            // 默认选中当前选中的tab
            var index = currentPosition
            if (pendingTag != "-1") {
                for (i in tabViews.indices) {
                    val view = tabViews[i]
                    if (view.tag == pendingTag) {
                        index = i
                        break
                    }
                }
            }
            ViewHelper.initTabIndicator(tabLayout, pageFragments.size, index, theme.indicator)
        }
        // 已经处理完成
        pendingTag = null
    }

    /** 品牌logo点击 */
    private class LogoClickListener(private val anchor: View) : View.OnClickListener {
        override fun onClick(v: View) {
            // Each listener opens a screen with the anchor's Context; the clicked view v is not
            // used.
            SchemeRouter.openLogo(anchor.context)
        }
    }

    /** 搜索入口 */
    private class SearchClickListener(private val anchor: View) : View.OnClickListener {
        override fun onClick(v: View) {
            SearchActivity.start(anchor.context, "2")
        }
    }

    /** 购物车 */
    private class ShopCartClickListener(private val anchor: View) : View.OnClickListener {
        override fun onClick(v: View) {
            ShopCarActivity.start(anchor.context)
        }
    }

    /** 消息中心 */
    private class MessageCenterClickListener(private val anchor: View) : View.OnClickListener {
        override fun onClick(v: View) {
            MessageCenterActivity.start(anchor.context)
        }
    }
    // =================================================== 创建视图 End ===================================================
}
