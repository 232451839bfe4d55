/*
 * Follows one after-sale case from the server's record to its page and back. The test places an
 * order, marks it paid, reads its paid amount from the server and applies for a refund of that
 * amount through the API. It then opens the case page and waits for the loaded state before
 * checking the reason, amount and labels. Withdrawing must change the state on screen and on the
 * server.
 */
package jobs.p1.shop

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.AfterServiceInfoActivity
import com.pelsalix.rouge.model.MyOrderFragmentBean
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.V3Server

/** Job 33: an after-sale case: its state, reason and amount from the server; withdrawing it closes it there. */
@RunWith(RobolectricTestRunner::class)
class Job33AfterSaleCaseTest {
    @Test
    fun followAndWithdrawCase() {
        Shop.signIn()
        val no = Shop.order(10002 to 20003)
        V3Server.markPaid(no)
        // The amount is read from the server so that the refund asked for equals the paid amount;
        // the page's amount is later compared with it.
        val amount = Shop.api("orders/v3/order/personalDetail", "order_no" to no)["data"].asJsonObject["payment_amount"].asString
        Shop.api("work/v3/api/ApplyAfterSales", "sub_order_no" to no, "type" to 1, "goods_status" to 1, "refund_reason" to "拍错/多拍", "apply_money" to amount)
        AfterServiceInfoActivity.start(Shop.caller(), MyOrderFragmentBean(order_no = no))
        val page = Host.follow<AfterServiceInfoActivity>()
        val state = page.findViewById<TextView>(R.id.wy_activity_asi_1)
        // The page fills its fields after a server reply, so the test polls instead of reading
        // them at once.
        assertTrue(Host.idleUntil { state.text.toString() == "待审核" })
        assertEquals("拍错/多拍", page.findViewById<TextView>(R.id.wy_activity_asi_4).text.toString())
        assertEquals("¥$amount", page.findViewById<TextView>(R.id.wy_activity_asi_3).text.toString())

        assertTrue("the values have their labels", Host.texts(page.window.decorView).containsAll(listOf("售后状态", "退款金额", "退款原因")))
        val withdraw = page.findViewById<View>(R.id.wy_activity_asi_9)
        Host.tap(withdraw)
        assertTrue(Host.idleUntil { state.text.toString() == "已取消" })
        assertTrue(!withdraw.isShown)
        // After the withdrawal, the server's record shows the case closed with status "1".
        assertEquals("1", Shop.api("orders/v3/order/personalDetail", "order_no" to no)["data"].asJsonObject["after_sale_status"].asString)
        // the title's back is the program's arrow (drawn at its tip, clear at its middle, where a square was filled); a finger on it closes the page
        val back = page.findViewById<View>(R.id.wy_include_title_0)
        // Samples two points at the vertical middle: for a 48-pixel-wide view, x=21 must be nearly
        // opaque and x=26 fully clear.
        assertTrue(Color.alpha(Host.pixel(back, back.width * 21 / 48, back.height / 2)) > 200 && Color.alpha(Host.pixel(back, back.width * 26 / 48, back.height / 2)) == 0)
        Host.tap(back)
        assertTrue(page.isFinishing)
    }
}
