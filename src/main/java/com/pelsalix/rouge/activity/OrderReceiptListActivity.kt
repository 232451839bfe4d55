/*
 * Invoicing screen with two order tabs, each a fragment in a ViewPager2. selectedTab is the shared
 * index into both tabPages and the tab title views, and dispatchToTab sends numbered events, with
 * optional JSON, to the selected fragment. Each tab has its own filter dialog. A dialog's result
 * is turned into a ReceiptSiftM and sent as JSON, and the title filter icon shows whether that
 * tab's filter is set. The public setters update the totals, the checkbox, the invoice button and
 * the billing group list. A result from InvoiceManageActivity is forwarded to the current tab.
 */
package com.pelsalix.rouge.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.FragmentsAdapter
import app.adapter.InvoiceAdapter
import app.dialog.DialogFactory
import app.dialog.OrderFilterDialog
import app.ui.fragment.BaseFragment
import app.ui.fragment.OrderReceiptWineFragment
import app.ui.fragment.ReceiptListFragment
import app.util.FormatUtils
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.Utils
import app.util.ViewHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.InvoiceManageBean
import com.pelsalix.rouge.model.OrderInvoiceInfoM
import com.pelsalix.rouge.model.ReceiptSiftM

/**
 * 开票
 */
class OrderReceiptListActivity : BaseActivity() {
    /**
     * Adapter for the billing group list. Its current data is also what the billing company dialog
     * receives.
     */
    private var invoiceAdapter: InvoiceAdapter? = null
    private var checkedView: View? = null
    private var amountText: TextView? = null
    private var countText: TextView? = null
    private var invoiceView: View? = null
    /**
     * Index of the current page. It must stay within 0..1 because it indexes both tabPages and
     * tabTextViews.
     */
    private var selectedTab = 0
    /**
     * Each tab's dialog is created on its first open. Null means that tab's filter dialog has
     * never been opened.
     */
    private var firstSiftPopup: OrderFilterDialog? = null
    private var secondSiftPopup: OrderFilterDialog? = null
    private var groupSwitchView: View? = null
    private var siftAnchorView: View? = null
    private var secondSiftAnchorView: View? = null
    /**
     * Filled by the tab configuration strategy with one title view per tab, and empty until the
     * tabs are set up.
     */
    private val tabTextViews = ArrayList<TextView>()
    /**
     * Page order is fixed: index 0 carries the title 商品订单 and index 1 carries 酒会订单, matching the
     * titles list in initView2.
     */
    private val tabPages = ArrayList<BaseFragment>().apply {
        add(ReceiptListFragment())
        add(OrderReceiptWineFragment())
    }

    override fun getLayoutId(): Int? {
        // Sets the status bar colour as a side effect before the layout id is returned.
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_order_receipt_list
    }

    override fun initView2() {
        findViewById<View>(R.id.wy_activity_orl_back).setOnClickListener { finish() }
        findViewById<View>(R.id.wy_activity_orl_history).setOnClickListener { SchemeRouter.openReceiptHistory(this) }
        // Opens the filter dialog of the selected tab. Any other index does nothing.
        findViewById<View>(R.id.wy_activity_orl_sift).setOnClickListener {
            when (selectedTab) {
                0 -> showFirstSiftPopup()
                1 -> showSecondSiftPopup()
                else -> {
                }
            }
        }
        this.rightIcon = findViewById(R.id.wy_activity_orl_sift_img)
        siftAnchorView = findViewById(R.id.wy_activity_orl_15)
        secondSiftAnchorView = findViewById(R.id.wy_activity_orl_17)
        amountText = findViewById(R.id.wy_activity_orl_10)
        countText = findViewById(R.id.wy_activity_orl_11)
        val groupLayout = findViewById<View>(R.id.wy_activity_orl_19)
        // Hidden until updateInvoiceList receives more than one invoice entry.
        groupLayout.visibility = View.GONE
        groupSwitchView = groupLayout
        val openInvoiceView = findViewById<View>(R.id.wy_activity_confirm_order_80)
        openInvoiceView.setOnClickListener { DialogFactory.showBillingCompanyDialog(null, this@OrderReceiptListActivity, invoiceAdapter?.data) }
        // This button only replays a click on openInvoiceView, so both buttons open the same
        // billing company dialog.
        findViewById<View>(R.id.wy_activity_confirm_order_78).setOnClickListener(OrderReceiptListPerformClickListener(openInvoiceView))
        invoiceAdapter = InvoiceAdapter()
        val recyclerView = findViewById<RecyclerView>(R.id.wy_activity_confirm_order_79)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = invoiceAdapter
        checkedView = findViewById(R.id.wy_activity_orl_5)
        // Sends event 3, with no payload, to the selected fragment.
        findViewById<View>(R.id.wy_activity_orl_16).setOnClickListener { dispatchToTab(3) }
        invoiceView = findViewById<View>(R.id.wy_activity_orl_12).apply {
            setOnClickListener {
                // The invoice manager opens only if the current tab reports a checked item. Its
                // result comes back to onActivityResult with request code 1.
                if (hasActiveFilterForTab()) {
                    InvoiceManageActivity.startForResult(this@OrderReceiptListActivity, 1)
                }
            }
        }
        val tabLayout = findViewById<TabLayout>(R.id.wy_activity_orl_2)
        val viewPager = findViewById<ViewPager2>(R.id.wy_activity_orl_3)
        val adapter = FragmentsAdapter(this)
        for (fragment in tabPages) {
            adapter.addFragment(fragment)
        }
        viewPager.adapter = adapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Recolouring is skipped until the tab views exist, because indexing an empty
                // tabTextViews would throw. Otherwise the old tab is reset to grey before
                // selectedTab moves, and the new tab is turned red.
                if (!tabTextViews.isEmpty()) {
                    tabTextViews[selectedTab].setTextColor(Utils.parseColorOr("#333333"))
                    selectedTab = position
                    tabTextViews[selectedTab].setTextColor(Utils.parseColorOr("#e80404"))
                    updateSiftIcon()
                }
            }
        })
        val titles = ArrayList<String?>()
        titles.add("商品订单")
        titles.add("酒会订单")
        // Each call appends one view and then reads it back by position. This lines up only while
        // tabs are configured in order, 0 then 1.
        ViewHelper.setupTabWithPager(viewPager, tabLayout, true, tabPages.size, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            val tabView = LayoutInflater.from(this@OrderReceiptListActivity).inflate(R.layout.wy_tab_item_0, viewPager, false)
            tabTextViews.add(tabView.findViewById(R.id.wy_tab_item0_0))
            tabTextViews[position].text = titles[position]
            tab.setCustomView(tabView)
        })
        // Opens on the tab given by the "type" string extra, parsed through Utils.parseIntOr.
        ViewHelper.setCurrentPageDelayed(viewPager, tabPages.size, Utils.parseIntOr(intent.getStringExtra("type")))
    }

    /**
     * Asks the selected fragment whether any item is checked. A fragment of any other type yields
     * false.
     */
    private fun hasActiveFilterForTab(): Boolean {
        val fragment = tabPages[selectedTab]
        if (fragment is ReceiptListFragment) {
            return fragment.hasCheckedItem()
        }
        return fragment is OrderReceiptWineFragment && fragment.hasCheckedItem
    }

    /**
     * Swaps the invoice button between its two ripple backgrounds. Whether a click opens anything
     * is still decided separately by hasActiveFilterForTab.
     */
    fun updateInvoiceBackground(enabled: Boolean) {
        if (enabled) {
            invoiceView?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
        } else {
            invoiceView?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
        }
    }

    fun updateCheckedBackground(checked: Boolean) {
        if (checked) {
            checkedView?.setBackgroundResource(R.drawable.wy_checked)
        } else {
            checkedView?.setBackgroundResource(R.drawable.wy_unchecked)
        }
    }

    /**
     * Runs on every page change. It highlights the title icon only when that tab's dialog exists
     * and its filter is not empty, then sends event 5 to the newly selected tab.
     */
    private fun updateSiftIcon() {
        when (selectedTab) {
            0 -> {
                if (firstSiftPopup != null && !firstSiftPopup!!.isFilterEmpty()) {
                    rightIcon?.setImageResource(R.drawable.wy_title_sift_1)
                } else {
                    rightIcon?.setImageResource(R.drawable.wy_title_sift)
                }
                dispatchToTab(5)
            }
            1 -> {
                if (secondSiftPopup != null && !secondSiftPopup!!.isFilterEmpty()) {
                    rightIcon?.setImageResource(R.drawable.wy_title_sift_1)
                } else {
                    rightIcon?.setImageResource(R.drawable.wy_title_sift)
                }
                dispatchToTab(5)
            }
            else -> {
            }
        }
    }

    /**
     * Event codes used in this screen: 1 carries filter JSON, 2 follows dialog result type 1, 3
     * comes from the orl_16 button, 4 carries the chosen invoice JSON, and 5 marks a tab change.
     */
    private fun dispatchToTab(what: Int, json: String? = null) {
        tabPages[selectedTab].dispatchEvent(what, json)
    }

    /**
     * Hides whichever filter dialogs have been created. A dialog that was never opened is skipped.
     */
    fun dismissPopups() {
        if (firstSiftPopup != null) {
            firstSiftPopup!!.hide()
        }
        if (secondSiftPopup != null) {
            secondSiftPopup!!.hide()
        }
    }

    fun updateInvoiceList(data: List<OrderInvoiceInfoM?>?) {
        // Elvis binds tighter than >, so this reads as (size or 0) > 1. For example, a single
        // entry hides the group row and leaves the adapter's previous list in place.
        if (data?.size ?: 0 > 1) {
            groupSwitchView?.visibility = View.VISIBLE
            invoiceAdapter?.setList(data)
        } else {
            groupSwitchView?.visibility = View.GONE
        }
    }

    fun setOrderCount(count: Int) {
        // For example, a count of 3 produces "订单: 3个".
        countText?.text = "订单: " + count + "个"
    }

    fun setAmountText(string: String) {
        // The raw amount string is reformatted through FormatUtils.formatDecimal before it is
        // shown.
        amountText?.text = FormatUtils.formatDecimal(string).toString()
    }

    private fun showFirstSiftPopup() {
        // The previous dialog is passed back to obtain and the returned one is stored, so this tab
        // keeps one dialog whose filter state updateSiftIcon reads later.
        firstSiftPopup = OrderFilterDialog.obtain(firstSiftPopup, this, siftAnchorView, object : ResultCallback {
            override fun onResult(type: Int, result: String?, extra: Any?) {
                when (type) {
                    0 -> {
                        val siftM = ReceiptSiftM()
                        // An empty filter still sends event 1, with every ReceiptSiftM field
                        // explicitly nulled, and restores the plain icon.
                        if (firstSiftPopup != null && firstSiftPopup!!.isFilterEmpty()) {
                            siftM.stime = null
                            siftM.etime = null
                            siftM.smoney = null
                            siftM.emoney = null
                            siftM.order_type = null
                            rightIcon?.setImageResource(R.drawable.wy_title_sift)
                        } else {
                            rightIcon?.setImageResource(R.drawable.wy_title_sift_1)
                            val filterModel = firstSiftPopup?.filterModel
                            var orderType: String? = null
                            if (filterModel != null) {
                                siftM.stime = filterModel.startTime
                                siftM.etime = filterModel.endTime
                                siftM.smoney = filterModel.minPrice
                                siftM.emoney = filterModel.maxPrice
                                // The type index maps to order_type as 0 to "0", 1 to "1" and 2 to
                                // "3". For example, index 2 sends "3", and any other index leaves
                                // order_type null.
                                val selectTypeIndex = filterModel.selectTypeIndex
                                if (selectTypeIndex == 0) {
                                    orderType = "0"
                                } else if (selectTypeIndex == 1) {
                                    orderType = "1"
                                } else if (selectTypeIndex == 2) {
                                    orderType = "3"
                                }
                                siftM.order_type = orderType
                            }
                        }
                        dispatchToTab(1, FormatUtils.toJson2(siftM))
                    }
                    // Result type 1 clears the highlight and sends event 2 without a payload.
                    1 -> {
                        rightIcon?.setImageResource(R.drawable.wy_title_sift)
                        dispatchToTab(2)
                    }
                    else -> {
                    }
                }
            }
        }, false)
    }

    private fun showSecondSiftPopup() {
        // Follows the same flow as showFirstSiftPopup but for the second tab, with its own dialog
        // and anchor view, and with obtain called without the trailing false argument.
        secondSiftPopup = OrderFilterDialog.obtain(secondSiftPopup, this, secondSiftAnchorView, object : ResultCallback {
            override fun onResult(type: Int, result: String?, extra: Any?) {
                when (type) {
                    0 -> {
                        val siftM = ReceiptSiftM()
                        if (secondSiftPopup != null && secondSiftPopup!!.isFilterEmpty()) {
                            siftM.stime = null
                            siftM.etime = null
                            siftM.smoney = null
                            siftM.emoney = null
                            siftM.order_type = null
                            rightIcon?.setImageResource(R.drawable.wy_title_sift)
                        } else {
                            rightIcon?.setImageResource(R.drawable.wy_title_sift_1)
                            val filterModel = secondSiftPopup?.filterModel
                            var orderType: String? = null
                            if (filterModel != null) {
                                siftM.stime = filterModel.startTime
                                siftM.etime = filterModel.endTime
                                siftM.smoney = filterModel.minPrice
                                siftM.emoney = filterModel.maxPrice
                                val selectTypeIndex = filterModel.selectTypeIndex
                                if (selectTypeIndex == 0) {
                                    orderType = "0"
                                } else if (selectTypeIndex == 1) {
                                    orderType = "1"
                                } else if (selectTypeIndex == 2) {
                                    orderType = "3"
                                }
                                siftM.order_type = orderType
                            }
                        }
                        dispatchToTab(1, FormatUtils.toJson2(siftM))
                    }
                    1 -> {
                        rightIcon?.setImageResource(R.drawable.wy_title_sift)
                        dispatchToTab(2)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1, which comes from the invoice button, is handled, and only with
        // RESULT_OK. The "item" extra is then forwarded to the current tab as event 4 JSON.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            val invoiceBean = data?.getSerializableExtra("item") as InvoiceManageBean?
            dispatchToTab(4, FormatUtils.toJson2(invoiceBean))
        }
    }

    companion object {
        fun start(context: Context) {
            // Opens this screen by class name through SchemeRouter, passing a single
            // ClientParamBean built with "login".
            val paramList = ArrayList<ClientParamBean?>()
            paramList.add(ClientParamBean("login"))
            SchemeRouter.openScheme(context, "com.pelsalix.rouge.activity.OrderReceiptListActivity", paramList)
        }
    }
}
