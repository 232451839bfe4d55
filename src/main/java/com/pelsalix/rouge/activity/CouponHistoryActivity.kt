package com.pelsalix.rouge.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.FragmentsAdapter
import app.cache.UserPrefs
import app.ui.fragment.BaseFragment
import app.ui.fragment.CouponListFragment2
import app.util.Utils
import app.util.ViewHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelsalix.rouge.R

class CouponHistoryActivity : BaseActivity() {

    companion object {
        fun start(context: Context?) {
            if (context == null) return
            if (UserPrefs.getInstance().isLogin) {
                context.startActivity(Intent(context, CouponHistoryActivity::class.java))
            } else {
                LoginActivity.start(context)
            }
        }
    }

    // 标签文本引用
    private val tabTextViews = ArrayList<TextView>()

    // 当前选中的标签位置
    private var currentPosition = 0

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_coupon_history
    }

    override fun initView2() {
        // 返回按钮
        setupTitleBar(R.id.wy_activity_coupon_list_0, "")

        // 初始化Fragment列表
        val fragments = ArrayList<BaseFragment>().apply {
            add(CouponListFragment2.newInstance(2))
            add(CouponListFragment2.newInstance(3))
        }

        // 标签页和ViewPager
        val tabLayout: TabLayout = findViewById(R.id.wy_activity_coupon_list_5)
        val viewPager: ViewPager2 = findViewById(R.id.wy_activity_coupon_list_6)

        // 设置适配器
        viewPager.adapter = FragmentsAdapter(this).apply {
            fragments.forEach(::addFragment)
        }

        // 注册页面切换监听器
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (tabTextViews.isNotEmpty()) {
                    // 设置之前选中的标签样式
                    tabTextViews[currentPosition].apply {
                        setTextColor(Utils.parseColor(""))
                        typeface = Typeface.DEFAULT
                    }
                    // 设置当前选中的标签样式
                    currentPosition = position
                    tabTextViews[currentPosition].apply {
                        setTextColor(Utils.parseColor(""))
                        typeface = Typeface.DEFAULT_BOLD
                    }
                }
            }
        })

        // 设置标签页内容
        val tabTitles = ArrayList<String>().apply {
            add("")
            add("")
        }

        // 配置TabLayout
        ViewHelper.setupTabWithPager(viewPager, tabLayout, true, fragments.size, 
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    val tabView = LayoutInflater.from(this@CouponHistoryActivity)
                        .inflate(R.layout.wy_tab_item_coupon_list, viewPager, false)
                    val tabTextView: TextView = tabView.findViewById(R.id.wy_tab_item0_0)
                    tabTextViews.add(tabTextView)
                    tabTextViews[position].text = tabTitles[position]
                    tab.customView = tabView
                }
            })
    }
}
