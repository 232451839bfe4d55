package jobs.p2.shop

import android.view.View
import android.widget.TextView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.mine.PersonAuctionListActivity
import com.android.redwine.activitys.new0808.AuctionOrderActivity
import com.android.redwine.activitys.wineparty.PayActivity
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
    fun `my auctions list the lots the user has bid on, and the won lot is ordered through the order form and, once paid, waits for shipping`() {
        LegacyServer.ensureStarted()
        LegacyServer.reset()
        P2.signIn()
        val page = Host.launch(PersonAuctionListActivity::class.java)
        assertTrue(Goods.shown(page), Goods.waitFor(page.window.decorView, "2010年玛歌酒庄"))
        assertTrue(Goods.shown(page), Goods.waitFor(page.window.decorView, "未下单"))
        Host.tap(page.window.decorView, "已结束")
        var order: View? = null
        assertTrue(Goods.shown(page), Host.idleUntil {
            Host.find(page.window.decorView) { it is TextView && it.isShown && it.isEnabled && it.text.toString() == "去下单" }?.also { order = it } != null })
        assertTrue(Goods.shown(page), "成交价 ￥3200" in Goods.shown(page))
        Host.tap(order!!)

        // the order form: the default address and the freight's delivery way, then the order goes to payment
        val form = Host.start<AuctionOrderActivity>(Goods.next())
        val kd = form.findViewById<TextView>(R.id.tv_kd)
        assertTrue(Goods.shown(form), Host.idleUntil { kd.text.toString() == "顺丰快递" })
        assertTrue(Goods.shown(form), "漕溪北路88号" in Goods.shown(form))
        Host.tap(form.findViewById(R.id.btn_commit))
        val pay = Goods.next().also { assertEquals(PayActivity::class.java.name, it.component!!.className) }
        LegacyServer.markPaid(pay.getStringExtra("outTradeNo")!!)
        Host.returnTo(page)
        Host.tap(page.window.decorView, "已结束")
        assertTrue(Goods.shown(page), Goods.waitFor(page.window.decorView, "等待发货"))
    }
}
