/*
 * Each test seeds the server through Shop.signIn and then builds its orders straight through the
 * server. It uses Shop.api and V3Server's markPaid and markShipped, so the pages under test only
 * read the resulting state. Results are taken from the next started intent, the laid-out rows'
 * texts, view visibilities, or the server's own receipt list.
 */
package jobs.p1.shop

import android.content.Intent
import app.binding.AddInvoiceBinding2
import android.view.View
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.AddInvoiceActivity
import com.pelsalix.rouge.activity.CashierActivity
import com.pelsalix.rouge.activity.ChooseServiceActivity
import com.pelsalix.rouge.activity.MyOrderActivity
import com.pelsalix.rouge.activity.MyReceptionActivity
import com.pelsalix.rouge.webview.WebActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.V3Server

/** Rules the shop jobs rest on: where a paid cashier goes by order kind, the buttons and after-sale options each order state gets, the invoice title form's checks. */
@RunWith(RobolectricTestRunner::class)
class ShopRulesTest {
    /**
     * Opens the cashier for order [no] with origin [from] and pays. The order is marked paid on
     * the server while the person is away, and intents started in the meantime are drained then.
     * The first intent the cashier starts after the return is therefore the page it sends a paid
     * order to, and that is what is returned.
     */
    private fun paidCashier(from: String, no: String): Intent {
        CashierActivity.launch(Shop.caller(), from, no)
        val cashier = Host.follow<CashierActivity>()
        Shop.payAway(cashier) { V3Server.markPaid(no); while (Host.nextIntent() != null) Unit } // back from Alipay, the page asks again
        var next: Intent? = null
        assertTrue("no page after paying ($from)", Host.idleUntil { Host.nextIntent()?.also { next = it } != null })
        return next!!
    }

    @Test
    fun cashierRoutesByOrderKind() {
        Shop.signIn()
        // A wine party order paid at a cashier opened with "2" leads to MyReceptionActivity with
        // type "0".
        val party = Shop.api("wineparty/v3/order/create", "party_id" to 751, "package_id" to 761)["data"].asJsonObject["main_order_no"].asString
        val toReceptions = paidCashier("2", party)
        assertEquals(MyReceptionActivity::class.java.name, toReceptions.component!!.className)
        assertEquals("0", toReceptions.getStringExtra("type"))

        // A goods order paid at a cashier opened with "5" leads to a web page whose extras mention
        // order-deposit.
        val deposit = paidCashier("5", Shop.order(10001 to 20001))
        assertEquals(WebActivity::class.java.name, deposit.component!!.className)
        assertTrue(deposit.extras.toString(), deposit.extras.toString().contains("order-deposit"))

        // This order is left unpaid. Back, then 退出 in the dialog, opens the order list with type
        // "1".
        CashierActivity.launch(Shop.caller(), "1", Shop.order(10002 to 20003))
        val cashier = Host.follow<CashierActivity>()
        // A second of idling lets the cashier read its order before back is pressed.
        Host.idle(1000)
        cashier.onBackPressed()
        Shop.clickInDialog("退出")
        val orders = Host.nextIntent()!!
        assertEquals(MyOrderActivity::class.java.name, orders.component!!.className)
        assertEquals("1", orders.getStringExtra("type"))
    }

    @Test
    fun orderStatusButtons() {
        Shop.signIn()
        // cancelDeleteOrder with type 1 closes the first order. The second is paid and shipped,
        // and the third is paid and then put into after-sales for its full payment_amount.
        val closed = Shop.order(10001 to 20001)
        Shop.api("orders/v3/order/cancelDeleteOrder", "order_no" to closed, "type" to 1)
        val shipped = Shop.order(10002 to 20003)
        V3Server.markPaid(shipped)
        V3Server.markShipped(shipped)
        val refunding = Shop.order(10001 to 20002)
        V3Server.markPaid(refunding)
        val amount = Shop.api("orders/v3/order/personalDetail", "order_no" to refunding)["data"].asJsonObject["payment_amount"].asString
        Shop.api("work/v3/api/ApplyAfterSales", "sub_order_no" to refunding, "type" to 1, "goods_status" to 1, "refund_reason" to "拍错/多拍", "apply_money" to amount)

        MyOrderActivity.start(Shop.caller(), 0)
        val page = Host.follow<MyOrderActivity>()
        // Waits until the list holds exactly the three orders made above.
        assertTrue(Host.idleUntil { Shop.shownRows(page, R.id.wy_fragment_mo_1) == 3 })
        // rowTexts lays the list out 20000 px tall, so every row becomes a child and is read.
        val rows = Shop.rowTexts(page, R.id.wy_fragment_mo_1)
        // Rows are matched by the order number text; a miss fails with every row's texts.
        fun row(no: String) = rows.firstOrNull { it.contains("订单号：$no") } ?: error("no row $no in $rows")
        assertTrue(row(closed).toString(), row(closed).containsAll(listOf("交易关闭", "删除订单")))
        assertFalse(row(closed).contains("立即支付"))
        // to receive: confirm, buy again, track and after-sales; the fourth goes into the "more" menu
        assertTrue(row(shipped).toString(), row(shipped).containsAll(listOf("待收货", "确认收货", "再来一单", "查看物流", "更多")))
        assertFalse(row(shipped).contains("申请售后"))
        assertTrue(row(refunding).toString(), row(refunding).containsAll(listOf("处理中", "售后详情")))
        assertFalse(row(refunding).contains("提醒发货"))
    }

    @Test
    fun afterSaleOptionsByOrderState() {
        Shop.signIn()
        val paid = Shop.order(10002 to 20003)
        V3Server.markPaid(paid)
        val closed = Shop.order(10001 to 20001)
        Shop.api("orders/v3/order/cancelDeleteOrder", "order_no" to closed, "type" to 1)
        // Launches the service page for order [no] and returns which of four option views are
        // visible. Reading waits until views 17 and 18 differ in visibility.
        fun options(no: String): List<Int> {
            ChooseServiceActivity.LAUNCHER.launch(Shop.caller(), no)
            val page = Host.follow<ChooseServiceActivity>()
            val ids = listOf(R.id.wy_activity_choose_service_6, R.id.wy_activity_choose_service_7, R.id.wy_activity_choose_service_11, R.id.wy_activity_choose_service_18)
            assertTrue(Host.idleUntil { page.findViewById<View>(R.id.wy_activity_choose_service_17).visibility != page.findViewById<View>(R.id.wy_activity_choose_service_18).visibility })
            return ids.filter { page.findViewById<View>(it).visibility == View.VISIBLE }
        }
        // a paid order: refund, return and exchange; a closed one: the reason it can't, and no option
        assertEquals(listOf(R.id.wy_activity_choose_service_6, R.id.wy_activity_choose_service_7, R.id.wy_activity_choose_service_11), options(paid))
        assertEquals(listOf(R.id.wy_activity_choose_service_18), options(closed))
    }

    @Test
    fun invoiceTitleFormChecks() {
        Shop.signIn()
        AddInvoiceActivity.start(Shop.caller(), 1)
        val form = Host.follow<AddInvoiceActivity>()
        // The binding is cast to reach the form's fields by their generated names.
        val fields = form.binding as AddInvoiceBinding2
        // Only taxEdit is filled, so the save must be refused and the form must stay open.
        fields.taxEdit.setText("示例科技有限公司")
        Host.tap(fields.saveButton)
        Host.idle(500)
        assertFalse("personal title saved without e-mail", form.isFinishing)

        fields.remarkEdit.setText("tax@example.cn")
        // Tapping headTypeUnitText switches the title type, and the save is refused again while
        // quantityEdit is empty.
        Host.tap(fields.headTypeUnitText)
        Host.tap(fields.saveButton)
        Host.idle(500)
        assertFalse("company title saved without tax number", form.isFinishing)
        // An empty receipt list shows that neither refused save reached the server.
        assertEquals(0, Shop.api("user/v3/receipt/list")["data"].asJsonObject["list"].asJsonArray.size())

        fields.quantityEdit.setText("91110000000000000X")
        Host.tap(fields.saveButton)
        // A save that passes finishes the form. The stored record then has type_id "2" and the
        // typed taxpayer value.
        assertTrue(Host.idleUntil { form.isFinishing })
        val saved = Shop.api("user/v3/receipt/list")["data"].asJsonObject["list"].asJsonArray[0].asJsonObject
        assertEquals("2", saved["type_id"].asString)
        assertEquals("91110000000000000X", saved["taxpayer"].asString)
    }
}
