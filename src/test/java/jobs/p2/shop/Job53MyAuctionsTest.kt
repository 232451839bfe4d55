/*
 * Runs the auction flow end to end under Robolectric against the stub legacy server. The first
 * test signs in a buyer, finds the ended lot on the auction list and opens the order form. It
 * checks the delivery way, the default address and the agreement link's contrast, then submits to
 * the pay screen and has the server mark the trade paid. A second account then opens its published
 * lots, finds the ship button and submits a tracking number. The second test repeats the path to
 * the order form under a German locale, and the @After reset clears orders between tests.
 */
package jobs.p2.shop

import android.view.View
import android.widget.TextView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.mine.PersonAuctionListActivity
import com.android.redwine.activitys.discovery.AuctionOrderDetailActivity
import com.android.redwine.activitys.new0808.AuctionOrderActivity
import com.android.redwine.activitys.wineparty.PayActivity
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job53MyAuctionsTest {
    @After
    fun seed() = LegacyServer.reset() // the orders placed here
    @Test
    fun `my auctions list the lots the user has bid on, and the won lot is ordered through the order form and, once paid, waits for shipping`() {
        // ensureStarted then reset puts the seeded lots and orders in their initial state,
        // whatever an earlier test left behind.
        LegacyServer.ensureStarted()
        LegacyServer.reset()
        P2.signIn()
        val page = Host.launch(PersonAuctionListActivity::class.java)
        assertTrue(Goods.shown(page), Goods.waitFor(page.window.decorView, "2010年玛歌酒庄"))
        // Waiting for the "未下单" status as well as the lot name makes sure the list has loaded
        // before the tab is switched.
        assertTrue(Goods.shown(page), Goods.waitFor(page.window.decorView, "未下单"))
        // Orders are placed from the "已结束" tab, so the order button is searched for only after
        // this tap.
        Host.tap(page.window.decorView, "已结束")
        var order: View? = null
        // idleUntil repeats the search until it matches and stores the match in order as a side
        // effect. Only a visible, enabled "去下单" counts, so a hidden or disabled view with the same
        // text is never taken. If nothing matches, the assertion fails with the page's shown text
        // as its message.
        assertTrue(Goods.shown(page), Host.idleUntil {
            Host.find(page.window.decorView) { it is TextView && it.isShown && it.isEnabled && it.text.toString() == "去下单" }?.also { order = it } != null })
        assertTrue(Goods.shown(page), "成交价 ￥3200" in Goods.shown(page))
        Host.tap(order!!)

        // the order form: the default address and the freight's delivery way, then the order goes to payment
        val form = Host.start<AuctionOrderActivity>(Goods.next())
        val kd = form.findViewById<TextView>(R.id.tv_kd)
        // The delivery text fills in only after the form has loaded, so it is polled rather than
        // read once.
        assertTrue(Goods.shown(form), Host.idleUntil { kd.text.toString() == "顺丰快递" })
        assertTrue(Goods.shown(form), "漕溪北路88号" in Goods.shown(form))
        // the agreement's link reads on the page behind it
        val agree = form.findViewById<TextView>(R.id.tv_agree)
        // single() fails unless the agreement text carries exactly one colored span.
        val link = (agree.text as android.text.Spanned).let { it.getSpans(0, it.length, android.text.style.ForegroundColorSpan::class.java).single() }
        val root = form.window.decorView
        // OR-ing 0xFF000000 sets the alpha to 255, so the span color is compared as opaque. The
        // pixel one step inside the view's top-left corner stands for the background. Black on
        // white gives 21, and equal colors give 1, so the ratio must exceed 3.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(link.foregroundColor or 0xFF000000.toInt(), Host.pixel(root, Host.x(agree) + 1, Host.y(agree) + 1)) > 3)
        Host.tap(form.findViewById(R.id.btn_commit))
        // The commit must start PayActivity next, and its outTradeNo extra names the trade to
        // settle.
        val pay = Goods.next().also { assertEquals(PayActivity::class.java.name, it.component!!.className) }
        // The stub server records the trade as paid without going through the pay screen.
        LegacyServer.markPaid(pay.getStringExtra("outTradeNo")!!)
        Host.returnTo(page)
        // The tab is tapped again after returning so the list shows the order's new state,
        // expected to read "等待发货".
        Host.tap(page.window.decorView, "已结束")
        assertTrue(Goods.shown(page), Goods.waitFor(page.window.decorView, "等待发货"))

        // the seller ships it from its page: the bar on top, each field with its word
        P2.signIn("13800000002")
        // A fresh list is launched, now under the second account signed in just above.
        val mine = Host.launch(PersonAuctionListActivity::class.java)
        Host.tap(mine.window.decorView, "发布")
        val pager = mine.findViewById<android.support.v4.view.ViewPager>(R.id.viewpager)
        var ship: View? = null
        // the pager's frames (the host draws none) settle it on the tab
        assertTrue(Goods.shown(mine), Host.idleUntil { pager.computeScroll(); pager.scrollX == pager.currentItem * pager.width && pager.currentItem > 0
            && Host.find(pager) { it is TextView && it.isShown && it.text.toString() == "去发货" && Host.x(it) in 0 until pager.width }?.also { ship = it } != null })
        // ship was captured inside the polling lambda, so it is non-null once that assertion
        // passes.
        Host.tap(ship!!)
        val detail = Host.start<AuctionOrderDetailActivity>(Goods.next())
        // Besides the lot name and the toolbar on top, the words "文本" and "状态" must not appear
        // among the detail page's texts.
        assertTrue(Goods.shown(detail), Goods.waitFor(detail.window.decorView, "2010年玛歌酒庄") && P2.onTop(detail, R.id.toolbar)
            && listOf("文本", "状态").none { it in Host.texts(detail.window.decorView) })
        // the lot goes to the buyer's address, not the seller's own
        assertTrue(Goods.shown(detail), "漕溪北路88号" in Goods.shown(detail) && "葡萄酒大道1号" !in Goods.shown(detail))
        detail.findViewById<android.widget.EditText>(R.id.edit_dh).setText("SF1234567")
        // After a tracking number is entered, the confirm tap must end with the detail page
        // finishing.
        Host.tap(detail.findViewById(R.id.confirmm_receive))
        assertTrue(Goods.shown(detail), Host.idleUntil { detail.isFinishing })
    }

    /**
     * The +de-rDE qualifier runs this test in a locale whose decimal separator is a comma.
     */
    @Test
    @Config(qualifiers = "+de-rDE")
    fun `on a phone that writes decimals with a comma the order form quotes the freight`() {
        LegacyServer.ensureStarted()
        LegacyServer.reset()
        P2.signIn()
        val page = Host.launch(PersonAuctionListActivity::class.java)
        assertTrue(Goods.shown(page), Goods.waitFor(page.window.decorView, "未下单"))
        Host.tap(page.window.decorView, "已结束")
        var order: View? = null
        assertTrue(Goods.shown(page), Host.idleUntil {
            Host.find(page.window.decorView) { it is TextView && it.isShown && it.isEnabled && it.text.toString() == "去下单" }?.also { order = it } != null })
        Host.tap(order!!)
        val form = Host.start<AuctionOrderActivity>(Goods.next())
        val kd = form.findViewById<TextView>(R.id.tv_kd)
        // Reaching the delivery text shows the form loaded its freight under that locale, where
        // the first test checks it under the default one.
        assertTrue(Goods.shown(form), Host.idleUntil { kd.text.toString() == "顺丰快递" })
    }
}
