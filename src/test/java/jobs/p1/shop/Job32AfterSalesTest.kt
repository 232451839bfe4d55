package jobs.p1.shop

import android.view.View
import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.AfterServiceActivity
import com.pelsalix.rouge.activity.AfterServiceInfoActivity
import com.pelsalix.rouge.activity.ChooseServiceActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.V3Server

/** Job 32: a refund for a paid, unshipped order: the refund option, the server's reason, submit; the server holds the case. */
@RunWith(RobolectricTestRunner::class)
class Job32AfterSalesTest {
    @Test
    fun refundUnshippedOrder() {
        Shop.signIn()
        val no = Shop.order(10002 to 20003)
        V3Server.markPaid(no)
        ChooseServiceActivity.LAUNCHER.launch(Shop.caller(), no)
        val choose = Host.follow<ChooseServiceActivity>()
        val refund = choose.findViewById<View>(R.id.wy_activity_choose_service_6)
        assertTrue(Host.idleUntil { refund.isShown && refund.hasOnClickListeners() }) // the layout shows it before the order is bound
        assertTrue(Shop.texts(choose).toString(), "选择" !in Shop.texts(choose))
        Host.tap(choose.window.decorView, "仅退款")
        val form = Host.follow<AfterServiceActivity>()
        assertTrue(Shop.waitFor(form, "未发货"))
        // the refund amount's loading panel covers the form until the amount is in, as a person sees it
        assertTrue(Host.idleUntil { !form.findViewById<View>(R.id.wy_activity_after_service_20).isShown })
        assertTrue(Shop.texts(form).toString(), "客服" !in Shop.texts(form))
        Host.tap(form.window.decorView, "退款原因") // the reason's row
        assertTrue(Host.idleUntil { Host.latestDialog()?.let { it.isShowing && Host.texts(it.window!!.decorView).contains("拍错/多拍") } == true })
        Host.tap(Host.latestDialog()!!.window!!.decorView, "拍错/多拍")
        assertTrue(Shop.texts(form).contains("拍错/多拍"))

        Host.tap(form.window.decorView, "提交")
        val case = Host.idleUntil(5000) { Shop.api("orders/v3/order/personalDetail", "order_no" to no)["data"].asJsonObject["after_sale_status"].asString == "2" }
        assertTrue("no after-sale case on the server", case)
        val filed = Shop.api("work/v3/api/getAfterSales", "sub_order_no" to no)["data"].asJsonObject
        assertEquals("拍错/多拍", filed["refund_reason"].asString)
        // the person is told the case is filed, and its one button goes on to the case page
        assertTrue(Host.idleUntil { Host.latestDialog()?.let { it.isShowing && "提交成功" in Host.texts(it.window!!.decorView) } == true })
        Host.tap(Host.latestDialog()!!.window!!.decorView, "查看售后详情")
        val page = Host.follow<AfterServiceInfoActivity>()
        assertTrue(Host.idleUntil { page.findViewById<TextView>(R.id.wy_activity_asi_9).let { it.isShown && it.text.toString() == "撤销申请" } })
    }
}
