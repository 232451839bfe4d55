/*
 * Checks topic 801's page after signing in. Its list must show the posts, the topic's name and its
 * 1000阅读 count without the 文本 placeholder. The 参与话题 bar must end at the content view's bottom and
 * start SendPostActivity. A second test binds one review holder twice, first with taste data and
 * then without, and expects the taste text to be cleared on the second bind.
 */
package jobs.p1.community

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.SendPostActivity
import com.pelsalix.rouge.activity.TopicInfoActivity
import com.pelsalix.rouge.model.BbsWineDataM
import com.pelsalix.rouge.model.BbsWineDataTasteM
import com.pelsalix.rouge.model.CommunityAllBean
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 57: a topic page shows the topic and its posts; "join topic" opens the post editor. */
@RunWith(RobolectricTestRunner::class)
class Job57TopicPageTest {
    @Test
    fun topicHeaderPostsAndJoin() {
        signIn()
        TopicInfoActivity.start(caller(), "801")
        val topic = Host.follow<TopicInfoActivity>()
        val list = topic.findViewById<RecyclerView>(R.id.wy_activity_topic_info_2)
        assertTrue(Host.idleUntil { Host.texts(list).any { it.contains("拉图嘉利") } })
        assertTrue(Host.texts(list).toString(), Host.texts(list).any { it.contains("今晚喝什么") })
        assertTrue(Host.texts(list).contains("1000阅读") || Host.texts(list).any { it.endsWith("1000阅读") })
        assertTrue(Host.texts(list).toString(), "文本" !in Host.texts(list))

        // 参与话题 is the page's bottom bar (no stray row views under the list), tapped by a finger
        val join = topic.findViewById<android.view.View>(R.id.wy_activity_topic_info_3)
        // The bar's bottom equals the content view's height, so it sits at the bottom edge with
        // nothing laid out under it.
        assertEquals(topic.findViewById<android.view.View>(android.R.id.content).height, join.bottom)
        Host.tap(topic.window.decorView, "参与话题")
        // The check compares only the class name of the next started intent's component.
        assertEquals(SendPostActivity::class.java.name, Host.nextIntent()?.component?.className)
    }

    @Test
    fun recycledReviewRowWithoutTasteShowsNoEarlierTaste() {
        signIn()
        TopicInfoActivity.start(caller(), "801")
        val topic = Host.follow<TopicInfoActivity>()
        val list = topic.findViewById<RecyclerView>(R.id.wy_activity_topic_info_2)
        assertTrue(Host.idleUntil { Host.texts(list).any { it.contains("拉图嘉利") } })
        val adapter = list.adapter as app.adapter.CommunityAdapter
        val review = { taste: List<BbsWineDataTasteM>? -> CommunityAllBean(source = "6", vine = BbsWineDataM(grade = "4", taste = taste)) }
        // The holder is created once and bound twice below, just as a recycled row would be.
        val holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(adapter.headerLayoutCount))
        // 单宁 at 80 with its five labels must read 较强 and 酸度 at 60 must read 中等, the two joined by
        // 、 into 单宁较强、酸度中等.
        adapter.setList(listOf(review(listOf(BbsWineDataTasteM("单宁", "80", listOf("弱", "较弱", "中等", "较强", "强")), BbsWineDataTasteM("酸度", "60", listOf("低", "较低", "中等", "较高", "高"))))))
        adapter.onBindViewHolder(holder, adapter.headerLayoutCount)
        assertEquals("单宁较强、酸度中等", holder.getView<TextView>(R.id.wy_adapter_cf_37).text.toString())
        // Binding the same holder to a review with null taste must replace the earlier taste text
        // with an empty string.
        adapter.setList(listOf(review(null)))
        adapter.onBindViewHolder(holder, adapter.headerLayoutCount)
        assertEquals("", holder.getView<TextView>(R.id.wy_adapter_cf_37).text.toString())
    }
}
