/*
 * Shows the coupons of a logged-in user as three CouponTabFragment pages, created with types 1, 2
 * and 3, in a ViewPager2 tied to a TabLayout of custom tab views. The companion start sends users
 * who are not logged in to the login screen instead. While the screen is alive it listens on RxBus
 * for status-change events, and for the matching type it shows a coupon dialog or reuses the open
 * one. The subscription made in initView2 is released in onDestroy.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.adapter.FragmentsAdapter
import app.cache.UserPrefs
import app.dialog.CouponInvalidDialog
import app.ui.fragment.BaseFragment
import app.ui.fragment.CouponTabFragment
import app.util.ResultCallback
import app.util.RxBus
import app.util.Utils
import app.util.ViewHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelsalix.rouge.model.RxChangeStatusModel
import rx.Subscription
import rx.functions.Action1
import app.util.dimen.dpToPx

class CouponListActivity : BaseActivity() {

    /**
     * Filled by the tab configuration strategy, so entry n holds the title view of tab n.
     */
    private val tabTextViews = mutableListOf<TextView>()
    /**
     * Holds the dialog returned by the last getOrShow call and is passed back in on the next
     * event, so that call can reuse it; it is null until the first matching event.
     */
    var couponAction: CouponInvalidDialog? = null
    private var rxSubscription: Subscription? = null

    /**
     * Stateless listener with one shared instance; its onClick does nothing.
     */
    class EmptyClickListener private constructor(): View.OnClickListener {
        companion object {
            @JvmStatic
            val instance = EmptyClickListener()
        }

        override fun onClick(v: View?) {
        }
    }

    companion object {
        /**
         * A null context does nothing; otherwise the user goes to this screen when UserPrefs
         * reports a login, and to the login screen when it does not.
         */
        fun start(activity: Context?) {
            if (activity != null) {
                if (UserPrefs.instance.isLogin()) {
                    activity.startActivity(Intent(activity, CouponListActivity::class.java))
                } else {
                    LoginActivity.start(activity)
                }
            }
        }
    }

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_coupon_list_v2
    }

    override fun initView2() {
        setupTitleBar(R.id.wy_activity_coupon_list_0, "我的优惠券")
        val fragmentList = mutableListOf<BaseFragment>()
        fragmentList.add(CouponTabFragment.newInstance(1))
        fragmentList.add(CouponTabFragment.newInstance(2))
        fragmentList.add(CouponTabFragment.newInstance(3))
        val tabLayout = findViewById<TabLayout>(R.id.wy_activity_coupon_list_5)
        val viewPager: ViewPager2 = findViewById(R.id.wy_activity_coupon_list_6)
        val adapter = FragmentsAdapter(this)
        fragmentList.forEach { adapter.addFragment(it) }
        viewPager.adapter = adapter
        viewPager.registerOnPageChangeCallback(PageSelectCallback())
        val titles = ArrayList<String>()
        titles.add("商品券")
        titles.add("酒会券")
        titles.add("运费券")
        // The tab count comes from fragmentList, so the three titles must stay in step with the
        // three fragments, or titles[position] would throw for a fourth page.
        ViewHelper.setupTabWithPager(viewPager, tabLayout, true, fragmentList.size, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                val tabView = LayoutInflater.from(this@CouponListActivity).inflate(R.layout.wy_tab_item_0, viewPager, false)
                val textView: TextView = tabView.findViewById(R.id.wy_tab_item0_0)
                // Adding and then indexing by position relies on each tab being configured once,
                // in order from position 0.
                tabTextViews.add(textView)
                tabTextViews[position].text = titles[position]
                tab.setCustomView(tabView)
            }
        })
        if (tabLayout != null) {
            // Draw vertical dividers between the tabs once the tab strip is laid out
            tabLayout.post {
                // Child 0 of the TabLayout is cast to LinearLayout so its divider settings can be
                // set; the divider padding is 17 dp converted to pixels.
                val tabStrip = tabLayout.getChildAt(0) as LinearLayout
                tabStrip.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                tabStrip.dividerDrawable = ContextCompat.getDrawable(this@CouponListActivity, (R.drawable.wy_layout_divider_vertical))
                tabStrip.dividerPadding = 17f.dpToPx()
            }
        }
        findViewById<View>(R.id.wy_activity_coupon_list_rule).setOnClickListener(EmptyClickListener.instance)
        // The Subscription is kept so onDestroy can unsubscribe it; events of other types are
        // ignored.
        rxSubscription = RxBus.lazyInstance.subscribe(RxChangeStatusModel::class.java, Action1<RxChangeStatusModel> {
            if (it.type == 14) {
                couponAction = CouponInvalidDialog.getOrShow(couponAction, this@CouponListActivity, it.number, object : ResultCallback {
                    override fun onResult(code: Int, msg: String?, data: Any?) {
                        // Only result code 1 opens the history screen; any other code leaves this
                        // list showing.
                        if (code == 1) {
                            CouponHistoryActivity.start(this@CouponListActivity)
                        }
                    }
                })
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.lazyInstance.unsubscribe(rxSubscription)
    }

    /**
     * Only calls the base callback, so selecting a page changes no tab styling here.
     */
    class PageSelectCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
        }
    }
}
