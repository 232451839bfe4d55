/*
 * Two rule tests for publishing. The first calls the wine form's launcher twice and follows where
 * it leads: once signed out, and once after signIn() from the community jobs. The second opens the
 * price page on a saved draft and taps submit again and again, adding one missing field each time.
 * Each refusal shows up as no started intent. The last submit opens the deposit page, and the
 * stored item is then read back from the server.
 */
package jobs.p1.shop

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.SendAuctionDraft1M
import app.cache.SendAuctionDraftCache
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.activity.SendAuctionActivity
import com.pelsalix.rouge.activity.SendAuctionMarginPaymentActivity
import com.pelsalix.rouge.activity.SendAuctionRealNameActivity
import com.pelsalix.rouge.activity.SendWineAuctionActivity
import host.Host
import jobs.p1.community.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules of publishing an auction item (job 42): who the form's launchers admit, and what the price page sends. */
@RunWith(RobolectricTestRunner::class)
class PublishAuctionRulesTest {
    @Test
    fun launchersAdmitSignedInVerifiedSellersOnly() {
        // While signed out, the launcher does not open the form; the next started intent is the
        // login page.
        SendWineAuctionActivity.start(Shop.caller(), null, "10001", "0", "M1", "20001", "100")
        assertEquals(LoginActivity::class.java.name, Host.nextIntent()!!.component!!.className)
        signIn()
        SendWineAuctionActivity.start(Shop.caller(), null, "10001", "0", "M1", "20001", "100")
        // Once signed in, nothing starts. A dialog shows instead, and its right button leads to
        // the real-name page.
        assertNull(Host.nextIntent())
        Host.tap(Host.latestDialog()!!.findViewById(R.id.wy_dialog_send_auction_rn_right))
        assertEquals(SendAuctionRealNameActivity::class.java.name, Host.nextIntent()!!.component!!.className)
    }

    @Test
    fun pricePageNeedsDurationAndTheReservePriceItNames() {
        Shop.signIn("13800000002")
        // a draft kept by the item form (job 43's draft box reopens these)
        SendAuctionDraftCache.saveDraft1("d42", SendAuctionDraft1M(2, "d42", title = "醒酒器", des = "水晶玻璃", otherSelectType = 5))
        SendAuctionActivity.launch(Shop.caller(), "d42", null, null)
        val page = Host.follow<SendAuctionActivity>()
        assertTrue(Shop.waitFor(page, "拍品需真实有效"))
        Shop.type(page, R.id.wy_activity_sa_seller_money2, "1000")
        Shop.type(page, R.id.wy_activity_sa_start_money2, "600")
        Shop.type(page, R.id.wy_activity_sa_markup_money, "50")
        // The deposit field carries a ¥ prefix, which is stripped before parsing; with these three
        // prices it reads 100.
        assertEquals(100.0, page.findViewById<TextView>(R.id.wy_activity_sa_surety2).text.toString().removePrefix("¥").toDouble(), 0.001)
        val submit = page.findViewById<View>(R.id.wy_activity_sa_btn)
        Host.tap(submit)
        // The half second gives a submit time to start a page. A null next intent means the tap
        // was refused.
        Host.idle(500)
        assertNull("sent without a duration", Host.nextIntent())

        Host.tap(page.findViewById(R.id.wy_activity_sa_auction_time11))
        Host.tap(Host.latestDialog()!!.findViewById<View>(R.id.wy_dialog_common5_1).findViewById(R.id.wy_include_bb))
        // Tapping this turns the reserve price on, so the next submit also needs an amount in
        // reserve_price6.
        Host.tap(page.findViewById(R.id.wy_activity_sa_reserve_price4))
        Host.tap(submit)
        Host.idle(500)
        assertNull("sent without the reserve price", Host.nextIntent())
        Shop.type(page, R.id.wy_activity_sa_reserve_price6, "800")
        // The hint repeats the typed amount, here 800.
        assertTrue(Shop.texts(page).any { it.startsWith("温馨提示：您已设置保留价800元") })
        Host.tap(submit)
        var next: Intent? = null
        // Each nextIntent() call consumes an intent, so the first non-null one is kept in next
        // while idleUntil polls.
        assertTrue(Host.idleUntil { Host.nextIntent()?.also { next = it } != null })
        assertEquals(SendAuctionMarginPaymentActivity::class.java.name, next!!.component!!.className)
        val item = Shop.api("auction-goods/v3/goods/otherParameterDetail", "id" to next!!.getStringExtra("auctionId")!!)["data"].asJsonObject
        // Going through Double before Int makes both "800" and "800.00" compare as "800".
        assertEquals("1" to "800", item["is_reserve_price"].asString to item["reserve_price"].asString.toDouble().toInt().toString())
    }
}
