package jobs.p1.community

import android.app.Activity
import com.pelsalix.rouge.activity.MyAuctionShopActivity
import com.pelsalix.rouge.activity.SendAuctionRealNameActivity
import com.pelsalix.rouge.activity.SendAuctionRealNameActivityOne
import com.pelsalix.rouge.activity.SendAuctionRealNameActivityThree
import com.pelsalix.rouge.activity.SendWineAuctionActivity
import host.Host
import jobs.p1.shop.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Job 46: "items I bought" is for auction sellers: a person without seller verification gets the real-name dialog
 * instead, whose button leads to the verification page; a seller gets the list, and a bought item opens to be put up.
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
        val apply = Host.follow<SendAuctionRealNameActivity>()
        Host.tap(apply.window.decorView, "立即认证") // its notice says what comes next
        Host.tap(Host.dialog("开始认证")!!.window!!.decorView, "开始认证")
        assertEquals(SendAuctionRealNameActivityOne::class.java.name, Host.nextIntent()!!.component!!.className)
        // once verified (the person who bought lot AU511), the seller's 发布拍品 offers what was bought
        Shop.api("auction-goods/v3/user/preBindAlipay", "realname" to "王小明", "id_card" to "11010519900307123X", "alipay_account" to "13800000001")
        jobs.p1.account.Account.mine() // the person tab loads the profile, which names a seller
        assertTrue(Host.idleUntil { app.cache.UserPrefs.instance.isAuctionSeller() })
        while (Host.nextIntent() != null) Unit // what the person tab started
        SendAuctionRealNameActivityThree.start(caller())
        val done = Host.follow<SendAuctionRealNameActivityThree>()
        Host.tap(done.window.decorView, "发布拍品")
        Host.tap(Host.dialog("发布我买过的酒")!!.window!!.decorView, "发布我买过的酒")
        val page = Host.follow<MyAuctionShopActivity>()
        assertEquals("the toolbar heads the page", 0, page.findViewById<android.view.View>(com.pelsalix.rouge.R.id.wy_activity_my_auction_shop_title).top)
        assertTrue(Host.idleUntil { "拍品：木桐 2010" in Host.texts(page.window.decorView) })
        Host.tap(page.window.decorView, "拍品：木桐 2010")
        assertEquals(SendWineAuctionActivity::class.java.name, Host.nextIntent()?.component?.className)
    }
}
