/*
 * Shows three UserNoticeFragment pages in a ViewPager2 under a TabLayout whose tabs use a custom
 * text view. initData puts the pages into a MyFragmentStateAdapter and registers a page callback
 * that recolors the tab text. The tab text views are collected into tabTextViews when
 * onConfigureTab runs during the ViewUtil mediator setup. Last, initData moves the pager to the
 * page stored under the "type" argument that newInstance writes. lastSelectTabPosition tracks
 * which tab currently shows the highlight color.
 */
package com.pelsalix.rouge.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.MyFragmentStateAdapter
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

class GrapeSchoolFragment : BaseFragment() {

    companion object {
        /**
         * Stores type under the "type" key, which initData reads back to choose the starting page.
         */
        fun newInstance(type: Int): GrapeSchoolFragment {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = GrapeSchoolFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflaterView(R.layout.wy_fragment_grape_school, inflater, container, savedInstanceState)
    }

    private val tabTextViews = mutableListOf<TextView>()

    /**
     * Index of the tab whose text has the highlight color; starts at 0 and changes only in
     * onPageSelected.
     */
    private var lastSelectTabPosition = 0

    override fun initData() {
        val fragmentList = ArrayList<BaseFragment>()
        fragmentList.add(UserNoticeFragment())
        fragmentList.add(UserNoticeFragment())
        fragmentList.add(UserNoticeFragment())
        //顶部选项卡
        val tabVP = view?.findViewById<TabLayout>(R.id.wy_fragment_gs_0)
        //内容
        val viewPager2 = view?.findViewById<ViewPager2>(R.id.wy_fragment_gs_1)
        viewPager2?.let {
            val adapter = MyFragmentStateAdapter(activity as FragmentActivity)
            for (fragment in fragmentList) {
                adapter.addFragment(fragment)
            }
            it.adapter = adapter
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Skipped while no tab views are collected, so an early callback cannot index
                    // an empty list.
                    if (tabTextViews.isNotEmpty()) {
                        // Resets the previously highlighted tab to the normal color before
                        // highlighting the newly selected position.
                        tabTextViews[lastSelectTabPosition].setTextColor(Utils.parseColor("#333333"))
                        lastSelectTabPosition = position
                        tabTextViews[lastSelectTabPosition].setTextColor(
                            Utils.parseColor(
                                "#e80404"
                            )
                        )
                    }

                }
            })
        }

        // Titles are matched to tabs by position, so this list needs at least fragmentList.size
        // entries.
        val tabText = ArrayList<String>().apply {
            add("学习")
            add("知识库")
            add("测试")
        }
        ViewUtil.initTabLayoutMediator(viewPager2, tabVP, true, fragmentList.size,
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    val tabView = LayoutInflater.from(context)
                        .inflate(R.layout.wy_tab_item_0, viewPager2, false)
                    val textView = tabView.findViewById<TextView>(R.id.wy_tab_item0_0)
                    // Each configured tab appends its text view, and the list is then indexed by
                    // position, so entry i belongs to tab i only when tabs are configured in order
                    // from 0.
                    tabTextViews.add(textView)
                    tabTextViews[position].text = tabText[position]
                    tab.customView = tabView
                }
            }
        )
        val position = Utils.getArgumentIntExtra(arguments, "type")
        ViewUtil.setViewPager2CurrentItem(viewPager2, fragmentList.size, position)
    }

}
