/*
 * Coupon screen with three CouponListFragment pages under status tabs and a switch for coupon push
 * notifications. The switch cannot be tapped itself; tapping its row sends the opposite of the
 * current state through MessageSettingViewModel while a loading dialog shows. The observer flips
 * the switch and the saved preference only when the response's error_code is 0. A page-change
 * callback recolors the text of the old and new tabs to mark the selected one.
 */
package com.pelsalix.rouge.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.adapter.FragmentsAdapter
import app.cache.UserPrefs
import app.dialog.LoadingDialog
import app.ui.fragment.BaseFragment
import app.ui.fragment.CouponListFragment
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.MessageSettingViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelsalix.rouge.model.BaseModel

class CouponListActivity_backup : BaseActivity() {
    private var viewModel: MessageSettingViewModel? = null
    private var loadingHelper4: LoadingDialog? = null
    private var couponSwitch: Switch? = null
    private val tabTextViews = mutableListOf<TextView>()
    /**
     * Index of the highlighted tab; it starts at 0 to match the first page.
     */
    private var selectedTab = 0

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_coupon_list
    }

    override fun initView2() {
        setupTitleBar(R.id.wy_activity_coupon_list_0, "优惠券")
        findViewById<View>(R.id.wy_activity_coupon_list_2).setOnClickListener(EmptyClickListener.instance)
        val switchView: Switch = findViewById(R.id.wy_activity_coupon_list_3)
        if (UserPrefs.instance.isPushCouBtn()) {
            switchView.isChecked = true
        }
        // With clicks turned off, the switch changes only after a successful server reply and
        // never on a direct tap.
        switchView.isClickable = false
        couponSwitch = switchView
        findViewById<View>(R.id.wy_activity_coupon_list_2).setOnClickListener {
            // Requests the inverse of the shown state: an unchecked switch asks for true, a
            // checked one asks for false, and a null switch asks for false.
            updateCouponState(couponSwitch?.isChecked == false)
        }
        val fragmentList = mutableListOf<BaseFragment>()
        fragmentList.add(CouponListFragment.newInstance(1))
        fragmentList.add(CouponListFragment.newInstance(2))
        fragmentList.add(CouponListFragment.newInstance(3))
        val tabLayout: TabLayout = findViewById(R.id.wy_activity_coupon_list_5)
        val viewPager: ViewPager2 = findViewById(R.id.wy_activity_coupon_list_6)
        val adapter = FragmentsAdapter(this)
        fragmentList.forEach { adapter.addFragment(it) }
        viewPager.adapter = adapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Covers a page being selected before the tab views are configured, while the list
                // is still empty.
                if (tabTextViews.isNotEmpty()) {
                    // The old tab is recolored before selectedTab moves, then the new tab is
                    // colored; for example, going from page 0 to page 2 resets tab 0 and
                    // highlights tab 2.
                    tabTextViews[selectedTab].setTextColor(Utils.parseColorOr("#333333"))
                    selectedTab = position
                    tabTextViews[selectedTab].setTextColor(Utils.parseColorOr("#e80404"))
                }
            }
        })
        val titles = ArrayList<String>()
        titles.add("未使用")
        titles.add("已使用")
        titles.add("已过期")
        ViewHelper.setupTabWithPager(viewPager, tabLayout, true, fragmentList.size, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                val tabView = LayoutInflater.from(this@CouponListActivity_backup).inflate(R.layout.wy_tab_item_0, viewPager, false)
                val textView: TextView = tabView.findViewById(R.id.wy_tab_item0_0)
                tabTextViews.add(textView)
                tabTextViews[position].text = titles[position]
                tab.setCustomView(tabView)
            }
        })
        val settingViewModel = ViewModelProvider(this).get(MessageSettingViewModel::class.java)
        settingViewModel.messageSettingResult.observe(this, object : Observer<BaseModel<Any>> {
            override fun onChanged(t: BaseModel<Any>) {
                // The loading dialog is hidden for every response, failures included.
                loadingHelper4?.hide()
                t.error_code?.let { errorCode->
                    if (errorCode.toInt() == 0) {
                        couponSwitch?.let {
                            // The preference is written with the inverted value before the switch
                            // flips, so the two end up equal; for example, an unchecked switch is
                            // saved as true and becomes checked.
                            UserPrefs.instance.setPushCouBtn(!it.isChecked)
                            it.isChecked = !it.isChecked
                        }
                    }
                }
            }
        })
        viewModel = settingViewModel
    }

    private fun updateCouponState(couponState: Boolean) {
        // Reuses the current loading dialog when there is one and keeps the result so the observer
        // can hide it; the 4 and the requested state are passed on to setPushEnabled.
        loadingHelper4 = LoadingDialog.factory.obtain(loadingHelper4, this)
        viewModel?.setPushEnabled(loadingHelper4, 4, couponState)
    }

    class EmptyClickListener private constructor(): View.OnClickListener {
        companion object {
            @JvmStatic
            val instance = EmptyClickListener()
        }

        override fun onClick(v: View?) {
        }
    }
}
