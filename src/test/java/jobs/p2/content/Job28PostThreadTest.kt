/*
 * Drives a community post's thread from end to end. A floor by a second user (uid 2) is seeded on
 * post 6 through the server, and then the signed-in user opens that post from the community feed.
 * After the thread's body and reply count are awaited, a reply, a praise and a reply to a floor
 * are sent, each checked on screen and in the server's stored data. Two album photos in the
 * comment box are checked for whole delete and add controls, and the seeded floor's avatar opens
 * the other user's page. laidOut and rows re-lay the list before every read, so views bound from
 * late answers are seen.
 */
package jobs.p2.content

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.SnailOtherUserPageActivity
import com.android.redwine.activitys.jiuyun.SheQuActivity
import com.android.redwine.activitys.new0808.PostDetailsActivity
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.legacy.LegacyServer

/** Job 28: a community post opens its thread; a reply in Chinese is posted as its first floor, as typed, and a praise counts on the server;
 *  a floor's 回复 answers that floor, and another user's avatar on a floor opens that user's page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job28PostThreadTest {
    /**
     * Measures exactly 1080 wide and at most 8000 tall, then lays out at that size, so holders
     * exist for the rows within 8000 pixels. Returns the same list for chaining.
     */
    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 8000)
        return list
    }

    /**
     * Lays the list out again for each position and joins each bound row's texts. Positions with
     * no holder are dropped, so the result can be shorter than itemCount.
     */
    private fun rows(list: RecyclerView) = (0 until (list.adapter?.itemCount ?: 0))
        .mapNotNull { laidOut(list).findViewHolderForAdapterPosition(it)?.itemView }.map { Host.texts(it).joinToString(" ") }

    @Test
    fun `a post's thread takes a reply and a praise`() {
        LegacyServer.reset()
        val main = P2.toMain()
        // Seeded before sign-in, this floor makes the thread open with one reply, which the
        // 全部回复(1) check expects.
        Mine.server("Weibo", "postComment", "weibo_id" to "6", "uid" to "2", "content" to "欢迎来酒庄看采收") // a floor by another user
        P2.signIn()
        Host.tap(Host.find(main.window.decorView) { it.id == R.id.btn_shequ }!!)
        val community = P2.next<SheQuActivity>()
        val feed = Host.find(community.findViewById(R.id.fl_content)) { it is RecyclerView } as RecyclerView
        assertTrue(Host.idleUntil { rows(feed).any { it.contains("酒庄采收季记录") } })
        val at = rows(feed).indexOfFirst { it.contains("酒庄采收季记录") }
        Host.tap(feed.findViewHolderForAdapterPosition(at)!!.itemView.findViewById<View>(2131297469))
        val thread = P2.next<PostDetailsActivity>()
        val list = thread.findViewById<RecyclerView>(R.id.rlv)
        assertTrue(Host.idleUntil { Host.texts(laidOut(list)).any { it.contains("今年的赤霞珠成熟度非常好") } })
        assertTrue(Host.texts(list).toString(), Host.texts(list).contains("全部回复(1)"))
        // Pairs a view's window x with its width. The name must start at or past the avatar's
        // right edge: an avatar at 40 that is 120 wide needs the name at 160 or more.
        val x = { id: Int -> Host.find(list) { it.id == id }!!.let { v -> IntArray(2).also { v.getLocationInWindow(it) }[0] to v.width } }
        assertTrue("the poster's name beside the avatar", x(R.id.tv_name).first >= x(R.id.iv_icon).let { it.first + it.second })

        thread.findViewById<EditText>(R.id.et_sendmessage).setText("试试智利的佳美娜")
        Host.tap(thread.findViewById<View>(R.id.btn_newsend))
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "发布成功" })
        // Its result is not asserted. If the reply never shows, the next assertion fails and lists
        // the rows.
        Host.idleUntil { rows(list).any { it.contains("试试智利的佳美娜") } }
        assertTrue(rows(list).toString(), rows(list).any { it.contains("第1楼") && it.contains("试试智利的佳美娜") })
        val comments = Mine.server("Weibo", "getCommentList", "weibo_id" to "6").obj.getJSONArray("data")
        // Two comments: the seeded floor and the reply just sent.
        assertEquals(2, comments.length())

        Host.tap(Host.find(list) { it.id == R.id.iv_zan }!!)
        // The praise counts once the server's digg list for post 6 holds uid 1, the id this check
        // expects for the signed-in user.
        assertTrue(Host.idleUntil { Mine.server("Weibo", "getDiggList", "weibo_id" to "6").obj.toString().contains("\"uid\":\"1\"") })

        // Finds the row by its text, scrolls to it and idles 100 ms so its holder binds. The !!
        // throws if the row still has no holder.
        val floor = { text: String -> rows(list).indexOfFirst { text in it }.let { at -> list.requestLayout(); list.scrollToPosition(at); Host.idle(100); list.findViewHolderForAdapterPosition(at)!!.itemView } }
        Host.tap(floor("试试智利的佳美娜").findViewById(R.id.tv_reply_text))
        assertEquals("回复:品酒师小王", thread.findViewById<EditText>(R.id.et_sendmessage).hint.toString())
        thread.findViewById<EditText>(R.id.et_sendmessage).setText("同感，很顺口")
        Host.tap(thread.findViewById<View>(R.id.btn_newsend))
        assertTrue(rows(list).toString(), Host.idleUntil { rows(list).any { it.contains("试试智利的佳美娜") && it.contains("品酒师小王回复品酒师小王:同感，很顺口") } })
        val floorId = P2.stored("comments").first { it.getString("content") == "试试智利的佳美娜" }.getString("id")
        // A reply to a floor is stored with both pid and reply_to set to that floor's id.
        assertTrue(P2.stored("comments").any { it.getString("content") == "同感，很顺口" && it.getString("pid") == floorId && it.getString("reply_to") == floorId })
        // two album photos (a camera's size) in the comment box show as tiles: each 删除 and 加图片 stay whole on the screen
        Host.tap(thread.findViewById(R.id.iv_image)); Host.tap(thread.findViewById(R.id.iv_add_img)); P2.fromAlbum(thread, "c", 1200)
        val photos = thread.findViewById<ViewGroup>(R.id.ll_imglist)
        assertTrue(Host.idleUntil { photos.childCount == 2 && (0..1).all { photos.getChildAt(it).findViewById<ImageView>(R.id.id_0x7f09036c).drawable is BitmapDrawable } }); Host.idle(100)
        assertTrue((0..1).map { photos.getChildAt(it).findViewById<View>(R.id.iv_del) }.plus(thread.findViewById<View>(R.id.iv_add_img)).all(Host::whole))
        Host.tap(floor("欢迎来酒庄看采收").findViewById(R.id.img_lunbo_head))
        val page = P2.next<SnailOtherUserPageActivity>()
        assertTrue(page.intent.getStringExtra("uid") == "2" && Pages.shows(page, "酒庄老李"))
    }
}
