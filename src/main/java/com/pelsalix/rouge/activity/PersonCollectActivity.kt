/*
 * Hosts three collection fragments in a ViewPager2 with custom tabs and an edit-mode bar. start
 * opens it through SchemeRouter with a login flag and a type, and initView2 reads that type back
 * to choose the first page. Tapping the title bar's right text toggles edit mode: it shows or
 * hides the check bar and divider and sends mode 1 or 0. The check box sends mode 2 and the delete
 * button sends mode 3. Each mode goes only to the fragment at selectedIndex, which the page
 * callback keeps in step with the visible page along with the red and grey tab colours.
 */
package com.pelsalix.rouge.activity

import android.content.Context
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
import app.ui.fragment.CollectFragment
import app.ui.fragment.CollectFragment2
import app.ui.fragment.WineCollectFragment
import app.util.SchemeRouter
import app.util.Utils
import app.util.ViewHelper

class PersonCollectActivity : BaseActivity() {
    companion object {

        /**
         * type is sent as a string parameter and parsed back in initView2 as the starting page
         * index, so 0 opens the first tab (商品).
         */
        fun start(activity: Context?, type: Int = 0) {
            val list = ArrayList<ClientParamBean>()
            list.add(ClientParamBean("login"))
            list.add(ClientParamBean("type",type.toString()))
            SchemeRouter.openScheme(activity, PersonCollectActivity::class.java.name, list)
        }
    }


    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_collect
    }

    override fun initView2() {
        // This order must match tabTitles (0 商品, 1 酒闻, 2 酒评), because selectedIndex indexes both
        // lists.
        val fragments = ArrayList<BaseFragment>()
        fragments.add(CollectFragment())
        fragments.add(WineCollectFragment())
        fragments.add(CollectFragment2())

        //复选框
        val vCheckBarLayout = findViewById<View>(R.id.wy_activity_collect_4)
        // The check bar starts hidden and is shown only while editing.
        vCheckBarLayout.visibility = View.GONE

        val vCheckBox = vCheckBarLayout.findViewById<View>(R.id.wy_include_bad_0)
        vCheckBox.setOnClickListener {
            dispatchMode(fragments, 2)
        }
        checkView = vCheckBox
        // The label beside the check box forwards taps to it, so both send mode 2.
        vCheckBarLayout.findViewById<View>(R.id.wy_include_bad_1).setOnClickListener {
            checkView?.performClick()
        }
        deleteView = vCheckBarLayout.findViewById<TextView>(R.id.wy_include_bad_2).apply {
            text = "删除收藏"
            setOnClickListener {
                dispatchMode(fragments, 3)
            }
        }

        val split = findViewById<View>(R.id.wy_activity_collect_5)
        split.visibility = View.GONE

        setupTitleBar(
            R.id.wy_activity_collect_0,
            "我的收藏",
            null,
            null,
            null,
            "编辑",
            object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // The right text doubles as the edit state: 编辑 means not editing, so a tap
                    // enters edit mode; any other text leaves it.
                    if (rightTextView?.text == "编辑"){
                        editMode = 1
                        setRightText("完成")
                        vCheckBarLayout.visibility = View.VISIBLE

                        split.visibility = View.VISIBLE
                        dispatchMode(fragments, 1)

                    }else{
                        editMode = null
                        setRightText("编辑")
                        vCheckBarLayout.visibility = View.GONE
                        split.visibility = View.GONE
                        dispatchMode(fragments, 0)
                    }
                }
            })
        val tabLayout: TabLayout = findViewById(R.id.wy_activity_collect_2)
        val viewpager: ViewPager2 = findViewById(R.id.wy_activity_collect_3)
        val fragmentsAdapter = FragmentsAdapter(this)
        for (x in fragments) {
            fragmentsAdapter.addFragment(x)
        }
        viewpager.adapter = fragmentsAdapter
        viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Tab views exist only after the mediator configures the tabs, so this guard stops
                // an early page event from indexing an empty list. Example: moving from page 0 to
                // page 2 greys tab 0 and turns tab 2 red.
                if (tabViews.isNotEmpty()) {
                    tabViews[selectedIndex].setTextColor(Utils.parseColorOr("#333333"))
                    selectedIndex = position
                    tabViews[selectedIndex].setTextColor(Utils.parseColorOr("#e80404"))
                }
            }
        })
        val tabTitles = listOf("商品", "酒闻", "酒评")
        ViewHelper.setupTabWithPager(
            viewpager, tabLayout, false, fragments.size,
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    val layoutInflater = LayoutInflater.from(this@PersonCollectActivity)
                    val inflate = layoutInflater.inflate(R.layout.wy_tab_item_0, viewpager, false)
                    // Adding and then reading at position assumes the tabs are configured once
                    // each, in order 0, 1, 2, so the new view lands at index position.
                    tabViews.add(inflate.findViewById(R.id.wy_tab_item0_0))
                    tabViews[position].text = tabTitles[position]
                    tab.setCustomView(inflate)
                }
            })

        // The string written by start is parsed back and passed to setCurrentPageDelayed with the
        // page count; for example, type 2 targets 酒评.
        var type = Utils.toIntOrDefault(Utils.getIntentString(intent, "type"))

        ViewHelper.setCurrentPageDelayed(viewpager,fragments.size,type)
    }

    // 1 while editing, null otherwise
    var editMode:Int? = null
        /**
         * Other classes can read this, but only the title bar handler here changes it.
         */
        private set

    private var selectedIndex: Int = 0
    private var checkView: View? = null
    private var deleteView: View? = null
    /**
     * Neither this method nor setCheckViewState is called inside the activity; each one only swaps
     * a background drawable.
     */
    fun setDeleteViewState(canPress:Boolean){
        deleteView?.setBackgroundResource(if(canPress)R.drawable.wy_ripple_bg_e80404_sr_cr_b else R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
    }
    fun setCheckViewState(canPress:Boolean){
        checkView?.setBackgroundResource(if(canPress)R.drawable.wy_checked else R.drawable.wy_unchecked)
    }

    // Forwards the mode to the fragment of the selected tab
    private fun dispatchMode(fragments: MutableList<BaseFragment>,mode: Int) {
        // Only the current page's fragment receives the mode; other pages are not told when edit
        // mode changes.
        fragments.get(selectedIndex).dispatchEvent(mode)
    }

    /**
     * Filled by onConfigureTab in tab order, and empty until the tabs are set up.
     */
    private val tabViews = mutableListOf<TextView>()
}
