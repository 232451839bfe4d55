package jobs.p1.shop

import androidx.fragment.app.FragmentActivity
import app.ui.fragment.CouponTabFragment
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.CouponHistoryActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Job 39: my coupons, the freight-coupon tab as the coupon page hosts it: the seed user's freight coupon from the server;
 * the tab's links open the coupon history and the coupon centre.
 * (The goods and wine-party tabs' sub-tab names are blank in the first commit, so their four sub-tabs collapse into
 * one and the count update fails on the second; the coupon page loads all three tabs at once.)
 */
@RunWith(RobolectricTestRunner::class)
class Job39CouponsTest {
    @Test
    fun freightCoupons() {
        Shop.signIn()
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        page.supportFragmentManager.beginTransaction().add(android.R.id.content, CouponTabFragment.newInstance(3)).commitNow()
        assertTrue(Host.idleUntil { Shop.shownRows(page, R.id.wy_fragment_coupon_list_1) == 1 })
        assertTrue(Shop.texts(page).toString(), Shop.texts(page).any { it.endsWith("运费券") })
        Host.tap(page.findViewById(R.id.wy_activity_coupon_list_history)) // 历史记录
        assertEquals(CouponHistoryActivity::class.java.name, Host.nextIntent()?.component?.className)
        Host.tap(page.findViewById(R.id.wy_activity_coupon_list_tutou)) // 领券中心, a page of the rabbit-head shop
        assertTrue(Host.nextIntent()!!.getStringExtra("url").toString().contains("loadType=coupon"))
    }
}
