/*
 * Tests of the two coupon pages. YHQListActivity's list switches between usable, expired (rl_ygq)
 * and used (rl_ysy) coupons and is checked against the seed user's three coupons after a server
 * reset. MyVoucherActivity shows the score passed in its extra and sends btn_exchange to
 * NetShopActivty.
 */
package jobs.p2.shop

import android.widget.ListView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.beans.PartyCardInfoBean
import com.android.redwine.activitys.MyVoucherActivity
import com.android.redwine.activitys.NetShopActivty
import com.android.redwine.activitys.mine.YHQListActivity
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job45CouponsTest {
    @Test
    fun `my coupons list the usable coupons of the user, and the used and expired tabs theirs (the seed user holds three)`() {
        LegacyServer.ensureStarted()
        LegacyServer.reset()
        P2.signIn()
        val page = Host.launch(YHQListActivity::class.java)
        // The list loads from the server, so the check waits until 满100减20 is shown.
        assertTrue(Goods.shown(page), Goods.waitFor(page.window.decorView, "满100减20"))
        assertTrue(Goods.shown(page), P2.onTop(page, R.id.toolbar) && "文本" !in Host.texts(page.window.decorView))
        val coupons = page.findViewById<ListView>(R.id.details_list).adapter
        // Ids are sorted before the comparison, so the adapter's order does not matter. Only 1 and
        // 2 may be present, so the expired coupon must stay out of the usable list.
        assertEquals(listOf("1", "2"), (0 until coupons.count).map { (coupons.getItem(it) as PartyCardInfoBean).id.toString() }.sorted())

        // the expired tab lists the expired coupon alone, the used tab none of the three
        val list = page.findViewById<ListView>(R.id.details_list)
        Host.tap(page.findViewById(R.id.rl_ygq))
        assertTrue(Goods.shown(page), Host.idleUntil { "满50减10" in Goods.shown(list) && "满100减20" !in Goods.shown(list) })
        Host.tap(page.findViewById(R.id.rl_ysy))
        // The used tab must show none of the three seed titles.
        assertTrue(Goods.shown(page), Host.idleUntil { listOf("满50减10", "满100减20", "满500减80").none { it in Goods.shown(list) } })
    }

    @Test
    fun `the voucher page the points mall opens has its bar on top, the user's vouchers and 去兑换 back to the mall`() {
        LegacyServer.ensureStarted()
        P2.signIn()
        val page = Host.start<MyVoucherActivity>(android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyVoucherActivity::class.java)
            .putExtra("score", "120"))
        val score = page.findViewById<android.widget.TextView>(R.id.tv_score)
        assertTrue(Goods.shown(page), Host.idleUntil { score.text.toString() == "120" })
        assertTrue(Goods.shown(page), P2.onTop(page, R.id.toolbar) && "文本" !in Host.texts(page.window.decorView))
        Host.tap(page.findViewById(R.id.btn_exchange))
        // Goods.next() is the Intent that 去兑换 started, and it must name the mall activity.
        assertEquals(NetShopActivty::class.java.name, Goods.next().component!!.className)
    }
}
