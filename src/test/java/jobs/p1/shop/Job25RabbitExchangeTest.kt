package jobs.p1.shop

import android.view.View
import android.widget.TextView
import app.util.SchemeRouter
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.ConfirmOrderRabbitActivity
import com.pelsalix.rouge.model.ClientParamBean
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 25: exchange 200 rabbit heads for goods from the rabbit shop's "rabbitConfirmOrder" path: default address, the points order, the success page. */
@RunWith(RobolectricTestRunner::class)
class Job25RabbitExchangeTest {
    @Test
    fun exchangeForGoods() {
        Shop.signIn()
        val info = """{"rabbitGoodsList":[{"period":10007,"package_id":20008,"nums":1,"rabbit":"200","title":"兔头兑换 开瓶器","package_name":"标准款"}]}"""
        SchemeRouter.openScheme(Shop.caller(), "rabbitConfirmOrder", listOf(ClientParamBean("info", info)))
        val page = Host.follow<ConfirmOrderRabbitActivity>()
        assertTrue(Shop.texts(page).toString(), Host.idleUntil { page.findViewById<TextView>(R.id.wy_activity_confirm_order_8).text.toString() == "王先生" })
        assertEquals("200", page.findViewById<TextView>(R.id.wy_activity_confirm_order_4).text.toString())

        page.findViewById<View>(R.id.wy_activity_confirm_order_5).performClick()
        assertTrue(Host.idleUntil { page.isFinishing })
        val success = Host.nextIntent()!!
        val orders = Shop.api("orders/v3/order/personalList", "type" to 0, "page" to 1)["data"].asJsonObject["list"].asJsonArray
        assertEquals(1, orders.size())
        assertEquals("4", orders[0].asJsonObject["order_type"].asString)
        assertTrue(success.extras.toString(), success.extras.toString().contains("orderno="))
        assertEquals("300", Shop.api("user/v3/profile/getUserData")["data"].asJsonObject["rabbit"].asString)
    }
}
