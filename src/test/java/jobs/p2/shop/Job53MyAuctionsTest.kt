package jobs.p2.shop

import android.view.View
import android.widget.TextView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.mine.PersonAuctionListActivity
import com.android.redwine.activitys.new0808.AuctionOrderActivity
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
class Job53MyAuctionsTest {
    @Test
    fun `my auctions list the lots the user has bid on, and the won lot, not yet ordered, is ordered from its row`() {
        LegacyServer.ensureStarted()
        LegacyServer.reset()
        P2.signIn()
        val page = Host.launch(PersonAuctionListActivity::class.java)
        assertTrue(Goods.shown(page), Goods.waitFor(page.window.decorView, "2010年玛歌酒庄"))
        assertTrue(Goods.shown(page), Goods.waitFor(page.window.decorView, "未下单"))
        page.findViewById<View>(R.id.tv_cjiesu).performClick()
        var order: View? = null
        assertTrue(Goods.shown(page), Host.idleUntil {
            Host.find(page.window.decorView) { it is TextView && it.isShown && it.isEnabled && it.text.toString() == "去下单" }?.also { order = it } != null })
        assertTrue(Goods.shown(page), "成交价 ￥3200" in Goods.shown(page))
        order!!.performClick()
        assertEquals(AuctionOrderActivity::class.java.name, Goods.next().component!!.className)
    }
}
