package jobs.p2.content

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.android.redwine.GeTuiPushReceiver
import com.android.redwine.MainActivity
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.topic.TakePartInTopicActivity
import com.android.redwine.activitys.topic.TopicDetailsActivityff
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer

/** Job 30: a topic push opens the topic page: its title, the posts that joined it, and a post of one's own in Chinese that joins it, listed there as typed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job30TopicTest {
    @Test
    fun `a pushed topic opens with its posts and is joined with its tag`() {
        LegacyServer.reset()
        P2.toMain()
        P2.signIn()
        val app = RuntimeEnvironment.getApplication()
        GeTuiPushReceiver().onReceive(app, Intent().putExtra("action", 10001)
            .putExtra("payload", """{"msg_type":111,"dataid":"1","message":"新话题"}""".toByteArray()))
        val notice = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        Host.start<MainActivity>(shadowOf(notice.contentIntent).savedIntent)
        val opened = P2.nextIntent()!!
        assertEquals("1", opened.getStringExtra("topicid"))
        val topic = Host.start<TopicDetailsActivityff>(opened)
        assertTrue(jobs.p2.P2.onTop(topic, R.id.toolbar)) // the toolbar above the topic
        assertTrue(Host.idleUntil { topic.findViewById<TextView>(R.id.tv_title).text.toString().contains("周末喝什么") })
        assertTrue(Host.texts(topic.window.decorView).toString(), "话题来自:酒庄老李" in Host.texts(topic.window.decorView))
        val posts = topic.findViewById<ListView>(R.id.lv)
        assertTrue(Host.idleUntil { Mine.rows(posts).any { it.contains("果香浓郁") } })
        assertTrue(Mine.rows(posts).none { it.contains("新手求推荐百元红酒") })
        assertTrue(topic.findViewById<ViewGroup>(R.id.ll_zans).childCount > 0) // the avatars of those who joined

        // joining it starts a post with the topic's tag
        Host.tap(topic.findViewById(R.id.ll_publishcomment)) // 参与话题 at the bottom, under the posts
        val join = Host.start<TakePartInTopicActivity>(shadowOf(topic).nextStartedActivityForResult.intent)
        assertTrue(P2.onTop(join, R.id.tool_bar)) // the toolbar first, the post's field under it
        assertEquals("#周末喝什么#", join.findViewById<EditText>(R.id.content_edit).text.toString())
        join.findViewById<EditText>(R.id.content_edit).append("麻辣火锅配半干雷司令，酸甜正好解辣")
        // 加图 → 从相册选择: the album's two photos stand under the text, each with its 删除, and go with the post
        Host.tap(join.findViewById(R.id.iv_take))
        P2.fromAlbum(join, "t")
        val photos = join.findViewById<ViewGroup>(R.id.ll_imglist)
        assertTrue((0 until photos.childCount).all { photos.getChildAt(it).findViewById<View>(R.id.iv_delete).isShown } && photos.childCount == 2)
        Host.tap(join.window.decorView, "发布")
        assertTrue(Host.idleUntil { join.isFinishing })
        assertTrue(Host.idleUntil { Mine.rows(posts).any { it.contains("#周末喝什么#麻辣火锅配半干雷司令") } })
        val stored = P2.stored("weibos").single { "麻辣火锅" in it.getString("content") }
        assertEquals(stored.toString(), 2, stored.getJSONArray("images").length())
        // the topic's row shows the two photos side by side (blue 40 and 80 as the album gave them)
        val shown = { id: Int -> Mine.rows(posts); (0 until posts.childCount).map { posts.getChildAt(it) }.first { v -> "麻辣火锅" in Host.texts(v).joinToString() }
            .findViewById<ImageView>(id).let { if (it.isShown && it.width > 0) Color.blue(Host.pixel(it)) else -1 } }
        assertTrue(Host.idleUntil { shown(R.id.iv00) in 30..50 && shown(R.id.iv01) in 70..90 })
    }
}
