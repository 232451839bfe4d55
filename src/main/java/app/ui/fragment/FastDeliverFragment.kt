/*
 * Builds the fast-delivery tab. loadData wires up the views and adapters and then creates the view
 * model, whose LiveData answers chain one request into the next: merchant ids, then address list,
 * then default address, then aggregate (banner and category grid), then first feed page, then its
 * extra data, and finally the content list shown in the feed. The shared `location` object holds
 * the location fix, the saved address, the city list and the chosen city. Every feed request and
 * the city title read it. The city panel, the location prompt and onResume coordinate through two
 * nullable flags.
 */
package app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ImageBannerAdapter
import app.adapter.MiaoFaCityAdapter
import app.adapter.MiaoFaTypeAdapter
import app.adapter.SecondsAdapter
import app.cache.AppPrefs
import app.cache.UserPrefs
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.LocationHelper
import app.util.PermissionUtil
import app.util.ResultCallback
import app.util.RxBus
import app.util.SchemeRouter
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.FastDeliverViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.material.appbar.AppBarLayout
import com.pelsalix.rouge.activity.MessageCenterActivity
import com.pelsalix.rouge.activity.MiaoFaSiftActivity
import com.pelsalix.rouge.activity.PostInfoActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.ShopCarActivity
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.HomeSecondsBean
import com.pelsalix.rouge.model.HomeSecondsM
import com.pelsalix.rouge.model.LocationM
import com.pelsalix.rouge.model.MiaoFaCityBean
import com.pelsalix.rouge.model.MiaoFaSiftBean
import com.pelsalix.rouge.model.MyBannerImageAdapterM
import com.pelsalix.rouge.model.ShanGoAdListBean
import com.pelsalix.rouge.model.ShanGoLocationM
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.listener.OnBannerListener

/**
 * 秒发 (fast delivery) tab: the location and city picker, search, cart and message entries, the
 * banner and category grid, and the goods/content feed of the stores near the user.
 */
class FastDeliverFragment : BaseFragment() {

    /** 定位、收货地址与所选城市 */
    var location = ShanGoLocationM(
        locationM = AppPrefs.getLocation(),
        addressManageBean = AppPrefs.getLocationAddress(),
    )

    /**
     * Assigned only at the end of initViewModel, so any `viewModel?.` call made before that does
     * nothing.
     */
    private var viewModel: FastDeliverViewModel? = null
    /**
     * Reused through LoadingDialog.factory.obtain. It is hidden when the city list answer arrives,
     * whether that answer succeeded or failed.
     */
    private var loadingDialog: LoadingDialog? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var appBarLayout: AppBarLayout? = null
    private var recyclerView: RecyclerView? = null
    private var listAdapter: SecondsAdapter? = null
    private var typeAdapter: MiaoFaTypeAdapter? = null
    private var cityAdapter: MiaoFaCityAdapter? = null
    private var banner: Banner<MyBannerImageAdapterM, BannerImageAdapter<MyBannerImageAdapterM>>? = null

    //搜索
    private var searchText: TextView? = null
    private var messageCount: TextView? = null
    private var cartCount: TextView? = null

    //city select
    private var cityTitle: TextView? = null
    private var cityPanel: View? = null
    private var openLocationView: View? = null
    private var useLocationView: View? = null

    /** Merchant ids near the current location; passed on to the category screen. */
    private var midList: MutableList<Int>? = null

    /** The last feed page, merged with its extra data before it is shown. */
    private var homeData: HomeSecondsM? = null

    /**
     * Starts true only if the stored preference says the prompt was never shown.
     * showLocationDialog sets it to null, and the open-location row sets it back to true. Only the
     * value true lets the prompt show.
     */
    private var needShowLocationDialog: Boolean? = !AppPrefs.isSGLocationDialogShown()
    /**
     * Set to true only after the user is sent to the system location settings. onResume reads it
     * and clears it.
     */
    private var needToUpdateLocationData: Boolean? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateLayout(R.layout.wy_fragment_miao_fa, inflater, container, savedInstanceState)
    }

    override fun loadData() {
        // Sizes the top spacer to the status bar height.
        ViewHelper.setStatusBarHeight(view?.findViewById<View>(R.id.wy_fragment_mf_1))

        // Retry and first load run the same full refresh as pull-to-refresh.
        loadingHelper = StateView(view?.findViewById<View>(R.id.wy_fragment_mf_6), object : ResultCallback {
            override fun onResult(code: Int, msg: String?, data: Any?) {
                refreshAll()
            }
        })

        // A pull runs the same full chain as the retry button.
        refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.wy_fragment_mf_3)?.also { srl ->
            ViewHelper.setupRefreshHeader(srl, 1)
            srl.setOnRefreshListener { refreshAll() }
        }

        view?.findViewById<View>(R.id.wy_fragment_mf_7)?.let {
            searchText = it.findViewById(R.id.wy_include_search_1)
            it.setOnClickListener(SearchClickListener(it))
        }

        //city select
        cityPanel = view?.findViewById<View>(R.id.wy_fragment_mf_44)?.also {
            // An empty listener makes the panel consume taps, so they do not reach the views
            // underneath it. The panel starts hidden.
            it.setOnClickListener { }
            it.visibility = View.GONE
        }
        // This view only closes the panel and leaves the chosen city as it is.
        view?.findViewById<View>(R.id.wy_fragment_mf_47)?.setOnClickListener {
            cityPanel?.visibility = View.GONE
        }
        openLocationView = view?.findViewById<View>(R.id.wy_fragment_mf_45)?.also {
            it.setOnClickListener {
                cityPanel?.visibility = View.GONE
                // Drops the chosen city and reloads, then asks again for location access.
                useLocationView?.performClick()
                // performClick runs the use-location listener even while that row is hidden, which
                // is the case whenever this row is visible. The prompt is then re-armed and shown.
                needShowLocationDialog = true
                showLocationDialog()
            }
        }
        val mf49 = view?.findViewById<View>(R.id.wy_fragment_mf_49)
        useLocationView = view?.findViewById<View>(R.id.wy_fragment_mf_48)?.also {
            it.setOnClickListener {
                // The row is marked as checked at the same moment the chosen city is cleared.
                mf49?.setBackgroundResource(R.drawable.wy_checked)
                // The chosen city is dropped so location or address decides the city again.
                getLocationData(true)
            }
        }
        // The adapter is tied to the panel's RecyclerView. CityClickListener keeps this adapter to
        // highlight the tapped row.
        val adapter = MiaoFaCityAdapter(view?.findViewById<RecyclerView>(R.id.wy_fragment_mf_46))
        adapter.setOnItemClickListener(CityClickListener(adapter, this))
        cityAdapter = adapter

        val mf43 = view?.findViewById<View>(R.id.wy_fragment_mf_43)?.also {
            it.setOnClickListener {
                // The city list is fetched the first time; later taps only toggle the panel.
                if (location.citySelectM == null) {
                    // The answer arrives at the city observer in initViewModel. That observer
                    // fills the list and opens the panel.
                    loadingDialog = LoadingDialog.factory.obtain(loadingDialog, context)
                    viewModel?.loadCities(loadingDialog)
                } else {
                    // The list is rebuilt before the toggle so it leaves out the city currently
                    // shown in the title.
                    setSelectCityData()
                    clickCitySelect()
                }
            }
        }
        cityTitle = view?.findViewById<TextView>(R.id.wy_fragment_mf_42)?.also {
            it.setOnClickListener { mf43?.performClick() }
        }
        // Fills the title at once from the stored location and address, before any request is
        // made.
        setUserLocationTitle()

        view?.findViewById<View>(R.id.wy_fragment_mf_8)?.setOnClickListener {
            ShopCarActivity.start(context)
        }
        view?.findViewById<View>(R.id.wy_fragment_mf_9)?.setOnClickListener {
            MessageCenterActivity.start(context)
        }
        messageCount = view?.findViewById(R.id.wy_fragment_mf_10)
        cartCount = view?.findViewById(R.id.wy_fragment_mf_40)

        //广告图
        banner = view?.findViewById<Banner<MyBannerImageAdapterM, BannerImageAdapter<MyBannerImageAdapterM>>>(R.id.wy_fragment_mf_4)?.also {
            it.setAdapter(ImageBannerAdapter(), true)
            it.isAutoLoop(true)
            it.setBannerRound(Utils.getDimension2(R.dimen.wy_corner_radius_card))
            ViewHelper.setupBannerIndicator(it.context, it)
            it.setOnBannerListener(object : OnBannerListener<MyBannerImageAdapterM> {
                override fun OnBannerClick(data: MyBannerImageAdapterM?, position: Int) {
                    // A null banner item is ignored.
                    val mm = data ?: return
                    // The tap is reported with a value parsed from otherStr1, then the ad's
                    // Android path is opened with its parameters.
                    RxBus.getInstance().postBuriedPoint(3, 4, 300000, Utils.parseIntOr(mm.otherStr1))
                    SchemeRouter.openScheme(it.context, mm.client_path?.android_path, mm.ad_path_param)
                }
            })
        }

        //分类
        val types = MiaoFaTypeAdapter()
        types.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val mm = adapter.getItem(position)
                // Items that are not MiaoFaSiftBean are ignored. midList is passed as it stands,
                // which is null until a merchant-id answer succeeds.
                if (mm !is MiaoFaSiftBean) return
                RxBus.getInstance().postBuriedPoint(3, 4, 302000, Utils.parseIntOr(mm.id))
                MiaoFaSiftActivity.start(context, mm.id, midList)
            }
        })
        typeAdapter = types
        view?.findViewById<RecyclerView>(R.id.wy_fragment_mf_11)?.also {
            // The category grid has five columns.
            it.layoutManager = GridLayoutManager(it.context, 5)
            it.adapter = types
        }

        appBarLayout = view?.findViewById(R.id.wy_fragment_mf_39)
        view?.findViewById<View>(R.id.wy_fragment_mf_37)?.let {
            // The view is hidden, but its click does the same as a tab double-tap.
            it.visibility = View.GONE
            it.setOnClickListener { onTabDoubleClick() }
        }

        //adapter
        recyclerView = view?.findViewById(R.id.wy_fragment_mf_5)
        val secondsAdapter = SecondsAdapter(recyclerView)
        secondsAdapter.loadMoreModule.loadMoreView = LoadMoreFooter()
        secondsAdapter.loadMoreModule.setOnLoadMoreListener {
            // The page is advanced before the request. The answer goes to the home-list observer
            // and is handled as load-more because the adapter's loadMoreModule is loading.
            viewModel?.nextPage()
            viewModel?.loadHomeList(true, location, listAdapter, null)
        }
        secondsAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as? HomeSecondsBean ?: return@setOnItemClickListener
            openItem(bean)
        }
        listAdapter = secondsAdapter
        // This empty view appears whenever a refresh fills the feed with no items.
        ViewHelper.showEmptyDataView(secondsAdapter, R.drawable.wy_empty_11, "亲，暂无商品哦～")

        // This must run after the adapters exist, because the observers and the loadHomeList calls
        // pass the list adapter.
        initViewModel()

        loadingHelper?.showContent()
    }

    private fun initViewModel() {
        val model = ViewModelProvider(this).get(FastDeliverViewModel::class.java)
        model.getSearchHotLiveData().observe(this) { m ->
            if (m.error_code == 0) {
                val keyword = m.data?.keyword
                if (!keyword.isNullOrEmpty()) {
                    searchText?.text = keyword
                }
            }
        }
        model.getMerchantIdsLiveData().observe(this) { m ->
            if (m.error_code == 0) {
                // On failure midList keeps its previous value. The address request still runs, so
                // one failed merchant call does not stop the chain.
                midList = Utils.replaceNulls(m.data)
            }
            // The address decides the default location, and the aggregate follows it.
            model.loadAddressList(midList, location)
        }
        model.getAddressLiveData().observe(this) { m ->
            model.handleAddressResult(m)
        }
        // A null address is ignored by setAddress, but the aggregate still loads.
        model.getDefaultAddressLiveData().observe(this) { address ->
            setAddress(address)
            model.loadAggregate(midList, location)
        }
        model.getAggregateLiveData().observe(this) { m ->
            if (m.error_code == 0) {
                // The banner and grid change only on success. The first feed page loads either
                // way, with false meaning a refresh rather than load-more.
                setBannerData(m.data?.banner)
                typeAdapter?.setList(m.data?.home_screen)
            }
            model.loadHomeList(false, location, listAdapter, null)
        }
        // A failed page ends the current refresh or load-more through onListFailed. A successful
        // page is kept in homeData so its extra data can be merged into it.
        model.getHomeListLiveData().observe(this) { m ->
            if (m.error_code != 0) {
                onListFailed()
                return@observe
            }
            homeData = m.data
            model.requestOtherData(homeData, location)
        }
        model.otherDataLiveData.observe(this) { m ->
            if (m.error_code != 0) {
                onListFailed()
                return@observe
            }
            // Merging uses whatever homeData the list observer stored last, so the list answer
            // must come before its extra-data answer.
            model.mergeOtherData(homeData, m.data)
        }
        model.getHomeContentLiveData().observe(this) { list ->
            val adapter = listAdapter ?: return@observe
            // The loading state tells a load-more apart from a refresh. For example, an empty list
            // during load-more ends paging. During a refresh the list replaces the feed, even when
            // it is empty, and the refresh and state view are closed.
            if (adapter.loadMoreModule.isLoading) {
                if (list.isNullOrEmpty()) {
                    adapter.loadMoreModule.loadMoreEnd()
                } else {
                    adapter.setDataList(list, true)
                    adapter.loadMoreModule.loadMoreComplete()
                }
            } else {
                refreshLayout?.finishRefresh()
                loadingHelper?.dismiss()
                adapter.setDataList(list, false)
            }
        }
        model.getCityLiveData().observe(this) { m ->
            loadingDialog?.hide()
            if (m.error_code == 0) {
                location.citySelectM = m.data
                setSelectCityData()
                // This toggle opens the panel when it is hidden, which it normally is on the first
                // fetch.
                clickCitySelect()
            }
        }
        viewModel = model
    }

    /**
     * Full refresh: the default search keyword and the merchants near the current location, whose
     * answer leads on to the address, the aggregate and the first feed page.
     */
    private fun refreshAll() {
        // The keyword and merchant-id requests run side by side. Only the merchant-id answer leads
        // on through the chain.
        viewModel?.loadDefaultSearchKeywords()
        viewModel?.loadMerchantIds(location)
    }

    private fun onListFailed() {
        val adapter = listAdapter
        // A failed load-more shows the footer's retry. Otherwise the refresh ends and the error
        // state appears, whose retry runs refreshAll.
        if (adapter != null && adapter.loadMoreModule.isLoading) {
            adapter.loadMoreModule.loadMoreFail()
        } else {
            refreshLayout?.finishRefresh()
            loadingHelper?.showRequestError()
        }
    }

    private fun setBannerData(list: List<ShanGoAdListBean>?) {
        // A null or empty list hides the banner.
        if (list.isNullOrEmpty()) {
            banner?.visibility = View.GONE
            return
        }
        banner?.visibility = View.VISIBLE
        val data = ArrayList<MyBannerImageAdapterM>()
        for (bean in list) {
            // Null entries are skipped. If every entry is null, the banner stays visible with no
            // pages.
            if (bean == null) continue
            data.add(
                MyBannerImageAdapterM(
                    bean.image,
                    R.drawable.wy_default_flash_banner_bg,
                    bean.client_path,
                    bean.ad_path_param,
                    bean.id
                )
            )
        }
        banner?.setDatas(data)
    }

    private fun openItem(bean: HomeSecondsBean) {
        // Item types not listed here do nothing on tap. Only goods details receive the current
        // location.
        when (bean.itemType) {
            1 -> SchemeRouter.openGoodsDetail(context, bean.goods?.id, shanGoLocationData = location)
            2 -> SchemeRouter.openWinePartyDetail(context, bean.party?.id)
            3 -> PostInfoActivity.start(context, bean.posts?.id, "2")
            4 -> SchemeRouter.openWineSmellDetail(context, bean.news?.id)
            5 -> PostInfoActivity.start(context, bean.wine?.id, "6")
            13 -> SchemeRouter.openAuctionGoodsDetail(context, bean.auction?.id)
        }
    }

    //location

    /**
     * With [setDefault] the chosen city is dropped, so location or address decides the city
     * again. Either way the feed reloads for the current location.
     */
    private fun getLocationData(setDefault: Boolean = false) {
        if (setDefault) {
            location.selectCityBean = null
            // Removes the highlight from the city list held in location.citySelectM.
            cityAdapter?.clearSelection(location.citySelectM?.list)
            cityPanel?.visibility = View.GONE
        }
        loadingHelper?.showContent(false)
        setUserLocationTitle()
    }

    /** A city was picked in the city panel. */
    fun resetCitySelectionDefault() {
        cityPanel?.visibility = View.GONE
        getLocationData()
    }

    /**
     * Toggles the city panel. When opening, the "open location" row shows if permission is
     * missing or location is off, otherwise the "use my location" row.
     */
    fun clickCitySelect() {
        if (cityPanel?.visibility == View.VISIBLE) {
            cityPanel?.visibility = View.GONE
            return
        }
        cityPanel?.visibility = View.VISIBLE
        // The open-location row shows if either the permission is missing or GPS is off. It also
        // shows when both are.
        if (LocationHelper.hasNoLocationPermission(context) || LocationHelper.isGpsDisabled(context)) {
            openLocationView?.visibility = View.VISIBLE
            useLocationView?.visibility = View.GONE
        } else {
            openLocationView?.visibility = View.GONE
            useLocationView?.visibility = View.VISIBLE
        }
    }

    /**
     * Title precedence: chosen city, then located city, then saved address, else 未知.
     */
    fun setUserLocationTitle() {
        cityTitle?.text = location.selectCityBean?.name
            ?: location.locationM?.city
            ?: location.addressManageBean?.city_name
            ?: "未知"
    }

    /**
     * With no chosen city, the list leaves out the entry whose name equals the title. For example,
     * a located title of 上海 drops 上海, while a title of 未知 drops nothing. With a chosen city, the
     * full list is shown.
     */
    fun setSelectCityData() {
        val list = location.citySelectM?.list
        if (location.selectCityBean == null) {
            val city = cityTitle?.text?.toString()
            val others: MutableList<MiaoFaCityBean?> = ArrayList()
            list?.forEach {
                if (it?.name != city) {
                    others.add(it)
                }
            }
            cityAdapter?.setList(others)
        } else {
            cityAdapter?.setList(list)
        }
    }

    /**
     * The default address (is_default "1", else the first one) is saved; the first address ever
     * set reloads the feed.
     */
    private fun setAddress(address: AddressManageBean?) {
        address ?: return
        // Only when no address was held before does the title change. Later addresses are stored
        // and saved without touching it.
        val first = location.addressManageBean == null
        location.addressManageBean = address
        AppPrefs.saveLocationAddress(address)
        if (first) {
            setUserLocationTitle()
        }
    }

    fun locationPermission() {
        // Each answer is passed to updateLocationData, and only a code-0 LocationM is kept.
        LocationHelper.getInstance().requestLocation(context, object : ResultCallback {
            override fun onResult(code: Int, msg: String?, data: Any?) {
                updateLocationData(code, data)
            }
        })
    }

    /**
     * Only code 0 with a LocationM counts as a fix. The first fix reloads the feed; later fixes
     * only update the stored location.
     */
    fun updateLocationData(type: Int, any: Any? = null) {
        if (type == 0 && any is LocationM) {
            val first = location.locationM == null
            location.locationM = any
            if (first) {
                getLocationData()
            }
        }
    }

    /**
     * 显示定位权限dialog, at most once per arming; the "open location" row re-arms it.
     */
    fun showLocationDialog() {
        if (needShowLocationDialog != true) return
        needShowLocationDialog = null
        // The flag is cleared before the activity check. If the fragment is detached, the prompt
        // is lost until the open-location row re-arms it.
        val act = activity ?: return
        DialogFactory.showConfirm(null, act, "开启定位后，样例商城将为您精准推荐优质内容", "取消", "去开启",
            object : ResultCallback {
                override fun onResult(code: Int, msg: String?, data: Any?) {
                    // Marked as shown whatever the user picks, so a later instance of this
                    // fragment starts with the flag false.
                    AppPrefs.markSGLocationDialogShown()
                    // Only code 1 goes on to the permission request and settings screen. Both can
                    // run when the permission is missing and GPS is off.
                    if (code == 1) {
                        if (LocationHelper.hasNoLocationPermission(act)) {
                            PermissionUtil.requestPermissions(act, *LocationHelper.getPermissions())
                        }
                        if (LocationHelper.isGpsDisabled(act)) {
                            act.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                            // onResume retries locating after the settings screen.
                            needToUpdateLocationData = true
                        }
                    }
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Both badges are refreshed on every resume: unread messages through refresh(), then the
        // cart count.
        refresh()
        ViewHelper.setBadgeCount(cartCount, UserPrefs.getCartCount())
        // Set when the user was sent to the system location settings; handled once on return.
        if (needToUpdateLocationData == true) {
            needToUpdateLocationData = null
            // The flag is consumed even when GPS is still off, so locating is not retried on later
            // resumes.
            if (!LocationHelper.isGpsDisabled(context)) {
                locationPermission()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        //销毁定位
        LocationHelper.getInstance().release()
    }

    // MainActivity

    /** 未读消息数变化 */
    fun refresh() {
        // The badge shows the stored total without the other category.
        ViewHelper.setBadgeCount(messageCount, UserPrefs.getTotalNumbersWithoutOther())
    }

    /** Signing in or out changes the addresses the feed is located by. */
    fun refreshLogin(reload: Boolean) {
        // Ignored before the view exists, because getLocationData touches the views.
        if (reload && view != null) {
            getLocationData()
        }
    }

    /** The start popup closed on this tab; the location prompt may show now. */
    fun onAdDialogClosed() {
        showLocationDialog()
    }

    fun onPermissionResult() {
        // Starts locating once the permission request has been answered.
        locationPermission()
    }

    fun onTabDoubleClick() {
        // Ignored while a refresh is already running.
        if (refreshLayout?.isRefreshing == true) return
        recyclerView?.scrollToPosition(0)
        appBarLayout?.let {
            val behavior = (it.layoutParams as CoordinatorLayout.LayoutParams).behavior
            if (behavior is AppBarLayout.Behavior) {
                // Resetting the app bar offset to 0 fully expands the header. autoRefresh then
                // triggers the refresh listener, which runs refreshAll.
                behavior.setTopAndBottomOffset(0)
            }
        }
        refreshLayout?.autoRefresh()
    }

    /**
     * Holds a reference to the fragment so a picked city can be written into its location.
     */
    class CityClickListener(
        private val cityAdapter: MiaoFaCityAdapter,
        private val fragment: FastDeliverFragment
    ) : OnItemClickListener {

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = adapter.getItem(position)
            if (item !is MiaoFaCityBean) {
                return
            }
            val latestCity = item
            // The row is highlighted and stored as the chosen city. resetCitySelectionDefault then
            // hides the panel and updates the title, which now shows the chosen city first.
            cityAdapter.selectPosition(position)
            fragment.location.selectCityBean = latestCity
            fragment.resetCitySelectionDefault()
        }
    }

}
