/*
 * Shows a single after-sale order list inside a pager whose tab strip is hidden, and passes event
 * 1 to that list whenever a refresh event of type 5 arrives on the bus. The fragment is created
 * when the activity is constructed and handed to the pager adapter in initView2. The bus
 * subscription made there is kept in a field and released in onDestroy.
 */
package com.pelsalix.rouge.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.FragmentsAdapter
import app.ui.fragment.BaseFragment
import app.ui.fragment.MyOrderFragment
import app.util.RxBus
import app.util.Utils
import app.util.ViewHelper
import com.google.android.material.tabs.TabLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.RxRefreshModel
import rx.Subscription
import rx.functions.Action1

class AfterOrderListActivity : BaseActivity() {
    val sections: MutableList<BaseFragment> = mutableListOf()
    private val tabs = listOf("售后")
    private val tabViews: MutableList<TextView> = mutableListOf()
    private var refreshSubscription: Subscription? = null

    init {
        // The list is filled at construction, before initView2 runs, so sections[0] always exists
        // when the bus handler reads it.
        sections.add(MyOrderFragment.newInstance(6))
    }

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)

        return R.layout.wy_activity_after_order_list
    }

    override fun initView2() {
        setupTitleBar(R.id.wy_activity_my_order_0, "退款/售后")
        val tabLayout = findViewById<TabLayout>(R.id.wy_activity_my_order_2)
        val viewPager2 = findViewById<ViewPager2>(R.id.wy_activity_my_order_3)
        val adapter = FragmentsAdapter(this)
        for (section in sections) {
            adapter.addFragment(section)
        }
        viewPager2.adapter = adapter

        // position indexes both tabViews and tabs, so this assumes one call per position in
        // ascending order, and that tabs is as long as sections.
        ViewHelper.setupTabWithPager(viewPager2, tabLayout, true, sections.size) { tab, position ->
            val view = LayoutInflater.from(this).inflate(R.layout.wy_tab_item_0_1, viewPager2, false)
            tabViews.add(view.findViewById(R.id.wy_tab_item0_0))
            tabViews[position].text = tabs[position]
            tab.customView = view
        }
        // The tab strip is built and then hidden, since one section leaves nothing to switch
        // between.
        tabLayout.visibility = View.GONE

        // reload the after-sale list on refresh events of type 5
        refreshSubscription = RxBus.getLazyInstance().subscribe(RxRefreshModel::class.java, Action1<RxRefreshModel> { model ->
            if (model.type == 5) {
                sections[0].dispatchEvent(1)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the subscription made in initView2, whose handler holds sections and so this
        // activity.
        RxBus.getLazyInstance().unregister(refreshSubscription)
    }
}
