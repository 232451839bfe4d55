/*
 * Buys one wine-party ticket through the scheme router. The info JSON carries the party, its
 * package and one ticket at 198.00. The confirm page must show that price, the address and a drawn
 * ticket row, and 提交订单 must lead to the cashier. The cashier's main order number must match the
 * single order in the server's party list.
 */
package jobs.p1.shop

import android.view.View
import android.widget.TextView
import app.util.SchemeRouter
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.CashierActivity
import com.pelsalix.rouge.activity.ConfirmOrderWinePartyActivity
import com.pelsalix.rouge.model.ClientParamBean
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 26: a wine-party ticket from the party page's "winePartyConfirmOrder" path: the server's price, the order, the cashier. */
@RunWith(RobolectricTestRunner::class)
class Job26WinePartyTicketTest {
    @Test
    fun buyTicket() {
        Shop.signIn()
        val info = """{"party_id":"751","package_id":"761","wineparty_owner_uid":"1002","activity_time":"2030-03-17 19:00",
            "activity_address":"建国路1号 品鉴厅","winePartyList":[{"title":"北京·波尔多品鉴会","package_id":"761","money":"198.00","nums":"1"}]}"""
        SchemeRouter.openScheme(Shop.caller(), "winePartyConfirmOrder", listOf(ClientParamBean("info", info)))
        val page = Host.follow<ConfirmOrderWinePartyActivity>()
        val total = page.findViewById<TextView>(R.id.wy_activity_confirm_order_4)
        // Waits until the total holds a digit, then compares it as a number within 0.001, so "198"
        // and "198.00" both pass.
        assertTrue(Host.idleUntil { Regex("\\d").containsMatchIn(total.text) })
        assertEquals(198.0, total.text.toString().toDouble(), 0.001)
        assertTrue(Shop.texts(page).contains("建国路1号 品鉴厅"))
        assertTrue(Shop.texts(page).toString(), Shop.waitFor(page, "x1")) // the ticket row, drawn
        // no placeholder on the page, and the ticket's title lies beside its cover
        val cover = page.findViewById<View>(R.id.wy_adapter_confirm_order_activity_1)
        // The title's y must be less than the cover's y plus its height, so the title starts
        // beside the cover rather than under it.
        assertTrue(Shop.texts(page).toString(), "确定" !in Shop.texts(page) && Host.y(page.findViewById(R.id.wy_adapter_confirm_order_activity_2)) < Host.y(cover) + cover.height)

        Host.tap(page.window.decorView, "提交订单")
        var next: android.content.Intent? = null
        // Keeps polling nextIntent until one arrives, keeping it in next.
        assertTrue(Host.idleUntil { Host.nextIntent()?.also { next = it } != null })
        assertEquals(CashierActivity::class.java.name, next!!.component!!.className)
        val orders = Shop.api("wineparty/v3/wineparty/myWinePartyList", "type" to 0)["data"].asJsonObject["list"].asJsonArray
        assertEquals(1, orders.size())
        // The cashier must be opened for the very order the server just created.
        assertEquals(orders[0].asJsonObject["main_order_no"].asString, next!!.getStringExtra("main_order_no"))
    }
}
