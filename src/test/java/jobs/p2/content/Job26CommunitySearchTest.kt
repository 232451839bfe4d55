package jobs.p2.content

import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.SnailOtherUserPageActivity
import com.android.redwine.activitys.discovery.CommunitySearchActivity
import com.android.redwine.activitys.jiuyun.SheQuActivity
import com.android.redwine.activitys.new0808.BankuaiPostListActivity
import com.android.redwine.activitys.new0808.PostDetailsActivity
import host.Host
import jobs.p2.P2
import jobs.p2.shop.Sale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer

/** Job 26: the home tab's "社区" shows the recommended posts and the day's topic, each post opening from its title, text and
 * picture, its poster's page from the avatar and name, its board's list from its board tag; its search page
 * offers the hot words, and a hot word's search shows the community page again with the posts that hold the word. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job26CommunitySearchTest {
    private fun feed(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 8000)
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .map { Host.texts(it).joinToString(" ") }
    }

    @Test
    fun `the community feed and its hot words`() {
        LegacyServer.reset()
        val main = P2.toMain()
        Host.tap(Host.find(main.window.decorView) { it.id == R.id.btn_shequ }!!)
        val community = P2.next<SheQuActivity>()
        val list = Host.find(community.findViewById(R.id.fl_content)) { it is RecyclerView } as RecyclerView
        assertTrue(Host.idleUntil { feed(list).any { it.contains("新手求推荐百元红酒") } })
        assertTrue(feed(list).toString(), feed(list).any { it.contains("酒庄采收季记录") } && feed(list).none { it.contains("拉菲2015品鉴笔记") })
        // as the screen lays the list out, a post of four pictures shows them all on the screen
        list.requestLayout()
        assertTrue(Host.idleUntil { Pages.fourPictures(community, list, "开了一瓶加贝兰") })
        // a post's title, text and picture, tapped with a finger on the list as the screen lays it out, each open the post
        val part = { id: Int -> (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "酒庄采收季记录" in Host.texts(it) }?.findViewById<View>(id) }
        for (id in listOf(R.id.tv1, R.id.tv2, R.id.iv0)) {
            assertTrue(Host.idleUntil { part(id)?.isShown == true })
            Host.tap(part(id)!!)
            val post = P2.nextIntent()
            assertEquals(PostDetailsActivity::class.java.name, post?.component?.className)
            assertEquals("6", post!!.getStringExtra("weiboId"))
        }
        // the day's topic stands as its own row, under its tag
        assertTrue(feed(list).toString(), feed(list).any { "今日话题：周末家宴配什么酒？" in it && "#每日话题#" in it })
        // no band of the hidden picture groups above the board tag: a post without pictures, the topic with one
        for ((title, above) in listOf("新手求推荐百元红酒" to R.id.tv2, "今日话题：周末家宴配什么酒？" to R.id.wt)) {
            val row = (0 until list.childCount).map { list.getChildAt(it) }.first { title in Host.texts(it) }
            assertEquals(title, Host.y(row.findViewById(above)) + row.findViewById<View>(above).height, Host.y(row.findViewById(R.id.tv_htqt)))
        }
        list.requestLayout()
        // the topic's picture, sized to the screen's width, lies within it as the person scrolls to it
        val topic = Sale.row(list, "今日话题：周末家宴配什么酒？").findViewById<View>(R.id.wt)
        assertTrue(topic.isShown && Host.x(topic) >= 0 && Host.x(topic) + topic.width <= community.window.decorView.width)
        list.scrollToPosition(0)
        Host.idle(100)
        // signed in, the post's avatar and name open its poster's page, and its board tag that board's list
        P2.signIn()
        for (id in listOf(R.id.iv_head, R.id.tv_topname)) {
            Host.tap(part(id)!!)
            val poster = P2.nextIntent()
            assertEquals(SnailOtherUserPageActivity::class.java.name, poster?.component?.className)
            assertEquals("2", poster!!.getStringExtra("uid"))
        }
        Host.tap(part(R.id.tv_htqt)!!)
        val board = P2.nextIntent()
        assertEquals(BankuaiPostListActivity::class.java.name, board?.component?.className)
        assertEquals("1" to "品酒笔记", board!!.getStringExtra("cateid") to board.getStringExtra("catename"))

        // the search page asks for the hot words twice as it opens and lays new rows for each answer: with the answers held
        // while it opens, the test waits until the screen shows the second answer's rows, which stay there for the finger
        LegacyServer.hold(true)
        val search = try {
            Host.tap(community.findViewById<View>(R.id.tv_search))
            P2.next<CommunitySearchActivity>()
        } finally {
            LegacyServer.hold(false)
        }
        val hot = search.findViewById<LinearLayout>(R.id.hotSearchLayout)
        val lafite = { Host.find(hot) { it.hasOnClickListeners() && "拉菲" in Host.texts(it) } }
        val rows = HashSet<View>()
        assertTrue(Host.stepUntil { val row = lafite()?.also { rows += it }; rows.size == 2 && row!!.width > 0 })
        val x = { id: Int -> Host.x(Host.find(hot) { v -> v.id == id }!!) }
        assertTrue("the word's kind beside it", x(R.id.tvIndo) > x(R.id.item_txt))
        // a tap on the field focuses it; the host's activity reports as its current focus what the test tells it
        val keyword = search.findViewById<EditText>(R.id.search_key_edittext)
        assertTrue(keyword.requestFocus())
        shadowOf(search).setCurrentFocus(keyword)
        Host.tap(lafite()!!)
        val found = Host.find(P2.next<SheQuActivity>().findViewById(R.id.fl_content)) { it is RecyclerView } as RecyclerView
        assertTrue(Host.idleUntil { feed(found).any { it.contains("黑醋栗、雪松与香草") } }) // the note on 拉菲
        assertTrue(feed(found).toString(), feed(found).none { it.contains("新手求推荐百元红酒") })
        val seek = { word: String ->
            Host.tap(community.findViewById(R.id.tv_search))
            val again = P2.next<CommunitySearchActivity>()
            val field = again.findViewById<EditText>(R.id.search_key_edittext).apply { requestFocus(); setText(word) }
            shadowOf(again).setCurrentFocus(field)
            Host.tap(again.findViewById(R.id.btn_search))
            P2.next<SheQuActivity>()
        }
        // two more searches: the post with one picture, then in the row it leaves the post without any: its board tag right under its text
        for (word in listOf("采收", "百元")) {
            seek(word)
            assertTrue(Host.idleUntil { feed(found).firstOrNull()?.contains(word) == true })
        }
        val row = found.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(Host.y(row.findViewById(R.id.tv2)) + row.findViewById<View>(R.id.tv2).height, Host.y(row.findViewById(R.id.tv_htqt)))
        // a word no post holds, after one that found a post, shows no post and the spinner stops
        seek("葡萄柚")
        assertTrue(Host.idleUntil { feed(found).isEmpty() && !(found.parent as SwipeRefreshLayout).isRefreshing })
    }
}
