/*
 * Shows the user's published items as five MySendAuctionFragment pages, created with arguments 1
 * to 5, in a ViewPager2 with custom tabs. The fragments are built in the constructor. initView2
 * registers this instance with WyApplication, adds a search action to the title bar and calls
 * setupTabs, which wires the adapter, a page callback and the tab views. tabLabels and
 * indicatorViews are filled in tab order during tab configuration. The page callback then uses
 * them for recolouring, and setTabText uses them for badge updates. onDestroy removes the
 * registration made in initView2.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.ClientParamBean
import app.adapter.FragmentsAdapter
import app.ui.fragment.BaseFragment
import app.ui.fragment.MySendAuctionFragment
import app.util.SchemeRouter
import app.util.Utils
import app.util.ViewHelper
import java.util.ArrayList

/**
* 我发布的
*/
class MySendAuctionActivity : BaseActivity() {
    
    /**
     * Text label of each tab, indexed by tab position; used to highlight the selected tab.
     */
    private val tabLabels: MutableList<TextView> = ArrayList()
    /**
     * Badge view of each tab, indexed by tab position; setTabText reads entry 2.
     */
    private val indicatorViews: MutableList<TextView> = ArrayList()
    private var pages: MutableList<BaseFragment> = ArrayList()
    private var selectedIndex = 0

    /**
     * The pages are created when the activity object is constructed, before any view exists, so
     * setupTabs can hand them straight to the adapter.
     */
    init {
        pages.add(MySendAuctionFragment.newInstance(1))  // 全部
        pages.add(MySendAuctionFragment.newInstance(2))  // 待上拍
        pages.add(MySendAuctionFragment.newInstance(3))  // 待发货
        pages.add(MySendAuctionFragment.newInstance(4))  // 待收货
        pages.add(MySendAuctionFragment.newInstance(5))  // 已完成
    }
    
    @Override
    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_my_send_auction
    }

    @Override
    override fun initView2() {
        // The finish call comes before this instance is added. onDestroy removes the same
        // instance, so each registration made here is paired with one removal.
        WyApplication.getInstance().finishSendAuctionProcess()
        WyApplication.getInstance().addSendAuctionActivity(this)

        // The title bar gets a search icon that opens MySendAuctionSearchActivity.
        setupTitleBar(R.id.wy_activity_msa_title, "我发布的", null, null, null, null, null, R.drawable.wy_title_search, View.OnClickListener {
            // 搜索
            MySendAuctionSearchActivity.start(this)
        })

        // 初始化分类tabs
        setupTabs()
    }

    @Override
    override fun onDestroy() {
        super.onDestroy()
        WyApplication.getInstance().removeSendAuctionActivity(this)
    }

    /**
    * 初始化分类Tabs
    */
    fun setupTabs() {
        val tabs = findViewById<TabLayout>(R.id.wy_activity_msa_title_tab)
        // The !! throws if the layout lacks the pager view.
        val viewpager2 = findViewById<ViewPager2>(R.id.wy_activity_msa_title_vp)!!
        
        // viewpager FragmentAdapter
        val adapter = FragmentsAdapter(this)
        for (fragment in pages) {
            adapter.addFragment(fragment)
        }
        viewpager2.setAdapter(adapter)

        // 监听page变化
        viewpager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The list is empty until the tabs are configured, because the callback is
                // registered first. Once it is filled, the newly selected fragment receives
                // dispatchEvent(3) and the highlight moves from selectedIndex to position; for
                // example, going from 0 to 3 greys tab 0 and reds tab 3.
                if (!tabLabels.isEmpty()) {
                    pages[position].dispatchEvent(3)
                    tabLabels[selectedIndex].setTextColor(Utils.parseColorOr("#333333")) 
                    selectedIndex = position
                    tabLabels[selectedIndex].setTextColor(Utils.parseColorOr("#e80404"))
                }
            }
        })
        
        // 设置tab文字
        val tabTexts: MutableList<String> = ArrayList()
        tabTexts.add("全部")
        tabTexts.add("待上拍")
        tabTexts.add("待发货")
        tabTexts.add("待收货")
        tabTexts.add("已完成")

        // 设置Tab并绑定到ViewPager2
        ViewHelper.setupTabWithPager(viewpager2, tabs, true, pages.size, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                val convertView = LayoutInflater.from(this@MySendAuctionActivity).inflate(R.layout.wy_tab_item_1, viewpager2, false)
                // Each tab's badge is cleared with a null count as the tab is created, so every
                // tab starts without a badge.
                indicatorViews.add(convertView.findViewById<TextView>(R.id.wy_tab_item0_3)!!.apply {
                    ViewHelper.setBadgeCount(this, null) // 清除
                })
                // Adding to tabLabels and then reading tabLabels[position] relies on each tab
                // being configured once, in ascending order.
                tabLabels.add(convertView.findViewById<TextView>(R.id.wy_tab_item0_0)!!)
                tabLabels[position].text = tabTexts[position]
                tab.setCustomView(convertView)
            }
        })
    }

    /**
    * 设置tab角标
    */
    fun setTabText(text: String?) {
        // Sets the badge on the third tab (待发货) only. At least three tabs must already be
        // configured, otherwise indicatorViews[2] is out of range.
        ViewHelper.setBadgeCount(indicatorViews[2], text)
    }
    
    companion object {
        /**
        * 入口
        */
        fun start(context: Context) {
            val params: MutableList<ClientParamBean> = ArrayList()
            params.add(ClientParamBean("login"))
            // Routes by class name with only the valueless "login" parameter.
            SchemeRouter.openPage(context, "com.pelsalix.rouge.activity.MySendAuctionActivity", params)
        }
    } 
    
}
