/*
 * Walks a rabbit-head exchange from the rabbit shop web page to the order. The exchange helper
 * opens that page, takes its bridge and asks it to open the rabbitConfirmOrder path with a
 * one-goods JSON list, then waits for the address and goods row and taps 立即兑换. The test exchanges
 * one goods at 200 heads and checks the server's order and the 300 heads left. It then asks for
 * two, which the balance cannot cover, and follows the offer to the task centre.
 */
package jobs.p1.shop

import android.view.View
import android.widget.TextView
import app.util.SchemeRouter
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.ConfirmOrderRabbitActivity
import com.pelsalix.rouge.activity.EveryTaskCenterActivity
import com.pelsalix.rouge.webview.WebFullActivity
import host.Host
import jobs.p1.tabs.Tabs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 25: exchange 200 rabbit heads for goods from the rabbit shop's "rabbitConfirmOrder" path: default address, the points order, the success page; too few heads offer the task centre. */
@RunWith(RobolectricTestRunner::class)
class Job25RabbitExchangeTest {
    /**
     * The nums argument sets both the JSON's "nums" and the "x$nums" row text waited for. The page
     * is returned just after the tap, without waiting for the outcome.
     */
    private fun exchange(nums: Int): ConfirmOrderRabbitActivity {
        SchemeRouter.openRabbitHeadShop(Shop.caller())
        val (_, bridge) = Tabs.bridge(Host.follow<WebFullActivity>().window.decorView)
        // predict_time is always the date three days after the day of the run.
        val info = """{"rabbitGoodsList":[{"period":10007,"package_id":20008,"nums":$nums,"rabbit":"200","title":"兔头兑换 开瓶器","package_name":"标准款","predict_time":"${java.time.LocalDate.now().plusDays(3)}"}]}"""
        Tabs.openAppPage(bridge, "rabbitConfirmOrder", "info" to info)
        val page = Host.follow<ConfirmOrderRabbitActivity>()
        assertTrue(Shop.texts(page).toString(), Host.idleUntil { page.findViewById<TextView>(R.id.wy_activity_confirm_order_8).text.toString() == "王先生" })
        assertTrue(Shop.texts(page).toString(), Shop.waitFor(page, "x$nums")) // the goods row, drawn
        assertTrue(Shop.texts(page).toString(), "确定" !in Shop.texts(page))
        Host.tap(page.window.decorView, "立即兑换")
        return page
    }

    @Test
    fun exchangeForGoods() {
        Shop.signIn()
        val page = exchange(1)
        assertEquals("200", page.findViewById<TextView>(R.id.wy_activity_confirm_order_4).text.toString())
        // The page finishing marks a successful exchange; its next intent is the success page.
        assertTrue(Host.idleUntil { page.isFinishing })
        val success = Host.nextIntent()!!
        val orders = Shop.api("orders/v3/order/personalList", "type" to 0, "page" to 1)["data"].asJsonObject["list"].asJsonArray
        assertEquals(1, orders.size())
        assertEquals("4", orders[0].asJsonObject["order_type"].asString)
        assertTrue(success.extras.toString(), success.extras.toString().contains("orderno="))
        assertEquals("300", Shop.api("user/v3/profile/getUserData")["data"].asJsonObject["rabbit"].asString)

        // Two goods at 200 heads each need 400 of the 300 left, so the page offers 去赚兔头 instead of
        // ordering.
        exchange(2) // 400 heads of the 300 left
        Shop.clickInDialog("去赚兔头")
        assertEquals(EveryTaskCenterActivity::class.java.name, Host.nextIntent()!!.component!!.className)
        // The refused exchange leaves the balance unchanged.
        assertEquals("300", Shop.api("user/v3/profile/getUserData")["data"].asJsonObject["rabbit"].asString)
    }
}
