package jobs.p1.misc

import app.util.SchemeRouter
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.qiyukf.unicorn.api.QuickEntry
import com.qiyukf.unicorn.api.Unicorn
import host.Host
import jobs.p1.shop.Shop
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * Job 69: the H5 path "zaixian.kefu" opens the customer-service chat with its 我的订单 entry; that entry lists the
 * person's orders from the server, and the order picked goes to the chat as an order card.
 */
@RunWith(RobolectricTestRunner::class)
class Job69ServiceChatTest {
    @Test
    fun chatWithOrderCard() {
        Shop.signIn()
        val no = Shop.order(10001 to 20001)
        val page = Shop.caller()
        WyApplication.getInstance().releaseResources(page) // the SDK set-up of the program's start (WelcomeActivity)
        SchemeRouter.openScheme(page, "zaixian.kefu")
        assertTrue(log().any { it.startsWith("customer service is not available on this host") })

        // the chat's 我的订单 entry, as the SDK hands its tap to the program
        Unicorn.getOptions().quickEntryListener.onClick(page, null, QuickEntry(1L, "我的订单", ""))
        val dialog = Host.latestDialog()!!
        assertTrue(Host.idleUntil { Host.texts(dialog.window!!.decorView).any { it.contains("拉图嘉利红葡萄酒 2018") } })
        fun shown() = Host.texts(dialog.window!!.decorView).any { it.contains("拉图嘉利红葡萄酒 2018") }
        Host.tap(dialog.window!!.decorView, "只看售后订单") // the filter says what it keeps: this order has no after-sale case
        assertTrue(Host.idleUntil { !shown() })
        Host.tap(dialog.window!!.decorView, "只看售后订单")
        assertTrue(Host.idleUntil { shown() })
        val orders = Host.find(dialog.window!!.decorView) { it.id == R.id.wy_dialog_sol_rcv }!!
        val send = Host.find(orders) { it.id == R.id.wy_adapter_mo_13 }!!
        assertTrue("the dialog holds no stray send", send === Host.find(dialog.window!!.decorView) { it.id == R.id.wy_adapter_mo_13 })
        Host.tap(send)
        Host.idle(100)
        assertTrue(!dialog.isShowing)
        assertTrue(log().toString(), log().contains("product card not sent (no service): 拉图嘉利红葡萄酒 2018"))
    }

    private fun log() = ShadowLog.getLogsForTag("Unicorn").map { it.msg }
}
