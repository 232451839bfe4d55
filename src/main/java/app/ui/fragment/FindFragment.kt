/*
 * Hosts a three-page pager with a search entry, a message button with a badge count, and tab
 * titles that are restyled as the selection changes. loadData wires the header views and fills the
 * pager with the fixed fragment list. It also restyles tabs on each page change and builds each
 * tab's title view from a "title,tag" entry, recording it in tabViews. A tab is picked by tag
 * through setPendingTag or setTabParam; selectTabByTag applies the tag at the end of loadData, in
 * setTabParam and on resume, then clears it. selectedIndex and pendingIndex track the current and
 * previous page, so selectPendingIndex can go back one selection.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelsalix.rouge.activity.R
import app.adapter.FragmentsAdapter
import app.cache.UserPrefs
import app.util.Utils
import app.util.ViewHelper

class FindFragment : BaseFragment() {
    /**
     * Badge view beside the message button; it stays null until loadData finds it, so badge
     * updates made before then pass null to ViewHelper.
     */
    private var countTextView: TextView? = null
    /**
     * Page that was selected before the latest page change; selectPendingIndex returns to it.
     */
    private var pendingIndex = 0
    /**
     * Tag waiting for selectTabByTag, which clears it after one attempt whether or not a tab
     * matched.
     */
    private var pendingTag: String? = null
    private var searchView: View? = null
    /**
     * Index of the tab currently styled as selected; onPageSelected reads it as the outgoing tab
     * before overwriting it, so it must stay within tabViews.
     */
    var selectedIndex = 0
    private var tabLayout: TabLayout? = null
    /**
     * Tab title TextViews in tab position order, filled by onConfigureTab; their view tags are
     * what selectTabByTag matches.
     */
    private val tabViews: MutableList<View> = ArrayList()
    /**
     * Kept in its own field so pause and resume can be forwarded to this first page.
     */
    private val firstTabFragment = FindCommunityFragment()
    /**
     * Fixed page order; position 1 is the page that hides the search entry, and the tabs list
     * below needs an entry for each of these positions.
     */
    private val tabFragments: List<BaseFragment> = listOf(firstTabFragment, UserHomePostFragment(), FindCommunityFragment2())

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateLayout(com.pelsalix.rouge.activity.R.layout.wy_fragment_find, inflater, parent, savedInstanceState)
    }

    override fun loadData() {
        ViewHelper.setStatusBarPadding(view?.findViewById<View>(com.pelsalix.rouge.activity.R.id.wy_fragment_find_5))
        val contentView = getView()
        if (contentView != null) {
            val searchView = contentView.findViewById<View>(com.pelsalix.rouge.activity.R.id.wy_fragment_find_2)
            searchView.setOnClickListener(SearchClickListener(searchView))
            this.searchView = searchView
            contentView.findViewById<View>(com.pelsalix.rouge.activity.R.id.wy_fragment_find_3)
                .setOnClickListener(MessageClickListener(contentView))
            countTextView = contentView.findViewById(com.pelsalix.rouge.activity.R.id.wy_fragment_find_4)
        }
        tabLayout = view?.findViewById(com.pelsalix.rouge.activity.R.id.wy_fragment_find_0)
        val pager = view?.findViewById<ViewPager2>(com.pelsalix.rouge.activity.R.id.wy_fragment_find_1)
        if (pager != null) {
            activity?.let { fragmentActivity ->
                val fragmentsAdapter = FragmentsAdapter(fragmentActivity)
                for (fragment in tabFragments) {
                    fragmentsAdapter.addFragment(fragment)
                }
                pager.adapter = fragmentsAdapter
                // Restyles the outgoing tab, updates both indices, then restyles the incoming tab;
                // the empty check skips all of this until the tabs have been configured.
                pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        if (tabViews.isNotEmpty()) {
                            // 0 and 8 are View.VISIBLE and View.GONE, so the search entry is
                            // hidden only on the second page.
                            searchView?.visibility = if (position != 1) 0 else 8
                            val previousView = tabViews[selectedIndex]
                            if (previousView is TextView) {
                                previousView.setTextColor(Utils.parseColorOr("#999999"))
                                ViewHelper.setTextSizeSp(previousView, com.pelsalix.rouge.activity.R.dimen.wy_sp_16)
                                ViewHelper.setDefaultFont(previousView)
                            }
                            if (previousView is ImageView) {
                                ViewHelper.setIconSize(previousView, Utils.dpToPx(21.0f), "98", "42")
                            }
                            // Example: going from page 0 to page 2 leaves pendingIndex at 0 and
                            // selectedIndex at 2.
                            pendingIndex = selectedIndex
                            selectedIndex = position
                            val currentView = tabViews[selectedIndex]
                            if (currentView is TextView) {
                                currentView.setTextColor(Utils.parseColorOr("#e80404"))
                                ViewHelper.setTextSizeSp(currentView, com.pelsalix.rouge.activity.R.dimen.wy_sp_20)
                                ViewHelper.setBoldFont(currentView)
                            }
                            if (currentView is ImageView) {
                                ViewHelper.setIconSize(currentView, Utils.dpToPx(22.0f), "98", "42")
                            }
                        }
                    }
                })
            }
        }
        val tabs = ArrayList<String>()
        // Tags are 0, 2 and 3 while positions are 0, 1 and 2, so tag "3" selects position 2; tags
        // are only matched, never used as indices.
        tabs.add("推荐,0")
        tabs.add("酒评,2")
        tabs.add("关注,3")
        ViewHelper.setupTabWithPager(pager, tabLayout, true, tabFragments.size, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                val tabItemView = LayoutInflater.from(context).inflate(R.layout.wy_tab_item_0_2, pager, false)
                // The TextView, not the inflated item, is stored, so its tag is the one
                // selectTabByTag compares.
                tabViews.add(tabItemView.findViewById<TextView>(R.id.wy_tab_item0_0).apply {
                    ViewHelper.setDefaultFont(this)
                    // Each entry is "title,tag"
                    val props = tabs[position].split(",")
                    tag = props[1]
                    text = props[0]
                })
                tab.setCustomView(tabItemView)
            }
        })
        // Applies any tag set earlier, now that tabViews holds the tags to match.
        selectTabByTag()
    }

    fun selectTabByTag() {
        if (tabFragments.isEmpty()) return
        val tag = pendingTag
        // A null or empty tag selects nothing but is still cleared below.
        if (!tag.isNullOrEmpty()) {
            var index = selectedIndex
            // "-1" keeps the current tab
            if (tag != "-1") {
                // Example: tag "3" matches the third title view and gives index 2; an unknown tag,
                // or an empty tabViews, leaves the current index, which is then reselected.
                val foundIndex = tabViews.indexOfFirst { it.tag == tag }
                if (foundIndex >= 0) {
                    index = foundIndex
                }
            }
            ViewHelper.selectTab(tabLayout, tabFragments.size, index)
        }
        pendingTag = null
    }

    /** 选中标识为[tag]的tab */
    fun setTabParam(tag: String?) {
        // Sets and applies the tag at once; setPendingTag alone defers it until the next loadData
        // or onResume.
        setPendingTag(tag)
        selectTabByTag()
    }

    /** 未读消息数变化 */
    fun refresh() {
        refreshCount()
    }

    fun refreshCount() {
        // Reads the count fresh from UserPrefs on each call, so callers only need to signal that
        // it changed.
        ViewHelper.setBadgeCount(countTextView, UserPrefs.instance.totalNumbersWithoutOther)
    }

    override fun onPause() {
        super.onPause()
        // Only the first page is told here: event 2 on pause, event 1 on resume.
        firstTabFragment.dispatchEvent(2)
    }

    override fun onResume() {
        super.onResume()
        // The badge is re-read on resume so changes made while paused show up, and a pending tag
        // is applied.
        ViewHelper.setBadgeCount(countTextView, UserPrefs.instance.totalNumbersWithoutOther)
        firstTabFragment.dispatchEvent(1)
        selectTabByTag()
    }

    fun setPendingTag(tag: String?) {
        pendingTag = tag
    }

    fun selectPendingIndex() {
        // Nothing to do when no page change has happened yet, since both indices start at 0.
        if (pendingIndex == selectedIndex) return
        ViewHelper.selectTab(tabLayout, tabFragments.size, pendingIndex)
    }
}
