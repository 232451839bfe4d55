package jobs.p1.shop

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.LogisticsInfoActivity
import com.pelsalix.rouge.activity.OrderInfoActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.V3Server

/** Job 31: a shipped order's detail opens the shipment page: its waybill number and the server's track. */
@RunWith(RobolectricTestRunner::class)
class Job31TrackShipmentTest {
    @Test
    fun trackFromOrderDetail() {
        Shop.signIn()
        val no = Shop.order(10002 to 20003)
        V3Server.markPaid(no)
        V3Server.markShipped(no)
        val waybill = Shop.api("orders/v3/order/personalDetail", "order_no" to no)["data"].asJsonObject["express_number"].asString
        OrderInfoActivity.start(Shop.caller(), no)
        val detail = Host.follow<OrderInfoActivity>()
        assertTrue(Host.idleUntil { detail.findViewById<TextView>(R.id.wy_activity_order_info_30).text.toString() == no })
        Host.tap(detail.findViewById<View>(R.id.wy_activity_order_info_71)) // the shipment row, by a finger
        val page = Host.follow<LogisticsInfoActivity>()
        assertTrue(Host.idleUntil { Shop.rows(page, R.id.wy_activity_logistics_info_3) > 0 })
        assertEquals(waybill, page.findViewById<TextView>(R.id.wy_activity_logistics_info_10).text.toString())
        val status = page.findViewById<TextView>(R.id.wy_activity_logistics_info_7) // the status heads the page, over the track
        assertEquals("运输中", status.text.toString())
        assertTrue(status.isShown && Host.y(status) + status.height <= Host.y(page.findViewById(R.id.wy_activity_logistics_info_3)))
        val entries = Shop.views(page, R.id.wy_adapter_lia_3) // each entry of the track a line of the timeline, all on the screen
        assertTrue(entries.size == Shop.rows(page, R.id.wy_activity_logistics_info_3) && entries.all { it.getGlobalVisibleRect(Rect()) })
    }
}
