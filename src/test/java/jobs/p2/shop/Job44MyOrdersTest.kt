package jobs.p2.shop

import android.view.View
import android.widget.TextView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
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
class Job44MyOrdersTest {
    @Test
    fun `a paid and shipped order shows under to-receive, and confirming receipt completes it on the server`() {
        LegacyServer.ensureStarted()
        P2.signIn()
        val no = Goods.placeOrder("3")
        LegacyServer.markPaid(no)
        LegacyServer.markShipped(no)
        val list = Goods.orderList(3)
        val row = Goods.orderRow(list, no)
        assertTrue(Goods.shown(row), "勃艮第霞多丽白葡萄酒2020" in Goods.shown(row))
        assertEquals("确认收货", row.findViewById<TextView>(R.id.btn).text.toString())
        row.findViewById<View>(R.id.btn).performClick()
        Host.click(Host.latestDialog()!!.window!!.decorView, "确定")
        assertTrue(Host.idleUntil { Goods.orders(4).any { it.getString("OrderNO") == no } })
        assertTrue(Host.idleUntil { row.findViewById<TextView>(R.id.btn).text.toString() == "交易完成" })
    }
}
