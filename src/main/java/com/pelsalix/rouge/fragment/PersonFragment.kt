/*
 * Builds the personal-center screen inside MainActivity and keeps it in step with the logged-in
 * user. initView binds the views and click handlers, initAdapter sets up three five-column item
 * grids, and initVM observes four results from PersonFragmentVM. onResume and pull-to-refresh call
 * getInfoData. When a user is logged in, the user-info result fills the header and counters, then
 * requests the daily-task data and the item list in turn; those results drive the sign-in dialog
 * and the grids. Many click handlers first call checkLogin, which resets the screen through
 * loginOut and can open the login page when no session exists.
 */
package com.pelsalix.rouge.fragment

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
import com.pelsalix.rouge.R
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
import com.pelsalix.rouge.activity.SettingActivity
import com.pelsalix.rouge.adapter.PersonFragmentAdapter
import com.pelsalix.rouge.adapter.PersonFragmentAdapter1
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.dialog.DialogUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.PersonItemBean
import com.pelsalix.rouge.model.PersonItemM
import com.pelsalix.rouge.model.SignDayM
import com.pelsalix.rouge.model.UserInfoM
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.IntentToUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.QiYuUtil
import com.pelsalix.rouge.utils.RxBusUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.vm.PersonFragmentVM

/**
 * 个人中心
 */
class PersonFragment : BaseFragment() {
    /**
     * Created in initVM; its data, data1, data2 and data3 results feed the four observers
     * registered there.
     */
    private var vm: PersonFragmentVM? = null

    /**
     * 刷新控件
     */
    private var refreshLayout: SmartRefreshLayout? = null

    /**
     * 滑动控件
     */
    private var scrollerView: NestedScrollView? = null

    /**
     * Shows the user-level image set through ViewUtil.setUserLevelImage; clicking it opens
     * intentWeb5 after the login check.
     */
    private var fp6: TextView? = null
    /**
     * Certification entry, visible in both branches of setData; a click opens CertifyActivity when
     * certified_info is null or empty, otherwise CertifyInfoActivity.
     */
    private var fp62: View? = null

    /**
     * Grids fed by setItemData: fp63 gets items whose page_area is "1", fp56 gets "2", and fp58
     * gets every other value, including null.
     */
    private var fp63Adapter: PersonFragmentAdapter1? = null
    private var fp63: RecyclerView? = null
    private var fp56Adapter: PersonFragmentAdapter? = null
    private var fp56: RecyclerView? = null
    private var fp58Adapter: PersonFragmentAdapter? = null
    private var fp58: RecyclerView? = null

    /**
     * 头像
     */
    private var headView: ImageView? = null

    /**
     * 用户信息
     */
    internal var userInfo: UserInfoM? = null

    /**
     * 用户名
     */
    private var nicknameView: TextView? = null

    /**
     * 认证
     */
    private var fp3: TextView? = null
    /**
     * Visible only while the loaded user has a non-empty certified_info; loginOut hides it.
     */
    private var fp4: View? = null

    /**
     * 注册与登录
     */
    private var fp21: View? = null
    /**
     * Shown by setData and hidden by loginOut, the opposite of fp21.
     */
    private var fp22: View? = null

    /**
     * Counter texts for collects, footprints, attention and fans; each row container forwards its
     * click to one of these through performClick.
     */
    private var fp1010: TextView? = null
    private var fp1110: TextView? = null
    private var fp1210: TextView? = null
    private var fp1310: TextView? = null

    /**
     * Badge views from the four included order entries, filled by ViewUtil.setNoticeNumber and
     * hidden on logout.
     */
    private var fp4033: TextView? = null
    private var fp4133: TextView? = null
    private var fp4233: TextView? = null
    private var fp4333: TextView? = null

    /**
     * Auction reminder badge, filled from auction_reminder_nums.
     */
    private var auctionCount: TextView? = null

    /**
     * 兔子币
     */
    internal var fp51: TextView? = null

    /**
     * 未领取兔头数
     */
    private var fp52: TextView? = null
    /**
     * Coupon total; fp55 holds the count of coupons about to expire, with a text suffix.
     */
    private var fp54: TextView? = null
    private var fp55: TextView? = null

    /**
     * Hidden in initView and made visible by the first item-list result, whether that result
     * succeeded or failed.
     */
    private var fp67: View? = null
    /**
     * Auction credit score; loginOut writes "100" here.
     */
    private var fp75: TextView? = null
    /**
     * Passed back into DialogUtil.showSignDay on each show; cleared on logout and by
     * closeOtherDialog.
     */
    private var signDayDialog: Dialog? = null

    /**
     * 签到信息
     */
    internal var signDayModel: SignDayM? = null
    /**
     * Set to true once the sign-in dialog has been shown; while true, getSignData skips the
     * daily-task request. Only loginOut resets it.
     */
    private var isShowSign = false

    /**
     * 签到成功弹框
     */
    private var signOkDialog: Dialog? = null
    /**
     * Built in sendSignIn and handed to the VM; the data2 observer dismisses it before looking at
     * the result.
     */
    internal var loadingDialog: LoadingDialog? = null

    /**
     * Inflates the layout through the BaseFragment helper; every findViewById below depends on
     * this layout.
     */
    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflaterView(R.layout.wy_fragment_person, inflater, container, savedInstanceState)
    }

    /**
     * Runs after the view exists, so the view lookups in initView can resolve.
     */
    override fun initData() {
        ViewUtil.changeStatusBarHeight(view?.findViewById<View>(R.id.wy_fp_59), view?.findViewById<View>(R.id.wy_fp_48), 254)
        initView()
    }

    /**
     * Binds views and listeners, then calls initAdapter before initVM so the grids exist before
     * any observer can call setItemData.
     */
    private fun initView() {
        scrollerView = view?.findViewById(R.id.wy_fp_scrollView)
        // The refresh listener only starts getInfoData; the observers and getSignData call
        // finishRefresh.
        refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.wy_fp_0)?.apply {
            ViewUtil.initSmartRefreshLayout(this, 0, "#D50A0A")
            setOnRefreshListener { getInfoData() }
        }
        fp21 = view?.findViewById(R.id.wy_fp_21)
        fp22 = view?.findViewById(R.id.wy_fp_22)
        // Opens login without any check; wy_fp_20 below forwards its click here.
        val fp19 = view?.findViewById<View>(R.id.wy_fp_19)?.apply {
            setOnClickListener {
                LoginActivity.intentTo(context)
            }
        }
        view?.findViewById<View>(R.id.wy_fp_20)?.setOnClickListener {
            fp19?.performClick()
        }

        headView = view?.findViewById<ImageView>(R.id.wy_fp_1)?.apply {
            setOnClickListener {
                if (!checkLogin()) return@setOnClickListener
                PersonInfoActivity.intentTo(context)
            }
        }
        // Forwards to headView, so a nickname click gets the same login check.
        nicknameView = view?.findViewById<TextView>(R.id.wy_fp_2)?.apply {
            setOnClickListener {
                headView?.performClick()
            }
        }
        fp6 = view?.findViewById<TextView>(R.id.wy_fp_6)?.apply {
            setOnClickListener {
                if (!checkLogin()) return@setOnClickListener
                IntentToUtil.intentWeb5(context)
            }
        }

        fp62 = view?.findViewById<View>(R.id.wy_fp_62)?.apply {
            setOnClickListener {
                if (!checkLogin()) return@setOnClickListener
                // isNullOrEmpty is also true when userInfo itself is null, so a user whose info
                // has not loaded yet goes to CertifyActivity.
                val notCertified = userInfo?.certified_info.isNullOrEmpty()
                if (notCertified) CertifyActivity.intentTo(context)
                else CertifyInfoActivity.intentTo(context)
            }
        }
        fp3 = view?.findViewById(R.id.wy_fp_3)
        fp4 = view?.findViewById(R.id.wy_fp_4)

        view?.findViewById<View>(R.id.wy_fp_7)?.setOnClickListener {
            if (!checkLogin()) return@setOnClickListener
            SettingActivity.intentTo(context)
        }

        // fp1010 is still null at this point, but the lambda reads the field when clicked, which
        // happens after it is assigned below; if the view is missing, the safe call makes the
        // click do nothing.
        view?.findViewById<View>(R.id.wy_fp_10)?.setOnClickListener {
            fp1010?.performClick()
        }
        fp1010 = view?.findViewById<TextView>(R.id.wy_fp_14)?.apply {
            setOnClickListener {
                if (!checkLogin()) return@setOnClickListener
                PersonCollectActivity.intentTo(context)
            }
        }
        view?.findViewById<View>(R.id.wy_fp_11)?.setOnClickListener {
            fp1110?.performClick()
        }
        // Unlike the other three counters, the footprint entry has no login check.
        fp1110 = view?.findViewById<TextView>(R.id.wy_fp_15)?.apply {
            setOnClickListener { IntentToUtil.intentWeb11(context) }
        }
        view?.findViewById<View>(R.id.wy_fp_12)?.setOnClickListener {
            fp1210?.performClick()
        }
        fp1210 = view?.findViewById<TextView>(R.id.wy_fp_16)?.apply {
            setOnClickListener {
                if (!checkLogin()) return@setOnClickListener
                // Passes the UID stored in SPUserUtil, so the screen shows the current user's own
                // list.
                MyAttentionActivity.intentTo(context, SPUserUtil.getUID())
            }
        }
        view?.findViewById<View>(R.id.wy_fp_13)?.setOnClickListener {
            fp1310?.performClick()
        }
        fp1310 = view?.findViewById<TextView>(R.id.wy_fp_18)?.apply {
            setOnClickListener {
                if (!checkLogin()) return@setOnClickListener
                MyFansActivity.intentTo(context, SPUserUtil.getUID())
            }
        }
        // Each of these three entries reports an event with the same first three arguments and 1,
        // 2 or 3 as the last one, then navigates.
        view?.findViewById<View>(R.id.wy_fp_33)?.setOnClickListener({
            if (!checkLogin()) return@setOnClickListener
            RxBusUtil.getInstance().sendMainBuriedPoint(3, 7, 401000, 1)
            IntentToUtil.intentWeb2(it.context)
        })
        view?.findViewById<View>(R.id.wy_fp_34)?.setOnClickListener({
            if (!checkLogin()) return@setOnClickListener
            RxBusUtil.getInstance().sendMainBuriedPoint(3, 7, 401000, 2)
            IntentToUtil.intentWeb10(it.context)
        })
        view?.findViewById<View>(R.id.wy_fp_35)?.setOnClickListener({
            if (!checkLogin()) return@setOnClickListener
            RxBusUtil.getInstance().sendMainBuriedPoint(3, 7, 401000, 3)
            EveryTaskCenterActivity.intentTo(it.context)
        })
        // Each order entry reuses one included layout, so the child IDs are looked up inside the
        // container; only the badge view is kept. MyOrderActivity receives 1, 3 or 4 here and 0
        // for all orders.
        view?.findViewById<View>(R.id.wy_fp_40)?.apply {
            findViewById<ImageView>(R.id.wy_include_fp3_2).setImageResource(R.drawable.wy_person_icon_5)
            fp4033 = findViewById(R.id.wy_include_fp3_3)
            findViewById<TextView>(R.id.wy_include_fp3_4).text = "待支付"
            setOnClickListener {
                if (!checkLogin()) return@setOnClickListener
                MyOrderActivity.intentTo(context, 1)
            }
        }
        view?.findViewById<View>(R.id.wy_fp_41)?.apply {
            findViewById<ImageView>(R.id.wy_include_fp3_2).setImageResource(R.drawable.wy_person_icon_6)
            fp4133 = findViewById(R.id.wy_include_fp3_3)
            findViewById<TextView>(R.id.wy_include_fp3_4).text = "待发货"
            setOnClickListener {
                if (!checkLogin()) return@setOnClickListener
                MyOrderActivity.intentTo(context, 3)
            }
        }
        view?.findViewById<View>(R.id.wy_fp_42)?.apply {
            findViewById<ImageView>(R.id.wy_include_fp3_2).setImageResource(R.drawable.wy_person_icon_8)
            fp4233 = findViewById(R.id.wy_include_fp3_3)
            findViewById<TextView>(R.id.wy_include_fp3_4).text = "待收货"
            setOnClickListener {
                if (!checkLogin()) return@setOnClickListener
                MyOrderActivity.intentTo(context, 4)
            }
        }
        view?.findViewById<View>(R.id.wy_fp_43)?.apply {
            findViewById<ImageView>(R.id.wy_include_fp3_2).setImageResource(R.drawable.wy_person_icon_9)
            fp4333 = findViewById(R.id.wy_include_fp3_3)
            findViewById<TextView>(R.id.wy_include_fp3_4).text = "写酒评"
            setOnClickListener {
                if (!checkLogin()) return@setOnClickListener
                RxBusUtil.getInstance().sendMainBuriedPoint(3, 7, 701000, 2)
                IntentToUtil.intentWeb23(context)
            }
        }
        // apply returns the container, so the click listener is chained on it; this entry keeps no
        // badge field.
        view?.findViewById<View>(R.id.wy_fp_44)?.apply {
            findViewById<ImageView>(R.id.wy_include_fp3_2).setImageResource(R.drawable.wy_person_icon_7)
            findViewById<TextView>(R.id.wy_include_fp3_4).text = "全部订单"
        }?.setOnClickListener {
            if (!checkLogin()) return@setOnClickListener
            MyOrderActivity.intentTo(it.context, 0)
        }
        fp51 = view?.findViewById(R.id.wy_fp_51)
        fp52 = view?.findViewById(R.id.wy_fp_52)
        // Opens the same task center as wy_fp_35 but reports a different event.
        view?.findViewById<View>(R.id.wy_fp_45)?.setOnClickListener {
            if (!checkLogin()) return@setOnClickListener
            RxBusUtil.getInstance().sendMainBuriedPoint(3, 7, 402000, 1)
            EveryTaskCenterActivity.intentTo(context)
        }
        fp54 = view?.findViewById(R.id.wy_fp_54)
        fp55 = view?.findViewById(R.id.wy_fp_55)
        view?.findViewById<View>(R.id.wy_fp_46)?.setOnClickListener({
            if (!checkLogin()) return@setOnClickListener
            RxBusUtil.getInstance().sendMainBuriedPoint(3, 7, 402000, 2)
            CouponListActivity.intentTo(context)
        })
        // Kept hidden until the data3 observer runs.
        fp67 = view?.findViewById<View>(R.id.wy_fp_67)?.apply {
            visibility = View.GONE
        }
        view?.findViewById<View>(R.id.wy_fp_68)?.setOnClickListener {
            IntentToUtil.intentWeb26(context)
        }
        fp75 = view?.findViewById(R.id.wy_fp_75)
        // The six auction entries share another included layout (wy_include_pai_1 and
        // wy_include_pai_2); none of their clicks call checkLogin.
        view?.findViewById<View>(R.id.wy_fp_auction_item_send)?.apply {
            findViewById<View>(R.id.wy_include_pai_1).background = Utils.getDrawableFromValues(R.drawable.wy_auction_item_send)
            findViewById<TextView>(R.id.wy_include_pai_2).text = "发布拍品"
            setOnClickListener {
                DialogUtil.showSendAuctionChooseType(context)
            }
        }
        view?.findViewById<View>(R.id.wy_fp_auction_item_post)?.apply {
            findViewById<View>(R.id.wy_include_pai_1).background = Utils.getDrawableFromValues(R.drawable.wy_auction_item_post)
            findViewById<TextView>(R.id.wy_include_pai_2).text = "我发布的"
            setOnClickListener {
                MySendAuctionActivity.intentTo(context)
            }
        }
        view?.findViewById<View>(R.id.wy_fp_auction_item_join)?.apply {
            findViewById<View>(R.id.wy_include_pai_1).background = Utils.getDrawableFromValues(R.drawable.wy_auction_join)
            findViewById<TextView>(R.id.wy_include_pai_2).text = "我的参拍"
            setOnClickListener {
                IntentToUtil.intentWeb30(context)
            }
        }
        view?.findViewById<View>(R.id.wy_fp_auction_item_fund)?.apply {
            findViewById<View>(R.id.wy_include_pai_1).background = Utils.getDrawableFromValues(R.drawable.wy_auction_fund)
            findViewById<TextView>(R.id.wy_include_pai_2).text = "资金明细"
            setOnClickListener {
                IntentToUtil.intentWeb29(context)
            }
        }
        view?.findViewById<View>(R.id.wy_fp_auction_item_certificate)?.apply {
            findViewById<View>(R.id.wy_include_pai_1).background = Utils.getDrawableFromValues(R.drawable.wy_auction_certificate)
            findViewById<TextView>(R.id.wy_include_pai_2).text = "拍卖证书"
            setOnClickListener {
                IntentToUtil.intentWeb27(context)
            }
        }
        view?.findViewById<View>(R.id.wy_fp_auction_item_follow)?.apply {
            findViewById<View>(R.id.wy_include_pai_1).background = Utils.getDrawableFromValues(R.drawable.wy_auction_msg)
            findViewById<TextView>(R.id.wy_include_pai_2).text = "我关注的"
            setOnClickListener {
                IntentToUtil.intentWeb28(context)
            }
        }
        auctionCount = view?.findViewById(R.id.wy_fp_74_count)

        initAdapter()
        initVM()
    }

    /**
     * All three adapters send taps to itemClick; the safe cast ignores any item that is not a
     * PersonItemBean.
     */
    private fun initAdapter() {
        fp63Adapter = PersonFragmentAdapter1().apply {
            setOnItemClickListener { adapter, _, position ->
                val data = adapter.getItem(position) as? PersonItemBean ?: return@setOnItemClickListener
                itemClick(data)
            }
        }

        fp63 = view?.findViewById<RecyclerView>(R.id.wy_fp_63)?.apply {
            // Five columns per row; the same layout manager setup is repeated for fp56 and fp58.
            layoutManager = GridLayoutManager(context, 5)
            adapter = fp63Adapter
        }

        fp56Adapter = PersonFragmentAdapter().apply {
            setOnItemClickListener { adapter, _, position ->
                val data = adapter.getItem(position) as? PersonItemBean ?: return@setOnItemClickListener
                itemClick(data)
            }
        }

        fp56 = view?.findViewById<RecyclerView>(R.id.wy_fp_56)?.apply {
            layoutManager = GridLayoutManager(context, 5)
            adapter = fp56Adapter
        }

        fp58Adapter = PersonFragmentAdapter().apply {
            setOnItemClickListener { adapter, _, position ->
                val data = adapter.getItem(position) as? PersonItemBean ?: return@setOnItemClickListener
                itemClick(data)
            }
        }

        fp58 = view?.findViewById<RecyclerView>(R.id.wy_fp_58)?.apply {
            layoutManager = GridLayoutManager(context, 5)
            adapter = fp58Adapter
        }
    }

    /**
     * Observers use the fragment as lifecycle owner; they are registered once, during initData.
     */
    private fun initVM() {
        vm = ViewModelProvider(this)[PersonFragmentVM::class.java]
        // The local copy shadows the nullable field so the observers below can call vm without
        // safe calls.
        val vm = vm ?: return
        vm.data.observe(this, Observer {
            // The check is also true when the response is null, so both failures and a missing
            // response end the refresh and skip the rest.
            if (it?.error_code != 0) {
                refreshLayout?.finishRefresh()
                return@Observer
            }
            // Saves the fresh user info, then chains the next requests: getSignData, then
            // getPersonItem. The refresh spinner stops in their observers.
            SPUserUtil.setUserInfo(it.data)
            userInfo = it.data
            setData()
            refreshNewPersonUI()
            getSignData()
            vm.getPersonItem()
        })
        // Always stops the refresh first, then stores the sign-in model only on success and checks
        // whether to show the sign-in dialog.
        vm.data1.observe(this, Observer {
            refreshLayout?.finishRefresh()
            if (it?.error_code != 0) {
                return@Observer
            }
            signDayModel = it.data
            checkShowTaskDialog()
        })
        // Sign-in result: the loading dialog is dismissed even on failure; on success the sign-day
        // dialog closes and the success dialog opens.
        vm.data2.observe(this, Observer {
            loadingDialog?.dismiss()
            if (it?.error_code != 0) {
                return@Observer
            }
            signDayDialog?.dismiss()
            signOkDialog = DialogUtil.showSignOk(signOkDialog, context, signDayModel, object : OnMyListener{
                override fun back(type: Int, msg: String?, any: Any?) {
                    if (type == 0) {
                        // Adds the reward from msg to the loaded rabbit count, e.g. rabbit "120"
                        // and msg "5" give "125" before formatting; userInfo.rabbit itself is not
                        // changed.
                        fp51?.text = FormatUtil.formatNumber((Utils.parseInt(userInfo?.rabbit) + Utils.parseInt(msg)).toString()).toString()
                    }
                }
            })
        })
        // Reveals fp67 before the error check, so that section appears even when the item list
        // fails.
        vm.data3.observe(this, Observer {
            refreshLayout?.finishRefresh()
            fp67?.visibility = View.VISIBLE
            if (it?.error_code != 0) {
                return@Observer
            }
            setItemData(it.data)
        })
    }

    /**
     * Splits the returned items into three lists by page_area and sets badge numbers for two
     * special path codes before the split.
     */
    private fun setItemData(data: PersonItemM?) {
        val data1 = mutableListOf<PersonItemBean>()
        val data2 = mutableListOf<PersonItemBean>()
        val data3 = mutableListOf<PersonItemBean>()
        // If the list resolves to null, the forEach is skipped, all three lists stay empty, and
        // every grid is hidden.
        Utils.getNotNullList(data?.list)?.forEach {
            // "AfterOrder" items show after_sale_nums and "kefu" items show the QiYuUtil unread
            // message count; other items keep their own number.
            when (it.client_path?.code) {
                "AfterOrder" -> it.setWyNumber(userInfo?.after_sale_nums)
                "kefu" -> it.setWyNumber(QiYuUtil.getTotalMsgCount().toString())
            }
            // Example: items with page_area "1", "2", "3" and null land in fp63, fp56, fp58 and
            // fp58.
            when (it.page_area) {
                "1" -> data1.add(it)
                "2" -> data2.add(it)
                else -> data3.add(it)
            }
        }
        // Each grid is hidden when its list is empty, but setList is still called, so earlier
        // items are replaced.
        if (data1.isEmpty()) {
            fp63?.visibility = View.GONE
        } else {
            fp63?.visibility = View.VISIBLE
        }
        fp63Adapter?.setList(data1)
        if (data2.isEmpty()) {
            fp56?.visibility = View.GONE
        } else {
            fp56?.visibility = View.VISIBLE
        }
        fp56Adapter?.setList(data2)
        if (data3.isEmpty()) {
            fp58?.visibility = View.GONE
        } else {
            fp58?.visibility = View.VISIBLE
        }
        fp58Adapter?.setList(data3)
    }

    /**
     * Requires login, reports the item id parsed by Utils.parseInt, then navigates using the
     * item's android_path and ad_path_param.
     */
    private fun itemClick(item: PersonItemBean) {
        if (!checkLogin()) return
        RxBusUtil.getInstance().sendMainBuriedPoint(3, 7, 403000, Utils.parseInt(item.id))
        IntentToUtil.intentTo(context, item.client_path?.android_path, item.ad_path_param)
    }

    /**
     * Reloads the data every time the fragment resumes, so changes made on other screens show up
     * here.
     */
    override fun onResume() {
        super.onResume()
        getInfoData()
    }

    /**
     * 滚动到顶部并刷新
     */
    fun toTopAndRefresh() {
        // Skips the call while a refresh is running; otherwise it scrolls to the top, and
        // autoRefresh fires the refresh listener, which calls getInfoData.
        if (refreshLayout?.isRefreshing == true) return
        scrollerView?.smoothScrollTo(0, 0)
        refreshLayout?.autoRefresh()
    }

    /**
     * 获取用户信息
     */
    private fun getInfoData() {
        // checkLogin(false) runs loginOut for a logged-out user without opening the login page;
        // the stored nickname is shown before the network result arrives.
        if (checkLogin(false)) {
            nicknameView?.text = SPUserUtil.getNickname()
            vm?.userGetUserInfo()
        } else {
            // Logged-out users still get the item grids, but no user or sign-in data.
            vm?.getPersonItem()
        }
    }

    /**
     * When the sign-in dialog has already been shown, no data1 result will arrive, so the refresh
     * is stopped here instead.
     */
    private fun getSignData() {
        if (isShowSign) {
            refreshLayout?.finishRefresh()
            return
        }
        vm?.getDailyTasksList()
    }

    /**
     * Does nothing until userInfo is loaded; it switches the header to the logged-in layout and
     * fills every counter and badge.
     */
    private fun setData() {
        val userInfo = userInfo ?: return
        fp21?.visibility = View.GONE
        fp22?.visibility = View.VISIBLE
        // The avatar path is turned into a full image path by Utils.getV3ImgPath before loading.
        PictureUtil.loadCircle(context, headView, Utils.getV3ImgPath(userInfo.avatar_image).toString())
        nicknameView?.text = userInfo.nickname
        ViewUtil.setUserLevelImage(fp6, userInfo.user_level, userInfo.type, v3 = 1)
        fp1010?.text = FormatUtil.formatNumber(userInfo.collect_nums)
        fp1110?.text = FormatUtil.formatNumber(userInfo.footprint_nums)
        fp1210?.text = FormatUtil.formatNumber(userInfo.attention_nums)
        fp1310?.text = FormatUtil.formatNumber(userInfo.fan_nums)
        ViewUtil.setNoticeNumber(fp4033, userInfo.unpaid_nums)
        ViewUtil.setNoticeNumber(fp4133, userInfo.paid_nums)
        ViewUtil.setNoticeNumber(fp4233, userInfo.shipped_nums)
        ViewUtil.setNoticeNumber(fp4333, userInfo.wine_comment_nums)
        ViewUtil.setNoticeNumber(auctionCount, userInfo.auction_reminder_nums)
        fp75?.text = userInfo.auction_credit_score
        fp51?.text = FormatUtil.formatNumber(userInfo.rabbit)
        fp52?.text = "${FormatUtil.formatNumber(userInfo.rabbit_available)}兔头未领取"
        fp54?.text = FormatUtil.formatNumber(userInfo.coupon_totals)
        fp55?.text = "${FormatUtil.formatNumber(userInfo.conpon_expirings)}张即将过期"
        // An empty certification shows the apply-for-certification prompt and hides fp4; otherwise
        // fp4 is shown along with the certification text.
        if (userInfo.certified_info.isNullOrEmpty()) {
            fp62?.visibility = View.VISIBLE
            fp4?.visibility = View.GONE
            fp3?.text = "申请认证"
        } else {
            fp62?.visibility = View.VISIBLE
            fp4?.visibility = View.VISIBLE
            fp3?.text = userInfo.certified_info
        }
    }

    /**
     * Puts the screen back into its logged-out state with zero counts and hidden badges. The
     * adapters only redraw their current items.
     */
    private fun loginOut() {
        fp21?.visibility = View.VISIBLE
        fp22?.visibility = View.GONE
        PictureUtil.loadCircle(context, headView, "")
        nicknameView?.text = "登录/注册"
        fp1010?.text = "0"
        fp1110?.text = "0"
        fp1210?.text = "0"
        fp1310?.text = "0"
        // Logged-out users see "100" as the credit score.
        fp75?.text = "100"
        fp4033?.visibility = View.GONE
        fp4133?.visibility = View.GONE
        fp4233?.visibility = View.GONE
        fp4333?.visibility = View.GONE
        fp51?.text = "0"
        fp52?.text = "0兔头未领取"
        fp54?.text = "0"
        fp55?.text = "0张即将过期"
        fp4?.visibility = View.GONE
        signDayDialog?.dismiss()
        signDayDialog = null
        // Reset so that after the next login checkShowTaskDialog can show the sign-in dialog
        // again.
        isShowSign = false
        fp63Adapter?.notifyDataSetChanged()
        fp56Adapter?.notifyDataSetChanged()
        fp58Adapter?.notifyDataSetChanged()
    }

    /**
     * A failed check always calls loginOut; by default it also opens LoginActivity.
     */
    private fun checkLogin(needToLogin: Boolean = true): Boolean {
        if (SPUserUtil.isLogin()) return true
        loginOut()
        if (needToLogin) LoginActivity.intentTo(context)
        return false
    }

    /**
     * Does nothing unless the host activity is MainActivity.
     */
    private fun refreshNewPersonUI() {
        (activity as? MainActivity)?.setNewPersonData(
            userInfo?.is_new_user,
            userInfo?.new_collect_status
        )
    }

    /**
     * 检测是否显示签到窗
     */
    private fun checkShowTaskDialog() {
        // The dialog appears only if the person tab is selected, a user is logged in,
        // signin_record.status is exactly "0" (null fails), and SPUserUtil.isCheckSignDayDialog
        // returns false.
        if (!isShowPersonFragment()) return
        if (!SPUserUtil.isLogin()) return
        if (signDayModel?.signin_record?.status != "0") return
        if (SPUserUtil.isCheckSignDayDialog()) {
            return
        }
        // Set before the dialog is shown, so later refreshes skip the daily-task request.
        isShowSign = true
        signDayDialog = DialogUtil.showSignDay(signDayDialog, context, signDayModel, object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                // A type of 0 from the dialog starts the sign-in request; its result comes back
                // through data2.
                if (type == 0) sendSignIn()
            }
        })
    }

    private fun sendSignIn() {
        // The previous loading dialog is passed in and the returned one is stored, so the data2
        // observer dismisses the same instance the VM received.
        loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
        vm?.sendSignIn(loadingDialog)
    }

    private fun isShowPersonFragment(): Boolean {
        // Returns false when the fragment is detached or hosted by a different activity.
        return (activity as? MainActivity)?.isSelectPerson()?.equals(true) == true
    }

    /**
     * 关闭其它弹窗
     */
    fun closeOtherDialog() {
        // Only dismisses and clears the dialog reference; isShowSign stays as it is, so the dialog
        // is not requested again until logout.
        signDayDialog?.dismiss()
        signDayDialog = null
    }
}
