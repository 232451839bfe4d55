/*
 * Robolectric tests of shop payment. The first test places an order, opens its pay page from the
 * button on the row in order list 1, taps pay, and checks that the page reports 订单未支付 and that the
 * server still lists the order under status 1. It then starts OrderPayResultActivity with the shop
 * flags set and checks the page's layout, its dial intent and its link to the order list. The
 * second test opens a pay page whose time is already past and checks that payment is refused.
 */
package jobs.p2.shop

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.shop.MyShopOrderListActivity
import com.android.redwine.activitys.shop.OrderPayResultActivity
import com.android.redwine.activitys.wineparty.PayActivity
import com.android.redwine.constans.C
import com.android.redwine.utils.AppContants
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job43PayTest {
    @Test
    fun `paying an unpaid order from the to-pay tab ends unpaid with the pay stand-in, and the order stays to pay`() {
        LegacyServer.ensureStarted()
        P2.signIn()
        // The returned order number is the key that every later check matches: the row, the pay
        // page's tv_orderno and the server's OrderNO.
        val no = Goods.placeOrder("2")
        val list = Goods.orderList(1)
        val row = Goods.orderRow(list, no)
        // 立即支付 on the row's button confirms that the order is still unpaid before the button is
        // tapped.
        assertEquals("立即支付", row.findViewById<TextView>(R.id.btn).text.toString())
        Host.tap(row.findViewById(R.id.btn))
        // Goods.next() is the Intent that the tap started, so the pay page opens with that tap's
        // extras.
        val pay = Host.start<PayActivity>(Goods.next())
        assertEquals(no, pay.findViewById<TextView>(R.id.tv_orderno).text.toString())
        Host.tap(pay.findViewById(R.id.btn_pay))
        val result = pay.findViewById<TextView>(R.id.tv_result)
        // The result text is filled in only after the pay call answers, so the check waits, and
        // the text need only contain 订单未支付.
        assertTrue(Host.idleUntil { result.text.contains("订单未支付") })
        assertTrue(Goods.orders(1).any { it.getString("OrderNO") == no })
        // a paid answer (never the stand-in's) opens the result page as PayActivity does for a shop order: the toolbar on top, 支付成功,
        // the service phone beside its word, a finger's row that dials the number it shows, and 查看订单 opening the order list
        AppContants.isShop = true
        AppContants.PAIMAI = false
        val done = Host.start<OrderPayResultActivity>(Intent(pay, OrderPayResultActivity::class.java))
        val phone = done.findViewById<TextView>(R.id.tv_phone)
        // The first argument is the failure message. The phone's parent must show exactly 客服电话 and
        // then C.COMPANY_PHONE, and the row must be at least 48 dp tall, for example 96 px at
        // density 2.0.
        assertTrue(Goods.shown(done), Host.idleUntil { phone.text.isNotEmpty() } && P2.onTop(done, R.id.toolbar_common) && "支付成功" in Host.texts(done.window.decorView)
            && Host.texts(phone.parent as View) == listOf("客服电话", C.COMPANY_PHONE) && phone.height >= 48 * done.resources.displayMetrics.density)
        Host.tap(phone)
        // The !! turns a tap that started nothing into a test failure.
        val dial = Host.nextIntent()!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dialed URI must be tel: followed by exactly the shown text, so the number displayed
        // and the number dialed cannot differ.
        assertEquals("tel:" + phone.text, dial.dataString)
        Host.tap(done.window.decorView, "查看订单")
        assertEquals(MyShopOrderListActivity::class.java.name, Goods.next().component!!.className)
    }

    @Test
    fun `an order past its pay time is not sent to payment`() {
        // The time extra is one second before now, so the order is already past its pay time when
        // the page opens.
        val pay = Host.start<PayActivity>(Intent(RuntimeEnvironment.getApplication(), PayActivity::class.java)
            .putExtra("outTradeNo", "RW1").putExtra("fee", 10.0).putExtra("time", System.currentTimeMillis() - 1000))
        Host.tap(pay.findViewById(R.id.btn_pay))
        // The refusal is read right after the tap, without waiting, so the page must set it
        // synchronously.
        assertEquals("订单已超过支付时间", pay.findViewById<TextView>(R.id.tv_result).text.toString())
        assertTrue(pay.findViewById<View>(R.id.btn_pay).isEnabled)
    }
}
