package jobs.p2.more

import android.app.Activity
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.SearchView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.CountryDetailsActivity
import com.android.redwine.activitys.GrapeDetailsActivity
import com.android.redwine.activitys.grapetoolkit.GrapePZLetterSearchActivity
import com.android.redwine.activitys.grapetoolkit.GrapePinzhongActivity
import com.android.redwine.activitys.grapetoolkit.GrapeToolkitActivity
import com.android.redwine.activitys.grapetoolkit.SearchGrapePZActivity
import com.android.redwine.activitys.yearwine.CountryYearWineActivity
import com.android.redwine.activitys.yearwine.YearWineListActivity
import com.android.redwine.beans.ChannelItem
import com.android.redwine.utils.GrapeToolSaver
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job55GrapeToolkitTest {
    @Test
    fun `the home tab's grape toolkit lists its tools, and the grape tool lists the server's grape varieties`() {
        val kit = More.toolkit()
        assertEquals(GrapeToolkitActivity::class.java, kit.javaClass)
        More.shows(kit, "葡萄酒年份指南", "葡萄品种一览", "1855列级庄", "RP100分酒款")
        val grapes = More.tool(kit, "葡萄品种一览")
        assertEquals(GrapePinzhongActivity::class.java, grapes.javaClass)
        More.shows(grapes, "赤霞珠", "Cabernet Sauvignon", "霞多丽", "Chardonnay")
        assertTrue(More.texts(grapes).toString(), P2.onTop(grapes, R.id.main_toolbar) && listOf("文本", "名称", "类型").none { it in More.texts(grapes) })
        assertTrue("a red grape reads red", "红葡萄" in row(grapes, "赤霞珠"))
        assertTrue("a white grape reads white", "白葡萄" in row(grapes, "霞多丽"))

        // an initial opens its grapes, listed beside the side index
        More.tap(grapes, "C")
        val letter = More.next()
        assertEquals(GrapePZLetterSearchActivity::class.java, letter.javaClass)
        More.shows(letter, "赤霞珠")
        // its 搜索 finds a grape by name, the typed words (white, as the page sets them) readable on the field's ground
        Host.tap(Host.find(letter.findViewById(R.id.main_toolbar)) { it.contentDescription == "搜索" }!!)
        val search = More.next()
        assertEquals(SearchGrapePZActivity::class.java, search.javaClass)
        search.findViewById<SearchView>(R.id.search).setQuery("Cabernet", true)
        More.shows(search, "赤霞珠")
        assertTrue(Host.groundContrast(search.findViewById(R.id.search_src_text)) >= 4.5)
        // a finger on the found grape opens its page
        More.tap(search, "赤霞珠")
        val found = More.next()
        assertEquals(GrapeDetailsActivity::class.java, found.javaClass)
        More.shows(found, "赤霞珠", "Cabernet Sauvignon", "法国 France")
        // back on the search, a word that matches no grape shows no row
        Host.returnTo(search)
        search.findViewById<SearchView>(R.id.search).setQuery("Malbec", true)
        More.shows(search, "“Malbec”搜索结果(0)")
        assertTrue(More.texts(search).toString(), Host.idleUntil { "赤霞珠" !in More.texts(search) })

        // a grape's region row opens the region
        Host.returnTo(grapes)
        More.tap(grapes, "赤霞珠")
        val grape = More.next()
        assertEquals(GrapeDetailsActivity::class.java, grape.javaClass)
        More.shows(grape, "法国 France")
        assertTrue(More.texts(grape).toString(), P2.onTop(grape, R.id.tool_bar) && listOf("文本", "名称", "等级", "国家").none { it in More.texts(grape) })
        Host.tap(grape.window.decorView, "法国 France")
        val region = Host.nextIntent()!!
        assertEquals(CountryDetailsActivity::class.java.name, region.component!!.className)
        assertEquals("1", region.getStringExtra("cid"))
    }

    /** The texts of the tappable row that holds [text]. */
    private fun row(screen: android.app.Activity, text: String): List<String> {
        var view: View? = Host.find(screen.window.decorView) { it is android.widget.TextView && it.text.toString() == text && it.isShown }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        return Host.texts(view!!)
    }

    @Test
    fun `the vintage guide's tabs read their years, 2023 shows its region and sub-region's stars, which open its page, an empty year says so, and a region without sub-regions shows none after a drag`() {
        val kit = More.toolkit()
        // the last tab's year holds 14 regions: 大区1–4 with one sub-region each (小产区n, n stars), 大区5–14 with none
        val far = "${Calendar.getInstance().get(Calendar.YEAR) - 10}"
        LegacyServer.add("year_areas", (1..14).joinToString(",", "[", "]") { n -> """{"id":"${100 + n}","year":"$far","title":"大区$n","marks":"","score":3,"sublist":[""" +
            (if (n > 4) "" else """{"id":"${200 + n}","title":"小产区$n","marks":"","score":$n,"sublist":[]}""") + "]}" })
        val guide = More.tool(kit, "葡萄酒年份指南")
        assertEquals(YearWineListActivity::class.java, guide.javaClass)
        // ten tabs, last year back, each year drawn whole on one line (not "2" above "…")
        val strip = guide.findViewById<TabLayout>(R.id.tab_layout)
        val tabs = (0 until strip.tabCount).map { Host.find(strip.getTabAt(it)!!.view) { v -> v is TextView } as TextView }
        assertEquals((1..10).map { "${Calendar.getInstance().get(Calendar.YEAR) - it}" }, tabs.map { it.text.toString() })
        for (tab in tabs) assertTrue("${tab.text} reads ${tab.layout.text}", tab.lineCount == 1 && tab.layout.getEllipsisCount(0) == 0
            && tab.layout.getLineWidth(0) <= tab.width - tab.totalPaddingLeft - tab.totalPaddingRight)
        // the first year, which the server holds nothing for, says so
        val pager = guide.findViewById<ViewPager>(R.id.viewPager)
        val page = { (0 until pager.childCount).map(pager::getChildAt).first { it.left == pager.scrollX } }
        assertTrue(Host.texts(page()).toString(), Host.idleUntil { "暂无数据" in Host.texts(page()) } && "内容" !in Host.texts(page()))
        // a finger on 2023: its region's name, then the sub-region's name with its seed score (4) in stars on one line beside it
        val seen = { screen: Activity, text: String -> Host.find(screen.window.decorView) { it is TextView && it.text.toString() == text && Host.whole(it) } }
        Host.tap(tabs.single { it.text.toString() == "2023" })
        assertTrue(More.texts(guide).toString(), Host.idleUntil { pager.computeScroll(); seen(guide, "波尔多") != null && seen(guide, "左岸") != null }) // the pager's frames (the host draws none)
        val region = seen(guide, "波尔多")!!
        val sub = seen(guide, "左岸")!!
        val stars = stars(Host.find(sub.parent as View) { it.id == R.id.ll_jiubei }!!)
        assertTrue("波尔多 above 左岸", Host.y(region) + region.height <= Host.y(sub))
        assertTrue("左岸's stars: ${stars.map { "${Host.x(it)},${Host.y(it)}" }}", stars.size == 4 && stars.all {
            Host.whole(it) && Host.x(it) >= Host.x(sub) + sub.width && Host.y(it) < Host.y(sub) + sub.height && Host.y(it) + it.height > Host.y(sub) })
        // a finger on 左岸 opens its page: its name and its stars whole on screen
        Host.tap(sub)
        val country = More.next()
        assertEquals(CountryYearWineActivity::class.java, country.javaClass)
        assertTrue(More.texts(country).toString(), seen(country, "左岸") != null)
        assertTrue(stars(country.window.decorView).let { it.size == 4 && it.all(Host::whole) })

        // a finger on the last tab, then a finger drags its list up: the last regions, in rows 大区1–4 showed before, show no sub-region
        Host.returnTo(guide)
        Host.tap(tabs.last())
        val found = { Host.find(guide.window.decorView) { it is ListView && "大区1" in Host.texts(it) } }
        assertTrue(More.texts(guide).toString(), Host.idleUntil { pager.computeScroll(); found()?.let(Host::whole) == true })
        val list = found()!!
        Host.drag(list, list.height * 0.9f, list.height * 0.1f)
        for (name in listOf("大区13", "大区14")) {
            assertTrue(Host.texts(list).toString(), Host.idleUntil { seen(guide, name) != null })
            val row = seen(guide, name)!!.parent as View
            assertTrue("$name's row: ${Host.texts(row)}", Host.texts(row) == listOf(name) && stars(row).isEmpty())
        }
    }

    /** The red score stars drawn under [root]. */
    private fun stars(root: View): List<View> = if (root is ViewGroup) (0 until root.childCount).flatMap { stars(root.getChildAt(it)) }
        else listOfNotNull(root.takeIf { it is ImageView && it.drawable != null && shadowOf(it.drawable).createdFromResId == R.drawable.icon_star_red })

    @Test
    fun `the toolkit keeps each user's tool order, and tools out of use are not listed`() {
        GrapeToolSaver.initGrapeToolData("1")
        val tools = GrapeToolSaver.getGrapeToolList("1")
        assertEquals(8, tools.size)
        val moved = listOf(tools[2], tools[0]) + tools.drop(3) + ChannelItem().apply { id = 7; name = "葡萄酒小知识"; use = false }
        GrapeToolSaver.updateGrapeToolData("1", moved)
        assertEquals(listOf("1855列级庄", "葡萄酒年份指南"), GrapeToolSaver.getGrapeToolList("1").take(2).map { it.name })
        assertEquals(7, GrapeToolSaver.getGrapeToolList("1").size)
        assertEquals(emptyList<ChannelItem>(), GrapeToolSaver.getGrapeToolList("2"))
    }
}
