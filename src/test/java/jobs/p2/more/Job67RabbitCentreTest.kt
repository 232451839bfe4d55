/*
 * Exercises the rabbit-head coupon shop reached from the mine tab. A purchase must lower the
 * balance shown and add the coupon to the user's list on the server, and a coupon dearer than the
 * balance is refused. An answer arriving while a second coupon's dialog is open must deduct the
 * first coupon's price. The server is reset after each test, so the seed balance of 30 holds at
 * each start.
 */
package jobs.p2.more

import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.mine.MyTutouCenterActivity
import com.android.redwine.activitys.mine.ShopCardDhActivity
import host.Host
import jobs.p2.P2
import jobs.p2.content.Mine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job67RabbitCentreTest {
    @After
    fun seed() = LegacyServer.reset()

    /**
     * Taps the price text, which opens a dialog, then confirms in whichever dialog is latest; the
     * price must already be showing on the screen.
     */
    private fun exchange(screen: android.app.Activity, coupon: String) {
        More.tap(screen, coupon)
        Host.tap(Host.latestDialog()!!.window!!.decorView, "确定")
    }

    @Test
    fun `rabbit heads buy a coupon, and a coupon dearer than the balance is refused`() {
        val centre = More.open(More.mine(), R.id.ll_tutou)
        assertEquals(MyTutouCenterActivity::class.java, centre.javaClass)
        More.shows(centre, "30")
        assertTrue(More.texts(centre).toString(), P2.onTop(centre, R.id.toolbar) && "文本" !in More.texts(centre))
        Host.tap(centre.findViewById(R.id.ll_cz))
        val shop = More.next()
        assertEquals(ShopCardDhActivity::class.java, shop.javaClass)
        More.shows(shop, "20元无门槛券", "20兔头", "满300减50券", "40兔头", "兔头余额：30")
        assertTrue(More.texts(shop).toString(), P2.onTop(shop, R.id.toolbar) && "文本" !in More.texts(shop))
        exchange(shop, "20兔头")
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "兑换成功!" })
        More.shows(shop, "兔头余额：10")
        assertTrue(Mine.server("Sales", "getNewCouponList", "uid" to "1").obj.toString().contains("20元无门槛券"))

        exchange(shop, "40兔头")
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "兔头不足" })
        // With 30 to start and 20 spent, the server still holding 10 after the 40-head attempt
        // shows the refusal deducted nothing.
        assertEquals(10, Mine.server("User", "getUserinfo", "uid" to "1").obj.getJSONObject("data").getInt("rabbit"))
    }

    @Test
    fun `an exchange answered while another coupon's dialog is open takes off the price of the coupon bought`() {
        val centre = More.open(More.mine(), R.id.ll_tutou)
        Host.tap(centre.findViewById(R.id.ll_cz))
        val shop = More.next()
        More.shows(shop, "20兔头", "40兔头", "兔头余额：30")
        // While held, the server's answers are not handled, so the second coupon's dialog opens
        // before the first exchange is answered; releasing in finally keeps a failed step from
        // leaving later steps held.
        LegacyServer.hold(true)
        try {
            exchange(shop, "20兔头")
            More.tap(shop, "40兔头")
        } finally {
            LegacyServer.hold(false)
        }
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "兑换成功!" })
        // 10 is 30 less the 20-head coupon bought, not less the 40 of the dialog still open.
        More.shows(shop, "兔头余额：10")
        Host.tap(Host.latestDialog()!!.window!!.decorView, "取消")
    }
}
