/*
 * Shows three MyOrderFragment2 pages, created with arguments 1, 2 and 3, in a ViewPager2 with
 * custom text tabs above it. initView2 builds the pages and the adapter, then registers a page
 * callback that recolours the selected tab's text. It then binds the tabs through ViewHelper and
 * picks the starting page from the "type" intent value. The tab TextViews collected in tabViews
 * are shared between tab setup and the page callback, and selectedIndex tracks which one is
 * highlighted. Other screens open it through start, which routes by class name via SchemeRouter.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ClientParamBean
import app.adapter.FragmentsAdapter
import app.ui.fragment.BaseFragment
import app.ui.fragment.MyOrderFragment2
import app.util.SchemeRouter
import app.util.Utils
import app.util.ViewHelper
import java.util.ArrayList

/**
* 我的酒会
*/
class MyReceptionActivity : BaseActivity() {
    
    /**
     * Filled by onConfigureTab in tab order, so index i holds the label of tab i; it stays empty
     * until ViewHelper binds the tabs.
     */
    private val tabViews: MutableList<TextView> = ArrayList()

    /**
     * Index of the tab whose text is currently red; it starts at 0 to match the first page.
     */
    private var selectedIndex = 0

    @Override
    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_my_reception
    }

    @Override
    override fun initView2() {
        // The right-hand "核销" title action opens ScanActivity with the argument "1".
        setupTitleBar(R.id.wy_activity_my_reception_0, "我的酒会", null, null, null, "核销", View.OnClickListener {
            // 扫一扫
            ScanActivity.start(this, "1")
        })

        // 要加载的页面
        val pages: MutableList<BaseFragment> = ArrayList()
        pages.add(MyOrderFragment2.newInstance(1))  // 未使用
        pages.add(MyOrderFragment2.newInstance(2))  // 待拼团
        pages.add(MyOrderFragment2.newInstance(3))  // 已失效

        val tabs = findViewById<TabLayout>(R.id.wy_activity_my_reception_2)
        val viewpager2 = findViewById<ViewPager2>(R.id.wy_activity_my_reception_3)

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
                // The callback is registered before the tabs are configured, so a page can be
                // selected while tabViews is still empty, and the guard avoids indexing an empty
                // list then. Once the list is filled, the old tab goes grey (#333333) and the new
                // one red (#e80404); for example, swiping from page 0 to page 2 greys tab 0 and
                // reds tab 2.
                if (!tabViews.isEmpty()) {
                    tabViews[selectedIndex].setTextColor(Utils.parseColorOr("#333333")) 
                    selectedIndex = position
                    tabViews[selectedIndex].setTextColor(Utils.parseColorOr("#e80404"))
                }
            }
        })
        
        // 设置tab文字
        val tabTexts: MutableList<String> = ArrayList()
        tabTexts.add("未使用")
        tabTexts.add("待拼团")
        tabTexts.add("已失效")

        // 设置Tab并绑定到ViewPager2
        ViewHelper.setupTabWithPager(viewpager2, tabs, true, pages.size, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                // Each call inflates a fresh tab view. Adding to tabViews and then reading
                // tabViews[position] relies on each tab being configured once, in ascending
                // position order.
                val convertView = LayoutInflater.from(this@MyReceptionActivity).inflate(R.layout.wy_tab_item_0_1, viewpager2, false)
                tabViews.add(convertView.findViewById(R.id.wy_tab_item0_0))
                tabViews[position].text = tabTexts[position]
                tab.setCustomView(convertView)
            }
        })

        // 根据intent参数设置当前page
        val intent: Intent = getIntent()
        // start passes type as a string route parameter, so it is read back as a string and parsed
        // to an int here.
        val type = Utils.parseIntOr(Utils.getIntentString(intent, "type"))
        ViewHelper.setCurrentPageDelayed(viewpager2, pages.size, type)
    }
    
    companion object {
        /**
        * 入口
        */
        fun start(context: Context?, type: Int) {
            val params: MutableList<ClientParamBean> = ArrayList()
            params.add(ClientParamBean("login"))
            params.add(ClientParamBean("type", type.toString()))
            // Opens the page by its fully qualified class name, with a valueless "login" parameter
            // and the "type" parameter that initView2 reads.
            SchemeRouter.openPage(context, "com.pelsalix.rouge.activity.MyReceptionActivity", params)
        }
    } 
    
}
