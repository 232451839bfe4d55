package jobs.p1.shop

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.adapter.OrderReceiptWineAdapter
import app.adapter.ReceiptListAdapter
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.InvoiceManageActivity
import com.pelsalix.rouge.activity.InvoicingInfoActivity
import com.pelsalix.rouge.activity.MyOrderActivity
import com.pelsalix.rouge.activity.OrderReceiptListActivity
import com.pelsalix.rouge.webview.WebActivity
import host.Host
import jobs.p1.account.Account
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.V3Server

/** Jobs 35, 36: invoice a paid order: tick it, pick a title from the title list, the server records the request; the history link opens the H5 history list; the detail page shows the invoice. */
@RunWith(RobolectricTestRunner::class)
class Job35RequestInvoiceTest {
    @Test
    fun invoicePaidOrder() {
        Shop.signIn()
        Shop.api("user/v3/receipt/add", "invoice_type" to "1", "type_id" to "1", "invoice_name" to "王小明", "email" to "wang@example.cn")
        val cheap = Shop.order(10006 to 20007) // 79
        val mid = Shop.order(10003 to 20004) // 268
        val no = Shop.order(10002 to 20003)
        for (order in listOf(cheap, mid, no)) V3Server.markPaid(order)
        // 我的 -> 全部订单 -> 开发票, by finger
        Host.tap(Account.mine().findViewById(R.id.wy_fp_44))
        Host.tap(Host.follow<MyOrderActivity>().window.decorView, "开发票")
        val page = Host.follow<OrderReceiptListActivity>()
        // the orders the list shows (a person goes on as they show, its load-more may still run)
        fun list() = (Host.find(page.window.decorView) { it.id == R.id.wy_include_refresh_recycler1_1 && it.isShown } as RecyclerView?)?.adapter as ReceiptListAdapter?
        fun orders() = list()?.data?.map { it!!.sub_order_no!! }?.sorted()
        val all = listOf(cheap, mid, no).sorted()
        assertTrue(Host.idleUntil { orders() == all })
        // the tab pager takes the page's height that its other views leave; the billing-title list, empty here, takes none
        val pager = page.findViewById<View>(R.id.wy_activity_orl_3)
        val others = (pager.parent as ViewGroup).let { p -> (0 until p.childCount).map { p.getChildAt(it) } } - pager
        assertEquals(0, page.findViewById<View>(R.id.wy_activity_confirm_order_79).height)
        assertEquals((pager.parent as View).height - others.sumOf { it.height }, pager.height)
        // the title bar's filter opens its panel over the page under the bar (hidden till then); 200-300 lists the 268 order
        // alone, 重置 brings back all three, each list in place of the one before (not appended to it)
        val panel = page.findViewById<View>(R.id.wy_activity_orl_15)
        val sift = page.findViewById<View>(R.id.wy_activity_orl_sift)
        assertTrue(!panel.isShown)
        Host.tap(sift)
        assertTrue(panel.isShown && IntArray(2).also { panel.getLocationInWindow(it) }[1] >= IntArray(2).also { sift.getLocationInWindow(it) }[1] + sift.height)
        panel.findViewById<EditText>(R.id.wy_dialog_orls_5).setText("200")
        panel.findViewById<EditText>(R.id.wy_dialog_orls_7).setText("300")
        Host.tap(panel, "确定")
        assertTrue(Host.idleUntil { orders() == listOf(mid) && !panel.isShown })
        val icon = page.findViewById<View>(R.id.wy_activity_orl_sift_img) // its picture shows a filter on, and off again (its ground, above the word)
        val on = Host.pixel(icon, icon.width / 2, 2)
        Host.tap(sift)
        Host.tap(panel, "重置")
        assertTrue(Host.idleUntil { orders() == all && !panel.isShown && !list()!!.loadMoreModule.isLoading })
        assertTrue(Host.pixel(icon, icon.width / 2, 2) != on)
        Shop.clickInRow(page, R.id.wy_include_refresh_recycler1_1, list()!!.data.indexOfFirst { it?.sub_order_no == no }, R.id.wy_adapter_orla_11)
        assertTrue(Shop.waitFor(page, "订单: 1个"))
        // the tick asks for the order's invoice info under the loading box: a person waits until it closes before the finger
        assertTrue(Host.idleUntil { Host.latestDialog()?.isShowing != true })
        // the bottom bar draws the count the tab sets, the rows and bar show no placeholder; 申请开票 is tapped by a finger
        assertTrue(Shop.texts(page).toString(), page.findViewById<View>(R.id.wy_activity_orl_11).width > 0 && "文本" !in Shop.texts(page))
        Host.tap(page.window.decorView, "申请开票")
        val intent = Host.nextIntent()!!
        val titles = Host.start<InvoiceManageActivity>(intent)
        assertTrue(Host.idleUntil { Shop.rows(titles, R.id.wy_aim_3) == 1 })
        Shop.clickInRow(titles, R.id.wy_aim_3, 0, R.id.wy_adapter_ima_select)
        Shop.clickInDialog("确认")
        assertTrue(titles.isFinishing)
        Shop.returnResult(page, intent, titles)
        assertTrue(Host.idleUntil { orders() == all - no })
        val history = Shop.api("invoice/v3/invoice/vinehooHistory")["data"].asJsonObject["list"].asJsonArray
        assertEquals(1, history.size())
        assertEquals(no, history[0].asJsonObject["order_sn"].asString)
        assertEquals("王小明", history[0].asJsonObject["invoice_name"].asString)

        // job 36: the invoicing history is the H5 history list, opened from this page's title bar
        Host.tap(page.findViewById(R.id.wy_activity_orl_history))
        val web = Host.nextIntent()!!
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertTrue(web.extras.toString(), web.extras.toString().contains("order-invoice-history-list"))
        // the native detail page (no screen opens it: the test calls its launcher) shows the invoice inside its pull-to-refresh
        InvoicingInfoActivity.start(page, history[0].asJsonObject["id"].asString, no)
        val info = Host.follow<InvoicingInfoActivity>()
        assertTrue(Host.idleUntil { Host.texts(info.findViewById(R.id.wy_activity_invoicing_info_3)).containsAll(listOf("王小明", "开票中")) })
        assertTrue(Shop.texts(info).toString(), "文本" !in Shop.texts(info)) // a person's title has no tax number: that line stays empty
    }

    /** Two tickets of one wine party: the lower row, ticked, is invoiced and leaves the list; the upper, unticked, stays. */
    @Test
    fun invoiceOneOfTwoPartyOrders() {
        Shop.signIn()
        Shop.api("user/v3/receipt/add", "invoice_type" to "1", "type_id" to "1", "invoice_name" to "王小明", "email" to "wang@example.cn")
        val (first, second) = (1..2).map { Shop.api("wineparty/v3/order/create", "party_id" to 751, "package_id" to 761)["data"].asJsonObject["main_order_no"].asString }
        for (order in listOf(first, second)) V3Server.markPaid(order)
        // 我的 -> 全部订单 -> 开发票 -> 酒会订单, by finger
        Host.tap(Account.mine().findViewById(R.id.wy_fp_44))
        Host.tap(Host.follow<MyOrderActivity>().window.decorView, "开发票")
        val page = Host.follow<OrderReceiptListActivity>()
        Host.tap(page.window.decorView, "酒会订单")
        fun view() = Host.find(page.window.decorView) { it is RecyclerView && it.adapter is OrderReceiptWineAdapter && it.isShown } as RecyclerView?
        fun list() = view()?.adapter as OrderReceiptWineAdapter?
        fun orders() = list()?.data?.map { it!!.main_order_no!! }?.sorted()
        assertTrue(Host.idleUntil { orders() == listOf(first, second).sorted() && !list()!!.loadMoreModule.isLoading })
        val upper = list()!!.data[0]!!.main_order_no // the lower row is ticked
        Host.tap(view()!!.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.wy_adapter_orla_11))
        assertTrue(Shop.waitFor(page, "订单: 1个"))
        Host.tap(page.window.decorView, "申请开票")
        val intent = Host.nextIntent()!!
        val titles = Host.start<InvoiceManageActivity>(intent)
        assertTrue(Host.idleUntil { Shop.rows(titles, R.id.wy_aim_3) == 1 })
        Shop.clickInRow(titles, R.id.wy_aim_3, 0, R.id.wy_adapter_ima_select)
        Shop.clickInDialog("确认")
        Shop.returnResult(page, intent, titles)
        assertTrue(Host.idleUntil { Shop.api("invoice/v3/invoice/vinehooHistory")["data"].asJsonObject["list"].asJsonArray.size() == 1 })
        assertTrue(orders().toString(), Host.idleUntil { orders() == listOf(upper) })
    }
}
