package jobs.p1.start

import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import app.ui.fragment.FastDeliverFragment
import app.ui.fragment.FindFragment
import app.ui.fragment.PersonFragment
import app.ui.fragment.ShanGoMainFragment
import app.webview.WebViewFragment
import com.google.android.material.tabs.TabLayout
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.MyBannerImageAdapterM
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.youth.banner.Banner
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.V3Server
import java.io.File

/** Job 2: the main screen shows five tabs; tapping one shows its page and marks its icon as chosen. */
@RunWith(RobolectricTestRunner::class)
class Job02MainTabsTest {
    private val pages: List<Class<*>> = listOf(WebViewFragment::class.java, ShanGoMainFragment::class.java, FindFragment::class.java,
        FastDeliverFragment::class.java, PersonFragment::class.java)
    private val chosen = listOf(R.drawable.wy_icon_home_choose, R.drawable.wy_icon_shangou_choose, R.drawable.wy_icon_faxian_choose,
        R.drawable.wy_icon_miaofa_choose, R.drawable.wy_icon_mine_choose)
    private val normal = listOf(R.drawable.wy_icon_home_normal, R.drawable.wy_icon_shangou_normal, R.drawable.wy_icon_find,
        R.drawable.wy_icon_miaofa_normal, R.drawable.wy_icon_mine_normal)

    @Test
    fun fiveTabsSwitch() {
        val main = MainScreen.open()
        val tabs = main.findViewById<TabLayout>(R.id.wy_am_1)
        assertEquals(5, tabs.tabCount)
        assertEquals(0, tabs.selectedTabPosition)
        // each icon's ground, read above its word (top middle, 2 px down)
        fun drawn() = (0 until 5).map { tabs.getTabAt(it)!!.customView!!.findViewById<ImageView>(R.id.wy_tm_0).let { v -> Host.pixel(v, v.width / 2, 2) } }
        var before = drawn()
        for (i in listOf(1, 2, 3, 4, 0)) {
            // a person looks at the flash-sale page until its categories show: their late answer sets the bar's theme
            MainScreen.tab(main, i) { i != 1 || MainScreen.page(main, ShanGoMainFragment::class.java)?.currentType() != null }
            assertEquals(i, tabs.selectedTabPosition)
            assertEquals(i, main.findViewById<ViewPager2>(R.id.wy_am_0).currentItem)
            assertEquals(listOf(pages[i]), main.supportFragmentManager.fragments.filter { it.isResumed && pages.contains(it.javaClass) }.map { it.javaClass })
            val icons = (0 until 5).map { shadowOf((tabs.getTabAt(it)!!.customView!!.findViewById<ImageView>(R.id.wy_tm_0)).drawable).createdFromResId }
            assertEquals(chosen[i], icons[i])
            if (i != 2) assertEquals(normal[2], icons[2])
            // the tabs' icons (their titles are blank, the icons carry the words) are each drawn on their own colour, and the one tapped changes colour
            val drawn = drawn()
            assertEquals(drawn.toString(), 5, drawn.distinct().size)
            assertTrue(drawn[i] != before[i])
            before = drawn
        }
        val centre = main.findViewById<View>(R.id.wy_am_2) // the Find tab's raised button, over the middle tab
        val at = IntArray(2).also { centre.getLocationOnScreen(it) }
        assertEquals(tabs.width / 2f, at[0] + centre.width / 2f, 2f)
        Host.tap(centre) // a finger on it chooses the Find tab, a second opens what to write
        Host.idle(600)
        assertEquals(2, tabs.selectedTabPosition)
        Host.tap(centre)
        val menu = Host.latestDialog()!!
        assertTrue(Host.texts(menu.window!!.decorView).containsAll(listOf("发帖", "写酒评", "取消")))
        Host.tap(menu.window!!.decorView, "取消")
        assertTrue(!menu.isShowing)
    }

    @Test
    fun homePopupShowsTheServersAd() {
        // a slow start-ad answer: the version answer, on which the popup shows, would come back first
        V3Server.reset()
        V3Server.delay("marketing-conf/v3/ad/clientmergelist=3000")
        val main = try { MainScreen.open(closePopup = false) } finally { V3Server.reset() }
        val banner = MainScreen.popup()!!.findViewById<Banner<*, *>>(R.id.wy_dialog_ad_0)
        assertEquals(1, banner.realCount)
        assertEquals("12", (banner.adapter.getRealData(0) as MyBannerImageAdapterM).otherStr1)
        assertEquals(0, main.findViewById<TabLayout>(R.id.wy_am_1).selectedTabPosition)
        Host.tap(MainScreen.popup()!!.findViewById(R.id.wy_dialog_ad_1)) // closed
        // a new popup ad later that day: the next start shows it alone, and its tap opens its own goods
        val id = V3Server.addPopupAd("10002")
        Host.closeAll()
        MainScreen.open(closePopup = false)
        val next = MainScreen.popup()!!.findViewById<Banner<*, *>>(R.id.wy_dialog_ad_0)
        assertEquals(listOf(id), (0 until next.realCount).map { (next.adapter.getRealData(it) as MyBannerImageAdapterM).otherStr1 })
        while (Host.nextIntent() != null) Unit
        Host.tap(next)
        val goods = Host.nextIntent()?.extras
        assertTrue("$goods", goods?.keySet()?.any { "${goods.get(it)}".contains("id=10002") } == true)
    }

    @Test
    fun fastDeliveryDoubleTapRefreshesFromTheTop() {
        val main = MainScreen.open()
        MainScreen.tab(main, 3)
        val tab = main.findViewById<TabLayout>(R.id.wy_am_1).getTabAt(3)!!.customView!!
        val refresh = MainScreen.page(main, FastDeliverFragment::class.java)!!.requireView().findViewById<SmartRefreshLayout>(R.id.wy_fragment_mf_3)
        V3Server.delay("vmall_distance/v3/merchants/list=5000") // the refresh's answer comes slowly: it shows while a person looks
        try {
            // the second tap within the debounce window (500 ms of the wall clock): a loaded host may take longer between two taps than a
            // person does, so the pair is tried again then
            assertTrue(refresh.state.toString(), (1..3).any {
                Host.tap(tab)
                Host.tap(tab)
                refresh.state != RefreshState.None
            })
        } finally { V3Server.reset() }
        Host.screenshot(main, File("target/job02-fast-delivery.png"))
        assertTrue(Host.idleUntil { refresh.state == RefreshState.None }) // the slow answer comes in before the case ends, not in the next one's setup
    }
}
