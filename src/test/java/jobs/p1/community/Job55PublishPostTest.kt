package jobs.p1.community

import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.SendPostActivity
import com.pelsalix.rouge.activity.TopicInfoActivity
import host.Host
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 55: from a topic page a person writes a post; an empty post is not sent, a written one heads the topic's posts. */
@RunWith(RobolectricTestRunner::class)
class Job55PublishPostTest {
    @Test
    fun emptyPostStaysThenPostJoinsTopic() {
        signIn()
        TopicInfoActivity.start(caller(), "802")
        val topic = Host.follow<TopicInfoActivity>()
        Host.idleUntil { Host.texts(topic.window.decorView).any { it.contains("配餐心得") } }
        topic.findViewById<android.view.View>(R.id.wy_activity_topic_info_3).performClick()
        val send = Host.follow<SendPostActivity>()
        send.findViewById<CheckBox>(R.id.wy_activity_send_post_8).isChecked = true
        val publish = send.findViewById<android.view.View>(R.id.wy_activity_send_post_11)
        publish.performClick()
        Host.idle(500)
        assertFalse(send.isFinishing)

        send.findViewById<EditText>(R.id.wy_activity_send_post_2).setText("白葡萄酒配清蒸鱼，清爽。")
        publish.performClick()
        assertTrue(Host.idleUntil { send.isFinishing })

        TopicInfoActivity.start(caller(), "802")
        val again = Host.follow<TopicInfoActivity>()
        val list = again.findViewById<RecyclerView>(R.id.wy_activity_topic_info_2)
        assertTrue(Host.idleUntil { Host.texts(list).any { it.contains("清蒸鱼") } })
    }
}
