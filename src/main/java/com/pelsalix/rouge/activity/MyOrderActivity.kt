/*
 * Hosts six order-list tabs whose fragments are built only after WineRabbitViewModel returns the
 * wine_rabbit value that every MyOrderFragment receives. The activity registers itself with
 * WyApplication as a pay-process activity and removes itself in onDestroy. Once the tabs exist, an
 * RxBus subscription for RxRefreshModel events passes types to the current tab's fragment through
 * setType, either directly or through pendingType and applyPendingType. The tab text colors are
 * tracked with tabViews and currentTab.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.RxRefreshModel
import app.adapter.FragmentsAdapter
import app.ui.fragment.BaseFragment
import app.ui.fragment.MyOrderFragment
import app.ui.widget.StateView
import app.util.NavigationHelper
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import app.util.RxBus
import app.viewmodel.WineRabbitViewModel
import rx.Subscription

class MyOrderActivity : BaseActivity() {

    /**
     * Null until the first count response arrives; setupTabs uses it to build the tabs only once.
     */
    private var fragments: List<BaseFragment>? = null
    /**
     * Type waiting for the current fragment; applyPendingType consumes only 1 and 2.
     */
    private var pendingType: Int? = null
    private var currentTab = 0
    private var viewModel: WineRabbitViewModel? = null
    private var busSubscription: Subscription? = null

    /**
     * Title views of the custom tabs, in tab order, filled by the tab setup callback; the code
     * that recolors tabs or calls setType checks that this list is non-empty before indexing it.
     */
    private val tabViews = mutableListOf<TextView>()

    companion object Launcher {
        fun start(context: Context?, type: Int) {
            val extra = mutableListOf<ClientParamBean>()
            extra.add(ClientParamBean("login"))
            // Type travels as a string and is parsed back with Utils.parseInt in setupTabs to
            // choose the starting tab.
            extra.add(ClientParamBean("type", type.toString()))
            NavigationHelper.openScheme(context, "com.pelsalix.rouge.activity.MyOrderActivity", extra)
        }
    }

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_my_order
    }

    override fun initView2() {

        // The pay-process finish call runs before this activity registers itself.
        WyApplication.getInstance().finishPayProcess()
        WyApplication.getInstance().addPayActivity(this)

        setupTitleBar(R.id.wy_activity_my_order_0, "我的订单", null, null, null, "开发票", {

            OrderReceiptListActivity.start(this)

        }, R.drawable.wy_title_search, {

            SearchActivity.start(this, "1")

        })

        rightTextView?.also {
            ViewHelper.setTextSizeSp(it, R.dimen.wy_sp_15)
            it.setTextColor(Utils.parseColorOr("#E80404"))
        }

        setLoadingHelper(StateView(findViewById(R.id.wy_activity_my_order_4), object : ResultCallback {
            override fun onResult(code: Int, message: String?, data: Any?) {
                // Retry repeats the count request, because that response is what triggers tab
                // creation.
                viewModel?.loadWineRabbitCount()
            }
        }))

        this.viewModel = ViewModelProvider(this)[WineRabbitViewModel::class.java].apply {

            getWineRabbitLiveData().observe(this@MyOrderActivity) { model ->
                loadingHelper?.dismiss()
                // Every count response calls setupTabs, with a null wine_rabbit when data is
                // missing; only the first call builds anything.
                setupTabs(model.data?.wine_rabbit)
            }
        }

        loadingHelper?.showContent()
    }

    private fun setupTabs(wineRabbit: String?) {
        // Returns early so a repeated count response neither rebuilds the pager nor adds a second
        // bus subscription.
        if (!fragments.isNullOrEmpty()) {
            return
        }

        val fragments = mutableListOf<BaseFragment>()
        fragments.add(MyOrderFragment.newInstance(0, rabbitNumber = wineRabbit))
        fragments.add(MyOrderFragment.newInstance(1, rabbitNumber = wineRabbit))
        fragments.add(MyOrderFragment.newInstance(2, rabbitNumber = wineRabbit))
        fragments.add(MyOrderFragment.newInstance(3, rabbitNumber = wineRabbit))
        fragments.add(MyOrderFragment.newInstance(4, rabbitNumber = wineRabbit))
        fragments.add(MyOrderFragment.newInstance(5, rabbitNumber = wineRabbit))
        this.fragments = fragments

        if (fragments.isNotEmpty()) {

            //初始化ViewPager2
            val tab = findViewById<TabLayout>(R.id.wy_activity_my_order_2)
            val pager = findViewById<ViewPager2>(R.id.wy_activity_my_order_3)
            pager.adapter = FragmentsAdapter(this).apply {
                fragments.forEach { fragment ->
                    addFragment(fragment)
                }
            }

            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    //TAB文字变色
                    if (tabViews.isNotEmpty()) {
                        fragments[position].setType(3)
                        tabViews[currentTab].setTextColor(Utils.parseColorOr("#333333"))

                        currentTab = position
                        tabViews[currentTab].setTextColor(Utils.parseColorOr("#e80404"))
                    }
                }
            })

            val titles = listOf(
                "全部", "待支付", "待拼团", "待发货", "待收货", "已完成"
            )

            ViewHelper.setupTabWithPager(pager, tab, true, fragments.size) { tab, position ->

                val baseView =
                    LayoutInflater.from(this@MyOrderActivity).inflate(R.layout.wy_tab_item_0_1, pager, false)
                // Each view is appended and then read back by position, which matches only when
                // the callback runs for positions in order from 0.
                tabViews.add(baseView.findViewById(R.id.wy_tab_item0_0))
                tabViews[position].text = titles[position]

                tab.customView = baseView

            }

            // Opens the tab chosen by the type extra; for example, type 3 starts on the fourth
            // tab.
            ViewHelper.setCurrentPageDelayed(pager, fragments.size, Utils.parseInt(Utils.getIntentString(intent, "type")))


            // Event type 2 only stores pendingType 1 for the next onResume. Type 3 sends
            // setType(4) to the current fragment at once, and type 4 stores 2 and applies it
            // immediately. Other types are ignored.
            busSubscription = RxBus.getInstance().subscribe(RxRefreshModel::class.java) { model ->
                when (model.type) {
                    2 -> pendingType = 1
                    3 -> if (tabViews.isNotEmpty()) {
                        fragments[currentTab].setType(4)
                    }
                    4 -> {
                        pendingType = 2
                        applyPendingType()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Applies a type that was stored while this screen was not resumed.
        applyPendingType()
    }

    override fun onDestroy() {
        super.onDestroy()
        WyApplication.getInstance().removePayActivity(this)
        // busSubscription stays null if the tabs were never built.
        RxBus.getInstance().unsubscribe(busSubscription)
    }

    private fun applyPendingType() {
        val fragments = fragments
        if (fragments.isNullOrEmpty()) {
            return
        }

        val tempType = pendingType
        // The stored type is cleared after one use, even when no tab views exist yet, so it is
        // never applied twice.
        if (tempType == 1 || tempType == 2) {
            if (tabViews.isNotEmpty()) {
                val currentFragment = fragments[currentTab]
                currentFragment.setType(pendingType ?: -1)
            }

            pendingType = null
        }
    }
}
