/*
 * Drives the message centre under Robolectric with three kinds of notice. A second account
 * comments on post 902 and follows user 1001, then the signed-in account orders, marks notice type
 * 0 read, and has V3Server pay and ship the order. The test opens MessageCenterActivity and checks
 * the system list (NoticeFragment), then the interaction tab, then the logistics tab
 * (LogisticsNoticeFragment), reading text through Shop.texts. Each tap is judged by the next
 * started Intent that Host.nextIntent returns, so taps and reads must stay in this order.
 */
package jobs.p1.misc

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.fragment.LogisticsNoticeFragment
import app.ui.fragment.NoticeFragment
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.LogisticsInfoActivity
import com.pelsalix.rouge.activity.MessageCenterActivity
import com.pelsalix.rouge.activity.PostInfoActivity
import com.pelsalix.rouge.activity.UserHomeActivity
import host.Host
import jobs.p1.shop.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.V3Server

/** Job 68: the message centre lists the server's notices by kind: an order's system notices above the read ones' divider, a comment and a follow (each opening its post or the follower's page), its shipping notice, whose tap opens the tracking. */
@RunWith(RobolectricTestRunner::class)
class Job68NotificationsTest {
    @Test
    fun noticesByKind() {
        Shop.signIn()
        // The comment and the follow must come from another account to count as interactions for
        // the signed-in person; switchTo keeps the server's state, so after switching back to
        // Shop.PHONE they are still there.
        Misc.switchTo("13800000002") // 葡萄园主 comments on the person's post and follows the person
        Shop.api("community/v3/PostsComment/makeComment", "posts_id" to 902, "content" to "同感")
        Shop.api("user/v3/attention/operate", "operate_uid" to 1001, "status" to 1)
        Misc.switchTo(Shop.PHONE)
        val no = Shop.order(10001 to 20001)
        // Marking type 0 read before payment puts the order's first notice among the read ones,
        // below the divider that the test looks for later.
        Shop.api("apppush/v3/push/readByNoticeType", "notice_type" to 0) // the order's first notice is read
        // Paying and shipping after the read call adds two unread notices: the paid one is
        // expected in the system tab, the shipped one only in the logistics tab.
        V3Server.markPaid(no)
        V3Server.markShipped(no)

        MessageCenterActivity.start(Shop.caller())
        val centre = Host.follow<MessageCenterActivity>()
        assertTrue(Shop.texts(centre).toString(), Shop.waitFor(centre, "已支付，等待发货"))
        // The shipping notice must not also appear in the system list.
        assertTrue(Shop.texts(centre).none { it.contains("已发货，运单号") })
        val notices = centre.supportFragmentManager.fragments.first { it is NoticeFragment }.requireView()
            .findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)
        // The row whose adapter view type is 100 is taken as the divider; first throws if no row
        // has it, which fails the test.
        val divider = (0 until notices.adapter!!.itemCount).first { notices.adapter!!.getItemViewType(it) == 100 }
        // Scrolling and idling lets the list lay out and bind that row, because
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        notices.scrollToPosition(divider); Host.idle(100)
        val row = notices.findViewHolderForAdapterPosition(divider)!!.itemView
        // The divider must take up height but show no text, and no row may show the literal 文本.
        assertTrue("divider ${row.height} px, ${Host.texts(row)}", row.height > 0 && Host.texts(row).isEmpty())
        assertTrue(Host.texts(notices).toString(), Host.texts(notices).none { it == "文本" })

        Host.tap(centre.window.decorView, "互动消息")
        assertTrue(Shop.texts(centre).toString(), Shop.waitFor(centre, "葡萄园主 关注了你"))
        assertTrue(Shop.texts(centre).toString(), Shop.waitFor(centre, "评论了你：同感"))
        // Exactly one row may read 评论了, so the follow is not drawn as a second comment.
        assertEquals("the comment, and the follow as a new fan", 1, Shop.texts(centre).count { it == "评论了" })
        // a row's tap opens what it tells of: the commented post, the follower's page
        fun open(text: String) = Host.tap(Host.find(centre.window.decorView) { it is TextView && it.isShown && it.text.contains(text) }!!).let { Host.nextIntent() }
        // open taps the first shown TextView containing the text and returns the Intent it
        // started; comparing two-item lists reports the class and the extra together when either
        // is wrong.
        open("评论了你：同感").let { assertEquals(listOf(PostInfoActivity::class.java.name, "902"), listOf(it?.component?.className, it?.getStringExtra("id"))) }
        // The follower's page is expected with uid "1002", the account signed in by switchTo
        // above.
        open("关注了你").let { assertEquals(listOf(UserHomeActivity::class.java.name, "1002"), listOf(it?.component?.className, it?.getStringExtra("uid"))) }

        Host.tap(centre.window.decorView, "物流通知")
        assertTrue(Shop.texts(centre).toString(), Shop.waitFor(centre, "已发货，运单号"))
        // The waybill is cut from the notice text after "运单号 " so that it can be matched with the
        // tracking Intent's logisticCode extra.
        val waybill = Shop.texts(centre).first { it.contains("已发货，运单号") }.substringAfter("运单号 ")
        val list = centre.supportFragmentManager.fragments.first { it is LogisticsNoticeFragment }.requireView()
            .findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)
        // Row 0 is tapped without scrolling, because the single shipped order gives one shipping
        // notice at the top.
        Host.tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        val tracking = Host.nextIntent()!!
        assertEquals(LogisticsInfoActivity::class.java.name, tracking.component?.className)
        assertEquals(waybill, tracking.getStringExtra("logisticCode"))
    }
}
