/*
 * Shows three swipeable tab pages under a title bar, with custom tab title views whose text colour
 * follows the selected page. Launcher.launch passes two integers as string extras, and initView2
 * reads them back. Tab views are created in the tab setup callback and collected in tabViews. The
 * page-change callback then recolours them, using selectedTab as the previously highlighted index.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.pelsalix.rouge.model.ClientParamBean
import app.adapter.FragmentsAdapter
import app.ui.fragment.BaseFragment
import app.ui.fragment.GrapeSchoolFragment
import app.ui.fragment.LogisticsNoticeFragment
import app.ui.fragment.MessageNoticeFragment
import app.util.NavigationHelper
import app.util.Utils
import app.util.ViewHelper

class WineHomeActivity : BaseActivity() {
    private val tabViews = ArrayList<TextView>()
    private var selectedTab = 0

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_wine_home
    }

    override fun initView2() {
        setupTitleBar(R.id.wy_activity_wh_0, "研酒所")
        // Both extras arrive as strings and are converted with Utils.toInt; launch always stores
        // them with Int.toString.
        val index0 = Utils.toInt(Utils.getIntentString(intent, KEY_INDEX0))
        val index1 = Utils.toInt(Utils.getIntentString(intent, KEY_INDEX1))

        val fragments = ArrayList<BaseFragment>()
        // The second extra reaches the first page only when the first extra is 0. For example,
        // launch(ctx, 0, 3) gives GrapeSchoolFragment.newInstance(3), while launch(ctx, 2, 3)
        // gives newInstance(0).
        if (index0 == 0) {
            fragments.add(GrapeSchoolFragment.newInstance(index1))
        } else {
            fragments.add(GrapeSchoolFragment.newInstance(0))
        }
        fragments.add(MessageNoticeFragment())
        fragments.add(LogisticsNoticeFragment())

        // Titles are looked up by page position, so this list needs at least as many entries as
        // there are fragments.
        val tabStrings = listOf("学堂", "工具", "课程")

        val tabLayout = findViewById<TabLayout>(R.id.wy_activity_wh_2)
        val viewPager = findViewById<ViewPager2>(R.id.wy_activity_wh_3)
        val pagerAdapter = FragmentsAdapter(this)
        fragments.forEach(pagerAdapter::addFragment)
        viewPager.adapter = pagerAdapter

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Reset the previous tab title colour and highlight the new one
                if (tabViews.isNotEmpty()) {
                    tabViews[selectedTab].setTextColor(Utils.parseColor("#333333"))
                    // selectedTab is updated between the two colour calls, so the old tab is reset
                    // before the new one is highlighted; until tabs are built, tabViews is empty
                    // and selectedTab stays 0.
                    selectedTab = position
                    tabViews[selectedTab].setTextColor(Utils.parseColor("#e80404"))
                }
            }
        })

        ViewHelper.setupTabWithPager(
            viewPager,
            tabLayout,
            scrollEnabled = true,
            offscreenPageLimit = fragments.size
        ) { tab, position ->
            val itemView =
                LayoutInflater.from(this).inflate(R.layout.wy_tab_item_0, viewPager, false)

            // Adding and then indexing by position assumes the callback runs once per position,
            // starting at 0, so each list index matches its tab position.
            tabViews.add(itemView.findViewById(R.id.wy_tab_item0_0))
            tabViews[position].text = tabStrings[position]

            tab.setCustomView(itemView)
        }
    }

    companion object Launcher {
        private const val KEY_INDEX0 = "index"
        private const val KEY_INDEX1 = "index1"

        fun launch(context: Context, index0: Int = 0, index1: Int = 0) {
            val list = ArrayList<ClientParamBean>()
            list += ClientParamBean(KEY_INDEX0, index0.toString())
            list += ClientParamBean(KEY_INDEX1, index1.toString())

            // The target activity is named by its full class-name string, so renaming or moving
            // the class requires updating this literal.
            NavigationHelper.openActivity(context, "com.pelsalix.rouge.activity.WineHomeActivity", list)
        }
    }
}
