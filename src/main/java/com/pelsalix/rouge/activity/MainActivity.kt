package com.pelsalix.rouge.activity

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.BattleInfoRelationM
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.GTPushM
import com.pelsalix.rouge.model.MainBuriedPointModel
import com.pelsalix.rouge.model.MyBannerImageAdapterM
import com.pelsalix.rouge.model.RxChangeStatusModel
import com.pelsalix.rouge.model.RxLoginSuccessModel
import com.pelsalix.rouge.model.RxUploadDataModel
import com.pelsalix.rouge.model.ShanGoAdListBean
import com.pelsalix.rouge.model.UpdateM

import app.adapter.FragmentsAdapter
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.dialog.UpdateVersionDialog
import app.ui.fragment.BaseFragment
import app.ui.fragment.FastDeliverFragment
import app.ui.fragment.FindFragment
import app.ui.fragment.PersonFragment
import app.ui.fragment.ShanGoMainFragment
import app.cache.AppPrefs
import app.cache.UserPrefs
import app.ad.report.BaiduReporter
import app.ad.report.DouyinReporter
import app.model.tab.TabStyle as TabTheme
import app.util.FileUtils
import app.util.FormatUtils
import app.util.NavigationHelper
import app.util.PermissionUtil
import app.util.PermissionUtils
import app.util.ResultCallback
import app.util.RxBus
import app.util.ServerConfig
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.MainActivityViewModel
import app.webview.WebViewFragment

import rx.Subscription
import rx.functions.Action1

import java.util.ArrayList

class MainActivity : BaseActivity() {

    companion object {
        fun start(
            context: Context?,
            uploadData: RxUploadDataModel? = null,
            pushData: GTPushM? = null,
            path: String? = null,
        ) {
            val params = ArrayList<ClientParamBean>()
            uploadData?.let {
                params.add(ClientParamBean("RxUploadDataModel", FormatUtils.toJson(it)))
            }
            pushData?.let {
                params.add(ClientParamBean("", FormatUtils.toJson(it)))
            }
            if (!path.isNullOrEmpty()) {
                params.add(ClientParamBean("path", path))
            }
            NavigationHelper.jump(context, "com.pelsalix.rouge.activity.MainActivity", params)
        }
    }

    private var updateDialog: UpdateVersionDialog? = null
    private var pendingDialog: Dialog? = null
    private var session: LoadingDialog? = null
    private var homeSelect: String? = null
    private var homeSelectType = 0
    private var tapCount = 0
    private var pendingTab = -1
    private var pendingTabParam: String? = null
    private var resumed = false
    private var loginView: View? = null
    private var newPersonView: View? = null
    private var newPersonLabel: View? = null
    private var newPersonTitle: TextView? = null
    private var newPersonReceive: TextView? = null
    private var popupList: List<ShanGoAdListBean?>? = null
    private var adDialog: Dialog? = null
    private var pendingLogin: Boolean? = null
    private var rxUploadData: String? = null
    private var gtPushData: String? = null
    private var startTab = -1
    private var lastBackPressTime = 0L
    private var viewModel: MainActivityViewModel? = null
    private val tabIcons = mutableListOf<ImageView>()
    private val tabTitles = mutableListOf<TextView>()
    private var currentTab = 0
    private var lastTabClickTime = 0L
    private val tabDebounceMs = 500

    private val normalIcons = intArrayOf(
        R.drawable.wy_icon_home_normal,
        R.drawable.wy_icon_shangou_normal,
        R.drawable.wy_icon_find,
        R.drawable.wy_icon_miaofa_normal,
        R.drawable.wy_icon_mine_normal,
    )

    private val selectedIcons = intArrayOf(
        R.drawable.wy_icon_home_choose,
        R.drawable.wy_icon_shangou_choose,
        R.drawable.wy_icon_faxian_choose,
        R.drawable.wy_icon_miaofa_choose,
        R.drawable.wy_icon_mine_choose,
    )
    private var newPersonFlag: Boolean? = false
    private var changeStatusSub: Subscription? = null
    private var uploadSub: Subscription? = null
    private var loginSub: Subscription? = null
    private var tabRightButton: ImageView? = null
    private var tabLayout: TabLayout? = null
    private var backHandler: WebViewFragment? = null
    private var shanGoTab: ShanGoMainFragment? = null
    private var findTab: FindFragment? = null
    private var miaofaTab: FastDeliverFragment? = null
    private var mineTab: PersonFragment? = null
    private val tabs = mutableListOf<BaseFragment>()

    init {
        backHandler = WebViewFragment.create(
            NavigationHelper.getUrl(13),
            interceptBack = "",
            isFullActivity = "",
            useCache = ""
        )
        backHandler?.let { tabs.add(it) }
        shanGoTab = ShanGoMainFragment()
        shanGoTab?.let { tabs.add(it) }
        findTab = FindFragment()
        findTab?.let { tabs.add(it) }
        miaofaTab = FastDeliverFragment()
        miaofaTab?.let { tabs.add(it) }
        mineTab = PersonFragment()
        mineTab?.let { tabs.add(it) }
    }

    fun isMineTabSelected(): Boolean = currentTab == 4

    fun isMiaofaTabSelected(): Boolean = currentTab == 3

    override fun getLayoutId(): Int? {
        Utils.setStatusBar(this, true)
        return R.layout.wy_activity_main
    }

    override fun initView2() {
        FileUtils.deleteFile("wy_update.apk")
        readIntentExtras()
        initViewModel()
        registerRxSubscriptions()
        refreshAdVisibility()
        if (ServerConfig.isReviewMode() && AppPrefs.agreementVersion().isEmpty()) {
            initUi()
            return
        }
        if (WyApplication.instance().isFirstLaunch() == true) {
            pendingLogin = true
            LoginActivity.start(this)
            return
        }
        initUi()
    }

    fun initUi() {
        initLoginViews()
        initTabs()
        showRatingPrompt()
        viewModel?.loadStartAd()
        updateRxUpload(FormatUtils.fromJson(rxUploadData, RxUploadDataModel::class.java))
        handleNoticeRoute(FormatUtils.fromJson(gtPushData, GTPushM::class.java))
        selectTab(startTab)
    }

    fun readIntentExtras() {
        rxUploadData = Utils.getStringExtra(intent, "RxUploadDataModel")
        gtPushData = Utils.getStringExtra(intent, "")
        startTab = Utils.parseInt(Utils.getStringExtra(intent, "path"), -1)
    }

    fun refreshAdVisibility() {
        if (WyApplication.instance().isFirstLaunch() == true) {
            BaiduReporter.reportLaunch(viewModel)
            DouyinReporter.reportLaunch(viewModel)
            return
        }
        if (AppPrefs.isLaunchReported()) {
            return
        }
        BaiduReporter.reportLaunch(viewModel)
        DouyinReporter.reportLaunch(viewModel)
    }

    fun initViewModel() {
        viewModel = ViewModelProvider(this).get(MainActivityViewModel::class.java)
        viewModel?.apply {
            downloadState()
                .observe(
                    this@MainActivity,
                    Observer { response ->
                        when (response.error_code) {
                            0 -> updateDialog?.markInstallReady()
                            1 -> {
                                updateDialog?.updateProgress(
                                    Utils.toInt(response.error_msg.toString())
                                )
                            }
                            else -> updateDialog?.showIdle()
                        }
                    }
                )
            updateInfo().observe(this@MainActivity, Observer { response ->
                handleUpdateResponse(response)
            })

            messageNums().observe(this@MainActivity, Observer { response ->
                if (response.error_code == 0) {
                    UserPrefs.setInformationNums(response.data)
                }
            })

            textInfo().observe(this@MainActivity, Observer { response ->
                if (response.error_code == 0) {
                    UserPrefs.setTextInfo(response.data)
                }
            })

            startAd().observe(
                this@MainActivity,
                Observer { response ->
                    if (response.error_code == 0) {
                        popupList = response.data?.popup
                        viewModel?.setOpenScreen(response.data?.openscreen)
                    }
                    viewModel?.onStartAdLoaded()
                    // the version answer shows the home popup, which this answer fills
                    viewModel?.loadInitData()
                }
            )

            homeSelectResult().observe(this@MainActivity, Observer { response ->
                applyHomeSelect(response.error_code)
            })

            checkResult().observe(this@MainActivity, Observer { response ->
                AppPrefs.setCheckResult(response.error_code == 0)
            })
        }
    }

    private fun handleUpdateResponse(response: BaseModel<UpdateM>) {
        if (response.error_code == 0) {
            val serverConfig = ServerConfig
            if (serverConfig.isReviewMode()) {
                    if (response.data?.process != "1") {
                        UserPrefs.setHomeSelect(response.data?.home_select)
                        handleNoticeType(response.data?.home_select)
                    }
            } else {
                UserPrefs.setHomeSelect(response.data?.home_select)
                handleNoticeType(response.data?.home_select)
            }
            serverConfig.setUnclaimedPopupImage(response.data?.unclaimed_popup_image)
            serverConfig.setClaimedPopupImage(response.data?.claimed_popup_image)
            updateNewPersonView(response.data?.is_new_user, response.data?.new_collect_status, false)
            if (Utils.toInt(response.data?.code) > Utils.toInt(Utils.versionCode())) {
                val isForce = response.data?.isupmust == "1"
                updateDialog = UpdateVersionDialog.show(
                    this,
                    response.data?.title,
                    response.data?.codedesc,
                    isForce,
                    object : ResultCallback {
                        override fun onResult(code: Int, msg: String?, obj: Any?) {
                            if (code == 0) {
                                viewModel?.downloadApk(response.data?.url)
                            }
                        }
                    }
                )
            }
        } else {
            AppPrefs.setUpdateFlag("1")
        }
    }

    fun showRatingPrompt() {
        if (AppPrefs.shouldShowRating()) {
            DialogFactory.showConfirm(
                null,
                this,
                "\u8fd9\u4f4d\u5ba2\u5b98,\u8bf7\u8d4f\u4e2a\u597d\u8bc4\u53ef\u5426?",
                "",
                "",
                object : ResultCallback {
                    override fun onResult(code: Int, msg: String?, obj: Any?) {
                        if (code == 1) {
                            Utils.openMarket(this@MainActivity)
                            AppPrefs.setRated()
                        }
                    }
                }
            )
        }
        viewModel?.apply { loadConfig() }
    }

    fun handleNoticeType(type: String?) {
        when (type) {
            "0" -> {
                homeSelectType = 3
                selectTab(3)
            }
            "1" -> {
                homeSelectType = 0
                selectTab(0)
                showAdPopup()
            }
        }
    }

    fun initLoginViews() {
        loginView = findViewById<View>(R.id.wy_activity_main_login).apply {
            setOnClickListener { }
        }
        newPersonView = findViewById<View>(R.id.wy_activity_main_new_person).apply {
            setOnClickListener { }
            visibility = View.GONE
        }
        if (UserPrefs.isLoggedIn()) {
            loginView?.visibility = View.GONE
        } else {
            loginView?.visibility = View.VISIBLE
        }
        findViewById<View>(R.id.wy_activity_main_login_cancel).setOnClickListener {
            loginView?.visibility = View.GONE
        }
        findViewById<View>(R.id.wy_activity_main_login_login).setOnClickListener {
            LoginActivity.start(this@MainActivity)
        }
        newPersonLabel = findViewById(R.id.wy_activity_main_np_label)
        newPersonTitle = findViewById(R.id.wy_activity_main_np_title)
        newPersonReceive = findViewById<TextView>(R.id.wy_activity_main_np_receive).apply {
            setOnClickListener {
                NavigationHelper.openNewPersonGift(this@MainActivity)
            }
        }
        findViewById<View>(R.id.wy_activity_main_np_close).setOnClickListener {
            newPersonFlag = null
            newPersonView?.visibility = View.GONE
        }
    }

    fun initTabs() {
        tabRightButton = findViewById<ImageView>(R.id.wy_am_2).apply {
            setOnClickListener {
                val layout = tabLayout
                if (layout != null) {
                    if (layout.selectedTabPosition == 2) {
                        DialogFactory.showFindMenu(this@MainActivity)
                    } else {
                        ViewHelper.selectTabAt(tabLayout, tabs.size, 2)
                    }
                }
            }
        }
        tabLayout = findViewById(R.id.wy_am_1)
        val viewPager = findViewById<ViewPager2>(R.id.wy_am_0)
        val fragments = FragmentsAdapter(this)
        tabs.forEach { fragments.addFragment(it) }
        viewPager.adapter = fragments
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (tabIcons.isNotEmpty()) {
                    tabIcons[currentTab].setImageResource(normalIcons[currentTab])
                    tabTitles[currentTab].setTextColor(
                        Utils.parseColor("")
                    )
                    trackTabTap(position)
                    currentTab = position
                    tabIcons[currentTab].setImageResource(selectedIcons[currentTab])
                    tabTitles[currentTab].setTextColor(
                        Utils.parseColor("")
                    )
                    if (position == 2) {
                        tabRightButton?.setImageResource(selectedIcons[2])
                    } else {
                        tabRightButton?.setImageResource(normalIcons[2])
                    }
                }
                if (position == 1) {
                    val activityId = shanGoTab?.currentType()?.activity_id
                    if (ShanGoMainFragment.isValidId(activityId)) {
                        applyTheme(TabTheme.Campaign)
                        return
                    }
                }
                applyTheme(TabTheme.Normal(currentTab))
            }
        })
        val titles = arrayListOf<String>("", "", "", "", "")
        ViewHelper.bindTabs(
            viewPager,
            tabLayout,
            false,
            tabs.size,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                val root =
                    LayoutInflater.from(this@MainActivity).inflate(R.layout.wy_tab_main, viewPager, false)
                tabIcons.add(root.findViewById<ImageView>(R.id.wy_tm_0))
                tabTitles.add(root.findViewById<TextView>(R.id.wy_tm_1))
                tabIcons[position].setImageResource(normalIcons[position])
                tabTitles[position].text = titles[position]
                root.setOnClickListener {
                    selectTab(position)
                    // A second tap within the debounce window counts as a double tap
                    if (System.currentTimeMillis() - lastTabClickTime > tabDebounceMs) {
                        lastTabClickTime = System.currentTimeMillis()
                    } else {
                        onTabDoubleClick(position)
                    }
                }
                tab.customView = root
            }
        )
    }

    fun selectTab(index: Int, param: String? = null) {
        when (index) {
            0 -> ViewHelper.selectTabAt(tabLayout, tabs.size, 0)
            1 -> {
                shanGoTab?.setTabParam(param)
                ViewHelper.selectTabAt(tabLayout, tabs.size, 1)
            }
            2 -> {
                findTab?.setTabParam(param)
                ViewHelper.selectTabAt(tabLayout, tabs.size, 2)
            }
            3 -> ViewHelper.selectTabAt(tabLayout, tabs.size, 3)
            4 -> ViewHelper.selectTabAt(tabLayout, tabs.size, 4)
        }
    }

    fun registerRxSubscriptions() {
        changeStatusSub = RxBus.get()
            .subscribe(RxChangeStatusModel::class.java, object : Action1<RxChangeStatusModel> {
                override fun call(model: RxChangeStatusModel) {
                    when (model.type) {
                        5 -> {
                            shanGoTab?.refresh()
                            findTab?.refresh()
                            miaofaTab?.refresh()
                        }
                        10 -> {
                            WyApplication.instance().dispatchToTopActivity(model.id)
                        }
                        13 -> {
                            updateNewPersonView("1", "1")
                            miaofaTab?.refreshLogin(true)
                        }
                    }
                }
            })
        uploadSub = RxBus.get()
            .subscribe(RxUploadDataModel::class.java, object : Action1<RxUploadDataModel> {
                override fun call(model: RxUploadDataModel) {
                    updateRxUpload(model)
                }
            })
        loginSub = RxBus.get()
            .subscribe(RxLoginSuccessModel::class.java, object : Action1<RxLoginSuccessModel> {
                override fun call(model: RxLoginSuccessModel) {
                    if (model.isLogin) {
                        loginView?.visibility = View.GONE
                        updateNewPersonView(model.userInfo?.is_new_user, model.userInfo?.new_collect_status, false)
                        miaofaTab?.refreshLogin(true)
                    } else {
                        updateNewPersonView(null, null, false)
                        miaofaTab?.refreshLogin(true)
                    }
                }
            })
    }

    fun updateNewPersonView(
        newUserFlag: String?,
        collectStatus: String?,
        fromLogin: Boolean = true,
    ) {
        UserPrefs.setNewUser(newUserFlag)
        UserPrefs.setNewCollectStatus(collectStatus)

        if (fromLogin && newPersonFlag == null) {
            return
        }
        newPersonFlag = false
        if (!UserPrefs.isLoggedIn()) {
            newPersonView?.visibility = View.GONE
            loginView?.visibility = View.VISIBLE
        } else if (newUserFlag == "1") {
            loginView?.visibility = View.GONE
            newPersonView?.visibility = View.VISIBLE
            if (collectStatus == "1") {
                newPersonLabel?.setBackgroundResource(R.drawable.wy_new_person_money_1)
                newPersonTitle?.text = "\u60a8\u5df2\u9886\u53d6\u65b0\u4eba\u4e13\u5c5e\u7ea2\u5305\u5566\uff5e"
                newPersonReceive?.let {
                    it.setBackgroundResource(R.drawable.wy_shape_bg_070707_sr_cr_b)
                    it.setTextColor(
                        Utils.parseColor("")
                    )
                    it.text = ""
                }
            } else {
                newPersonLabel?.setBackgroundResource(R.drawable.wy_new_person_money)
                newPersonTitle?.text = "\u60a8\u6709\u65b0\u4eba\u4e13\u5c5e\u7ea2\u5305\u672a\u9886\u53d6\u54e6\uff5e"
                newPersonReceive?.let {
                    it.setBackgroundResource(R.drawable.wy_shape_bg_ffe9d7_sr_cr_b)
                    it.setTextColor(
                        Utils.parseColor("")
                    )
                    it.text = ""
                }
            }
        } else {
            newPersonView?.visibility = View.GONE
            loginView?.visibility = View.GONE
        }
    }

    fun showAdPopup(): Boolean {
        val list = popupList
        if (!list.isNullOrEmpty()) {
            val items = arrayListOf<MyBannerImageAdapterM>()
            list.forEach {
                if (it == null) {
                    return@forEach
                }
                items.add(
                    MyBannerImageAdapterM(
                        it.image,
                        R.drawable.wy_default_write_150,
                        otherStr1 = it.id,
                    )
                )
            }
            adDialog = DialogFactory
                .showAdBanner(adDialog, this, items, object : ResultCallback {
                    override fun onResult(code: Int, msg: String?, obj: Any?) {
                        when (code) {
                            1 -> {
                                val ad = list[Utils.toInt(obj.toString())]
                                val id = Utils.toInt(ad?.id)
                                MainBuriedPointModel(
                                    3,
                                    1,
                                    601000,
                                    id,
                                ).apply {
                                    updateRxUpload(
                                        RxUploadDataModel(0, this)
                                    )
                                }
                                val path = ad?.client_path?.android_path
                                NavigationHelper.jump(this@MainActivity, path, ad?.ad_path_param)
                            }
                            -999 -> {
                                if (this@MainActivity.isMiaofaTabSelected()) {
                                    miaofaTab?.onAdDialogClosed()
                                }
                            }
                        }
                    }
                })
        }
        return adDialog?.isShowing == true
    }

    private fun updateRxUpload(model: RxUploadDataModel?) {
        when (model?.type) {
            0 -> viewModel?.trackVisit(model.buriedPointModel)
            100 -> {
                DouyinReporter.reportRegister(viewModel)
                BaiduReporter.reportRegister(viewModel)
            }
            101 -> {
                BaiduReporter.reportPay(model.payInfo?.money, viewModel)
                DouyinReporter.reportPay(model.payInfo?.money, viewModel)
            }
        }
    }

    fun clearPopupList() {
        popupList = null
    }

    fun dispatchPendingNavigation(
        tabIndex: Int,
        param: String?,
        uploadData: RxUploadDataModel?,
        pushData: GTPushM?,
    ) {
        if (resumed) {
            selectTab(tabIndex, param)
        } else {
            pendingTab = tabIndex
            pendingTabParam = param
        }
        updateRxUpload(uploadData)
        handleNoticeRoute(pushData)
    }

    // Repeated taps on the home and miaofa tabs open the home page selection dialog
    private fun trackTabTap(index: Int) {
        if (tapCount == -1) {
            return
        }
        if (!UserPrefs.isLoggedIn()) {
            return
        }
        if (index == 0 || index == 3) {
            tapCount++
        } else {
            tapCount = 0
        }
        if (homeSelectType == 3) {
            if (tapCount >= 4 && index == 0) {
                showHomeSelectDialog(this, "1")
            }
        } else if (tapCount >= 3 && index == 3) {
            showHomeSelectDialog(this, "0")
        }
    }

    fun showHomeSelectDialog(context: Context, value: String) {
        tapCount = -1
        pendingDialog = DialogFactory
            .showHomeSelect(pendingDialog, context, true, object : ResultCallback {
                override fun onResult(code: Int, msg: String?, obj: Any?) {
                    if (code == 0) {
                        homeSelect = msg
                        session = LoadingDialog.show(session, context)
                        viewModel?.submitHomeSelect(session, Utils.toInt(homeSelect))
                    }
                }
            }, type = value)
    }

    private fun applyHomeSelect(code: Int?) {
        session?.hide()
        if (code == 0) {
            ToastUtil.get().showMessage("")
            pendingDialog?.dismiss()
            pendingDialog = null
            UserPrefs.setHomeSelect(homeSelect)
        }
    }

    private fun onTabDoubleClick(index: Int) {
        if (currentTab != index) {
            return
        }
        when (index) {
            0 -> backHandler?.reloadWebView()
            1 -> shanGoTab?.onTabDoubleClick()
            3 -> miaofaTab?.onTabDoubleClick()
            4 -> mineTab?.onTabDoubleClick()
        }
    }

    fun recordNoticeRead(pushData: GTPushM?) {
        if (pushData == null) {
            return
        }
        viewModel?.readPush(pushData)
        val infoNumsM = UserPrefs.informationNums()
        when (pushData.notice_type) {
            "0" -> {
                val count = Utils.toLong(infoNumsM.system_num)
                if (count > 0) {
                    infoNumsM.system_num = (count - 1).toString()
                }
            }
            "1" -> {
                val count = Utils.toLong(infoNumsM.user_num)
                if (count > 0) {
                    infoNumsM.user_num = (count - 1).toString()
                }
            }
            "2" -> {
                val count = Utils.toLong(infoNumsM.logistics_num)
                if (count > 0) {
                    infoNumsM.logistics_num = (count - 1).toString()
                }
            }
            "101" -> {
                val count = Utils.toLong(infoNumsM.auction_num)
                if (count > 0) {
                    infoNumsM.auction_num = (count - 1).toString()
                }
            }
            else -> {
                val count = Utils.toLong(infoNumsM.wyOtherNum)
                if (count > 0) {
                    infoNumsM.wyOtherNum = (count - 1).toString()
                }
            }
        }
        UserPrefs.setInformationNums(infoNumsM)
    }

    fun handleNoticeRoute(pushData: GTPushM?) {
        handlePushRoute(pushData)
    }

    fun handlePushRoute(pushData: GTPushM?) {
        val route = FormatUtils.fromJson(
            pushData?.client_path,
            BattleInfoRelationM::class.java
        )
            ?: return
        val noticeType = pushData?.notice_type
        if (pushData?.is_route == true || Utils.toInt(noticeType) > 4) {
            recordNoticeRead(pushData)
            NavigationHelper.openPath(
                this,
                route.android_path,
                route.client_path_param,
                true
            )
            return
        }
        MessageCenterActivity.start(this)
    }

    fun applyTheme(style: TabTheme) {
        findViewById<View>(R.id.tab_bg)?.setBackgroundResource(style.background())
        tabLayout?.setBackgroundColor(Color.parseColor(style.barColor()))
        tabIcons[0].setImageResource(style.homeIcon())
        tabTitles[0].setTextColor(Utils.parseColor(style.homeColor()))
        tabIcons[1].setImageResource(style.shanGoIcon())
        tabTitles[1].setTextColor(Utils.parseColor(style.shanGoColor()))
        tabRightButton?.setImageResource(style.centerIcon())
        tabIcons[3].setImageResource(style.miaofaIcon())
        tabTitles[3].setTextColor(Utils.parseColor(style.miaofaColor()))
        tabIcons[4].setImageResource(style.mineIcon())
        tabTitles[4].setTextColor(Utils.parseColor(style.mineColor()))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtil.handleResult(
            this,
            permissions,
            grantResults,
            object : PermissionUtils.PermissionCallback {
                override fun onDenied() {
                    miaofaTab?.onPermissionResult()
                }

                override fun onDeniedForever() {
                    miaofaTab?.onPermissionResult()
                }

                override fun onSuccess() {
                    miaofaTab?.onPermissionResult()
                }
            }
        )
    }

    override fun onStart() {
        super.onStart()
        if (pendingLogin == true) {
            pendingLogin = null
            initUi()
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        if (pendingTab >= 0) {
            selectTab(pendingTab, pendingTabParam)
            pendingTab = -1
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onDestroy() {
        super.onDestroy()
        WyApplication.instance().processFlag = null
        RxBus.get().unsubscribe(changeStatusSub)
        RxBus.get().unsubscribe(uploadSub)
        RxBus.get().unsubscribe(loginSub)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (backHandler?.onKey(keyCode, event) == true) {
            return true
        }
        // The first back press only shows a hint; a second one within 2 s exits
        if (keyCode == 4 && System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis()
            ToastUtil.get().show("\u518d\u6309\u4e00\u6b21\u9000\u51fa\u5e94\u7528")
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
