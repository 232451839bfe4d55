package jobs.p1.community

import android.app.Activity
import com.pelsalix.rouge.activity.MyAuctionShopActivity
import com.pelsalix.rouge.activity.SendAuctionRealNameActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Job 46: "items I bought" is for auction sellers: a person without seller verification gets the real-name dialog
 * instead, whose button leads to the verification page; a seller gets the list.
 */
@RunWith(RobolectricTestRunner::class)
class Job46ItemsBoughtTest {
    @Test
    fun nonSellerIsSentToVerification() {
        signIn()
        val person = Robolectric.buildActivity(Activity::class.java).setup().get()
        MyAuctionShopActivity.start(person)
        val dialog = Host.latestDialog()!!
        Host.tap(dialog.window!!.decorView, "去认证")
        assertFalse(dialog.isShowing)
        assertEquals(SendAuctionRealNameActivity::class.java.name, Host.nextIntent()!!.component!!.className)
        // a verified seller gets the page, its toolbar on top
        signIn("13800000002")
        jobs.p1.account.Account.mine() // the person tab loads the profile, which names a seller
        assertTrue(Host.idleUntil { app.cache.UserPrefs.instance.isAuctionSeller() })
        while (Host.nextIntent() != null) Unit // what the person tab started
        MyAuctionShopActivity.start(caller())
        val page = Host.follow<MyAuctionShopActivity>()
        assertEquals("the toolbar heads the page", 0, page.findViewById<android.view.View>(com.pelsalix.rouge.R.id.wy_activity_my_auction_shop_title).top)
    }
}
