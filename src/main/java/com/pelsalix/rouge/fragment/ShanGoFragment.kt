/*
 * Runs a shop home screen: a title bar with logo, search, cart and message entries and their count
 * badges, an ad banner, and a TabLayout bound to a ViewPager2 of ShanGoTabFragment pages, with one
 * sort and filter bar that acts on whichever page is selected. Loading is a chain: getData asks
 * the VM for the banner list, the data2 observer fills the banner and then requests the tab list,
 * and the data observer rebuilds every tab through setTypeData, which ends in moveTo to pick the
 * starting tab. Each tab's sort and filter choices live in fragmentShanGoSiftDataList at the same
 * index as its page in fragmentList, and selectTabPosition picks the entry that the sort buttons,
 * the filter dialog and getShanGoSiftData read and write. Sort and filter handlers return early
 * until tabs exist. The app bar's collapse state, together with the tab found by
 * isChooseWineActivity, decides whether the status bar, title bar, logo and tab strip use the
 * tinted theme or the white one.
 */
package com.pelsalix.rouge.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.MessageCenterActivity
import com.pelsalix.rouge.activity.SearchActivity
import com.pelsalix.rouge.activity.ShopCarActivity
import com.pelsalix.rouge.adapter.MyBannerImageAdapter
import com.pelsalix.rouge.adapter.MyFragmentStateAdapter
import com.pelsalix.rouge.db.SPSystemUtil
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.dialog.ShanGoSiftDialog
import com.pelsalix.rouge.model.MyBannerImageAdapterM
import com.pelsalix.rouge.model.ShanGoAdListBean
import com.pelsalix.rouge.model.ShanGoSiftData
import com.pelsalix.rouge.model.ShanGoTypeBean
import com.pelsalix.rouge.utils.IntentToUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.RxBusUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.vm.ShanGoFragmentVM
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import kotlin.math.abs

class ShanGoFragment: BaseFragment() {

    companion object {

        /**
         * Returns true for activity id "37" only when SPSystemUtil.serviceType is "2", and for
         * "39" only when SPSystemUtil.isHostService is true; any other id, including null, gives
         * false. setTypeData uses it to set activity39Position and to give that tab's icon the
         * larger 30dp size.
         */
        fun isChooseWineActivity(activityId: String?): Boolean {
            return when (activityId) {
                "37" -> SPSystemUtil.serviceType == "2"
                "39" -> SPSystemUtil.isHostService
                else -> false
            }

        }

        /**
         * Sentinel placed in startTabId by pull-to-refresh, so that moveTo reselects the current
         * position instead of searching the tab tags.
         */
        const val START_TAB_ID_REFRESH = "-1"
    }

    /**
     * Index of the tab whose activity id passed isChooseWineActivity, or null when none did;
     * setTypeData clears it before rebuilding, and if several tabs match, the last one configured
     * wins.
     */
    private var activity39Position: Int? = null

    /**
     * banner
     */
    private var banner: Banner<MyBannerImageAdapterM, BannerImageAdapter<MyBannerImageAdapterM>>? = null
    /**
     * 标题栏
     */
    private var titleBarView: View? = null

    /**
     * Badge views refreshed from SPUserUtil counts in onResume, and for messages also in
     * notifyNumber.
     */
    private var messageNumberText: TextView? = null
    private var cartNumberText: TextView? = null
    /**
     * The logo's background is swapped between wy_logo and wy_logo_1 by setActivity39Theme.
     */
    private var logoView: View? = null

    /**
     * 全部、新品、价格、销量
     */
    private var newSortArrow: View? = null
    /**
     * Sort bar views; updateStatus and clearClickStatus reset all of them to #666666 with the
     * wy_select_0 arrow before one of them is highlighted again.
     */
    private var newSortText: TextView? = null
    private var allText: TextView? = null
    private var salesText: TextView? = null
    private var salesSortArrow: View? = null
    private var priceText: TextView? = null
    private var priceSortArrow: View? = null
    private var siftText: TextView? = null
    private var siftIcon: View? = null
    /** 单点 */
    private var oneIcon: View? = null
    /**
     * 标题切换
     */
    private var tabLayout: TabLayout? = null
    /**
     * One title view per tab, appended by onConfigureTab; each view's tag holds the tab's
     * activity_id for type "1" tabs or its channel otherwise, and moveTo matches startTabId
     * against these tags.
     */
    private val tabTitleViews = ArrayList<View>()

    /** ViewPager2 */
    private var viewPager2: ViewPager2? = null

    /**
     * 刷新
     */
    private var refreshLayout: SmartRefreshLayout? = null

    /**
     * 刷新第一页
     */
    private var refrshOnePage = -1

    /**
     * Fragment
     */
    private val fragmentList = ArrayList<ShanGoTabFragment>()
    /**
     * Current page index, updated in onPageSelected; it indexes both fragmentList and
     * fragmentShanGoSiftDataList, and setTypeData does not reset it, so a refresh can return to
     * the same position.
     */
    private var selectTabPosition: Int = 0
    /**
     * Per-tab sort and filter state, kept parallel to fragmentList; setTypeData keeps the existing
     * entries when the tab count is unchanged, so choices survive a refresh, and recreates them
     * all when the count differs.
     */
    private var fragmentShanGoSiftDataList = ArrayList<ShanGoSiftData>()
    /**
     * VM
     */
    private var vm: ShanGoFragmentVM? = null

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates wy_fragment_shan_go_new through inflaterView.
        return inflaterView(R.layout.wy_fragment_shan_go_new, inflater, container, savedInstanceState)
    }

    private fun getData() {
        // Start of the load chain: only the banner list is requested here, and the data2 observer
        // requests the tab list once the banner result arrives.
        vm?.getBannerAdList()
    }

    /**
     * Values for state: offset 0 is expanded, a full scroll range is collapsed, anything in
     * between is internediate.
     */
    private val expanded = 1
    private val collapsed = 2
    private val internediate = 3
    private var state = expanded

    private var appBarLayout: AppBarLayout? = null
    private var statusView: View? = null

    override fun initData() {
        statusView = view?.findViewById(R.id.wy_fragment_sg_1)
        // Resizes statusView to the status bar height through ViewUtil.
        ViewUtil.changeStatusBarHeight(statusView)
        // Views are wired before initVM because the observers touch refreshLayout, banner and
        // viewPager2, and initVM runs before firstLoad because the FirstLoadView listener calls
        // getData, which does nothing while vm is null.
        initRefreshView()
        initTitleView()
        initBannerView()
        initTabView()
        initPageView()
        initFoldView()
        //VM
        initVM()
        //第一次加载
        firstLoadView?.firstLoad()
    }

    private fun initRefreshView() {
        //初次加载
        firstLoadView = FirstLoadView(view?.findViewById(R.id.wy_fragment_sg_5), object : OnMyListener{
            // The type, msg and payload are ignored: any callback from the first-load view
            // restarts getData.
            override fun back(type: Int, msg: String?, any: Any?) {
                getData()
            }
        })
        //刷新
        refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.wy_fragment_sg_8)?.let{
            ViewUtil.initSmartRefreshLayout(it, 1)
            it.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    // Marks this as a refresh so moveTo keeps the selected position once the tabs
                    // are rebuilt.
                    startTabId = START_TAB_ID_REFRESH
                    if (selectTabPosition != 0) {
                        // Starts the tab-0 reload counter when the refresh happens away from tab
                        // 0; updateStatus then reloads tab 0 the next time it is selected.
                        refrshOnePage = 0
                    }
                    getData()
                }
            })
            // Returning the layout from let is what assigns refreshLayout; if the view is not
            // found, refreshLayout stays null.
            it
        }
    }

    private fun initTitleView() {
        // The title view found here is also stored in titleBarView through the trailing also, so
        // setActivity39Theme can recolor it.
        view?.findViewById<View>(R.id.wy_fragment_sg_2)?.also{ titleView ->
            logoView = titleView.findViewById<View>(R.id.wy_include_tsg_5).also { logo ->
                logo.setBackgroundResource(R.drawable.wy_logo)
                logo.setOnClickListener {
                    IntentToUtil.intentWeb2(logo.context)
                }
            }
            titleView.findViewById<View>(R.id.wy_include_tsg_3).setOnClickListener {
                // Opens search with the argument "2".
                SearchActivity.intentTo(titleView.context, "2")
            }
            titleView.findViewById<View>(R.id.wy_include_tsg_2).setOnClickListener {
                ShopCarActivity.intentTo(titleView.context)
            }
            titleView.findViewById<View>(R.id.wy_include_tsg_1).setOnClickListener {
                MessageCenterActivity.intentTo(titleView.context)
            }
            // Only the views are captured here; their counts are filled in onResume.
            messageNumberText = titleView.findViewById(R.id.wy_include_tsg_0)
            cartNumberText = titleView.findViewById(R.id.wy_include_tsg_4)
        }.also {
            titleBarView = it
        }
    }

    private fun initBannerView() {
        view?.findViewById<Banner<MyBannerImageAdapterM, BannerImageAdapter<MyBannerImageAdapterM>>>(R.id.wy_fragment_mf_4)?.also{ banner ->
            banner.setAdapter(MyBannerImageAdapter(),true)
            banner.isAutoLoop(true)
            banner.setBannerRound(Utils.getDimension(R.dimen.wy_corner_radius_card))
            ViewUtil.initBannerIndicator(banner.context, banner)
            // On a tap, reports an analytics point with the item's otherStr1 parsed as an int,
            // then navigates using the item's client_path.android_path and ad_path_param.
            banner.setOnBannerListener { data, _ ->
                RxBusUtil.getInstance().sendMainBuriedPoint(3, 3, 202000, Utils.parseInt(data.otherStr1))
                //链接
                IntentToUtil.intentTo(
                    banner.context,
                    data.client_path?.android_path,
                    data.ad_path_param)
            }
        }.also {
            banner = it
        }
    }

    /**
     * Some sort controls are found under barView and the sales and price ones under the fragment's
     * root view; each click handler only updates the current tab's state and calls its search.
     */
    private fun initTabView() {
        tabLayout = view?.findViewById(R.id.wy_fragment_sg_3)
        view?.findViewById<View>(R.id.wy_fragment_sg_9)?.also { barView ->
            barView.findViewById<TextView>(R.id.wy_adapter_sgtf0_0).let{
                allText = it
                it.setOnClickListener {
                    clickAll()
                }
            }
            // The "new" option is tapped on this container, while its label and arrow are separate
            // views that get recolored.
            barView.findViewById<View>(R.id.wy_adapter_sgtf0_1)?.setOnClickListener {
                clickNew()
            }
            newSortText = barView.findViewById(R.id.wy_adapter_sgtf0_2)
            newSortArrow = barView.findViewById(R.id.wy_adapter_sgtf0_3)
            view?.findViewById<View>(R.id.wy_adapter_sgtf0_7)?.setOnClickListener {
                clickSales()
            }
            salesText = view?.findViewById(R.id.wy_adapter_sgtf0_8)
            salesSortArrow = view?.findViewById(R.id.wy_adapter_sgtf0_9)
            view?.findViewById<View>(R.id.wy_adapter_sgtf0_4)?.setOnClickListener {
                clickPrice()
            }
            priceText = view?.findViewById(R.id.wy_adapter_sgtf0_5)
            priceSortArrow = view?.findViewById(R.id.wy_adapter_sgtf0_6)
            //单点
            barView.findViewById<View>(R.id.wy_adapter_sgtf0_10).setOnClickListener {
                // Reports an analytics point before toggling the single-column mode.
                RxBusUtil.getInstance().sendMainBuriedPoint(3, 3, 204000, 1)
                clickChangeOne()
            }
            oneIcon = barView.findViewById(R.id.wy_adapter_sgtf0_14)
            siftText = barView.findViewById<TextView>(R.id.wy_adapter_sgtf0_12)?.also{ textView ->
                textView.setOnClickListener {
                    showSiftDialog()
                }
            }
            siftIcon = barView.findViewById<View>(R.id.wy_adapter_sgtf0_13)?.also{ icon ->
                icon.setOnClickListener {
                    // Tapping the filter icon forwards to the filter label, so both open the same
                    // dialog.
                    siftText?.performClick()
                }
            }
        }
    }

    private fun initPageView() {
        view?.findViewById<ViewPager2>(R.id.wy_fragment_sg_4)?.also {
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Pages can be selected before any tab view has been configured; nothing is
                    // recolored then.
                    if (tabTitleViews.isEmpty()) return
                    val size = fragmentList.size
                    // The previous position is recolored only if it still exists, since a rebuild
                    // can leave fewer tabs than before.
                    if (selectTabPosition in 0 until size) {
                        (tabTitleViews[selectTabPosition] as? TextView)?.setTextColor(
                            Utils.parseColor("#333333"))
                    }
                    selectTabPosition = position
                    (tabTitleViews[selectTabPosition] as? TextView)?.setTextColor(
                        Utils.parseColor("#e80404"))
                    // Brings the shared sort bar, the filter highlight and the theme in line with
                    // the newly selected tab's state.
                    updateStatus()
                }
            })
        }.also {
            viewPager2 = it
        }
    }

    private fun initFoldView() {
        appBarLayout = view?.findViewById<AppBarLayout?>(R.id.wy_fragment_sg_7)?.also {
            it.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                // Example with totalScrollRange 300: an offset of 0 is expanded, -300 is collapsed
                // and -120 is internediate; each branch acts only on a change of state.
                override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                    if (null == appBarLayout) return
                    when {
                        verticalOffset == 0 -> if (state != expanded) state = expanded
                        abs(verticalOffset) >= appBarLayout.totalScrollRange -> if (state != collapsed) {
                            state = collapsed
                            // The tinted theme is switched on only when the bar finishes
                            // collapsing while the matching tab is selected.
                            if (null != activity39Position && activity39Position == selectTabPosition) {
                                setActivity39Theme(true)
                            }
                        }
                        else -> if (state != internediate) {
                            // Leaving the collapsed state switches the theme back to white, while
                            // reaching the expanded state from internediate leaves the theme
                            // unchanged.
                            if (state == collapsed) {
                                if (null != activity39Position && activity39Position == selectTabPosition) {
                                    setActivity39Theme(false)
                                }
                            }

                            state = internediate
                        }
                    }
                }
            })
        }
    }

    private fun initVM() {
        // The VM is scoped to this fragment, and each observer is bound to the fragment's
        // lifecycle.
        ViewModelProvider(this)[ShanGoFragmentVM::class.java].also{
            //data
            it.data.observe(this) { response ->
                firstLoadView?.loadSuccess()
                // The first-load view and the refresh spinner are both finished whatever the error
                // code, so a failed request does not leave them loading.
                refreshLayout?.finishRefresh()
                //成功
                if (0 == response.error_code) {
                    // A non-zero error code keeps the current tabs; getNotNullList turns a missing
                    // list into a list that setTypeData can check.
                    setTypeData(Utils.getNotNullList(response.data?.list))
                }
            }
            //筛选数据回调
            it.data1.observe(this){ response ->
                val dialog = fragmentShanGoSiftDataList[selectTabPosition].shanGoSiftDialog
                // Sends the key list to the filter dialog of the tab that is selected when the
                // reply arrives; nothing happens if that tab has not opened a dialog yet.
                if (0 == response.error_code) {
                    dialog?.setData(response.data?.list)
                } else {
                    dialog?.loadFail()
                }
            }
            it.data2.observe(this) { response ->
                //成功
                if (0 == response.error_code) {
                    // The tab list is requested after the banner whatever the banner's error code,
                    // so a failed banner still loads the tabs.
                    setBanner(response.data?.list)
                }
                //获取常驻标签
                vm?.getShanGoChannelJson()
            }
        }.also {
            vm = it
        }
    }

    private fun setBanner(list: List<ShanGoAdListBean>? = null) {
        // 没有banner
        if (list.isNullOrEmpty()) {
            banner?.visibility = View.GONE
            return
        }
        banner?.visibility = View.VISIBLE
        val datas = ArrayList<MyBannerImageAdapterM>()
        // Null entries are skipped; each item keeps its image, a placeholder drawable, its link
        // data and its id.
        list.forEach {
            if (null != it) {
                datas.add(MyBannerImageAdapterM(
                    it.image,
                    R.drawable.wy_default_flash_banner_bg,
                    it.client_path,
                    it.ad_path_param,
                    it.id))
            }
        }
        banner?.setDatas(datas)
    }

    /**
     * Public tab selector: callers set an activity_id or a channel to jump to that tab; moveTo
     * consumes it and sets it back to null.
     */
    var startTabId: String? = null

    /**
     * 设置标题
     */
    private fun setTypeData(tabList: List<ShanGoTypeBean>?) {
        // An empty or missing list leaves the current tabs and pages as they are.
        if (tabList.isNullOrEmpty()) return
        // Tears down the old pages and title views before the new ones are built, calling
        // clearFragment on each old page.
        activity39Position = null
        tabTitleViews.clear()
        if (fragmentList.isNotEmpty()) {
            fragmentList.forEach {
                it.clearFragment()
            }
        }
        fragmentList.clear()

        val titleList = ArrayList<String>()
        // Example: going from 5 tabs to 5 keeps each tab's sort and filter entry; going from 5 to
        // 6 drops them all and creates 6 new ones.
        val resetSift = tabList.size != fragmentShanGoSiftDataList.size
        if (resetSift) {
            fragmentShanGoSiftDataList.clear()
        }
        tabList.forEach {
            titleList.add(it.name ?: "")
            // Type "1" tabs are created with their activity_id and no channel; all others are
            // created with their channel and no activity id; each gets this fragment as pf.
            if ("1" == it.type) {
                fragmentList.add(ShanGoTabFragment.newInstance(it.id, null, it.activity_id).also { fragment ->
                    fragment.pf = this
                })
            } else {
                fragmentList.add(ShanGoTabFragment.newInstance(it.id, it.channel, null).also { fragment ->
                    fragment.pf = this
                })
            }
            if (resetSift) {
                val shanGoSiftData = ShanGoSiftData()
                fragmentShanGoSiftDataList.add(shanGoSiftData)
            }

        }
        //ViewPager2
        if (null != viewPager2) {
            // A new adapter is built for every rebuild and filled in tab order.
            val adapter = MyFragmentStateAdapter(activity as FragmentActivity)
            fragmentList.forEach {
                adapter.addFragment(it)
            }
            viewPager2?.adapter = adapter
        }
        //TabLayout
        ViewUtil.initTabLayoutMediator(viewPager2,
            tabLayout,
            true,
            fragmentList.size,
            object : TabLayoutMediator.TabConfigurationStrategy {
                // Tabs with no icon get a text title, and tabs with an icon get an image title;
                // both are added to tabTitleViews and tagged for moveTo.
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    val typeBean = tabList[position]
                    tab.customView = if (typeBean.icon.isNullOrEmpty()) {
                        LayoutInflater.from(context)
                            .inflate(R.layout.wy_tab_item_0_3, viewPager2, false).also { tabView ->
                                tabTitleViews.add(tabView.findViewById<TextView>(R.id.wy_tab_item0_0)
                                    .also {
                                        // The tag uses the same rule as the fragment arguments:
                                        // activity_id for type "1", channel otherwise.
                                        it.tag =
                                            if ("1" == typeBean.type) typeBean.activity_id else typeBean.channel
                                        it.text = typeBean.name
                                    })
                            }
                    } else {
                        LayoutInflater.from(context)
                            .inflate(R.layout.wy_tab_item_2, viewPager2, false).also { tabView ->
                                tabTitleViews.add(tabView.findViewById<ImageView>(R.id.wy_tab_item0_0)
                                    .also {
                                        it.tag =
                                            if ("1" == typeBean.type) typeBean.activity_id else typeBean.channel
                                        // Passes 30dp instead of 18dp along with the icon's own
                                        // width and height, and records the position for the theme
                                        // logic.
                                        val size = Utils.getImageSizeFromUri(typeBean.icon)
                                        if (isChooseWineActivity(typeBean.activity_id)) {
                                            activity39Position = position
                                            ViewUtil.resetWith(it,
                                                Utils.dp2px(30f),
                                                size[0],
                                                size[1])
                                        } else {
                                            ViewUtil.resetWith(it,
                                                Utils.dp2px(18f),
                                                size[0],
                                                size[1])
                                        }
                                        // Loads the icon with wy_default_write_050 as the
                                        // placeholder.
                                        PictureUtil.loadImage(it.context,
                                            it,
                                            Utils.getV3ImgPath(typeBean.icon),
                                            R.drawable.wy_default_write_050)

                                    }
                                )
                            }
                    }
                }
            })
        // Applies any pending startTabId now that the tabs exist.
        moveTo()
    }

    /**
     * 移动到
     */
    private fun moveTo() {
        // Returns before startTabId is cleared, so a selector set before the tabs exist is applied
        // when setTypeData later calls moveTo.
        if (fragmentList.isEmpty()) return
        if (!startTabId.isNullOrEmpty()) {
            // Defaults to the current position, which covers both the refresh sentinel and a tag
            // that matches no tab. Example: tags ["a","b","c"] with startTabId "c" select index 2,
            // while "x" keeps selectTabPosition.
            var oldPosition = selectTabPosition
            if (startTabId != START_TAB_ID_REFRESH) {
                val length = tabTitleViews.size
                for (i in 0 until length) {
                    if (tabTitleViews[i].tag == startTabId) {
                        oldPosition = i
                        break
                    }
                }
            }
            ViewUtil.selectTabLayout(tabLayout, fragmentList.size, oldPosition)
        }
        // Cleared so the next onResume does not jump again.
        startTabId = null
    }

    /**
     * 设置标题背景、logo、状态栏
     */
    private fun setActivity39Theme(isShow: Boolean) {
        // true applies the tinted colors, wy_logo_1 and the gradient tab background; false
        // restores white and wy_logo.
        if (isShow) {
            val backgroundColor = Utils.parseColor("#C9C7F9")
            statusView?.setBackgroundColor(backgroundColor)
            titleBarView?.setBackgroundColor(backgroundColor)
            logoView?.setBackgroundResource(R.drawable.wy_logo_1)
            tabLayout?.setBackgroundResource(R.drawable.wy_shape_gd_b3cdd3f3_c9c7f9_90)
        } else {
            val backgroundColor = Utils.parseColor("#FFFFFF")
            statusView?.setBackgroundColor(backgroundColor)
            titleBarView?.setBackgroundColor(backgroundColor)
            logoView?.setBackgroundResource(R.drawable.wy_logo)
            tabLayout?.setBackgroundColor(backgroundColor)
        }
    }

    fun notifyNumber() {
        // Public hook that refreshes only the message badge; the cart badge is updated in
        // onResume.
        ViewUtil.setNoticeNumber(messageNumberText, SPUserUtil.getMessageCenterTotalNum())
    }

    override fun onResume() {
        super.onResume()
        ViewUtil.setNoticeNumber(messageNumberText, SPUserUtil.getMessageCenterTotalNum())
        ViewUtil.setNoticeNumber(cartNumberText, SPUserUtil.getCartCount())
        // Applies a startTabId set while this fragment was not resumed.
        moveTo()
    }

    /**
     * 置顶并刷新
     */
    fun toTopAndRefresh() {
        // Ignored while a refresh is running or before any tab exists.
        if (refreshLayout?.isRefreshing == true) return
        if (fragmentList.isEmpty()) return
        // Scrolls the current page to its top, then expands the app bar by setting the default
        // behavior's offset to 0.
        fragmentList[selectTabPosition].toTop()
        //展开
        if (null != appBarLayout) {
            (appBarLayout?.layoutParams as CoordinatorLayout.LayoutParams).behavior?.also {
                if (it is AppBarLayout.Behavior) {
                    (it as AppBarLayout.Behavior).setTopAndBottomOffset(0)
                    if (null != activity39Position && activity39Position == selectTabPosition) {
                        setActivity39Theme(false)
                    }
                    // The state is set to internediate instead of expanded, and the theme is reset
                    // here rather than waiting for the offset listener.
                    state = internediate
                }
            }
        }
        // Starts the same pull-to-refresh path as a manual pull, through the listener set in
        // initRefreshView.
        refreshLayout?.autoRefresh()
    }

    /**
     * 更新状态
     */
    fun updateStatus() {
        // Example of the reload counter: a refresh on tab 2 sets refrshOnePage to 0; the next
        // updateStatus on tab 2 sends no analytics and raises it to 1; later on tab 0 it is above
        // 0, so tab 0 reloads, the counter returns to -1 and the analytics point is sent.
        if (fragmentList.isEmpty()) return
        //标题状态
        if (null != activity39Position) {
            // In the internediate state the theme is left as it is.
            if (state == expanded) {
                setActivity39Theme(false)
            } else if (state == collapsed) {
                if (activity39Position != selectTabPosition) {
                    setActivity39Theme(false)
                } else {
                    setActivity39Theme(true)
                }
            }
        }
        //刷新第一页
        if (0 == selectTabPosition) {
            if (0 < refrshOnePage) {
                fragmentList[0].firstLoadData()
                refrshOnePage = -1
            }
        }
        //埋点
        if (0 == selectTabPosition) {
            if (-1 == refrshOnePage) {
                RxBusUtil.getInstance().sendMainBuriedPoint(3, 3, 201000, Utils.parseInt(fragmentList[selectTabPosition].typeId))
            }
        } else {
            if (0 != refrshOnePage) {
                RxBusUtil.getInstance().sendMainBuriedPoint(3, 3, 201000, Utils.parseInt(fragmentList[selectTabPosition].typeId))
            }
        }
        //每次点击tab增加
        if (-1 != refrshOnePage) {
            refrshOnePage = refrshOnePage + 1
        }
        //重置排序按钮
        allText?.setTextColor(Utils.parseColor("#666666"))
        salesText?.setTextColor(Utils.parseColor("#666666"))
        priceText?.setTextColor(Utils.parseColor("#666666"))
        newSortText?.setTextColor(Utils.parseColor("#666666"))
        newSortArrow?.setBackgroundResource(R.drawable.wy_select_0)
        salesSortArrow?.setBackgroundResource(R.drawable.wy_select_0)
        priceSortArrow?.setBackgroundResource(R.drawable.wy_select_0)

        // Restores the selected tab's own sort state, since the sort bar is shared by all tabs: 1
        // is all, 2 is new, 3 is price and 4 is sales, and any other value leaves nothing
        // highlighted.
        val data = fragmentShanGoSiftDataList[selectTabPosition]
        when(data.typeSelect) {
            1 -> allText?.setTextColor(Utils.parseColor("#E80404"))
            2 -> {
                newSortText?.setTextColor(Utils.parseColor("#E80404"))
                // isUp shows wy_select_1, otherwise wy_select_2; the same rule is used in the
                // click handlers.
                if (data.isUp) {
                    newSortArrow?.setBackgroundResource(R.drawable.wy_select_1)
                } else {
                    newSortArrow?.setBackgroundResource(R.drawable.wy_select_2)
                }
            }
            3 -> {
                priceText?.setTextColor(Utils.parseColor("#E80404"))
                if (data.isUp) {
                    priceSortArrow?.setBackgroundResource(R.drawable.wy_select_1)
                } else {
                    priceSortArrow?.setBackgroundResource(R.drawable.wy_select_2)
                }

            }
            4 -> {
                salesText?.setTextColor(Utils.parseColor("#E80404"))
                if (data.isUp) {
                    salesSortArrow?.setBackgroundResource(R.drawable.wy_select_1)
                } else {
                    salesSortArrow?.setBackgroundResource(R.drawable.wy_select_2)
                }

            }
            else -> {
            }
        }
        //单点
        if (data.isOne) {
            // wy_parse_2 marks single-column mode as on and wy_parse_4 as off.
            oneIcon?.setBackgroundResource(R.drawable.wy_parse_2)
        } else {
            oneIcon?.setBackgroundResource(R.drawable.wy_parse_4)
        }
        //筛选
        val shanGoSiftDialog = data.shanGoSiftDialog
        // The filter is shown as active only when this tab's dialog holds a saved selection.
        isShaiXuan(null != shanGoSiftDialog?.selectDialogSiftM)
    }

    /**
     * 清空点击状态
     */
    private fun clearClickStatus(typeSelect: Int) {
        // Also resets every sort label and arrow so the caller can highlight its own option.
        if (fragmentList.isEmpty()) return
        allText?.setTextColor(Utils.parseColor("#666666"))
        salesText?.setTextColor(Utils.parseColor("#666666"))
        priceText?.setTextColor(Utils.parseColor("#666666"))
        newSortText?.setTextColor(Utils.parseColor("#666666"))
        newSortArrow?.setBackgroundResource(R.drawable.wy_select_0)
        salesSortArrow?.setBackgroundResource(R.drawable.wy_select_0)
        priceSortArrow?.setBackgroundResource(R.drawable.wy_select_0)
        val data = fragmentShanGoSiftDataList[selectTabPosition]
        //上一次存在该类型，就反一次，否则就是正序
        if (typeSelect == 1) {
            data.isUp = true
        } else if (data.typeSelect == typeSelect && data.isUp) {
            data.isUp = false
        } else {
            data.isUp = true
        }
        // The caller sets sort_type and order again, except clickAll, which leaves both null.
        data.sort_type = null
        data.order = null
    }

    /**
     * 点击全部
     */
    private fun clickAll() {
        if (fragmentList.isEmpty()) return
        // Marks this tab as sorted by "all" and searches with no sort fields.
        clearClickStatus(1)
        allText?.setTextColor(Utils.parseColor("#E80404"))
        fragmentShanGoSiftDataList[selectTabPosition].typeSelect = 1
        // Only the selected tab's page searches again with the updated state.
        fragmentList[selectTabPosition].search()
    }

    /**
     * 点击最新
     */
    private fun clickNew() {
        if (fragmentList.isEmpty()) return
        clearClickStatus(2)
        newSortText?.setTextColor(Utils.parseColor("#E80404"))
        val data = fragmentShanGoSiftDataList[selectTabPosition]
        data.typeSelect = 2
        // onsale_time with asc or desc, depending on the direction chosen in clearClickStatus.
        data.sort_type = "onsale_time"
        if (data.isUp) {
            newSortArrow?.setBackgroundResource(R.drawable.wy_select_1)
            data.order = "asc"
        } else {
            newSortArrow?.setBackgroundResource(R.drawable.wy_select_2)
            data.order = "desc"
        }
        fragmentList[selectTabPosition].search()
    }

    /**
     * 点击价格
     */
    private fun clickPrice() {
        if (fragmentList.isEmpty()) return
        clearClickStatus(3)
        priceText?.setTextColor(Utils.parseColor("#E80404"))
        val data = fragmentShanGoSiftDataList[selectTabPosition]
        data.typeSelect = 3
        // Same flow as clickNew, using the price field.
        data.sort_type = "price"
        if (data.isUp) {
            priceSortArrow?.setBackgroundResource(R.drawable.wy_select_1)
            data.order = "asc"
        } else {
            priceSortArrow?.setBackgroundResource(R.drawable.wy_select_2)
            data.order = "desc"
        }
        fragmentList[selectTabPosition].search()
    }

    /**
     * 点击销量
     */
    private fun clickSales() {
        if (fragmentList.isEmpty()) return
        clearClickStatus(4)
        salesText?.setTextColor(Utils.parseColor("#E80404"))
        val data = fragmentShanGoSiftDataList[selectTabPosition]
        data.typeSelect = 4
        // Same flow as clickNew, using the purchased field.
        data.sort_type = "purchased"
        if (data.isUp) {
            salesSortArrow?.setBackgroundResource(R.drawable.wy_select_1)
            data.order = "asc"
        } else {
            salesSortArrow?.setBackgroundResource(R.drawable.wy_select_2)
            data.order = "desc"
        }
        fragmentList[selectTabPosition].search()
    }

    /**
     * 点击单点
     */
    private fun clickChangeOne() {
        if (fragmentList.isEmpty()) return
        // The stored flag and the icon change only when the page reports that it switched its
        // layout.
        if (fragmentList[selectTabPosition].clickChangeOne()) {
            val data = fragmentShanGoSiftDataList[selectTabPosition]
            data.isOne = !data.isOne
            if (data.isOne) {
                oneIcon?.setBackgroundResource(R.drawable.wy_parse_2)
            } else {
                oneIcon?.setBackgroundResource(R.drawable.wy_parse_4)
            }
        }
    }

    private fun isShaiXuan(isSelect: Boolean) {
        // Shows the filter label and icon as active (#E80404 and wy_sift_1) or inactive (#666666
        // and wy_sift).
        if (isSelect) {
            siftText?.setTextColor(Utils.parseColor("#E80404"))
            siftIcon?.setBackgroundResource(R.drawable.wy_sift_1)
        } else {
            siftText?.setTextColor(Utils.parseColor("#666666"))
            siftIcon?.setBackgroundResource(R.drawable.wy_sift)
        }
    }

    /**
     * 获取当前筛选条件
     */
    fun getShanGoSiftData(): ShanGoSiftData {
        // Before tabs exist, a fresh ShanGoSiftData that is not stored is returned, so changes
        // made to it are lost.
        return if (fragmentList.isEmpty()) {
            ShanGoSiftData()
        } else {
            fragmentShanGoSiftDataList[selectTabPosition]
        }
    }

    /**
     * 筛选
     */
    private fun showSiftDialog() {
        if (fragmentList.isEmpty()) return
        // The tab's previous dialog, or null, is passed in and the returned dialog is saved back,
        // so each tab keeps its own dialog and selection.
        fragmentShanGoSiftDataList[selectTabPosition].shanGoSiftDialog = ShanGoSiftDialog.show(fragmentShanGoSiftDataList[selectTabPosition].shanGoSiftDialog, context, object : OnMyListener{
            override fun back(type: Int, msg: String?, any: Any?) {
                when(type) {
                    // Apply: when there is neither a saved selection nor new data there is nothing
                    // to do; otherwise the dialog's data becomes the saved selection, the
                    // highlight follows it and the current tab searches again.
                    0 -> {
                        val shanGoSiftDialog = fragmentShanGoSiftDataList[selectTabPosition].shanGoSiftDialog
                        val tempMap = shanGoSiftDialog?.data
                        if (null == shanGoSiftDialog?.selectDialogSiftM && null == tempMap) {
                            return
                        }
                        //更新记录
                        shanGoSiftDialog?.selectDialogSiftM = tempMap
                        isShaiXuan(null != shanGoSiftDialog?.selectDialogSiftM)
                        fragmentList[selectTabPosition].search()
                    }
                    1 -> {
                        // Requests the key list; the reply goes to the current tab's dialog
                        // through the data1 observer.
                        vm?.getKeyList()
                    }
                    2 -> {
                        val shanGoSiftDialog = fragmentShanGoSiftDataList[selectTabPosition].shanGoSiftDialog
                        val tempMap = shanGoSiftDialog?.data
                        // Turns the highlight off first; then, like type 0, saves the dialog's
                        // data as the selection and searches, but without highlighting again.
                        isShaiXuan(false)
                        if (null == shanGoSiftDialog?.selectDialogSiftM && null == tempMap) {
                            return
                        }
                        //更新记录
                        shanGoSiftDialog?.selectDialogSiftM = tempMap
                        fragmentList[selectTabPosition].search()
                    }
                }
            }
        })
    }

}
