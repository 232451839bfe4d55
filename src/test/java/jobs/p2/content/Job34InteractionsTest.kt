package jobs.p2.content

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.android.redwine.GeTuiPushReceiver
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.NewCommentListActivity
import com.android.redwine.activitys.NewZanListActivity
import com.android.redwine.activitys.mine.MailActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer

/** Job 34: likes and comments pushed to me count on the mine tab's messages page; the likes page lists who liked my post and clears its
 * count; the comments page lists who commented. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job34InteractionsTest {
    private fun push(json: String) = GeTuiPushReceiver().onReceive(RuntimeEnvironment.getApplication(),
        Intent().putExtra("action", 10001).putExtra("payload", json.toByteArray()))

    @Test
    fun `pushed likes count until the likes page is opened, and it lists the liker`() {
        val main = Mine.open()
        push("""{"msg_type":110,"dataid":"3","message":"有人赞了你"}""")
        push("""{"msg_type":109,"dataid":"1","message":"有人评论了你"}""")
        val mail = Mine.tap<MailActivity>(main, R.id.tv_zca)
        assertTrue(jobs.p2.P2.onTop(mail, R.id.toolbar)) // the toolbar above the counters
        val likes = mail.findViewById<TextView>(R.id.tv_zannum)
        assertTrue(likes.isShown)
        assertEquals("1", likes.text.toString())
        assertEquals("1", mail.findViewById<TextView>(R.id.tv_commentnum).text.toString())

        Host.tap(mail.findViewById<View>(R.id.ll_zan))
        val page = jobs.p2.P2.next<NewZanListActivity>()
        assertTrue(jobs.p2.P2.onTop(page, R.id.toolbar))
        val rows = Mine.rows(page.findViewById<ListView>(R.id.listView))
        assertEquals(1, rows.size)
        assertTrue(rows[0], rows[0].contains("葡萄园张三") && rows[0].contains("预算一百左右，喜欢果香型的。"))
        // the liked post's card, tapped with a finger, opens the post
        page.findViewById<View>(R.id.listView).requestLayout()
        Host.tap(page.findViewById(R.id.iv_wineicon))
        assertEquals("3", jobs.p2.P2.nextIntent()!!.extras!!.get("weiboId").toString())
        Host.returnTo(mail)
        assertEquals(View.GONE, likes.visibility)
        assertTrue(mail.findViewById<TextView>(R.id.tv_commentnum).isShown)

        // the comments page's third tab lists the comments on my posts, each row with its commenter
        // 酒庄老李 also comments on my post that names no wine
        jobs.p2.P2.signIn("13800000002")
        Mine.server("Weibo", "postComment", "weibo_id" to "3", "content" to "试试宁夏的")
        jobs.p2.P2.signIn()
        Host.tap(mail.findViewById<View>(R.id.ll_comment))
        val comments = jobs.p2.P2.next<NewCommentListActivity>()
        // the page's title is the code's 评论; the tabs, which the code gives no words, stand in a row and keep none of their own
        val tabs = listOf(R.id.frag_comment_tv1, R.id.frag_comment_tv2, R.id.frag_comment_tv3).map { comments.findViewById<TextView>(it) }
        // and stand right under the toolbar (no blank band between)
        val bar = comments.findViewById<View>(R.id.toolbar)
        assertTrue(Host.texts(bar) == listOf("评论") && tabs.all { it.text.isEmpty() }
            && tabs.map { IntArray(2).also { y -> it.getLocationInWindow(y) }[1] }.distinct() == listOf(IntArray(2).also { bar.getLocationInWindow(it) }[1] + bar.height))
        Host.tap(comments.findViewById(R.id.frag_comment_tv3))
        val pager = comments.findViewById<View>(R.id.frag_comment_vp)
        Host.idleUntil { pager.computeScroll(); pager.scrollX == 2 * pager.width } // the pager's frames (the host draws none) settle it on the tab
        val list = Host.find(comments.window.decorView) { it is ListView && it.getGlobalVisibleRect(Rect()) } as ListView
        assertTrue(Host.texts(list).toString(), Host.idleUntil { "酒庄老李" in Host.texts(list) })
        // its row shows the comment and whose post it was on
        assertTrue(Host.texts(list).toString(), Host.idleUntil { "试试宁夏的" in Host.texts(list) })
        assertTrue(Host.texts(list).toString(), "来自:品酒师小王的微博" in Host.texts(list) && "文本" !in Host.texts(list))

        // a reply to my comment on a wine's post shows its text, and I answer it from its row
        val row = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { r -> Host.texts(r).any { "欢迎来酒庄品尝" in it } } }
        assertTrue(Host.texts(list).toString(), Host.idleUntil { row() != null })
        Host.tap(row()!!.findViewById(R.id.comment_btn))
        val box = Host.latestDialog()!!.window!!.decorView
        box.findViewById<EditText>(R.id.common_et_content).setText("好的，周末去")
        Host.tap(box, "发送")
        assertTrue(Host.idleUntil { "\"reply_to\":\"2\",\"reuid\":\"2\",\"uid\":\"1\",\"content\":\"好的，周末去\"" in LegacyServer.rows("comments") })
    }

    @Test
    fun `the message likes list and a reply sent leave no progress dialog up`() {
        Mine.open()
        val app = RuntimeEnvironment.getApplication()
        Host.start<com.android.redwine.activitys.message.NewZanListActivity>(Intent(app, com.android.redwine.activitys.message.NewZanListActivity::class.java))
        assertTrue("the likes list's load ends its progress dialog", Host.idleUntil { Host.latestDialog()?.isShowing != true })
        val reply = Host.start<com.android.redwine.activitys.message.ReplyCommentActivity>(Intent(app, com.android.redwine.activitys.message.ReplyCommentActivity::class.java).putExtra("id", "1"))
        reply.findViewById<EditText>(R.id.add_comment_editText).setText("同感")
        Host.tap(reply.findViewById(R.id.confirmButton))
        assertTrue("the sent reply ends its progress dialog", Host.idleUntil { Host.latestDialog()?.isShowing != true })
        assertTrue(reply.findViewById<View>(R.id.confirmButton).isEnabled)
    }
}
