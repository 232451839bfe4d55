package jobs.p1.community

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CommunityAdapter2
import app.ui.fragment.FindCommunityFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.PostInfoActivity
import com.pelsalix.rouge.model.PostInfoCommentListBean
import host.Host
import jobs.p1.start.MainScreen
import jobs.p1.tabs.Tabs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 56: a post shows its text and pictures; an empty comment is not sent, written ones join the comments and the count. */
@RunWith(RobolectricTestRunner::class)
class Job56ReadPostCommentTest {
    @Test
    fun readPostAndComment() {
        signIn()
        PostInfoActivity.start(caller(), "901", "1")
        val post = Host.follow<PostInfoActivity>()
        val list = post.findViewById<RecyclerView>(R.id.wy_activity_pi_1)
        assertTrue(Host.idleUntil { Host.texts(list).any { it.contains("拉图嘉利") } })
        assertEquals("评论 0", post.findViewById<TextView>(R.id.wy_header_pi_6).text.toString())
        @Suppress("UNCHECKED_CAST")
        val comments = (list.adapter as BaseQuickAdapter<PostInfoCommentListBean?, *>).data

        val send = post.findViewById<android.view.View>(R.id.wy_activity_pi_3)
        val input = post.findViewById<EditText>(R.id.wy_activity_pi_2)
        Host.tap(send)
        Host.idle(500)
        assertTrue(comments.isEmpty())

        input.setText("单宁确实柔顺")
        Host.tap(send)
        assertTrue(Host.idleUntil { comments.size == 1 })
        input.setText("再来一瓶")
        Host.tap(send)
        assertTrue(Host.idleUntil { comments.size == 2 })
        assertEquals(setOf("单宁确实柔顺", "再来一瓶"), comments.map { it?.content }.toSet())
        // the post and its comments show no placeholder; a finger on a comment's like (wy_adapter_pic_17) counts it on its row
        assertTrue(Host.texts(list).toString(), "文本" !in Host.texts(list))
        Host.tap(Host.find(list) { it.id == R.id.wy_adapter_pic_17 }!!)
        assertTrue(Host.idleUntil { Host.find(list) { it.id == R.id.wy_adapter_pic_7 && it.isShown && (it as TextView).text.toString() == "1" } != null })
    }

    @Test
    fun reviewFromTheFeedShowsItsPicture() {
        val main = MainScreen.open("13800000001")
        MainScreen.tab(main, 2)
        val feed = Tabs.rows({ Tabs.fragment(main, FindCommunityFragment::class.java)?.view }, CommunityAdapter2::class.java)
        Host.tap(Tabs.row(feed, "903").findViewById(R.id.wy_adapter_cf_8))
        val post = Host.follow<PostInfoActivity>()
        // its one picture, served by the stand-in, fills its place in the strip as in the feed's row: a square of half the strip's width
        val picture = Tabs.await("the review's picture") { Host.find(post.findViewById(R.id.wy_header_pi_9)) { it is ImageView && it.isShown } as ImageView? }
        assertTrue(Host.idleUntil { picture.drawable.let { it is BitmapDrawable || it is TransitionDrawable } })
        val half = (picture.resources.displayMetrics.widthPixels - (60 * picture.resources.displayMetrics.density).toInt()) / 2
        assertEquals(listOf(half, half), listOf(picture.width, picture.height))
    }
}
