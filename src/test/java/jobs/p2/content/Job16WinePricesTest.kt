/*
 * Checks the sub-pages a wine details screen opens, and a winery's article list, against the stub
 * server's rows: shop prices and their sort, honours, professional scores, critics' and drinkers'
 * notes, a wine's level, the picture page's collect count and an article. The helper open taps a
 * button and passes the next started intent, waited for up to 10 000 ms, to Pages.open; shows
 * polls until every wanted text is contained in some view text of a page. Tests that write likes
 * or collects reset the server and sign in; the rest only make sure it is running.
 */
package jobs.p2.content

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.support.v7.view.menu.ActionMenuItemView
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.AreaLevelDetaisActivity
import com.android.redwine.activitys.SingleImageDetailsActivity
import com.android.redwine.activitys.WineDetailsActivity
import com.android.redwine.activitys.WineScanOrderActivity
import com.android.redwine.activitys.twoldetails.CommonDetailsActivity
import com.android.redwine.activitys.twoldetails.IPFDetailsActivity
import com.android.redwine.activitys.xuetang.UblogDetailActivity
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job16WinePricesTest {
    /** Opens the sub-page [button] asks for; its answer comes after its first frame (and menu), as on a device. */
    private fun <T : Activity> open(wine: Activity, button: Int): T {
        // T comes from the caller, as in open<CommonDetailsActivity>(wine, R.id.local_price), and
        // a missing intent fails with a message instead of a null.
        Host.tap(wine.findViewById<View>(button))
        return Pages.open(P2.nextIntent(10_000) ?: error("the program started no screen"))
    }

    /**
     * A wanted text only needs to be contained in a view's text, so "2015" also matches a longer
     * line; all of them must hold at the same poll.
     */
    private fun shows(page: Activity, vararg texts: String) =
        Host.idleUntil { Host.texts(page.window.decorView).let { t -> texts.all { x -> t.any { x in it } } } }

    @Test
    fun `a wine's shop prices, honours, professional scores, critics' notes and scanners' notes open from its page with the server's rows`() {
        // Only started, not reset, since this test writes no rows and reads the server's standing
        // data.
        LegacyServer.ensureStarted()
        val wine = Host.start<WineDetailsActivity>(Intent(RuntimeEnvironment.getApplication(), WineDetailsActivity::class.java)
            .putExtra("pid", "a1f0c3d2e5b64a7f8c9d0e1f2a3b4c5d").putExtra("canTaste", false))
        // startsWith, because the loaded name carries the vintage year after it.
        assertTrue(Host.idleUntil { wine.findViewById<TextView>(R.id.tv_wname).text.startsWith("拉菲古堡干红") })

        val prices = open<CommonDetailsActivity>(wine, R.id.local_price)
        assertTrue(shows(prices, "酒窖A", "酒窖B", "￥4980", "￥5200"))
        // the list scrolls under the toolbar, each shop a row that the screen shows whole (no half-screen box, no grey band)
        val shop = Host.find(prices.findViewById(R.id.container)) { it.hasOnClickListeners() && "酒窖B" in Host.texts(it) }!!
        // The shop row must be wholly on screen (its visible rect as tall as the row) and shorter
        // than 100 dp; at density 2 that limit is 200 px.
        assertTrue(Rect().let { shop.getGlobalVisibleRect(it) && it.height() == shop.height } && shop.height < 100 * shop.resources.displayMetrics.density)
        assertTrue(shows(open<CommonDetailsActivity>(wine, R.id.more_honor), "RP 98分", "2019-03-01"))
        val scores = open<IPFDetailsActivity>(wine, R.id.more_btn_ipf)
        // The score page must show 2015, hold no 文本 placeholder and keep its tool bar on top.
        assertTrue(shows(scores, "2015") && "文本" !in Host.texts(scores.window.decorView) && P2.onTop(scores, R.id.tool_bar)) // its heading reads 专业评分
        // the critics' notes (名家酒评) show on the wine's page; their heading, tapped with a finger, lists them
        assertTrue(Host.idleUntil { "葡萄园张三" in Host.texts(wine.findViewById(R.id.frag_scomment)) })
        val critic = Host.texts(wine.findViewById(R.id.frag_scomment)) // the row reads its note's vintage and the note's year
        // The expected year comes from today minus two days, so the check follows the calendar:
        // run on January 1, it expects the previous year.
        assertTrue(critic.toString(), "2015年份 · ${java.time.LocalDate.now().minusDays(2).year}年" in critic)
        Host.tap(wine.findViewById(R.id.btn_scomment))
        val critics = Pages.open<CommonDetailsActivity>(P2.nextIntent(10_000)!!)
        assertTrue(shows(critics, "葡萄园张三", "结构宏大"))
        // The critics' page shows the same note year on its tv_tag as the wine page's row.
        assertEquals("${java.time.LocalDate.now().minusDays(2).year}年", critics.findViewById<TextView>(R.id.tv_tag).text.toString()) // the note's year
        assertTrue(shows(open<WineScanOrderActivity>(wine, R.id.more_winer), "葡萄园张三", "黑醋栗"))
    }

    @Test
    fun `a wine's level, tapped by a finger, opens the level's page with its text and history`() {
        LegacyServer.ensureStarted()
        val wine = Host.start<WineDetailsActivity>(Intent(RuntimeEnvironment.getApplication(), WineDetailsActivity::class.java)
            .putExtra("pid", "d4c3f6e5b8a97d0a1f2e3b4a5d6c7f8e").putExtra("canTaste", false))
        // The tags load from the server, so the level tag is awaited before it is tapped.
        assertTrue(Host.idleUntil { "特级园 Grand Cru" in Host.texts(wine.findViewById(R.id.ll_tag)) })
        Host.tap(wine.findViewById(R.id.ll_tag), "特级园 Grand Cru")
        val level = P2.next<AreaLevelDetaisActivity>()
        // The level page's name has two spaces, 特级园  Grand Cru, unlike the wine's tag with one.
        assertTrue(shows(level, "GC", "特级园  Grand Cru", "勃艮第最高等级", "葡萄须产自划定的特级葡萄园", "1936年", "勃艮第设立首批法定产区"))
        // a 概述 past three lines shows three of them and 更多, which, tapped with a finger, shows it whole
        val gs = level.findViewById<TextView>(R.id.tv_gs)
        val more = level.findViewById<View>(R.id.tv_gs_more)
        // The view shorter than its text layout proves the 概述 is clipped while 更多 shows.
        assertTrue(Host.idleUntil { more.isShown } && gs.height < gs.layout.height)
        Host.tap(more)
        // After the tap 更多 hides, the text runs past three lines and the view is as tall as its
        // layout.
        assertTrue(Host.idleUntil { !more.isShown && gs.lineCount > 3 && gs.height >= gs.layout.height })
    }

    @Test
    fun `the price page lists cheapest first and re-sorts by the order its sort dialog names`() {
        LegacyServer.ensureStarted()
        val wine = Host.start<WineDetailsActivity>(Intent(RuntimeEnvironment.getApplication(), WineDetailsActivity::class.java)
            .putExtra("pid", "a1f0c3d2e5b64a7f8c9d0e1f2a3b4c5d").putExtra("canTaste", false))
        assertTrue(Host.idleUntil { wine.findViewById<TextView>(R.id.tv_wname).text.startsWith("拉菲古堡干红") })
        // its prices come in before the page's first frame (and menu)
        Host.tap(wine.findViewById<View>(R.id.local_price))
        // Unlike open, the page is expected to already hold 酒窖A's answer when it first draws.
        val prices = Pages.answeredFirst<CommonDetailsActivity>(P2.nextIntent(10_000)!!, "酒窖A")
        assertTrue(jobs.p2.P2.onTop(prices, R.id.id_toolbar)) // the toolbar above the list
        // Read afresh on each call and filtered to texts starting with 酒窖, so the list's order
        // after a re-sort shows directly.
        val shops = { Host.texts(prices.findViewById(R.id.container)).filter { it.startsWith("酒窖") } }
        assertTrue(Host.idleUntil { shops() == listOf("酒窖A", "酒窖B") })

        // The first ActionMenuItemView in the window is taken as the sort entry.
        Host.tap(Host.find(prices.window.decorView) { it is ActionMenuItemView }!!)
        val sort = Host.latestDialog()!!.window!!.decorView
        Host.tap(sort, "价格")
        Host.tap(sort, "降序")
        // 价格 then 降序 reverses the two shops' order.
        assertTrue(Host.idleUntil { shops() == listOf("酒窖B", "酒窖A") })
    }

    @Test
    fun `a wine's drinkers' notes page lists them, and its picture page collects the wine and counts it`() {
        // Reset and signed in, because the like and the collect below write rows for uid "1".
        LegacyServer.reset()
        P2.signIn()
        val burgundy = Host.start<WineDetailsActivity>(Intent(RuntimeEnvironment.getApplication(), WineDetailsActivity::class.java)
            .putExtra("pid", "b8c7d0e9f2a31b4e5d6c7f8e9b0a1d2c").putExtra("canTaste", false))
        assertTrue(Host.idleUntil { burgundy.findViewById<TextView>(R.id.tv_wname).text.startsWith("勃艮第霞多丽白葡萄酒") }) // the layout's 名称 until it loads
        assertTrue(shows(open<CommonDetailsActivity>(burgundy, R.id.more_usercomment), "品酒师小王", "清爽"))
        // its drinkers' notes are laid out as notes: the like, tapped with a finger, is kept and the liker shown on the note
        val notes = open<WineScanOrderActivity>(burgundy, R.id.more_winer)
        assertTrue(shows(notes, "柠檬与黄油香气"))
        // A lambda, so each call samples the like's picture afresh.
        val heart = { Host.pixel(notes.findViewById(R.id.id_0x7f090347)) } // the like's picture: grey, red once liked
        assertEquals(0xFFCCCCCC.toInt(), heart())
        Host.tap(notes.findViewById(R.id.id_0x7f0904de))
        // The like is stored as a diggs row keying uid 1 to weibo:5 before the heart is checked.
        assertTrue(Host.idleUntil { "\"uid\":\"1\",\"key\":\"weibo:5\"" in LegacyServer.rows("diggs") })
        assertTrue(Host.idleUntil { heart() == 0xFFB4282D.toInt() })
        // Once liked, the liker list under the note has at least one child.
        assertTrue(Host.idleUntil { notes.findViewById<android.view.ViewGroup>(R.id.id_0x7f0905b2).childCount > 0 })

        val md5 = "a1f0c3d2e5b64a7f8c9d0e1f2a3b4c5d"
        val wine = Host.start<WineDetailsActivity>(Intent(RuntimeEnvironment.getApplication(), WineDetailsActivity::class.java)
            .putExtra("pid", md5).putExtra("canTaste", false))
        assertTrue(Host.idleUntil { wine.findViewById<TextView>(R.id.tv_wname).text.startsWith("拉菲古堡干红") })
        Host.tap(wine.findViewById<View>(R.id.iv_wine))
        val picture = P2.next<SingleImageDetailsActivity>()
        val count = picture.findViewById<TextView>(R.id.txt)
        // The count starts at 0 after the reset and becomes 1 on a tap, together with a collect
        // row for uid 1.
        assertEquals("0", count.text.toString())
        assertTrue(P2.onTop(picture, R.id.toolbar))
        Host.tap(count)
        assertTrue(Host.idleUntil { count.text.toString() == "1" })
        assertTrue("\"uid\":\"1\",\"wid\":\"$md5\"" in LegacyServer.rows("collects"))
    }

    @Test
    fun `a winery's article list opens an article with its title and text`() {
        LegacyServer.ensureStarted()
        // as the winery page's 酒庄相关文章 opens it
        val list = Host.start<CommonDetailsActivity>(Intent(RuntimeEnvironment.getApplication(), CommonDetailsActivity::class.java)
            .putExtra("chaid", "1").putExtra("title", "酒庄相关文章").putExtra("flag", 8))
        // The list is started directly with chaid 1 and flag 8, then its article row is awaited
        // before tapping.
        assertTrue(shows(list, "我的品酒入门路"))
        Host.tap(Host.find(list.findViewById(R.id.container)) { it.hasOnClickListeners() && "我的品酒入门路" in Host.texts(it) }!!)
        val article = P2.next<UblogDetailActivity>()
        assertTrue(jobs.p2.P2.onTop(article, R.id.toolbar))
        assertTrue(shows(article, "我的品酒入门路"))
        // The article body reaches the WebView through loadDataWithBaseURL; the shadow keeps the
        // last such call, compared here to the exact HTML.
        assertTrue(Host.idleUntil { shadowOf(article.findViewById<WebView>(R.id.web)).lastLoadDataWithBaseURL?.data == "<p>从一杯干红开始。</p>" })
    }
}
