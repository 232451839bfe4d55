/*
 * Hosts three MessageNoticeFragment pages in a ViewPager2, linked to a TabLayout whose tabs use
 * custom text views. The page callback and the tab configuration share tabViews and selectedIndex
 * to recolor the previously and newly selected tab titles. The page opened at start comes from the
 * "type" argument set by newInstance.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelsalix.rouge.activity.R
import app.adapter.FragmentsAdapter
import app.util.Utils
import app.util.ViewHelper

class GrapeSchoolFragment : BaseFragment() {
    private var selectedIndex: Int = 0
    private val tabViews = mutableListOf<TextView>()

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateLayout(R.layout.wy_fragment_grape_school, inflater, container, savedInstanceState)
    }

    override fun loadData() {
        val fragments = listOf<BaseFragment>(
            MessageNoticeFragment(),
            MessageNoticeFragment(),
            MessageNoticeFragment()
        )
        val tabLayout = view?.findViewById<TabLayout?>(R.id.wy_fragment_gs_0)
        val viewPager = view?.findViewById<ViewPager2?>(R.id.wy_fragment_gs_1)?.apply {
            // Fragments are added in list order, so page i shows fragments[i], and titles must
            // have the same count.
            adapter = FragmentsAdapter(activity as FragmentActivity).apply {
                for (fragment in fragments) addFragment(fragment)
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The page callback can fire before any tab has been configured; the guard
                    // skips recoloring until tabViews is filled.
                    if (tabViews.isNotEmpty()) {
                        // Resets the previously selected title to the normal color before
                        // recording the new index and highlighting it.
                        tabViews[selectedIndex].setTextColor(Utils.parseColorOr("#333333"))
                        selectedIndex = position
                        tabViews[selectedIndex].setTextColor(Utils.parseColorOr("#e80404"))
                    }
                }
            })
        }
        val titles = mutableListOf("学习", "知识库", "测试")
        val stickyEnable = true
        val count = fragments.size
        ViewHelper.setupTabWithPager(
            viewPager,
            tabLayout,
            stickyEnable,
            count,
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    val textView = LayoutInflater.from(context).inflate(R.layout.wy_tab_item_0, viewPager, false)
                    // The index into tabViews only equals position when tabs are configured in
                    // order 0, 1, 2, once each, because views are appended.
                    tabViews.add(textView.findViewById(R.id.wy_tab_item0_0))
                    tabViews[position].text = titles[position]
                    tab.customView = textView
                }
            })
        // Opens the page given by the "type" argument; count is passed along with it.
        ViewHelper.setCurrentPageDelayed(viewPager, count, Utils.getBundleInt(arguments, "type"))
    }

    companion object Factory {
        /**
         * Stores the page index under "type", which loadData reads back through
         * Utils.getBundleInt.
         */
        fun newInstance(type: Int): GrapeSchoolFragment {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = GrapeSchoolFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

}
