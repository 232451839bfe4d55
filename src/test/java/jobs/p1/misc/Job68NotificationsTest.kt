package jobs.p1.misc

import androidx.viewpager2.widget.ViewPager2
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.MessageCenterActivity
import host.Host
import jobs.p1.shop.Shop
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.V3Server

/** Job 68: the message centre lists the server's notices by kind: an order's system notices, then its shipping notice. */
@RunWith(RobolectricTestRunner::class)
class Job68NotificationsTest {
    @Test
    fun noticesByKind() {
        Shop.signIn()
        val no = Shop.order(10001 to 20001)
        V3Server.markPaid(no)
        V3Server.markShipped(no)

        MessageCenterActivity.start(Shop.caller())
        val centre = Host.follow<MessageCenterActivity>()
        assertTrue(Shop.texts(centre).toString(), Shop.waitFor(centre, "已支付，等待发货"))
        assertTrue(Shop.texts(centre).none { it.contains("已发货，运单号") })

        centre.findViewById<ViewPager2>(R.id.wy_activity_mc_2).currentItem = 2
        assertTrue(Shop.texts(centre).toString(), Shop.waitFor(centre, "已发货，运单号"))
    }
}
