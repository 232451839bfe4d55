/*
 * Auction list screen for sellers, with a search bar above a ViewPager2 holding a single fragment.
 * start gates entry: users who are not logged in go to login, users who are not auction sellers
 * get a dialog, and everyone else opens the screen by scheme. A search stores its result in
 * keyword and reloads the fragment at currentIndex. Paging to another fragment recolors the tabs
 * and calls onKeywordChanged on it. pages, tabViews and the label list c are indexed by the same
 * position, so their counts must match.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.FragmentsAdapter
import app.cache.UserPrefs
import app.dialog.DialogFactory
import app.ui.fragment.AuctionShopFragment
import app.util.NavigationHelper
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class MyAuctionShopActivity : BaseActivity() {

    companion object {
        /**
         * 针对拍卖卖家. 中间处理登录和是否卖过逻辑
         */
        fun start(context: Context?) {
            val userPrefs = UserPrefs.instance
            // 未登录
            if (!userPrefs.isLogin()) {
                LoginActivity.start(context)
                return
            }
            // 非卖家
            if (!userPrefs.isAuctionSeller()) {
                DialogFactory.showSendAuctionRnDialog(context)
                return
            }
            NavigationHelper.openScheme(context, "com.pelsalix.rouge.activity.MyAuctionShopActivity")
        }
    }

    /**
     * Index of the selected page. The search callback and the page listener both use it to pick
     * the fragment and the tab.
     */
    var currentIndex = 0
    private val tabViews = mutableListOf<TextView>()
    private val pages = mutableListOf<AuctionShopFragment>().apply {
        this.add(AuctionShopFragment.newInstance(0))
    }
    var keyword:String? = null

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_my_auction_shop
    }

    override fun initView2() {
        setupTitleBar(R.id.wy_activity_my_auction_shop_title, "我买过的")

        ViewHelper.setupSearchBar(findViewById<View>(R.id.wy_activity_my_auction_shop_search)!!, "输入您要查询的内容", object : ResultCallback {
            override fun onResult(code: Int, tip: String?, data: Any?) {
                // Only result codes 0 and 2 start a search, and tip is taken as the new keyword.
                if (code == 0 || code == 2) {
                    Utils.hideKeyboard(this@MyAuctionShopActivity)
                    keyword = tip
                    pages[currentIndex].reload()
                }
            }
        })

        val pager = findViewById<ViewPager2>(R.id.wy_activity_my_auction_shop_vp)!!
        val tab = findViewById<TabLayout>(R.id.wy_activity_my_auction_shop_tab)!!
        // With a single page the tab strip is hidden. The tabs are still configured below, which
        // is what fills tabViews.
        tab.visibility = View.GONE
        val c = mutableListOf<String>().apply {
            this.add("全部")
        }
        val pagerAdapter = FragmentsAdapter(this).apply {
            pages?.forEach { this.addFragment(it) }
        }

        pager.adapter = pagerAdapter
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // tabViews stays empty until tabs are configured, and indexing it before then
                // would throw.
                if (tabViews.isEmpty()) return
                tabViews[currentIndex].setTextColor(Utils.parseColorOr("#333333"))

                currentIndex = position
                tabViews[currentIndex].setTextColor(Utils.parseColorOr("#e80404"))
                pages[currentIndex].onKeywordChanged()
            }
        })

        ViewHelper.setupTabWithPager(pager, tab, true, pages.size, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tabItem: TabLayout.Tab, position: Int) {
                val view = LayoutInflater.from(this@MyAuctionShopActivity).inflate(R.layout.wy_tab_item_0_1, pager, false)
                // tabViews is appended in configuration order, so tabViews[position] holds this
                // tab only if tabs are configured from position 0 upward. c must also have one
                // label per page.
                tabViews.add(view.findViewById<TextView>(R.id.wy_tab_item0_0)!!)
                tabViews[position].text = c[position]
                tabItem.setCustomView(view)
            }
        })
    }


}
