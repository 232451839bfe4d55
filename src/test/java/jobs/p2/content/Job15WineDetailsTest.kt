/*
 * Drives the wine details screen against the stub legacy server, checking what it shows, where its
 * taps lead and which server rows they write. The first test walks one page through its loaded
 * facts, the share card, a shop row, a vintage change, collecting and the region tag, then reaches
 * the same wine again from a scanned label. The second seeds two tastings and follows one note's
 * avatar to its writer's page. Both reset the server and sign in first, because the collect and
 * note checks look for rows carrying uid "1" and expect no earlier collect.
 */
package jobs.p2.content

import android.content.Intent
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.AreaDetailsActivity
import com.android.redwine.activitys.CommonWebViewDetailsActivity
import com.android.redwine.activitys.SnailOtherUserPageActivity
import com.android.redwine.activitys.WineDetailsActivity
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer

/**
 * The app's own Application class is configured, so each activity started below runs inside it
 * rather than a default one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job15WineDetailsTest {
    /**
     * Runs after every test, so the next test or class meets the server's reset state even if this
     * one failed midway.
     */
    @After
    fun seed() = LegacyServer.reset() // the drinkers' notes added here

    @Test
    fun `a wine's page shows its vintage, price, origin, honours, scores and shop prices, opens a shop, switches vintage, collects it, opens its region and shares it, and a scanned label opens it`() {
        // Reset again at the start, so a collect row left by another class cannot make the "not
        // yet collected" check below fail.
        LegacyServer.reset()
        P2.signIn()
        // The same pid goes into the intent and is searched for in the collect rows, so both uses
        // must change together.
        val md5 = "a1f0c3d2e5b64a7f8c9d0e1f2a3b4c5d"
        // as the search list opens it
        val wine = Host.start<WineDetailsActivity>(Intent(RuntimeEnvironment.getApplication(), WineDetailsActivity::class.java)
            .putExtra("pid", md5).putExtra("wname", "拉菲古堡干红")
            .putExtra("wename", "Chateau Lafite Rothschild").putExtra("hastaste", false).putExtra("canTaste", false))
        val name = wine.findViewById<TextView>(R.id.tv_wname)
        // The name extra carries no year; the loaded name gains the vintage, 拉菲古堡干红 becoming
        // 拉菲古堡干红2015, so later checks on loaded fields come after this wait.
        assertTrue(Host.idleUntil { name.text.toString() == "拉菲古堡干红2015" })
        assertEquals("Chateau Lafite Rothschild", wine.findViewById<TextView>(R.id.tv_ewname).text.toString())
        assertEquals("￥4980", wine.findViewById<TextView>(R.id.tv_price).text.toString())
        val tags = wine.findViewById<ViewGroup>(R.id.ll_tag)
        assertTrue(Host.texts(tags).containsAll(listOf("法国 France", "波尔多 Bordeaux", "拉菲酒庄 Chateau Lafite Rothschild")))
        val page = Host.texts(wine.window.decorView)
        // The failure message prints every text on the page, so a missing value can be spotted
        // among what did load.
        assertTrue(page.toString(), page.containsAll(listOf("RP 98分", "2019-03-01", "98'/100", "9.6'", "酒窖A", "￥5200", "2020-2035年", "16-18℃", "橡木桶陈酿18个月")))
        assertTrue(page.toString(), page.none { it in listOf("文本", "名称", "内容", "¥0.00", "评分") }) // what the page fills keeps no placeholder
        assertTrue(P2.onTop(wine, R.id.btn_rtn)) // the title bar (back) comes first
        Host.tap(wine.findViewById(R.id.btn_share)) // the share card with its channels
        // The card is taken as the latest dialog and dismissed before the next tap, so that tap
        // reaches the page and not the card.
        val card = Host.latestDialog()!!
        assertTrue(Host.texts(card.window!!.decorView).containsAll(listOf("拉菲古堡干红", "9.6'", "朋友圈")))
        card.dismiss()

        // Of the clickable price rows, the one whose texts include 酒窖B is tapped; its shop link is
        // then expected to end in /buy/2.
        Host.tap(Host.find(wine.findViewById(R.id.ll_prices)) { it.hasOnClickListeners() && "酒窖B" in Host.texts(it) }!!)
        val shop = P2.nextIntent()!!
        assertEquals(CommonWebViewDetailsActivity::class.java.name, shop.component!!.className)
        assertTrue(shop.getStringExtra("url")!!.endsWith("/buy/2"))
        assertTrue(P2.onTop(Host.start(shop), R.id.tb_action_bar))

        // another vintage: the server holds no details of it, so the page keeps the wine and moves its drinking window
        // (the page's own tv_year, the price's vintage, comes before the score rows' ones)
        vintage(wine, "2020")
        // Only the suffix changes, 2015 to 2020, and the drinking window moves by the same five
        // years, 2020-2035 becoming 2025-2040.
        assertTrue(Host.idleUntil { name.text.toString() == "拉菲古堡干红2020" })
        assertEquals("2025-2040", wine.findViewById<TextView>(R.id.tv_drink_date).text.toString())

        // Checked absent first, so the later match proves the tap itself wrote the row.
        assertFalse(md5 in LegacyServer.rows("collects"))
        Host.tap(wine.findViewById(R.id.btn_coll)) // 收藏 in the bottom bar
        assertTrue(Host.idleUntil { "\"uid\":\"1\",\"wid\":\"$md5\"" in LegacyServer.rows("collects") })

        Host.tap(Host.find(tags) { it.isClickable && "波尔多 Bordeaux" in Host.texts(it) }!!)
        val region = P2.nextIntent()!!
        assertEquals(AreaDetailsActivity::class.java.name, region.component!!.className)
        // The region is identified by its id 11, passed as a string extra.
        assertEquals("11", region.getStringExtra("cid"))

        // the label photographed: its wine's page opens, and once the photo is posted another vintage loads without 加载失败
        Host.tap(P2.toMain().window.decorView, "拍照")
        Job13ScanLabelTest.send(P2.next(), Job13ScanLabelTest.label(1))
        val scanned = P2.next<WineDetailsActivity>()
        assertTrue(Host.idleUntil { scanned.findViewById<TextView>(R.id.tv_wname).text.toString() == "拉菲古堡干红2015" })
        // Waiting for the photo's post first keeps the vintage reload below from overlapping the
        // upload.
        assertTrue(Host.idleUntil { "/upload/" in LegacyServer.rows("weibos") }) // the photo's post
        // With the server holding its answers, the page must show no 加载失败 text for the whole 1000
        // ms wait; finally releases the hold even when the assertion fails, so later tests get
        // answers.
        LegacyServer.hold(true)
        try {
            vintage(scanned, "2020")
            assertFalse(Host.idleUntil(1_000) { "加载失败，点击重试" in Host.texts(scanned.window.decorView) })
        } finally {
            LegacyServer.hold(false)
        }
    }

    @Test
    fun `the third drinker's note on a wine opens its writer's page from the avatar`() {
        LegacyServer.reset()
        P2.signIn()
        val md5 = "a1f0c3d2e5b64a7f8c9d0e1f2a3b4c5d"
        // Two tastings of this wine by uids 2 and 4 are seeded before the page starts, so they are
        // in its first load.
        LegacyServer.add("tastings", """[
            {"id": "31", "uid": "2", "wid": "$md5", "score": "17", "content": "单宁细腻", "eyear": "2015", "addtime": "{day:-1}", "updatetime": "{day:-1}", "status": "1"},
            {"id": "32", "uid": "4", "wid": "$md5", "score": "18", "content": "余味悠长", "eyear": "2015", "addtime": "{day:-1}", "updatetime": "{day:-1}", "status": "1"}]""")
        val wine = Host.start<WineDetailsActivity>(Intent(RuntimeEnvironment.getApplication(), WineDetailsActivity::class.java)
            .putExtra("pid", md5).putExtra("wname", "拉菲古堡干红")
            .putExtra("wename", "Chateau Lafite Rothschild").putExtra("hastaste", false).putExtra("canTaste", false))
        val notes = wine.findViewById<ViewGroup>(R.id.ll_wine_comment)
        assertTrue(Host.idleUntil { "余味悠长" in Host.texts(notes) })
        // single fails when no row or several rows hold 余味悠长, so the avatar tapped belongs to
        // exactly uid 4's note.
        val third = (0 until notes.childCount).map(notes::getChildAt).single { "余味悠长" in Host.texts(it) }
        Host.tap(third.findViewById(R.id.iv_head))
        val page = P2.nextIntent()
        assertEquals(SnailOtherUserPageActivity::class.java.name, page?.component?.className)
        // The writer's uid from the seeded row, 4, must arrive as a string extra.
        assertEquals("4", page!!.getStringExtra("uid"))
    }

    /**
     * Opens the year list from tv_year, taps the row reading year and waits for the dialog to
     * close, so callers can check the reloading page straight after.
     */
    private fun vintage(wine: WineDetailsActivity, year: String) {
        Host.tap(wine.findViewById(R.id.tv_year))
        val years = Host.latestDialog() as AlertDialog
        Host.tap(years.listView, year)
        Host.idleUntil { !years.isShowing } // the list takes the tap once its row has shown pressed
    }
}
