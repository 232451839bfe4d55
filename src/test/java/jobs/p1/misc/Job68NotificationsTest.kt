package jobs.p1.misc

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.fragment.LogisticsNoticeFragment
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.LogisticsInfoActivity
import com.pelsalix.rouge.activity.MessageCenterActivity
import host.Host
import jobs.p1.shop.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.V3Server

/** Job 68: the message centre lists the server's notices by kind: an order's system notices, a comment and a follow, its shipping notice, whose tap opens the tracking. */
@RunWith(RobolectricTestRunner::class)
class Job68NotificationsTest {
    @Test
    fun noticesByKind() {
        Shop.signIn()
        Misc.switchTo("13800000002") // 葡萄园主 comments on the person's post and follows the person
        Shop.api("community/v3/PostsComment/makeComment", "posts_id" to 902, "content" to "同感")
        Shop.api("user/v3/attention/operate", "operate_uid" to 1001, "status" to 1)
        Misc.switchTo(Shop.PHONE)
        val no = Shop.order(10001 to 20001)
        V3Server.markPaid(no)
        V3Server.markShipped(no)

        MessageCenterActivity.start(Shop.caller())
        val centre = Host.follow<MessageCenterActivity>()
        assertTrue(Shop.texts(centre).toString(), Shop.waitFor(centre, "已支付，等待发货"))
        assertTrue(Shop.texts(centre).none { it.contains("已发货，运单号") })

        centre.findViewById<ViewPager2>(R.id.wy_activity_mc_2).currentItem = 1
        assertTrue(Shop.texts(centre).toString(), Shop.waitFor(centre, "葡萄园主 关注了你"))
        assertTrue(Shop.texts(centre).toString(), Shop.waitFor(centre, "评论了你：同感"))
        assertEquals("the comment, and the follow as a new fan", 1, Shop.texts(centre).count { it == "评论了" })

        centre.findViewById<ViewPager2>(R.id.wy_activity_mc_2).currentItem = 2
        assertTrue(Shop.texts(centre).toString(), Shop.waitFor(centre, "已发货，运单号"))
        val waybill = Shop.texts(centre).first { it.contains("已发货，运单号") }.substringAfter("运单号 ")
        val list = centre.supportFragmentManager.fragments.first { it is LogisticsNoticeFragment }.requireView()
            .findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val tracking = Host.nextIntent()!!
        assertEquals(LogisticsInfoActivity::class.java.name, tracking.component?.className)
        assertEquals(waybill, tracking.getStringExtra("logisticCode"))
    }
}
