/*
 * Drives the personal center screen. It wires every widget once, then shows either a logged-out
 * placeholder or the user's data from a UserCenterViewModel. On each resume and each
 * pull-to-refresh, refreshLoginState picks a branch. When logged in, the user-info result is saved
 * and bound, then triggers the daily-sign and entry-grid requests; when logged out, only the entry
 * grid is requested. A sign dialog, a loading dialog and a reward dialog run in sequence, sharing
 * signDay, signDialog and signDialogShown. bindViews assigns the view fields before its last step,
 * bindViewModel, registers the observers, so results always find those fields already set.
 */
package app.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.activity.CertifyActivity
import com.pelsalix.rouge.activity.CertifyInfoActivity
import com.pelsalix.rouge.activity.CouponListActivity
import com.pelsalix.rouge.activity.EveryTaskCenterActivity
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.activity.MainActivity
import com.pelsalix.rouge.activity.MyAttentionActivity
import com.pelsalix.rouge.activity.MyFansActivity
import com.pelsalix.rouge.activity.MyOrderActivity
import com.pelsalix.rouge.activity.MySendAuctionActivity
import com.pelsalix.rouge.activity.PersonCollectActivity
import com.pelsalix.rouge.activity.PersonInfoActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.SettingActivity
import com.pelsalix.rouge.model.PersonItemBean
import com.pelsalix.rouge.model.PersonItemM
import com.pelsalix.rouge.model.SignDayM
import com.pelsalix.rouge.model.UserInfoM
import app.adapter.PersonItemAdapter
import app.adapter.PersonItemAdapter2
import app.cache.UserPrefs
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.util.CustomerServiceHelper
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.ResultCallback
import app.util.RxBus
import app.util.SchemeRouter
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.UserCenterViewModel
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.util.ArrayList

/**
 * Under any activity other than MainActivity, isMainTabActive returns false, so the sign dialog
 * never appears, and openMainTab does nothing.
 */
class PersonFragment : BaseFragment() {
    /**
     * showLoggedOutState makes this VISIBLE and bindUserInfo makes it GONE; loggedOutView always
     * gets the opposite visibility.
     */
    private var loggedInView: View? = null                 // wy_fp_21，未登录时显示
    private var loggedOutView: View? = null                // wy_fp_22，已登录时显示
    private var avatarView: ImageView? = null              // 用户头像（wy_fp_1）
    private var nicknameView: TextView? = null             // 用户昵称（wy_fp_2）
    private var levelView: TextView? = null                // 用户等级（wy_fp_6）
    private var certifyEntry: View? = null                 // 认证入口（wy_fp_62）
    private var certifyText: TextView? = null              // 认证文案（wy_fp_3）
    private var certifiedBadge: View? = null               // 已认证标识（wy_fp_4）

    private var collectCountView: TextView? = null         // 我的收藏数（wy_fp_14）
    private var footprintCountView: TextView? = null       // 我的足迹数（wy_fp_15）
    private var attentionCountView: TextView? = null       // 我的关注数（wy_fp_16）
    private var fanCountView: TextView? = null             // 我的粉丝数（wy_fp_18）

    private var unpaidCountView: TextView? = null          // 待支付数量（wy_include_fp3_3）
    private var paidCountView: TextView? = null            // 待发货数量（wy_include_fp3_3）
    private var shippedCountView: TextView? = null         // 待收货数量（wy_include_fp3_3）
    private var wineCommentCountView: TextView? = null     // 写酒评数量（wy_include_fp3_3）

    /**
     * All three grids send item clicks to openPersonItem, and only bindPersonItems gives them
     * rows.
     */
    private var topGrid: RecyclerView? = null              // 第一层个人中心入口（wy_fp_63）
    private var middleGrid: RecyclerView? = null           // 第二层个人中心入口（wy_fp_56）
    private var bottomGrid: RecyclerView? = null           // 第三层个人中心入口（wy_fp_58）
    private var topAdapter: PersonItemAdapter? = null
    private var middleAdapter: PersonItemAdapter2? = null
    private var bottomAdapter: PersonItemAdapter2? = null
    /**
     * Null while logged out; set only by a successful user-info result. Read by the certify click,
     * by the reward callback's rabbit sum and by the AfterOrder grid badge.
     */
    private var userInfo: UserInfoM? = null
    /**
     * Stays null until bindViewModel runs, so every earlier safe call on it does nothing.
     */
    private var viewModel: UserCenterViewModel? = null
    /**
     * The previous instance is handed back to LoadingDialog.show on each sign attempt, and the
     * signResult observer dismisses it.
     */
    private var loader: LoadingDialog? = null              // 签到请求加载弹窗
    private var refreshLayout: SmartRefreshLayout? = null  // 下拉刷新组件（wy_fp_0）
    private var scrollView: NestedScrollView? = null       // 页面滚动容器（wy_fp_scrollView）
    /**
     * Handed back into DialogFactory.showSignDayDialog, dismissed after a successful sign and
     * cleared on logout.
     */
    private var signDialog: Dialog? = null                 // 每日签到弹窗
    private var rewardDialog: Dialog? = null               // 签到奖励弹窗
    /**
     * Filled only by a successful signDay result; its signin_record.status decides whether the
     * sign dialog may appear, and it is passed on to the reward dialog.
     */
    private var signDay: SignDayM? = null                  // 每日签到弹窗数据
    /**
     * Becomes true once the sign dialog is shown and false only in showLoggedOutState; while true,
     * finishRefresh stops requesting daily tasks.
     */
    private var signDialogShown = false
    private var rabbitCountView: TextView? = null          // 兔头数量（wy_fp_51）
    private var rabbitAvailableView: TextView? = null      // 待领取兔头文案（wy_fp_52）
    private var couponCountView: TextView? = null          // 优惠券数量（wy_fp_54）
    private var expiringCouponView: TextView? = null       // 即将过期优惠券文案（wy_fp_55）
    private var creditScoreView: TextView? = null          // 信用分（wy_fp_75）
    private var auctionReminderView: TextView? = null      // 拍卖提醒数量（wy_fp_74_count）

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateLayout(R.layout.wy_fragment_person, inflater, container, savedInstanceState)
    }

    /**
     * Sets up the title bar, then builds every view, the grids and the observers. Any
     * refreshLoginState call made before this runs finds viewModel null and requests nothing.
     */
    override fun loadData() {
        ViewHelper.setupTitleBar(this.getView()?.findViewById(R.id.wy_fp_59), this.getView()?.findViewById(R.id.wy_fp_48), 254)
        bindViews()
    }

    /**
     * Re-checked on every resume, so a login or logout finished on another screen shows up here.
     */
    override fun onResume() {
        super.onResume()
        refreshLoginState()
    }

    /**
     * Returns the stored login state. On failure it resets the screen to the logged-out
     * placeholder and, by default, opens the login screen; refreshLoginState passes false so that
     * returning to the tab never forces a jump.
     */
    fun requireLogin(jumpToLogin: Boolean = true): Boolean {
        if (UserPrefs.instance.isLogin()) {
            return true
        }
        // Every failed check resets the screen, even when no jump follows.
        showLoggedOutState()
        if (jumpToLogin) {
            LoginActivity.start(context)
        }
        return false
    }

    /**
     * The single entry for resume and pull-to-refresh. When logged in, the user-info result drives
     * the rest of the chain; when logged out, only the entry grids are reloaded and no daily-sign
     * request is made.
     */
    fun refreshLoginState() {
        if (requireLogin(false)) {
            // The stored nickname shows at once and is replaced by bindUserInfo when the server
            // replies.
            nicknameView?.text = UserPrefs.instance.getNickname()
            viewModel?.loadUserInfo()
        } else {
            viewModel?.loadPersonItems()
        }
    }

    /**
     * Puts the screen into its logged-out placeholder state.
     */
    fun showLoggedOutState() {
        // 未登录时切换布局，并清空个人中心数据
        loggedInView?.visibility = View.VISIBLE
        loggedOutView?.visibility = View.GONE
        userInfo = null
        ImageUtils.instance.loadAvatar(context, avatarView, "")
        nicknameView?.text = "登录/注册"
        // Counts reset to "0" and the credit score to "100", while the four order badges are
        // hidden rather than zeroed.
        collectCountView?.text = "0"
        footprintCountView?.text = "0"
        attentionCountView?.text = "0"
        fanCountView?.text = "0"
        creditScoreView?.text = "100"
        unpaidCountView?.visibility = View.GONE
        paidCountView?.visibility = View.GONE
        shippedCountView?.visibility = View.GONE
        wineCommentCountView?.visibility = View.GONE
        rabbitCountView?.text = "0"
        rabbitAvailableView?.text = "0兔头未领取"
        couponCountView?.text = "0"
        expiringCouponView?.text = "0张即将过期"
        certifiedBadge?.visibility = View.GONE
        // Dismissing and clearing the flag lets the next logged-in refresh request daily tasks
        // again through finishRefresh, so the sign dialog can reappear after a later login.
        signDialog?.dismiss()
        signDialog = null
        signDialogShown = false
        // Re-binds the rows each adapter already holds; the lists themselves change only in
        // bindPersonItems.
        topAdapter?.notifyDataSetChanged()
        middleAdapter?.notifyDataSetChanged()
        bottomAdapter?.notifyDataSetChanged()
    }

    /**
     * Builds three five-column grids with the same click route. It is called from bindViews after
     * the root view exists, because every lookup goes through getView().
     */
    fun initRecyclerViews() {
        topAdapter = PersonItemAdapter()
        topAdapter?.setOnItemClickListener(OnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as? PersonItemBean)?.let { openPersonItem(it) }
        })
        topGrid = this.getView()?.findViewById<RecyclerView>(R.id.wy_fp_63)?.apply {
            layoutManager = GridLayoutManager(context, 5)
            adapter = topAdapter
        }

        middleAdapter = PersonItemAdapter2()
        middleAdapter?.setOnItemClickListener(OnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as? PersonItemBean)?.let { openPersonItem(it) }
        })
        middleGrid = this.getView()?.findViewById<RecyclerView>(R.id.wy_fp_56)?.apply {
            layoutManager = GridLayoutManager(context, 5)
            adapter = middleAdapter
        }

        bottomAdapter = PersonItemAdapter2()
        bottomAdapter?.setOnItemClickListener(OnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as? PersonItemBean)?.let { openPersonItem(it) }
        })
        bottomGrid = this.getView()?.findViewById<RecyclerView>(R.id.wy_fp_58)?.apply {
            layoutManager = GridLayoutManager(context, 5)
            adapter = bottomAdapter
        }
    }

    /**
     * Requires login first, opening the login screen if needed. Then posts an event through RxBus
     * with the entry id parsed to an int, and routes by the item's android_path and ad_path_param.
     */
    fun openPersonItem(item: PersonItemBean) {
        if (!requireLogin()) {
            return
        }
        RxBus.getLazyInstance().postBuriedPoint(
            3,
            7,
            403000,
            Utils.parseInt(item.id),
        )
        SchemeRouter.instance.open(context, item.client_path?.android_path, item.ad_path_param)
    }

    fun bindViewModel() {
        val viewModel = ViewModelProvider(this).get(UserCenterViewModel::class.java)
        viewModel.userInfoLiveData.observe(this, Observer { m ->
            if (m.error_code == 0) {
                UserPrefs.instance.saveUserInfo(m.data)
                userInfo = m.data
                bindUserInfo()
                openMainTab()
                finishRefresh()
                this@PersonFragment.viewModel?.loadPersonItems()
                return@Observer
            }
            // On failure only the refresh spinner stops, and the screen keeps whatever it showed
            // before.
            refreshLayout?.finishRefresh()
        })
        viewModel.signDayLiveData.observe(this, Observer { m ->
            refreshLayout?.finishRefresh()
            if (m.error_code != 0) {
                return@Observer
            }
            signDay = m.data
            maybeShowSignDialog()
        })
        viewModel.signResultLiveData.observe(this, Observer { m ->
            loader?.dismissLoading()
            if (m.error_code != 0) {
                return@Observer
            }
            signDialog?.dismiss()
            rewardDialog = DialogFactory.showSignOkDialog(rewardDialog, context, signDay, object : ResultCallback {
                override fun onResult(code: Int, msg: String?, data: Any?) {
                    // For example, userInfo.rabbit "120" and msg "5" give formatCount("125").
                    // userInfo is not changed, so the next bindUserInfo shows the server's rabbit
                    // value again.
                    if (code == 0) {
                        // 签到成功后把获得的兔头数累加到当前兔头数量上
                        rabbitCountView?.text = FormatUtils.instance.formatCount(
                            (Utils.parseInt(userInfo?.rabbit) + Utils.parseInt(msg)).toString(),
                        ).toString()
                    }
                }
            })
        })
        // Rebuilds the three entry grids, and also ends the refresh spinner for the logged-out
        // branch.
        viewModel.personItemLiveData.observe(this, Observer { m ->
            refreshLayout?.finishRefresh()
            if (m.error_code != 0) {
                return@Observer
            }
            bindPersonItems(m.data)
        })
        this.viewModel = viewModel
    }

    /**
     * Returns early unless the "mine" tab is selected in MainActivity, the user is logged in,
     * signDay's status is exactly "0" and UserPrefs.isSignDayDialogDue() is false.
     */
    fun maybeShowSignDialog() {
        // 仅在个人页可见、已登录、签到状态为 "0" 且本地条件允许时弹出签到弹窗
        if (!isMainTabActive() || !UserPrefs.instance.isLogin()) {
            return
        }
        // With no signDay yet, the status is null, which fails the "0" check.
        val signedStatus = signDay?.signin_record?.status
        if (signedStatus != "0") {
            return
        }
        if (UserPrefs.instance.isSignDayDialogDue()) {
            return
        }
        // Set before the dialog is built, so every later finishRefresh only stops the spinner
        // until logout resets the flag.
        signDialogShown = true
        signDialog = DialogFactory.showSignDayDialog(signDialog, context, signDay, object : ResultCallback {
            override fun onResult(code: Int, msg: String?, data: Any?) {
                if (code == 0) {
                    // Only result code 0 from the sign dialog starts the sign request.
                    bindLoader()
                }
            }
        })
    }

    /**
     * False when there is no activity, when the activity is not MainActivity, or when
     * isMineTabSelected returns false.
     */
    fun isMainTabActive(): Boolean {
        return (activity as? MainActivity)?.isMineTabSelected() == true
    }

    fun openMainTab() {
        val mainActivity = activity
        if (mainActivity is MainActivity) {
            // Passes the user's is_new_user and new_collect_status to MainActivity, which may be
            // null when userInfo is null.
            mainActivity.updateNewPersonView(userInfo?.is_new_user, userInfo?.new_collect_status)
        }
    }

    fun finishRefresh() {
        // 签到弹窗已弹出时直接收起刷新，否则继续请求签到数据
        if (signDialogShown) {
            refreshLayout?.finishRefresh()
        } else {
            // In this branch the spinner keeps running; the signDayLiveData observer stops it when
            // the daily-task result arrives.
            viewModel?.loadDailyTasks()
        }
    }

    /**
     * Looks up every widget and sets its click handler, then builds the grids and observers last.
     * Most handlers call requireLogin first; the footprint, more-entry and auction entries do not.
     */
    fun bindViews() {
        scrollView = this.getView()?.findViewById(R.id.wy_fp_scrollView)
        // A pull-to-refresh reruns refreshLoginState, which decides which requests follow.
        refreshLayout = this.getView()?.findViewById<SmartRefreshLayout?>(R.id.wy_fp_0)?.apply {
            ViewHelper.setupRefreshHeader(this, 0, "#D50A0A")
            setOnRefreshListener(OnRefreshListener {
                refreshLoginState()
            })
        }
        loggedInView = this.getView()?.findViewById(R.id.wy_fp_21)
        loggedOutView = this.getView()?.findViewById(R.id.wy_fp_22)
        val loginEntry = this.getView()?.findViewById<View>(R.id.wy_fp_19)?.apply {
            setOnClickListener {
                LoginActivity.start(it.context)
            }
        }
        // Forwards to the login entry's handler through performClick; if wy_fp_19 was not found,
        // the click does nothing.
        this.getView()?.findViewById<View>(R.id.wy_fp_20)?.setOnClickListener {
            loginEntry?.performClick()
        }
        avatarView = this.getView()?.findViewById<ImageView?>(R.id.wy_fp_1)?.apply {
            setOnClickListener {
                // Without login this opens the login screen; with login it opens the profile
                // screen.
                if (!requireLogin()) {
                    return@setOnClickListener
                }
                PersonInfoActivity.start(it.context)
            }
        }
        nicknameView = this.getView()?.findViewById<TextView?>(R.id.wy_fp_2)?.apply {
            setOnClickListener {
                // The nickname shares the avatar's behavior by replaying its click.
                avatarView?.performClick()
            }
        }
        levelView = this.getView()?.findViewById<TextView?>(R.id.wy_fp_6)?.apply {
            setOnClickListener {
                if (!requireLogin()) {
                    return@setOnClickListener
                }
                SchemeRouter.instance.openUserLevel(it.context)
            }
        }
        certifyEntry = this.getView()?.findViewById<View?>(R.id.wy_fp_62)?.apply {
            setOnClickListener {
                if (!requireLogin()) {
                    return@setOnClickListener
                }
                // A null or empty certified_info opens the certify form; any other value opens the
                // certify info screen.
                if (userInfo?.certified_info.isNullOrEmpty()) {
                    CertifyActivity.start(it.context)
                } else {
                    CertifyInfoActivity.start(it.context)
                }
            }
        }
        certifyText = this.getView()?.findViewById(R.id.wy_fp_3)
        certifiedBadge = this.getView()?.findViewById(R.id.wy_fp_4)
        this.getView()?.findViewById<View>(R.id.wy_fp_7)?.setOnClickListener {
            if (!requireLogin()) {
                return@setOnClickListener
            }
            SettingActivity.start(context)
        }


        // The handler reads collectCountView when clicked, so assigning the field after this
        // listener is set still works.
        this.getView()?.findViewById<View?>(R.id.wy_fp_10)?.setOnClickListener {
            collectCountView?.performClick()
        }
        collectCountView = this.getView()?.findViewById<TextView?>(R.id.wy_fp_14)?.apply {
            setOnClickListener {
                if (!requireLogin()) {
                    return@setOnClickListener
                }
                PersonCollectActivity.start(it.context)
            }
        }

        // 数字外层区域的点击转交给数字控件处理
        this.getView()?.findViewById<View?>(R.id.wy_fp_11)?.setOnClickListener {
            footprintCountView?.performClick()
        }
        footprintCountView = this.getView()?.findViewById<TextView?>(R.id.wy_fp_15)?.apply {
            // Opens the footprint screen with no login check, unlike the other counts.
            setOnClickListener {
                SchemeRouter.instance.openFootprint(it.context)
            }
        }

        this.getView()?.findViewById<View?>(R.id.wy_fp_12)?.setOnClickListener {
            attentionCountView?.performClick()
        }
        attentionCountView = this.getView()?.findViewById<TextView?>(R.id.wy_fp_16)?.apply {
            setOnClickListener {
                if (!requireLogin()) {
                    return@setOnClickListener
                }
                MyAttentionActivity.launch(it.context, UserPrefs.instance.getUid())
            }
        }

        this.getView()?.findViewById<View?>(R.id.wy_fp_13)?.setOnClickListener {
            fanCountView?.performClick()
        }
        fanCountView = this.getView()?.findViewById<TextView?>(R.id.wy_fp_18)?.apply {
            setOnClickListener {
                if (!requireLogin()) {
                    return@setOnClickListener
                }
                MyFansActivity.start(it.context, UserPrefs.instance.getUid())
            }
        }

        // The three top entries share one pattern: a login check, then an RxBus event whose last
        // argument is 1, 2 or 3, then navigation.
        this.getView()?.findViewById<View?>(R.id.wy_fp_33)?.setOnClickListener {
            if (!requireLogin()) {
                return@setOnClickListener
            }
            RxBus.getLazyInstance().postBuriedPoint(3, 7, 401000, 1)
            SchemeRouter.instance.openFirstTopEntry(it.context)
        }
        this.getView()?.findViewById<View?>(R.id.wy_fp_34)?.setOnClickListener {
            if (!requireLogin()) {
                return@setOnClickListener
            }
            RxBus.getLazyInstance().postBuriedPoint(3, 7, 401000, 2)
            SchemeRouter.instance.openSecondTopEntry(it.context)
        }
        this.getView()?.findViewById<View?>(R.id.wy_fp_35)?.setOnClickListener {
            if (!requireLogin()) {
                return@setOnClickListener
            }
            RxBus.getLazyInstance().postBuriedPoint(3, 7, 401000, 3)
            EveryTaskCenterActivity.start(it.context)
        }
        this.getView()?.findViewById<View?>(R.id.wy_fp_40)?.let { entry ->
            // 订单状态入口，点击后打开对应状态的订单列表
            entry.findViewById<ImageView>(R.id.wy_include_fp3_2).setImageResource(R.drawable.wy_person_icon_5)
            // Each order entry reuses the same include ids, so the badge view found inside this
            // entry becomes this entry's count field.
            unpaidCountView = entry.findViewById<TextView>(R.id.wy_include_fp3_3)
            entry.findViewById<TextView>(R.id.wy_include_fp3_4).text = "待支付"
            entry.setOnClickListener {
                if (!requireLogin()) {
                    return@setOnClickListener
                }
                // Each order entry passes its own int to MyOrderActivity.start: 1, 3, 4, or 0 for
                // all orders.
                MyOrderActivity.start(it.context, 1)
            }
        }
        this.getView()?.findViewById<View?>(R.id.wy_fp_41)?.let { entry ->
            entry.findViewById<ImageView>(R.id.wy_include_fp3_2).setImageResource(R.drawable.wy_person_icon_6)
            paidCountView = entry.findViewById<TextView>(R.id.wy_include_fp3_3)
            entry.findViewById<TextView>(R.id.wy_include_fp3_4).text = "待发货"
            entry.setOnClickListener {
                if (!requireLogin()) {
                    return@setOnClickListener
                }
                MyOrderActivity.start(it.context, 3)
            }
        }
        this.getView()?.findViewById<View?>(R.id.wy_fp_42)?.let { entry ->
            entry.findViewById<ImageView>(R.id.wy_include_fp3_2).setImageResource(R.drawable.wy_person_icon_8)
            shippedCountView = entry.findViewById<TextView>(R.id.wy_include_fp3_3)
            entry.findViewById<TextView>(R.id.wy_include_fp3_4).text = "待收货"
            entry.setOnClickListener {
                if (!requireLogin()) {
                    return@setOnClickListener
                }
                MyOrderActivity.start(it.context, 4)
            }
        }
        this.getView()?.findViewById<View?>(R.id.wy_fp_43)?.let { entry ->
            entry.findViewById<ImageView>(R.id.wy_include_fp3_2).setImageResource(R.drawable.wy_person_icon_9)
            wineCommentCountView = entry.findViewById<TextView>(R.id.wy_include_fp3_3)
            entry.findViewById<TextView>(R.id.wy_include_fp3_4).text = "写酒评"
            entry.setOnClickListener {
                if (!requireLogin()) {
                    return@setOnClickListener
                }
                RxBus.getLazyInstance().postBuriedPoint(3, 7, 701000, 2)
                SchemeRouter.instance.openWineComment(it.context)
            }
        }
        this.getView()?.findViewById<View?>(R.id.wy_fp_44)?.let { entry ->
            entry.findViewById<ImageView>(R.id.wy_include_fp3_2).setImageResource(R.drawable.wy_person_icon_7)
            // The all-orders entry keeps no count field and never shows a badge.
            entry.findViewById<TextView>(R.id.wy_include_fp3_4).text = "全部订单"
            entry.setOnClickListener {
                if (!requireLogin()) {
                    return@setOnClickListener
                }
                MyOrderActivity.start(it.context, 0)
            }
        }
        rabbitCountView = this.getView()?.findViewById(R.id.wy_fp_51)
        rabbitAvailableView = this.getView()?.findViewById(R.id.wy_fp_52)
        this.getView()?.findViewById<View?>(R.id.wy_fp_45)?.setOnClickListener {
            if (!requireLogin()) {
                return@setOnClickListener
            }
            RxBus.getLazyInstance().postBuriedPoint(3, 7, 402000, 1)
            EveryTaskCenterActivity.start(context)
        }
        couponCountView = this.getView()?.findViewById(R.id.wy_fp_54)
        expiringCouponView = this.getView()?.findViewById(R.id.wy_fp_55)
        this.getView()?.findViewById<View?>(R.id.wy_fp_46)?.setOnClickListener {
            if (!requireLogin()) {
                return@setOnClickListener
            }
            RxBus.getLazyInstance().postBuriedPoint(3, 7, 402000, 2)
            CouponListActivity.start(context)
        }
        // 该入口固定隐藏
        this.getView()?.findViewById<View?>(R.id.wy_fp_67)?.visibility = View.GONE
        // Opens the more entry without a login check.
        this.getView()?.findViewById<View?>(R.id.wy_fp_68)?.setOnClickListener {
            SchemeRouter.instance.openMoreEntry(context)
        }
        creditScoreView = this.getView()?.findViewById(R.id.wy_fp_75)
        this.getView()?.findViewById<View?>(R.id.wy_fp_auction_item_send)?.let { entry ->
            // 拍卖相关入口：设置图标与文案并绑定点击跳转
            entry.findViewById<View>(R.id.wy_include_pai_1).background = Utils.getDrawable2(R.drawable.wy_auction_item_send)
            entry.findViewById<TextView>(R.id.wy_include_pai_2).text = "发布拍品"
            // None of the six auction entries checks login before navigating.
            entry.setOnClickListener {
                DialogFactory.showSendAuctionDialog(it.context)
            }
        }
        this.getView()?.findViewById<View?>(R.id.wy_fp_auction_item_post)?.let { entry ->
            entry.findViewById<View>(R.id.wy_include_pai_1).background = Utils.getDrawable2(R.drawable.wy_auction_item_post)
            entry.findViewById<TextView>(R.id.wy_include_pai_2).text = "我发布的"
            entry.setOnClickListener {
                MySendAuctionActivity.start(it.context)
            }
        }
        this.getView()?.findViewById<View?>(R.id.wy_fp_auction_item_join)?.let { entry ->
            entry.findViewById<View>(R.id.wy_include_pai_1).background = Utils.getDrawable2(R.drawable.wy_auction_join)
            entry.findViewById<TextView>(R.id.wy_include_pai_2).text = "我的参拍"
            entry.setOnClickListener {
                SchemeRouter.instance.openMyAuctionJoin(it.context)
            }
        }
        this.getView()?.findViewById<View?>(R.id.wy_fp_auction_item_fund)?.let { entry ->
            entry.findViewById<View>(R.id.wy_include_pai_1).background = Utils.getDrawable2(R.drawable.wy_auction_fund)
            entry.findViewById<TextView>(R.id.wy_include_pai_2).text = "资金明细"
            entry.setOnClickListener {
                SchemeRouter.instance.openAuctionFund(it.context)
            }
        }
        this.getView()?.findViewById<View?>(R.id.wy_fp_auction_item_certificate)?.let { entry ->
            entry.findViewById<View>(R.id.wy_include_pai_1).background = Utils.getDrawable2(R.drawable.wy_auction_certificate)
            entry.findViewById<TextView>(R.id.wy_include_pai_2).text = "拍卖证书"
            entry.setOnClickListener {
                SchemeRouter.instance.openAuctionCertificate(it.context)
            }
        }
        this.getView()?.findViewById<View?>(R.id.wy_fp_auction_item_follow)?.let { entry ->
            entry.findViewById<View>(R.id.wy_include_pai_1).background = Utils.getDrawable2(R.drawable.wy_auction_msg)
            entry.findViewById<TextView>(R.id.wy_include_pai_2).text = "我关注的"
            entry.setOnClickListener {
                SchemeRouter.instance.openAuctionFollow(it.context)
            }
        }
        auctionReminderView = this.getView()?.findViewById(R.id.wy_fp_74_count)

        // Runs last, so the observers find all view fields already assigned.
        initRecyclerViews()
        bindViewModel()
    }

    /**
     * Shows the loading dialog and hands it to signIn; the signResult observer dismisses it and
     * shows the reward dialog.
     */
    fun bindLoader() {
        val dialog = LoadingDialog.show(loader, context)
        loader = dialog
        viewModel?.signIn(dialog)
    }

    /**
     * Returns at once while userInfo is null. Otherwise it switches to the logged-in layout and
     * fills every count from the user record.
     */
    fun bindUserInfo() {
        val user = userInfo ?: return
        loggedInView?.visibility = View.GONE
        loggedOutView?.visibility = View.VISIBLE
        ImageUtils.instance.loadAvatar(context, avatarView, Utils.imageUrl(user.avatar_image).toString())
        nicknameView?.text = user.nickname
        ViewHelper.setUserLevel(levelView, user.user_level, user.type, style = 1)
        collectCountView?.text = FormatUtils.instance.formatCount(user.collect_nums)
        footprintCountView?.text = FormatUtils.instance.formatCount(user.footprint_nums)
        attentionCountView?.text = FormatUtils.instance.formatCount(user.attention_nums)
        fanCountView?.text = FormatUtils.instance.formatCount(user.fan_nums)
        // Order and auction counts go through ViewHelper.setBadgeCount instead of plain text,
        // unlike the formatted totals above.
        ViewHelper.setBadgeCount(unpaidCountView, user.unpaid_nums)
        ViewHelper.setBadgeCount(paidCountView, user.paid_nums)
        ViewHelper.setBadgeCount(shippedCountView, user.shipped_nums)
        ViewHelper.setBadgeCount(wineCommentCountView, user.wine_comment_nums)
        ViewHelper.setBadgeCount(auctionReminderView, user.auction_reminder_nums)
        // The credit score is shown as the raw string, without formatCount.
        creditScoreView?.text = user.auction_credit_score
        rabbitCountView?.text = FormatUtils.instance.formatCount(user.rabbit)
        rabbitAvailableView?.text = "${FormatUtils.instance.formatCount(user.rabbit_available)}兔头未领取"
        couponCountView?.text = FormatUtils.instance.formatCount(user.coupon_totals)
        expiringCouponView?.text = "${FormatUtils.instance.formatCount(user.conpon_expirings)}张即将过期"
        // The certify entry stays visible in both branches; only the badge and the text change,
        // and an empty string counts as uncertified.
        if (user.certified_info.isNullOrEmpty()) {
            certifyEntry?.visibility = View.VISIBLE
            certifiedBadge?.visibility = View.GONE
            certifyText?.text = "申请认证"
        } else {
            certifyEntry?.visibility = View.VISIBLE
            certifiedBadge?.visibility = View.VISIBLE
            certifyText?.text = user.certified_info
        }
    }

    /**
     * Splits the server's entries into three grids by page_area and fills right-corner numbers for
     * two special codes. It runs after every user-info success and on every logged-out refresh.
     */
    fun bindPersonItems(item: PersonItemM?) {
        val topItems = ArrayList<PersonItemBean>()
        val middleItems = ArrayList<PersonItemBean>()
        val bottomItems = ArrayList<PersonItemBean>()
        val items = Utils.safeList(item?.list)

        items?.forEach { personItem ->
            // 按入口 code 设置右上角显示内容
            when (personItem.client_path?.code) {
                "kefu" -> {
                    // The customer-service entry shows the current message count from
                    // CustomerServiceHelper.
                    personItem.wyNumber = CustomerServiceHelper.getMessageCount().toString()
                }

                "AfterOrder" -> {
                    // This is null when logged out, because showLoggedOutState cleared userInfo.
                    personItem.wyNumber = userInfo?.after_sale_nums
                }
            }
            // For example, entries with page_area "1", "2" and "5" go to the top, middle and
            // bottom grids; a null page_area also lands in the bottom grid.
            when (personItem.page_area) {
                "1" -> topItems.add(personItem)
                "2" -> middleItems.add(personItem)
                else -> bottomItems.add(personItem)
            }
        }
        // A section with no entries is hidden, and its adapter still gets the empty list.
        topGrid?.visibility = if (topItems.isEmpty()) View.GONE else View.VISIBLE
        topAdapter?.setList(topItems)

        middleGrid?.visibility = if (middleItems.isEmpty()) View.GONE else View.VISIBLE
        middleAdapter?.setList(middleItems)

        bottomGrid?.visibility = if (bottomItems.isEmpty()) View.GONE else View.VISIBLE
        bottomAdapter?.setList(bottomItems)
    }

    /**
     * A second tap on the tab scrolls to the top and refreshes.
     */
    fun onTabDoubleClick() {
        resetRefresh()
    }

    /**
     * Skips when a refresh is already running, so repeated taps do not stack requests.
     */
    fun resetRefresh() {
        // 已在刷新中直接返回，否则滚到顶部并自动下拉刷新
        if (refreshLayout?.isRefreshing == true) {
            return
        }
        scrollView?.smoothScrollTo(0, 0)
        // autoRefresh starts the header animation and fires the listener set in bindViews, which
        // calls refreshLoginState.
        refreshLayout?.autoRefresh()
    }

}
