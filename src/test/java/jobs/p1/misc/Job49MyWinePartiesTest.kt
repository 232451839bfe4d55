package jobs.p1.misc

import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.MyReceptionActivity
import com.pelsalix.rouge.activity.OrderInfoWinePartyActivity
import host.Host
import jobs.p1.shop.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 49: a paid ticket is listed under 未使用; its detail shows the entry code, and the entry button its QR dialog. */
@RunWith(RobolectricTestRunner::class)
class Job49MyWinePartiesTest {
    @Test
    fun ticketListedWithEntryCode() {
        Shop.signIn()
        val no = Misc.ticket()
        Shop.api("wineparty/v3/order/create", "party_id" to 752, "package_id" to 763) // unpaid: no ticket yet
        val code = Misc.entryCode(no)

        MyReceptionActivity.start(Shop.caller(), 0) // the first tab (未使用), as the cashier opens it after a ticket is paid
        val mine = Host.follow<MyReceptionActivity>()
        assertTrue(Host.idleUntil { Shop.shownRows(mine, R.id.wy_fragment_mo_1) == 1 })
        assertTrue(Shop.texts(mine).toString(), Shop.texts(mine).containsAll(listOf("北京·波尔多品鉴会", "待使用")) && "文本" !in Shop.texts(mine))

        Misc.tapRow(mine, R.id.wy_fragment_mo_1, 0)
        val detail = Host.follow<OrderInfoWinePartyActivity>()
        assertTrue(Host.idleUntil { detail.findViewById<TextView>(R.id.wy_activity_order_info_92).text.toString() == code })
        Host.idle(1000)
        // the title bar is on top and the page shows no placeholder; a finger on the entry code opens its QR code
        val bar = detail.findViewById<android.view.View>(R.id.wy_activity_order_info_3)
        assertTrue(Shop.texts(detail).toString(), IntArray(2).also { bar.getLocationOnScreen(it) }[1] < bar.height && Shop.texts(detail).none { it == "订单" || it == "确定" })
        Host.tap(detail.findViewById<android.view.View>(R.id.wy_activity_order_info_90))
        Host.idle(100)
        val dialog = Host.latestDialog()!!
        assertTrue(dialog.isShowing)
        assertTrue(Host.texts(dialog.window!!.decorView).toString(), Host.texts(dialog.window!!.decorView).any { it.contains(code) })
        val qr = dialog.findViewById<android.view.View>(R.id.wy_dialog_wp_qrcode_0) // a QR code big enough to scan
        assertTrue("${qr.width} px", qr.width >= 200 * qr.resources.displayMetrics.density)
        assertEquals(no, Shop.api("wineparty/v3/wineparty/myWinePartyList", "type" to 1, "page" to 1)["data"].asJsonObject["list"].asJsonArray.single().asJsonObject["main_order_no"].asString)
    }
}
