package jobs.p1.shop

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.OrderInfoActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.V3Server

/** Job 30: the detail of a paid order: number, consignee and address from the server, the waiting-for-shipment state, its goods list drawn. */
@RunWith(RobolectricTestRunner::class)
class Job30OrderDetailTest {
    @Test
    fun paidOrderDetail() {
        Shop.signIn()
        val no = Shop.order(10002 to 20003)
        V3Server.markPaid(no)
        OrderInfoActivity.start(Shop.caller(), no)
        val page = Host.follow<OrderInfoActivity>()
        val number = page.findViewById<TextView>(R.id.wy_activity_order_info_30)
        assertTrue(Host.idleUntil { number.text.toString() == no })
        assertEquals("王先生", page.findViewById<TextView>(R.id.wy_activity_order_info_10).text.toString())
        assertTrue(page.findViewById<TextView>(R.id.wy_activity_order_info_12).text.contains("建国路88号"))
        assertEquals("买家已付款，等待商家发货", page.findViewById<TextView>(R.id.wy_activity_order_info_6).text.toString())
        val goods = page.findViewById<RecyclerView>(R.id.wy_activity_order_info_27)
        assertTrue("goods list ${goods.height} px high", Host.idleUntil { goods.height > 0 && goods.getChildAt(0)?.height ?: 0 > 0 })
        // the title bar is on top, the page shows no placeholder, and a goods row's title lies beside its cover
        val y = { v: View -> IntArray(2).also { v.getLocationOnScreen(it) }[1] }
        val bar = page.findViewById<View>(R.id.wy_activity_order_info_3)
        assertTrue(Shop.texts(page).toString(), y(bar) < bar.height && Shop.texts(page).none { it == "订单" || it == "文本" })
        val cover = goods.getChildAt(0).findViewById<View>(R.id.wy_adapter_oig_0)
        assertTrue(y(goods.getChildAt(0).findViewById(R.id.wy_adapter_oig_1)) < y(cover) + cover.height)
    }
}
