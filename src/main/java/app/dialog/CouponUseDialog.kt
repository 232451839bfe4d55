package app.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import app.adapter.FragmentTabAdapter
import app.ui.fragment.BaseFragment
import app.ui.fragment.CouponDialogListFragment
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.CouponissueOrderCouponM
import com.pelsalix.rouge.model.NotIn

/**
 * Bottom-anchored dialog with two coupon tabs, usable and unusable. It is built and shown only
 * through newInstance. Every result reaches the listener with code 2, either with the chosen NotIn
 * item or with no item.
 */
class CouponUseDialog private constructor(private val listener: ResultCallback) : DialogFragment(){
    /**
     * Index of the tab whose title and count are drawn dark. onPageSelected greys this tab before
     * moving the index to the new page.
     */
    private var selectedPosition: Int = 0
    //选项卡
    val tabMap = LinkedHashMap<String, BaseFragment>()
    //选项卡标题
    private val tabTitleViews = mutableListOf<TextView>()
    //选项卡数量
    private val tabCountViews = mutableListOf<TextView>()
    /**
     * Model shared with the tab counts. It holds the lists as capped by limitItemLists.
     */
    private var coupon: CouponissueOrderCouponM? = null

    /**
     * Dismisses first, then reports. The item is passed only when its isSelect flag is true, so
     * tapping an unselected coupon reports just code 2 with no payload.
     */
    fun onItemSelected(item: NotIn) {
        dismiss()
        if (item.isSelect){
            listener.onResult(2, null, item)
        } else {
            listener.onResult(2)
        }
    }

    /**
     * Caps both lists at 50 entries and writes the shorter lists back into the same model object.
     * For example, 73 usable coupons keep the first 50, and the tab then reads (50).
     */
    private fun limitItemLists(newCoupon: CouponissueOrderCouponM?) {
        this.coupon = newCoupon
        var ins = newCoupon?.`in`
        if (!ins.isNullOrEmpty()) {
            if (ins.size > 50) {
                ins = ins.subList(0, 50)
                this.coupon?.`in` = ins
            }
            // 判断是否有已选中的可用优惠券
            for (item in ins) {
                if (item?.isSelect == true) {
                    break
                }
            }
        }
        // Reads from coupon, which was set to newCoupon above, so a null model skips this step
        // too.
        val notIns = coupon?.notIn
        if (!notIns.isNullOrEmpty() && notIns.size > 50) {
            this.coupon?.notIn = notIns.subList(0, 50)
        }
    }

    // 获取可用默认选中项
    private fun selectInItem(id: Long) {
        // An id of zero or below leaves every item unselected and sends no callback.
        if (id <= 0) {
            return
        }
        // Ids are compared as strings. If an id appears twice, the last match is the one marked.
        val index = this.coupon?.`in`?.indexOfLast { e -> e?.id == id.toString() } ?: -1
        if (index != -1) {
            val selectedItem = this.coupon?.`in`?.get(index)
            selectedItem?.isSelect = true
            // The first value in the LinkedHashMap is the usable-coupon fragment, because
            // newInstance inserts that key first.
            val fragment = tabMap.values.firstOrNull() as CouponDialogListFragment
            fragment.updateInData(this.coupon?.`in`!!)
        } else {
            // An id missing from the capped usable list is reported like a deselection, with code
            // 2 and no item.
            listener.onResult(2)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
       return inflater.inflate(R.layout.wy_dialog_use_coupon_v2, container, false)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window!!
        val params = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        val heightPixels = requireContext().resources.displayMetrics.heightPixels
        // The dialog takes two thirds of the screen height. For example, 2400 px gives 2400 - 800
        // = 1600 px.
        params.height = heightPixels - heightPixels / 3
        params.gravity = Gravity.BOTTOM
        dialog!!.window!!.attributes = params

        // 设置Window背景透明
        dialog!!.window!!.setBackgroundDrawable(
            ColorDrawable(requireContext().resources.getColor(android.R.color.transparent))
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.closeIv)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }
        })
        val pager = view.findViewById<ViewPager2?>(R.id.wy_activity_coupon_list_6)
        val tabLayout = view.findViewById<TabLayout?>(R.id.wy_activity_coupon_list_5)
        // Posted so that the tabs are set up after layout, when tabLayout.width is known for the
        // width math below.
        tabLayout?.post(object : Runnable {
            override fun run() {
                if (pager != null) {
                    // Fragments are added in tabMap order, which matches the key order used for
                    // the tab titles.
                    val adapter = FragmentTabAdapter(this@CouponUseDialog)
                    adapter.setFragments(tabMap.values.toList())
                    pager.adapter = adapter
                }
                pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // Skips recoloring until the tab views have been created by
                        // onConfigureTab.
                        if (tabTitleViews.isNotEmpty()) {
                            tabTitleViews[selectedPosition].setTextColor(Utils.parseColorOr("#999999"))
                            tabCountViews[selectedPosition].setTextColor(Utils.parseColorOr("#999999"))
                            selectedPosition = position
                            tabTitleViews[selectedPosition].setTextColor(Utils.parseColorOr("#333333"))
                            tabCountViews[selectedPosition].setTextColor(Utils.parseColorOr("#333333"))
                        }
                    }
                })
                // The offscreen limit equals the number of tabs, so both pages stay alive while
                // the user switches tabs.
                ViewHelper.setupTabWithPager(
                    viewPager = pager,
                    tabLayout = tabLayout,
                    scrollEnabled = true,
                    offscreenPageLimit = tabMap.size,
                    object : TabLayoutMediator.TabConfigurationStrategy {
                        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                            // Titles come from the map keys in insertion order, so position 0 is
                            // the usable tab.
                            val config_text = tabMap.keys.toList()[position]
                            val dView =
                                layoutInflater.inflate(R.layout.wy_tab_item_coupon_dialog, pager, false)
                            val tab_item0_0 = dView.findViewById<TextView>(R.id.wy_tab_item0_0)!!
                            // Views are appended and then read back by position, so this relies on
                            // tabs being configured in order starting at 0.
                            tabTitleViews.add(tab_item0_0)
                            tabTitleViews[position].text = config_text
                            val tab_item0_1 = dView.findViewById<TextView>(R.id.wy_tab_item0_1)!!
                            tabCountViews.add(tab_item0_1)
                            // Position 0 shows the usable count and every other position shows the
                            // unusable count.
                            tabCountViews[position].text = "(${
                                if (position == 0) {
                                    coupon?.`in`?.size
                                } else {
                                    coupon?.notIn?.size
                                }
                            })"
                            // 手动修改宽度
                            val lp = dView.layoutParams
                            // Each tab gets half of the layout width minus 40dp. For example, 1080
                            // px with 40dp at 120 px gives (1080 - 120) / 2 = 480 px.
                            lp.width = ((tabLayout.width - Utils.dpToPx(40f)) / 2).toInt()
                            dView.layoutParams = lp
                            tab.customView = dView
                        }
                    }
                )
            }
        })
    }

    companion object {
        /**
         * Same as newInstance. It builds, shows and returns the dialog.
         */
        fun showDialog(manager: FragmentManager, m: CouponissueOrderCouponM?, selected: String?, onMyListener: ResultCallback) =
            newInstance(manager, m, selected, onMyListener)

        fun newInstance(
            manager: FragmentManager,
            m: CouponissueOrderCouponM?,
            selected: String?,
            onMyListener: ResultCallback,
        ): CouponUseDialog {
            val dialog = CouponUseDialog(onMyListener)
            // Both fragments receive the same model object that limitItemLists then trims.
            dialog.tabMap["可用优惠券"] = CouponDialogListFragment.newInstance(1, m)
            dialog.tabMap["不可用优惠券"] = CouponDialogListFragment.newInstance(2, m)
            // Capping runs before selection, so a selected coupon outside the first 50 usable ones
            // is not found and is reported with code 2 and no item.
            dialog.limitItemLists(m)
            // This must follow filling tabMap, because selectInItem pushes the updated list into
            // the first fragment.
            dialog.selectInItem(Utils.parseLong(selected))
            // The dialog is shown only after its tabs and selection have been prepared.
            dialog.show(manager, "OrderCouponDialogV2")
            return dialog
        }
    }
}
