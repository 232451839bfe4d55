package app.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.CouponSortAdapter
import app.adapter.FragmentTabAdapter
import app.util.SchemeRouter
import app.util.Utils
import app.util.ViewHelper
import com.google.android.material.tabs.TabLayout
import com.pelsalix.rouge.activity.CouponHistoryActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.CouponSubTypeCount
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlin.properties.Delegates

/**
@title: CouponTabFragment
 */
class CouponTabFragment : BaseFragment() {
    private var selectedTab = 0
    private var type by Delegates.notNull<Int>()
    private val tabViews = arrayListOf<TextView>()

    companion object {
        fun newInstance(type: Int): CouponTabFragment {
            val fragment = CouponTabFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        type = Utils.getBundleInt(arguments, "type")
        return inflateLayout(
            R.layout.wy_fragment_coupon_tab,
            inflater,
            container,
            savedInstanceState
        )
    }

    override fun loadData() {
        val viewPager = view?.findViewById<ViewPager2>(R.id.wy_activity_coupon_list_6)
        val tabLayout = view?.findViewById<TabLayout>(R.id.wy_activity_coupon_list_5)
        val tabNameMap = linkedMapOf<String, BaseFragment>()
        when (type) {
            1 -> {
                tabNameMap[""] = CouponListFragment2.newInstance(1, type.toString(), "")
                tabNameMap[""] = CouponListFragment2.newInstance(1, type.toString(), "")
                tabNameMap[""] = CouponListFragment2.newInstance(1, type.toString(), "")
                tabNameMap[""] = CouponListFragment2.newInstance(1, type.toString(), "")
            }

            2 -> {
                tabNameMap[""] = CouponListFragment2.newInstance(1, type.toString(), "")
                tabNameMap[""] = CouponListFragment2.newInstance(1, type.toString(), "")
                tabNameMap[""] = CouponListFragment2.newInstance(1, type.toString(), "")
                tabNameMap[""] = CouponListFragment2.newInstance(1, type.toString(), "")
            }
            3 -> {
                tabNameMap[""] = CouponListFragment2.newInstance(1, type.toString(), "")
            }
        }

        tabLayout?.post {
            viewPager?.let {
                val tabAdapter = FragmentTabAdapter(this)
                tabAdapter.setFragments(tabNameMap.values.toList())
                viewPager.adapter = tabAdapter
            }
            viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (tabViews.isNotEmpty()) {
                        tabViews[selectedTab].setTextColor(Utils.parseColorOr(""))
                        selectedTab = position
                        tabViews[selectedTab].setTextColor(Utils.parseColorOr(""))
                    }
                }
            })
            ViewHelper.setupTabWithPager(
                viewPager,
                tabLayout!!,
                true,
                tabNameMap.size
            ) { tab, position ->
                val tabName = tabNameMap.keys.toList()[position]
                val customTab =
                    layoutInflater.inflate(R.layout.wy_tab_item_coupon_tab, viewPager, false)
                val textView = customTab.findViewById<TextView>(R.id.wy_tab_item0_0)
                tabViews.add(textView)
                tabViews[position].text = tabName
                val spinner = customTab.findViewById<ImageView>(R.id.spinner)
                spinner.visibility = if (tabName != "") View.GONE else View.VISIBLE
                //设置TabItem的 宽
                val layoutParams = customTab.layoutParams
                layoutParams.width = tabLayout.width / 4
                customTab.layoutParams = layoutParams
                tab.customView = customTab
                tab.customView?.setOnClickListener {
                    if (tabName == "" && viewPager!!.currentItem == position) {
                        val v =
                            view?.findViewById<View>(R.id.coupon_tab_sort_fl) ?: return@setOnClickListener
                        if (v.visibility == View.VISIBLE) {
                            hideSortPanel()
                        } else {
                            showSortPanel()
                        }
                    } else {
                        viewPager?.setCurrentItem(position,true)
                        hideSortPanel()
                    }
                }
            }
        }

        if (type != 3) {
            val rv = view?.findViewById<RecyclerView>(R.id.coupon_tab_sort_rv)
            if (rv != null) {
                rv.layoutManager = LinearLayoutManager(rv.context)
                val adapter = CouponSortAdapter()
                adapter.selectedPosition = 0
                adapter.setList(
                    listOf("", "", "")
                )
                adapter.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        val lastSelected = adapter.selectedPosition
                        adapter.selectedPosition = position
                        if (lastSelected >= 0) {
                            adapter.notifyItemChanged(lastSelected)
                        }
                        adapter.notifyItemChanged(adapter.selectedPosition)
                        rv.post {
                            hideSortPanel()
                        }
                        (tabNameMap.values.last() as CouponListFragment2).setSortType(position.toString())
                    }
                })
                rv.adapter = adapter
            }
        }
        view?.findViewById<View>(R.id.wy_activity_coupon_list_history)
            ?.setOnClickListener {
                CouponHistoryActivity.start(requireContext())
            }

        view?.findViewById<View>(R.id.wy_activity_coupon_list_tutou)
            ?.setOnClickListener {
                SchemeRouter.openCouponList(requireContext())
            }
    }


    fun updateCounts(couponSubTypeCount: CouponSubTypeCount?) {
        when (type) {
            1 -> {
                tabViews[0].text = "${couponSubTypeCount?.`0`})"
                tabViews[1].text = "${couponSubTypeCount?.`1`})"
                tabViews[2].text = "${couponSubTypeCount?.`2`})"
                tabViews[3].text = "${couponSubTypeCount?.`3`})"
            }
            2 -> {
                tabViews[0].text = "${couponSubTypeCount?.`0`})"
                tabViews[1].text = "${couponSubTypeCount?.`2`})"
                tabViews[2].text = "${couponSubTypeCount?.`4`})"
                tabViews[3].text = "${couponSubTypeCount?.`3`})"
            }
            3 -> {
                tabViews[0].text = "${couponSubTypeCount?.`2`})"
            }
        }
    }


    fun showSortPanel() {
        view?.findViewById<View>(R.id.coupon_tab_sort_fl)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.coupon_tab_sort_fl)?.setOnClickListener {
            hideSortPanel()
        }
        val tabLayout = view?.findViewById<TabLayout>(R.id.wy_activity_coupon_list_5)
        tabLayout?.setBackgroundColor(Color.WHITE)
        tabLayout?.getTabAt(0)?.customView?.findViewById<ImageView>(R.id.spinner)?.setImageResource(R.drawable.wy_coupon_list_spinner_red)
    }

    fun hideSortPanel() {
        view?.findViewById<View>(R.id.coupon_tab_sort_fl)?.visibility = View.GONE

        val tabLayout = view?.findViewById<TabLayout>(R.id.wy_activity_coupon_list_5)
        tabLayout?.setBackgroundColor(Color.TRANSPARENT)
        tabLayout?.getTabAt(0)?.customView?.findViewById<ImageView>(R.id.spinner)
            ?.setImageResource(R.drawable.wy_coupon_list_spinner_gray)
    }
}
