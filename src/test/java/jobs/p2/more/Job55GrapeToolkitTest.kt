package jobs.p2.more

import android.support.v7.widget.SearchView
import android.view.View
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.CountryDetailsActivity
import com.android.redwine.activitys.GrapeDetailsActivity
import com.android.redwine.activitys.grapetoolkit.GrapePZLetterSearchActivity
import com.android.redwine.activitys.grapetoolkit.GrapePinzhongActivity
import com.android.redwine.activitys.grapetoolkit.GrapeToolkitActivity
import com.android.redwine.activitys.grapetoolkit.SearchGrapePZActivity
import com.android.redwine.beans.ChannelItem
import com.android.redwine.utils.GrapeToolSaver
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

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
