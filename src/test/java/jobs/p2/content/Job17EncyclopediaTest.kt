package jobs.p2.content

import android.content.Intent
import android.support.v7.widget.Toolbar
import android.widget.TextView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.AreaDetailsActivity
import com.android.redwine.activitys.CountryDetailsActivity
import com.android.redwine.activitys.GrapeDetailsActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import jobs.p2.content.Pages.open
import jobs.p2.content.Pages.shows
import jobs.p2.content.Pages.tapRow
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job17EncyclopediaTest {
    @Test
    fun `a country lists its regions and grapes, and a region and a grape open with the server's facts`() {
        LegacyServer.reset()
        // as a wine's origin row opens it
        val country = open<CountryDetailsActivity>(Intent(RuntimeEnvironment.getApplication(), CountryDetailsActivity::class.java)
            .putExtra("cid", "1").putExtra("cname", "法国").putExtra("cename", "France"))
        assertTrue(Host.texts(country.window.decorView).toString(), shows(country, "世界顶级产区"))
        assertTrue(shows(country, "拉菲古堡干红"))
        // 种植面积's bars read as bars: 产量 (4600, the most) a tall one, 进口量 (600) far lower
        val (imported, output) = listOf(R.id.iv_1, R.id.iv_3).map { country.findViewById<android.view.View>(it) }
        assertTrue("${imported.height} ${output.width}x${output.height}", output.height > 3 * output.width && imported.height < output.height / 4)
        // 历史 lists the country's entries and shows the first one's text; a wine's row has its picture beside its name
        assertTrue(shows(country, "公元1世纪") && shows(country, "罗马人把葡萄种植带到高卢，罗讷河谷与波尔多一带开始酿酒。"))
        val wine = country.findViewById<android.view.ViewGroup>(R.id.ll_jk).getChildAt(0).let { it.findViewById<android.view.View>(R.id.iv) to it.findViewById<android.view.View>(R.id.tv_name) }
        assertTrue(Host.x(wine.second) >= Host.x(wine.first) + wine.first.width && Host.y(wine.second) < Host.y(wine.first) + wine.first.height)
        val placeholder = { page: android.app.Activity -> Host.texts(page.window.decorView).any { it in setOf("名称", "文本", "评分", "年份") } }
        assertFalse(Host.texts(country.window.decorView).toString(), placeholder(country)) // the region, grape and wine rows show only what the page fills

        // a tile for each of the country's levels; the first is chosen as the page opens, and the one a finger taps takes its colour
        val levels = country.findViewById<android.view.View>(R.id.ll_area_level)
        assertEquals(listOf("AOP", "IGP", "VDF"), Host.texts(levels))
        val (first, second) = listOf("AOP", "IGP").map { a -> Host.find(levels) { it is TextView && it.text.toString() == a }!! }
        val chosen = Host.pixel(first, 2, 2)
        Host.tap(second)
        assertTrue(shows(country, "地区餐酒  Indication Géographique Protégée"))
        assertTrue(Host.pixel(second, 2, 2) == chosen && Host.pixel(first, 2, 2) != chosen)
        // its name stands beside the tiles, on the screen, and the pointer beside the tapped tile
        val (name, pointer) = listOf(R.id.tv_qycontent, R.id.ll_jt).map { country.findViewById<android.view.View>(it) }
        assertTrue(name.getGlobalVisibleRect(android.graphics.Rect()) && Host.y(name) in Host.y(levels)..Host.y(levels) + levels.height - name.height
            && Host.y(pointer) in Host.y(second)..Host.y(second) + second.height - pointer.height)

        // a finger reaches the region's row below the country's facts (the page scrolls)
        Host.tap(Host.find(country.findViewById(R.id.ll_area)) { it.hasOnClickListeners() && "波尔多 Bordeaux" in Host.texts(it) }!!)
        val regionIntent = Host.nextIntent()!!
        assertEquals("11", regionIntent.getStringExtra("cid"))
        val region = open<AreaDetailsActivity>(regionIntent)
        assertTrue(Host.texts(region.window.decorView).toString(), shows(region, "梅洛 Merlot"))
        assertTrue(shows(region, "玛歌酒庄干红"))
        // the correction entry shows once the region is loaded
        assertTrue(region.findViewById<Toolbar>(R.id.tool_bar).menu.getItem(0).isVisible)
        // its toolbar on top, its name on the first screen, no placeholder words
        assertTrue(Host.y(region.findViewById(R.id.tool_bar)) == 0 && region.findViewById<android.view.View>(R.id.tv_aname).getGlobalVisibleRect(android.graphics.Rect())
            && !placeholder(region) && "更多" !in Host.texts(region.window.decorView))
        // 概况: the region's area beside 面积; 年份指南: the red wines' years newest first, each score over its bar, and 白葡萄酒's once tapped
        val area = Host.find(region.findViewById(R.id.ll_tag)) { it is TextView && it.text.toString() == "面积" }!!
        val value = (area.parent as android.view.View).findViewById<TextView>(R.id.tv_content)
        assertTrue(value.text.toString() == "11万公顷" && Host.y(value) in Host.y(area) until Host.y(area) + area.height)
        val year = { region.findViewById<android.view.ViewGroup>(R.id.ll_ipf).getChildAt(0) }
        assertEquals("9.4'/10", year().findViewById<TextView>(R.id.tv_percent).text.toString())
        val (track, fill) = listOf(R.id.pb, R.id.progress).map { year().findViewById<android.view.View>(it) }
        assertTrue(Host.idleUntil { fill.width == (track.width * (9.4 / 10)).toInt() && fill.height > 0 })
        Host.tap(region.findViewById(R.id.ll_chooseipf), "白葡萄酒")
        assertEquals("8.7'/10", year().findViewById<TextView>(R.id.tv_percent).text.toString())

        tapRow(country, R.id.ll_pt, "黑皮诺 Pinot Noir")
        val grape = open<GrapeDetailsActivity>(Host.nextIntent()!!)
        assertTrue(Host.texts(grape.window.decorView).toString(), shows(grape, "黑皮诺是世界著名的酿酒葡萄品种。"))
        assertFalse(Host.texts(grape.window.decorView).toString(), placeholder(grape))
    }
}
