package jobs.p1.shop

import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.CashierActivity
import com.pelsalix.rouge.webview.PayOkWebActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.V3Server

/**
 * Job 24: the cashier of a goods order shows the server's amount and countdown; paying goes out to the pay stand-in,
 * which leaves the order unpaid ("订单暂未支付"); once the order is paid, the result query opens the pay-ok page.
 */
@RunWith(RobolectricTestRunner::class)
class Job24CashierTest {
    @Test
    fun payGoodsOrder() {
        Shop.signIn()
        val no = Shop.order(10001 to 20001)
        val amount = Shop.api("orders/v3/order/detail", "order_no" to no)["data"].asJsonObject["main_payment_amount"].asString
        CashierActivity.launch(Shop.caller(), "1", no)
        val cashier = Host.follow<CashierActivity>()
        val shown = cashier.findViewById<TextView>(R.id.wy_activity_cashier_2)
        assertTrue(Host.idleUntil { shown.text.isNotEmpty() })
        assertEquals(amount.toDouble(), shown.text.toString().toDouble(), 0.001)
        assertTrue(cashier.findViewById<TextView>(R.id.wy_activity_cashier_3).text.startsWith("剩余支付时间："))

        // the page reads its words (the pay ways, 立即支付; no placeholder) and a finger chooses Alipay and pays; back from it,
        // the page shows its refresh bar
        assertTrue(Shop.texts(cashier).toString(), "文本" !in Shop.texts(cashier))
        Shop.payAway(cashier)
        // the result query goes out only once the query of the return has closed its loading dialog
        assertTrue(Host.idleUntil { Host.latestDialog()?.isShowing != true })
        Host.tap(cashier.findViewById(R.id.wy_activity_cashier_13))
        assertTrue(Host.idleUntil { Host.latestDialog()?.let { it.isShowing && Host.texts(it.window!!.decorView).contains("订单暂未支付") } == true })
        Shop.clickInDialog("知道了")
        while (Host.nextIntent() != null) Unit

        V3Server.markPaid(no)
        Host.tap(cashier.findViewById(R.id.wy_activity_cashier_13))
        var next: android.content.Intent? = null
        assertTrue(Host.idleUntil { Host.nextIntent()?.also { next = it } != null })
        assertEquals(PayOkWebActivity::class.java.name, next!!.component!!.className)
        assertTrue(next!!.extras.toString().contains("orderno=$no"))
    }
}
