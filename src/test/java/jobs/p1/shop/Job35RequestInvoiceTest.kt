package jobs.p1.shop

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.InvoiceManageActivity
import com.pelsalix.rouge.activity.InvoicingInfoActivity
import com.pelsalix.rouge.activity.OrderReceiptListActivity
import com.pelsalix.rouge.webview.WebActivity
import host.Host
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
        val no = Shop.order(10002 to 20003)
        V3Server.markPaid(no)
        OrderReceiptListActivity.start(Shop.caller())
        val page = Host.follow<OrderReceiptListActivity>()
        assertTrue(Host.idleUntil { Shop.shownRows(page, R.id.wy_include_refresh_recycler1_1) == 1 })
        // the tab pager takes the page's height that its other views leave; the billing-title list, empty here, takes none
        val pager = page.findViewById<View>(R.id.wy_activity_orl_3)
        val others = (pager.parent as ViewGroup).let { p -> (0 until p.childCount).map { p.getChildAt(it) } } - pager
        assertEquals(0, page.findViewById<View>(R.id.wy_activity_confirm_order_79).height)
        assertEquals((pager.parent as View).height - others.sumOf { it.height }, pager.height)
        // the title bar's filter opens its panel over the page under the bar (hidden till then); a lowest price above the order's
        // empties the list, 重置 brings it back
        val panel = page.findViewById<View>(R.id.wy_activity_orl_15)
        val sift = page.findViewById<View>(R.id.wy_activity_orl_sift)
        assertTrue(!panel.isShown)
        Host.tap(sift)
        assertTrue(panel.isShown && IntArray(2).also { panel.getLocationInWindow(it) }[1] >= IntArray(2).also { sift.getLocationInWindow(it) }[1] + sift.height)
        panel.findViewById<EditText>(R.id.wy_dialog_orls_5).setText("500")
        Host.tap(panel, "确定")
        assertTrue(Host.idleUntil { Shop.shownRows(page, R.id.wy_include_refresh_recycler1_1) == 0 && !panel.isShown })
        Host.tap(sift)
        Host.tap(panel, "重置")
        assertTrue(Host.idleUntil { Shop.shownRows(page, R.id.wy_include_refresh_recycler1_1) == 1 && !panel.isShown })
        Shop.clickInRow(page, R.id.wy_include_refresh_recycler1_1, 0, R.id.wy_adapter_orla_11)
        assertTrue(Shop.waitFor(page, "订单: 1个"))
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
        assertTrue(Host.idleUntil { Shop.shownRows(page, R.id.wy_include_refresh_recycler1_1) == 0 })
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
}
