package jobs.p2.content

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.SnailOtherUserPageActivity
import com.android.redwine.activitys.new0808.BankuaiPostListActivity
import com.android.redwine.activitys.new0808.EveryDayTPListActivity
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer

/** Job 31: a board's post list, started as a post's board label starts it, lists only that board's posts; a vote row's tap opens the day's votes, where a vote reaches the server and marks its row, and a later list keeps it;
 * the board's list then shows the poll as voted, and its poster's avatar opens the poster's page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job31BoardPostsTest {
    @After
    fun seed() = LegacyServer.reset() // the votes cast here

    @Test
    fun `a board lists its own posts`() {
        LegacyServer.reset()
        P2.toMain()
        // another user has chosen the second answer of the day's vote
        P2.signIn("13800000002")
        assertTrue(Mine.server("Weibo", "dovote", "weiboid" to "4", "answer" to "1").isSuccess)
        P2.signIn()
        // as a feed's board tag starts it
        val board = Host.start<BankuaiPostListActivity>(Intent(RuntimeEnvironment.getApplication(), BankuaiPostListActivity::class.java)
            .putExtra("cateid", "2").putExtra("catename", "配餐心得"))
        assertEquals("配餐心得", board.findViewById<TextView>(R.id.tv_id_actionbar_title).text.toString())
        val list = board.findViewById<RecyclerView>(R.id.listview)
        // the title bar stands above the list
        assertTrue(Host.idleUntil { Host.y(board.findViewById(R.id.tv_id_actionbar_title)) < Host.y(list) })
        // as the phone's screen lays the list out
        assertTrue(Host.texts(list).toString(), Host.idleUntil { Host.texts(list).any { it.contains("火锅配什么酒？") } })
        val texts = Host.texts(list)
        assertTrue(texts.toString(), texts.none { it.contains("新手求推荐百元红酒") || it.contains("酒庄采收季记录") })
        assertTrue(texts.toString(), texts.any { it.contains("今日话题：周末家宴配什么酒？") }) // the board's daily topic
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { r -> Host.texts(r).any { it.contains("火锅配什么酒？") } }
        // the poll's two answers, and no answer frame without words
        assertEquals(listOf("雷司令", "黑皮诺"), listOf(R.id.tv_0, R.id.tv_1, R.id.tv_2).mapNotNull { row.findViewById<TextView>(it) }.filter { it.isShown }.map { it.text.toString() })
        // the vote row's parameters open the day's votes (the list routes taps by the literal ids public.xml gives these names)
        val canshu = row.findViewById<View>(R.id.tv_canshu)
        assertTrue(canshu.getGlobalVisibleRect(Rect()))
        Host.tap(canshu)
        val page = P2.next<EveryDayTPListActivity>()
        val votes = page.findViewById<RecyclerView>(R.id.check_my_result)
        assertTrue(Host.texts(votes).toString(), Host.idleUntil { Host.texts(votes).any { it.contains("火锅配什么酒？") } })
        // voting for the first answer: the adapter registers the answers' literal ids, the page routes them by name
        val vote = (0 until votes.childCount).map { votes.getChildAt(it) }.first { r -> Host.texts(r).any { it.contains("火锅配什么酒？") } }
        assertTrue(Host.texts(vote).toString(), "文本" !in Host.texts(vote)) // the answers read the server's words
        val x = { id: Int -> Host.x(vote.findViewById(id)) }
        assertTrue("the answers side by side", x(R.id.checkvote_B) > x(R.id.checkvote_A))
        val first = vote.findViewById<View>(R.id.checkvote_A)
        assertTrue(first.getGlobalVisibleRect(Rect()))
        Host.tap(first)
        assertTrue(LegacyServer.rows("votes"), Host.idleUntil { "\"uid\":\"1\",\"weibo_id\":\"4\",\"answer\":0" in LegacyServer.rows("votes") })
        // the row turns to the voted one: the chosen answer marked, each answer's share and the count of voters
        val split = { list: RecyclerView -> Host.texts(list).containsAll(listOf("雷司令(已选)", "黑皮诺", "2人参与")) && Host.texts(list).count { it == "50%" } == 2 }
        assertTrue(Host.texts(votes).toString(), Host.idleUntil { split(votes) })
        Host.screenshot(page, java.io.File("target/job31-voted.png"))
        // the voted row holds no answer frames to tap again, and the chosen answer's bar is drawn under it
        val voted = (0 until votes.childCount).map { votes.getChildAt(it) }.first { r -> Host.texts(r).contains("雷司令(已选)") }
        assertEquals(null, voted.findViewById<View>(R.id.checkvote_A))
        val bar = voted.findViewById<View>(R.id.id_0x7f090426)
        assertTrue(bar.getGlobalVisibleRect(Rect()) && bar.width > list.width / 3 && bar.width == voted.findViewById<View>(R.id.id_0x7f090429).width)
        val drawn = Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888).also { bar.draw(Canvas(it)) }
        assertEquals(0xFF2F7CF6.toInt(), drawn.getPixel(bar.width / 2, bar.height / 2))
        // a later list, from the server, keeps the split
        Host.tap(canshu)
        val again = P2.next<EveryDayTPListActivity>().findViewById<RecyclerView>(R.id.check_my_result)
        assertTrue(Host.texts(again).toString(), Host.idleUntil { split(again) })

        // the board's list, opened again, shows the poll as voted; the poster's avatar, tapped with a finger, opens their page
        val later = Host.start<BankuaiPostListActivity>(Intent(RuntimeEnvironment.getApplication(), BankuaiPostListActivity::class.java)
            .putExtra("cateid", "2").putExtra("catename", "配餐心得")).findViewById<RecyclerView>(R.id.listview)
        assertTrue(Host.texts(later).toString(), Host.idleUntil { split(later) })
        val poll = (0 until later.childCount).map { later.getChildAt(it) }.first { r -> Host.texts(r).contains("雷司令(已选)") }
        Host.tap(poll.findViewById(R.id.iv_head))
        val poster = P2.nextIntent()
        assertEquals(SnailOtherUserPageActivity::class.java.name, poster?.component?.className)
        assertEquals("4", poster!!.getStringExtra("uid"))
    }

    @Test
    fun `two votes tapped before the first answer comes each mark their own poll`() {
        LegacyServer.reset()
        P2.toMain()
        P2.signIn()
        val votes = Host.start<EveryDayTPListActivity>(Intent(RuntimeEnvironment.getApplication(), EveryDayTPListActivity::class.java))
            .findViewById<RecyclerView>(R.id.check_my_result)
        val row = { title: String -> (0 until votes.childCount).map { votes.getChildAt(it) }.firstOrNull { r -> Host.texts(r).any { it.contains(title) } } }
        assertTrue(Host.texts(votes).toString(), Host.idleUntil { row("火锅配什么酒？") != null && row("海鲜配什么酒？") != null })
        // the first vote's answer is slow: the second poll is voted on before it comes
        LegacyServer.hold(true)
        try {
            Host.tap(row("火锅配什么酒？")!!.findViewById(R.id.checkvote_A))
            Host.tap(row("海鲜配什么酒？")!!.findViewById(R.id.checkvote_B))
        } finally {
            LegacyServer.hold(false)
        }
        assertTrue(LegacyServer.rows("votes"), Host.idleUntil { LegacyServer.rows("votes").let { "\"weibo_id\":\"4\",\"answer\":0" in it && "\"weibo_id\":\"8\",\"answer\":1" in it } })
        assertTrue(Host.texts(votes).toString(), Host.idleUntil { Host.texts(votes).containsAll(listOf("雷司令(已选)", "霞多丽(已选)")) })
    }
}
