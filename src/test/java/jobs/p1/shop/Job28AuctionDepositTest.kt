package jobs.p1.shop

import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.AuctionMarginPaymentOkActivity
import com.pelsalix.rouge.activity.SendAuctionMarginPaymentActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.V3Server

/**
 * Job 28: the deposit of a published item: the server's amount, WeChat pay through the stand-in leaves it unpaid
 * ("订单暂未支付"); once paid, the query opens the deposit-paid page.
 */
@RunWith(RobolectricTestRunner::class)
class Job28AuctionDepositTest {
    @Test
    fun payItemDeposit() {
        Shop.signIn()
        val item = Shop.api("auction-goods/v3/goods/add", "title" to "老年份波特酒", "price" to "500")["data"].asJsonObject
        SendAuctionMarginPaymentActivity.start(Shop.caller(), "d1", item["id"].asString, "10")
        val page = Host.follow<SendAuctionMarginPaymentActivity>()
        val money = page.findViewById<TextView>(R.id.wy_activity_samp_money)
        assertTrue(Host.idleUntil { money.text.toString().toDoubleOrNull() != null }) // the server's amount, not the layout's ¥0.00
        assertEquals(50.0, money.text.toString().toDouble(), 0.001) // 10% of the quote

        // the page reads its words (no placeholder); the agreement's check and 支付保证金 are tapped by a finger
        assertTrue(Shop.texts(page).toString(), "文本" !in Shop.texts(page))
        Host.tap(page.findViewById(R.id.wy_activity_samp_check))
        Host.tap(page.findViewById(R.id.wy_activity_samp_btn_2))
        Host.tap(Host.latestDialog()!!.findViewById(R.id.wy_dialog_choose_pay_way_wx_ui))
        // the status query goes out only once the pay request's loading dialog has closed
        assertTrue(Host.idleUntil { Host.latestDialog()?.isShowing != true })
        Host.tap(page.findViewById(R.id.wy_activity_samp_btn_1))
        assertTrue(Host.idleUntil { Host.latestDialog()?.let { it.isShowing && Host.texts(it.window!!.decorView).contains("订单暂未支付") } == true })
        Shop.clickInDialog("知道了")
        while (Host.nextIntent() != null) Unit

        V3Server.markPaid(Shop.api("auction-order/v3/earnest/create", "goods_id" to item["id"].asString)["data"].asJsonObject["main_order_no"].asString)
        Host.tap(page.findViewById(R.id.wy_activity_samp_btn_1))
        var next: android.content.Intent? = null
        assertTrue(Host.idleUntil { Host.nextIntent()?.also { next = it } != null })
        assertEquals(AuctionMarginPaymentOkActivity::class.java.name, next!!.component!!.className)
        val ok = Host.start<AuctionMarginPaymentOkActivity>(next!!)
        assertTrue(Shop.texts(ok).toString(), Shop.texts(ok).containsAll(listOf("支付成功", "查看我的拍品")) && "文本" !in Shop.texts(ok))
    }
}
