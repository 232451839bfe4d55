/*
 * Drives a shopping home screen: a header with search, city picker, cart and message badges, an ad
 * banner, a category grid and a card strip, and a sortable, filterable product list that can
 * switch between a linear and a staggered layout. initData binds every view and subscribes to the
 * MiaoFaFragmentVM live data. A refresh calls getShanGoItemData, which clears the cached ads and
 * asks for the ad list. The ad-list observer then asks for the merchant list. Each list page
 * arrives in insertShanGoItemAdLoadData, which splices sorted ads into the unfiltered default sort
 * before handing the rows to the adapter. Location state is kept in shanGoLocationM: a chosen city
 * beats a device fix, which beats a saved address, and a change triggers a reload.
 */
package com.pelsalix.rouge.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.MessageCenterActivity
import com.pelsalix.rouge.activity.MiaoFaSiftActivity
import com.pelsalix.rouge.activity.ShopCarActivity
import com.pelsalix.rouge.adapter.BannerMiaoFaCardAdapter
import com.pelsalix.rouge.adapter.MiaoFaFragmentAdapter
import com.pelsalix.rouge.adapter.MiaoFaFragmentSpotAdapter
import com.pelsalix.rouge.adapter.MiaoFaFragmentTypeAdapter
import com.pelsalix.rouge.adapter.MyBannerImageAdapter
import com.pelsalix.rouge.adapter.SecondsCitySelectAdapter
import com.pelsalix.rouge.db.SPSystemUtil
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.dialog.DialogUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.dialog.ShanGoSiftDialog
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.AddressManageM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.CardExtendDetailM
import com.pelsalix.rouge.model.DialogSiftM
import com.pelsalix.rouge.model.LocationM
import com.pelsalix.rouge.model.MiaoFaCardM
import com.pelsalix.rouge.model.MiaoFaCityBean
import com.pelsalix.rouge.model.MiaoFaCityM
import com.pelsalix.rouge.model.MiaoFaSiftBean
import com.pelsalix.rouge.model.MyBannerImageAdapterM
import com.pelsalix.rouge.model.SearchHotBean
import com.pelsalix.rouge.model.ShanGoAdListBean
import com.pelsalix.rouge.model.ShanGoAdListM
import com.pelsalix.rouge.model.ShanGoLocationM
import com.pelsalix.rouge.model.ShanGoOtherBeanM
import com.pelsalix.rouge.model.ShanGoTabFragmentBean
import com.pelsalix.rouge.model.SiftM
import com.pelsalix.rouge.utils.IntentToUtil
import com.pelsalix.rouge.utils.MapLocationUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.PermissionUtil
import com.pelsalix.rouge.utils.RxBusUtil
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.view.MyTextView
import com.pelsalix.rouge.view.MyTextViewCountdown
import com.pelsalix.rouge.vm.MiaoFaFragmentVM
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.listener.OnBannerListener

import java.util.ArrayList
import java.util.Collections

class MiaoFaFragment : BaseFragment() {

    /**
     * Ids from the getData10 result; they are passed to getHeadData and to every category screen
     * opened from the grid.
     */
    private var midList: List<Int>? = null

    /**
     * Parsed as an integer and added to the stored cart count when the add-to-cart result
     * succeeds.
     */
    var addNums: String? = null
    var clickPosition = 0

    var vm: MiaoFaFragmentVM? = null

    var loadingDialog: LoadingDialog? = null

    /**
     * Next page to request. A fresh load sends 1 and leaves it at 2; load-more sends it as is, and
     * nothing in this class advances it after that.
     */
    var page = 1

    var mf4: Banner<MyBannerImageAdapterM, BannerImageAdapter<MyBannerImageAdapterM>>? = null

    var bannerData: List<ShanGoAdListBean>? = null

    var mf11: RecyclerView? = null

    var mf11Adapter: MiaoFaFragmentTypeAdapter? = null

    var stg1: RecyclerView? = null
    var sgtfAdapter: MiaoFaFragmentAdapter? = null

    var appBarLayout: AppBarLayout? = null

    var refreshLayout: SmartRefreshLayout? = null

    var miaoFaCardM: MiaoFaCardM? = null

    var mf35Adapter: MiaoFaFragmentSpotAdapter? = null

    //是否为升序 true：升序
    private var isUp = true

    /**
     * Both are null under the default sort. Price or sales sorting sets them to the field name and
     * "asc" or "desc", and every list request sends them.
     */
    private var sort_type: String? = null
    private var order: String? = null

    //排序选择控件
    private var typeSelect = 1
    /**
     * Labels and arrow icons of the default, sales and price sort tabs; clearClickStatus resets
     * all of them before one tab is highlighted.
     */
    private var mf14: TextView? = null
    private var mf16: TextView? = null
    private var mf17: View? = null
    private var mf19: TextView? = null
    private var mf20: View? = null

    //右侧排序
    private var mf22: TextView? = null
    private var mf23: View? = null

    private var mf25: View? = null

    //页签切换 1列布局 2行布局
    private var isOne = true
    /**
     * Set to null after the first non-empty fresh load, so that load's automatic layout toggle
     * runs only once.
     */
    private var isFirstLoad:Boolean? = true

    //搜索
    private var includeS1: TextView? = null

    //location
    private var needShowLocationDialog:Boolean? = SPSystemUtil.getShowShanGoLocationDialog()
    /**
     * Set true when the user is sent to the system location settings; onResume reads it once,
     * clears it, and then locates again.
     */
    private var needToUpdateLocationData:Boolean? = null
    /**
     * Shared location context sent with list, merchant and product requests. It starts from the
     * stored device location and the stored address.
     */
    var shanGoLocationM = ShanGoLocationM(
            locationM = SPSystemUtil.locationM,
            addressManageBean = SPSystemUtil.getLocationAddressM(),
    )

    //city select
    var mf44: View? = null
    private var mf45: View? = null
    private var mf48: View? = null

    private var citySelectAdapter: SecondsCitySelectAdapter? = null

    private var mf42: TextView? = null

    var mf50: MyTextView? = null
    var mf52: MyTextView? = null
    var mf53: MyTextViewCountdown? = null
    var mf55: View? = null
    var mf56: Banner<MiaoFaCardM, BannerMiaoFaCardAdapter>? = null
    var mf57: View? = null

    private var itsg10: TextView? = null
    private var itsg40: TextView? = null

    var mf58:ImageView? = null
    var mf59:View? = null

    var goodPackageDialog:Dialog? = null

    /**
     * Count of server rows received in the current fresh-load sequence, not counting inserted ads.
     * Ad sort positions are measured against it.
     */
    private var currentTotalDataSize = 0
    /**
     * Ads still waiting to be placed in this load sequence. It is copied from
     * shanGoOldeItemAdListBean on demand and shrinks as ads are inserted.
     */
    private var shanGoItemAdListBean:MutableList<ShanGoAdListBean>? = null

    /**
     * 行列
     * true 行
     */
    private var hasDataIsOne = isOne

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflaterView(R.layout.wy_fragment_miao_fa,
                inflater, container, savedInstanceState)
    }

    //筛选
    private var dialogSiftM: DialogSiftM? = null
    /**
     * Red text and the alternate icon show that a filter from the sift dialog is active.
     */
    private fun isShaiXuan(bool: Boolean) {
        if (bool) {
            mf22?.setTextColor(Utils.parseColor("#E80404"))
            mf23?.setBackgroundResource(R.drawable.wy_sift_1)
        } else {
            mf22?.setTextColor(Utils.parseColor("#666666"))
            mf23?.setBackgroundResource(R.drawable.wy_sift)
        }
    }

    override fun initData() {

        // Calls the shared helpers that adjust the status bar, connect the first-load view to
        // getShanGoItemData, and set up pull-to-refresh.
        ViewUtil.changeStatusBarHeight(view?.findViewById<View>(R.id.wy_fragment_mf_1))

        setFirstLoadView(FirstLoadView(view?.findViewById<View>(R.id.wy_fragment_mf_6), object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                getShanGoItemData()
            }
        }))

        // also returns the found layout or null, and apply then stores that result in the field.
        // Most of the view lookups below use the same pattern.
        view?.findViewById<SmartRefreshLayout>(R.id.wy_fragment_mf_3)?.also { srl ->

            ViewUtil.initSmartRefreshLayout(srl, 1)

            srl.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    getShanGoItemData()
                }
            })

        }.apply {
            refreshLayout = this
        }


        // The search bar's text view keeps a reference so the getData6 keyword can replace its
        // hint text.
        view?.findViewById<View>(R.id.wy_fragment_mf_7)?.let {

            it.findViewById<TextView>(R.id.wy_include_search_1).apply {
                includeS1 = this
            }

            it.setOnClickListener(SearchClickListener(it))

        }

        //city select
        view?.findViewById<View>(R.id.wy_fragment_mf_44)?.also {

            // The city panel starts hidden. Its own click listener keeps taps on the overlay from
            // reaching views underneath.
            it.setOnClickListener(NoopClickListener())

            it.visibility = View.GONE
        }.apply {
            mf44 = this
        }
        view?.findViewById<View>(R.id.wy_fragment_mf_47)?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    mf44?.visibility = View.GONE
                }
            })
        }
        // The open-location row closes the panel and runs the current-location row's click. It
        // then re-arms and shows the location dialog even if that dialog was already shown once.
        view?.findViewById<View>(R.id.wy_fragment_mf_45)?.also {
            it.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View) {
                            mf44?.let { rl ->
                                rl.visibility = View.GONE
                            }

                            mf48?.performClick()

                            needShowLocationDialog = true
                            showLocationDialog()
                        }
                    })
        }.apply {
            mf45 = this
        }

        val mf49 = view?.findViewById<View>(R.id.wy_fragment_mf_49)

        // Current-location row: marks itself checked and reloads with the chosen city cleared, so
        // device or address location applies again.
        view?.findViewById<View>(R.id.wy_fragment_mf_48)?.also {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    mf49?.setBackgroundResource(R.drawable.wy_checked)

                    getLocationData(true)
                }
            })
        }.apply {
            mf48 = this
        }

        val adapter = SecondsCitySelectAdapter(view?.findViewById<RecyclerView>(R.id.wy_fragment_mf_46))
        // Choosing a city stores it as the override and reloads; setUserLocationTitle then shows
        // that city's name.
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

                val mm = adapter.getItem(position)
                if (mm is MiaoFaCityBean) {
                    shanGoLocationM.selectCityBean = mm
                }

                mf44?.visibility = View.GONE

                getLocationData()
            }
        })
        citySelectAdapter = adapter

        // Before the panel opens, the city list is refreshed; the title label below forwards its
        // clicks here.
        val mf43 = view?.findViewById<View>(R.id.wy_fragment_mf_43)?.also {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    setSelectCityData()
                    clickCitySelect()
                }
            })
        }

        view?.findViewById<TextView>(R.id.wy_fragment_mf_42)?.also {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    mf43?.performClick()
                }
            })
        }.apply {
            mf42 = this
        }
        setUserLocationTitle()
        //city select

        view?.findViewById<View>(R.id.wy_fragment_mf_8)?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    ShopCarActivity.intentTo(context)
                }
            })
        }
        view?.findViewById<View>(R.id.wy_fragment_mf_9)?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    MessageCenterActivity.intentTo(context)
                }
            })
        }

        view?.findViewById<TextView>(R.id.wy_fragment_mf_10).apply {
            itsg10 = this
        }
        view?.findViewById<TextView>(R.id.wy_fragment_mf_40).apply {
            itsg40 = this
        }

        //广告图
        view?.findViewById<Banner<MyBannerImageAdapterM, BannerImageAdapter<MyBannerImageAdapterM>>>(R.id.wy_fragment_mf_4)?.also {
            // The ad banner loops. A click sends a tracking event with the ad id and mid, then
            // opens the ad's web page.
            it.setAdapter(MyBannerImageAdapter(), true)

            it.isAutoLoop(true)

            it.setBannerRound(Utils.getDimension(R.dimen.wy_corner_radius_card))


            ViewUtil.initBannerIndicator(it.context, it)

            it.setOnBannerListener(object : OnBannerListener<MyBannerImageAdapterM> {
                override fun OnBannerClick(data: MyBannerImageAdapterM?, position: Int) {

                    val mm = data ?: return
                    RxBusUtil.getInstance().sendMainBuriedPoint(3, 4, 300000, Utils.parseInt(mm.id), mm.mid)

                    IntentToUtil.intentWeb12(it.context, null, mm, null)

                }

            })

        }.apply {
            mf4 = this

        }

        //分类
        val mf11Adapter = MiaoFaFragmentTypeAdapter()
        mf11Adapter.setOnItemClickListener(object : com.chad.library.adapter.base.listener.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val mm = adapter.getItem(position)
                if (mm !is MiaoFaSiftBean) return
                RxBusUtil.getInstance().sendMainBuriedPoint(3, 4, 302000, Utils.parseInt(mm.id), mm.mid)
                MiaoFaSiftActivity.intentTo(context, mm.id, midList)
            }
        })
        this.mf11Adapter = mf11Adapter
        view?.findViewById<RecyclerView>(R.id.wy_fragment_mf_11)?.also {
            it.layoutManager = GridLayoutManager(it.context, 5)
            it.adapter = this@MiaoFaFragment.mf11Adapter
        }.apply {
            mf11 = this
        }


        view?.findViewById<ImageView>(R.id.wy_fragment_mf_58).apply {
            mf58 = this
        }

        view?.findViewById<View>(R.id.wy_fragment_mf_55).apply {
            mf55 = this
        }
        view?.findViewById<View>(R.id.wy_fragment_mf_59).apply {
            mf59 = this
        }

        view?.findViewById<MyTextView>(R.id.wy_fragment_mf_50).apply {
            mf50 = this

        }
        // Horizontal card strip. The child button asks for package inventory and saves
        // clickPosition, and a tap on the row opens the card page.
        val mf35Adapter = MiaoFaFragmentSpotAdapter()
        mf35Adapter.addChildClickViewIds(R.id.wy_adapter_mff_spot_6)
        mf35Adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View,
                                          position: Int) {
                val mm = adapter.getItem(position)
                if (mm !is CardExtendDetailM) return

                clickPosition = position
                when (view.id) {
                    R.id.wy_adapter_mff_spot_6 -> {
                        // Clears any earlier package dialog reference so the getData5 success
                        // branch does not dismiss a stale one.
                        goodPackageDialog = null
                        loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
                        vm?.getPeriodsPackageInventory(loadingDialog, mm.id, mm.periods_type)
                    }
                }

            }
        })
        mf35Adapter.setOnItemClickListener(object : com.chad.library.adapter.base.listener.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

                val mm = adapter.getItem(position)
                if (mm !is CardExtendDetailM) return

                cardItemClick(mm)
            }
        })
        this.mf35Adapter = mf35Adapter
        view?.findViewById<RecyclerView>(R.id.wy_fragment_mf_51).apply {
            this?.let {
                it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
                it.adapter = this@MiaoFaFragment.mf35Adapter
            }
        }

        // Opens the current card's page and tracks the event; miaoFaCardM may be null here, and
        // both calls receive its null id.
        view?.findViewById<View>(R.id.wy_fragment_mf_54)?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {


                    RxBusUtil.getInstance().sendMainBuriedPoint(3, 4, 303000, Utils.parseInt(miaoFaCardM?.id), miaoFaCardM?.mid)
                    IntentToUtil.intentWeb7(context, miaoFaCardM?.id)
                }

            })
        }

        view?.findViewById<View>(R.id.wy_fragment_mf_57).apply {
            mf57 = this
        }

        view?.findViewById<MyTextView>(R.id.wy_fragment_mf_52).apply {
            mf52 = this
        }
        view?.findViewById<MyTextViewCountdown>(R.id.wy_fragment_mf_53).apply {
            mf53 = this
        }
        // Card banner with an orange indicator lifted 4dp from the bottom.
        view?.findViewById<Banner<MiaoFaCardM, BannerMiaoFaCardAdapter>>(R.id.wy_fragment_mf_56).apply {
            this?.let {
                it.setAdapter(BannerMiaoFaCardAdapter(), true)
                it.isAutoLoop(true)

                ViewUtil.initBannerIndicator(it.context, it, pointColor = "#FF9127", margins = IndicatorConfig.Margins(0, 0, 0, Utils.dp2px(4f)))

            }
        }.apply {
            mf56 = this
        }

        //排序选择控件
        view?.findViewById<View>(R.id.wy_fragment_mf_25).apply {
            mf25 = this
        }
        // Layout switch button; clickChangeOne does nothing while the list is empty.
        view?.findViewById<View>(R.id.wy_fragment_mf_24)?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    RxBusUtil.getInstance().sendMainBuriedPoint(3, 4, 306000, 1)
                    clickChangeOne()
                }
            })
        }
        view?.findViewById<TextView>(R.id.wy_fragment_mf_22)?.also {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    showSiftDialog()
                }
            })
        }.apply {
            mf22 = this
        }
        // Tapping the filter icon acts the same as tapping the filter label.
        view?.findViewById<View>(R.id.wy_fragment_mf_23)?.also {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    mf22?.performClick()
                }
            })
        }.apply {
            mf23 = this
        }
        view?.findViewById<TextView>(R.id.wy_fragment_mf_14)?.also {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    clickAll()
                }
            })
        }.apply {
            mf14 = this
        }
        view?.findViewById<View>(R.id.wy_fragment_mf_15)?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    clickSales()
                }
            })
        }
        view?.findViewById<TextView>(R.id.wy_fragment_mf_16).apply {
            mf16 = this
        }
        view?.findViewById<View>(R.id.wy_fragment_mf_17).apply {
            mf17 = this
        }
        view?.findViewById<View>(R.id.wy_fragment_mf_18)?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    clickPrice()
                }
            })
        }
        view?.findViewById<TextView>(R.id.wy_fragment_mf_19).apply {
            mf19 = this
        }
        view?.findViewById<View>(R.id.wy_fragment_mf_20).apply {
            mf20 = this
        }

        // Both views start hidden. The second one scrolls to the top and refreshes.
        view?.findViewById<View>(R.id.wy_fragment_mf_38)?.let {
            it.visibility = View.GONE

            it.setOnClickListener(ViewClickListener(it))
        }
        appBarLayout = view?.findViewById(R.id.wy_fragment_mf_39)
        view?.findViewById<View>(R.id.wy_fragment_mf_37)?.let {
            it.visibility = View.GONE
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    toTopAndRefresh()
                }
            })
        }

        //adapter
        val sgtfAdapter = MiaoFaFragmentAdapter()
        // Load-more asks for the next page with the current sort, filter and location.
        sgtfAdapter.loadMoreModule.loadMoreView = MyBaseLoadMoreView()

        sgtfAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                getData(true)
            }
        })

        // Tapping the main area of any of the four row layouts acts the same as tapping the row;
        // long presses on those areas go to a listener that does nothing.
        sgtfAdapter.addChildClickViewIds(R.id.wy_adapter_sgtf1_1, R.id.wy_adapter_sgtf2_1, R.id.wy_adapter_sgtf4_1, R.id.wy_adapter_sgtf5_1)
        sgtfAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View,
                                          position: Int) {
                val mm = adapter.getItem(position)

                if (mm !is ShanGoTabFragmentBean) return

                when (view.id) {
                    R.id.wy_adapter_sgtf1_1,
                    R.id.wy_adapter_sgtf2_1,
                    R.id.wy_adapter_sgtf4_1,
                    R.id.wy_adapter_sgtf5_1,
                    -> {
                        itemClick(mm)
                    }
                }
            }
        })
        sgtfAdapter.addChildLongClickViewIds(R.id.wy_adapter_sgtf1_1, R.id.wy_adapter_sgtf2_1, R.id.wy_adapter_sgtf4_1, R.id.wy_adapter_sgtf5_1)
        sgtfAdapter.setOnItemChildLongClickListener(LongClickNoopListener())

        sgtfAdapter.setOnItemClickListener(object : com.chad.library.adapter.base.listener.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

                val mm = adapter.getItem(position)

                if (mm !is ShanGoTabFragmentBean) return

                itemClick(mm)
            }

        })
        this.sgtfAdapter = sgtfAdapter

        view?.findViewById<RecyclerView>(R.id.wy_fragment_mf_5)?.also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = sgtfAdapter
        }.apply {
            stg1 = this
        }

        ViewUtil.setEmptyView(sgtfAdapter, R.drawable.wy_empty_11, "亲，暂无商品哦～")

        // The ViewModel is scoped to this fragment, so it lasts across configuration changes. Each
        // observer below handles a single request type.
        val modelMain = ViewModelProvider(this)[MiaoFaFragmentVM::class.java]
        modelMain.getData().observe(this, DataObserver16(this))
        // Filter options feed the open sift dialog, or tell it the load failed. Nothing happens if
        // no dialog has been created.
        modelMain.getData1().observe(this, object : Observer<BaseModel<SiftM>> {
            override fun onChanged(bm: BaseModel<SiftM>?) {
                bm?.let { m ->
                    if (m.error_code != 0) {
                        shanGoSiftDialog?.let { dialog ->
                            dialog.loadFail()
                        }
                    } else {
                        shanGoSiftDialog?.let { dialog ->
                            dialog.setData(m.data?.list)
                        }
                    }
                }
            }
        })
        modelMain.getData2().observe(this, DataObserver18(this))

        // Ad list result. On success it is sorted and cached as the source for splicing; the
        // merchant request runs in every case, so a failed ad call still continues the load.
        modelMain.getData3().observe(this, object : Observer<BaseModel<ShanGoAdListM>> {
            override fun onChanged(bm: BaseModel<ShanGoAdListM>?) {
                bm?.let { m ->
                    if (m.error_code == 0) {
                        m.data?.list?.let { itemList ->

                            if (itemList.isNotEmpty()) {
                                Collections.sort(itemList,ShanGoAdSortComparator())

                                shanGoOldeItemAdListBean = itemList
                            }

                        }
                    }
                }
                vm?.getMerchantsList(shanGoLocationM)
            }
        })

        modelMain.getData4().observe(this, DataObserver20(this))
        // Add-to-cart result: the loading dialog always closes. On success the cart count and
        // badge update, and the package dialog closes.
        modelMain.getData5().observe(this, object : Observer<BaseModel<Any>> {
            override fun onChanged(t: BaseModel<Any>?) {
                loadingDialog?.dismiss()

                t?.let { bm ->
                    if (bm.error_code == 0) {
                        SPUserUtil.changeCartCount(Utils.parseInt(addNums))

                        ViewUtil.setNoticeNumber(itsg40, SPUserUtil.getCartCount())
                        ToastUtil.getInstance().showSubmit("加入购物车")

                        goodPackageDialog?.let { dialog ->
                            dialog.dismiss()
                        }
                        goodPackageDialog = null
                    }
                }
            }

        })

        modelMain.getData6().observe(this, (object : Observer<BaseModel<SearchHotBean>> {
            override fun onChanged(bm: BaseModel<SearchHotBean>?) {
                bm?.let { model ->
                    if (model.error_code == 0) {
                        model.data?.keyword?.let {
                            if (it.isNotEmpty()) {
                                includeS1?.text = it
                            }
                        }
                    }
                }
            }
        }))

        // Saved addresses are used as a location fallback; setAddress picks one.
        modelMain.getData7().observe(this, (object : Observer<BaseModel<AddressManageM>> {
            override fun onChanged(bm: BaseModel<AddressManageM>?) {
                bm?.let { model ->
                    if (model.error_code == 0) {
                        setAddress(model.data?.list)
                    }
                }
            }
        }))

        // Passes the extra rows and their start and end index strings to the ViewModel, which
        // merges them into the list adapter.
        modelMain.getData8().observe(this, (object : Observer<BaseModel<ShanGoOtherBeanM>> {
            override fun onChanged(bm: BaseModel<ShanGoOtherBeanM>?) {
                bm?.let { model ->
                    if (model.error_code == 0) {
                        vm?.setListOtherData(this@MiaoFaFragment.sgtfAdapter,
                                model.data?.list, model.data?.extend?.start_index.toString(),
                                model.data?.extend?.end_index.toString())
                    }
                }
            }
        }))

        //city
        modelMain.getData9().observe(this, object : Observer<BaseModel<MiaoFaCityM>> {
            override fun onChanged(bm: BaseModel<MiaoFaCityM>?) {

                loadingDialog?.dismiss()

                bm?.let { model ->
                    if (model.error_code == 0) {
                        shanGoLocationM.citySelectM = model.data

                        setSelectCityData()

                        clickCitySelect()
                    }
                }
            }
        })

        // getNotNullList turns a missing id list into a non-null one, and the head sections are
        // requested for those ids.
        modelMain.getData10().observe(this, object : Observer<BaseModel<List<Int>>> {
            override fun onChanged(bm: BaseModel<List<Int>>?) {
                bm?.let { model ->
                    if (model.error_code == 0) {
                        midList = Utils.getNotNullList(model.data)

                        vm?.let {
                            it.getHeadData(midList)
                        }
                    }
                }
            }
        })

        // vm is set only after every observer is attached. Callbacks that use vm do nothing before
        // this point.
        vm = modelMain

        getFirstLoadView()?.firstLoad()
    }

    /**
     * Sorted ad list from the last ad request. Each fresh list sequence copies from it, and
     * getShanGoItemData clears it.
     */
    private var shanGoOldeItemAdListBean:List<ShanGoAdListBean>? = null

    /**
     * Full refresh entry point, used by the first-load view and pull-to-refresh. Dropping both ad
     * caches stops ads from an earlier load from being placed again.
     */
    private fun getShanGoItemData() {

        shanGoOldeItemAdListBean = null
        shanGoItemAdListBean = null

        vm?.getItemListAdList()
        vm?.getDefKey()
    }

    /**
     * Fresh-page rendering. An empty result resets the layout to linear with isOne true but keeps
     * hasDataIsOne, so the user's layout comes back on the next non-empty load.
     */
    private fun loadData(data: List<ShanGoTabFragmentBean>?) {

        if (dialogSiftM != null) isShaiXuan(true) else isShaiXuan(false)

        if (data == null || data.isEmpty()) {
            isOne = true
            mf25?.setBackgroundResource(R.drawable.wy_parse_2)

            stg1?.let {
                it.layoutManager = LinearLayoutManager(context)
            }

            sgtfAdapter?.let {
                it.setList(null)
            }
        } else {

            // Product rows (types 1 and 2) take the type that matches the current layout. Ad rows
            // (3 to 5) are built with their type already set.
            data.forEach {
                when (it.itemType) {
                    1, 2 -> {
                        if (!isOne) {
                            it.itemType = 2
                        } else {
                            it.itemType = 1
                        }
                    }
                }
            }

            sgtfAdapter?.setList(data)
        }

    }

    /**
     * Results 0 and 2 apply the dialog's filter and search again; they skip when no filter existed
     * before and none is chosen now. Result 1 asks for the filter options.
     */
    private fun showSiftDialog() {
        shanGoSiftDialog = ShanGoSiftDialog.show(shanGoSiftDialog, context, object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                when (type) {
                    0 -> {
                        val siftM = shanGoSiftDialog?.data

                        if (dialogSiftM == null && siftM == null) return

                        dialogSiftM = siftM

                        search()
                    }
                    1 -> {
                        vm?.getKeyList()
                    }

                    2 -> {
                        val siftM = shanGoSiftDialog?.data
                        if (dialogSiftM == null && siftM == null) return

                        dialogSiftM = siftM

                        search()
                    }

                }
            }

        })
    }

    private var shanGoSiftDialog: ShanGoSiftDialog? = null
    /**
     * Load-more version of loadData: same type mapping, rows are appended, and an empty page
     * changes nothing.
     */
    private fun addData(data: List<ShanGoTabFragmentBean>?) {
        if (data == null || data.isEmpty()) return

        data.forEach {
            when (it.itemType) {
                1, 2 -> {
                    if (!isOne) {
                        it.itemType = 2
                    } else {
                        it.itemType = 1
                    }
                }
            }
        }

        sgtfAdapter?.addData(data)
    }

    /**
     * Clears the pending ads so the new sort or filter does not reuse placement state from the old
     * one.
     */
    private fun search() {
        shanGoItemAdListBean = null

        getData(false, true)
    }


    /**
     * Only a user search shows the loading dialog. A fresh load without search still passes any
     * existing dialog to the request.
     */
    private fun getData(loadMore: Boolean, search: Boolean = false) {
        if (loadMore) {
            vm?.openapiCommodityList(null, false, page, dialogSiftM, sort_type, order, shanGoLocationM)
        } else {
            if (search) {
                loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
            }
            page = 1
            vm?.openapiCommodityList(loadingDialog, search, page, dialogSiftM, sort_type, order, shanGoLocationM)
            page += 1
        }
    }

    //location

    private fun getLocationData(setDefault:Boolean = false) {
        // true comes from the current-location row: the chosen city is dropped, the adapter
        // selection is cleared, and the panel closes.
        if (setDefault == true) {
            shanGoLocationM.selectCityBean = null

            val mm = shanGoLocationM.citySelectM

            citySelectAdapter?.clearAll(mm?.list)

            mf44?.let {
                it.visibility = View.GONE
            }
        }

        // Restarts the first-load view and updates the title label to the new location source.
        getFirstLoadView()?.firstLoad(false)
        setUserLocationTitle()
    }
    //location

    private fun cardItemClick(mm: CardExtendDetailM) {
        // Tracks with the id of the tapped card item and the mid of the banner card model, then
        // opens the item page.
        RxBusUtil.getInstance().sendMainBuriedPoint(2, 4, 304000, Utils.parseInt(mm.id), miaoFaCardM?.mid)
        IntentToUtil.intentWeb12(context, mm.id)
    }

    private fun itemClick(itemBean: ShanGoTabFragmentBean) {
        // Types 1 and 2 are products and open with the location context. Types 3, 4 and 5 are ads
        // and open their Android path with the ad parameters.
        when (itemBean.itemType) {
            1, 2 -> {
                IntentToUtil.intentWeb12(context, itemBean.id, null, shanGoLocationM)
            }
            3, 4, 5 -> {
                val adBean = itemBean.shanGoItemAdBean

                RxBusUtil.getInstance().sendMainBuriedPoint(3, 4, 305000, Utils.parseInt(adBean?.id), adBean?.mid)

                IntentToUtil.intentTo(context, adBean?.client_path?.android_path, adBean?.ad_path_param)
            }
        }
    }

    /**
     * Toggles the city panel. When opening, it shows the enable-location row if permission is
     * missing or location is off, and the current-location row otherwise.
     */
    fun clickCitySelect() {
        if (mf44?.visibility == View.VISIBLE) {
            mf44?.visibility = View.GONE
        } else {

            mf44?.visibility = View.VISIBLE

            //没开启定位
            if (MapLocationUtil.noPermission(context)
                    || MapLocationUtil.isCloseLocation(context)) {
                mf45?.let {
                    it.visibility = View.VISIBLE
                }
                mf48?.let {
                    it.visibility = View.GONE
                }
            } else {

                mf45?.let {
                    it.visibility = View.GONE
                }

                mf48?.let {
                    it.visibility = View.VISIBLE
                }
            }
        }
    }

    //转换一列与两列
    private fun clickChangeOne() {
        // Swaps each row type to match the target layout (1↔2 for products, 4↔5 for ads), then
        // swaps the layout manager. For example, with isOne true, type 1 becomes 2, the staggered
        // grid is set, and isOne turns false.
        val data = sgtfAdapter?.data

        if (data == null || data.isEmpty()) return


        stg1?.let { rv ->

            sgtfAdapter?.data?.forEach {
                when (it.itemType) {
                    1 -> {
                        if (isOne) {
                            it.itemType = 2
                        }
                    }
                    2 -> {
                        if (!isOne) {
                            it.itemType = 1
                        }
                    }
                    4 -> {
                        if (isOne) {
                            it.itemType = 5
                        }
                    }
                    5 -> {
                        if (!isOne) {
                            it.itemType = 4
                        }
                    }
                }
            }


            val layoutManager = if (isOne) {
                ViewUtil.getStaggeredGridLayoutManager()
            } else {
                LinearLayoutManager(rv.context)
            }
            rv.layoutManager = layoutManager
            sgtfAdapter?.notifyDataSetChanged()

            // The flip happens after the swap because the branches above read the old value.
            // hasDataIsOne records the user's choice so an empty reset can be undone.
            isOne = !isOne
            hasDataIsOne = isOne

            if (isOne) {
                mf25?.setBackgroundResource(R.drawable.wy_parse_2)
            } else {
                mf25?.setBackgroundResource(R.drawable.wy_parse_4)
            }
        }
    }

    /**
     * Sales sort. The first tap, or a tap after another tab, gives ascending; each further tap
     * toggles, as decided in clearClickStatus.
     */
    private fun clickSales() {
        clearClickStatus(4)
        mf16?.setTextColor(Utils.parseColor("#E80404"))
        typeSelect = 4
        sort_type = "purchased"
        order = if (isUp) {
            mf17?.setBackgroundResource(R.drawable.wy_select_1)
            "asc"
        } else {
            mf17?.setBackgroundResource(R.drawable.wy_select_2)
            "desc"
        }

        search()
    }

    /**
     * Default sort keeps sort_type and order null, and only this sort with no filter gets ads
     * spliced in.
     */
    private fun clickAll() {
        clearClickStatus(1)
        mf14?.setTextColor(Utils.parseColor("#E80404"))
        typeSelect = 1
        search()
    }

    /**
     * Price sort; sort_type "price". For example, a first tap gives asc and a second tap on price
     * gives desc.
     */
    private fun clickPrice() {
        clearClickStatus(3)
        mf19?.setTextColor(Utils.parseColor("#E80404"))
        typeSelect = 3
        sort_type = "price"
        order = if (isUp) {
            mf20?.setBackgroundResource(R.drawable.wy_select_1)
            "asc"
        } else {
            mf20?.setBackgroundResource(R.drawable.wy_select_2)
            "desc"
        }

        search()
    }

    /**
     * Reads typeSelect before callers change it. Re-tapping the same tab toggles isUp, and a
     * different tab or the default tab resets it to true.
     */
    private fun clearClickStatus(type: Int) {
        isUp = if (type == 1) {
            true
        } else {
            if (typeSelect == type) {
                !isUp
            } else {
                true
            }
        }

        sort_type = null
        order = null

        mf14?.setTextColor(Utils.parseColor("#666666"))
        mf16?.setTextColor(Utils.parseColor("#666666"))
        mf19?.setTextColor(Utils.parseColor("#666666"))

        mf17?.setBackgroundResource(R.drawable.wy_select_0)
        mf20?.setBackgroundResource(R.drawable.wy_select_0)
    }

    // fragment生命周期

    override fun onResume() {
        // Badges are read again from stored values every time the fragment becomes visible.
        super.onResume()

        ViewUtil.setNoticeNumber(itsg10, SPUserUtil.getMessageCenterTotalNum())
        ViewUtil.setNoticeNumber(itsg40, SPUserUtil.getCartCount())

        // Back from the location settings: if location is still off, the address fallback runs;
        // otherwise a single location fix is requested.
        if (needToUpdateLocationData == true) {
            needToUpdateLocationData = null

            if (MapLocationUtil.isCloseLocation(context)) {

                updateLocationData(-1)
            } else {
                MapLocationUtil.getInstance().oneLocation(context,object : OnMyListener {
                    override fun back(type: Int, msg: String?, any: Any?) {
                        updateLocationData(type,any)
                    }
                })
            }

        }
    }

    fun notifyNumber() {
        ViewUtil.setNoticeNumber(itsg10, SPUserUtil.getMessageCenterTotalNum())
    }

    /**
     * Stops the shared location instance when the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        //销毁定位
        MapLocationUtil.getInstance().destroy()
    }

    /**
     * Receives each list page from the ViewModel. initSize is the row count before appending, sent
     * later with the page so extra data lines up.
     */
    fun insertShanGoItemAdLoadData(loadMore: Boolean, data:MutableList<ShanGoTabFragmentBean>?) {
        val initSize = if (loadMore) sgtfAdapter?.data?.size ?: 0 else 0

        if (!loadMore) {

            currentTotalDataSize = 0
        }

        val dataSize = data?.size ?: 0

        // Ads are spliced only into the default sort with no filter; any other sort or filter
        // renders the raw page.
        if (typeSelect == 1 && dialogSiftM == null) {

            if (shanGoItemAdListBean == null) {
                var mll:MutableList<ShanGoAdListBean> = ArrayList()

                shanGoOldeItemAdListBean?.let {
                    if (it.isNotEmpty()) mll.addAll(it)
                }

                shanGoItemAdListBean = mll
            }

            // A page with no rows gets every pending ad appended, and the pool is then emptied so
            // those ads are not added again.
            if (data == null || data.isEmpty()) {

                //直接插入广告
                val ssradList:MutableList<ShanGoTabFragmentBean> = ArrayList()
                val ras = shanGoItemAdListBean
                if (ras != null && ras.isNotEmpty()) {
                    ras.forEach {
                        ssradList.add(
                            if (isOne) {
                                ShanGoTabFragmentBean(4,shanGoItemAdBean = it)
                            } else {
                                ShanGoTabFragmentBean(5,shanGoItemAdBean = it)
                            }
                        )
                    }

                    if (loadMore) {
                        sgtfAdapter?.addData(ssradList)
                    } else {
                        sgtfAdapter?.setList(ssradList)
                    }

                } else if (!loadMore) {

                    loadData(null)
                }

                shanGoItemAdListBean?.clear()
            } else {

                // For each ad whose sort falls in this page's range [currentTotalDataSize,
                // +dataSize), the index is sort minus rows already loaded plus ads already placed
                // in this page. Example: 10 loaded, ads at 12 and 15 go to index 2, then index
                // 15−10+1=6.
                shanGoItemAdListBean?.let { ras ->

                    var adSort = -1

                    if (ras.isNotEmpty()) {

                        var mll:MutableList<ShanGoAdListBean> = ArrayList()

                        //容错 广告丢失时移除
                        mll.addAll(ras)

                        var extraSort = 0
                        var groupExtra = 0
                        ras.forEach {


                            // A null entry is dropped from the remaining pool.
                            if (it == null) {
                                mll.remove(it)
                            } else {

                                val sort = Utils.parseInt(it.sort)

                                if (currentTotalDataSize <= sort && currentTotalDataSize + dataSize > sort) {

                                    val itemBean = if (isOne) {
                                        ShanGoTabFragmentBean(4,shanGoItemAdBean = it)
                                    } else {
                                        ShanGoTabFragmentBean(5,shanGoItemAdBean = it)
                                    }

                                    // The first placed ad, and any directly following ad with the
                                    // same position, go in at that group's offset; ads sharing an index
                                    // end up in reverse iteration order.
                                    if (adSort == -1) {
                                        adSort = sort
                                    }

                                    if (sort == adSort) {
                                        val addActual = sort - currentTotalDataSize + groupExtra
                                        data.add(addActual, itemBean)
                                    } else {

                                        groupExtra = extraSort
                                        val addActual = sort - currentTotalDataSize + extraSort
                                        data.add(addActual, itemBean)
                                    }

                                    extraSort++

                                    mll.remove(it)
                                    adSort = sort
                                }
                            }

                        }

                        // Only ads outside this page's range stay pending for later pages.
                        shanGoItemAdListBean = mll
                    }
                }


                if (loadMore) {
                    addData(data)
                } else {
                    loadData(data)
                }

            }

        } else {
            if (loadMore) {
                addData(data)
            } else {
                loadData(data)
            }
        }

        // Only fresh loads set the list background and the layout. The first non-empty load
        // switches once from the linear default; later ones restore the user's layout if an empty
        // reset changed it.
        if (!loadMore) {
            val adapterData = sgtfAdapter?.data
            if (adapterData.isNullOrEmpty()) {
                stg1?.setBackgroundColor(Utils.parseColor("#FFFFFF"))
            } else {
                stg1?.setBackgroundColor(Utils.parseColor("#F7F7F7"))

                if (isFirstLoad == true) {
                    isFirstLoad = null
                    clickChangeOne()
                }else if (hasDataIsOne != isOne) {
                    clickChangeOne()
                }

            }
        }

        // Adds dataSize, measured before ads were inserted, so ad positions count only server
        // rows.
        currentTotalDataSize += dataSize

        // The data here includes any spliced ads.
        vm?.getListOtherData(data, initSize, shanGoLocationM)
    }

    fun toTopAndRefresh() {
        // Skipped during a refresh so two reloads do not overlap. Resetting the app bar behavior's
        // offset re-expands the header before autoRefresh starts the refresh listener.
        if (refreshLayout?.isRefreshing == true) return

        stg1?.scrollToPosition(0)

        appBarLayout?.let {
            val behavior = (it.layoutParams as CoordinatorLayout.LayoutParams).behavior
            if (behavior is AppBarLayout.Behavior) {
                behavior.setTopAndBottomOffset(0)
            }
        }

        refreshLayout?.autoRefresh()
    }

    /**
     * Requests a single location fix and sends the result through updateLocationData.
     */
    fun locationPermission() {

        MapLocationUtil.getInstance().oneLocation(context,object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                updateLocationData(type,any)
            }
        })


    }

    /**
     * A successful fix (type 0 with a LocationM) is always stored, but only the first fix reloads
     * the list. Any other result asks for saved addresses, and only when no location is known yet.
     */
    fun updateLocationData(type: Int, any:Any? = null) {
        if (type == 0 && any is LocationM) {
            if (shanGoLocationM.locationM == null) {
                shanGoLocationM.locationM = any

                getLocationData()
            } else {
                shanGoLocationM.locationM = any
            }
            return
        }

        if (shanGoLocationM.locationM == null) {
            vm?.getAddressList()
        }
    }

    /**
     * Title priority: chosen city, then the device location's city, then the saved address's city.
     * If none is set, the placeholder text stays.
     */
    fun setUserLocationTitle() {
        mf42?.text = "未知"

        shanGoLocationM.selectCityBean?.let {

            mf42?.text = it.name

            return

        } ?: kotlin.run {


            shanGoLocationM.locationM?.let {

                mf42?.text = it.city

                return

            }  ?: kotlin.run {

                shanGoLocationM.addressManageBean?.let {
                    mf42?.text = it.city_name
                }

            }
        }
    }


    /**
     * With no chosen city, the city that matches the current title is left out of the list. Once a
     * city is chosen, the full list is shown.
     */
    fun setSelectCityData() {

        val mm = shanGoLocationM.citySelectM
        val list = mm?.list


        if (shanGoLocationM.selectCityBean == null) {

            val city = mf42?.text

            val mll:MutableList<MiaoFaCityBean> = ArrayList()

            list?.let {
                if (it.isNotEmpty()) {
                    it.forEach {
                        if (it?.name.toString() != city) {
                            mll.add(it)
                        }
                    }
                }
            }

            citySelectAdapter?.setList(mll)
        } else {
            citySelectAdapter?.setList(list)
        }

    }

    /**
     * Picks the first address marked is_default "1", or the first entry if none is marked. Only
     * the first address reloads the list; every pick is saved.
     */
    private fun setAddress(list: List<AddressManageBean>?) {

        var result:AddressManageBean? = null
        list?.let {
            if (it.isNotEmpty()) {
                result = it.first()
                for (bean in it) {
                    if (bean != null && bean.is_default == "1") {
                        result = bean
                        break
                    }
                }
            }
        }



        result?.let {
            if (shanGoLocationM.addressManageBean == null) {
                shanGoLocationM.addressManageBean = it
                getLocationData()
            } else {
                shanGoLocationM.addressManageBean = it
            }

            SPSystemUtil.setLocationAddressM(shanGoLocationM.addressManageBean)
        }
    }


    /**
     * 显示定位权限dialog
     */
    fun showLocationDialog() {
        // Shown at most once per fragment instance unless the location row sets the flag again.
        // The flag also starts from the stored setting.
        if (needShowLocationDialog != true) return

        //显示过一次
        needShowLocationDialog = null

        activity?.let { act ->
            DialogUtil.showCommon(null,
                    act,"开启定位后，样例商城将为您精准推荐优质内容",
                    "取消","去开启",object : OnMyListener {
                override fun back(type: Int, msg: String?, any: Any?) {

                    // Any button press updates the stored dialog setting through SPSystemUtil.
                    SPSystemUtil.isShowShanGoLocationDialog()

                    when (type) {
                        1 -> {

                            // Type 1 asks for missing permissions and, if location services are
                            // off, opens system settings and marks onResume to locate again.
                            if (MapLocationUtil.noPermission(act)) {
                                PermissionUtil.checkAndRequestPermissionsInActivity(act,*MapLocationUtil.permissions)
                            }

                            if (MapLocationUtil.isCloseLocation(act)) {
                                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                act.startActivity(intent)

                                needToUpdateLocationData = true
                            }
                        }
                    }

                    // Type 0 skips locating and goes straight to the saved-address fallback.
                    if (type == 0) {
                        updateLocationData(-1)
                    }
                }
            },cancelClose = false)

        }
    }
}
