package jobs.p1.tabs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.Context
import android.net.ConnectivityManager
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import android.view.View
import app.adapter.ShanGoTabAdapter
import app.ui.fragment.ShanGoMainFragment
import app.ui.fragment.ShanGoTabBaseFragment
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.pelsalix.rouge.activity.MainActivity
import com.pelsalix.rouge.activity.R
import host.Host
import jobs.p1.start.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 15: the flash-sale tab shows each category's goods from the server, an activity category under its labels; a list ends when no page follows. */
@RunWith(RobolectricTestRunner::class)
class Job15FlashSaleTest {
    /** The category page on screen (the pager keeps the others started, not resumed). */
    private fun shownPage(main: MainActivity): Fragment? {
        fun search(list: List<Fragment>): Fragment? = list.firstNotNullOfOrNull { f ->
            f.takeIf { it is ShanGoTabBaseFragment && it.isResumed } ?: if (f.isAdded) search(f.childFragmentManager.fragments) else null
        }
        return search(main.supportFragmentManager.fragments)
    }

    @Test
    fun categoryGoodsListedToTheEnd() {
        val main = MainScreen.open()
        // the tab's page, laid out beside home's before it is chosen (what a swipe brings in): its top bar's badges show no placeholder
        val bar = Tabs.await("the flash-sale page") { Tabs.fragment(main, ShanGoMainFragment::class.java)?.view }.findViewById<View>(R.id.wy_fragment_sg_2)
        assertTrue(Host.texts(bar).toString(), "文本" !in Host.texts(bar))
        MainScreen.tab(main, 1)
        // its search, cart and messages buttons, pictures carrying their words, each on its own colour (on the 跨境 bar too): the ground above the word
        fun buttons() = listOf(R.id.wy_include_tsg_3, R.id.wy_include_tsg_2, R.id.wy_include_tsg_1).map { bar.findViewById<View>(it).let { v -> Host.pixel(v, v.width / 2, 2) } }
        assertTrue(buttons().toString(), Host.idleUntil { buttons().distinct().size == 3 })
        val page = { Tabs.fragment(main, ShanGoTabBaseFragment::class.java)?.view }
        val adapter = Tabs.rows(page, ShanGoTabAdapter::class.java)
        assertTrue(adapter.data.map { it.title }.toString(), adapter.data.any { it.title == "拉图嘉利红葡萄酒 2018" })
        assertTrue(Host.texts(page()!!).toString(), "文本" !in Host.texts(page()!!)) // the sort and filter row reads its words
        val shown = adapter.data.size
        adapter.loadMoreModule.loadMoreToLoading()
        Tabs.await("the end of the list") { adapter.loadMoreModule.loadMoreStatus.takeIf { it == LoadMoreStatus.End } }
        assertEquals(shown, adapter.data.size)
        Host.tap(page()!!, "筛选") // the filter, its countries from the server: one chosen by finger narrows the list
        val sift = Host.latestDialog()!!.window!!.decorView
        Tabs.await("the filter's countries") { Host.find(sift) { it is TextView && it.text.toString() == "意大利" && it.isShown } }
        Host.tap(sift, "意大利")
        Host.tap(sift, "确定")
        assertTrue(Host.idleUntil { adapter.data.map { it.title } == listOf("巴罗洛红葡萄酒 2016") })

        Tabs.tab(main.window.decorView, "跨境") // another category: its own goods
        val crossBorder = Tabs.rows({ shownPage(main)?.view }, ShanGoTabAdapter::class.java)
        assertTrue(Host.idleUntil { crossBorder.data.map { it.title } == listOf("纳帕谷霞多丽白葡萄酒 2020") })
        assertEquals(3, buttons().distinct().size)
        assertTrue(Host.texts(shownPage(main)!!.requireView()).toString(), "文本" !in Host.texts(shownPage(main)!!.requireView()))

        Tabs.tab(main.window.decorView, "年货节") // an activity category: its labels over its goods
        val festival = Tabs.rows({ shownPage(main)?.view }, ShanGoTabAdapter::class.java)
        assertTrue(Host.idleUntil { festival.data.map { it.title }.toSet() == setOf("拉图嘉利红葡萄酒 2018", "巴罗洛红葡萄酒 2016") })
        assertTrue(Host.idleUntil { Host.texts(shownPage(main)!!.requireView()).contains("年货精选") })
        val card = festival.recyclerView.findViewHolderForAdapterPosition(festival.headerLayoutCount)!!.itemView // its goods card
        val title = card.findViewById<TextView>(R.id.wy_adapter_sgtf1_1)
        val screen = Bitmap.createBitmap(main.window.decorView.width, main.window.decorView.height, Bitmap.Config.ARGB_8888)
        main.window.decorView.draw(Canvas(screen))
        val at = IntArray(2).also { title.getLocationInWindow(it) }
        val behind = screen.getPixel(at[0] + 1, at[1] + 1) // the title's padding: what its text is drawn on
        assertTrue(ColorUtils.calculateContrast(title.currentTextColor, behind) >= 3) // readable on the dark activity page
    }

    @Test
    fun categoriesStayAfterAnOfflineRefresh() {
        val main = MainScreen.open()
        MainScreen.tab(main, 1)
        val shanGo = Tabs.await("the flash-sale page") { Tabs.fragment(main, ShanGoMainFragment::class.java) }
        Tabs.rows({ shownPage(main)?.view }, ShanGoTabAdapter::class.java)
        // the phone goes offline and the person pulls the page down: the refresh ends without categories
        val cm = main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        shanGo.refreshLayout!!.autoRefresh()
        assertTrue(Host.stepUntil { shanGo.refreshLayout!!.isRefreshing })
        assertTrue(Host.idleUntil { !shanGo.refreshLayout!!.isRefreshing })
        shadowOf(cm).setActiveNetworkInfo(online)
        // back online, another category chosen by finger still opens with its goods
        Tabs.tab(main.window.decorView, "跨境")
        val crossBorder = Tabs.rows({ shownPage(main)?.view }, ShanGoTabAdapter::class.java)
        assertTrue(Host.idleUntil { crossBorder.data.map { it.title } == listOf("纳帕谷霞多丽白葡萄酒 2020") })
    }
}
