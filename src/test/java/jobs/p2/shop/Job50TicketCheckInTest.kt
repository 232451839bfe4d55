package jobs.p2.shop

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.SearchView
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.core.graphics.ColorUtils
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.settings.qrcodes.ScanQrcodeActivity
import com.android.redwine.activitys.wineparty.BZMYZCardActivity
import com.android.redwine.activitys.wineparty.HXCardActivity
import com.android.redwine.activitys.wineparty.SearchTedingYZCardListActivity
import com.android.redwine.activitys.wineparty.SearchYZCardListActivity
import com.android.redwine.activitys.wineparty.TedingYZCardListActivity
import com.android.redwine.activitys.wineparty.WinePartyOrderListActivity
import com.android.redwine.activitys.wineparty.YZCardListActivity
import com.android.redwine.activitys.wineparty.YZWinepartyCardActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import host.Host
import jobs.p2.P2
import jobs.p2.content.Mine
import jobs.p2.content.Pages
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job50TicketCheckInTest {
    /** The organiser's check-in page, as the party orders' "验票入口" opens it. */
    private fun checkIn() = Host.start<YZWinepartyCardActivity>(Intent(RuntimeEnvironment.getApplication(), YZWinepartyCardActivity::class.java))

    /** The check-in page's typed-code form, sent with [code]. */
    private fun codeForm(code: String): BZMYZCardActivity {
        Host.tap(checkIn().window.decorView, "输入标识码验票")
        val form = P2.next<BZMYZCardActivity>()
        // the form's bar heads it, its field asks for the ticket's code and a finger taps 验证
        assertTrue(P2.onTop(form, R.id.tool_bar) && form.findViewById<EditText>(R.id.edit).hint == "请输入标识码")
        form.findViewById<EditText>(R.id.edit).setText(code)
        Host.tap(form.window.decorView, "验证")
        return form
    }

    @Test
    fun `the organiser's party orders offer the check-in entry, which opens the check-in page`() {
        val main = Mine.open("13800000002")
        Host.tap(main.findViewById(R.id.ll_jhorder))
        // the list's answer (which tells the page to show the entry) comes in before the page's first frame (and menu)
        val orders = Pages.answeredFirst<WinePartyOrderListActivity>(P2.nextIntent(10_000)!!) { Host.find(it.window.decorView) { v -> v is ListView && v.adapter != null } != null }
        assertTrue(Goods.shown(orders), Goods.waitFor(orders.window.decorView, "验票入口"))
        Host.tap(orders.window.decorView, "验票入口")
        assertTrue(P2.onTop(P2.next<YZWinepartyCardActivity>(), R.id.tool_bar))
    }

    @Test
    fun `the organiser checks a ticket in by its code and the party's check-in log lists it, a wrong code is refused`() {
        LegacyServer.reset()
        P2.signIn("13800000002")
        val wrong = codeForm("100000000")
        assertTrue(Host.idleUntil { wrong.isFinishing })
        assertEquals("无效的票券", ShadowToast.getTextOfLatestToast())

        codeForm("100007919")
        val ticket = P2.next<HXCardActivity>()
        assertTrue(Goods.shown(ticket), "上海春季葡萄酒品鉴会" in Goods.shown(ticket))
        // the ticket page's bar heads it; its button reads 核销 and a finger checks the ticket in
        assertTrue(P2.onTop(ticket, R.id.toolbar))
        Host.tap(ticket.window.decorView, "核销")
        val parties = P2.next<YZCardListActivity>()
        assertTrue(P2.onTop(parties, R.id.tool_bar))
        assertEquals("核销门票成功!", ShadowToast.getTextOfLatestToast())
        val list = parties.findViewById<ListView>(R.id.id_0x7f0905c7)
        val rows = Mine.rows(list)
        val at = rows.indexOfFirst { "上海春季葡萄酒品鉴会" in it }
        assertTrue(rows.toString(), at >= 0 && "入场1人" in rows[at])
        // the list's 搜索 finds the party; a search that finds nothing after it shows no row
        Host.tap(Host.find(parties.findViewById(R.id.tool_bar)) { it.contentDescription == "搜索" }!!)
        val found = P2.next<SearchYZCardListActivity>()
        found.findViewById<SearchView>(R.id.mSearchView).setQuery("春季", true)
        assertTrue(Host.idleUntil { Mine.rows(found.findViewById(R.id.lv)).any { "上海春季葡萄酒品鉴会" in it } })
        found.findViewById<SearchView>(R.id.mSearchView).setQuery("波尔多", true)
        assertTrue(Host.idleUntil { Mine.rows(found.findViewById(R.id.lv), 0).none { "上海春季葡萄酒品鉴会" in it } })
        Host.returnTo(parties)

        Host.tap(list.getChildAt(at))
        val log = P2.next<TedingYZCardListActivity>()
        assertTrue(P2.onTop(log, R.id.tool_bar))
        assertTrue(Mine.rows(log.findViewById(R.id.lv)).single().let { "王小明" in it && "100007919" in it })
        // the log's search finds the guest by name
        Host.tap(Host.find(log.findViewById(R.id.tool_bar)) { it.contentDescription == "搜索" }!!)
        val search = P2.next<SearchTedingYZCardListActivity>()
        search.findViewById<SearchView>(R.id.searchView).setQuery("王", true)
        // the search field heads the page on the bar, its typed words (white, as the page sets them) readable
        val typed = Host.find(search.findViewById(R.id.searchView)) { it is EditText } as EditText
        assertTrue(P2.onTop(search, R.id.tool_bar) && ColorUtils.calculateContrast(typed.currentTextColor, (search.findViewById<View>(R.id.tool_bar).background as ColorDrawable).color) > 3)
        assertTrue(Mine.rows(search.findViewById(R.id.drink_mListView)).single().let { "王小明" in it && "100007919" in it })
        // a name that finds no guest, after one that did, shows no row
        search.findViewById<SearchView>(R.id.searchView).setQuery("钱七", true)
        assertTrue(Host.idleUntil { Mine.rows(search.findViewById(R.id.drink_mListView), 0).isEmpty() })
    }

    @Test
    fun `a scanned ticket code opens the ticket for the organiser`() {
        LegacyServer.reset()
        P2.signIn("13800000002")
        // the device plays the page's beep (a short sound) when a code is read
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200, 0) }
        Host.tap(checkIn().window.decorView, "扫码验票")
        val scanner = P2.next<ScanQrcodeActivity>()
        // what the camera's decoder hands the page once it reads the ticket's QR code
        scanner.handleDecode(Result("100007919", null, null, BarcodeFormat.QR_CODE), null)
        val ticket = P2.next<HXCardActivity>()
        assertTrue(Goods.shown(ticket), "上海春季葡萄酒品鉴会" in Goods.shown(ticket))
        assertTrue(scanner.isFinishing)
    }
}
