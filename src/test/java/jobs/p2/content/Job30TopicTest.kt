package jobs.p2.content

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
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

        // joining it starts a post with the topic's tag
        Host.tap(topic.findViewById(R.id.ll_publishcomment)) // 参与话题 at the bottom, under the posts
        val join = Host.start<TakePartInTopicActivity>(shadowOf(topic).nextStartedActivityForResult.intent)
        assertTrue(P2.onTop(join, R.id.tool_bar)) // the toolbar first, the post's field under it
        assertEquals("#周末喝什么#", join.findViewById<EditText>(R.id.content_edit).text.toString())
        join.findViewById<EditText>(R.id.content_edit).append("麻辣火锅配半干雷司令，酸甜正好解辣")
        Host.tap(join.window.decorView, "发布")
        assertTrue(Host.idleUntil { join.isFinishing })
        assertTrue(Host.idleUntil { Mine.rows(posts).any { it.contains("#周末喝什么#麻辣火锅配半干雷司令") } })
    }
}
