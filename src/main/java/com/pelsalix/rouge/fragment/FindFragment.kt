package com.pelsalix.rouge.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.MessageCenterActivity
import com.pelsalix.rouge.activity.SearchActivity
import com.pelsalix.rouge.adapter.MyFragmentStateAdapter
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

class FindFragment : BaseFragment() {
    var startTabId: String? = null
    var selectTabPosition = 0

    private var tabLayout: TabLayout? = null
    private var searchView: View? = null
    private val tabViews = ArrayList<View>()
    private var noticeNumberView:TextView? = null
    /**
     * Kept as a field so onPause and onResume reach the same instance that is first in
     * fragmentList.
     */
    private val findCommunityFragment = FindCommunityFragment()
    private val fragmentList = arrayListOf<BaseFragment>(
        findCommunityFragment,
        FindAuctionFragment(),
        FindWineFragment(),
        FindCommunityUserFragment()
    )
    private var lastSelectTabPosition:Int = 0

    companion object {
        const val START_TAB_ID_REFRESH = "-1"
        const val START_TAB_ID_RECOMMEND = "0"
        const val START_TAB_ID_AUCTION = "1"
        const val START_TAB_ID_WINE_REVIEW = "2"
        const val START_TAB_ID_ATTENTION = "3"
        const val START_TAB_ID_LIVE = "4"
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflaterView(R.layout.wy_fragment_find, inflater, container, savedInstanceState)
    }

    override fun initData() {
        ViewUtil.changeStatusBarHeight(view?.findViewById<View?>(R.id.wy_fragment_find_5))
        view?.also {
            searchView = it.findViewById<View>(R.id.wy_fragment_find_2).also {
                // 搜索
                it.setOnClickListener {
                    SearchActivity.intentTo(it.context, "4")
                }
            }
            // 消息
            it.findViewById<View>(R.id.wy_fragment_find_3).also {
                it.setOnClickListener {
                    MessageCenterActivity.intentTo(it.context)
                }
            }
            noticeNumberView =  it.findViewById<TextView>(R.id.wy_fragment_find_4)
        }

        tabLayout = view?.findViewById(R.id.wy_fragment_find_0)
        val viewPager2 = view?.findViewById<ViewPager2?>(R.id.wy_fragment_find_1).also { pager ->
            if (pager != null) {
                activity?.also { fragmentActivity ->
                    pager.adapter = MyFragmentStateAdapter(fragmentActivity).also {
                        for (any in this.fragmentList) {
                            it.addFragment(any)
                        }
                    }
                    pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            super.onPageSelected(position)
                            // onPageSelected can fire before any tab has been configured; with
                            // tabViews empty, the lookups below would throw, so selectTabPosition
                            // is left unchanged until tabs exist.
                            if (tabViews.isEmpty()) {
                                return
                            }
                            // Position 1 is the image tab, and the search entry is hidden only
                            // while it is selected.
                            if (position != 1) {
                                searchView?.visibility = View.VISIBLE
                            } else {
                                searchView?.visibility = View.GONE
                            }
                            // Restyle the old tab, record it, then restyle the new one.
                            // lastSelectTabPosition must be read before selectTabPosition is
                            // overwritten, or toLastPosition would return to the current tab.
                            tabViews.get(selectTabPosition).also { view ->
                                if (view is TextView) {
                                    view.setTextColor(Utils.parseColor("#999999"))
                                    ViewUtil.setTextSize(view, R.dimen.wy_sp_16)
                                    ViewUtil.setTypefaceDEFAULT(view)
                                }
                                if (view is ImageView) {
                                    // The unselected image width is 21dp and the selected width is
                                    // 22dp, matching the text tabs' 16sp and 20sp sizes.
                                    ViewUtil.resetWith(view, Utils.dp2px(21f), "98", "42")
                                }
                            }
                            lastSelectTabPosition = selectTabPosition
                            selectTabPosition = position
                            tabViews.get(selectTabPosition).also { view ->
                                if (view is TextView) {
                                    view.setTextColor(Utils.parseColor("#e80404"))
                                    ViewUtil.setTextSize(view, R.dimen.wy_sp_20)
                                    ViewUtil.setTypefaceBOLD(view)
                                }
                                if (view is ImageView) {
                                    ViewUtil.resetWith(view, Utils.dp2px(22f), "98", "42")
                                }
                            }
                        }
                    })
                }
            }
        }

        // Each entry is "label,id", indexed by tab position. The id after the comma becomes the
        // view's tag and matches the START_TAB_ID_* values. There is no entry for
        // START_TAB_ID_LIVE, so that id finds no tab in moveTo.
        val tabText = ArrayList<String>().also {
            it.add("推荐,0")
            it.add("拍卖,1")
            it.add("酒评,2")
            it.add("关注,3")
        }
        ViewUtil.initTabLayoutMediator(
            viewPager2, tabLayout,
            true, fragmentList.size,
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    // tabViews is appended in configuration order, and onPageSelected and moveTo
                    // treat its index as the tab position.
                    if (position == 1) {
                        LayoutInflater.from(this@FindFragment.context)
                            .inflate(R.layout.wy_tab_item_2, viewPager2, false)
                            .also {
                                tabViews.add(it.findViewById<ImageView>(R.id.wy_tab_item0_0).also {
                                    // The image tab has no label, so only the id part of its entry
                                    // is used.
                                    it.tag = tabText[position].split(",")[1]
                                    ViewUtil.resetWith(it, Utils.dp2px(21f), "98", "42")
                                    it.setImageResource(R.drawable.wy_auction_tab)
                                })
                                tab.customView = it
                            }
                    } else {
                        LayoutInflater.from(this@FindFragment.context)
                            .inflate(R.layout.wy_tab_item_0_2, viewPager2, false)
                            .also {
                                tabViews.add(it.findViewById<TextView>(R.id.wy_tab_item0_0).also {
                                    ViewUtil.setTypefaceDEFAULT(it)
                                    tabText[position].split(",").also { text ->
                                        it.tag = text.get(1)
                                        it.text = text.get(0)
                                    }
                                })
                                tab.customView = it
                            }
                    }
                }
            })

        moveTo()
    }

    fun notifyNumber() {
        ViewUtil.setNoticeNumber(noticeNumberView, SPUserUtil.getMessageCenterTotalNum())
    }

    override fun onPause() {
        super.onPause()
        findCommunityFragment.click(2)
    }

    override fun onResume() {
        super.onResume()
        ViewUtil.setNoticeNumber(noticeNumberView, SPUserUtil.getMessageCenterTotalNum())
        findCommunityFragment.click(1)
        // Applies a startTabId set while this fragment was not resumed.
        moveTo()
    }

    private fun moveTo() {
        if (fragmentList.isEmpty()) {
            return
        }
        startTabId?.also {
            if(it.isNullOrEmpty()) {
                return@also
            }
            var startPosition = selectTabPosition
            // START_TAB_ID_REFRESH keeps the current tab. An id that matches no tag also falls
            // back to it.
            if (startTabId != START_TAB_ID_REFRESH) {
                for (i in 0 until tabViews.size) {
                    if (tabViews.get(i).tag == startTabId) {
                        startPosition = i
                        break
                    }
                }
            }
            ViewUtil.selectTabLayout(tabLayout, fragmentList.size, startPosition)
        }
        // Cleared on every call, so a requested tab is applied once, either at setup or at the
        // next onResume.
        startTabId = null
    }

    fun toLastPosition() {
        // Because onPageSelected records the previous tab, repeated calls toggle between the last
        // two selected tabs.
        if (lastSelectTabPosition == selectTabPosition) {
            return
        }
        ViewUtil.selectTabLayout(tabLayout, fragmentList.size, lastSelectTabPosition)
    }
}
