/*
 * Signs in and posts a comment on post 901. It then taps the reply control on that comment's row
 * and sends 同意. Through the adapter's data it checks that the answer joined the comment's reply
 * list instead of becoming a second comment, and that it carries the comment's id and its author's
 * uid. The reply row must show its text without the 文本 or 时间 placeholders and offer a reply view.
 */
package jobs.p1.community

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.PostInfoActivity
import com.pelsalix.rouge.model.PostInfoCommentListBean
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 56: 回复 on a comment sends the answer into that comment's thread, naming the comment and its author. */
@RunWith(RobolectricTestRunner::class)
class Job56ReplyCommentTest {
    @Test
    fun replyJoinsTheCommentThread() {
        signIn()
        PostInfoActivity.start(caller(), "901", "1")
        val post = Host.follow<PostInfoActivity>()
        val list = post.findViewById<RecyclerView>(R.id.wy_activity_pi_1)
        assertTrue(Host.idleUntil { Host.texts(list).any { it.contains("拉图嘉利") } })
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BaseQuickAdapter<PostInfoCommentListBean?, *>
        val input = post.findViewById<EditText>(R.id.wy_activity_pi_2)
        input.setText("单宁确实柔顺")
        Host.tap(post.findViewById(R.id.wy_activity_pi_3))
        assertTrue(Host.idleUntil { adapter.data.size == 1 })
        val comment = adapter.data[0]!!

        // wy_adapter_pic_8 on the first comment's row makes the next send a reply to that comment.
        Host.tap(list.findViewHolderForAdapterPosition(adapter.headerLayoutCount)!!.itemView.findViewById(R.id.wy_adapter_pic_8))
        input.setText("同意")
        Host.tap(post.findViewById(R.id.wy_activity_pi_3))
        assertTrue(Host.idleUntil { adapter.data.firstOrNull()?.reply?.isNotEmpty() == true })
        // A size still of 1 shows the reply did not become a top-level comment.
        assertEquals(1, adapter.data.size)
        val reply = adapter.data[0]!!.reply!!.single()
        assertEquals("同意", reply.content)
        // Both first_id and reply_comment_id must name the replied comment, and reply_uid must
        // name its author.
        assertEquals(comment.id, reply.first_id)
        assertEquals(comment.id, reply.reply_comment_id)
        assertEquals(comment.uid, reply.reply_uid)
        // the reply's row reads its words (no placeholder); its 回复 is there for a finger
        assertTrue(Host.idleUntil { Host.texts(list).contains("同意") })
        assertTrue(Host.texts(list).toString(), Host.texts(list).none { it == "文本" || it == "时间" })
        Host.tap(Host.find(list) { it.id == R.id.wy_adapter_picr_replay_msg }!!)
    }
}
