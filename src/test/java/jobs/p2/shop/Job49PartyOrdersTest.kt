/*
 * Robolectric tests check the party-order and party-ticket pages of the app against LegacyServer,
 * which each test starts and resets before it signs in, so both tests begin from the same seeded
 * records. The first test opens the order list, taps the row for the seeded party, and waits for
 * the order page to show a time range. The second test follows a ticket row to its detail page and
 * checks which pages its two links target. It then checks the ticket in through the API under a
 * second account and waits for the used tab of the still-open list to show the party.
 */
package jobs.p2.shop

import android.content.Intent
import android.view.View
import android.widget.AbsListView
import android.widget.TextView
import android.support.v4.view.ViewPager
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.wineparty.MyPartyCardListActivity
import com.android.redwine.activitys.wineparty.PartyCardDetailsActivity
import com.android.redwine.activitys.wineparty.PartyOrderDetailsActivity
import com.android.redwine.activitys.wineparty.WinePartyDetailsActivity
import com.android.redwine.activitys.wineparty.WinePartyOrderListActivity
import com.android.redwine.beans.WinePartyInfoBean
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job49PartyOrdersTest {
    /** The list row under [root] that shows [text]. */
    private fun row(root: View, text: String): View {
        // This takes the first shown TextView whose text contains the given text. If no such view
        // exists, the test fails with a message that names the missing text.
        var v = Host.find(root) { it is TextView && it.isShown && text in it.text.toString() } ?: error("no row shows $text")
        // The loop climbs until the parent is an AbsListView, so the view it returns is the whole
        // list item that the list hands its item clicks for. If no ancestor is an AbsListView, the
        // cast fails once the climb reaches the window root, because that root is not a View.
        while (v.parent !is AbsListView) v = v.parent as View
        return v
    }

    @Test
    fun `my party orders list the seed user's sign-up with its party, and its page shows the party's time`() {
        // The server is started first and then reset, so the list loads the seeded sign-up rather
        // than orders that earlier tests stored.
        LegacyServer.ensureStarted()
        LegacyServer.reset()
        P2.signIn()
        val page = Host.launch(WinePartyOrderListActivity::class.java)
        assertTrue(Goods.shown(page), Goods.waitFor(page.window.decorView, "上海春季葡萄酒品鉴会"))
        assertTrue(Goods.shown(page), P2.onTop(page, R.id.toolbar))
        Host.tap(row(page.window.decorView, "上海春季葡萄酒品鉴会"))
        val order = Host.start<PartyOrderDetailsActivity>(Goods.next())
        // The regex needs a digit, a space, 至, a space and another digit, so a time range such as
        // "10:00 至 18:00" matches on "0 至 1".
        assertTrue(Goods.shown(order), Host.idleUntil { Regex("\\d 至 \\d").containsMatchIn(Goods.shown(order)) })
    }

    @Test
    fun `my tickets list the seed user's ticket with the people it admits, the ticket's page shows them, and once checked in it shows under the used tab`() {
        LegacyServer.ensureStarted()
        LegacyServer.reset()
        P2.signIn()
        val page = Host.start<MyPartyCardListActivity>(Intent(RuntimeEnvironment.getApplication(), MyPartyCardListActivity::class.java))
        // "1张" is waited for before the row is looked up, because row() fails at once if the text
        // is not yet shown.
        assertTrue(Goods.shown(page), Goods.waitFor(page.window.decorView, "1张"))
        Host.tap(row(page.window.decorView, "1张"))
        val ticket = Host.start<PartyCardDetailsActivity>(Goods.next())
        assertTrue(Goods.shown(ticket), Goods.waitFor(ticket.window.decorView, "1张入场券"))
        assertTrue(Goods.shown(ticket), "上海春季葡萄酒品鉴会" in Goods.shown(ticket))
        // a finger on the party opens its page, on the order its detail
        Host.tap(ticket.window.decorView, "上海春季葡萄酒品鉴会")
        // The ticket page's tap is only checked through the intent it fires, which must target the
        // party page with a bean whose id is 1. That intent is not started.
        val party = Goods.next()
        assertTrue(party.component!!.className == WinePartyDetailsActivity::class.java.name && (party.getSerializableExtra("infoBean") as WinePartyInfoBean).id == 1)
        Host.tap(ticket.window.decorView, "酒会订单详情")
        val order = Goods.next()
        // The order link has to carry orderid 1. With getIntExtra's default of 0, a missing extra
        // fails the check.
        assertTrue(order.component!!.className == PartyOrderDetailsActivity::class.java.name && order.getIntExtra("orderid", 0) == 1)

        // the organiser checks the ticket in; the tickets' used tab lists it
        P2.signIn("13800000002")
        // The check-in runs as 13800000002 through the Card/doconsume API with logid 1. signIn()
        // with no argument then returns to the account that owns the ticket, so the list reloads
        // that account's tickets.
        Goods.api("Card", "doconsume", "logid" to "1")
        P2.signIn()
        Host.tap(page.window.decorView, "已使用")
        val pager = page.findViewById<ViewPager>(R.id.viewpager)
        // A ViewPager keeps neighbouring pages as children. Only the child whose left edge equals
        // the pager's scrollX is the page actually on screen, so only that child is searched.
        val onScreen = { (0 until pager.childCount).map { pager.getChildAt(it) }.firstOrNull { it.left == pager.scrollX } }
        // currentItem is zero-based, so 2 is the third tab, the one that the tap on 已使用 should
        // select.
        assertTrue(Goods.shown(page), Host.idleUntil { pager.currentItem == 2 && onScreen()?.let { "上海春季葡萄酒品鉴会" in Goods.shown(it) } == true })
    }
}
