/*
 * Shows one wine's detail screen. getLayoutId reads the "id" extra, and initView2 wires the views,
 * a two-page ViewPager2 with tabs, and observers on WineInfoViewModel. Loading runs as a chain of
 * observers: the wine info binds the header and requests the score count, the score count fills
 * the score and hot indicators and requests the comment list, and the comment list requests linked
 * goods. Many header values are written to a primary view and then copied to a "Copy" twin.
 * Tapping the wine name speaks it through TextToSpeechHelper while earphone frames cycle beside
 * both name views.
 */
package com.pelsalix.rouge.activity

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.adapter.FragmentsAdapter
import app.dialog.LoadingDialog
import app.dialog.ShareDialog
import app.ui.fragment.BaseFragment
import app.ui.fragment.WineInfoFragment
import app.ui.fragment.WineInfoFragment2
import app.ui.widget.ResourceCycler
import app.ui.widget.StateView
import app.util.NavigationHelper
import app.util.ResultCallback
import app.util.RxBus
import app.util.TextToSpeechHelper
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.WineInfoViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.RxLoginSuccessModel
import com.pelsalix.rouge.model.ShareM
import com.pelsalix.rouge.model.WineInfoCommentM
import com.pelsalix.rouge.model.WineInfoCountM
import com.pelsalix.rouge.model.WineInfoM
import com.pelsalix.rouge.model.WineInfoPeriodM
import rx.Subscription
import rx.functions.Action1

class KnowWineInfoActivity : BaseActivity() {
    private var topEarphoneAnimator: ResourceCycler? = null
    private var wineNameBottom: TextView? = null
    private var bottomEarphoneAnimator: ResourceCycler? = null
    private var colorMidNameView: TextView? = null
    private var colorMidNameCopyView: TextView? = null
    private var priceView: TextView? = null
    private var priceCopyView: TextView? = null
    private var yearView: TextView? = null
    private var yearCopyView: TextView? = null
    private var scoreButton: View? = null
    private var myScoreView: TextView? = null
    private var myScoreContainer: View? = null
    private var myScoreCopyView: TextView? = null
    private var supplementaryUserView: View? = null
    private var supplementaryTextView: TextView? = null
    private var pager: ViewPager2? = null
    private var rxSubscription: Subscription? = null
    /**
     * Set to true by the RxBus login-success event and cleared in onStart, which then refreshes
     * the content once; it is null whenever no refresh is pending.
     */
    private var loginSuccessPending: Boolean? = null
    /**
     * ScoreClickListener writes the score here just before submitting it, and the
     * commentSubmitResult observer reads it to show the user's own score.
     */
    internal var selfScore: String? = null
    /**
     * Once true, ScoreClickListener ignores taps, so the user can score only once per screen
     * instance.
     */
    internal var scored = false
    internal var viewModel: WineInfoViewModel? = null
    /**
     * Set in getLayoutId; reading it before then throws UninitializedPropertyAccessException.
     */
    internal lateinit var wineId: String
    /**
     * Index of the tab whose title is currently red; onPageSelected uses it to turn the old title
     * grey before moving it.
     */
    private var pageIndex = 0
    /**
     * Shared with ScoreClickListener and reused through LoadingDialogFactory.obtain; it is hidden
     * by the commentListLive and commentSubmitResult observers.
     */
    internal var progressDialog: LoadingDialog? = null
    private var shareHelper: ShareDialog? = null
    /**
     * ScoreClickListener passes this to showGradeEditDialog so the dialog can be reused; it is
     * dropped after a successful submit.
     */
    internal var scoreDialog: Dialog? = null
    /**
     * Latest wine bound by bindWineInfo, read at click time by sharing, image preview and speech;
     * it stays null until the first successful load.
     */
    private var wineInfo: WineInfoM? = null
    private var hotView1: View? = null
    private var hotView2: View? = null
    private var hotView3: View? = null
    private var hotView4: View? = null
    private var hotView5: View? = null
    private var wineImage: ImageView? = null
    private var wineImageCopy: ImageView? = null
    private var wineNameTop: TextView? = null
    /**
     * Filled in onConfigureTab, one entry per tab in tab order, so index i holds the title of page
     * i.
     */
    private val tabTitles = ArrayList<TextView>()
    private val infoSection: WineInfoFragment = WineInfoFragment()
    private val commentSection: WineInfoFragment2 = WineInfoFragment2()
    /**
     * The order here sets both the pager page order and the order the tab titles are matched to.
     */
    private val sections = listOf<BaseFragment>(this.infoSection, this.commentSection)
    /**
     * Starts true so that the first resizePager call is skipped; after that it stays null and
     * every later call resizes.
     */
    private var skipScroll: Boolean? = true
    override fun getLayoutId(): Int? {
        // Stores the id extra put in by start(); this is the only place wineId is assigned.
        this.wineId = Utils.getIntentString(this.intent, "id")
        Utils.setStatusBarTransparent(this, false)
        return R.layout.wy_activity_know_wine_info
    }

    /**
     * Only the StateView retry callback calls this; its result arrives through the wineInfo
     * observer.
     */
    private fun requestWineInfo() {
        this.viewModel?.loadWineInfo(this.wineId)
    }

    /**
     * Requests comment page i; the precheckCommentList observer reacts only to an empty result, by
     * showing the no-more state and resizing.
     */
    fun loadComments(i: Int) {
        this.viewModel?.loadPrecheckCommentList(i, this.wineId)
    }

    fun fetchWithProgress(i: Int) {
        // Reuses the existing dialog or creates one, then hands it to the view model; the
        // commentListLive observer hides it when the page arrives.
        this.progressDialog = LoadingDialog.LoadingDialogFactory.obtain(this.progressDialog, this)
        this.viewModel?.loadCommentListIfLogin(this.progressDialog, i, this.wineId)
    }

    private fun showSelfScore(selfScore: String?) {
        // Setting this first blocks further score taps, even before the views below are updated.
        this.scored = true
        if (this.scoreButton != null) {
            this.scoreButton!!.background = Utils.getDrawable2(R.drawable.wy_shape_bg_sr_cr_c_ffdede_l1)
        }
        // A score that parses to 0 shows the unscored text; for example "8" shows "我评8分".
        if (Utils.parseScore(selfScore) == 0) {
            if (this.myScoreView != null) {
                myScoreView!!.setText("暂未评分")
            }
        } else if (myScoreView != null) {
            myScoreView!!.setText("我评" + Utils.parseScore(selfScore) + "分")
        }
        if (this.myScoreContainer != null) {
            myScoreContainer!!.background = Utils.getDrawable2(R.drawable.wy_shape_bg_sr_cr_c_ffdede_l1)
        }
        // Runs after myScoreView is set, so the copy receives the new text; swapping the order
        // would copy the old text.
        if (myScoreCopyView != null) {
            myScoreCopyView!!.text = myScoreView?.text
        }
    }

    private fun startEarphoneAnimations() {
        // The callback code drives the icons: 1 starts the three-frame earphone cycle on both name
        // views, and 2 resets both and restores the static earphone icon.
        TextToSpeechHelper.lazyInstance.initAndSpeak(this, wineInfo?.wename, callback = object : ResultCallback {
            override fun onResult(i: Int, str: String?, obj: Any?) {
                if (i == 1) {
                    // Each ResourceCycler is created on first use and reused on later taps.
                    if (topEarphoneAnimator == null) {
                        topEarphoneAnimator = ResourceCycler()
                    }
                    topEarphoneAnimator?.start2(
                            wineNameTop,
                            wineInfo?.wename.toString() + "  ",
                            listOf(R.drawable.wy_earphone_1,
                                    R.drawable.wy_earphone_2,
                                    R.drawable.wy_earphone_3),
                            14f,
                            13f
                    )
                    if (bottomEarphoneAnimator == null) {
                        bottomEarphoneAnimator = ResourceCycler()
                    }
                    bottomEarphoneAnimator?.start2(
                            wineNameBottom,
                            wineInfo?.wename.toString() + "  ",
                            listOf(R.drawable.wy_earphone_1,
                                    R.drawable.wy_earphone_2,
                                    R.drawable.wy_earphone_3),
                            14f,
                            13f
                    )
                } else if (i == 2) {
                    // Speech has ended, so both cyclers stop and the static icon is restored with
                    // the same text size arguments used when binding.
                    topEarphoneAnimator?.reset()
                    bottomEarphoneAnimator?.reset()
                    ViewHelper.setTextWithIcon(
                            wineNameTop,
                            wineInfo?.wename.toString() + "  ",
                            R.drawable.wy_earphone,
                            14f,
                            13f
                    )
                    ViewHelper.setTextWithIcon(
                            wineNameBottom,
                            wineInfo?.wename.toString() + "  ",
                            R.drawable.wy_earphone,
                            14f,
                            13f
                    )
                }
            }
        })
    }

    /**
     * Called from onStop. It stops both cyclers, restores the static icons and shuts down the
     * speech engine, so any speech in progress ends when the screen is hidden.
     */
    fun stopEarphoneAnimations() {
        topEarphoneAnimator?.reset()
        bottomEarphoneAnimator?.reset()
        ViewHelper.setTextWithIcon(
                wineNameTop,
                wineInfo?.wename.toString() + "  ",
                R.drawable.wy_earphone,
                14f,
                13f
        )
        ViewHelper.setTextWithIcon(
                wineNameBottom,
                wineInfo?.wename.toString() + "  ",
                R.drawable.wy_earphone,
                14f,
                13f
        )
        TextToSpeechHelper.lazyInstance.shutdown()
    }

    /**
     * Binds the header from one wine and passes it to both pages; a null wine still runs through
     * every step using null fields.
     */
    private fun bindWineInfo(wine: WineInfoM?) {
        wineInfo = wine
        // The same prefixed image URL is loaded into the main image and its copy.
        ViewHelper.loadImage(this, Utils.prefixBaseUrl(wine?.master_image), wineImage)
        ViewHelper.loadImage(this, Utils.prefixBaseUrl(wine?.master_image), wineImageCopy)
        ViewHelper.setTextWithIcon(
                wineNameTop,
                wine?.wename.toString() + "  ",
                R.drawable.wy_earphone,
                14f,
                13f
        )
        ViewHelper.setTextWithIcon(
                wineNameBottom,
                wine?.wename.toString() + "  ",
                R.drawable.wy_earphone,
                14f,
                13f
        )
        if (colorMidNameView != null) {
            colorMidNameView!!.text = wine?.colormid_name
        }
        // Each copy view reads its primary view's text after it is set, so the pair always show
        // the same value.
        if (colorMidNameCopyView != null) {
            colorMidNameCopyView!!.text = colorMidNameView?.text
        }
        ViewHelper.setPriceRangeText(
                priceView,
                wine?.minprice,
                wine?.maxprice
        )
        if (priceCopyView != null) {
            priceCopyView!!.text = priceView?.text
        }
        // An empty or null year clears the text; for example "2015" becomes "(2015年份)".
        if (wine?.wyear.isNullOrEmpty()) {
            if (yearView != null) {
                yearView!!.text = ""
            }
        } else if (yearView != null) {
            yearView!!.text = "(" + wine?.wyear + "年份)"
        }
        if (yearCopyView != null) {
            yearCopyView!!.text = yearView?.text
        }
        // The thanks line is hidden when there is no supplementary user; otherwise it is shown
        // with the name quoted and the text indented by 20f.
        if (wine?.supplementary_wine_user.isNullOrEmpty()) {
            if (supplementaryUserView != null) {
                supplementaryUserView!!.visibility = View.GONE
            }
        } else {
            if (supplementaryUserView != null) {
                supplementaryUserView!!.visibility = View.VISIBLE
            }
            ViewHelper.setIndentText(
                    supplementaryTextView,
                    "感谢 “" + wine?.supplementary_wine_user + "” 补充该酒款信息。",
                    20f
            )
        }
        // Both pages receive the same wine object, so each can render its own part.
        infoSection.bindWineInfo(wine)
        commentSection.bindWineInfo(wine)
    }

    override fun initView2() {
        val onClickListener = object : View.OnClickListener {
            override fun onClick(view: View) {
                // The ShareM is built when the button is tapped from the current wineInfo, so a
                // tap before loading finishes shares null fields; the page path embeds "id=" plus
                // the wine id.
                shareHelper = ShareDialog.lazyInstance.obtain(
                        shareHelper,
                        this@KnowWineInfoActivity,
                        ShareM(
                                "1",
                                "3",
                                wineInfo?.wename,
                                wineInfo?.colormid_name,
                                null,
                                wineInfo?.master_image,
                                NavigationHelper.getMiniAppIdA(),
                                NavigationHelper.buildPagePath(
                                        4,
                                        "id=" + wineInfo?.id
                                ),
                                "1"
                        )
                )
            }
        }
        val titleBarViewHolder = setupTitleBar(
                R.id.wy_akwi_4,
                rightText = "分享",
                rightTextClick = onClickListener
        )
        val root = findViewById<View>(R.id.wy_akwi_3)
        val headerView = findViewById<View>(R.id.wy_akwi_5)
        // The header height is 28% of the screen width, truncated; for example 1080 px gives
        // 302.4, so 302.
        ViewHelper.setupStatusAndHeader(
                root,
                headerView,
                (0.28 * Utils.getScreenWidth(true).toDouble()).toInt()
        )
        ViewHelper.setStatusBarHeight(findViewById<View>(R.id.wy_akwi_6))
        val backIcon = findViewById<View>(R.id.wy_akwi_23)
        backIcon!!.setOnClickListener(NoOpClickListener.INSTANCE)

        findViewById<NestedScrollView>(R.id.wy_akwi_1)!!.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(nestedScrollView: NestedScrollView, i: Int, i2: Int, i3: Int, i4: Int) {
                // Passes the vertical scroll offset i2 so the title bar, back icons and right icon
                // update as the page scrolls.
                ViewHelper.updateScrollTitle(
                        this@KnowWineInfoActivity,
                        i2,
                        root,
                        titleBarViewHolder,
                        backIcon,
                        this@KnowWineInfoActivity.backIcon,
                        titleView,
                        "酒款详情",
                        rightView = rightIcon
                )
            }
        })
        // Retry and initial loads from this StateView go through requestWineInfo; loadingHelper
        // later shows errors or is dismissed by the observers.
        loadingHelper = StateView(findViewById<View>(R.id.wy_akwi_2), object : ResultCallback {
            override fun onResult(i: Int, str: String?, obj: Any?) {
                requestWineInfo()
            }
        })
        val editView = findViewById<View>(R.id.wy_akwi_11)
        editView!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                KnowWineEditActivity.Launcher.start(
                        this@KnowWineInfoActivity,
                        infoId = wineId
                )
            }
        })
        // The second edit area forwards its click to editView, so both open the edit screen for
        // this wineId.
        findViewById<View>(R.id.wy_akwi_29)!!.setOnClickListener(EditClickForwarder(editView))
        val scoreButton = findViewById<View>(R.id.wy_akwi_12)
        // The scoring logic lives in ScoreClickListener, which reads and writes this activity's
        // scored, scoreDialog, progressDialog and selfScore.
        scoreButton!!.setOnClickListener(ScoreClickListener(scoreButton, this))
        // wy_akwi_30 is also bound to myScoreContainer below, so tapping the score text behaves
        // like tapping the score button.
        findViewById<View>(R.id.wy_akwi_30)!!.setOnClickListener(ScoreClickForwarder(scoreButton))

        val wineImage = findViewById<ImageView>(R.id.wy_akwi_7)!!.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The preview gets a one-item list holding the prefixed master image, marked
                    // as not a video, with download enabled.
                    val pictures = ArrayList<ChoosePictureInfoBean>().apply {
                        add(
                            ChoosePictureInfoBean(
                                path = Utils.prefixBaseUrl(wineInfo?.master_image),
                                isVideo = false
                            )
                        )
                    }

                    PicturePreviewActivity.Launcher.start(
                        this@KnowWineInfoActivity,
                        pictures,
                        showDownload = true
                    )
                }
            })
        }
        this.wineImage = wineImage

        val wineImageCopy = findViewById<ImageView>(R.id.wy_akwi_24)!!.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The image copy only forwards its click, so preview behaviour is defined in
                    // one place.
                    this@KnowWineInfoActivity.wineImage?.performClick()
                }
            })
        }
        this.wineImageCopy = wineImageCopy

        val wineNameTop = findViewById<TextView>(R.id.wy_akwi_8)!!.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    startEarphoneAnimations()
                }
            })
        }
        this.wineNameTop = wineNameTop

        val wineNameBottom = findViewById<TextView>(R.id.wy_akwi_25)!!.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The bottom name forwards to the top name, so either one starts speech and
                    // both animations.
                    this@KnowWineInfoActivity.wineNameTop?.performClick()
                }
            })
        }
        this.wineNameBottom = wineNameBottom

        this.hotView1 = findViewById(R.id.wy_akwi_33)
        this.hotView2 = findViewById(R.id.wy_akwi_34)
        this.hotView3 = findViewById(R.id.wy_akwi_35)
        this.hotView4 = findViewById(R.id.wy_akwi_36)
        this.hotView5 = findViewById(R.id.wy_akwi_37)
        // This field refers to the same view as the local scoreButton above, which showSelfScore
        // later restyles.
        this.scoreButton = findViewById(R.id.wy_akwi_12)
        this.myScoreView = findViewById(R.id.wy_akwi_31)
        this.myScoreContainer = findViewById(R.id.wy_akwi_30)
        this.myScoreCopyView = findViewById(R.id.wy_akwi_32)
        this.colorMidNameView = findViewById(R.id.wy_akwi_13)
        this.colorMidNameCopyView = findViewById(R.id.wy_akwi_26)
        this.priceView = findViewById(R.id.wy_akwi_14)
        this.yearView = findViewById(R.id.wy_akwi_15)
        this.priceCopyView = findViewById(R.id.wy_akwi_27)
        this.yearCopyView = findViewById(R.id.wy_akwi_28)
        this.supplementaryUserView = findViewById(R.id.wy_akwi_16)
        this.supplementaryTextView = findViewById(R.id.wy_akwi_18)
        val tabLayout = findViewById<TabLayout>(R.id.wy_akwi_20)
        this.pager = findViewById(R.id.wy_akwi_22)
        // Without the pager view no adapter or page callback is installed, and resizePager does
        // nothing.
        if (this.pager != null) {
            val adaper = FragmentsAdapter(this)
            for (nextItem in this.sections) {
                adaper.addFragment(nextItem)
            }
            this.pager!!.adapter = adaper
            this.pager!!.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(i: Int) {
                    super.onPageSelected(i)
                    // Page callbacks can fire before any tab view has been configured; this check
                    // prevents get(pageIndex) from failing on an empty list.
                    if (tabTitles.isNotEmpty()) {
                        // The pager height is fitted to the newly selected page, and that page
                        // receives event 3.
                        resizePager(sections.get(i).view, pager)
                        sections.get(i).dispatchEvent(3)
                        // The old title turns grey before pageIndex moves, then the new title
                        // turns red.
                        tabTitles.get(pageIndex).setTextColor(Utils.parseColorOr("#333333"))
                        pageIndex = i
                        tabTitles.get(pageIndex).setTextColor(Utils.parseColorOr("#e80404"))
                    }
                }
            })
        }
        val tabItemTitles = ArrayList<String>().apply {
            add("酒款")
            add("品鉴")
        }

        ViewHelper.setupTabWithPager(pager, tabLayout, false, sections.size, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
                // Each tab gets its own inflated title view; the code assumes tabs are configured
                // once each in order 0, 1 so that get(i) returns the view just added.
                val tabView = LayoutInflater.from(this@KnowWineInfoActivity)
                        .inflate(R.layout.wy_tab_item_0_1, pager, false)
                tabTitles.add(tabView.findViewById(R.id.wy_tab_item0_0))
                tabTitles.get(i).setText(tabItemTitles.get(i))
                tab.setCustomView(tabView)
            }
        })

        // Every observer below calls the view model through the viewModel field, which is assigned
        // only after all of them are registered.
        val wineViewModel = ViewModelProvider(this).get(WineInfoViewModel::class.java)
        wineViewModel.wineInfo.observe(this, object : Observer<BaseModel<WineInfoM>?> {
            override fun onChanged(baseModel: BaseModel<WineInfoM>?) {
                // A null or non-zero error_code counts as failure and shows the StateView error
                // state; 0 is the only success value.
                if (baseModel!!.error_code == null || baseModel.error_code!!.toInt() != 0) {
                    loadingHelper?.showRequestError()
                    return
                }
                bindWineInfo(baseModel.data)
                // A successful wine load starts the next step in the chain, the score count.
                viewModel?.loadScoreCount(wineId)
            }
        })
        wineViewModel.scoreCount.observe(this, object : Observer<BaseModel<WineInfoCountM>?> {
            override fun onChanged(baseModel: BaseModel<WineInfoCountM>?) {
                if (baseModel!!.error_code == null || baseModel.error_code!!.toInt() != 0) {
                    loadingHelper?.showRequestError()
                    return
                }
                val data = baseModel.data
                // The user's own score is shown only when commentstatus is "1".
                if (data?.commentstatus == "1") {
                    showSelfScore(data.selfscore)
                }
                // All five indicators are reset to the unlit drawable first, because this observer
                // runs again after scoring and must not keep lit states from an earlier value.
                hotView1?.background = Utils.getDrawable2(R.drawable.wy_hot2)
                hotView2?.background = Utils.getDrawable2(R.drawable.wy_hot2)
                hotView3?.background = Utils.getDrawable2(R.drawable.wy_hot2)
                hotView4?.background = Utils.getDrawable2(R.drawable.wy_hot2)
                hotView5?.background = Utils.getDrawable2(R.drawable.wy_hot2)
                // The value N lights the first N indicators; for example "3" lights 1 to 3, and
                // any value other than "1" to "5" leaves all five unlit.
                when (data?.hotvaule) {
                    "1" -> {
                        hotView1?.background = Utils.getDrawable2(R.drawable.wy_hot3)
                    }
                    "2" -> {
                        hotView1?.background = Utils.getDrawable2(R.drawable.wy_hot3)
                        hotView2?.background = Utils.getDrawable2(R.drawable.wy_hot3)
                    }
                    "3" -> {
                        hotView1?.background = Utils.getDrawable2(R.drawable.wy_hot3)
                        hotView2?.background = Utils.getDrawable2(R.drawable.wy_hot3)
                        hotView3?.background = Utils.getDrawable2(R.drawable.wy_hot3)
                    }
                    "4" -> {
                        hotView1?.background = Utils.getDrawable2(R.drawable.wy_hot3)
                        hotView2?.background = Utils.getDrawable2(R.drawable.wy_hot3)
                        hotView3?.background = Utils.getDrawable2(R.drawable.wy_hot3)
                        hotView4?.background = Utils.getDrawable2(R.drawable.wy_hot3)
                    }
                    "5" -> {
                        hotView1?.background = Utils.getDrawable2(R.drawable.wy_hot3)
                        hotView2?.background = Utils.getDrawable2(R.drawable.wy_hot3)
                        hotView3?.background = Utils.getDrawable2(R.drawable.wy_hot3)
                        hotView4?.background = Utils.getDrawable2(R.drawable.wy_hot3)
                        hotView5?.background = Utils.getDrawable2(R.drawable.wy_hot3)
                    }
                }
                infoSection.bindCount(data)
                // Resets the page's comment position to -1 before the first comment list is
                // requested.
                infoSection.setPosition(-1)
                viewModel?.loadCommentList(wineId)
            }
        })
        wineViewModel.commentList.observe(this, object : Observer<BaseModel<WineInfoCommentM>?> {
            override fun onChanged(baseModel: BaseModel<WineInfoCommentM>?) {
                if (baseModel!!.error_code == null || baseModel.error_code!!.toInt() != 0) {
                    loadingHelper?.showRequestError()
                    return
                }
                // The first comment page replaces the page's list, and then linked goods are
                // requested.
                infoSection.setComments(baseModel.data, true)
                viewModel?.loadLinkedGoods(wineId)
            }
        })
        wineViewModel.commentListLive.observe(this, object : Observer<BaseModel<WineInfoCommentM>?> {
            override fun onChanged(baseModel: BaseModel<WineInfoCommentM>?) {
                // The dialog is hidden whether or not the request succeeded; a failure here
                // returns without showing the error state.
                progressDialog?.hide()
                if (baseModel!!.error_code == null || baseModel.error_code!!.toInt() != 0) {
                    return
                }
                val list = baseModel.data?.list
                if (!(list == null || list.isEmpty())) {
                    // After a non-empty page, the page after next is prechecked; for example
                    // position 0 requests page 2, and an empty precheck result shows the no-more
                    // state.
                    viewModel?.loadPrecheckCommentList(infoSection.getPosition() + 2, wineId)
                }
                // Appends even when the list is empty or null, leaving the outcome to infoSection.
                infoSection.appendComments(baseModel.data)
            }
        })
        wineViewModel.periodList.observe(this, object : Observer<BaseModel<WineInfoPeriodM>?> {
            override fun onChanged(baseModel: BaseModel<WineInfoPeriodM>?) {
                if (baseModel!!.error_code == null || baseModel.error_code!!.toInt() != 0) {
                    loadingHelper?.showRequestError()
                    return
                }
                // The periods result is the one that dismisses the loading state, and then the
                // info page is resized to fit.
                loadingHelper?.dismiss()
                infoSection.bindPeriods(baseModel.data)
                commentSection.bindPeriods(baseModel.data)
                this@KnowWineInfoActivity.resizeInfoPager()
            }
        })
        wineViewModel.commentSubmitResult.observe(this, object : Observer<BaseModel<Any>?> {
            override fun onChanged(baseModel: BaseModel<Any>?) {
                progressDialog?.hide()
                // Only success has any effect here; on failure the dialog is hidden and nothing
                // else changes.
                if (baseModel!!.error_code != null && baseModel.error_code!!.toInt() == 0) {
                    ToastUtil.lazyInstance.showLiked("评分")
                    // The dialog reference is dropped so a later call builds a new dialog.
                    scoreDialog = null
                    // Uses the score saved by ScoreClickListener before it submitted.
                    showSelfScore(selfScore)
                    loadingHelper?.showContent(false, quiet = true)
                    // Reloads the score count, which runs the chain again from the score count
                    // through the comment list.
                    viewModel?.loadScoreCount(wineId)
                }
            }
        })
        wineViewModel.precheckCommentList.observe(this, object : Observer<BaseModel<WineInfoCommentM>?> {
            override fun onChanged(baseModel: BaseModel<WineInfoCommentM>?) {
                // Errors are ignored here; only a successful empty page ends paging.
                if (!(baseModel!!.error_code == null || baseModel.error_code!!.toInt() != 0)) {
                    val list = baseModel.data?.list
                    if (list == null || list.isEmpty()) {
                        infoSection.showNoMoreComments()
                        resizeInfoPager()
                    }
                }
            }
        })
        // Before this assignment, every call made through viewModel does nothing.
        viewModel = wineViewModel
        // The subscription is kept so onDestroy can unregister it.
        rxSubscription = RxBus.lazyInstance.register(RxLoginSuccessModel::class.java, object : Action1<RxLoginSuccessModel?> {
            override fun call(rxLoginSuccessModel: RxLoginSuccessModel?) {
                loginSuccessPending = true
            }
        })
        this.loadingHelper?.showContent()
    }

    override fun onStart() {
        super.onStart()
        // The login refresh waits until the screen is visible again, and the flag is cleared first
        // so it runs only once per login event.
        if (loginSuccessPending == true) {
            loginSuccessPending = null
            loadingHelper?.showContent(false)
        }
    }

    override fun onStop() {
        super.onStop()
        // Speech and animations stop whenever the screen leaves the foreground.
        stopEarphoneAnimations()
    }

    /**
     * Always fits the pager to the info page, whichever page is selected.
     */
    fun resizeInfoPager() {
        resizePager(infoSection.view, pager)
    }

    private fun resizePager(view: View?, pager: ViewPager2?) {
        val viewPager2: ViewPager2? = pager
        if (viewPager2 != null) {
            val bool = skipScroll
            // The first call only clears the flag and does not resize.
            if (bool != null && bool) {
                skipScroll = null
            } else if (view != null) {
                // The measurement runs 500 ms later rather than immediately; a null view skips
                // resizing.
                view.postDelayed(object : Runnable {
                    override fun run() {
                        // measure the page at its current width with unbounded height
                        val widthSpec = View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
                        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        view.measure(widthSpec, heightSpec)
                        // The layout params are written only when the height changes, which avoids
                        // an unneeded layout request.
                        if (viewPager2.layoutParams.height != view.measuredHeight) {
                            val layoutParams: ViewGroup.LayoutParams = viewPager2.layoutParams
                            layoutParams.height = view.measuredHeight
                            viewPager2.layoutParams = layoutParams
                        }
                        // infoSection is told about the resize even when the height did not change
                        // or the measured view was the other page.
                        infoSection.onLayoutResized()
                    }
                }, 500)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the login subscription registered in initView2.
        RxBus.lazyInstance.unregister(rxSubscription)
    }

    companion object {
        fun start(context: Context?, str: String?) {
            // The "id" parameter is the key getLayoutId reads back into wineId.
            NavigationHelper.openScheme(
                    context,
                    "com.pelsalix.rouge.activity.KnowWineInfoActivity",
                    mutableListOf(ClientParamBean("id", str))
            )
        }
    }
}
