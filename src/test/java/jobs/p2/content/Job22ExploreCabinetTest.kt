/*
 * Robolectric tests drive the mine tab's 探索 screen against the stub server: from the country list
 * down through the cabinet grid and a region's level to a wine's page, then removing that wine and
 * checking the server; switching between the type and dish tabs; and a grape's notes with their
 * search. Each test starts from Mine.open(). The third test first publishes a second Chardonnay
 * note through the scan flow, so its later counts expect two notes. Lists and grids are measured,
 * laid out or drawn by hand before children are read by index.
 */
package jobs.p2.content

import android.graphics.Color
import android.support.v7.widget.SearchView
import android.view.View
import android.widget.AbsListView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.ChooseResultActivity
import com.android.redwine.activitys.ExplorerActivity
import com.android.redwine.activitys.MyNotesActivity
import com.android.redwine.activitys.NewPublishNoteActivity
import com.android.redwine.activitys.WineCabinetActivity
import com.android.redwine.activitys.WineDetailsActivity
import com.android.redwine.activitys.mine.SearchNotesActivity
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 22: the mine tab's "探索" counts my tasted wines by country; a country opens my cabinet, its wines counted by region; a region
 * lists its wines by their notes' vintage, each opening its page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job22ExploreCabinetTest {
    @Test
    fun `my notes are counted by country and a country opens its cabinet down to a wine`() {
        val main = Mine.open()
        // The label comes from a server answer, so the check polls instead of reading once.
        assertTrue("the explorer's pie labels my one note's country", Host.idleUntil { "法国 100.0%" in Host.texts(main.window.decorView) })
        val explorer = Mine.tap<ExplorerActivity>(main, R.id.ll_explor)
        assertEquals("1/4", explorer.findViewById<TextView>(R.id.countryTextView).text.toString())
        assertTrue(P2.onTop(explorer, R.id.toolbar) && "文本" !in Host.texts(explorer.window.decorView))
        // the toolbar's 描述 action shows its word (two inks 4.5:1 apart), and a finger on it opens 关于探索
        val about = Host.find(explorer.window.decorView) { it.contentDescription == "描述" }!!
        assertTrue("the 描述 action shows its word", Host.showsWord(about))
        Host.tap(about)
        assertEquals("关于探索", P2.nextIntent()!!.getStringExtra("title"))
        // Gives the country list time to fill before its rows are read.
        Host.idle(500)
        val countries = Host.find(explorer.window.decorView) { it is ListView && it.isShown } as ListView
        // The row index found here is reused with getChildAt, which matches only while the list
        // starts at its first row.
        val rows = Mine.rows(countries)
        val france = rows.indexOfFirst { it.contains("法国") }
        assertTrue(rows.toString(), france >= 0 && rows[france].contains("x1"))
        val flag = countries.getChildAt(france).findViewById<View>(R.id.iv_flag)
        // The name's left edge must lie at or past the flag's right edge.
        assertTrue("the country's name beside its flag", Host.x(countries.getChildAt(france).findViewById(2131298385)) >= Host.x(flag) + flag.width)

        Host.tap(countries.getChildAt(france))
        val cabinet = P2.next<WineCabinetActivity>()
        val grid = cabinet.findViewById<AbsListView>(R.id.wine_cabinet_gridview)
        assertTrue(Host.idleUntil { (grid.adapter?.count ?: 0) > 0 })
        // Nothing lays the grid out by itself here; measuring at 1080 wide and up to 4000 tall
        // creates its cells, without which getChildAt(0) would be null and texts empty.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        grid.layout(0, 0, 1080, 4000)
        assertEquals(Host.texts(grid).toString(), listOf("Burgundy", "勃艮第", "1"), Host.texts(grid))
        // A cell narrower than half the grid means more than two columns.
        assertTrue("three cells to a row", grid.getChildAt(0).width < grid.width / 2)

        // the region's level lists my wine, which opens its page
        Host.tap(grid.getChildAt(0))
        // The region level is a second WineCabinetActivity; its cid extra is reused below to ask
        // the server.
        val level = P2.next<WineCabinetActivity>()
        val region = level.findViewById<AbsListView>(R.id.wine_cabinet_gridview)
        assertTrue(Host.idleUntil { (region.adapter?.count ?: 0) > 0 })
        region.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        region.layout(0, 0, 1080, 4000)
        assertEquals("the wine's cell shows its note's vintage", listOf("2020"), Host.texts(region))
        Host.tap(region.getChildAt(0))
        val wine = P2.next<WineDetailsActivity>()
        assertTrue(Host.idleUntil { wine.findViewById<TextView>(R.id.tv_wname).text.startsWith("勃艮第霞多丽") })

        // I take the wine out of my cabinet: it stays out on the next load
        Host.returnTo(level)
        Host.tap(level.window.decorView, "编辑")
        // A lambda, so the mark's pixel is sampled afresh after each tap.
        val mark = { region.getChildAt(0).findViewById<View>(R.id.iv_check_ImageView).let(Host::pixel) }
        assertEquals("an unchosen wine's mark is grey", 0xFFCCCCCC.toInt(), mark())
        Host.tap(region.getChildAt(0))
        assertEquals("the chosen wine's mark turns red", 0xFFB4282D.toInt(), mark())
        Host.tap(level.window.decorView, "删除")
        Host.tap(Host.latestDialog()!!.window!!.decorView, "确定")
        // Polls until the delete request and the list's reload have both run.
        assertTrue(Host.idleUntil { region.adapter.count == 0 })
        // Asks the server directly, so the removal is proven to outlast the adapter.
        val next = Mine.server("User", "getWineList", "uid" to "1", "cid" to level.intent.getStringExtra("cid")!!)
        // A missing data array counts as zero rows.
        assertEquals(next.obj.toString(), 0, next.obj.optJSONArray("data")?.length() ?: 0)
    }

    @Test
    fun `the other tab shows my dishes and the type tab my types`() {
        val explorer = Mine.tap<ExplorerActivity>(Mine.open(), R.id.ll_explor)
        // Drawing first lets the pager settle; x == 0 picks the list on screen rather than a
        // neighbour page laid out beside it.
        val shown = { Host.pixel(explorer.window.decorView); Host.find(explorer.window.decorView) { it is ListView && it.isShown && Host.x(it) == 0 } as ListView? }
        Host.tap(explorer.findViewById(R.id.typeLay))
        assertTrue("the type tab lists the wine types", Host.idleUntil { shown()?.let { "红葡萄酒" in Host.texts(it).joinToString() } == true })
        Host.tap(explorer.findViewById(R.id.dishLay))
        // Lets the pager slide before the dish tab's list is looked for.
        Host.idle(500)
        assertTrue("the other tab shows my dishes, no wine type", Host.idleUntil { shown()?.let { "红葡萄酒" !in Host.texts(it).joinToString() } == true })
    }

    @Test
    fun `a grape opens my notes of it, whose search finds a note, the typed words readable`() {
        val main = Mine.open()
        // a second note of the Chardonnay, written in the program: its label scanned, the wine chosen, the scan's note form
        Host.tap(main.findViewById(R.id.bll_1))
        Host.tap(main.window.decorView, "拍照")
        // The scan helper sends a label picture, which leads to the result chooser.
        Job13ScanLabelTest.send(P2.next(), Job13ScanLabelTest.label(4))
        Host.tap(P2.next<ChooseResultActivity>().window.decorView, "勃艮第霞多丽白葡萄酒")
        val wine = P2.next<WineDetailsActivity>()
        // Two notes of this wine: the one already stored plus the one the scan publishes.
        assertTrue(Host.idleUntil { P2.stored("weibos").count { it.optString("wid") == "b8c7d0e9f2a31b4e5d6c7f8e9b0a1d2c" } == 2 }) // the scan is published
        Host.tap(wine.findViewById(R.id.ll_scan))
        val form = P2.next<NewPublishNoteActivity>()
        form.findViewById<EditText>(R.id.noteInput).setText("紫罗兰与蜂蜜")
        // A tap on the bar gives a score, which the form needs before 提交 publishes.
        Host.tap(form.findViewById(R.id.ratingbar))
        Host.tap(form.window.decorView, "提交")
        assertTrue(Host.idleUntil { form.isFinishing })
        Host.returnTo(main)
        Mine.tab(main)
        val explorer = Mine.tap<ExplorerActivity>(main, R.id.ll_explor)
        Host.tap(explorer.findViewById(R.id.grapeLay))
        val grapeList = { Host.find(explorer.window.decorView) { it is ListView && it.isShown && "霞多丽" in Host.texts(it).joinToString() } as ListView? }
        // The grape list only appears once the server answers, so it is polled for.
        assertTrue(Host.idleUntil { grapeList() != null }) // a person waits for the grape tab's rows, the server's answer
        val grapes = grapeList()!!
        assertTrue(Host.idleUntil { Host.pixel(explorer.window.decorView); Host.x(grapes) == 0 }) // the pager slides to the grape tab as frames are drawn
        val at = Mine.rows(grapes).indexOfFirst { "霞多丽" in it }
        // setSelection scrolls the row into view; the row's child is then found at its position
        // minus firstVisiblePosition, since a ListView holds children only for visible rows.
        grapes.setSelection(at) // scrolled down to it
        Host.idle(100)
        Host.tap(grapes.getChildAt(at - grapes.firstVisiblePosition))
        val notes = P2.next<MyNotesActivity>()
        // The wait lets a page that closes itself have done so before the next check.
        Host.idle(500)
        assertTrue("my notes of the grape stay open", !notes.isFinishing)
        val action = Host.find(notes.window.decorView) { it.contentDescription == "搜索" }!!
        val drawn = Host.drawn(action)
        // Passes if any pixel in the action's drawing is opaque and darker than luminance 0.1.
        assertTrue("the 搜索 action shows its word, dark ink on its ground", (0 until action.width).any { x -> (0 until action.height).any { y -> drawn.getPixel(x, y).let { Color.alpha(it) == 255 && ColorUtils.calculateLuminance(it) < 0.1 } } })
        Host.tap(action)
        val search = P2.next<SearchNotesActivity>()
        // Passing true submits the query, as the keyboard's search key would.
        search.findViewById<SearchView>(R.id.mSearchView).setQuery("柠檬", true)
        val rows = Mine.rows(search.findViewById(R.id.listView))
        // single() fails unless exactly one note matches 柠檬.
        assertTrue(rows.toString(), rows.single().contains("勃艮第霞多丽白葡萄酒"))
        val row = Host.texts(search.findViewById<ListView>(R.id.listView).getChildAt(0))
        assertTrue("the row shows the wine's name and no layout placeholder: $row", "勃艮第霞多丽白葡萄酒" in row && row.none { it in listOf("内容", "文本", "点赞") })
        // the typed words (white, as the page sets them) read on the field's ground
        assertTrue(Host.groundContrast(search.findViewById(R.id.search_src_text)) >= 4.5)
        // the written note is found by a word of its tasting, and both notes by their wine's Chinese and English names
        for ((word, found) in listOf("紫罗兰" to 1, "霞多丽白葡萄酒" to 2, "Bourgogne" to 2)) {
            // Each query installs a new adapter, so waiting for an instance other than this one
            // means the results have arrived.
            val before = search.findViewById<ListView>(R.id.listView).adapter
            search.findViewById<SearchView>(R.id.mSearchView).setQuery(word, true)
            assertTrue(Host.idleUntil { search.findViewById<ListView>(R.id.listView).adapter !== before })
            // The word is the message, naming which query gave the wrong count.
            assertEquals(word, found, Mine.rows(search.findViewById(R.id.listView)).size)
        }
    }
}
