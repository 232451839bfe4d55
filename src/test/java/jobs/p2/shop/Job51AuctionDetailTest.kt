/*
 * Robolectric tests open the auction lot page for a given id and compare what it shows and does
 * with LegacyServer's seeded lots. Each test first starts and resets the server and signs in, so
 * like counts and prices start from the seed. Lot 2 has ended: its bids, specs and order button
 * are checked, along with how its layout scrolls and hides. On lot 1 a like and a one-step bid are
 * made, then read back through the server's detail API. On lot 3, which has not yet started, a
 * reminder is set and then read from the notification manager after the clock is moved four days
 * on.
 */
package jobs.p2.shop

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.discovery.AuctionNewDetailsActivity
import com.android.redwine.beans.AuctionInfoBean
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
import org.robolectric.shadows.ShadowToast
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job51AuctionDetailTest {
    /**
     * The bean carries only the id, so the page must load the title, bids and prices itself. The
     * waits that follow depend on that load.
     */
    private fun lot(id: Int) = Host.start<AuctionNewDetailsActivity>(
        Intent(RuntimeEnvironment.getApplication(), AuctionNewDetailsActivity::class.java).putExtra("infoBean", AuctionInfoBean().apply { setId(id) }))

    /**
     * This reads a lot's server-side record (the data object of Weipai/getWeipaidetail for that
     * pid). The tests use it to prove that a tap reached the server, not just the screen.
     */
    private fun detail(id: String) = Goods.api("Weipai", "getWeipaidetail", "pid" to id).getJSONObject("data")

    @Test
    fun `an ended auction's page shows the lot, its bids, and offers its winner the order`() {
        LegacyServer.ensureStarted()
        LegacyServer.reset()
        P2.signIn()
        val page = lot(2)
        assertTrue(Goods.shown(page), Goods.waitFor(page.window.decorView, "2010年玛歌酒庄"))
        assertTrue(Goods.shown(page), Goods.waitFor(page.window.decorView, "已到保留价"))
        val shown = Goods.shown(page)
        // the page and its bid rows hold no placeholder, and the tip's text goes with its row when the lot has no tip
        assertTrue(shown, "文本" !in shown && !page.findViewById<View>(R.id.tv_prompt).isShown)
        // the latest bid heads the record
        assertTrue(shown, "￥3200" in Goods.shown(page.findViewById<View>(R.id.ll_pub_new)))
        // ￥3200 and ￥3100 are the two seeded bids. The spec texts keep their trailing "；" as the
        // page writes them.
        assertTrue(shown, "￥3200" in shown && "￥3100" in shown && "品酒师小王" in shown && "一人得拍；" in shown && "750ml/支；" in shown)
        // The button's text changes only once the lot's state has loaded, so its final label 提交订单
        // is waited for rather than read straight away.
        assertTrue(shown, Host.idleUntil { page.findViewById<TextView>(R.id.btn_auction).text.toString() == "提交订单" })
        // the page scrolls to its rules link while the order button stays on the screen; the publisher's row hides whole
        val rules = page.findViewById<View>(R.id.tv_rules)
        // With immediate set to true, the scrolling parents bring the whole rules view into view
        // without animation, so the next check sees the final scroll.
        rules.requestRectangleOnScreen(Rect(0, 0, rules.width, rules.height), true)
        val seen = Rect()
        // A true result whose rect height equals the view's height means the rules link is fully
        // visible, not cut off. The second call reuses the rect, and only its boolean matters: the
        // order button must still be on screen.
        assertTrue(shown, rules.getGlobalVisibleRect(seen) && seen.height() == rules.height && page.findViewById<View>(R.id.btn_auction).getGlobalVisibleRect(seen))
        assertTrue(shown, page.findViewById<View>(R.id.tv_nickname).isShown)
        // isShown is false for every descendant of a GONE ancestor. After ll_pub is hidden, the
        // check therefore proves that the avatar, nickname and details all lie inside that row.
        page.findViewById<View>(R.id.ll_pub).visibility = View.GONE
        assertTrue(shown, listOf(R.id.iv_pub, R.id.tv_nickname, R.id.tv_details).none { page.findViewById<View>(it).isShown })
    }

    @Test
    fun `on a running auction the person likes the lot and bids the mark-up over the current price`() {
        LegacyServer.ensureStarted()
        LegacyServer.reset()
        P2.signIn()
        val page = lot(1)
        assertTrue(Goods.shown(page), Goods.waitFor(page.window.decorView, "1982年拉菲古堡"))
        // a lot without bids has no latest-bid head
        assertTrue(Goods.shown(page), !page.findViewById<View>(R.id.ll_pub_new).isShown)
        // the like row holds its thumb and its count, a finger's size, and counts a finger's like on the page
        val like = page.findViewById<ViewGroup>(R.id.ll_like)
        // 40 * density turns 40dp into pixels; at density 1.5 the row must be at least 60px tall.
        // A shown text of exactly "0" means the count is the row's only visible text.
        assertTrue(Goods.shown(page), like.indexOfChild(page.findViewById(R.id.iv_like)) >= 0 && like.height >= 40 * like.resources.displayMetrics.density && Goods.shown(like) == "0")
        Host.tap(like)
        // Both the server's diggnums and the shown count must reach 1. Either one alone would miss
        // a like that was only drawn or only stored.
        assertTrue(Host.idleUntil { detail("1").getInt("diggnums") == 1 && Goods.shown(like) == "1" })

        Host.tap(page.findViewById(R.id.btn_auction))
        val bid = Host.latestDialog()!!.window!!.decorView
        Host.tap(bid.findViewById(R.id.tv_addNum))
        // One tap on the plus control makes a single step, and the dialog prices that one step at
        // ￥500.
        assertEquals("1", bid.findViewById<TextView>(R.id.tv_curNum).text.toString())
        assertEquals("￥500", bid.findViewById<TextView>(R.id.tv_addPrice).text.toString())
        Host.tap(bid.findViewById(R.id.btn_commit))
        // The bid is current price plus one ￥500 step. The expected 20500.0 therefore implies a
        // seeded current price of 20000.
        assertTrue(Host.idleUntil { detail("1").getDouble("now_price") == 20500.0 })
    }

    @Test
    fun `a reminder set on an auction yet to start comes ten minutes before its end`() {
        LegacyServer.ensureStarted()
        LegacyServer.reset()
        P2.signIn()
        val page = lot(3)
        assertTrue(Goods.shown(page), Goods.waitFor(page.window.decorView, "贺兰晴雪垂直年份套装"))
        Host.tap(page.findViewById(R.id.iv_notice))
        // The toast confirms that both reminders, ten minutes before the start and ten minutes
        // before the end, were set.
        assertEquals("已开启拍卖开始前10分钟和结束前10分钟的定时通知", ShadowToast.getTextOfLatestToast())
        // The page is finished before the clock moves, so the reminder has to come from something
        // that outlives the page.
        page.finish()
        // the lot ends four days on: five minutes before then, the end's reminder has come
        Host.idle(4 * 24 * 3600_000L - 5 * 60_000L)
        val notices = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        // Notification id 0 is read. A missing notification gives null through the safe calls,
        // which fails the equality instead of throwing.
        assertEquals("贺兰晴雪垂直年份套装还有10分钟结束", notices.getNotification(0)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString())
    }
}
