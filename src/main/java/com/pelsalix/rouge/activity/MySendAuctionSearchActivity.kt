/*
 * Provides the search screen for published items: a search bar above a ViewPager2 holding a single
 * MySendAuctionFragment, created with arguments 1 and 1. Search bar results are forwarded to that
 * fragment's search method. The TabLayout is hidden but still bound to the pager through
 * ViewHelper with one blank custom tab, so the page setup matches the other list screens.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ClientParamBean
import app.adapter.FragmentsAdapter
import app.ui.fragment.MySendAuctionFragment
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.Utils
import app.util.ViewHelper
import java.util.ArrayList

/**
* 我发布的 - 搜索
*/
class MySendAuctionSearchActivity : BaseActivity() {
    
    /**
     * Typed as MySendAuctionFragment rather than BaseFragment so that the search callback can call
     * search on pages[0].
     */
    private var pages: MutableList<MySendAuctionFragment> = ArrayList()

    init {
        pages.add(MySendAuctionFragment.newInstance(1, 1))
    }
    
    @Override
    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_my_send_auction_search
    }

    @Override
    override fun initView2() {
        setupTitleBar(R.id.wy_activity_msa_title, "我发布的")

        // 搜索
        val searchView = findViewById<View>(R.id.wy_activity_msa_search)
        ViewHelper.setupSearchBar(searchView!!, "", object : ResultCallback {
            override fun onResult(i: Int, result: String?, params: Any?) {
                // Only result codes 0 and 2 trigger a search with the entered text; other codes
                // are ignored. The single page is always at index 0.
                if (i == 0 || i == 2) {
                    pages[0].search(result)
                }
            }
        })

        // 初始化分类tabs
        setupTabs()
    }

    /**
    * 初始化分类Tabs
    */
    fun setupTabs() {
        val tabs = findViewById<TabLayout>(R.id.wy_activity_msa_title_tab)!!
        // Hidden because there is only one page, yet it is still passed to setupTabWithPager
        // below.
        tabs.setVisibility(View.GONE)
        val viewpager2 = findViewById<ViewPager2>(R.id.wy_activity_msa_title_vp)!!
        
        // viewpager FragmentAdapter
        val adapter = FragmentsAdapter(this)
        for (fragment in pages) {
            adapter.addFragment(fragment)
        }
        viewpager2.setAdapter(adapter)

        // 设置Tab并绑定到ViewPager2
        ViewHelper.setupTabWithPager(viewpager2, tabs, true, pages.size, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                // The inflated tab view gets no text, since the tab is never shown.
                val convertView = LayoutInflater.from(this@MySendAuctionSearchActivity).inflate(R.layout.wy_tab_item_0_1, viewpager2, false)
                tab.setCustomView(convertView)
            }
        })
    }
    
    companion object {
        /**
        * 入口
        */
        fun start(context: Context) {
            val params: MutableList<ClientParamBean> = ArrayList()
            params.add(ClientParamBean("login"))
            // Routes by class name with only the valueless "login" parameter.
            SchemeRouter.openPage(context, "com.pelsalix.rouge.activity.MySendAuctionSearchActivity", params)
        }
    } 
    
}
