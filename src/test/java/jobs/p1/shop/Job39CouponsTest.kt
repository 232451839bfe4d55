package jobs.p1.shop

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.fragment.CouponTabFragment
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.CouponHistoryActivity
import com.pelsalix.rouge.activity.CouponListActivity_backup
import com.pelsalix.rouge.activity.MainActivity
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
        // its card: the amount, 立减, and 去使用 that a finger takes to the main screen
        val card = Host.find(page.window.decorView) { it.id == R.id.constraint_layout && it.isShown }!!
        assertTrue(Host.texts(card).containsAll(listOf("10", "立减")))
        Host.tap(card.findViewById(R.id.to_use))
        assertEquals(MainActivity::class.java.name, Host.nextIntent()?.component?.className)
        // it gives no picture: the grey placeholder stands in its place
        val pic = card.findViewById<View>(R.id.wy_adapter_fragment_iv1)
        assertEquals(0xFFEEEEEE.toInt(), Host.pixel(pic))
        Host.tap(page.findViewById(R.id.wy_activity_coupon_list_history)) // 历史记录
        assertEquals(CouponHistoryActivity::class.java.name, Host.nextIntent()?.component?.className)
        Host.tap(page.findViewById(R.id.wy_activity_coupon_list_tutou)) // 领券中心, a page of the rabbit-head shop
        assertTrue(Host.nextIntent()!!.getStringExtra("url").toString().contains("loadType=coupon"))
    }

    @Test
    fun couponRows() {
        Shop.signIn()
        // the coupon list with the 未使用/已使用/已过期 tabs (CouponListActivity_backup, which nothing opens: the host starts it)
        val page = Host.start<CouponListActivity_backup>(Intent(Shop.ctx, CouponListActivity_backup::class.java))
        assertTrue(Host.idleUntil { Shop.shownRows(page, R.id.wy_fragment_coupon_list_1) == 4 })
        assertTrue(Shop.texts(page).none { it == "折" }) // the freight and wine-party coupons are amounts, not 10折 / 20折
        // the coupon-expiry reminder's row reads so, and a finger on it flips its switch
        val reminder = page.findViewById<android.widget.Switch>(R.id.wy_activity_coupon_list_3)
        val was = reminder.isChecked
        Host.tap(page.window.decorView, "优惠券过期提醒")
        assertTrue(Host.idleUntil { reminder.isChecked != was })
        // the first coupon (无门槛10元, a goods coupon) has its 去使用, which a finger taps: the main screen opens
        val list = Host.find(page.window.decorView) { it.id == R.id.wy_fragment_coupon_list_1 && it.isShown } as RecyclerView
        Host.tap(list.getChildAt(0).findViewById(R.id.wy_adapter_fragment_cl_9))
        assertEquals(MainActivity::class.java.name, Host.nextIntent()?.component?.className)
        // the 已过期 tab has none: under its empty list 去领券中心
        Host.tap(page.window.decorView, "已过期")
        assertTrue(Host.idleUntil { Shop.texts(page).contains("去领券中心") })
    }
}
