package jobs.p2.content

import android.content.Intent
import android.support.v7.widget.Toolbar
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.ExplorerActivity
import com.android.redwine.activitys.SnailOtherUserPageActivity
import com.android.redwine.activitys.mine.TAHuiZhangActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import host.Host
import jobs.p2.P2
import jobs.p2.content.Pages.shows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job32OtherUserPageTest {
    private fun following() = Mine.server("User", "getUserinfo", "uid" to "2", "myuid" to "1").obj.getJSONObject("data").getString("hasattend") == "1"

    @Test
    fun `another user's page shows the profile and posts, a follow is kept by the server, and the badges page lists the earned badges`() {
        LegacyServer.reset()
        P2.toMain()
        Mine.server("Weibo", "publishWeibo", "uid" to "2", "type" to "1", "wid" to "5", "title" to "加贝兰品鉴") // their tasting note of a Chinese wine
        P2.signIn()
        // as a board's post list opens a poster's page; the profile comes in before the page's first frame (and menu)
        val page = Pages.answeredFirst<SnailOtherUserPageActivity>(Intent(RuntimeEnvironment.getApplication(), SnailOtherUserPageActivity::class.java)
            .putExtra("uid", "2").putExtra("name", "酒庄老李"), "酒庄老李")
        assertTrue(shows(page, "酒庄老李") && P2.onTop(page, R.id.id_0x7f0907d6))
        val list = page.findViewById<RecyclerView>(R.id.id_0x7f0906f5)
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        assertTrue(Host.idleUntil { adapter.data.isNotEmpty() })
        // 酒友, under the explorer row, opens the explorer as that row does, tapped with a finger
        Host.tap(adapter.headerLayout!!.findViewById(R.id.id_0x7f0904d7))
        assertEquals(ExplorerActivity::class.java.name, Host.nextIntent()!!.component!!.className)
        // the profile heads the list of posts; the list laid out at a tall screen's size to show them all
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 6000)
        val texts = Host.texts(list)
        assertTrue(texts.toString(), "二十年酿酒人" in texts && texts.any { "开了一瓶加贝兰" in it } && texts.any { "酒庄采收季记录" in it })
        assertFalse(texts.toString(), texts.any { "新手求推荐百元红酒" in it })
        // the explorer row: the pie's label for their one country, and their count against the other users' (four, two of them with none)
        assertTrue(texts.toString(), "中国 100.0%" in texts && "TA已探索1个国家，超过了50%的用户" in texts)
        // the poster's poll of three answers shows in its row, which holds frames for the first two
        assertTrue(texts.toString(), texts.any { "海鲜配什么酒？" in it } && texts.containsAll(listOf("长相思", "霞多丽")))
        assertTrue(texts.toString(), texts.containsAll(listOf("关注", "粉丝", "徽章")) && "文本" !in texts) // the header's counts under their words
        // as the phone's screen lays it out, the post of four pictures shows them all on the screen
        list.requestLayout()
        assertTrue(Host.idleUntil { Pages.fourPictures(page, list, "开了一瓶加贝兰") })

        // the seed user follows this one: unfollowing asks first, following again does not
        val menu = page.findViewById<Toolbar>(R.id.id_0x7f0907d6).menu
        assertEquals("已关注", menu.getItem(0).title)
        menu.performIdentifierAction(menu.getItem(0).itemId, 0)
        Host.tap(Host.latestDialog()!!.window!!.decorView, "确定")
        assertTrue(Host.idleUntil { menu.getItem(0).title == "加关注" })
        assertFalse(following())
        menu.performIdentifierAction(menu.getItem(0).itemId, 0)
        assertTrue(Host.idleUntil { menu.getItem(0).title == "已关注" })
        assertTrue(following())

        Host.tap(adapter.headerLayout!!.findViewById<View>(R.id.id_0x7f0904b7))
        val badges = Host.start<TAHuiZhangActivity>(Host.nextIntent()!!)
        assertTrue(Host.texts(badges.window.decorView).toString(), shows(badges, "初出茅庐"))
        assertFalse(Host.texts(badges.window.decorView).toString(), "坚持不懈" in Host.texts(badges.window.decorView))
        // its toolbar stands first and the hint under it reads its word
        assertTrue(P2.onTop(badges, R.id.toolbar) && "点击勋爵查看获得条件和奖励" in Host.texts(badges.window.decorView) && "文本" !in Host.texts(badges.window.decorView))
    }
}
