/*
 * Base fragment for one product tab that ties a banner, a collapsing app bar and a paged
 * RecyclerView to a FlashBuyViewModel; subclasses supply bindItem and may override the sift labels
 * and the tag and shortcut hooks. Data moves through the LiveData observers set up in observeData.
 * An ad-slot response is sorted and cached, and it then triggers the first product request. Each
 * product response goes to applyItems, either as a reset or as a load-more page. applyItems mixes
 * the cached ads into the product pages by sort position, using loadedCount and pendingAdBeans
 * across pages. channelId and activityId must be assigned before loadData runs.
 */
package app.ui.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ImageBannerAdapter
import app.adapter.ShanGoTabAdapter
import app.dialog.LoadingDialog
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.RxBus
import app.util.SchemeRouter
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.FlashBuyViewModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.MyBannerImageAdapterM
import com.pelsalix.rouge.model.PersonItemBean
import com.pelsalix.rouge.model.PersonItemM
import com.pelsalix.rouge.model.ShanGoAdListBean
import com.pelsalix.rouge.model.ShanGoAdListM
import com.pelsalix.rouge.model.ShanGoSiftData
import com.pelsalix.rouge.model.ShanGoTabFragmentBean
import com.pelsalix.rouge.model.ShanGoTabFragmentM
import com.pelsalix.rouge.model.ShanGoTypeActivityLabel
import com.pelsalix.rouge.model.SiftM
import com.pelsalix.rouge.model.TagAggregationM
import com.pelsalix.rouge.model.TagClientListBean
import com.pelsalix.rouge.model.TagClientListM
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.listener.OnBannerListener
import java.util.Collections
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import androidx.lifecycle.ViewModelProvider
import app.util.ResultCallback

abstract class ShanGoTabBaseFragment : BaseFragment() {
    /**
     * Hosting fragment whose refreshLayout is enabled or disabled from the app bar offset; when it
     * is null, pull-to-refresh is left untouched.
     */
    var pageHost: ShanGoMainFragment? = null

    /**
     * These are lateinit, so reading one before it is assigned throws
     * UninitializedPropertyAccessException; initTitleBar, initRecyclerView, applyItems, loadData
     * and itemType all read channelId or activityId.
     */
    lateinit var channelId: String
    lateinit var activityId: String
    lateinit var pageId: String

    var viewModel: FlashBuyViewModel? = null

    private var bannerView: Banner<MyBannerImageAdapterM, BannerImageAdapter<MyBannerImageAdapterM>>? =
        null
    var recyclerView: RecyclerView? = null
    var adapter: ShanGoTabAdapter? = null
    /**
     * Ad slots from the last successful adSlotList response, sorted ascending by numeric sort; it
     * is the source that pendingAdBeans is rebuilt from.
     */
    var adBeans: List<ShanGoAdListBean>? = null
    /**
     * Ads from adBeans that are not yet in the list. Null means rebuild from adBeans on the next
     * eligible applyItems; empty means every ad has been placed.
     */
    var pendingAdBeans: MutableList<ShanGoAdListBean>? = null
    /**
     * Number of products shown since the last reset, with ads excluded; ad sort values are
     * compared against this running position.
     */
    private var loadedCount = 0

    var loadingDialog: LoadingDialog? = null
    /**
     * Last AppBarLayout offset: 0 when fully expanded, negative once collapsed; onResume reuses
     * it.
     */
    private var scrollOffset: Int = 0
    /**
     * Page to request on the next load more; after a reset it is already 2, because
     * loadData(false) requests page 1 and then increments it.
     */
    var pageIndex: Int = 1
    var siftData: ShanGoSiftData = ShanGoSiftData()

    /**
     * Order matters here: observeData runs after initRecyclerView because its observers use
     * adapter and recyclerView, and it creates viewModel, which the StateView retry callback reads
     * only when triggered.
     */
    override fun loadData() {
        initTitleBar()
        initAppBar()
        initBanner()
        initRecyclerView()
        observeData()
        loadingHelper?.showContent()
    }

    private fun initTitleBar() {
        val root: View? = view
        val root_top: View? = root?.findViewById(R.id.wy_fragment_sgt_2)
        // The status view background follows the same rule as the list background in applyItems:
        // one colour for a valid activityId, otherwise white.
        val finalBgColor = if (ShanGoMainFragment.isValidId(activityId)) {
            "#0C0001"
        } else {
            "#ffffff"
        }
        // Retry drops both ad caches so the adSlotList observer rebuilds them, and that observer
        // then reloads page 1.
        loadingHelper = StateView(root_top, object : ResultCallback {
            override fun onResult(code: Int, msg: String?, data: Any?) {
                adBeans = null
                pendingAdBeans = null
                viewModel?.loadAdSlots()
            }
        }, finalBgColor)
    }

    private fun initAppBar() {
        val root: View? = view
        if (root != null) {
            val appBarLayout: AppBarLayout? =
                root.findViewById(R.id.wy_fragment_sg_7)
            appBarLayout?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                    // Host pull-to-refresh is allowed only while the app bar is fully expanded;
                    // any negative offset means it has scrolled up.
                    if (verticalOffset >= 0) {
                        pageHost?.refreshLayout?.setEnabled(true)
                    } else {
                        pageHost?.refreshLayout?.setEnabled(false)
                    }
                    this@ShanGoTabBaseFragment.scrollOffset = verticalOffset
                }
            })
        }
    }

    private fun initBanner() {
        val root: View? = view
        val banner: Banner<MyBannerImageAdapterM, BannerImageAdapter<MyBannerImageAdapterM>>? =
            root?.findViewById(R.id.wy_fragment_mf_4)
        banner?.apply {
            setAdapter(ImageBannerAdapter(), true)
            isAutoLoop(true)
            setBannerRound(Utils.getDimension2(R.dimen.wy_corner_radius_card).toFloat())

            // Set indicator
            ViewHelper.setupBannerIndicator(context, this)

            // Set click listener
            setOnBannerListener(BannerClickListener(this))
        }
        bannerView = banner
    }

    private fun initRecyclerView() {
        val adapter = ShanGoTabAdapter().apply {
            //事件处理
            loadMoreModule.loadMoreView = LoadMoreFooter()

            // Load more requests the next page with loadData(true); the productList observer sees
            // loadMoreModule.isLoading and appends the page.
            loadMoreModule.setOnLoadMoreListener { loadData(true) }
            //注册点击子view
            addChildClickViewIds(R.id.wy_adapter_sgtf1_1)
            addChildClickViewIds(R.id.wy_adapter_sgtf2_1)
            addChildClickViewIds(
                R.id.wy_adapter_sgtf4_1,
                R.id.wy_adapter_sgtf5_1,
                R.id.wy_adapter_sgtf6_3
            )

            // Only ShanGoTabFragmentBean items react; a click on any registered child view opens
            // the item the same way a whole-row click does.
            setOnItemChildClickListener { adapter_, view, position ->
                when (val bean = adapter_.getItem(position)) {
                    is ShanGoTabFragmentBean -> {
                        when (view.id) {
                            R.id.wy_adapter_sgtf1_1,
                            R.id.wy_adapter_sgtf2_1,
                            R.id.wy_adapter_sgtf4_1,
                            R.id.wy_adapter_sgtf5_1,
                            R.id.wy_adapter_sgtf6_3 -> {
                                openItem(bean)
                            }
                        }
                    }
                }
            }

            addChildLongClickViewIds(R.id.wy_adapter_sgtf1_1)
            addChildLongClickViewIds(R.id.wy_adapter_sgtf2_1)
            addChildLongClickViewIds(
                R.id.wy_adapter_sgtf4_1,
                R.id.wy_adapter_sgtf5_1,
                R.id.wy_adapter_sgtf6_3
            )

            // Long presses on the same child views copy a title to the clipboard instead of
            // opening the item.
            setOnItemChildLongClickListener(ShanGoLongClickListener)

            setOnItemClickListener { adapter_, _, position ->
                val fragmentBean = adapter_.getItem(position)
                if (fragmentBean is ShanGoTabFragmentBean) {
                    openItem(fragmentBean)
                }
            }
        }
        this.adapter = adapter

        val root: View? = view
        val recyclerView: RecyclerView? = root?.findViewById(R.id.wy_fragment_sgt_1)
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            setAdapter(adapter)
        }
        this.recyclerView = recyclerView


        // The two empty views differ only by the extra null argument passed for a valid
        // activityId.
        if (ShanGoMainFragment.isValidId(activityId)) {
            ViewHelper.showEmptyDataView(
                adapter, R.drawable.wy_empty_11, "亲，暂无商品哦～", null
            )
        } else {
            ViewHelper.showEmptyDataView(
                adapter, R.drawable.wy_empty_11, "亲，暂无商品哦～"
            )
        }
    }

    private fun observeData() {
        // Scoped to this fragment, and every observer below uses the fragment as lifecycle owner.
        viewModel = ViewModelProvider(this).get(FlashBuyViewModel::class.java)
        viewModel?.apply {
            productList.observe(this@ShanGoTabBaseFragment) { response: BaseModel<ShanGoTabFragmentM> ->
                val data = response.data
                val list = Utils.replaceNulls(data?.list, ShanGoTabFragmentBean())

                // A response counts as a load-more page only while the adapter's load more is in
                // progress; otherwise it is treated as a fresh page 1.
                if (adapter?.loadMoreModule?.isLoading == true) {
                    //加载更多处理
                    if (response.error_code != null && response.error_code == 0) {
                        if (list.isNullOrEmpty()) {
                            // An empty page still goes through applyItems, so ads whose sort lies
                            // beyond the loaded products are appended before load more is ended.
                            applyItems(true, null)
                            adapter?.loadMoreModule?.loadMoreEnd()
                        } else {
                            // pageIndex advances only on a non-empty success; on failure it stays,
                            // so a retry asks for the same page. For example, after a reset
                            // pageIndex is 2, and a successful page 2 makes it 3.
                            pageIndex++
                            applyItems(true, list)
                            adapter?.loadMoreModule?.loadMoreComplete()
                        }
                    } else {
                        adapter?.loadMoreModule?.loadMoreFail()
                    }
                } else {
                    //刷新数据
                    loadingDialog?.hide()

                    if (response.error_code != null && response.error_code == 0) {
                        // A successful refresh jumps to the top and dismisses the status view
                        // before the list is replaced; a failure shows the request error instead.
                        recyclerView?.scrollToPosition(0)
                        loadingHelper?.dismiss()
                        applyItems(false, list)
                    } else {
                        loadingHelper?.showRequestError()
                    }
                }
            }

            adSlotList.observe(this@ShanGoTabBaseFragment) { response: BaseModel<ShanGoAdListM> ->
                if (response.error_code != null && response.error_code == 0) {
                    response.data?.list?.let {
                        if (it.isNotEmpty()) {
                            // Sorted ascending so applyItems meets ads in position order; an empty
                            // or failed response leaves the previous adBeans in place.
                            Collections.sort(it, AdSortComparator())
                            adBeans = it
                        }
                    }
                }
                // Runs whether the ad request succeeded or not, so products load once the ad-slot
                // request has answered.
                loadData(false)//获取商品列表
            }

            siftResult.observe(this@ShanGoTabBaseFragment) { response: BaseModel<SiftM> ->
                if (response.error_code != null && response.error_code == 0) {
                    // A failed sift request only finishes the dialog's refresh and leaves its list
                    // unchanged.
                    siftData.shanGoSiftDialog?.bindSiftList(response.data?.list)
                } else {
                    siftData.shanGoSiftDialog?.finishRefresh()
                }
            }

            homeAdList.observe(this@ShanGoTabBaseFragment) { response: BaseModel<ShanGoAdListM> ->
                if (response.error_code != null && response.error_code == 0) {
                    setBannerData(response.data?.list)
                }
            }

            tagClientList.observe(this@ShanGoTabBaseFragment) { response: BaseModel<TagClientListM> ->
                if (response.error_code != null && response.error_code == 0) {
                    onTagClients(response.data?.tag)
                }
            }

            personItem.observe(this@ShanGoTabBaseFragment) { response: BaseModel<PersonItemM> ->
                if (response.error_code != null && response.error_code == 0) {
                    onPersonItems(response.data?.list)
                }
            }

            // The combined response feeds the same three handlers that tagClientList, personItem
            // and homeAdList use separately.
            tagAggregation.observe(this@ShanGoTabBaseFragment) { response: BaseModel<TagAggregationM> ->
                if (response.error_code != null && response.error_code == 0) {
                    //标签信息
                    onTagClients(response.data?.tag)
                    //个性化金刚区
                    onPersonItems(response.data?.jingangqu)
                    //banner
                    setBannerData(response.data?.banner)
                }
            }
        }

    }

    /**
     * Hook for tag data from tagClientList or tagAggregation; the base does nothing.
     */
    open fun onTagClients(bean: List<TagClientListBean>?) {
        //override me
    }

    /**
     * Hook for shortcut entries from personItem or tagAggregation; the base does nothing.
     */
    open fun onPersonItems(bean: List<PersonItemBean>?) {
        //override me
    }

    private class BannerClickListener(private val banner: Banner<*, *>?) :
        OnBannerListener<MyBannerImageAdapterM> {
        /**
         * Posts a tracking event with the banner's otherStr1 as its id, then opens the banner's
         * Android path with its parameters.
         */
        override fun OnBannerClick(data: MyBannerImageAdapterM, position: Int) {
            RxBus.getLazyInstance().postBuriedPoint(
                3,
                3,
                202000, /*点击*/
                Utils.parseIntOr(data.otherStr1)
            )
            SchemeRouter.openScheme(
                banner?.context, data.client_path?.android_path, data.ad_path_param
            )
        }
    }


    private class AdSortComparator : Comparable<ShanGoAdListBean>,
        Comparator<ShanGoAdListBean> {
        /**
         * Orders ads by numeric sort and reduces the difference to -1, 0 or 1; for example, sorts
         * "3" and "7" give -1.
         */
        override fun compare(
            appInfo1: ShanGoAdListBean?,
            appInfo2: ShanGoAdListBean?
        ): Int {
            val difValue: Int = Utils.parseIntOr(appInfo1?.sort) - Utils.parseIntOr(appInfo2?.sort)
            return if (difValue > 0) {
                1
            } else if (difValue < 0) {
                -1
            } else {
                0
            }
        }

        override fun compareTo(other: ShanGoAdListBean): Int {
            return 1
        }
    }

    /**
     * For ad rows (types 4 and 5) it copies the ad title, otherwise the product title; it returns
     * true so the long press is consumed.
     */
    private object ShanGoLongClickListener : OnItemChildLongClickListener {
        override fun onItemChildLongClick(
            adapter: BaseQuickAdapter<*, *>, view: View, position: Int
        ): Boolean {
            val bean = adapter.getItem(position) as ShanGoTabFragmentBean?
            if (bean != null) {
                when (view.id) {
                    R.id.wy_adapter_sgtf1_1, R.id.wy_adapter_sgtf2_1, R.id.wy_adapter_sgtf4_1, R.id.wy_adapter_sgtf5_1, R.id.wy_adapter_sgtf6_3 -> {
                        if (bean.itemType == 4 || bean.itemType == 5) {
                            Utils.copyToClipboard(bean.shanGoItemAdBean?.title)
                        } else {
                            Utils.copyToClipboard(bean.title)
                        }
                    }
                }
            }
            return true
        }
    }

    /**
     * Subclasses may return type labels that loadProducts sends with every request; the default is
     * null.
     */
    open fun getSiftTypeLabels(): List<ShanGoTypeActivityLabel>? =
        null

    /**
     * Same as getSiftTypeLabels, for order labels.
     */
    open fun getSiftOrderLabels(): List<String>? = null

    /**
     * With addList false the page replaces the list; with true it is appended. Ads are mixed in
     * only on channel "0" with typeSelect 1 and no saved sift model; otherwise the page goes
     * straight to appendItems or setListData.
     */
    private fun applyItems(
        addList: Boolean,
        list: MutableList<ShanGoTabFragmentBean>?
    ) {
        // A reset restarts the product position, so ad sort values count from the first product
        // again.
        if (!addList) {
            loadedCount = 0
        }
        // 添加广告
        val listSize = list?.size ?: 0
        if (channelId == "0" &&
            siftData.typeSelect == 1 &&
            siftData.shanGoSiftDialog?.savedModel == null
        ) {
            // Rebuilt as a copy of adBeans after a refresh or retry has set it to null; adBeans
            // itself is not modified here.
            if (pendingAdBeans == null) {
                // 缓存广告列表
                val adTemp = ArrayList<ShanGoAdListBean>()
                adBeans?.let {
                    if (it.isNotEmpty()) {
                        adTemp.addAll(it)
                    }
                }
                pendingAdBeans = adTemp
            }
            // An empty page means no further products: every ad still pending is appended at the
            // end as type 4 when isOne, otherwise type 5, and the pending list is then emptied so
            // those ads are not added twice.
            if (list.isNullOrEmpty()) {
                // 无数据时, 追加显示超出范围的广告
                if (pendingAdBeans != null && pendingAdBeans!!.isNotEmpty()) {
                    val tempList: MutableList<ShanGoTabFragmentBean> =
                        ArrayList<ShanGoTabFragmentBean>()
                    for (ab in pendingAdBeans!!) {
                        tempList.add(
                            if (siftData.isOne) {
                                ShanGoTabFragmentBean(
                                    itemType = 4,
                                    shanGoItemAdBean = ab
                                )
                            } else {
                                ShanGoTabFragmentBean(
                                    itemType = 5,
                                    shanGoItemAdBean = ab
                                )
                            }
                        )
                    }
                    // This path passes rows to the adapter directly, not through setListData, so
                    // bindItem is not called and the layout manager is not changed.
                    if (addList) adapter?.addData(tempList) else adapter?.setList(tempList)
                } else {
                    // With no pending ads and no products, a reset clears the list; an empty
                    // append adds nothing.
                    if (!addList) setListData(null)
                }
                pendingAdBeans?.clear()
            } else {
                if (pendingAdBeans != null && pendingAdBeans!!.isNotEmpty()) {
                    // 复制缓存的广告列表
                    val adTemp = ArrayList<ShanGoAdListBean>()
                    adTemp.addAll(pendingAdBeans!!)

                    // 查找广告插入展示
                    var preAdSort = -1
                    var sameAdNum = 0
                    var groupShift = 0
                    for (ab in pendingAdBeans!!) {
                        if (ab == null) {
                            adTemp.remove(ab)
                            continue
                        }
                        val adSort = Utils.parseIntOr(ab.sort)
                        // An ad is placed when its sort falls within this page's product range
                        // [loadedCount, loadedCount + listSize). For example, with loadedCount 20
                        // and listSize 10, sort 25 is placed and sort 30 waits for a later page.
                        if (loadedCount <= adSort && (loadedCount + listSize > adSort)) {
                            val adBean = if (siftData.isOne) {
                                ShanGoTabFragmentBean(
                                    itemType = 4,
                                    shanGoItemAdBean = ab
                                )
                            } else {
                                ShanGoTabFragmentBean(
                                    itemType = 5,
                                    shanGoItemAdBean = ab
                                )
                            }
                            // Each insertion shifts later indices. Ads sharing a sort go to the
                            // same index plus groupShift, and a new sort adds sameAdNum, the count
                            // of ads already inserted. For example, with loadedCount 0 and sorts
                            // 2, 2, 5, the indices are 2, 2, then 5 + 2 = 7.
                            if (preAdSort == -1) preAdSort = adSort
                            if (adSort == preAdSort) {
                                list.add(adSort - loadedCount + groupShift, adBean)
                            } else {
                                groupShift = sameAdNum
                                list.add(adSort - loadedCount + sameAdNum, adBean)
                            }
                            sameAdNum++
                            // 已展示的广告
                            adTemp.remove(ab)
                            preAdSort = adSort
                        }
                    }
                    // Placed ads have been removed from adTemp; the remaining ads stay pending for
                    // later pages.
                    pendingAdBeans = adTemp
                }
                if (addList) {
                    appendItems(list)
                } else {
                    setListData(list)
                }
            }
        } else {
            if (addList) appendItems(list) else setListData(list)
        }

        // 调整recyclerview背景
        if (!addList) {
            // The background changes only on a reset: one colour for a valid activityId, otherwise
            // #FFFFFF when empty and #F7F7F7 with items.
            val itemCount = adapter?.data
            if (itemCount.isNullOrEmpty()) {
                if (ShanGoMainFragment.isValidId(activityId)) {
                    recyclerView?.setBackgroundColor(Utils.parseColorOr("#0C0001"))
                } else {
                    recyclerView?.setBackgroundColor(Utils.parseColorOr("#FFFFFF"))
                }
            } else {
                if (ShanGoMainFragment.isValidId(activityId)) {
                    recyclerView?.setBackgroundColor(Utils.parseColorOr("#0C0001"))
                } else {
                    recyclerView?.setBackgroundColor(Utils.parseColorOr("#F7F7F7"))
                }
            }
        }

        // 叠加数量, 用于广告插入
        loadedCount += listSize
    }

    private fun openItem(bean: ShanGoTabFragmentBean) {
        // Product types open the goods detail by id. Ad types post a tracking event with the ad id
        // and then open the ad's Android path; any other type does nothing.
        when (bean.itemType) {
            1, 2, 6, 7, 8 -> {
                SchemeRouter.openGoodsDetail(context, bean.id)
            }

            3, 4, 5 -> {
                RxBus.getLazyInstance().postBuriedPoint(
                    3,
                    3,
                    203000, /*跳转*/
                    Utils.parseIntOr(bean.shanGoItemAdBean?.id)
                )
                SchemeRouter.openScheme(
                    context,
                    bean.shanGoItemAdBean?.client_path?.android_path,
                    bean.shanGoItemAdBean?.ad_path_param
                )
            }
        }
    }

    fun setListData(list: List<ShanGoTabFragmentBean>?) {
        when {
            // An empty list falls back to a linear layout and clears the adapter.
            list.isNullOrEmpty() -> {
                recyclerView?.layoutManager = LinearLayoutManager(context)
                adapter?.setList(null)
            }

            else -> {
                // bindItem runs on every bean before the adapter receives them; the layout is
                // linear when siftData.isOne, otherwise staggered.
                prepareItems(list)

                if (siftData.isOne) {
                    recyclerView?.layoutManager = LinearLayoutManager(context)
                } else {
                    recyclerView?.layoutManager = ViewHelper.createStaggeredLayoutManager()
                }
                adapter?.setList(list)
            }
        }
    }

    /**
     * This overload differs from the no-argument loadData(). isAddData true requests pageIndex for
     * load more with no dialog. False resets to page 1, optionally creating the loading dialog,
     * and when showTitle is set also reloads tags for itemType.
     */
    fun loadData(
        isAddData: Boolean,
        showDialog: Boolean = false,
        showTitle: Boolean = true
    ) {
        if (isAddData) {
            viewModel?.loadProducts(
                null,
                false,
                channelId,
                activityId,
                pageIndex,
                siftData.shanGoSiftDialog?.savedModel,
                siftData.sort_type,
                siftData.order,
                getSiftTypeLabels(),
                getSiftOrderLabels()
            ) // 加载更多
        } else {
            if (showDialog) {
                loadingDialog = LoadingDialog.factory.getOrCreate(loadingDialog, context)
            }
            pageIndex = 1
            viewModel?.loadProducts(
                loadingDialog,
                showDialog,
                channelId,
                activityId,
                pageIndex,
                siftData.shanGoSiftDialog?.savedModel,
                siftData.sort_type,
                siftData.order,
                getSiftTypeLabels(),
                getSiftOrderLabels()
            )
            // Incremented right after the page-1 request, without waiting for the response, so the
            // next load more asks for page 2.
            pageIndex++

            if (showTitle) {
                viewModel?.loadTagList(itemType)
            }
        }
    }

    open fun refresh(
        showDialog: Boolean = true,
        showTitle: Boolean = true
    ) {
        // 清空广告缓存
        pendingAdBeans = null

        loadData(false, showDialog, showTitle)
    }

    open fun setBannerData(list: List<ShanGoAdListBean>?) {
        // An empty or null list hides the banner; otherwise every non-null bean becomes one banner
        // image with a default background drawable.
        if (list.isNullOrEmpty()) {
            bannerView?.visibility = View.GONE
        } else {
            bannerView?.visibility = View.VISIBLE

            val imgData = ArrayList<MyBannerImageAdapterM>()
            for (bannerBean in list) {
                if (bannerBean == null) continue
                imgData.add(
                    MyBannerImageAdapterM(
                        bannerBean.image,
                        R.drawable.wy_default_flash_banner_bg,
                        bannerBean.client_path,
                        bannerBean.ad_path_param,
                        bannerBean.id
                    )
                )
            }
            bannerView?.setDatas(imgData)
        }
    }

    /**
     * Calls the subclass's bindItem on each bean; null or empty input does nothing.
     */
    fun prepareItems(list: List<ShanGoTabFragmentBean>?) {
        if (list.isNullOrEmpty()) return
        for (bean in list) {
            bindItem(bean)
        }
    }

    /**
     * Subclasses prepare each bean here before the adapter receives it.
     */
    abstract fun bindItem(bean: ShanGoTabFragmentBean)

    private fun appendItems(
        list: MutableList<ShanGoTabFragmentBean>?
    ) {
        // An empty page is ignored, so no empty addData call reaches the adapter.
        if (list.isNullOrEmpty()) return

        prepareItems(list)
        adapter?.addData(list)
    }

    fun dismissLoadingDialog() {
        loadingDialog?.hide()
    }

    /**
     * Shows the status view's content state; it does nothing before initTitleBar has set
     * loadingHelper.
     */
    fun showLoading() {
        loadingHelper?.showContent()
    }

    /**
     * Code passed to loadTagList. A valid activityId is checked first and gives 7; channel "2"
     * gives 8, channel "3" gives 9, and any other channel gives 1.
     */
    val itemType: Int
        get() = when {
            ShanGoMainFragment.isValidId(activityId) -> 7
            channelId == "2" -> 8
            channelId == "3" -> 9
            else -> 1
        }

    override fun onResume() {
        super.onResume()

        // Restores the host's pull-to-refresh state from the offset recorded by the app bar
        // listener.
        pageHost?.refreshLayout?.setEnabled(scrollOffset >= 0)
    }

    /**
     * @return true的话代表type进行了改变
     */
    fun updateItemTypes(): Boolean {
        // Switches each row between its paired types for the current isOne: 1 and 2, 4 and 5, 6
        // and 7, leaving any other type unchanged. It returns false when there is no data or no
        // recycler view, and otherwise returns true after swapping the layout manager and
        // redrawing, even if no type changed.
        if (adapter?.data.isNullOrEmpty()) return false

        val currentViewTemp = recyclerView ?: return false
        val items = adapter?.data ?: return false
        for (bean in items) {
            when (bean.itemType) {
                1 -> if (siftData.isOne) bean.itemType = 2
                2 -> if (!siftData.isOne) bean.itemType = 1
                4 -> if (siftData.isOne) bean.itemType = 5
                5 -> if (!siftData.isOne) bean.itemType = 4
                6 -> if (siftData.isOne) bean.itemType = 7
                7 -> if (!siftData.isOne) bean.itemType = 6
            }
        }
        currentViewTemp.setLayoutManager(
            if (siftData.isOne) ViewHelper.createStaggeredLayoutManager() else LinearLayoutManager(
                currentViewTemp.context
            )
        )
        adapter?.notifyDataSetChanged()
        return true
    }

    /**
     * Jumps without animation; this does nothing before initRecyclerView has found the list.
     */
    fun scrollToTop() {
        recyclerView?.scrollToPosition(0)
    }
}
